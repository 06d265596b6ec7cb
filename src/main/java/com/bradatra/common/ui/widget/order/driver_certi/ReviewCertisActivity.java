/*
 * Full-screen pager for a list of image URLs passed in the intent, opened at the passed position,
 * with a row of dot indicators. One indicator ImageView is created per URL, and onPageSelected
 * moves the selected drawable to the dot at the new index. Each page loads its image with
 * ImageRequest and closes the screen when tapped.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lib.xiwei.common.ui.activity.BaseFragmentActivity;
import com.fentadex.common.image.impl.ImageRequest;
import com.bradatra.common.R;
import app.pref.AppPrefs;

import java.util.ArrayList;

/**
 * 查看证件页面
 */
public class ReviewCertisActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ArrayList<String> urls;
	public static final String EXTRA_URLS = "urls";
	public static final String EXTRA_POSITION = "position";
	private LinearLayout ll_indicator;
	private Drawable normalDrawable;
	private Drawable selectedDrawable;

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_certi_images);
		// The URL list extra must be present, because it is sized and iterated without a null
		// check. A missing position defaults to 0.
		urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
		int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);

		normalDrawable = getResources().getDrawable(R.drawable.com_pic_cirle_normal);
		selectedDrawable = getResources().getDrawable(R.drawable.com_pic_cirle_select);
		for (int i = 0; i < urls.size(); i++) {
			ImageView indicator = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are in pixels, not density-independent units.
			params.leftMargin = 10;
			params.rightMargin = 10;
			indicator.setLayoutParams(params);
			if (i == position) {
				indicator.setImageDrawable(selectedDrawable);
			}
			else {
				indicator.setImageDrawable(normalDrawable);
			}
			ll_indicator.addView(indicator);
		}
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		viewPager.setAdapter(adapter);
		// Set after the adapter, so the index refers to pages that already exist.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		// Dot i matches page i because both are built from urls in the same order.
		for (int i = 0; i < ll_indicator.getChildCount(); i++) {
			if (position == i) {
				((ImageView) ll_indicator.getChildAt(i)).setImageDrawable(selectedDrawable);
			}
			else {
				((ImageView) ll_indicator.getChildAt(i)).setImageDrawable(normalDrawable);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_certis);
		initViews();
	}

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView page = new ImageView(ReviewCertisActivity.this);
			// A relative path is appended to the file-server URL directly, without inserting a
			// '/'.
			if (urls.get(position).contains("http://") || urls.get(position).contains("https://")) {
				new ImageRequest(urls.get(position), page, 0).into(ReviewCertisActivity.this);
			}
			else {
				new ImageRequest(AppPrefs.getFileServerUrl() + urls.get(position), page, 0).into(ReviewCertisActivity.this);
			}
			page.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a page acts like the back button and leaves the viewer.
					onBackPressed();
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so comparing identity is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ImageView) object).setImageBitmap(null);
			container.removeView((View) object);
		}
	}
}
