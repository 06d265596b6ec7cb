/*
 * Panel built around a single txt_recur link: initView registers that link and configures an
 * OrderActionHelper from createConfig, and a click on it calls showMore with the host fragment. It
 * stays visible when conversion yields null.
 */
package orderpanel;

import android.view.View;

import com.bradatra.common.R;
import com.bradatra.common.ui.widget.OrderActionHandler;
import com.bradatra.common.ui.widget.OrderActionHelper;

/**
 * 订单详情中包含 txt_recur 按钮的面板基类
 */
public abstract class RecurPanel<NET_DATA> extends BasePanel {

	private OrderActionHelper helper = new OrderActionHelper();

	@Override
	public int getLayoutId() {
		return R.layout.layout_recur_panel_item;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		setHideWhenEmpty(false);
		setClickListeners(R.id.txt_recur);
		helper = new OrderActionHelper();
		helper.setOrderAction(createConfig());
	}


	protected void bindResult(Void result) {

	}

	@Override
	protected void bindData(Object data) {
		bindResult((Void) data);
	}

	protected OrderActionHandler createConfig(){
		return null;
	}



	/**
	 * Handles only txt_recur, so right-title clicks do not reach onRightClick here.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.txt_recur){
			helper.showMore(getActionHandler());
		}
	}
}
