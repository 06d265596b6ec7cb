/*
 * Hosts the crop screen. onCreate reads the source image Uri, the requested output size and the
 * destination Uri from the launching Intent, then setupViews loads a downsampled bitmap into a
 * CropScaleImageView and wires the save, discard and two rotate buttons. Saving runs on a
 * background thread and comes back through saveResult, which writes the cropped bitmap as JPEG to
 * the output Uri, sets the result and finishes.
 */
package com.lib.fentadex.common.ui.cropImage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;

import app.util.ImageUtils;
import util.IoUtils;
import app.util.ResourceIds;

import java.io.IOException;
import java.io.OutputStream;

public class CropImageUI extends Activity {
	private static final String TAG = "CropImage";
	Uri inputUri;
	Uri outputUri;
	private Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG; // 输出图片的格式  
    /**
     * These defaults are replaced in onCreate by the outputX/outputY extras before setupViews
     * passes them to the view.
     */
    private int outputX = 300; // 输出图片的宽度  
    private int outputY = 300; // 输出图片的高度  
	
	
	private void setupViews() {
		setContentView(ResourceIds.LayoutIds.activity_crop_image2);

		final CropScaleImageView view = (CropScaleImageView) findViewById(ResourceIds.ViewIds.image);
		// 获取得到了图片的Bitmap  
        Bitmap photo = null;
		try {
			// A decode failure is only printed; photo then stays null and is still wrapped and
			// handed to the view.
			photo = ImageUtils.decodeSampledBitmap(this, inputUri, 480);
		} catch (Exception e) {
			e.printStackTrace();
		}
		view.setImage(new BitmapDrawable(getResources(), photo), outputX, outputY);
		
		// 保存
		findViewById(ResourceIds.ViewIds.save).setOnClickListener(new SaveClickListener(this, view));
		// 关闭
		findViewById(ResourceIds.ViewIds.discard).setOnClickListener(new CancelClickListener(this));
		// 旋转
        findViewById(ResourceIds.ViewIds.left).setOnClickListener(new RotateLeftClickListener(this, view));
        // 旋转
        findViewById(ResourceIds.ViewIds.right).setOnClickListener(new RotateRightClickListener(this, view));
	}

	final void saveResult(Bitmap bitmap) {
			// With no output Uri the bitmap is only recycled and the activity finishes without
			// calling setResult.
			if (outputUri != null) {
				OutputStream outputStream = null;
				try {
					outputStream = getContentResolver().openOutputStream(outputUri);
					if (outputStream != null) {
						// Quality 75 applies because outputFormat is JPEG; a null stream skips
						// writing but still reaches RESULT_OK below.
						bitmap.compress(outputFormat, 75, outputStream);
					}
				} catch (IOException ex) {
					// An open failure is logged and the activity finishes with RESULT_CANCELED.
					Log.e(TAG, "Cannot open file: " + outputUri, ex);
					setResult(RESULT_CANCELED);
					bitmap.recycle();
					finish();
					return;
				} finally {
					IoUtils.closeQuietly(outputStream);
				}
				Bundle extras = new Bundle();
				// The result Intent carries the output Uri string as its action, plus an empty
				// extras bundle.
				setResult(RESULT_OK, new Intent(outputUri.toString())
						.putExtras(extras));
			}
			bitmap.recycle();
			finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		inputUri = intent.getData();
		outputY = intent.getIntExtra("outputY", 300);//如果没有传递，默认为300
		outputX = intent.getIntExtra("outputX", 300);//如果没有传递，默认为300
		setupViews();
		// outputUri is read after setupViews; nothing uses it until a save reaches saveResult.
		outputUri = (Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}
}
