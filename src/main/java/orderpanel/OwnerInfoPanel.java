package orderpanel;

import android.view.View;

import app.util.UiHelper;
import com.bradatra.common.AppResources;
import freight.Place;

/**
 * Abstract panel showing the owner of a Place; subclasses may change the right-side comment text
 * and add behavior before dialing.
 */
public abstract class OwnerInfoPanel<NET_DATA> extends BasePanel {

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.layout_order_panel_enterprise;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // A zero id skips the right-side text and its theme color, leaving whatever the base panel
        // set.
        int commentId = getCommentId();
        if (commentId != 0) {
            rightTitleView.setTextColor(getColor2(AppResources.ColorRes.theme_color));
            setRightText(getString2(commentId));
        }
        setClickListeners(new int[]{AppResources.IdRes.btn_call_owner});
    }

    protected void bindOwner(Place place) {
        setText2(AppResources.IdRes.tv_owner_name, place.getName());
        setText2(AppResources.IdRes.tv_owner_phone, place.getCity());
        setText2(AppResources.IdRes.tv_owner_company, place.getAddress());
    }

    @Override
    protected void bindData(Object data) {
        // data must be a Place; anything else throws ClassCastException.
        bindOwner((Place) data);
    }

    protected void onCallClicked() {
    }

    @Override
    protected int getArrowIconRes() {
        return 0;
    }

    @Override
    protected int getIconRes() {
        return AppResources.DrawableRes.img_cargo_owner;
    }

    @Override
    protected int getTitleRes() {
        return AppResources.StringRes.order_panel_cargo_owner_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == AppResources.IdRes.btn_call_owner) {
            // The hook runs before callOwner, whatever callOwner then does.
            onCallClicked();
            callOwner();
        }
    }

    @Override
    protected int getToggleViewId() {
        return AppResources.IdRes.ll_cargo_owner;
    }

    protected void callOwner() {
        // Dials the same value shown in tv_owner_phone. this.data must already hold a Place, or
        // the cast fails.
        UiHelper.dialIfValid(this.context, ((Place) this.data).getCity());
    }

    protected int getCommentId(){
        return AppResources.StringRes.check_comment;
    }
}
