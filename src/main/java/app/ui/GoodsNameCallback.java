/*
 * Puts the goods name chosen in the popup into the owner's goods name field.
 */
package app.ui;

import popup.CallbackAdapter;

class GoodsNameCallback extends CallbackAdapter<String> {
	final CargoPublishFragment owner;
	GoodsNameCallback(CargoPublishFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSelected(String option) {
		String value = option;
		owner.goodsNameEdit.setText(value);
	}
}
