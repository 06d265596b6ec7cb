/*
 * Click handler for saving: it starts a new thread running SaveTask, which crops the image and
 * hands the result to the activity.
 */
package com.lib.fentadex.common.ui.cropImage;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final CropImageUI activity;
	final CropScaleImageView view;

	SaveClickListener(CropImageUI activity, CropScaleImageView view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		new Thread(new SaveTask(this)).start();
	}

}
