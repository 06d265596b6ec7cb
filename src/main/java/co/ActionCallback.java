package co;

import callback.ListCallback;

/**
 * Callback of a request that changes something on the server (publish, cancel, confirm ...).
 */
public abstract class ActionCallback<T> extends ListCallback<T> {
}
