/*
 * Static helpers that map the numeric codes used by orders, cargo, bids and trucks to display text
 * or Android resource ids. They also map body-type text back to codes, build option lists for
 * SelectPopup, and provide small calendar helpers. The methods share no state, and those that read
 * resources need a Context. Several code tables overlap but differ in coverage, in how they treat
 * -1, and in fallback text, so choose the method whose table fits the screen.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import app.pref.AppPrefs;
import com.bradatra.common.R;
import popup.SelectPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class TruckLabels {

    public static String getCompanyType(Context context, int type) {
        Resources resources = context.getResources();
        String[] types = resources.getStringArray(R.array.companyType);

        // type is 1-based here: type 1 returns types[0]. Zero, negative values and values past the
        // array length give an empty string.
        if (type > 0 && type <= types.length) {
            return types[type - 1];
        }
        return "";
    }

    public static ArrayList<SelectPopup.Option<Integer>> getTruckTypes(Context context) {
        Resources resources = context.getResources();
        SelectPopup.OptionsBuilder<Integer> builder = new SelectPopup.OptionsBuilder<>();
        // The option values are the codes 0, 1, 2, 3, 7, 9 and 12. Because of the gaps, an
        // option's position in the list does not equal its code.
        builder.add(resources.getString(R.string.truck_type_0), 0);
        builder.add(resources.getString(R.string.truck_type_1), 1);
        builder.add(resources.getString(R.string.truck_type_2), 2);
        builder.add(resources.getString(R.string.truck_type_3), 3);
        builder.add(resources.getString(R.string.truck_type_7), 7);
        builder.add(resources.getString(R.string.truck_type_9), 9);
        builder.add(resources.getString(R.string.truck_type_12), 12);
        return builder.getOptions();
    }

    public static int[] getCurrentMonths() {
        Calendar calendar = Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added to get a month from 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        calendar = Calendar.getInstance();
        // set takes a 0-based month, so passing the 1-based current month points at day 1 of the
        // next month. In December, currentMonth is 12, and the lenient Calendar rolls it into
        // January of the next year, giving {12, 1}.
        calendar.set(currentYear, currentMonth, 1);

        int nextMonth = calendar.get(Calendar.MONTH) + 1;

        return new int[] { currentMonth, nextMonth };
    }

    /**
     * Inverse of describeBodyTypeFull for codes 1–12. "不限" and any unrecognised text return 0. A
     * null type throws NullPointerException, as any switch on a null String does.
     */
    public static int parseBodyType(String type) {
        switch (type) {
            case "平板":
                return 1;

            case "高栏":
                return 2;

            case "厢式":
                return 3;

            case "集装箱":
                return 4;

            case "全封闭":
                return 5;

            case "特种":
                return 6;

            case "危险品":
                return 7;

            case "自卸":
                return 8;

            case "保温冷藏":
                return 9;

            case "保温":
                return 10;

            case "沙石":
                return 11;

            case "高低板":
                return 12;

            case "不限":
            default:
                return 0;
        }
    }

    /**
     * type is 0-based here, unlike getCompanyType. A value at or past the array length gives "未知".
     */
    public static String getUnloadType(Context context, int type) {
        String[] types = context.getResources().getStringArray(R.array.unload_type);

        if (type < types.length) {
            return types[type];
        }
        return "未知";
    }

    /**
     * Adds one option per stored cargo goods name, in stored order, using the name as both label
     * and value.
     */
    public static ArrayList<SelectPopup.Option<String>> getSelectableStrings() {
        SelectPopup.OptionsBuilder<String> builder = new SelectPopup.OptionsBuilder<>();

        for (String item : AppPrefs.getCargoGoodsNames()) {
            builder.add(item, item);
        }
        return builder.getOptions();
    }

    /**
     * The labels and values match describeLoadUnloadMode, so a selected value maps back to the
     * same text.
     */
    public static ArrayList<SelectPopup.Option<Integer>> getLoadUnloadModes() {
        SelectPopup.OptionsBuilder<Integer> builder = new SelectPopup.OptionsBuilder<>();
        builder.add("一装一卸", 0);
        builder.add("一装两卸", 1);
        builder.add("一装多卸", 2);
        builder.add("多装多卸", 3);
        builder.add("两装一卸", 4);
        builder.add("两装两卸", 5);
        return builder.getOptions();
    }

    public static String formatLength(String payLoadValue) {
        // Only the exact strings "-1" and "-1.0" mean no limit, and only "0" means other. Any
        // other input just gets a metre suffix: "9.6" becomes "9.6 米", "-1.00" becomes "-1.00 米",
        // and null becomes "null 米".
        if ("-1".equals(payLoadValue)) {
            return "不限";
        } else if ("-1.0".equals(payLoadValue)) {
            return "不限";
        } else if ("0".equals(payLoadValue)) {
            return "其它";
        }
        return payLoadValue + " 米";
    }

    public static String getPayoffType(Context context, int type) {
        // Uses the same 0-based lookup and "未知" fallback as getUnloadType, but reads the payoff
        // type array.
        String[] types = context.getResources().getStringArray(R.array.payoff_type);

        if (type < types.length) {
            return types[type];
        }
        return "未知";
    }

    /**
     * 判断是否是大月
     *
     * @return 是否是大月
     */
    public static boolean isLongMonth(String value) {
        // Matches only these exact strings, including the space before 月 and the trailing space.
        // "1月" without spaces returns false.
        List<String> months = Arrays.asList("1 月 ", "3 月 ", "5 月 ", "7 月 ", "8 月 ", "10 月 ", "12 月 ");
        return !TextUtils.isEmpty(value) && months.contains(value);
    }

    /**
     * @param month 月份序号
     * @return 各月的日序
     */
    public static int[] getDaysInMonth(int month) {
        // February always gets 29 days, the listed months get 31, and every other value, including
        // months outside 1–12, gets 30. The result is the sequence 1..days; for example, month 2
        // gives {1, …, 29}.
        int days = 30;
        switch (month) {
            case 2:
                days = 29;
                break;

            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
        }
        int[] values = new int[days];
        for (int d = 1; d <= days; d++) {
            values[d - 1] = d;
        }
        return values;
    }

    public static String getOrderStatus(int status) {
        String statusString;
        // Groups order statuses as follows: -1 and 0 are cancelled, 10–12 are waiting to depart,
        // 20 and 30 are in transit, 40 and 99 are done, and any other code is unknown.
        switch (status) {
            case -1:
            case 0: {
                statusString = "已取消";
                break;
            }

            case 10:
            case 11:
            case 12: {
                statusString = "待发车";
                break;
            }

            case 20:
            case 30: {
                statusString = "运输中";
                break;
            }

            case 40:
            case 99: {
                statusString = "已完成";
                break;
            }

            default:
                statusString = "未知";
                break;
        }
        return statusString;
    }

    public static String describeBodyTypeCode(int type) {
        String desc;
        // Covers only 1, 2, 3, 7, 9, 12 and the -1/0 no-limit pair. Any other code, such as 4,
        // gives an empty string, whereas describeBodyTypeFull returns text for every code from 1
        // to 12.
        switch (type) {
            case 1:
                desc = "平板";
                break;
            case 2:
                desc = "高栏";
                break;
            case 3:
                desc = "厢式";
                break;
            case 7:
                desc = "危险品";
                break;
            case 9:
                desc = "保温冷藏";
                break;
            case 12:
                desc = "高低板";
                break;
            case -1:
            case 0:
                desc = "不限";
                break;
            default:
                desc = "";
                break;

        }
        return desc;
    }

    public static String describeLoadUnloadMode(int mode) {
        switch (mode) {
            case 0:
                return "一装一卸";

            case 1:
                return "一装两卸";

            case 2:
                return "一装多卸";

            case 3:
                return "多装多卸";

            case 4:
                return "两装一卸";

            case 5:
                return "两装两卸";

            default:
                return "未知";
        }
    }

    public static String describeBodyTypeFull(int bodyType) {
        String desc;
        // This is the full table, with -1 and 0 meaning no limit and anything else unknown.
        // parseBodyType maps the same texts back, except that "不限" always returns 0.
        switch (bodyType) {
            case -1:
            case 0:
                desc = "不限";
                break;
            case 1:
                desc = "平板";
                break;
            case 2:
                desc = "高栏";
                break;
            case 3:
                desc = "厢式";
                break;
            case 4:
                desc = "集装箱";
                break;
            case 5:
                desc = "全封闭";
                break;
            case 6:
                desc = "特种";
                break;
            case 7:
                desc = "危险品";
                break;
            case 8:
                desc = "自卸";
                break;
            case 9:
                desc = "保温冷藏";
                break;
            case 10:
                desc = "保温";
                break;
            case 11:
                desc = "沙石";
                break;
            case 12:
                desc = "高低板";
                break;
            default:
                desc = "未知";
                break;

        }
        return desc;
    }

    public static String describePaymentType(int type) {
        // Payment timing codes run from 1 to 3; any other value leaves the empty string.
        String desc = "";
        if (type == 1) {
            desc = "预付";
        } else if (type == 2) {
            desc = "到付";
        } else if (type == 3) {
            desc = "回单付";
        }
        return desc;
    }

    public static String describePaymentMethod(int method) {
        // Payment method codes run from 1 to 3; any other value leaves the empty string.
        String desc = "";
        if (method == 1) {
            desc = "现金";
        } else if (method == 2) {
            desc = "油卡";
        } else if (method == 3) {
            desc = "转账";
        }
        return desc;
    }

    public static String describeContractStatus(int status) {
        String desc = "";
        // Each result is padded with a space on both sides. Code 5 means not applied and 0 means
        // pending review, so the numbers do not follow workflow order.
        switch (status) {
            case 5:
                desc += " 未申请 ";
                break;
            case 0:
                desc += " 待审核 ";
                break;
            case 1:
                desc += " 审核未通过 ";
                break;
            case 2:
                desc += " 已审核 ";
                break;
            case 3:
                desc += " 已签约 ";
                break;
            case 4:
                desc += " 断约 ";
                break;
            default:
                desc += " 未知 ";
                break;
        }
        return desc;
    }

    public static int getOrderStatusResId(int status) {
        // Uses the same groups as getOrderStatus, except that -1 is not listed and falls back to
        // R.string.unknown.
        int resId = R.string.unknown;
        switch (status) {
            case 10:
            case 11:
            case 12:
                resId = R.string.order_status_waiting_truck;
                break;

            case 20:
            case 30:
                resId = R.string.order_status_truck_running;
                break;

            case 40:
            case 99:
                resId = R.string.order_status_done;
                break;

            case 0:
                resId = R.string.order_status_canceled;
                break;
        }
        return resId;
    }

    public static int getOrderStatusResIdAlt(int status) {
        // Colour counterpart of getOrderStatusResId; here both -1 and 0 map to the cancelled
        // colour.
        int resId = R.color.order_status_unknown;
        switch (status) {
            case 10:
            case 11:
            case 12:
                resId = R.color.order_status_waiting_truck;
                break;

            case 20:
            case 30:
                resId = R.color.order_status_truck_running;
                break;

            case 40:
            case 99:
                resId = R.color.order_status_done;
                break;

            case -1:
            case 0:
                resId = R.color.order_status_canceled;
                break;
        }
        return resId;
    }

    public static int getCargoStatusResId(int status) {
        int resId = R.string.unknown;
        switch (status) {
            case 1:
                resId = R.string.cargo_status_biding;
                break;

            // Status 2 returns the bid-done string rather than a cargo-specific one.
            case 2:
                resId = R.string.bid_status_done;
                break;
        }
        return resId;
    }

    public static int getBidStatusResId(int status) {
        // Status 1 means bidding and 2 means done; anything else gives R.string.unknown.
        int resId = R.string.unknown;
        switch (status) {
            case 1:
                resId = R.string.bid_status_biding;
                break;

            case 2:
                resId = R.string.bid_status_done;
                break;
        }
        return resId;
    }

    public static int getInvalidValue(int value) {
        // Ignores its argument and returns -1 for every input.
        return -1;
    }

    public static int getBidStatusResIdFromOrder(int status) {
        // The default is bid done, so every status other than 10 (in bidding) and -1/0
        // (cancelled), including unknown codes, reads as done.
        int resId = R.string.bid_status_done;
        switch (status) {
            case 10:
                resId = R.string.bid_status_in_bid;
                break;

            case -1:
            case 0:
                resId = R.string.order_status_canceled;
                break;
        }
        return resId;
    }

    public static int getBidStatusResIdFromOrderAlt(int status) {
        // Only status 10 gets the bidding colour; every other status returns the cancelled colour.
        int resId = R.color.order_status_canceled;
        switch (status) {
            case 10:
                resId = R.color.bid_status_biding;
                break;

        }
        return resId;
    }
}
