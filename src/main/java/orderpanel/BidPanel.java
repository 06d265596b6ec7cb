/*
 * Collects a bid from user input: a price field, a trimmed remark and a duration picked from a
 * grid of hour options whose visibility is toggled by tapping the time label. The grid's item
 * listener writes the chosen position into selectedHourIndex, and collectBidData turns the fields
 * and that index into a BidData. The panel stays visible because hideWhenEmpty is switched off,
 * and with the default parseData the conversion yields null, so bindResult is not called.
 */
package orderpanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.fentadex.common.ui.NoScrollGridView;
import com.bradatra.common.R;

/**
 * 详情页中 输入竞价面板的基类
 */
public class BidPanel<NET_DATA> extends BasePanel {

    public class BidData {
        public int price;
        public String remark;
        public int durationSeconds;
    }

    /**
     * Package-private so HourSelectListener can walk the grid's children.
     */
    NoScrollGridView hoursGrid;

    private EditText priceInput;

    private EditText remarkInput;

    /**
     * -1 means no hour has been chosen; HourSelectListener writes the tapped adapter position
     * here.
     */
    int selectedHourIndex = -1;

    /**
     * Indexed by the same position as the grid items built from the hours_list array;
     * collectBidData multiplies the chosen entry by 3600.
     */
    private double[] hourOptions = new double[]{0.5, 1, 2, 4, 6, 12, 24};

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_bid;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Called after super.initView; the visibility rule is applied later in setNetData, which
        // then keeps this panel visible even when conversion yields null.
        setHideWhenEmpty(false);
        TextView timeTxt = (TextView) rootView.findViewById(R.id.tv_bid_time);
        final View hoursView = rootView.findViewById(R.id.rl_choose_hours);
        timeTxt.setOnClickListener(new HourToggleClickListener(this, hoursView));
        hoursGrid = (NoScrollGridView) rootView.findViewById(R.id.gv_bid_hours);

        String[] hours = context.getResources().getStringArray(R.array.hours_list);
        hoursGrid.setAdapter(new HourAdapter(hours, context));
        hoursGrid.setOnItemClickListener(new HourSelectListener(this, timeTxt));

        priceInput = (EditText) rootView.findViewById(R.id.et_bid_price);
        remarkInput = (EditText) rootView.findViewById(R.id.tv_illustrate);
    }

    protected void bindResult(Void result) {
    }

    @Override
    public Object convertData(Object data) {
        return parseData((NET_DATA) data);
    }

    public Void parseData(NET_DATA data) {
        return null;
    }


    @Override
    protected void bindData(Object data) {
        bindResult((Void) data);
    }


    /**
     * Fields left unfilled keep their defaults: price 0 when empty or not an integer (for example
     * "12.5"), remark null when blank after trimming, and durationSeconds 0 when no valid hour is
     * selected. A selection at index 0 yields 0.5 * 3600 = 1800 seconds.
     */
    public BidData collectBidData() {
        BidData result = new BidData();
        if (priceInput != null) {
            String priceTxt = priceInput.getText().toString();

            if (!TextUtils.isEmpty(priceTxt)) {
                try {
                    result.price = Integer.parseInt(priceTxt);
                } catch (NumberFormatException e) {
                    // Unparsable input leaves price at 0, as for an empty field.
                }
            }
        }
        if (remarkInput != null) {
            String remarkTxt = remarkInput.getText().toString().trim();
            if (!TextUtils.isEmpty(remarkTxt)) {
                result.remark = remarkTxt;
            }
        }
        if (selectedHourIndex >= 0 && selectedHourIndex < hourOptions.length) {
            result.durationSeconds = (int) (hourOptions[selectedHourIndex] * 3600);
        }
        return result;
    }


    private static class HourAdapter extends BaseAdapter {

        private String[] hours;

        private Context context;

        public HourAdapter(String[] hours, Context context) {
            this.hours = hours;
            this.context = context;
        }

        @Override
        public int getCount() {
            return hours.length;
        }

        @Override
        public Object getItem(int i) {
            return hours[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            // Recycled rows are reused and only their text is replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_text_hour, viewGroup, false);
            }
            TextView view = (TextView) convertView.findViewById(R.id.tv_hour);
            view.setText(hours[i]);
            return convertView;
        }

    }

}
