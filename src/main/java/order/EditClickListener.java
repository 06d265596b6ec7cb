/*
 * Click handler for a bid row's edit button: it shows loading, leaves edit mode and requests the
 * tender's details, which EditCallback turns into an edit screen.
 */
package order;

import android.view.View;

import api.TenderApi;
import app.model.TenderListResponse.TenderItem;

class EditClickListener implements View.OnClickListener {

	final MyBidFragment.BidViewHolder holder;
	final TenderItem bid;

	EditClickListener(MyBidFragment.BidViewHolder holder, TenderItem bid) {
		this.holder = holder;
		this.bid = bid;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.showDefaultLoading();
		holder.fragment.exitEditMode();
		// Loading stays visible until EditCallback dismisses it on success or failure.
		TenderApi.getTenderDetail(bid.getId(), new EditCallback(this));
	}
}
