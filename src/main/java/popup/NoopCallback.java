/*
 * Default do-nothing callback that PopupSelector starts with until setCallback replaces it.
 */
package popup;

class NoopCallback implements PopupSelector.Callback {
    final PopupSelector owner;

    NoopCallback(PopupSelector popupSelector) {
        owner=popupSelector;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onSelected(Object o) {

    }
}
