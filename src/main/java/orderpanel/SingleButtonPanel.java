/*
 * A panel with one button whose label comes from getButtonTextId and whose clicks go to the
 * abstract onButtonClick. It holds no real data: convert returns null, so bindData always hands
 * null to onResult.
 */
package orderpanel;

import android.view.View;
import android.widget.Button;

import com.bradatra.common.R;

public abstract class SingleButtonPanel<NET_DATA> extends BasePanel {

    @Override
    public int getLayoutId() {
        return R.layout.layout_single_btn;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Hiding when empty is turned off, because this panel's data is always null.
        setHideWhenEmpty(false);
        Button button = (Button) rootView.findViewById(R.id.order_panel_btn);
        int buttonTextId = getButtonTextId();
        // An id of 0 keeps the label from the layout; setButtonTextId applies the same rule later.
        if (buttonTextId != 0) {
            button.setText(getString(buttonTextId));
        }
        setClickListeners(new int[]{R.id.order_panel_btn});
    }

    protected void onResult(Void result) {
    }

    public Void convert(Object response) {
        return null;
    }

    @Override
    public Object convertData(Object response) {
        return convert((NET_DATA) response);
    }

    @Override
    protected void bindData(Object data) {
        onResult((Void) data);
    }

    protected abstract int getButtonTextId();

    protected abstract void onButtonClick(View view);

    public void setButtonText(String string) {
        setText(R.id.order_panel_btn, string);
    }

    public void setButtonTextId(int stringId) {
        if (stringId != 0) {
            setText(R.id.order_panel_btn, getString(stringId));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first; only the panel's own button reaches onButtonClick.
        if (v.getId() == R.id.order_panel_btn) {
            onButtonClick(v);
        }
    }
}
