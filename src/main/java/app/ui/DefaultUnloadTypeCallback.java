/*
 * Records the chosen unload mode code on the form owner, shows its label and writes the code into
 * the owner's cargo.
 */
package app.ui;

import app.util2.TruckLabels;
import popup.CallbackAdapter;

class DefaultUnloadTypeCallback extends CallbackAdapter<Integer> {
	final CargoPublishFragment owner;
	DefaultUnloadTypeCallback(CargoPublishFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(Integer option) {
		Integer code = option;
		owner.unloadTypeCode = code;
		owner.unloadTypeText
				.setText(TruckLabels.describeLoadUnloadMode(code));
		owner.cargo.setUnloadingType(code);
	}
}
