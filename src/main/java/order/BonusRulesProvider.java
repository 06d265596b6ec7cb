/*
 * Supplies the payment and bonus panel of the order detail screen. convert casts the detail
 * response, and getBonusInfo copies order figures into a new PagedResult. A tap on the red-bag
 * element opens a web page with the bonus rules.
 */
package order;

import android.view.View;

import api2.ApiUrls;
import app.model.OrderDetailResponse2;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.R;
import freight.PagedResult;
import orderpanel.PaymentPanel;
import ui.base.WebFragment;

import java.util.ArrayList;

class BonusRulesProvider extends PaymentPanel {
	final OrderDetailFragment parent;
	BonusRulesProvider(OrderDetailFragment fragment) {
		parent = fragment;
	}
	public PagedResult getBonusInfo(OrderDetailResponse2 input) {
		PagedResult result = new PagedResult();
		// The cast narrows freight to int and drops any fractional part; for example 1250.8
		// becomes 1250.
		result.setPageSize((int) input.getOrder().getFreight());
		result.setTotalCount(input.getOrder().getTotalCount());
		result.setPageNumber(input.getOrder().getPageNumber());
		result.setRatio((double) input.getOrder().getRedBag());
		// The item list is always an empty list, never null.
		result.setItems(new ArrayList<PagedResult.Option>());
		return result;
	}
	@Override
	public Object convert(Object input) {
		return getBonusInfo((OrderDetailResponse2)input);
	}
	@Override
	protected void onRedBagClick(View v) {
		new MyFragmentActivity.FragmentBuilder(context, WebFragment.class).putInt("title_res_id", R.string.bonusrules).putString("url", ApiUrls.bonusRulesUrl()).show();
	}
}
