/*
 * Adapts a list of T15List items to rows whose layout and fields depend on the type given at
 * construction, and whose background depends on itemSkip. getView builds a row only for a position
 * it has not cached. It inflates one of three layouts, fills in the title, time, info, reply count
 * or an asynchronously loaded image, then stores the row in two parallel lists. Later calls for
 * that position return the stored row and ignore convertView. setList swaps the data and empties
 * that cache.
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
import com.selmevia.appbuilder.util.DigestPass;
import com.selmevia.appbuilder.views.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class ListView_Iamge_Adapter extends BaseAdapter {
	private List<T15List> list = null;
	private Activity context = null;
	private int type = 0;// 各种类型 listview的item
	private String baseImgeUrl = "";// 图片基础链接
	private boolean isDisanfang = false;
	/**
	 * Picks the row background: 0, 1 and 2 map to t15listbg, t15listbg1 and t15listbg2; any other
	 * value keeps the background from the inflated layout.
	 */
	private int itemSkip;
	private String str_pathCache = "";

	
	/**
	 * Returns the same list object the adapter reads from; rows already cached are not rebuilt
	 * when it is changed in place.
	 */
	public List<T15List> getList() {
		return list;
	}

	/**
	 * Clears the position cache, so every row is built again from the new list.
	 */
	public void setList(List<T15List> list) {
		this.list = list;
		lstPosition.clear();
		lstView.clear();
	}

	public ListView_Iamge_Adapter(List<T15List> list, Activity context,
			int type,int itemSkip,boolean isDisanfang) {
		this.type = type;
		this.list = list;
		this.context = context;
		this.itemSkip = itemSkip;
		this.isDisanfang = isDisanfang;
		str_pathCache = Environment.getExternalStorageDirectory() + "/"
				+ context.getResources().getString(R.string.app_name)
				+ "/Cache/";
		// Server images come from the 120x120 folder, e.g. pic "a.jpg" becomes serverimgPath +
		// progCode + "/images/120x120/a.jpg"; with isDisanfang true the pic value is used as the
		// whole URL.
		baseImgeUrl = isDisanfang ? "" : T15constant.serverimgPath + T15constant.progCode + "/images/120x120/";
	}

	/**
	 * Row type codes that callers pass as type; getView switches on the same numbers.
	 */
	public static final int IMG_TITLE_DATE = 0;// IMG_TITLE_DATE

	public static final int TITLE_DATE_CONTENT = 1;// TITLE_DATE_CONTENT

	public static final int TITLE = 2;// TITLE

	public static final int TITLE_DATE = 3;// TITLE_DATE

	public static final int TITLE_CONTENT = 4;// TITLE_CONTENT

	public static final int IMG_TITLE = 5;// IMG_TITLE
	
	/**
	 * ALL has no case of its own in getView: it gets the title row, as TITLE does.
	 */
	public static final int ALL = 6;//所有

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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		LayoutInflater inflater = null;
		// Rows are looked up by position alone, so only setList makes them reflect new data.
		if (!lstPosition.contains(position)) {
			// Evicting before adding caps the cache at 41 rows: reaching 41 entries triggers
			// removal of the oldest, and the new row brings the count back to 41.
			if (lstPosition.size() > 40) {
				lstPosition.remove(0);
				lstView.remove(0);
			}
			String title = list.get(position).getTitle();
			String str_pathCache = Environment.getExternalStorageDirectory()
					+ "/"
					+ context.getResources().getString(R.string.app_name)
					+ "/Cache/";
			// Layout per type: 5 image and title; 0 image, title, info and reply count; 1 title,
			// time and info; 3 title and time; 2 title only in the plain layout; 4 title and info;
			// 7 image, title and reply count in its own layout. 6 and unlisted types get the title
			// row of 2.
			switch (type) {
			// Types 5, 0, 1, 3 and 4 all use the same image item layout; each case hides the views
			// its type does not use instead of inflating a smaller layout.
			case 5:// IMG_TITLE
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.a02_home_listview_imageitem,
						null);

				AsyncImageView asyncImageViewIMG_TITLE = (AsyncImageView) view.findViewById(R.id.ImageView);

				// The cache file is named by the DigestPass digest of the full image URL, inside
				// the app-name Cache folder on external storage.
				asyncImageViewIMG_TITLE.asyncLoadBitmapFromUrl(baseImgeUrl + list.get(position).getPic(),
						str_pathCache
								+ new DigestPass().getDigestPassWord(baseImgeUrl+ list.get(position).getPic()));// 第一个参数是URL地址，第二个参数是图片缓存路径
				TextView mTv1 = (TextView) view.findViewById(R.id.textView1);
				mTv1.setText(title); // 标题
				TextView mTv2 = (TextView) view.findViewById(R.id.textView2);
				mTv2.setVisibility(View.GONE); // 时间
				TextView mTv3 = (TextView) view.findViewById(R.id.tv_content);
				mTv3.setVisibility(View.GONE);
				break;
			case 0:
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.a02_home_listview_imageitem,
						null);
				AsyncImageView asyncImageView = (AsyncImageView) view.findViewById(R.id.ImageView);
				asyncImageView.asyncLoadBitmapFromUrl(baseImgeUrl + list.get(position).getPic(),
						str_pathCache
								+ new DigestPass().getDigestPassWord(baseImgeUrl+ list.get(position).getPic()));// 第一个参数是URL地址，第二个参数是图片缓存路径
				TextView m000 = (TextView) view.findViewById(R.id.textView1);
				m000.setText(title); // 标题
				TextView mTv000 = (TextView) view.findViewById(R.id.tv_content);
				mTv000.setText(list.get(position).getInfo()); // 内容
				TextView mTv2000 = (TextView) view.findViewById(R.id.textView2);
				mTv2000.setText(list.get(position).getPnum() + " 跟帖"); // 跟帖数
				break;
			case 1:
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.a02_home_listview_imageitem,
						null);
				AsyncImageView mAsyncImageView = (AsyncImageView) view
						.findViewById(R.id.ImageView);
				mAsyncImageView.setVisibility(View.GONE);
				TextView m1 = (TextView) view.findViewById(R.id.textView1);
				m1.setText(title); // 标题
				TextView m11 = (TextView) view.findViewById(R.id.textView2);
				m11.setText(list.get(position).getAddtime()); // 时间
				TextView m12 = (TextView) view.findViewById(R.id.tv_content);
				m12.setText(list.get(position).getInfo()); // 内容
				break;
			case 3:
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.a02_home_listview_imageitem,
						null);
				AsyncImageView mAsyncImageView3 = (AsyncImageView) view
						.findViewById(R.id.ImageView);
				mAsyncImageView3.setVisibility(View.GONE);
				TextView m2 = (TextView) view.findViewById(R.id.textView1);
				m2.setText(title); // 标题
				TextView m22 = (TextView) view.findViewById(R.id.textView2);
				m22.setText(list.get(position).getAddtime()); // 时间
				TextView m23 = (TextView) view.findViewById(R.id.tv_content);
				m23.setVisibility(View.GONE); // 内容
				break;
			// Case 2 and default share this block and end with break, so no type reaches case 4 by
			// falling through; where the default label sits does not change which values match 4
			// or 7.
			case 2:
			default:
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.a02_home_listview_item, null);
				TextView m3 = (TextView) view.findViewById(R.id.textView1);
				m3.setText(title); // 标题
				break;
			case 4:
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.a02_home_listview_imageitem,
						null);
				AsyncImageView mAsyncImageView1 = (AsyncImageView) view
						.findViewById(R.id.ImageView);
				mAsyncImageView1.setVisibility(View.GONE);
				TextView m21 = (TextView) view.findViewById(R.id.textView1);
				m21.setText(title);
				TextView m24 = (TextView) view.findViewById(R.id.textView2);
				m24.setVisibility(View.GONE);
				TextView m15 = (TextView) view.findViewById(R.id.tv_content);
				m15.setText(list.get(position).getInfo());
				break;
			// Type 7 has no named constant above; it uses its own image layout, where textView2
			// carries the reply count.
			case 7:
				inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.aaaaa02_home_listview_imageitem,
						null);
				AsyncImageView mAsyncImageViewA = (AsyncImageView) view.findViewById(R.id.ImageView);
				mAsyncImageViewA.asyncLoadBitmapFromUrl(baseImgeUrl + list.get(position).getPic(),
						str_pathCache
								+ new DigestPass().getDigestPassWord(baseImgeUrl + list.get(position).getPic()));// 第一个参数是URL地址，第二个参数是图片缓存路径
				TextView mTv1A = (TextView) view
						.findViewById(R.id.textView1);
				mTv1A.setText(title); // 标题
				TextView mTv2A = (TextView) view
						.findViewById(R.id.textView2);
				
				mTv2A.setText(list.get(position).getPnum() + " 跟帖"); // 跟帖数
				break;
			}
			// Runs after every type's layout, so the background applies to all row kinds alike.
			switch (itemSkip) {
			case 0:
				view.setBackgroundResource(R.drawable.t15listbg);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.t15listbg1);
				break;
			case 2:
				view.setBackgroundResource(R.drawable.t15listbg2);
				break;
			}
			// Stored only on the build path; the row and its position go in at the same index of
			// both lists.
			lstPosition.add(position);
			lstView.add(view);
		} else {
			view = lstView.get(lstPosition.indexOf(position));
		}
		return view;
	}

	/**
	 * Parallel caches keyed by index: lstView.get(i) is the row built for position
	 * lstPosition.get(i).
	 */
	List<Integer> lstPosition = new ArrayList<Integer>();
	List<View> lstView = new ArrayList<View>();
}
