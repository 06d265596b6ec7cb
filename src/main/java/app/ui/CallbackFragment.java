package app.ui;

import co.ApiResponse;

/**
 * The name under which most detail pages extend BaseDetailFragment; it adds nothing.
 */
public abstract class CallbackFragment<T extends ApiResponse> extends BaseDetailFragment<T> {
}
