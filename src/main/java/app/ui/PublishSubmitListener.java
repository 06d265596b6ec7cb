/*
 * Back-button listener that copies the form into the fragment's cargo through stopLoading. It then
 * returns the cargo under EXTRA_CARGO with result code -1, which is Activity.RESULT_OK, and
 * finishes the activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

class PublishSubmitListener implements View.OnClickListener {
    final CargoPublishFragment2 fragment;

    PublishSubmitListener(CargoPublishFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.stopLoading();
        Intent data = new Intent();
        data.putExtra(CargoPublishFragment2.EXTRA_CARGO, this.fragment.cargo);
        this.fragment.getActivity().setResult(-1, data);
        this.fragment.getActivity().finish();
    }
}
