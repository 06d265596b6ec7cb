/*
 * Base for the action-button bar: it maps each ButtonType to one fixed button id in its layout and
 * lets subclasses show, hide, restyle and relabel buttons once data arrives. initView registers
 * the seven buttons with onClick and builds an OrderActionHelper configured from createConfig.
 * onClick then either calls that helper with the host fragment or context, or calls the
 * onCancelClick and onPayFreightClick hooks. Rendering runs bindData, renderButtons, bind and then
 * bindStatus, so a subclass may override whichever of these it needs.
 */
package orderpanel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bradatra.common.R;
import com.bradatra.common.ui.widget.OrderActionHandler;
import com.bradatra.common.ui.widget.OrderActionHelper;

import java.util.Map;

/**
 * 详情页中按钮面板的基类
 */
public abstract class ButtonPanel<T, NET_DATA> extends BasePanel<T, NET_DATA> {

    private View buttonContainer;

    /**
     * Replaced in initView by a helper configured with createConfig().
     */
    private OrderActionHelper buttonHelper = new OrderActionHelper();

    public enum ButtonType {
        BTN_CANCEL, BTN_RECUR, BTN_EVALUATE, BTN_PAY, BTN_ARRIVE, BTN_RECEIPT, BTN_PAY_FREIGHT
    }

    //找到所有按钮对应的button的id
    private int getButtonId(ButtonType buttonType) {
        // All seven constants have a case, so the trailing 0 is never returned for a non-null
        // type; a null type throws NullPointerException at the switch.
        switch (buttonType) {
            case BTN_CANCEL:
                return R.id.btn_cancel;
            case BTN_RECUR:
                return R.id.btn_recur;
            case BTN_EVALUATE:
                return R.id.btn_evaluate;
            case BTN_PAY:
                return R.id.btn_pay;
            case BTN_ARRIVE:
                return R.id.btn_arrive;
            case BTN_RECEIPT:
                return R.id.btn_receipt;
            case BTN_PAY_FREIGHT:
                return R.id.btn_pay_freight;
        }
        return 0;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_detial_btns;
    }


    /**
     * Key-path buttons get the solid orange background with white text, the others a gray stroke
     * with gray-black text. buttonContainer is set in initView, so calling this earlier throws
     * NullPointerException.
     */
    protected void setButtonStyle(Context context, ButtonType buttonType, boolean isKeypath) {
        int id = getButtonId(buttonType);
        TextView button = (TextView) buttonContainer.findViewById(id);
        if (button != null) {
            int bgResId, colorResId;
            bgResId = isKeypath ? R.drawable.btn_orange_solid_big : R.drawable.btn_stroke_gray_big;
            colorResId = isKeypath ? R.color.white : R.color.item_gray_black;
            button.setBackgroundResource(bgResId);
            button.setTextColor(context.getResources().getColor(colorResId));

        }
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // The panel root doubles as the button container used by setButtonStyle and
        // setButtonTexts.
        buttonContainer = view;
        //设置按钮监听器
        int[] ids = new int[]{
                R.id.btn_cancel, R.id.btn_recur, R.id.btn_evaluate, R.id.btn_pay, R.id.btn_arrive, R.id.btn_receipt, R.id.btn_pay_freight
        };
        setClickListeners(ids);
        buttonHelper = new OrderActionHelper();
        buttonHelper.setOrderAction(createConfig());
    }


    /**
     * Each map value is a string resource id; labels are resolved through context, so this also
     * requires initView to have run.
     */
    protected void setButtonTexts(Map<ButtonType, Integer> buttonMap) {
        for (Map.Entry<ButtonType, Integer> button : buttonMap.entrySet()) {
            int id = getButtonId(button.getKey());
            setTextRes(buttonContainer, id, button.getValue());
        }
    }

    protected void showButton(ButtonType buttonType) {
        int id = getButtonId(buttonType);
        if (id != 0) {
            showChildViews(id);
        }
    }

    protected void hideButton(ButtonType buttonType) {
        int id = getButtonId(buttonType);
        if (id != 0) {
            hideChildViews(id);
        }
    }

    protected void setButtonVisible(boolean show, ButtonType buttonType) {
        if(show){
            showButton(buttonType);
        }else{
            hideButton(buttonType);
        }
    }

    /**
     * Hides all seven buttons, then shows only those given; with no arguments every button ends up
     * hidden.
     */
    protected void showOnlyButtons(ButtonType... buttonTypes) {
        hideChildViews(R.id.btn_cancel, R.id.btn_pay, R.id.btn_recur, R.id.btn_evaluate, R.id.btn_arrive, R.id.btn_receipt, R.id.btn_pay_freight);
        for (ButtonType buttonType : buttonTypes) {
            int id = getButtonId(buttonType);
            if (id != 0) {
                showChildViews(id);
            }
        }
    }

    protected void hideAllButtons() {
        hideChildViews(R.id.btn_cancel, R.id.btn_pay, R.id.btn_recur, R.id.btn_evaluate, R.id.btn_arrive, R.id.btn_receipt, R.id.btn_pay_freight);
    }



    protected void hideButtons(ButtonType ... buttonTypes) {
        for (ButtonType buttonType : buttonTypes) {
            int id = getButtonId(buttonType);
            if (id != 0) {
                hideChildViews(id);
            }
        }
    }

    @Override
    protected void bindData(T data) {
        renderButtons(data);
    }

    protected void renderButtons(T data) {
        bind(data);
    }

    /**
     * The subclasses write the render hook as bind or bindStatus.
     */
    protected void bind(T data) {
        bindStatus(data);
    }

    protected void bindStatus(T data) {
    }



    /**
     * Dispatches by view id; super.onClick is not called, so right-title clicks do not reach
     * onRightClick in this class.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            onCancelClick();
        } else if (id == R.id.btn_recur) {
            buttonHelper.showMore(getActionHandler());
        } else if (id == R.id.btn_evaluate) {
            buttonHelper.showComment(getActionHandler());
        } else if (id == R.id.btn_pay) {
            buttonHelper.showUpload(getActionHandler());
        } else if (id == R.id.btn_arrive) {
            buttonHelper.showArriveDialog(context);
        } else if (id == R.id.btn_receipt) {
            buttonHelper.showReceiptDialog(context);
        } else if (id == R.id.btn_pay_freight) {
            onPayFreightClick();
        }
    }

    /**
     * The default passes null to setOrderAction; subclasses return the handler the helper should
     * use.
     */
    protected OrderActionHandler createConfig() {
        return null;
    }


    /**
     * Empty hooks for the two buttons that the helper does not handle.
     */
    protected void onCancelClick() {
    }

    protected void onPayFreightClick() {
    }



}
