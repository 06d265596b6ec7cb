/*
 * Click handler for a bid row's delete button: it shows loading, leaves edit mode and asks
 * TenderApi to delete the bid, and DeleteCallback finishes the flow.
 */
package order;

import android.view.View;

import api.TenderApi;
import app.model.TenderListResponse.TenderItem;

class DeleteClickListener implements View.OnClickListener {
	final MyBidFragment.BidViewHolder holder;
	final TenderItem bid;

	DeleteClickListener(MyBidFragment.BidViewHolder holder, TenderItem bid) {
		this.holder = holder;
		this.bid = bid;
	}

	@Override
	public void onClick(View v) {
		holder.fragment.showDefaultLoading();
		holder.fragment.exitEditMode();
		// Loading stays visible until DeleteCallback dismisses it.
		TenderApi.deleteTender(bid.getId(), new DeleteCallback(this));
	}
}
