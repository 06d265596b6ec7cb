/*
 * Fills the order header from a Credentials object. The user name is shown as the order number,
 * the password as the status text, and the login type sets the status color.
 */
package orderpanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.common.R;
import freight.Credentials;

public abstract class OrderTopPanel<NET_DATA> extends BasePanel {

    @Override
    public int getLayoutId() {
        return R.layout.layout_order_panel_top;
    }

    public void bindOrder(Credentials order) {
        // Does nothing before the view is bound or when the order is null.
        if (this.rootView != null && order != null) {
            setText(R.id.tv_order_number, order.getUserName());
            setText(R.id.tv_status, order.getPassword());
            ((TextView) this.rootView.findViewById(R.id.tv_status)).setTextColor(getColor(order.getLoginType()));
            ImageView img = (ImageView) this.rootView.findViewById(R.id.img_done);
            // The status text is compared with two string resources to choose a tag image; any
            // other status hides the image.
            if (order.getPassword().equals(getString(R.string.order_status_done))) {
                img.setImageResource(R.drawable.img_done_tag);
            } else if (order.getPassword().equals(getString(R.string.bid_status_done))) {
                img.setImageResource(R.drawable.img_over_tag);
            } else {
                img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindData(Object data) {
        bindOrder((Credentials) data);
    }
}
