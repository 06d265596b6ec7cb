/*
 * Shows the user's bid list with pull-to-refresh from the top, an edit mode, and delete and edit
 * actions on each row. The first page is loaded from the tender list URL. parseList records
 * whether it came back empty, and updateEmptyState uses that flag to switch between the list and
 * an empty view. The right title button toggles the editing flag, and each row binder reads it to
 * show or hide its delete and edit buttons. Row actions go through DeleteClickListener and
 * EditClickListener, which reach back into this fragment through the view holder.
 */
package order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api2.ApiUrls;
import app.model.TenderListResponse;
import app.model.TenderListResponse.TenderItem;
import app.ui.CallbackListFragment;
import app.util.DateFormatter;
import app.util.Validator;
import callback.ListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lib.xiwei.common.ui.activity.MyFragmentActivity;
import com.bradatra.company.CompanyApplication;
import com.bradatra.company.R;
import net.ApiClient;
import ui.base.BaseListFragment.ItemBinder;

import java.util.ArrayList;

public class MyBidFragment extends CallbackListFragment<TenderItem, TenderListResponse> {
	
	/**
	 * When true, bound rows show their delete and edit buttons; only onButtonClick and
	 * exitEditMode change it.
	 */
	private boolean editing;
	/**
	 * Set by parseList and read by updateEmptyState.
	 */
	private boolean empty;
	/**
	 * Request code given to the edit screen by EditCallback and checked in onActivityResult.
	 */
	public static final int REQUEST_EDIT = 111;
	
	@Override
	protected void updateEmptyState() throws Exception {
		if (empty) {
			hideListView();
			setEmptyText(R.string.no_tender);
			setEmptyDrawable(R.mipmap.img_no_tender);
		} else {
			showListView();
			hideEmptyView();
		}
	}
	
	@Override
	protected int getTitleRes() {
		return R.string.my_add_bid;
	}

	@Override
	protected ArrayList<TenderItem> getCachedItems() {
		// Returns null, so no cached items are supplied before loading.
		return null;
	}

	@Override
	protected Mode getRefreshMode() {
		return Mode.PULL_FROM_START;
	}

	@Override
	protected int getItemLayoutRes() {
		return R.layout.layout_item_my_bid_history;
	}

	@Override
	protected void onLoadFirstPageWith(ApiClient client, ListCallback<TenderListResponse> callback) {
		client.requestUrlWithFlags(ApiUrls.tenderListUrl(), true, false, callback);
	}

	@Override
	protected ArrayList<TenderItem> parseList(TenderListResponse response) {
		ArrayList<TenderItem> items = response.getTenderItemList();
		// A null list and a list of size 0 both count as empty.
		empty = items == null || items.size() == 0;
		return items;
	}

	@Override
	protected void onItemClick3(int position, TenderItem data) {
		// Leaves edit mode before opening the detail screen, so the row buttons are hidden on
		// return.
		exitEditMode();
		new MyFragmentActivity.FragmentBuilder(getActivity(), TenderDetailFragment.class).putLong("id", data.getId()).show();
	}
	
	@Override
	protected ItemBinder<TenderItem> createViewHolder(View view) {
		return new BidViewHolder(view);
	}

	class BidViewHolder implements ItemBinder<TenderItem> {
		
		// Outer fragment, used by the item's click listeners
		final MyBidFragment fragment = MyBidFragment.this;
		private TextView tvStartCity;
		private TextView tvEndCity;
		private TextView tvBidInfo;
		private TextView tvBidTime;
		ImageView btnDelete;
		ImageView btnEdit;
		
		public BidViewHolder(View rootView) {
			tvStartCity = (TextView)rootView.findViewById(R.id.tv_start_city);
			tvEndCity = (TextView)rootView.findViewById(R.id.tv_end_city);
			tvBidInfo = (TextView)rootView.findViewById(R.id.tv_bid_info);
			tvBidTime = (TextView)rootView.findViewById(R.id.tv_bid_time);
			btnDelete = (ImageView)rootView.findViewById(R.id.img_delete);
			btnEdit = (ImageView)rootView.findViewById(R.id.img_edit);
		}
		
		@Override
		public void bind(int position, final TenderItem bid) {
			tvStartCity.setText(bid.getStart());
			tvEndCity.setText(bid.getEnd());
			// Weight and volume are divided by 100 before display; a weight of 1250 gives "12.5"
			// before Validator.trimTrailingZeros is applied.
			tvBidInfo.setText(getString(R.string.txt_bid_tender_info, Validator.trimTrailingZeros(String.valueOf(bid.getWeight() / 100.0)), Validator.trimTrailingZeros(String.valueOf(bid.getVolume() / 100.0)), bid.getFrequency()));
			tvBidTime.setText(getString(R.string.txt_bid_tender_time, DateFormatter.formatDotDate(bid.getStartTime()), DateFormatter.formatDotDate(bid.getEndTime())));
			
			// Both branches set visibility on every bind, so the buttons follow the current flag
			// after notifyDataChanged.
			if (editing) {
				btnDelete.setVisibility(View.VISIBLE);
				btnEdit.setVisibility(View.VISIBLE);
			} else {
				btnDelete.setVisibility(View.GONE);
				btnEdit.setVisibility(View.GONE);
			}
			
			// New listeners are attached on each bind, so they hold the bid that this row
			// currently shows.
			btnDelete.setOnClickListener(new DeleteClickListener(this, bid));
			btnEdit.setOnClickListener(new EditClickListener(this, bid));
		}
		
	}
	
	@Override
	protected void onButtonClick(int id) {
		switch (id) {
		case R.id.btn_right_text:
			// The first click enters edit mode and relabels the button as cancel; a second click
			// leaves edit mode.
			if (!editing) {
				editing = true;
				setRightText(R.string.cancel);
				notifyDataChanged();
			} else {
				exitEditMode();
			}
			break;
		}
	}
	
	/**
	 * Clears the editing flag, restores the edit label and rebinds the rows so their buttons hide.
	 * The row actions and item clicks call it as well.
	 */
	final void exitEditMode() {
		editing = false;
		setRightText(R.string.edit);
		notifyDataChanged();
	}
	
	@Override
	protected int getRightTextRes() {
		return R.string.edit;
	}
	
	@Override
	protected int getRightTextColor() {
		return R.color.white;
	}
	
	@Override
	protected View.OnClickListener getRightClickListener() {
		// The fragment itself is the listener for the right title text.
		return this;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Refreshes after returning from the edit screen, whatever the result code.
		case REQUEST_EDIT:
			refresh();
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Puts a 10 dp gap between rows, converted to pixels.
		setDividerHeight(CompanyApplication.dpToPx(10));
		return view;
	}

	@Override
	protected String getPageName() {
		return "my_bid";
	}

}
