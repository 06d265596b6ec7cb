package com.lib.xiwei.common.ui.widget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.fentadex.common.image.impl.ImageRequest;

/**
 * One tab of BaseTabsActivity: tag, title, icon, the fragment class with its arguments, and
 * optional pictures from the server that replace the icon.
 */
public class TabItem2 {

    private final String tag;
    private final String title;
    private final Drawable icon;
    private final Class<? extends Fragment> clazz;
    private final Bundle args;
    private ImageView iconView;
    private String picture;
    private String pressPicture;

    public TabItem2(String tag, String title, Drawable icon, Class<? extends Fragment> clazz, Bundle args) {
        this.tag = tag;
        this.title = title;
        this.icon = icon;
        this.clazz = clazz;
        this.args = args;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public void setPicture(String picture) {
        this.picture = picture;
        showPicture();
    }

    public void setPressPicture(String pressPicture) {
        this.pressPicture = pressPicture;
        showPicture();
    }

    /** The selected tab shows the press picture when there is one. */
    private void showPicture() {
        if (iconView == null) {
            return;
        }
        String url = iconView.isSelected() && pressPicture != null ? pressPicture : picture;
        if (url != null) {
            new ImageRequest().setUrl(url).setImageView(iconView).into(iconView.getContext());
        }
    }
}
