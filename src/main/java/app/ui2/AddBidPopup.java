/*
 * Drives a small drop-down menu tied to an anchor view. A tap on the anchor shows the menu below
 * it and turns the anchor 45 degrees, and closing the menu turns it back, each over 300 ms. The
 * menu's one entry opens the add-bid screen and then closes the menu. The click and dismiss
 * listeners keep a reference to this object and call its package-level rotate methods, so the menu
 * and the anchor's angle stay in step.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;

import order.AddBidFragment;

public class AddBidPopup implements View.OnClickListener {

    private TextView tipView;
    private Context context;
    private PopupWindow popup;
    private View anchor;

    public AddBidPopup(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        popup = new PopupWindow(context, null, R.style.commonDialog);
        popup.setContentView(createContentView());
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        popup.setWidth(width);
        popup.setHeight(height);
        popup.setBackgroundDrawable(new ColorDrawable());
        boolean touchable = true;
        // Focusable so the popup takes focus and key events such as back while it is shown.
        popup.setFocusable(touchable);

        popup.setOnDismissListener(new AddBidDismissListener(this));
        // Replaces any click listener already set on the anchor, so the anchor now only opens this
        // popup.
        anchor.setOnClickListener(new AddBidClickListener(this));
    }

    final void rotateArrowUp() {
        ViewCompat.animate(anchor).rotation(45).setDuration(300).start();
    }

    final void rotateArrowDown() {
        ViewCompat.animate(anchor).rotation(0).setDuration(300).start();
    }

    public View createContentView() {
        View view = View.inflate(context, R.layout.layout_add_bid_item, null);
        // tipView is bound again on each inflation; the constructor inflates once.
        tipView = (TextView) view.findViewById(R.id.tv_add_bid);
        tipView.setOnClickListener(this);
        return view;
    }


    public void dismiss() {
        popup.dismiss();
    }

    public void show() {
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_bid:
                MyFragmentActivity.start(context, AddBidFragment.class);
                // Dismissing here also fires AddBidDismissListener, which turns the anchor back.
                popup.dismiss();
                break;
            default:
                break;
        }
    }
}
