/*
 * Handles push events: a custom message becomes an auto-cancelling notification that opens the
 * main tabs, and an opened notification is routed by its operateType. Type 1 opens the URL in info
 * in a WebFragment; type 2 with appPage 3 opens OrderDetailFragment for info's orderId; a missing
 * info object or any other type opens the main tabs. Every launch uses CLEAR_TOP with NEW_TASK,
 * which Android requires when starting an activity from a non-Activity context.
 */
package push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.fentadex.common.jpush.CustomMessageHandler;
import com.fentadex.common.jpush.NotificationHelper;
import com.bradatra.company.uis.activities.MainTabsActivity;

import order.OrderDetailFragment;

import org.json.JSONObject;

import ui.base.WebFragment;

public class PushMessageHandler extends CustomMessageHandler {
    /**
     * 跳转应用内页面
     */
    public static final int APP_PAGE_ORDER_DETAIL = 3;
    /**
     * Operate type read from the notification's "operateType", meaning the target page is picked
     * by "appPage".
     */
    private static final int OPERATE_ORDER = 2;
    /**
     * 打开网页
     */
    public static final int OPERATE_WEB = 1;

    @Override
    protected void onMessage(Context context, String title, String summary, String noticeId) {
        // A custom message is not shown by the push SDK: show it, opening the tabs screen.
        Intent intent = new Intent(context, MainTabsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id is the hash of noticeId, so a repeated notice id replaces its
        // earlier notification; a null id always uses 0.
        NotificationHelper.showAutoCancelNotification(context, noticeId == null ? 0 : noticeId.hashCode(), summary, title, summary,
                context.getApplicationInfo().icon, intent);
    }

    @Override
    protected void onNotificationOpened(Context context, JSONObject notification) {
        JSONObject info = notification.optJSONObject("info");
        // Without an info object there is no page to open, so the tabs open.
        final int operateType = info == null ? 0 : notification.optInt("operateType");
        switch (operateType) {
            case OPERATE_WEB:
                openWebPage(context, info);
                break;
            case OPERATE_ORDER:
                // Only appPage 3 has a target; any other value under operate type 2 opens no
                // screen at all.
                int appPage = notification.optInt("appPage");
                switch (appPage) {
                    case APP_PAGE_ORDER_DETAIL:
                        openOrderPage(context, info, OrderDetailFragment.class);
                        break;
                }
                break;
            default:
                openMainTabs(context);
                break;
        }
    }

    private void openMainTabs(Context context) {
        Intent intent = new Intent(context, MainTabsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * optLong returns 0 when orderId is absent, so the detail screen then receives id 0.
     */
    private void openOrderPage(Context context, JSONObject info, Class<? extends Fragment> fragmentClass) {
        new MyFragmentActivity.FragmentBuilder(context, fragmentClass)
                .putLong("id", info.optLong("orderId"))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .show();
    }

    private void openWebPage(Context context, JSONObject info) {
        String url = info.optString("url");
        // A missing or empty url opens nothing, and no fallback to the main tabs is made.
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // optString returns an empty string when title is absent, so the page opens with an
            // empty title.
            bundle.putString("title", info.optString("title"));
            MyFragmentActivity.start(context, WebFragment.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
