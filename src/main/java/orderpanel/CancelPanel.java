/*
 * Renders a cancellation record from a string map: the reason goes into the body text, while the
 * formatted cancel time and a label for who cancelled are joined into the title's right text.
 */
package orderpanel;

import com.bradatra.common.R;

import java.util.Map;

import app.util.DateFormatter;

/**
 * 订单详情页面中“取消原因”面板的基类
 */
public abstract class CancelPanel<NET_DATA> extends BasePanel {

    public static final String REMARK_KEY = "cancelremark";
    /**
     * Compared against the parsed cancelsource value; 1 and 2 are the only sources that get a
     * label.
     */
    public final int sourceUser = 1, sourceDriver = 2;
    public static final String TIME_KEY = "canceltime", SOURCE_KEY = "cancelsource";

    @Override
    protected int getTitleRes() {
        return R.string.order_panel_cancel_reason;
    }

    @Override
    protected int getIconRes() {
        return R.mipmap.img_cancel_reason_tag;
    }


    @Override
    protected int getArrowIconRes() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_cancel;
    }

    protected void bindCancelInfo(Map<String, String> data) {
        String remark = data.get(REMARK_KEY);
        String time = data.get(TIME_KEY);
        String source = data.get(SOURCE_KEY);
        setText(R.id.tv_cancel_reason, remark);
        //格式化取消时间
        String cancelTime = time != null ? DateFormatter.formatWithPattern(Long.parseLong(time), "yy-MM-dd HH:mm") : "";
        //取消来源
        String cancelSource;
        // When present, time and source must be numeric text, because non-numeric values throw
        // NumberFormatException; an unknown or missing source gives an empty label.
        if (source != null) {
            switch (Integer.parseInt(source)) {
                case sourceUser:
                    cancelSource = context.getString(R.string.cancelsource_1);
                    break;
                case sourceDriver:
                    cancelSource = context.getString(R.string.cancelsource_2);
                    break;
                default:
                    cancelSource = "";
                    break;

            }
        } else {
            // With both keys missing the right text becomes a single space; with time missing and
            // source "2" it is a space followed by the second source label.
            cancelSource = "";
        }
        //右侧文字显示取消时间和取消来源
        setRightText(cancelTime + " " + cancelSource);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindData(Object data) {
        bindCancelInfo((Map<String, String>) data);
    }

}
