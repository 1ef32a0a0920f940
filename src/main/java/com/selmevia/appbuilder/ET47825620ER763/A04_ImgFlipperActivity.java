/*
 * Shows a swipeable gallery of images with captions, loaded from a remote endpoint. onCreate reads
 * the title, id, optional url, background and "disanfang" type from the intent. It then posts the
 * id on a worker thread, and postUrl hands the reply to the main-thread handler as message 1.
 * callBackUI parses the reply with Gson and builds one WebView page per item, each wrapping that
 * item's picture in generated HTML. It then installs them in a ViewPager through MyAdapter. The
 * page counter and caption follow the selected page, and a tap on the bottom bar shows or hides
 * the caption panel.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selmevia.appbuilder.pojo.T15XCInfo;
import com.selmevia.appbuilder.pojo.T15XCInfo_list;
import com.selmevia.appbuilder.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A04_ImgFlipperActivity extends Activity {
	
	private AlertDialog alertDialog;
	private Handler handler = null;
	/**
	 * Parsed items; index i here matches page i in lists.
	 */
	private List<T15XCInfo_list> list=null;
	private String str_path2 = null;
	
	private RelativeLayout dianji = null;
	private LinearLayout wenben = null;
	private ImageView imageView = null;
	private TextView yeshu = null;
	private TextView neirong = null;
	
	private TextView titletext = null;
	private String url = null;
	
	private Map<String, String> map = null;
	
	private String title =null;
	private ViewPager pager = null;
	/**
	 * One inflated WebView page per parsed item, in the same order as list.
	 */
	private List<View> lists = new ArrayList<View>();
	/**
	 * When 1, each item's getPics value is used directly as the image src. Any other value appends
	 * it to a fixed image folder URL.
	 */
	private int type = 0;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a04_imgflipper);
		type = getIntent().getIntExtra("disanfang", 0);
		
		Bundle bundle1 = getIntent().getExtras();
		
		RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.llbgasd);
		int bgImage = bundle1.getInt("contentPageNavBackgroundImage", 0);
		if (bgImage != 0) {
			titlelayout.setBackgroundResource(bgImage);
		}
		
		pager = (ViewPager)findViewById(R.id.viewpager);
		
		dianji = (RelativeLayout) findViewById(R.id.nidong);
		wenben = (LinearLayout) findViewById(R.id.wenben);
		
		// Alpha 128 of 255 gives a roughly half-transparent black behind the bar and caption.
		dianji.setBackgroundColor(Color.argb(128, 0, 0, 0));
		wenben.setBackgroundColor(Color.argb(128, 0, 0, 0));
		imageView = (ImageView) findViewById(R.id.imageaaaaaaaaaaaaa);
		yeshu= (TextView) findViewById(R.id.yeshu);
		neirong = (TextView) findViewById(R.id.texts);
		titletext = (TextView) findViewById(R.id.titletext);
		
		
		Bundle bundle = getIntent().getExtras();
		title=bundle.getString("Title");
		titletext.setText(title);
		
		String temp  = getIntent().getStringExtra("url");
		
		// A missing or empty url extra falls back to the built-in picture endpoint.
		if (temp != null && !"".equals(temp)) {
			url = temp;
		} else {
			url = "http://appapi.newsportal.example/API/v10/GetPicInfo.ashx";
		}
		
		str_path2=Environment.getExternalStorageDirectory()+ "/"+getResources().getString(R.string.app_name)+"/PrePic/";
	
		// Both are hidden until pages exist; callBackUI shows the bar, and taps toggle the
		// caption.
		wenben.setVisibility(View.GONE);
		dianji.setVisibility(View.GONE);
		
		imageView.setImageResource(R.drawable.widget_btn_prev_page);
		 dianji.setOnClickListener(new View.OnClickListener() {					//点击切换文字说明的显示
				
				public void onClick(View v) {
					
					wenben.setVisibility(wenben.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
					
					// The arrow icon is swapped so it always matches whether the caption is
					// showing.
					imageView.setImageResource(wenben.getVisibility() == View.GONE ? R.drawable.widget_btn_prev_page : R.drawable.widget_btn_next_page);
				}
			});
		
		handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				

				switch (msg.what) {
				
					case 1://内容查看
						
						String resultStr = msg.getData().getString("html");
						// A null, empty or literal "error" reply is treated as no data and only
						// shows a toast.
						if (resultStr == null || resultStr.equals("error") || resultStr.equals("")) {
							Toast.makeText(A04_ImgFlipperActivity.this, "暂无信息", 0).show();
						} else {
							callBackUI(resultStr);
						}
						break;
					
					default:
						break;
				}
			}
		};
		
		map = new HashMap<String, String>();

		// The intent's "id" extra is the only parameter posted.
		map.put("ID",bundle.getString("id"));
		
		postUrl(map,url,this);
		
	}
	
	

	private void callBackUI(String resultStr) {
			Gson gson = new Gson();
			T15XCInfo h;
			try {
				// Malformed JSON becomes null, and that case falls into the same "no data" toast
				// as an empty list.
				h = gson.fromJson(resultStr, T15XCInfo.class);
			} catch (JsonParseException e) {
				h = null;
			}
			list = h == null ? null : h.getList();
			if(list != null && list.size()>=1){

				for (int i = 0; i < list.size(); i++) {

					View view = getLayoutInflater().inflate(R.layout.webview_item, null);
					WebView web = (WebView) view.findViewById(R.id.web);

					 web.setClickable(true);
					// 设置可显示js
					web.getSettings().setUseWideViewPort(true);
					web.getSettings().setSupportZoom(true);
					web.getSettings().setBuiltInZoomControls(true);

					web.getSettings().setJavaScriptEnabled(true);

					web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					String html;
					
					if (type == 1) {
						html="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><meta name=\"viewport\" content=\"width=device-width, height=device-height, user-scalable=yes, initial-scale=1.0, maximum-scale=3.0\">    <body bgcolor=\ufffd\ufffd#000000\ufffd\ufffd><div class=\"wap_area \"><IMG src=\""+list.get(i).getPics()+"\" width=\"100%\" /></div></body></html>";
					} else {
						html="<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\"><html xmlns=\"http://www.w3.org/1999/xhtml\"><meta name=\"viewport\" content=\"width=device-width, height=device-height, user-scalable=yes, initial-scale=1.0, maximum-scale=3.0\">    <body bgcolor=\ufffd\ufffd#000000\ufffd\ufffd><div class=\"wap_area \"><IMG src=\"http://static.newsportal.example/app/YOUR_PROG_CODE/images/"+list.get(i).getPics()+"\" width=\"100%\" /></div></body></html>";
					}
					//设置webview加载的页面
					web.loadDataWithBaseURL(null, html, "text/html", "utf-8","");
					System.out.println(html);
					lists.add(view);
				}
				
				pager.setAdapter(new MyAdapter(lists));
				pager.setCurrentItem(0);
				dianji.setVisibility(View.VISIBLE);
				// With title "Trip" and 3 pages this shows "Trip(1/3)"; selecting position 2 later
				// shows "Trip(3/3)".
				yeshu.setText(title+"("+1+"/"+lists.size()+")");
				neirong.setText(list.get(0).getContent());
				
				pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					public void onPageSelected(int position) {
						
						yeshu.setText(title+"("+(position+1)+"/"+lists.size()+")");
						// The position indexes list directly, because pages were added in list
						// order.
						neirong.setText(list.get(position).getContent());
					}
					
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}
					
					public void onPageScrollStateChanged(int state) {
					}
				});
			}else{
				
				Toast.makeText(A04_ImgFlipperActivity.this, "暂无信息", 0).show();
				
			}
		
	}	
			
	
	/**
	 * Runs the request off the main thread. The reply goes back in a what=1 message under the key
	 * "html", and the handler then works on it on the main thread.
	 */
	private void postUrl(final Map<String, String> map,final String url,final Activity activity) {
		new Thread(new Runnable() {
			public void run() {
				JsonUtil json = new JsonUtil();
				String html = json.t15CheckNetAndgetHttpJsonAndSaveSD(activity, url, map,false);

				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("html", html);
				msg.setData(data);
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	
// ViewPager内容管理器	
	class MyAdapter extends PagerAdapter{
    	
    	/**
    	 * Holds ready-made views. instantiateItem adds the stored view and returns that same view
    	 * as the page key, which isViewFromObject then matches by identity.
    	 */
    	List<View> viewLists;
    	
		public MyAdapter(List<View> lists) {
			viewLists = lists;
		}

		public int getCount() {
			return viewLists.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewLists.get(position));
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewLists.get(position), 0);
			return viewLists.get(position);
		}

	}
	
	
	
		
}
