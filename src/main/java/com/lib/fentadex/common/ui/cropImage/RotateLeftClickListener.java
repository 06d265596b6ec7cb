/*
 * Click handler that turns the crop view's image by -90 degrees, then asks the view to redraw.
 */
package com.lib.fentadex.common.ui.cropImage;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener {
	final CropImageUI activity;
	final CropScaleImageView view;

	RotateLeftClickListener(CropImageUI activity, CropScaleImageView view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.rotate(-90);
		view.invalidate();
	}
}
