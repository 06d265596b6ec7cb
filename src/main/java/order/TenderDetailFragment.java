/*
 * Detail page for one tender, whose id comes from the "id" argument. onResultFrom shows a loading
 * dialog and asks TenderApi for the detail; bindModel hands the result to showDetail, which fills
 * the route, dates, contact, cargo, payment and remark views and keeps the protocol URL. The
 * protocol button opens that URL in a WebFragment only after a detail with a non-empty URL has
 * been shown. Pull-from-start refresh is enabled for this page.
 */
package order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import api.TenderApi;
import app.model.TenderInfo;
import app.ui.CallbackFragment;
import app.util.DateFormatter;
import app.util.Validator;
import callback.ListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import net.ApiClient;
import ui.base.WebFragment;

import com.bradatra.company.R;

public class TenderDetailFragment extends CallbackFragment {
    /**
     * Read in initArguments; a missing key gives 0, which is then sent as the tender id.
     */
    private long tenderId;

    private TextView startPlaceView;
    private TextView endPlaceView;
    private TextView startEndTimeView;
    private TextView bidEndTimeView;
    private TextView namePhoneView;
    private TextView transportInfoView;
    private TextView paymentInfoView;
    private TextView commentView;
    /**
     * Null until showDetail runs, so the protocol button does nothing before the detail arrives.
     */
    private String protocolUrl;

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        dismissLoading();
    }

    @Override
    protected int getTitleRes() {
        return R.string.detail;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tendar_detail;
    }

    /**
     * Returns null, which requestData passes on.
     */
    protected TenderInfo setupRefresh() {
        return null;
    }

    @Override
    protected void initArguments(Bundle args) {
        tenderId = args.getLong("id");
    }

    @Override
    protected void onScrollViewReady(ScrollView contentLayout) {
        // Every view must be found here before showDetail runs, since it writes to each one
        // directly.
        startPlaceView = (TextView) contentLayout.findViewById(R.id.tv_start_place);
        endPlaceView = (TextView) contentLayout.findViewById(R.id.tv_end_place);
        startEndTimeView = (TextView) contentLayout.findViewById(R.id.tv_start_end_time);
        bidEndTimeView = (TextView) contentLayout.findViewById(R.id.tv_bid_end_time);
        namePhoneView = (TextView) contentLayout.findViewById(R.id.tv_name_phone);
        transportInfoView = (TextView) contentLayout.findViewById(R.id.tv_transport_info);
        paymentInfoView = (TextView) contentLayout.findViewById(R.id.tv_payment_info);
        commentView = (TextView) contentLayout.findViewById(R.id.tv_comment);

        setClickListeners(contentLayout,R.id.btn_protocol);
    }

    @Override
    protected void onResultFrom(ApiClient caller, ListCallback request) {
        // The loading dialog is shown before the detail request and closed in onStopLoading.
        showDefaultLoading();
        TenderApi.getTenderDetail(tenderId, request);
    }

    protected void showDetail(TenderInfo tenderDetail) {
        startPlaceView.setText(tenderDetail.getStart());
        endPlaceView.setText(tenderDetail.getEnd());
        // The start and end of the tender period share one line built from txt_bid_tender_time.
        startEndTimeView.setText(getString(R.string.txt_bid_tender_time,
                DateFormatter.formatDate(tenderDetail.getStartTime()),
                DateFormatter.formatDate(tenderDetail.getEndTime())));
        bidEndTimeView.setText(getString(R.string.bid_end_time_detail,DateFormatter.formatDate(tenderDetail.getTenderCloseTime())));
        namePhoneView.setText(getString(R.string.name_and_phone,tenderDetail.getUserName(),tenderDetail.getTelephone()));
        // Weight and volume come in hundredths: 1250 becomes 12.5 and 1000 becomes 10.0 before
        // trimTrailingZeros is applied.
        transportInfoView.setText(getString(R.string.txt_bid_tender_info_detail,
                Validator.trimTrailingZeros(String.valueOf(tenderDetail.getWeight() / 100.0)),
                Validator.trimTrailingZeros(String.valueOf(tenderDetail.getVolume() / 100.0)),
                tenderDetail.getFrequency()));
        // Payment codes other than 1 and 2 leave the current text of paymentInfoView in place.
        if(tenderDetail.getPayment() == 1)
        {
            paymentInfoView.setText(R.string.pay_in_month);
        }else if(tenderDetail.getPayment() == 2)
        {
            paymentInfoView.setText(R.string.not_pay_in_month);
        }
        commentView.setText(getString(R.string.comment_detail,tenderDetail.getRemark()));
        // Kept for the protocol button; a null or empty URL makes the button do nothing.
        protocolUrl= tenderDetail.getUrl();
    }

    @Override
    protected void bindModel(Object s) {
        showDetail((TenderInfo) s);
    }


    @Override
    protected void onButtonClick(int viewId) {
        switch (viewId)
        {
            case R.id.btn_protocol:
                if(!TextUtils.isEmpty(protocolUrl))
                {
                    // The web page receives its title resource and the URL as arguments.
                    new MyFragmentActivity.FragmentBuilder(getActivity(), WebFragment.class)

                            .putInt("title_res_id", R.string.protocol_specification)
                            .putString("url", protocolUrl)
                            .show();
                }
                break;
        }
    }

    @NonNull
    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    @Override
    protected Object requestData() {
        return setupRefresh();
    }
}
