/*
 * Feeds a grid with one cell per T15_XCList entry, each showing the trimmed name and an image
 * loaded asynchronously into an AsyncImageView backed by a local cache file. Built cells are kept
 * in two parallel lists keyed by position and returned again in place of the recycled convertView.
 * The oldest is evicted once more than 40 are held.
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
import com.selmevia.appbuilder.pojo.T15_XCList;
import com.selmevia.appbuilder.util.DigestPass;
import com.selmevia.appbuilder.views.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class GridView_base_Adapter extends BaseAdapter {
	private List<T15_XCList> list = null;
	private Activity context = null;
	private String baseImgeUrl = "";
	private boolean isDisanfang = false;
	private String str_pathCache = "";


	public GridView_base_Adapter(List<T15_XCList> list, Activity context,boolean isDisanfang) {
		this.list = list;
		this.context = context;
		this.isDisanfang = isDisanfang;
		str_pathCache = Environment.getExternalStorageDirectory() + "/"
				+ context.getResources().getString(R.string.app_name)+ "/Cache/";
		// When isDisanfang is true the pic value is used as the whole URL; otherwise it is a file
		// name, e.g. "a.jpg" becomes serverimgPath + progCode + "/images/a.jpg".
		baseImgeUrl = isDisanfang ? "" : T15constant.serverimgPath + T15constant.progCode + "/images/";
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
			// The check runs before adding, so the cache tops out at 41 cells: at 41 one is
			// dropped, and the new cell brings the count back to 41.
			if (lstPosition.size() > 40) {
				lstPosition.remove(0);
				lstView.remove(0);
			}
			String str_pathCache = Environment.getExternalStorageDirectory() + "/"
					+ context.getResources().getString(R.string.app_name)
					+ "/Cache/";
			inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.a04_imglist_girdview_item, null);
			String title = list.get(position).getBname().trim();
			TextView mTv1 = (TextView) view.findViewById(R.id.textView);
			mTv1.setText(title); // 栏目名

			AsyncImageView asyncImageView = (AsyncImageView) view
					.findViewById(R.id.imageView);
			// The cache file is named by the DigestPass digest of the full image URL, inside the
			// app-name Cache folder on external storage.
			asyncImageView.asyncLoadBitmapFromUrl(baseImgeUrl
					+ list.get(position).getBpic(),
					str_pathCache
							+ new DigestPass().getDigestPassWord(baseImgeUrl+ list.get(position).getBpic()));//第一个参数是URL地址，第二个参数是图片缓存路径
			lstPosition.add(position);
			lstView.add(view);
		} else {
			view = lstView.get(lstPosition.indexOf(position));
		}
		return view;
	}

	/**
	 * Parallel lists: lstView.get(i) is the cell built for lstPosition.get(i), so both must change
	 * together.
	 */
	List<Integer> lstPosition = new ArrayList<Integer>();
	List<View> lstView = new ArrayList<View>();

}
