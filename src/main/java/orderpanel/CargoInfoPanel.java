/*
 * Fills the cargo section of an order screen from a CargoInfo. bindData casts its argument and
 * hands it to bindCargoInfo, which writes route, addresses, a partly gray title line, wait times,
 * payment plans, load date, truck count, receipt, description, unloading mode and actual carriage
 * size into the order_panel_panel_cargo layout. Optional rows are shown or hidden on each call,
 * based on whether their source values are empty or not positive. Start and end cities are
 * resolved through LocationRepository, and getTitleBarId and getToggleViewId supply view ids to
 * BasePanel.
 */
package orderpanel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationModel;
import app.location.LocationRepository;
import app.util.DateFormatter;
import app.util2.TruckLabels;
import com.bradatra.common.R;
import freight.CargoInfo;

/**
 * 货源信息Panel
 *
 */
public abstract class CargoInfoPanel<NET_DATA> extends BasePanel {
    @Override
    public int getLayoutId() {
        return R.layout.order_panel_panel_cargo;
    }

    /**
     * 显示货源信息
     */
    public void bindCargoInfo(CargoInfo cargoInfo) {
        // A null CargoInfo leaves every view as the previous bind left it.
        if (cargoInfo == null) {
            return;
        }
        LocationRepository repo = new LocationRepository(context);
        // Each city id is looked up and its shortName shown; for depth 3 the parent's shortName
        // and one space are put in front.
        LocationModel startCity = repo.getLocationById(cargoInfo.getStartCity());
        String start = startCity.shortName;
        if (startCity.deep == 3) {//县级区域，前面需要加上一级的城市名称
            start = repo.getParent(startCity).shortName + " " + startCity.shortName;
        }
        setText(R.id.tv_start, start);

        LocationModel endCity = repo.getLocationById(cargoInfo.getEndCity());
        String end = endCity.shortName;
        if (endCity.deep == 3) {// 县级区域
            end = repo.getParent(endCity).shortName + " " + endCity.shortName;
        }
        setText(R.id.tv_end, end);

        setText(R.id.tv_load_address, cargoInfo.getLoadAddress());
        // The unloading address row appears only for a non-empty address, while the load address
        // is written unconditionally.
        if (TextUtils.isEmpty(cargoInfo.getUnloadingAddress())) {
            hideChildViews(R.id.layout_unloading_address);
        } else {
            showChildViews(R.id.layout_unloading_address);
            setText(R.id.tv_unloading_address, cargoInfo.getUnloadingAddress());
        }

        String unknown = getString(R.string.unknown);

        // A truck type of -1 and a length of 0 or less both become empty strings, which later
        // decides whether the truck group enters the title at all.
        String truckType = cargoInfo.getTruckType() != -1 ?  TruckLabels.describeBodyTypeFull(cargoInfo.getTruckType()) : "";
        String truckLength = cargoInfo.getTruckLength() > 0 ? TruckLabels.formatLength((formatAmount(cargoInfo.getTruckLength()))) : "";

        // Weight and capacity are formatted only when positive, so a cargo with 0 weight but 12 m³
        // capacity contributes just the capacity text.
        String goodsWeightStr = cargoInfo.getGoodsWeight() > 0 ? getString(R.string.weight_ton, formatAmount(cargoInfo.getGoodsWeight())) : "";
        String goodsCapacityStr = cargoInfo.getGoodsCapacity() > 0 ? getString(R.string.capacity_m3, formatAmount(cargoInfo.getGoodsCapacity())) : "";

        String expectFreightStr = "";
        if (cargoInfo.getExpectFreight() > 0) {
            // The expected freight is divided by 100.0 before formatting, so a stored 12345 is
            // passed to the yuan format as 123.45.
            expectFreightStr = getString(R.string.bradatra_price_format_yuan, cargoInfo.getExpectFreight() / 100.0);
        }


        /**
         * 货物标题
         */
        StringBuilder builder = new StringBuilder();
        // builder is the title actually shown; temp mirrors it but always includes the goods name
        // and freight, and is used only to measure the full length.
        StringBuilder temp = new StringBuilder();
        // Each entry is builder.length() - 1 taken right after a separator is appended, the index
        // of that separator's last character; the loop below grays the single character just
        // before that index.
        List<Integer> start_index = new ArrayList<Integer>();


        if (!TextUtils.isEmpty(truckLength) || !TextUtils.isEmpty(truckType)) {
            builder.append(truckLength)
                    .append(truckType)
                    .append(getString(R.string.order_cargo_title_load_span));
            start_index.add(builder.length() - 1);

            temp.append(truckLength)
                    .append(truckType)
                    .append(getString(R.string.order_cargo_title_load_span));
        }
        // The weight and capacity group follows the truck group with the same separator; if both
        // groups are empty the title starts with the goods name in the short case or the freight
        // in the long case.
        if (!TextUtils.isEmpty(goodsWeightStr) || !TextUtils.isEmpty(goodsCapacityStr)) {
            builder.append(goodsWeightStr)
                    .append(goodsCapacityStr)
                    .append(getString(R.string.order_cargo_title_load_span));
            start_index.add(builder.length() - 1);

            temp.append(goodsWeightStr)
                    .append(goodsCapacityStr)
                    .append(getString(R.string.order_cargo_title_load_span));
        }
        temp.append(cargoInfo.getGoodsName());
        if (!TextUtils.isEmpty(expectFreightStr)) {
            temp.append(getString(R.string.order_cargo_title_load_span));
            temp.append(expectFreightStr);
        }
        // When the full title would exceed 40 characters the goods name moves to its own row and
        // the title keeps only the truck, weight and freight parts; a 45-character temp shows the
        // name in tv_cargo_name, while a 30-character one hides that row and appends the name
        // here.
        if (temp.length() > 40) {
            setText(R.id.tv_cargo_name, cargoInfo.getGoodsName());
            showChildViews(R.id.layout_cargo_name);
        } else {
            hideChildViews(R.id.layout_cargo_name);
            builder.append(cargoInfo.getGoodsName());
            if (!TextUtils.isEmpty(expectFreightStr)) {
                builder.append(getString(R.string.order_cargo_title_load_span));
                // A separator after the goods name is added only when a freight follows, and its
                // index is recorded like the others.
                start_index.add(builder.length() - 1);
            }
        }

        // The freight always ends the title; in the long case it follows directly after the last
        // group's separator because the goods name is skipped.
        if (!TextUtils.isEmpty(expectFreightStr)) {
            builder.append(expectFreightStr);
        }

        String txt = builder.toString();
        SpannableString sp = new SpannableString(txt);

        // For a recorded index of 5 the gray ForegroundColorSpan covers characters 4 up to 5,
        // exclusive at both ends.
        for (int i = 0; i < start_index.size(); i++) {
            Integer index = start_index.get(i);
            sp.setSpan(new ForegroundColorSpan
                            (context.getResources().getColor(R.color.item_gray)), index - 1, index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView txtCargoTitle = (TextView) rootView.findViewById(R.id.txtcargotitle);
        txtCargoTitle.setText(sp);


        // The wait-time block shows if either wait is positive; inside it each sub-row shows only
        // for its own positive value, while both texts are set regardless.
        if (cargoInfo.getLoadWaitTime() > 0 || cargoInfo.getUnLoadWaitTime() > 0) {
            rootView.findViewById(R.id.layout_watingtime).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_load_watingtime).setVisibility(cargoInfo.getLoadWaitTime() > 0 ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.layout_unload_watingtime).setVisibility(cargoInfo.getUnLoadWaitTime() > 0 ? View.VISIBLE : View.GONE);

            setText(R.id.tv_load_watingtime, getString(R.string.watingtime, cargoInfo.getLoadWaitTime()));
            setText(R.id.tv_unload_watingtime, getString(R.string.watingtime, cargoInfo.getUnLoadWaitTime()));
        } else {
            rootView.findViewById(R.id.layout_watingtime).setVisibility(View.GONE);
        }

        // Each payment plan becomes one line: its type label, a tab, then the positive amounts
        // labelled as methods 1, 2 and 3.
        if (cargoInfo.getPayPlanDTOList() != null && cargoInfo.getPayPlanDTOList().size() > 0) {
            rootView.findViewById(R.id.layout_pay_type).setVisibility(View.VISIBLE);

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cargoInfo.getPayPlanDTOList().size(); i++) {
                CargoInfo.PayPlan plan = cargoInfo.getPayPlanDTOList().get(i);

                sb.append(TruckLabels.describePaymentType(plan.getType())).append("\t");
                // When amount, gas card and serial are all 0 or less, the line shows the label for
                // the plan's own mode instead of any amount.
                if (plan.getAmount() > 0 || plan.getGasolineCard() > 0 || plan.getBradatraSerial() > 0) {
                    if (plan.getAmount() > 0) {
                        sb.append(TruckLabels.describePaymentMethod(1));
                        sb.append(getString(R.string.bradatra_price_format_yuan, plan.getAmount() / 100.0));
                    }

                    if (plan.getGasolineCard() > 0) {
                        if (plan.getAmount() > 0) {
                            sb.append(getString(R.string.order_cargo_title_load_span));
                        }

                        sb.append(TruckLabels.describePaymentMethod(2));
                        sb.append(getString(R.string.bradatra_price_format_yuan, plan.getGasolineCard() / 100.0));
                    }

                    if (plan.getBradatraSerial() > 0) {
                        // A separator precedes the gas-card or serial part only when an earlier
                        // part was written; amount 50000 and serial 20000 give method 1 with
                        // 500.0, a separator, then method 3 with 200.0.
                        if (plan.getAmount() > 0 || plan.getGasolineCard() > 0) {
                            sb.append(getString(R.string.order_cargo_title_load_span));
                        }

                        sb.append(TruckLabels.describePaymentMethod(3));
                        sb.append(getString(R.string.bradatra_price_format_yuan, plan.getBradatraSerial() / 100.0));
                    }

                } else {
                    sb.append(TruckLabels.describePaymentMethod(plan.getMode()));
                }

                // Lines are joined by newlines, with none after the last plan.
                if (i != cargoInfo.getPayPlanDTOList().size() - 1) {
                    sb.append("\n");
                }
            }

            setText(R.id.tv_cargo_pay_type, sb.toString());
        } else {
            rootView.findViewById(R.id.layout_pay_type).setVisibility(View.GONE);
        }

        setText(R.id.tv_load_date, cargoInfo.getLoadDate() + " " + cargoInfo.getLoadPeriodTime());
        setText(R.id.tv_time, DateFormatter.formatDateTime(cargoInfo.getAddTime()));
        // A truck count of 0 shows the literal 拼车, a negative count the unknown string, and a
        // positive count the truck_count format.
        String tempStr = cargoInfo.getTruckCount() == 0 ? "拼车" : unknown;
        setText(R.id.tv_truck_count, cargoInfo.getTruckCount() > 0 ? getString(R.string.truck_count, cargoInfo.getTruckCount()) : tempStr);
        // Any positive needReceipt reads as needed, 0 or below as not needed.
        setText(R.id.tv_need_receipt, getString(cargoInfo.getNeedReceipt() > 0 ? R.string.need : R.string.notneed));

        setText(R.id.tv_description, cargoInfo.getDescription());
        // The description row is hidden for an empty description even though its text was just
        // set.
        rootView.findViewById(R.id.layout_description).setVisibility(TextUtils.isEmpty(cargoInfo.getDescription()) ? View.GONE : View.VISIBLE);

        setText(R.id.tv_unload_type, TruckLabels.describeLoadUnloadMode(cargoInfo.getUnloadingType()));


        String factCarriageLength = formatAmount(cargoInfo.getFactCarriageLength());
        String factCarriageWidth = formatAmount(cargoInfo.getFactCarriageWidth());
        String factCarriageHeight = formatAmount(cargoInfo.getFactCarriageHeight());
        StringBuilder truckStr = new StringBuilder();
        // The block is entered when the beyond-specs flag is set or any measured dimension is
        // positive, but only positive dimensions add text, with a separator between each pair.
        if (cargoInfo.isBeyondCarriageSpecs() || cargoInfo.getFactCarriageLength() > 0 || cargoInfo.getFactCarriageWidth() > 0 || cargoInfo.getFactCarriageHeight() > 0) {
            if (cargoInfo.getFactCarriageLength() > 0) {
                truckStr.append(getString(R.string.order_cargo_real_load_length, factCarriageLength));
            }

            if (cargoInfo.getFactCarriageWidth() > 0) {
                if (truckStr.length() > 0) {
                    truckStr.append(getString(R.string.order_cargo_title_load_span));
                }
                truckStr.append(getString(R.string.order_cargo_real_load_width, factCarriageWidth));
            }

            if (cargoInfo.getFactCarriageHeight() > 0) {
                if (truckStr.length() > 0) {
                    truckStr.append(getString(R.string.order_cargo_title_load_span));
                }
                truckStr.append(getString(R.string.order_cargo_real_load_height, factCarriageHeight));
            }

            setText(R.id.tv_real_size, truckStr.toString());
        }

        // Visibility depends only on the built text, so a flagged cargo with no positive dimension
        // still hides the row; when the block is skipped entirely tv_real_size keeps its earlier
        // text behind the hidden row.
        rootView.findViewById(R.id.tr_real_size).setVisibility(truckStr.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(Object cargo) {
        bindCargoInfo((CargoInfo) cargo);
    }

    /**
     * 对Panel进行刷新操作。
     */
    public void refreshIfShown() {
        // toggleView is called a second time only when the first call returns true.
        if (this.toggleView()) {
            this.toggleView();
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.goods_info_switcher;
    }

    @Override
    protected int getToggleViewId() {
        return R.id.ll_cargo_info;
    }
}
