/*
 * Shows the drivers quoting on an order, together with the total freight, a red-bag amount and
 * refuse and confirm buttons. Callers set the freight, red bag, quote count and quote status
 * through the setters. Data binding then calls bindDriverList, which works out the locked and
 * large-order flags, fills the totals, decides which sections show and rebuilds quoteIds. The
 * red-bag line is a span string whose trailing link sends taps through DriverClickListener to
 * onDetailClick. The two buttons go to the abstract onRefuseClick and onOkClick.
 */
package orderpanel;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.util.Validator;
import com.bradatra.common.R;
import freight.DriverTruck;
import org.json.JSONArray;

public abstract class DriverPricePanel<NET_DATA> extends DriverListPanel {
    private TextView totalFreightView;
    private TextView redBagView;
    private double totalFreight;
    private double redBag;
    private boolean isLargeOrder;
    /**
     * Driver IDs from the last bound list, in list order; every bind replaces it with a new array.
     */
    public JSONArray quoteIds;
    private boolean isPriceLocked;
    private int quoteCount;
    private int quoteStatus;

    // Colors the amount between the two markers and makes the trailing part a clickable link.
    private SpannableString buildRedBagText(String string) {
        View.OnClickListener listener = new DriverClickListener(this);
        SpannableString spannable = new SpannableString(string);
        // indexOf takes the first occurrence of each marker, so the formatted text must contain
        // all three markers in order for the span bounds to be valid.
        spannable.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.money_red)), string.indexOf("返") + 1, string.indexOf("红"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // INCLUSIVE_EXCLUSIVE makes the link span run from the third marker to the end of the
        // text.
        spannable.setSpan(new DriverLinkSpan(listener), string.indexOf("查"), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_pricer_driver_panel;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        this.totalFreightView = (TextView) rootView.findViewById(R.id.txtTotalFreight);
        this.redBagView = (TextView) rootView.findViewById(R.id.txtRedBag);
        setClickListeners(new int[]{R.id.btnRefuse, R.id.btnOk});
    }

    @Override
    protected void bindDriverItem(DriverTruck driverTruck, View itemView) {
        super.bindDriverItem(driverTruck, itemView);
        if (this.isLargeOrder) {
            showViews(itemView, new int[]{R.id.tv_driver_telephone, R.id.btn_call_driver});
        } else {
            hideViews(itemView, new int[]{R.id.tv_driver_telephone, R.id.btn_call_driver});
        }
    }

    @Override
    protected void bindDriverList(List list) {
        // Status 1 counts as locked, and 20 or more quotes count as a large order. Both flags are
        // set before the superclass binds the list, so any bindDriverItem call made during that
        // binding sees this order's flag.
        this.isPriceLocked = this.quoteStatus == 1;
        this.isLargeOrder = this.quoteCount >= 20;
        // For a large order, for example quoteCount 20, showList is false. The freight, red-bag
        // and bottom sections below are then hidden whatever the amounts, while each row shows the
        // driver's phone and call button. With 19 quotes the reverse holds.
        boolean showList = !this.isLargeOrder;
        super.bindDriverList(list);
        // Amounts are kept in hundredths, so a totalFreight of 12345 is passed to the format as
        // 123.45.
        this.totalFreightView.setText(getString(R.string.bradatra_price_format_unit, Double.valueOf(this.totalFreight / 100.0d)));
        this.redBagView.setText(buildRedBagText(getString(R.string.bradatra_red_bag, Validator.trimTrailingZeros(Validator.formatDecimal(this.redBag / 100.0d)))));
        // LinkMovementMethod is what delivers taps to the ClickableSpan inside the text view;
        // without it the link does not respond.
        this.redBagView.setMovementMethod(LinkMovementMethod.getInstance());
        if (this.totalFreight > 0.0d && showList) {
            showChildViews(new int[]{R.id.layout_price_line, R.id.layout_freight});
        } else {
            hideChildViews(new int[]{R.id.layout_price_line, R.id.layout_freight});
        }
        if (this.redBag > 0.0d && showList) {
            showChildViews(new int[]{R.id.layout_red_bags});
        } else {
            hideChildViews(new int[]{R.id.layout_red_bags});
        }
        // The bottom bar with the refuse and confirm buttons appears only when the price is locked
        // and the order is not large.
        if (this.isPriceLocked && showList) {
            showChildViews(new int[]{R.id.layout_bottom});
        } else {
            hideChildViews(new int[]{R.id.layout_bottom});
        }
        this.quoteIds = new JSONArray();
        // Unchecked cast: every element must be a DriverTruck, or the loop throws
        // ClassCastException.
        for (DriverTruck item : (List<DriverTruck>) list) {
            this.quoteIds.put(item.getDriverId());
        }
    }

    /**
     * Orders on the way (status 20/30) show each driver's position and track.
     */
    public void setInTransit(boolean inTransit) {
        setShowLocation(inTransit);
    }

    /**
     * Passes its argument to setShowLocation, exactly as setInTransit does.
     */
    public void setLargeOrder(boolean inTransit) {
        setShowLocation(inTransit);
    }

    /**
     * The track history starts at the cargo's add time.
     */
    public void setTruckInfo(long addTime) {
        setHistoryTime(addTime);
    }

    public void setAddTime(long addTime) {
        setHistoryTime(addTime);
    }

    /**
     * Returns the confirm button so callers can reach it directly; bindView must have run first.
     */
    public View getConfirmHandler() {
        return rootView.findViewById(R.id.btnOk);
    }

    public void setTotalFreight(double totalFreight) {
        this.totalFreight = totalFreight;
    }

    @Override
    protected int getTruckTypeIcon(int truckType) {
        // Every positive truck type gets the same icon; zero or a negative type returns 0.
        return truckType > 0 ? R.drawable.icon_zc : 0;
    }

    public void setRedBag(double redBag2) {
        this.redBag = redBag2;
    }

    protected abstract void onRefuseClick(View view);

    @Override
    protected void bindData(Object data) {
        // data must be a List; it is passed on without a check.
        bindDriverList((List) data);
    }

    @Override
    protected int getArrowIconRes() {
        return 0;
    }

    public void setQuoteCount(int quoteCount2) {
        this.quoteCount = quoteCount2;
    }

    protected void onDetailClick(View view) {
    }

    protected abstract void onOkClick(View view);

    public void setQuoteStatus(int quoteStatus2) {
        this.quoteStatus = quoteStatus2;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the click is dispatched by view id; any other id
        // reaches only the base handler.
        super.onClick(v);
        if (v.getId() == R.id.btnRefuse) {
            onRefuseClick(v);
        } else if (v.getId() == R.id.btnOk) {
            onOkClick(v);
        }
    }

    /**
     * Link span for the red-bag text: taps go to the wrapped listener, and the text is drawn in
     * the account_top color without an underline.
     */
    class DriverLinkSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public DriverLinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            this.listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(DriverPricePanel.this.context.getResources().getColor(R.color.account_top));
            ds.setUnderlineText(false);
        }
    }
}
