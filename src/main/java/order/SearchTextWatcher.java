package order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches as the user types; clearing the input brings the recent addresses back.
 */
class SearchTextWatcher implements TextWatcher {
    final PoiSearchFragment fragment;

    SearchTextWatcher(PoiSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.searchPoi(s.toString(), false);
    }
}
