/*
 * Shows the cargo owner's name, phone and company from a Place, with a call button that dials the
 * phone number. bindView sets an optional right-hand title from getCommentId. A click on the call
 * button runs the onCallClicked hook and then dials.
 */
package orderpanel;

import android.view.View;

import app.util.UiHelper;
import com.bradatra.common.R;
import freight.Place;

public abstract class OwnerInfoPanel<NET_DATA> extends BasePanel {

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_enterprise;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        int commentId = getCommentId();
        // A subclass that returns 0 from getCommentId leaves the right title and its color
        // untouched.
        if (commentId != 0) {
            rightTitleView.setTextColor(getColor(R.color.theme_color));
            setRightText(getString(commentId));
        }
        setClickListeners(new int[]{R.id.btn_call_owner});
    }

    protected void bindOwner(Place place) {
        setText(R.id.tv_owner_name, place.getName());
        // The city field holds the phone number here; callOwner dials the same field.
        setText(R.id.tv_owner_phone, place.getCity());
        setText(R.id.tv_owner_company, place.getAddress());
    }

    @Override
    protected void bindData(Object data) {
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
        return R.drawable.img_cargo_owner;
    }

    @Override
    protected int getTitleRes() {
        return R.string.order_panel_cargo_owner_detail;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_call_owner) {
            onCallClicked();
            callOwner();
        }
    }

    @Override
    protected int getToggleViewId() {
        return R.id.ll_cargo_owner;
    }

    protected void callOwner() {
        // Casts the panel's data to Place, so the call button needs owner data to have been bound
        // first.
        UiHelper.dialIfValid(this.context, ((Place) this.data).getCity());
    }

    protected int getCommentId(){
        return R.string.check_comment;
    }
}
