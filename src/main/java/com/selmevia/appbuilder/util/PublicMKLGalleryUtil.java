/*
 * Fetches a list of image items on a background thread and builds a swipeable card gallery from
 * them. GalleryInit posts sourceID, sourceType and a page size to the given URL, or to
 * disangfangshujuyuan when that is not null. The handler, created on the calling thread, receives
 * the response string as message 1. On a usable response, viewFilpperInit parses it into list. A
 * second thread then downloads every image missing from the external-storage cache, and
 * handler.post returns to the handler's thread to run setListAdapter. The list and handler fields
 * are shared by these steps, so GalleryInit must run first.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selmevia.appbuilder.ET47825620ER763.A04_ImgInfoHtmlActivity;
import com.selmevia.appbuilder.ET47825620ER763.A04_ImgInfoHtml_Disanfang_Activity;
import com.selmevia.appbuilder.ET47825620ER763.R;
import com.selmevia.appbuilder.pojo.MKLCard;
import com.selmevia.appbuilder.pojo.T15List;
import com.selmevia.appbuilder.views.MKLGallery;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 顶部图片切换工具类
 */
public class PublicMKLGalleryUtil extends PublicListViewUtil{
	/**
	 * Created in GalleryInit, before either worker thread starts. postUrl sends to it and the
	 * image thread posts to it, so both depend on it existing.
	 */
	private Handler handler = null;
	private List<T15List> list = null;
	private Map<String, String> map = null;
	private ArrayList<MKLCard> list_card = new ArrayList<MKLCard>();
	public final int GETDATA = 0, REFRESHDATA = 2;

	
	public void GalleryInit(final Activity context,final RelativeLayout listViewllg, 
			final MKLGallery fg,String url, final String sourceID, String sourceType,
			final int contentPageNavBackgroundImage,final String disangfangshujuyuan,final String xiangxiyeUrl) {
		// The no-argument Handler binds to the looper of the thread calling GalleryInit. Both
		// handleMessage and the runnable posted after DownPic run there, which is why view work is
		// safe in them when GalleryInit is called from an activity.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					String resultStr = msg.getData().getString("html");
					// A null, empty or "error" response is treated as a network failure. Only a
					// toast is shown and no gallery is built.
					if (resultStr == null || resultStr.equals("error")
							|| resultStr.equals("")) {
						Toast.makeText(context,
								context.getResources().getString(R.string.netWorkError),
								Toast.LENGTH_SHORT).show();
					} else {
						viewFilpperInit(fg, context,listViewllg, resultStr, sourceID,
								contentPageNavBackgroundImage,disangfangshujuyuan,xiangxiyeUrl);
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
		map.put("pageSize", "5");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A non-null disangfangshujuyuan replaces url as the endpoint. In DownPic the same
				// value makes each pic a full URL.
				postUrl(map, disangfangshujuyuan==null?url:disangfangshujuyuan, GETDATA, context);
			}
		}).start();

	}
	
	private void postUrl(Map<String, String> map, String url,
			int GetType, Activity context) {
		JsonUtil jsonUtil = new JsonUtil();
		// This call blocks on the network, so postUrl is only called from a worker thread.
		// Whatever string comes back, null included, is forwarded to the handler.
		String res = jsonUtil.t15CheckNetAndgetHttpJsonAndSaveSD(context,url, map,false);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("html", res);
		msg.setData(bundle);
		// 1 is the only what value handleMessage acts on.
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	private void viewFilpperInit(final MKLGallery fg, final Activity context,
			final RelativeLayout listViewllg, String resultStr, final String sourceID, 
			final int contentPageNavBackgroundImage,final String disangfangshujuyuan,final String xiangxiyeUrl) {
		// listOf is inherited from PublicListViewUtil. A null result ends the flow here with no
		// toast, and listViewllg stays visible.
		list = listOf(context, resultStr);
		if (list == null) {
			return;
		}
		// 读取图片
		new Thread(new Runnable() {

			@Override
			public void run() {
				// DownPic downloads each missing image in turn on this thread. Only after all of
				// them finish is setListAdapter posted back, because it touches views.
				DownPic(context,disangfangshujuyuan);
				handler.post(new Runnable() {

					@Override
					public void run() {
						setListAdapter(fg, context, listViewllg, sourceID,contentPageNavBackgroundImage,disangfangshujuyuan, xiangxiyeUrl);
					}
				});
			}
		}).start();
	}
	private void DownPic(Context context, String disangfangshujuyuan) {
		// The cache path is the external storage root, then the app name, then /Cache/. Each file
		// is named by the digest of its pic string, and setListAdapter reads it back the same way.
		String str_path2 = Environment.getExternalStorageDirectory() + "/"
				+ context.getResources().getString(R.string.app_name)
				+ "/Cache/";
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getPic() != null
						&& !"".equals(list.get(i).getPic())) {
					Bitmap bit = BitmapFactory.decodeFile(str_path2
							+ new DigestPass().getDigestPassWord(list.get(i)
									.getPic()));
					// The network is used only when the cached file is absent or cannot be
					// decoded, so a cached image skips the download.
					if (bit == null) {
						try {
							final URL aryURI;
							// For a third-party source, pic is used as a full URL. Otherwise it is
							// a file name appended to the fixed image base path.
							if (disangfangshujuyuan != null) {
								aryURI = new URL(list.get(i).getPic());
							} else {
								aryURI = new URL(
										"http://img.customer.example/app/ET47825620ER763/images/"
												+ list.get(i).getPic());
							}
							URLConnection conn = aryURI.openConnection();
							conn.connect();
							InputStream is = conn.getInputStream();
							Bitmap bm = BitmapFactory.decodeStream(is);
							is.close();
							CommonUtils.createDir(str_path2);
							CommonUtils.saveFile(
									bm,
									new DigestPass().getDigestPassWord(list
											.get(i).getPic()), str_path2);
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}

			}
		}

	}
	
	/**
	 * A decodable cached bitmap gives a card. An item with no pic gets the muyoutupian
	 * placeholder. An item whose pic still cannot be decoded gets no card; shown keeps the item
	 * of each card, in card order.
	 */
	public void setListAdapter(final MKLGallery fg, final Activity context,
			RelativeLayout listViewllg,final String sourceID, final int contentPageNavBackgroundImage,
			final String disangfangshujuyuan,final String xiangxiyeUrl) {
		String str_path2 = Environment.getExternalStorageDirectory() + "/"
				+ context.getResources().getString(R.string.app_name)
				+ "/Cache/";
		Bitmap bit = null;
		final List<T15List> shown = new ArrayList<T15List>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Decodes the same digest-named file that DownPic wrote, so a download that failed
				// shows up here as null.
				bit = BitmapFactory.decodeFile(str_path2
						+ new DigestPass().getDigestPassWord(list.get(i)
								.getPic()));
				if (bit != null) {
					list_card.add(new MKLCard(bit, list.get(i).getTitle()));
					shown.add(list.get(i));
				} else {
					if (list.get(i).getPic() == null
							|| "".equals(list.get(i).getPic())) {
						bit = BitmapFactory
								.decodeResource(
										context.getResources(),
										R.drawable.muyoutupian);
						list_card.add(new MKLCard(bit, list.get(i).getTitle()));
						shown.add(list.get(i));
					}
				}

			}
			fg.setMKLCardList(list_card);
			// listViewllg is hidden only after the cards are handed to the gallery, and only when
			// list is not null.
			listViewllg.setVisibility(View.GONE);
			fg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The current card position is used as the index into shown.
					int i = fg.getCurrent();
					Bundle bundle = new Bundle();
					bundle.putString("iid", shown.get(i).getIid());
					bundle.putString("sourceID", sourceID);
					bundle.putInt("contentPageNavBackgroundImage",contentPageNavBackgroundImage);
					Intent intent;
					// A non-null xiangxiyeUrl opens the third-party detail activity and also
					// passes that URL under "url". Otherwise the standard detail activity gets
					// only iid, sourceID and the background value.
					if(xiangxiyeUrl!=null){
						intent = new Intent(context,
								A04_ImgInfoHtml_Disanfang_Activity.class);
						bundle.putString("url", xiangxiyeUrl);
					}else{
						intent = new Intent(context,
								A04_ImgInfoHtmlActivity.class);
					}
					// The detail screen receives everything inside one Bundle extra keyed
					// "bundle".
					context.startActivity(intent.putExtra("bundle",
									bundle));
				}
			});
		}

	}
}
