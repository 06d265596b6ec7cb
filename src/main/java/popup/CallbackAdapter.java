/*
 * Lets subclasses implement only onSelected by supplying an empty onDismissed.
 */
package popup;

/**
 * 屏蔽不用的事件
 */
public abstract class CallbackAdapter<T> implements PopupSelector.Callback<T> {

    @Override
    public void onDismissed() {

    }
}
