/*
 * Base for list-type detail panels: setNetData hands a List to setItems, which copies it into the
 * panel's own items list. The inner adapter inflates getItemLayoutId rows and delegates each one
 * to bindItem.
 */
package orderpanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bradatra.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于订单详情列表类型的面板基类
 */
public abstract class ListPanel<T, NET_DATA> extends BasePanel implements AdapterView.OnItemClickListener {

	protected List<T> items = new ArrayList<T>();

	private ItemAdapter adapter;


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public int getLayoutId() {
		// Returns 0, so subclasses supply the real layout, which must contain a ListView with id
		// lv_driver_info for initView.
		return 0;
	}

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
			}
			// bindItem runs for new and recycled rows alike, so it should set every field of the
			// row.
			bindItem(position, items.get(position), convertView);
			return convertView;
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		ListView listView = (ListView) view.findViewById(R.id.lv_driver_info);
		adapter = new ItemAdapter();
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	protected abstract int getItemLayoutId();

	protected abstract void bindItem(int position, T data, View itemView);

	protected void setItems(List<T> items) {
		// A null list keeps the current items yet still refreshes the adapter; a non-null list is
		// copied in, so later changes to the caller's list are not seen. The adapter exists only
		// after initView.
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		adapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void bindData(Object data) {
		setItems((List<T>) data);
	}
}
