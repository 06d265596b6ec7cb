/*
 * Reacts to the over-size checkbox by showing or hiding the actual carriage size section, setting
 * the owner's overflowState to 1 or 0 for validation, and copying the flag into cargo, which must
 * already exist.
 */
package app.ui;

import com.bradatra.common.R;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ScrollView;


class OverflowCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CargoPublishFragment owner;
	final ScrollView scrollView;

	OverflowCheckListener(CargoPublishFragment owner, ScrollView scrollView) {
		this.owner = owner;
		this.scrollView = scrollView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		scrollView.findViewById(R.id.layout_standard_overflow_state)
				.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		owner.overflowState = isChecked ? 1 : 0;
		owner.cargo.setBeyondCarriageSpecs(isChecked);
	}
}
