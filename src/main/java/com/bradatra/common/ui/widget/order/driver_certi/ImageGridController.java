/*
 * Fills a NoScrollGridView with images from a list of full URLs or file-server paths, and opens
 * ReviewCertisActivity at the image that was tapped. addImages appends to the shared list and
 * refreshes the adapter, which builds each image's full URL when its cell is drawn.
 */
package com.bradatra.common.ui.widget.order.driver_certi;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lib.fentadex.common.ui.NoScrollGridView;
import com.fentadex.common.image.impl.ImageRequest;
import com.bradatra.common.R;
import app.pref.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class ImageGridController implements AdapterView.OnItemClickListener {

	private NoScrollGridView gridView;
	private ImageGridAdapter adapter;
	private Context context;
	private ArrayList<String> imageUrls;

	public ImageGridController(NoScrollGridView gridView, Context context) {
		this.gridView = gridView;
		this.context = context;
		imageUrls = new ArrayList<String>();
		adapter = new ImageGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * Appends without clearing or removing duplicates, so calling it twice shows both lists.
	 */
	public void addImages(List<String> images) {
		imageUrls.addAll(images);
		adapter.notifyDataSetChanged();
	}

	class ImageGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return imageUrls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid offers one.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_image, parent, false);
			}

			ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item_img);
			// 相对路径拼接文件服务器地址，必要时补上"/"
			String url;
			// contains finds a scheme anywhere in the string, not only at the start. Otherwise a
			// '/' is inserted only when neither side has one: a server URL without a trailing '/'
			// and the path 'a.jpg' give server + '/' + 'a.jpg'.
			if (imageUrls.get(position).contains("http://") || imageUrls.get(position).contains("https://")) {
				url = imageUrls.get(position);
			}
			else if (AppPrefs.getFileServerUrl().endsWith("/") || imageUrls.get(position).startsWith("/")) {
				url = AppPrefs.getFileServerUrl() + imageUrls.get(position);
			}
			else {
				url = AppPrefs.getFileServerUrl() + "/" + imageUrls.get(position);
			}
			new ImageRequest(url, imageView, 0).into(context);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, ReviewCertisActivity.class);
		// The whole list is passed, so the viewer can page through every image, starting at the
		// tapped index.
		intent.putStringArrayListExtra(ReviewCertisActivity.EXTRA_URLS, imageUrls);
		intent.putExtra(ReviewCertisActivity.EXTRA_POSITION, position);
		context.startActivity(intent);
	}

}
