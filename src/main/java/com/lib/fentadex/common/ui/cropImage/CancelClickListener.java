/*
 * Click handler for the discard button: it finishes the crop activity, and no cropped image is
 * written.
 */
package com.lib.fentadex.common.ui.cropImage;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CropImageUI activity;

	CancelClickListener(CropImageUI activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
