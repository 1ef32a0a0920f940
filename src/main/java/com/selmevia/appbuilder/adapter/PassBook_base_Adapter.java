/*
 * Feeds a grid of T15List items, each cell showing the trimmed title and an image from the
 * server's images folder for this progCode, loaded through AsyncImageView. Cells are built once
 * per position and kept in two parallel lists. The oldest is evicted once more than 40 are held,
 * and cached cells are returned in place of convertView.
 */
package com.selmevia.appbuilder.adapter;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmevia.appbuilder.ET47825620ER763.R;
import com.selmevia.appbuilder.ET47825620ER763.T15constant;
import com.selmevia.appbuilder.pojo.T15List;
import com.selmevia.appbuilder.views.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class PassBook_base_Adapter extends BaseAdapter {
	private List<T15List> list = null;
	private Activity context = null;
	public PassBook_base_Adapter(List<T15List> list, Activity context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		LayoutInflater inflater = null;
		if (!lstPosition.contains(position)) {
			
			// Evicting before adding keeps at most 41 cells.
			if(lstPosition.size()>40){
				lstPosition.remove(0);
				lstView.remove(0);
			}
			String str_pathCache = Environment.getExternalStorageDirectory() + "/"
					+ context.getResources().getString(R.string.app_name)
					+ "/Cache/";
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.a04_imglist_girdview_passbook_item, null);
			
			String title = list.get(position).getTitle().trim();
			TextView mTv1 = (TextView) view.findViewById(R.id.textView);
			mTv1.setText(title); // 栏目名

			AsyncImageView asyncImageView = (AsyncImageView) view
					.findViewById(R.id.imageView);
			// There is no isDisanfang switch here: the URL is always serverimgPath + progCode +
			// "/images/" + pic, and the cache path is the Cache folder followed by that same URL
			// rather than a digest of it.
			asyncImageView.asyncLoadBitmapFromUrl(T15constant.serverimgPath + T15constant.progCode + "/images/"
					+ list.get(position).getPic(),
					 str_pathCache
									+ T15constant.serverimgPath + T15constant.progCode + "/images/"
									+ list.get(position).getPic());//第一个参数是URL地址，第二个参数是图片缓存路径
			lstPosition.add(position);
			lstView.add(view);
		} else {
			view = lstView.get(lstPosition.indexOf(position));
		}
		return view;
	}
	/**
	 * lstView.get(i) is the cell built for position lstPosition.get(i); both lists change
	 * together.
	 */
	List<Integer> lstPosition = new ArrayList<Integer>();
	List<View> lstView = new ArrayList<View>();
	
}
