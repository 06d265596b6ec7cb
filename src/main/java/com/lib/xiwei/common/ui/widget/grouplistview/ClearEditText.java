/*
 * Text field that shows a clear icon in its right compound-drawable slot and empties itself when
 * that icon is tapped. The icon appears when focus arrives with text present, or whenever text
 * changes to non-empty. It hides when focus is lost or the text becomes empty. onTouchEvent checks
 * each tap against the icon's area, and a static helper builds a horizontal shake animation.
 */
package com.lib.xiwei.common.ui.widget.grouplistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.lib.xiwei.common.R;

public class ClearEditText extends EditText implements
		View.OnFocusChangeListener, TextWatcher {
	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * CycleInterpolator repeats the 0 to 10 pixel move count times within the one-second duration.
	 */
	public static Animation createShakeAnimation(int count) {
		Animation tran = new TranslateAnimation(0, 10, 0, 0);
		tran.setInterpolator(new CycleInterpolator(count));
		tran.setDuration(1000);
		return tran;
	}

	private void init() {
		// Index 2 is the right drawable. One set in XML is used as the icon; otherwise the bundled
		// clear image is loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(
					R.drawable.group_icon_edit_clear);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set here to the
		// icon's intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public void shake() {
		setAnimation(createShakeAnimation(5));
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		setClearIconVisible(s.length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only checked while the icon is shown. The hit area is the icon's width just inside the
		// right padding. Example: width 600, right padding 20 and icon width 40 accept x between
		// 540 and 580 on ACTION_UP. Clearing the text fires onTextChanged, which hides the icon,
		// and the event still goes on to the base class.
		if (getCompoundDrawables()[2] != null) {
			boolean touchable = event.getAction() == MotionEvent.ACTION_UP
					&& event.getX() > getWidth() - getPaddingRight()
							- clearDrawable.getIntrinsicWidth()
					&& event.getX() < getWidth() - getPaddingRight();
			if (touchable) {
				this.setText("");
			}
		}

		return super.onTouchEvent(event);
	}

	protected void setClearIconVisible(boolean visible) {
		// Replaces only the right drawable and keeps the other three as they are.
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

}
