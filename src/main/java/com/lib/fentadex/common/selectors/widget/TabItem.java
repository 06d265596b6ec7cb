/*
 * Compound view that inflates a tab layout with a text view and an image. The two-argument
 * constructor reads optional text, hint, color, size and image visibility from XML attributes. The
 * view's own selected state serves as its toggled state.
 */
package com.lib.fentadex.common.selectors.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.R;

public class TabItem extends RelativeLayout {

	private TextView tvText;

	public TextView getTvText() {
		return tvText;
	}

	/**
	 * Null or empty text is ignored, so the text already in the inflated layout stays.
	 */
	public void setText(String text) {
		if (!TextUtils.isEmpty(text)) {
			tvText.setText(text);
		}
	}

	public TabItem(Context context) {
		super(context);
		View.inflate(context, R.layout.layout_tabitem, this);
		tvText = (TextView) findViewById(R.id.tv_item_text);
	}

	public TabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.layout_tabitem, this);
		tvText = (TextView) findViewById(R.id.tv_item_text);
		ImageView ivItemImg = (ImageView) findViewById(R.id.iv_item_img);
		Resources resources = context.getResources();
		TypedArray javaScope = resources.obtainAttributes(attrs, R.styleable.TabItem);
		String textString = javaScope.getString(R.styleable.TabItem_tabText);
		ColorStateList textColor = javaScope.getColorStateList(R.styleable.TabItem_tabTextColor);
		String tabTextHint = javaScope.getString(R.styleable.TabItem_tabTextHint);
		// When the attribute is absent, this falls back to the text view's current size in pixels,
		// so the conversion below keeps that size.
		int dimensionPixelOffset = javaScope.getDimensionPixelOffset(R.styleable.TabItem_tabTextSize, (int) tvText.getTextSize());
		int imgVisible = javaScope.getInt(R.styleable.TabItem_imgVisiblity, View.VISIBLE);
		javaScope.recycle();
		// Any value other than VISIBLE, including INVISIBLE, removes the image with GONE.
		if (imgVisible != View.VISIBLE) {
			ivItemImg.setVisibility(View.GONE);
		}
		setText(textString);
		tvText.setHint(tabTextHint);
		if (textColor != null) {
			tvText.setTextColor(textColor);
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Pixels are divided by density because setTextSize(float) takes scaled pixels; for
		// example, 48 px at density 3.0 gives 16.
		float textSize = dimensionPixelOffset / dm.density;
		tvText.setTextSize(textSize);
	}

	public void toggle() {
		setSelected(!isSelected());
	}

}
