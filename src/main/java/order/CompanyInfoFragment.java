/*
 * Shows the company's name, address, contact and phone. onResultFrom requests the company URL, and
 * bindData fills four text views that onScrollViewReady looked up. The initial data is null, so
 * the views are filled only from a fetched result.
 */
package order;

import android.widget.ScrollView;
import android.widget.TextView;

import api2.ApiUrls;
import callback.ListCallback;
import app.model.CompanyInfo;
import app.ui.CallbackFragment;
import com.bradatra.company.R;
import net.ApiClient;

public class CompanyInfoFragment extends CallbackFragment {

    private TextView companyNameView;
    private TextView addressView;
    private TextView contactView;
    private TextView telephoneView;

    @Override
    protected int getHeaderLayoutId() {
        // Returns a string resource, not a layout id.
        return R.string.company_detail_info;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_company_info;
    }

    protected CompanyInfo setupRefresh() {
        return null;
    }

    @Override
    protected void onScrollViewReady(ScrollView scrollView) {
        companyNameView = (TextView) scrollView.findViewById(R.id.tv_company_name);
        addressView = (TextView) scrollView.findViewById(R.id.tv_company_address);
        contactView = (TextView) scrollView.findViewById(R.id.tv_company_contact);
        telephoneView = (TextView) scrollView.findViewById(R.id.tv_telephone);
    }

    @Override
    protected void onResultFrom(ApiClient client, ListCallback callback) {
        client.requestUrlWithFlags(ApiUrls.companyUrl(), true, false, callback, new Object[0]);
    }

    /**
     * Needs a non-null CompanyInfo and must run after onScrollViewReady, since it dereferences
     * both the model and the views.
     */
    protected void bindCompany(CompanyInfo companyInfo) {
        companyNameView.setText(companyInfo.getCompanyName());
        addressView.setText(companyInfo.getAddress());
        contactView.setText(companyInfo.getContact());
        telephoneView.setText(companyInfo.getPhone());
    }

    @Override
    protected void bindData(Object data) {
        bindCompany((CompanyInfo) data);
    }

    @Override
    protected Object createInitialData() {
        // Returns the null from setupRefresh as the starting data.
        return setupRefresh();
    }

}
