/*
 * Shows an owner's payment breakdown, made up of three freight totals, a red-bag line and a list
 * of payment items, all read from a PagedResult. bindView connects the list to a PaymentAdapter
 * that reads the panel's data field directly. bindPayment fills the totals and the red-bag text,
 * then asks the adapter to refresh. Amounts arrive in hundredths and are divided by 100 before
 * formatting. The red-bag link sends taps through PaymentClickListener to onRedBagClick.
 */
package orderpanel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.util.Validator;
import com.bradatra.common.R;
import freight.PagedResult;

public abstract class PaymentPanel<NET_DATA> extends BasePanel {
    private TextView redBagView;
    private PaymentAdapter adapter;

    // Colors the amount between the two markers and makes the trailing part a clickable link.
    private SpannableString buildRedBagText(String string) {
        View.OnClickListener listener = new PaymentClickListener(this);
        SpannableString spannable = new SpannableString(string);
        // Each marker is found by its first occurrence, so the formatted text must contain all
        // three markers for the span bounds to be valid.
        spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.money_red)), string.indexOf("返") + 1, string.indexOf("红"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PaymentLinkSpan(listener), string.indexOf("查"), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_pay;
    }

    protected void bindPaymentItem(int position, PagedResult.Option item, View rootView) {
        ((TextView) rootView.findViewById(R.id.txt_0)).setText(getString(R.string.money_mark, Validator.trimTrailingZeros((item.getCode() * 1.0d) / 100.0d + "")));
        ((TextView) rootView.findViewById(R.id.txt_1)).setText(item.getLabel());
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_owner_payment_detail);
        this.redBagView = (TextView) rootView.findViewById(R.id.txtRedBag);
        this.adapter = new PaymentAdapter();
        listView.setAdapter(this.adapter);
    }

    protected void bindPayment(PagedResult paymentInfo) {
        // PagedResult's fields carry money here. pageSize is the total, totalCount the information
        // freight and pageNumber the payable amount, each in hundredths, so 150000 becomes 1500.0
        // before trimming.
        String total = Validator.trimTrailingZeros((paymentInfo.getPageSize() * 1.0d) / 100.0d + "");
        String information = Validator.trimTrailingZeros((paymentInfo.getTotalCount() * 1.0d) / 100.0d + "");
        String payable = Validator.trimTrailingZeros((paymentInfo.getPageNumber() * 1.0d) / 100.0d + "");
        setText(R.id.tv_owner_total_freight, getString(R.string.money_mark, total));
        setText(R.id.tv_owner_information_freight, getString(R.string.money_mark, information));
        setText(R.id.tv_owner_payable_freight, getString(R.string.money_mark, payable));
        String string = getString(R.string.bradatra_red_bag, Validator.trimTrailingZeros(Validator.formatDecimal(paymentInfo.getRatio() / 100.0d)));
        this.redBagView.setText(buildRedBagText(string));
        this.redBagView.setMovementMethod(LinkMovementMethod.getInstance());
        // The red-bag row is shown only for a positive ratio; its text is set either way.
        if (paymentInfo.getRatio() > 0.0d) {
            showChildViews(new int[]{R.id.layout_red_bags});
        } else {
            hideChildViews(new int[]{R.id.layout_red_bags});
        }
        // The adapter reads PaymentPanel.this.data rather than paymentInfo, so the list shows
        // whatever the data field holds when it redraws.
        this.adapter.notifyDataSetChanged();
    }

    protected void onRedBagClick(View view) {
    }

    @Override
    protected void bindData(Object data) {
        bindPayment((PagedResult) data);
    }

    /**
     * Subclasses may override this to supply another row layout, which must contain txt_0 and
     * txt_1 for bindPaymentItem.
     */
    protected int getItemLayoutId() {
        return R.layout.layout_item_payment;
    }

    @Override
    protected int getArrowIconRes() {
        return 0;
    }

    @Override
    protected int getIconRes() {
        return R.drawable.img_payment_info;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_panel_pay_info_title;
    }

    class PaymentLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public PaymentLinkSpan(View.OnClickListener listener2) {
            this.listener = listener2;
        }

        @Override
        public void onClick(View widget) {
            this.listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(PaymentPanel.this.context.getResources().getColor(R.color.account_top));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Adapter over the items of the panel's current PagedResult.
     */
    class PaymentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A missing result or item list counts as an empty list, so the ListView can be bound
            // before any data arrives.
            if (((PagedResult) PaymentPanel.this.data) == null || ((PagedResult) PaymentPanel.this.data).getItems() == null) {
                return 0;
            }
            return ((PagedResult) PaymentPanel.this.data).getItems().size();
        }

        @Override
        public Object getItem(int index) {
            // Unlike getCount, this assumes the data and its items are non-null.
            return ((PagedResult) PaymentPanel.this.data).getItems().get(index);
        }

        @Override
        public long getItemId(int index) {
            return (long) index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a row is inflated only when the ListView has none to hand
            // back.
            if (convertView == null) {
                convertView = LayoutInflater.from(PaymentPanel.this.context).inflate(PaymentPanel.this.getItemLayoutId(), parent, false);
            }
            PaymentPanel.this.bindPaymentItem(position, (PagedResult.Option) ((PagedResult) PaymentPanel.this.data).getItems().get(position), convertView);
            return convertView;
        }
    }
}
