/*
 * Screen for attaching a cropped photo and a remark to an order, with the upload itself left to a
 * subclass's submitUpload. Tapping the image opens PickPhotoDialog, which calls openCamera or
 * openGallery. Each result returns through onActivityResult and goes to a crop step. The crop
 * result is then shown in the image view, and imagePath is set. The camera step and showCropResult
 * both read FileUtils.getTempImagePath, so that path must name the same file across these calls.
 */
package app.dialog2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.ui.CallbackFragment;
import app.util.FileUtils;
import app.util.ImageUtils;
import app.util.UiHelper;
import com.bradatra.common.R;

import java.io.File;

public abstract class UploadPictureFragment extends CallbackFragment {

	/**
	 * Request codes that let onActivityResult tell apart the three startActivityForResult calls.
	 */
	private static final int REQUEST_CAMERA = 0x01;
	private static final int REQUEST_GALLERY = 0x02;
	private static final int REQUEST_CROP = 0x03;

	private ImageView imageView;
	private EditText remarkEdit;
	private long orderId;
	private String imagePath;

	@Override
	protected void bindData(Object data) {

	}

	@Override
	protected Object requestData() {
		return null;
	}
	
	@Override
	protected void initArguments(Bundle arguments) {
		super.initArguments(arguments);
		// orderId falls back to -1 when the argument is absent and is passed to submitUpload as
		// is.
		orderId = arguments.getLong("orderId", -1);
	}

	@Override
	protected void onScrollViewReady(ScrollView contentView) {
		remarkEdit = (EditText) contentView.findViewById(R.id.et_remark);
		imageView = (ImageView) contentView.findViewById(R.id.img);
		setClickListeners(contentView, new int[] { R.id.btn_confirm, R.id.img });
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result, such as backing out of the camera, ends the step and leaves the
		// previous image and imagePath unchanged.
		if (resultCode != Activity.RESULT_OK) return;
		switch (requestCode) {
			case REQUEST_CAMERA:
				// The capture is read back from the same temp path handed to createCameraIntent in
				// openCamera, so data is not used.
				startCrop(Uri.fromFile(new File(FileUtils.getTempImagePath())));
				break;
			case REQUEST_GALLERY:
				// A gallery pick returns the chosen image's Uri in data; a null data ends the flow
				// silently.
				if (data != null) {
					startCrop(data.getData());
				}
				break;
			case REQUEST_CROP:
				showCropResult(data);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.img) {
			showPickPhotoDialog();
		} else if (id == R.id.btn_confirm) {
			String remark = remarkEdit.getText().toString().trim();
			// At least one of image or remark is required. The remark is trimmed first, so
			// whitespace-only text counts as empty.
			if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(remark)) {
				UiHelper.toast(getActivity(), "图片或文字描述至少选填一项");
				return;
			}
			submitUpload(remark, orderId, imagePath);
		}
	}

	protected abstract void submitUpload(String remark, long orderId, String imagePath);

	private void showPickPhotoDialog() {
		PickPhotoDialog dialog = new PickPhotoDialog(this, getActivity());
		dialog.showTwoButtons(getString(R.string.pick_from_camera), getString(R.string.pick_from_file));
	}

	final void openGallery() {
		// Storage is checked before either source is opened; when it is not ready, only a toast is
		// shown.
		if (!FileUtils.isStorageReady(true)) {
			UiHelper.toastRes(getActivity(), R.string.sdcard_not_available);
		} else {
			Intent intent = UiHelper.createPickImageIntent();
			startActivityForResult(intent, REQUEST_GALLERY);
		}
	}

	final void openCamera() {
		if (!FileUtils.isStorageReady(true)) {
			UiHelper.toastRes(getActivity(), R.string.sdcard_not_available);
		} else {
			try {
				Intent intent = UiHelper.createCameraIntent(FileUtils.getTempImagePath());
				startActivityForResult(intent, REQUEST_CAMERA);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				UiHelper.toastRes(getActivity(), R.string.camera_activity_not_available);
			}
		}
	}

	private void showCropResult(Intent result) {
		// A crop result is accepted only when it carries extras. The image is reloaded from the
		// temp file through loadScaledBitmap with 480, not taken from the intent.
		if (result.getExtras() != null) {
			try {
				Bitmap bitmap = ImageUtils.loadScaledBitmap(getActivity(), Uri.fromFile(new File
						(FileUtils.getTempImagePath())), 480, 0.0f);
				imageView.setImageBitmap(bitmap);

				// imagePath is set only after the bitmap loads, so a failed load keeps the
				// previous path for submitUpload.
				imagePath = FileUtils.getTempImagePath();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void startCrop(Uri uri) {
		// The same 480 is passed for both size arguments of createCropImageIntent.
		final int param = 480;
		Intent intent = UiHelper.createCropImageIntent(getActivity(), uri, param, param, false);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	protected int getHeaderLayoutId() {
		return R.string.upload_picture_title;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.layout_upload_picture;
	}

	@Override
	protected int getLeftButtonRes() {
		return R.drawable.img_back;
	}
	
	@Override
	protected View.OnClickListener getBackClickListener() {
		// Sets the hosting activity's result to OK each time the back listener is requested,
		// before delegating to the base listener.
		getActivity().setResult(Activity.RESULT_OK);
		return super.getBackClickListener();
	}

	@NonNull
	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		// Pull-to-refresh is disabled; requestData returns null and bindData does nothing, so
		// there is nothing to refresh.
		return PullToRefreshBase.Mode.DISABLED;
	}
}
