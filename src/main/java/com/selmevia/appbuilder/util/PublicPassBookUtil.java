/*
 * Loads items for a grid on a worker thread and opens a detail screen when an item is tapped.
 * girdViewInit creates a handler on the calling thread and posts sourceID and sourceType to url.
 * postUrl returns the response as message 1, and a usable response goes to gridViewInit.
 * gridViewInit parses it into list and binds a PassBook_base_Adapter. The click listener reads
 * list by grid position, so list must stay the list the adapter was built from.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selmevia.appbuilder.ET47825620ER763.A04_ImgInfoHtmlActivity;
import com.selmevia.appbuilder.ET47825620ER763.R;
import com.selmevia.appbuilder.adapter.PassBook_base_Adapter;
import com.selmevia.appbuilder.pojo.T15List;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * PassBook网格工具类
 */
public class PublicPassBookUtil extends PublicListViewUtil {
	private PassBook_base_Adapter adapter;
	private Handler handler = null;
	private List<T15List> list = null;
	private Map<String, String> map = null;
	public final int GETDATA = 0, REFRESHDATA = 2;

	public void girdViewInit(final Activity context,
			final RelativeLayout listViewllg, final GridView gridView,
			final String url, final String sourceID, final String sourceType,
			final int contentPageNavBackgroundImage) {
		handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					String resultStr = msg.getData().getString("html");
					// A null, empty or "error" response shows only a toast. listViewllg stays
					// visible and no adapter is set.
					if (resultStr == null || resultStr.equals("error")
							|| resultStr.equals("")) {
						Toast.makeText(context,
								context.getResources().getString(R.string.netWorkError),
								Toast.LENGTH_SHORT).show();
					} else {
						gridViewInit(gridView, context, listViewllg, resultStr, sourceID,
								sourceType,contentPageNavBackgroundImage);
					}
					break;
				default:
					break;
				}
			}
		};

		map = new HashMap<String, String>();
		map.put("sourceID", sourceID);
		map.put("sourceType", sourceType);
		new Thread(new Runnable() {

			@Override
			public void run() {
				postUrl(map, url, GETDATA, context);
			}
		}).start();
	}

	private void postUrl(Map<String, String> map, String url, int GetType,
			Activity context) {
		JsonUtil jsonUtil = new JsonUtil();
		String res = jsonUtil.t15CheckNetAndgetHttpJsonAndSaveSD(context, url,
				map, false);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("html", res);
		msg.setData(bundle);
		msg.what = 1;
		handler.sendMessage(msg);
	}

	private void gridViewInit(GridView gridView, final Activity context,
			RelativeLayout listViewllg, String resultStr, final String sourceID,
			final String sourceType, final int contentPageNavBackgroundImage) {
		// listViewllg is hidden before parsing. If listOf returns null, the grid is left without
		// an adapter but the view is still hidden.
		listViewllg.setVisibility(View.GONE);
		list = listOf(context, resultStr);
		if (list == null) {
			return;
		}
		adapter = new PassBook_base_Adapter(list, context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The numeric id is turned into a string, because the detail activity reads "iid"
				// as a string.
				bundle.putString("iid", "" + list.get(position).getId());
				bundle.putString("sourceID", sourceID);
				bundle.putInt("contentPageNavBackgroundImage",
						contentPageNavBackgroundImage);
				// Only sourceType "video" or "passbook" adds a flag with value 1. Any other type
				// adds neither flag.
				if ("video".equals(sourceType)) {
					bundle.putInt("video", 1);
				}
				if ("passbook".equals(sourceType)) {
					bundle.putInt("passbook", 1);
				}
				// Every item opens A04_ImgInfoHtmlActivity, with the bundle passed as the "bundle"
				// extra.
				Intent intent = new Intent(context,
						A04_ImgInfoHtmlActivity.class);
				context.startActivity(intent.putExtra("bundle", bundle));
			}

		});
	}

}
