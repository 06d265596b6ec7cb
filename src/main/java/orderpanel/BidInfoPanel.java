/*
 * Shows bid details (amount, remaining time, note) from a converted PayDetail, with a right-side
 * text whose label is set in initView and whose visibility depends on the detail's count and type.
 */
package orderpanel;

import android.view.View;

import com.bradatra.common.R;

import freight.PayDetail;

/**
 * “竞价信息” 面板的基类
 */
public abstract class BidInfoPanel<NET_DATA> extends BasePanel {

    @Override
    protected int getTitleRes() {
        return R.string.order_panel_bid_info;
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.img_cancel_reason_tag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_bid_info;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        setRightText(getString(R.string.order_edit_bid));
    }

    @Override
    protected int getArrowIconRes() {
        return 0;
    }

    protected void bindBidInfo(PayDetail payDetail) {
        // getLevel is scaled by 0.01 before formatting, so a level of 1250 is shown as the money
        // string built from "12.5".
        setText(R.id.tv_bid_info_amount, getString(R.string.money_yuan, formatAmount(payDetail.getLevel() * 0.01)));//金额
        setText(R.id.tv_bid_info_time_left, formatRemaining(payDetail.getTime()));//竞价剩余时间
        setText(R.id.tv_bid_info_desc, payDetail.getNote());//竞价说明
        // Shown first so a re-bind starts from visible; it is then hidden when getCount() is 2 or
        // getType() is zero or negative.
        showRightText();
        if (payDetail.getCount() == 2)
            hideRightText();
        else if (payDetail.getType() <= 0)
            hideRightText();
    }

    /**
     * Splits seconds into whole hours and leftover minutes, dropping the seconds: 5430 gives hour
     * 1 and minute 30 (5430 / 60 = 90, 90 % 60 = 30). Zero or negative values produce a fixed
     * literal instead.
     */
    private String formatRemaining(long remaining) {
        StringBuilder builder = new StringBuilder();
        if (remaining > 0) {
            long hour = remaining / 3600;
            long minute = remaining / 60 % 60;
            builder.append(hour).append(getString(R.string.str_hour))
                    .append(minute).append(getString(R.string.str_minute));
        } else {
            builder.append("已失效");
        }
        return builder.toString();
    }

    @Override
    protected void bindData(Object data) {
        bindBidInfo((PayDetail) data);
    }


}
