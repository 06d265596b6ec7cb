/*
 * Turns the WebpageList returned to BidOrderTabFragment's OrderApi.checkVersion request into
 * BannerLinkItem entries (picture, url, name) for the fragment's banner, and toasts the message on
 * error.
 */
package order;

import app.model.WebpageList;
import app.util.UiHelper;
import com.lib.xiwei.common.ui.widget.banner.BannerItem;
import com.lib.xiwei.common.ui.widget.banner.BannerLinkItem;
import net.ErrorHandler;

import java.util.ArrayList;

class BannerCallback extends ErrorHandler<WebpageList> {
    final BidOrderTabFragment fragment;

    BannerCallback(BidOrderTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleError(int code, String msg, Exception e) {
        UiHelper.toast(fragment.getActivity(), msg);
    }

    @Override
    public void onSuccess(WebpageList response) {
        ArrayList<WebpageList.Webpage> webpages = response.getWebpages();
        ArrayList<BannerItem> items = new ArrayList<>();
        // A null or empty page list leaves the banner untouched rather than clearing it.
        if (webpages != null && webpages.size() > 0) {
            for (WebpageList.Webpage page : webpages) {
                items.add(new BannerLinkItem(page.getPicture(), page.getUrl(), page.getName()));
            }
            fragment.banner.setItems(items);
        }
    }
}
