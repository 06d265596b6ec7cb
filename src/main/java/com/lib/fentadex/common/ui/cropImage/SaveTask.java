/*
 * Runnable that crops the current image from the view and passes the bitmap to the activity's
 * saveResult.
 */
package com.lib.fentadex.common.ui.cropImage;

import android.graphics.Bitmap;

class SaveTask implements Runnable {
	final SaveClickListener listener;

	SaveTask(SaveClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Bitmap bitmap = listener.view.getCropImage();
		listener.activity.saveResult(bitmap);
	}
}
