/*
 * Photo-source chooser for UploadPictureFragment. Position 0 starts the fragment's camera flow and
 * position 1 its gallery flow, matching the button order given to showTwoButtons. Any other
 * position, and cancelling, do nothing.
 */
package app.dialog2;

import android.content.Context;

class PickPhotoDialog extends OptionDialog {
    final UploadPictureFragment uploadFragment;

    PickPhotoDialog(UploadPictureFragment uploadFragment, Context context) {
        super(context);
        this.uploadFragment = uploadFragment;
    }

    @Override
    public void onOptionSelected(int pos) {
        switch (pos) {
            case 0:
                uploadFragment.openCamera();
                break;
            case 1:
                uploadFragment.openGallery();
                break;
        }
    }

    @Override
    public void onCancelOption() {

    }
}
