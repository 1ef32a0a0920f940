/*
 * Drives a paged pull-to-refresh list. getData asks for ten items on a worker thread, and the
 * handler applies them on the main thread. INIT and REF replace the list and the adapter, ADD
 * appends, and ERROR carries the failed mode in arg1. pageIndex is the next page index to request
 * and moves only in the handler after a page arrives, so a failed load leaves it as it was. Item
 * clicks open a detail activity with the row's fields in a bundle.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selmevia.appbuilder.ET47825620ER763.A04_ImgInfoHtmlActivity;
import com.selmevia.appbuilder.ET47825620ER763.A04_ImgInfoHtml_Disanfang_Activity;
import com.selmevia.appbuilder.ET47825620ER763.R;
import com.selmevia.appbuilder.adapter.ListView_Iamge_Adapter;
import com.selmevia.appbuilder.pojo.T15List;
import com.selmevia.appbuilder.pojo.T15ListView;
import com.selmevia.appbuilder.views.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * JSON 列表式列表工具类：每页十条，下拉刷新，底部加载更多
 */
public class PublicListViewUtil {

	/**
	 * 初始化、刷新、添加、网络错
	 */
	private static final int INIT = 0, REF = 1, ADD = 2, ERROR = 3;

	/**
	 * Worker threads post every result here, so it is created before the first getData.
	 */
	private Handler handler = null;

	/**
	 * 整页索引
	 */
	private int pageIndex = 0;

	private List<T15List> listViewList = null;

	private ListView_Iamge_Adapter listAdapter = null;

	private Activity context;
	private String url, sourceID, sourceType;
	private int type, itemSkip;
	private boolean isDisanfang;

	public void ListViewInit(final Activity context, final MyListView listView,
			final RelativeLayout loadingView, String url, final String sourceID,
			String sourceType, int type, int itemSkip,
			final int contentPageNavBackgroundImage, String disangfangshujuyuan,
			final String xiangxiyeUrl) {
		this.context = context;
		// 有第三方数据源时用它作请求地址
		this.url = disangfangshujuyuan == null ? url : disangfangshujuyuan;
		this.sourceID = sourceID;
		this.sourceType = sourceType;
		this.type = type;
		this.itemSkip = itemSkip;
		this.isDisanfang = disangfangshujuyuan != null;
		loadingView.setVisibility(View.VISIBLE);

		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == ERROR) {
					Toast.makeText(context, context.getResources().getString(R.string.netWorkError),
							Toast.LENGTH_SHORT).show();
					// 收起刷新头或底部；首次加载则显示空列表，可下拉重试
					if (msg.arg1 == REF) {
						listView.onRefreshComplete();
					} else if (msg.arg1 == ADD) {
						listView.onFenyeComplete();
					} else {
						// A failed first load becomes an empty INIT page, so the adapter is still
						// set and the loading view hidden; arg1 0 then hides the footer.
						sendMessage(obtainMessage(INIT, 0, 0, new ArrayList<T15List>()));
					}
					return;
				}
				List<T15List> page = (List<T15List>) msg.obj;
				// Trace: INIT or REF sets it to 1, and each ADD adds one, so after INIT and two
				// more pages the next request asks for index 3.
				pageIndex = (msg.what == ADD ? pageIndex : 0) + 1;
				if (msg.what == ADD) {
					// ADD relies on listViewList and listAdapter having been set by an earlier
					// INIT or REF.
					listViewList.addAll(page);
					listAdapter.notifyDataSetChanged();
				} else {
					// 初始化或下拉刷新之后
					listViewList = page;
					listAdapter = new ListView_Iamge_Adapter(listViewList, context,
							PublicListViewUtil.this.type, PublicListViewUtil.this.itemSkip, isDisanfang);
					listView.setAdapter(listAdapter);
					if (msg.what == REF) {
						listView.fenYeReset();
						listView.onRefreshComplete();
					}
					loadingView.setVisibility(View.GONE);
				}
				// 不满一页时隐藏底部
				if (msg.arg1 >= 10) {
					// arg1 is the item count from getData: a page of 10 keeps the footer for
					// another ADD, and a page of 7 hides it.
					listView.onFenyeComplete();
				} else {
					listView.fenYeGone();
				}
			}
		};

		listView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData(REF);// 下拉刷新
			}
		});
		listView.setLastItemOnclickLinsner(new MyListView.RefreshListViewLastItemOnclickLinsner() {
			@Override
			public void onRefresh() {
				getData(ADD);// 点击加载
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// 列表有一个下拉头部
				T15List item = listViewList.get(position - 1);
				Bundle bundle = new Bundle();
				bundle.putString("iid", item.getIid());
				bundle.putString("sourceID", sourceID);
				bundle.putInt("contentPageNavBackgroundImage", contentPageNavBackgroundImage);
				bundle.putString("title", item.getTitle());
				bundle.putString("Pnum", item.getPnum());
				Intent intent;
				// A non-null xiangxiyeUrl opens A04_ImgInfoHtml_Disanfang_Activity and adds the
				// url to the bundle; otherwise A04_ImgInfoHtmlActivity gets the bundle without it.
				if (xiangxiyeUrl != null) {
					intent = new Intent(context, A04_ImgInfoHtml_Disanfang_Activity.class);
					bundle.putString("url", xiangxiyeUrl);
				} else {
					intent = new Intent(context, A04_ImgInfoHtmlActivity.class);
				}
				context.startActivity(intent.putExtra("bundle", bundle));
			}
		});
		getData(INIT);
	}

	/**
	 * The list of a reply; null, after the network-error toast, when the reply holds none (an error
	 * page, say).
	 */
	static List<T15List> listOf(Activity context, String resultStr) {
		T15ListView listInfo;
		try {
			listInfo = new Gson().fromJson(resultStr, T15ListView.class);
		} catch (JsonParseException e) {
			listInfo = null;
		}
		if (listInfo == null || listInfo.getList() == null) {
			Toast.makeText(context, context.getResources().getString(R.string.netWorkError),
					Toast.LENGTH_SHORT).show();
			return null;
		}
		return listInfo.getList();
	}

	/**
	 * 获取数据
	 * @param what INIT 普通加载	REF 下拉刷新	ADD 加载更多
	 */
	private void getData(final int what) {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("sourceID", sourceID);
		map.put("sourceType", sourceType);
		map.put("pageSize", "10");
		// 初始化和下拉刷新取第一页；页码只在取到之后前移
		map.put("pageIndex", (what == ADD ? pageIndex : 0) + "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A network failure, unparsable text, or a reply with no list (which makes page
				// null so that size throws) all land in the catch and become ERROR.
				try {
					String res = new JsonUtil().t15CheckNetAndgetHttpJsonAndSaveSD(context, url, map, false);
					List<T15List> page = new Gson().fromJson(res, T15ListView.class).getList();
					// arg1 carries the page size for the footer check, and obj carries the items
					// themselves.
					handler.sendMessage(handler.obtainMessage(what, page.size(), 0, page));
				} catch (Exception e) {
					// The failed mode travels in arg1, so the handler can close the refresh
					// header, close the footer, or fall back to an empty first page.
					handler.sendMessage(handler.obtainMessage(ERROR, what, 0));
				}
			}
		}).start();
	}
}
