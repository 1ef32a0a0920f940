/*
 * Shows one news item in a WebView and lets the user flip with a 3D rotation to a comment page,
 * where comments are listed and posted. onCreate binds the views and registers the listeners, then
 * posts arg1 1 from a background thread to the main-thread handler. Case 1 of that handler builds
 * the content URL, loads it and attaches the share and comment listeners. The comment fetch and
 * the comment post run on worker threads: they store their parsed result in pinglunInfoList and
 * post arg1 2 on success or 6 on failure. A separate InputHandler reacts to ResizeLayout height
 * changes on each page by swapping its share bar for its comment input bar.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selmevia.appbuilder.pojo.PinglunInfo;
import com.selmevia.appbuilder.util.DigestPass;
import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PreferencesService;
import com.selmevia.appbuilder.util.PublicUitl;
import com.selmevia.appbuilder.views.ResizeLayout;
import com.selmevia.appbuilder.views.ResizeLayout.OnResizeListener;
import com.selmevia.appbuilder.views.Rotate3dAnimation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class A04_ImgInfoHtmlActivity extends ActivityGroup {

	/**
	 * Dialog created and shown by MyOnClick; it holds a WebView of the clicked image URL.
	 */
	private AlertDialog picDialog;
	
	/**
	 * Set in onCreate to a PrePic folder, under a folder named after the app, in external storage.
	 */
	private String str_path2 = null;
	/**
	 * Created on the main thread in onCreate and switched on msg.arg1: 1 loads the page, 2 shows
	 * the comment list, 6 reports a failed post.
	 */
	private Handler handler = null;
	/**
	 * Loading view (R.id.llloading), shown until handler case 1 hides it and shows lbg.
	 */
	private RelativeLayout llbg = null;
	private LinearLayout lbg = null;
	private TextView mainTitle = null;
	private Button shareBtn = null;
	private Button pingLunBtn = null;// 评论按钮
	private Button pinglungfasongbtn = null;
	private EditText pinglunEdt = null;

	private ImageView xiegentie = null;

	private LinearLayout shareLayout = null;
	private LinearLayout pinlunLayout = null;
	/**
	 * Main page container; go() always keeps exactly one of it and rootLayoutpinglun visible.
	 */
	ResizeLayout rootLayout = null;
	private ResizeLayout rootLayoutpinglun = null;
	/**
	 * Container that go() rotates; its current width and height give the rotation centre.
	 */
	private ViewGroup view = null;

	/**
	 * Written by worker threads and read in handler case 2; left null when the JSON fails to
	 * parse.
	 */
	List<PinglunInfo> pinglunInfoList = null;

	/**
	 * Comment list area; it is hidden while llloading is shown, and the reverse.
	 */
	private LinearLayout layout1 = null;
	private RelativeLayout llloading = null;
	private TextView listTitleTv = null;
	private ListView listView = null;

	private Button pinglunfasongButton = null;// 评论主页发送按钮

	private ImageView pinglunreturnImg = null;// 返回

	private Button shareBtnpinglun = null;// 评论分享
	private Button pinglungfasongbtnpinglun = null;
	private EditText pinglunEdtpinglun = null;

	private ImageView xiegentiepinglun = null;

	private LinearLayout shareLayoutpinglun = null;
	private LinearLayout pinlunLayoutpinglun = null;
	/**
	 * msg.what for a resize of the main page; the comment page uses the literal what 2. BIGGER and
	 * SMALLER travel in arg1.
	 */
	private static final int MSG_RESIZE = 1;
	private static final int BIGGER = 1;
	private static final int SMALLER = 2;

	private WebView webView = null;

	/**
	 * Read from the intent bundle in onCreate and sent with each posted comment.
	 */
	String sourceID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a04_imginfo_html);

		((Button) findViewById(R.id.finishBtn))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// This button flips to the comment page through go(); finishBtn1 is the
						// one that closes the activity.
						go();
					}
				});
		((Button) findViewById(R.id.finishBtn1))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((Button) findViewById(R.id.fangdasuoxiaoBtn))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each click toggles between LARGER and NORMAL; any other current size
						// goes to LARGER.
						webView.getSettings().setSupportZoom(true);
						if (webView.getSettings().getTextSize() == WebSettings.TextSize.LARGER) {
							webView.getSettings().setTextSize(
									WebSettings.TextSize.NORMAL);
						} else {
							webView.getSettings().setTextSize(
									WebSettings.TextSize.LARGER);
						}
					}
				});
		// The launching intent must carry a Bundle extra named "bundle"; iid, Pnum, sourceID,
		// title, video and passbook are all read from it.
		sourceID = getIntent().getBundleExtra("bundle")
				.getString("sourceID");
		// 头部
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.llbgasd);
		RelativeLayout titlelayout2 = (RelativeLayout) findViewById(R.id.rl_top);
		// A background id of 0 means none is set; a non-zero id is applied to both title bars.
		int titleImageId = bundle.getInt("contentPageNavBackgroundImage", 0);
		if (titleImageId != 0) {
			titlelayout.setBackgroundResource(titleImageId);
			titlelayout2.setBackgroundResource(titleImageId);
		}

		// 控件
		llbg = (RelativeLayout) findViewById(R.id.llloading);
		lbg = (LinearLayout) findViewById(R.id.llbg);
		shareBtn = (Button) findViewById(R.id.shareBtn);
		pingLunBtn = (Button) findViewById(R.id.pinglunBtn);
		String pinglunnun = this.getIntent().getBundleExtra("bundle")
				.getString("Pnum");

		pingLunBtn.setText(pinglunnun + " 跟帖");
		mainTitle = (TextView) findViewById(R.id.maintitletext);
		// The title comes from a top-level intent extra, not from the bundle.
		mainTitle.setText(getIntent().getStringExtra("mainTitle"));

		view = (ViewGroup) findViewById(R.id.l);

		rootLayoutpinglun = (ResizeLayout) findViewById(R.id.root_layout2222);

		pinglunfasongButton = (Button) findViewById(R.id.pinglunfasongButton);

		shareBtnpinglun = (Button) findViewById(R.id.shareBtnpinglun);

		listView = (ListView) findViewById(R.id.listviewnidongde);
		listTitleTv = (TextView) findViewById(R.id.listTitleTv);
		llloading = (RelativeLayout) findViewById(R.id.llloadingpinglun);
		layout1 = (LinearLayout) findViewById(R.id.ll_displaypinglun);
		listTitleTv.setText("评论列表");

		pinglunEdt = (EditText) findViewById(R.id.edit);
		pinglungfasongbtn = (Button) findViewById(R.id.pinglungfasongbtn);

		shareLayout = (LinearLayout) findViewById(R.id.llbgasd222);
		pinlunLayout = (LinearLayout) findViewById(R.id.llbgasd11111);
		webView = (WebView) findViewById(R.id.web);
		pinglunEdtpinglun = (EditText) findViewById(R.id.editpinglun);
		pinglungfasongbtnpinglun = (Button) findViewById(R.id.pinglungfasongbtnpinglun);

		shareLayoutpinglun = (LinearLayout) findViewById(R.id.llbgasd222pinglun);
		pinlunLayoutpinglun = (LinearLayout) findViewById(R.id.llbgasd11111pinglun);
		xiegentiepinglun = (ImageView) findViewById(R.id.ceshipinglun);
		// Waits 100 ms on a Timer thread, toggles the soft keyboard, posts a message to handler
		// and cancels the timer, so the task runs once.
		xiegentiepinglun.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Timer timer = new Timer();

				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

						Message message = new Message();
						message.setTarget(handler);
						message.sendToTarget();
						timer.cancel();
					}
				}, 100);

			}
		});

		// A shrinking height is taken as the keyboard appearing. For example, h 800 with oldh 1200
		// gives SMALLER, and InputHandler then shows the comment input bar. The what of 2 routes
		// the message to the comment-page branch.
		rootLayoutpinglun.setOnResizeListener(new OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				Message msg = null;
				int change = BIGGER;
				if (h < oldh) {
					change = SMALLER;
				}
				Log.v("测试", "输入法切换出现");
				msg = new Message();
				msg.what = 2;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}
		});

		rootLayout = (ResizeLayout) findViewById(R.id.root_layout);
		// Same height rule for the main page, sent with what MSG_RESIZE.
		rootLayout.setOnResizeListener(new OnResizeListener() {
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				Message msg = null;
				int change = BIGGER;
				if (h < oldh) {
					change = SMALLER;
				}

				msg = new Message();
				msg.what = MSG_RESIZE;
				msg.arg1 = change;
				mHandler.sendMessage(msg);
			}
		});
		// The loading view is shown first; handler case 1 swaps it for the content.
		llbg.setVisibility(View.VISIBLE);
		lbg.setVisibility(View.GONE);
		// 如果标题栏glone状态为1，隐藏标题栏
		if (getIntent().getIntExtra("titlebar", 0) == 1) {
			RelativeLayout title = (RelativeLayout) findViewById(R.id.llbgasd);
			title.setVisibility(View.GONE);
		}

		String title = getIntent().getStringExtra("Title");
		if (title == null) {

		} else {
			if ("".equals(title)) {

			}
		}
		str_path2 = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/" + "PrePic"
				+ "/";
		// Handler created here on the UI thread, so handleMessage runs on the main thread even
		// when workers send to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case 1:

					// Case 1 runs once, from the thread started at the end of onCreate.
					llbg.setVisibility(View.GONE);
					lbg.setVisibility(View.VISIBLE);

					SharedPreferences mysharePreferences = PreferenceManager
							.getDefaultSharedPreferences(A04_ImgInfoHtmlActivity.this);
					// The stored imei becomes appKey; it is an empty string if none was saved.
					String imei = mysharePreferences.getString("imei", "");
					// 内容网址
					Bundle bundle = A04_ImgInfoHtmlActivity.this.getIntent()
							.getBundleExtra("bundle");
					DigestPass dPass = new DigestPass();
					String key = (String) dPass.getDigestPassWord(
							"YOUR_PROG_CODE").subSequence(0, 8);
					StringBuffer urlstr = new StringBuffer();

					// The video key is tested first, so an item with both video and passbook keys
					// opens the video page; with neither key it opens the info page.
					urlstr.append("http://news-portal.example/API/v10/");
					if (bundle.get("video") != null) {
						urlstr.append("VideoView.aspx?");
					} else {
						if (bundle.get("passbook") != null) {
							urlstr.append("PassbookView.aspx?");
						} else {
							urlstr.append("InfoView.aspx?");
						}
					}
					urlstr.append("iid=").append(bundle.get("iid"));
					
					urlstr.append("&sourceID=").append(bundle.get("sourceID"));
					urlstr.append("&plat=").append(1);
					urlstr.append("&version=").append("1");
					urlstr.append("&appKey=").append(imei);
					urlstr.append("&progCode=").append(
							"YOUR_PROG_CODE");
					
					
					System.out.println(urlstr.toString());
					// JavaScript is enabled and the bridge is registered before loadUrl, so the
					// page can call showPic through the name "selmevia".
					webView.getSettings().setJavaScriptEnabled(true);// 支持js
					webView.getSettings().setSupportZoom(true);

					// 供页面js调用的接口
					webView.addJavascriptInterface(new runJavaScript(),
							"selmevia");

					webView.loadUrl(urlstr.toString());

					// 分享
					shareBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the lowercase "title" key from the bundle, which differs from
							// the "Title" extra read in onCreate.
							Bundle bundle = A04_ImgInfoHtmlActivity.this
									.getIntent().getBundleExtra("bundle");
							String title = bundle.getString("title");
							String shareStr = "我在【掌上濮阳】发现了文章《" + title
									+ "》,详情请下载【掌上濮阳】手机客户端，请在各大安卓市场搜索本应用！您也可以登录http://www.app-download.example/app/进行下载";
							PublicUitl.share(
									shareStr,
									A04_ImgInfoHtmlActivity.this);
						}
					});
					// Flips to the comment page and shows the loading view. It then fetches the
					// list for this item's iid on a worker thread and posts arg1 2 to handler
					// whether or not parsing succeeded.
					pingLunBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							go();
							layout1.setVisibility(View.GONE);
							llloading.setVisibility(View.VISIBLE);
							new Thread(new Runnable() {
								@Override
								public void run() {
									JsonUtil jsonUtil = new JsonUtil();
									// 内容网址
									Bundle bundle = A04_ImgInfoHtmlActivity.this
											.getIntent().getBundleExtra(
													"bundle");
									Map<String, String> reqHashMap = new HashMap<String, String>();
									reqHashMap.put("inforID", "" + bundle.get("iid"));
									String jsonStr = jsonUtil
											.t15CheckNetAndgetHttpJsonAndSaveSD(
													A04_ImgInfoHtmlActivity.this,
													"http://api.news-portal.example/API/v10/CommentList.ashx",
													reqHashMap, false);
									System.out.println(jsonStr);

									
									// A TypeToken keeps the LinkedList<PinglunInfo> element type,
									// which Java erases at runtime, so Gson can build PinglunInfo
									// objects.
									java.lang.reflect.Type type = new TypeToken<LinkedList<PinglunInfo>>() {
									}.getType();
									Gson gson = new Gson();
									try {
										pinglunInfoList = gson.fromJson(jsonStr,
												type);
									} catch (JsonParseException e) {
										pinglunInfoList = null;
									}

									Message message = new Message();
									message.arg1 = 2;
									message.setTarget(handler);
									message.sendToTarget();
								}
							}).start();
						}
					});

					pinglunfasongButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							go();
						}
					});
					// The listener is attached but the button is then hidden, so this path only
					// opens if something shows the button again.
					pinglunfasongButton.setVisibility(View.GONE);
					pinglungfasongbtn
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									PreferencesService perSer = new PreferencesService(
											A04_ImgInfoHtmlActivity.this);
									// Posting requires a login. Otherwise the login activity opens
									// and the typed text stays in the field.
									if (perSer.checkLogin()) {
										pinglungfasong(pinglunEdt);
									} else {
										PublicUitl
												.goToActivity(
														com.selmevia.appbuilder.ET47825620ER763.A01_login.class,
														A04_ImgInfoHtmlActivity.this);

									}
								}
							});

					break;

				// Case 2 follows every list fetch. arg2 is 1 only after a successful post, which
				// adds the pending-review toast.
				case 2:
					layout1.setVisibility(View.VISIBLE);
					llloading.setVisibility(View.GONE);
					if (msg.arg2 == 1) {
						Toast.makeText(A04_ImgInfoHtmlActivity.this, "评论成功，请等待审核", 2000)
								.show();
					}

					View v2 = A04_ImgInfoHtmlActivity.this
							.findViewById(R.id.empty);
					listView.setEmptyView(v2);
					// The adapter is replaced only for a non-empty list, so a failed or empty
					// fetch leaves the previous adapter in place.
					if (pinglunInfoList != null && pinglunInfoList.size() > 0) {
						listView.setAdapter(new Pinglunadapter(pinglunInfoList));
					}

					// Comment-page share reuses the main share button, so both produce the same
					// text. These listeners exist only after the first list load.
					shareBtnpinglun.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							shareBtn.performClick();
						}
					});
					pinglungfasongbtnpinglun
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									PreferencesService perSer = new PreferencesService(
											A04_ImgInfoHtmlActivity.this);
									if (perSer.checkLogin()) {
										pinglungfasong(pinglunEdtpinglun);
									} else {
										PublicUitl
												.goToActivity(
														com.selmevia.appbuilder.ET47825620ER763.A01_login.class,
														A04_ImgInfoHtmlActivity.this);
									}
								}
							});
					break;

				// Case 6 follows a post whose reply was not "1". It restores the list view and
				// shows the network error string.
				case 6:
					layout1.setVisibility(View.VISIBLE);
					llloading.setVisibility(View.GONE);
					Toast.makeText(
							A04_ImgInfoHtmlActivity.this,
							A04_ImgInfoHtmlActivity.this
									.getResources().getString(
											R.string.netWorkError), 2000)
							.show();

					break;

				}
			}
		};
		// Posting from a thread means case 1 runs on the main thread after onCreate has returned.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.arg1 = 1;
				message.setTarget(handler);
				message.sendToTarget();
			}
		}).start();

		// Any touch on the window hides the keyboard. Returning false lets the touch continue to
		// the touched views.
		getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});
	}

	/**
	 * Rounds to the nearest pixel; for example, 10 dp at density 1.5 gives 15.5, which truncates
	 * to 15.
	 */
	private int dp2px(float dpValue) {
		float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * The flip has two halves. It rotates 0 to 90 degrees in 200 ms, swaps the visible root layout
	 * at the edge-on point, then rotates 270 to 360 degrees so the new face turns into view. The
	 * choice of face depends on whether rootLayout is visible at that moment.
	 */
	private void go() {
		Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90,
				view.getWidth() / 2, view.getHeight() / 2, 300, true);
		rotation.setDuration(200);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());

		view.startAnimation(rotation);

		rotation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// The view that becomes visible takes focus, so key and IME input go to that page.
				if (rootLayout.getVisibility() == View.VISIBLE) {
					rootLayout.setVisibility(View.GONE);
					rootLayoutpinglun.setVisibility(View.VISIBLE);
					rootLayoutpinglun.requestFocus();

				} else {
					rootLayout.setVisibility(View.VISIBLE);
					rootLayoutpinglun.setVisibility(View.GONE);
					rootLayout.requestFocus();

				}
				Rotate3dAnimation rotation =

				new Rotate3dAnimation(270, 360, view.getWidth() / 2,
						view.getHeight() / 2, 300, false);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
				rotation.setDuration(200);

				view.startAnimation(rotation);
			}
		});

	}

	/**
	 * 发送评论
	 */
	private void pinglungfasong(final EditText editText) {
		// The content is trimmed. Blank text or text longer than 1000 characters is rejected with
		// a toast and nothing is sent. Otherwise the final copy is posted on a worker thread while
		// the field is cleared at once.
		final String content = editText.getText().toString().trim();

		if (content.equals("")) {
			Toast.makeText(A04_ImgInfoHtmlActivity.this, "内容不能为空", 2000)
					.show();
		} else if (content.length() > 1000) {
			Toast.makeText(A04_ImgInfoHtmlActivity.this,
					"您填写的内容超过1000字,请删减内容", 2000).show();
		} else {
			layout1.setVisibility(View.GONE);
			llloading.setVisibility(View.VISIBLE);

			new Thread(new Runnable() {
				public void run() {
					JsonUtil jsonUtil = new JsonUtil();
					// 内容网址
					Bundle bundle = A04_ImgInfoHtmlActivity.this.getIntent()
							.getBundleExtra("bundle");
					Map<String, String> reqHashMap = new HashMap<String, String>();
					reqHashMap.put("content", content);
					// The same map, now also holding content, sourceID and username, is reused for
					// the list reload after success.
					reqHashMap.put("inforID", "" + bundle.get("iid")); // 信息id
					PreferencesService perSer = new PreferencesService(
							A04_ImgInfoHtmlActivity.this);
					reqHashMap.put("sourceID", sourceID); // 新闻源id
					reqHashMap.put("username", perSer.getName());

					String s = jsonUtil
							.t15CheckNetAndgetHttpJsonAndSaveSD(
									A04_ImgInfoHtmlActivity.this,
									"http://api.news-portal.example/API/v10/Comment.ashx", reqHashMap,
									false);
					// Only the exact reply "1" counts as success. On success the list is reloaded
					// and arg1 2 with arg2 1 is posted; any other reply, including null, posts
					// arg1 6.
					if ("1".equals(s)) {
						String jsonrr = jsonUtil
								.t15CheckNetAndgetHttpJsonAndSaveSD(
										A04_ImgInfoHtmlActivity.this,
										"http://api.news-portal.example/API/v10/CommentList.ashx",
										reqHashMap, false);

						java.lang.reflect.Type type = new TypeToken<LinkedList<PinglunInfo>>() {
						}.getType();
						Gson gson = new Gson();
						try {
							pinglunInfoList = gson.fromJson(jsonrr, type);
						} catch (JsonParseException e) {
							pinglunInfoList = null;
						}

						Message message = new Message();
						message.arg1 = 2;
						message.arg2 = 1;// 发送成功
						message.setTarget(handler);
						message.sendToTarget();
					} else {
						Message message = new Message();
						message.arg1 = 6;
						message.setTarget(handler);
						message.sendToTarget();
					}

				}
			}).start();

			// Clearing here is safe for the post because the worker already holds the captured
			// content string.
			editText.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * Shows a URL in a dialog WebView with JavaScript and the built-in zoom controls enabled, and
	 * keeps the dialog in picDialog.
	 */
	class MyOnClick implements OnClickListener {
		private String url;

		public MyOnClick(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			LayoutInflater factory = A04_ImgInfoHtmlActivity.this
					.getLayoutInflater();

			View view = factory.inflate(R.layout.image_webview, null);

			WebView wv = (WebView) view.findViewById(R.id.web);// 获取界面上的WebView

			wv.getSettings().setJavaScriptEnabled(true);// 设置WebView属性，能够执行Javascript脚本并设置一些缩放工具

			wv.getSettings().setSupportZoom(true);

			wv.getSettings().setBuiltInZoomControls(true);

			wv.loadUrl(url);

			AlertDialog.Builder builder = new AlertDialog.Builder(
					A04_ImgInfoHtmlActivity.this);
			picDialog = builder.setView(view).create();
			picDialog.show();

		}

	}

	/**
	 * Bridge object exposed to page JavaScript. Its calls arrive off the UI thread, so showPic
	 * posts to mainHandler before it starts the image activity with the url extra.
	 */
	class runJavaScript {
		@JavascriptInterface
		public void showPic(final String url) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(
							A04_ImgInfoHtmlActivity.this,
							ImageWeb_image_info_Activity.class);
					System.out.println(url);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Initialised with the activity instance on the main thread, so runnables posted from the
	 * JavaScript bridge run on the UI thread.
	 */
	private Handler mainHandler = new Handler();

	/**
	 * Recycles convertView and alternates row colours: even positions such as 0 get #f3f3f3 and
	 * odd ones such as 1 get #E8E8E8. A null or empty username is shown as the guest label.
	 */
	class Pinglunadapter extends BaseAdapter {
		private List<PinglunInfo> infolist = null;

		public Pinglunadapter(List<PinglunInfo> infolist) {
			super();
			this.infolist = infolist;
		}

		@Override
		public int getCount() {
			// infolist must be non-null; handler case 2 only builds an adapter for a non-empty
			// list.
			return infolist.size();
		}

		@Override
		public Object getItem(int position) {
			return infolist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				convertView = getLayoutInflater().inflate(
						R.layout.weibo_pinglunitem, null);
			}
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color.parseColor("#f3f3f3"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#E8E8E8"));
			}
			TextView nameTv = (TextView) convertView
					.findViewById(R.id.textViewpinglunname);
			TextView conTv = (TextView) convertView
					.findViewById(R.id.textViewpingluContent);
			TextView dateTv = (TextView) convertView
					.findViewById(R.id.pinglunShijian);
			String name = "";
			if (infolist.get(position).getUsername() != null
					&& !"".equals(infolist.get(position).getUsername())) {
				name = infolist.get(position).getUsername();
			} else {
				name = "游客";
			}
			nameTv.setText("来自 " + name);
			conTv.setText(infolist.get(position).getContent());
			dateTv.setText(infolist.get(position).getAdddate());
			return convertView;
		}
	}

	/**
	 * Switches on msg.what: MSG_RESIZE is the main page and 2 is the comment page. BIGGER shows
	 * that page's share bar and hides its input bar; SMALLER focuses the page's EditText and shows
	 * its input bar instead.
	 */
	class InputHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RESIZE:
				if (msg.arg1 == BIGGER) {
					shareLayout.setVisibility(View.VISIBLE);

					pinlunLayout.setVisibility(View.GONE);
				} else {
					pinglunEdt.requestFocus();
					shareLayout.setVisibility(View.GONE);

					pinlunLayout.setVisibility(View.VISIBLE);
				}
				break;

			case 2:
				if (msg.arg1 == BIGGER) {
					shareLayoutpinglun.setVisibility(View.VISIBLE);

					pinlunLayoutpinglun.setVisibility(View.GONE);
				} else {
					pinglunEdtpinglun.requestFocus();
					shareLayoutpinglun.setVisibility(View.GONE);

					pinlunLayoutpinglun.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Created during field initialisation, before onCreate registers the resize listeners that
	 * send to it.
	 */
	private InputHandler mHandler = new InputHandler();

}
