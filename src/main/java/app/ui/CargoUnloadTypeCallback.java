/*
 * Applies a chosen unload mode to the form owner for loaded orders: it stores the code, shows the
 * mode's label and writes the code into the owner's cargo.
 */
package app.ui;

import app.util2.TruckLabels;
import popup.CallbackAdapter;

class CargoUnloadTypeCallback extends CallbackAdapter<Integer> {
	final CargoPublishFragment owner;
	CargoUnloadTypeCallback(CargoPublishFragment owner) {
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
