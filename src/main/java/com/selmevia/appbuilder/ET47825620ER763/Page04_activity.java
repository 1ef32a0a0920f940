/*
 * Holds one piece of login-dependent state in a screen of click handlers. onResume reads
 * PreferencesService.checkLogin and sets widget36's background, so the button reflects login
 * changes made on other screens. kOnClick starts a version check: it shows a spinner, fetches the
 * latest version string on a worker thread, compares it with the installed versionName and posts
 * the outcome back through the handler field. The remaining handlers open screens, place a call,
 * open a web page, or log in and out.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PreferencesService;
import com.selmevia.appbuilder.util.PublicUitl;

import java.util.HashMap;
import java.util.Map;

public class Page04_activity extends A00_MyExitActivity {
	/**
	 * Built as the activity object is created on the main thread, so runnables the worker thread
	 * posts here run where dialogs and toasts may be shown.
	 */
	private Handler handler = new Handler();
	/**
	 * Replaced on every check; each posted runnable dismisses whatever dialog this field holds at
	 * the moment it runs.
	 */
	private ProgressDialog m_pDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_04_activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		PreferencesService preferencesService = new PreferencesService(this);
		if (preferencesService.checkLogin()) {
			findViewById(R.id.widget36).setBackgroundResource(R.drawable.page2_5_btn_00406);
		} else {
			findViewById(R.id.widget36).setBackgroundResource(R.drawable.register_btn);
		}
	}

	public void kOnClick(View v) {
		checkVersion();
	}

	private void checkVersion() {
		m_pDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为圆形，旋转的
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 提示信息
		m_pDialog.setMessage("正在检测版本");
		// 让ProgressDialog显示
		m_pDialog.show();
		// Network and package lookups stay off the main thread; every outcome, including failure,
		// posts back to handler and dismisses m_pDialog there.
		new Thread(new Runnable() {
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				JsonUtil jsonUtil = new JsonUtil();
				String res = jsonUtil.checkNetAndgetHttpJsonAndSaveSD(
						Page04_activity.this,
						"http://api.news.example/API/v10/Client_Version.ashx",
						map, false);
				try {
					PackageInfo pinfo = getPackageManager().getPackageInfo(
							getPackageName(), 0);
					String versionName = pinfo.versionName;
					// String.equals returns false for null, so a null response takes this update
					// branch just as a different version string does.
					if (!versionName.equals(res)) {
						handler.post(new Runnable() {
							public void run() {
								m_pDialog.dismiss();
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getParent());
								builder.setMessage("您的版本不是最新版本，请下载更新。")
										.setPositiveButton(
												"立即下载",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														PublicUitl
																.toWeb(
																		"http://www.news.example/download/",
																		Page04_activity.this);
													}

												}).setNegativeButton("取消", null);
								AlertDialog alert = builder.create();
								alert.show();
							}
						});
					} else {
						handler.post(new Runnable() {
							public void run() {
								m_pDialog.dismiss();
								Toast toast = Toast.makeText(
										Page04_activity.this, "当前已经是最新版本", 2000);
								toast.show();

							}
						});
					}
				} catch (Exception e) {
					// Any exception in the check, such as the package lookup failing, ends with
					// the same up-to-date toast as a matching version.
					e.printStackTrace();
					handler.post(new Runnable() {
						public void run() {
							m_pDialog.dismiss();
							Toast toast = Toast.makeText(Page04_activity.this,
									"当前已经是最新版本", 2000);
							toast.show();

						}
					});

				}
			}
		}).start();
	}

	public void finish(View v) {
		PublicUitl.colseSelf(this);
	}

	public void onclick_201354151812ET47825620ER7635976(View v) {
		PublicUitl.goToActivity(com.selmevia.appbuilder.ET47825620ER763.SingleBaseActivity.class,this);
	}


	public void onclick_20135415191ET47825620ER7637011(View v) {
		PublicUitl.callPhone("0000-0000000",this);
	}
	public void onclick_201361134940ET47825620ER7637276(View v) {
		PublicUitl.toWeb("http://weibo.com/example_news",this);
	}
	public void onclick_201374112244ET47825620ER7635600(View v) {
		PublicUitl.goToActivity(com.selmevia.appbuilder.ET47825620ER763.Page5_activity.class,this);
	}
	/**
	 * When logged in, this asks before logging out; when logged out, it opens A01_login, and
	 * onResume repaints widget36 on return.
	 */
	public void onclick_201364172643ET47825620ER7636199(View v) {
		PreferencesService preferencesService = new PreferencesService(this);
		if (preferencesService.checkLogin()) {
			new AlertDialog.Builder(this).setMessage(
					"确定退出登录吗").setPositiveButton(
					"退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							PreferencesService preferencesService = new PreferencesService(
									Page04_activity.this);
							preferencesService.exitLogin();
							Toast.makeText(Page04_activity.this,
									"退出登录成功", 2000).show();
							findViewById(R.id.widget36).setBackgroundResource(R.drawable.register_btn);
							
						}
					}).setNegativeButton("取消", null).create().show();
			// show() does not block, so this line runs at once while the dialog is still open;
			// only the positive button later switches widget36 to register_btn.
			findViewById(R.id.widget36).setBackgroundResource(R.drawable.page2_5_btn_00406);
		} else {
  	PublicUitl.goToActivity(com.selmevia.appbuilder.ET47825620ER763.A01_login.class,this);
			
	}
	}
}
