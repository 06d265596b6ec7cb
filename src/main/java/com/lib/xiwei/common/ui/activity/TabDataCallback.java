/*
 * Receives the tab picture response and writes each URL into the matching TabItem2 of the
 * activity. Error and failure callbacks do nothing, so tabs keep their current icons.
 */
package com.lib.xiwei.common.ui.activity;

import android.text.TextUtils;

import co.ActionCallback;

import com.lib.xiwei.common.ui.widget.TabItem2;

import java.util.HashMap;
import java.util.List;

class TabDataCallback extends ActionCallback<BaseTabsActivity.NavResponse> {

    final BaseTabsActivity activity;

    TabDataCallback(BaseTabsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(BaseTabsActivity.NavResponse response) {
        // Nothing is changed when the response is null or lists no items.
        if (response != null && !response.getNavQueryResponses().isEmpty()) {

            List<BaseTabsActivity.NavResponse.NavItem> navQueryResponses = response.getNavQueryResponses();

            HashMap<String, String> map = new HashMap<String, String>();

            // Builds a code-to-URL map; when a code appears twice, the later picture wins.
            for (BaseTabsActivity.NavResponse.NavItem item : navQueryResponses) {
                map.put(item.getCode(), item.getPicture());
            }

            for (TabItem2 tabItem : activity.tabs) {

                //正常图片
                String pic = map.get(tabItem.getTag());
                // For tag "home", a map holding "home" and "home_press" sets both pictures, while
                // an empty or missing URL leaves that picture as it was.
                if (!TextUtils.isEmpty(pic)) {
                    tabItem.setPicture(pic);
                }

                //点击图片
                String presspic = map.get(tabItem.getTag() + "_press");
                if (!TextUtils.isEmpty(presspic)) {
                    tabItem.setPressPicture(presspic);
                }
            }
        }
    }

    @Override
    public void onError(int code, String message, Exception exception) {

    }

    @Override
    public void onFailure(int code, String message, Exception exception) {

    }
}
