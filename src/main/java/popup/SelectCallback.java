/*
 * Bridges PopupSelector's key-based callback to SelectPopup's value callback: the selected key is
 * looked up in valueMap and the mapped value is forwarded to callback2.
 */
package popup;

class SelectCallback implements PopupSelector.Callback<String> {
    final SelectPopup owner;

    SelectCallback(SelectPopup selectPopup) {
        owner=selectPopup;
    }

    @Override
    public void onDismissed() {
        if(owner.getCallback2()!=null){
            owner.getCallback2().onDismissed();
        }
    }

    @Override
    public void onSelected(String key) {
        if(owner.getCallback2()!=null && owner.valueMap!=null){
            Object value= owner.valueMap.get(key);
            owner.getCallback2().onSelected(value);
        }
    }
}
