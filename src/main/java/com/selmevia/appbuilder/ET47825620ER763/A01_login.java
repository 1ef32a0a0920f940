/*
 * Login screen. Once both fields are non-empty, it shows a cancelable spinner, sends the user name
 * and a shortened MD5 of the password on a worker thread, and handles the reply on the main
 * thread. The loading flag links the two sides: cancelling the dialog clears it, and the worker
 * posts to handler only while it is still set. A positive numeric reply is saved as text together
 * with the user name through PreferencesService. The register button replaces this screen with
 * A01_register.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selmevia.appbuilder.util.DigestPass;
import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PreferencesService;

import java.util.HashMap;
import java.util.Map;

public class A01_login extends Activity {

	private ProgressDialog dialog;
	
	private EditText edit1, edit2;
	private Button submit;
	private String res;
	private Handler handler;
	
	/**
	 * Set when a request starts and cleared by cancelling the dialog; the worker thread reads it
	 * to decide whether to report back.
	 */
	private boolean loading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a01_login);
		
		//返回按钮
		findViewById(R.id.finishBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//返回按钮
		
		
		//没有账号的，去注册
		findViewById(R.id.gotoBtn).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent();

				intent.setClass(A01_login.this, A01_register.class);

				A01_login.this.startActivity(intent);

				A01_login.this.finish();

			}

		});
		//没有账号的，去注册
		
		
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {			

				// 回答不是数字（如网络错误时的空串）同密码错误
				int result = 0;
				try {
					// parseInt throws on null or non-numeric text, which leaves result at 0, so
					// the reply counts as a failed login; for example "42" logs in, while "0" or
					// "-1" does not.
					result = Integer.parseInt(res);
				} catch (NumberFormatException e) {
				}
				dialog.dismiss();
				if (result > 0) {
					Toast.makeText(A01_login.this, "登录成功", Toast.LENGTH_SHORT).show();
					PreferencesService policy = new PreferencesService(A01_login.this);
					policy.save(result+"", edit1.getText().toString());
					finish();
				} else {
					Toast.makeText(A01_login.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
				}

				super.handleMessage(msg);
			};
		};
		
		init();
	}

	private void init(){
		
		edit1 = (EditText) findViewById(R.id.edit1);
		edit2 = (EditText) findViewById(R.id.edit2);
		submit = (Button) findViewById(R.id.btnsubmit);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				if (edit1.getText().toString().equals("")) {
					Toast.makeText(A01_login.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				}
				
				else if (edit2.getText().toString().equals("")) {
					Toast.makeText(A01_login.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}
				
				else {
					
					dialog = new ProgressDialog(A01_login.this);
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.setTitle(null);
					dialog.setMessage("正在登录");
					
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							loading = false;
						}
					});
					
					dialog.show();
					loading = true;
					// 子线程开始运行
					new Thread(new Runnable() {

						public void run() {

							Map<String, String> map = new HashMap<String, String>();

							map.put("vipName", edit1.getText().toString());
							
							DigestPass digest = new DigestPass();
							// The MD5 is 32 hex characters and only the first 8 are sent; a digest
							// beginning abcdef0123 sends abcdef01.
							String password = digest.getDigestPassWord(edit2.getText().toString()).subSequence(0, 8).toString();
							map.put("vipPwd", password);
							
							JsonUtil json = new JsonUtil();							
							res = json.t15CheckNetAndgetHttpJsonAndSaveSD(
											A01_login.this,
											"http://appapi.newsportal.example/API/v10/VipUserLogin.ashx", map, false);
							
							// After a cancel the reply is dropped, so handleMessage never
							// dismisses the dialog a second time or finishes the screen.
							if (loading == true) {
								handler.sendEmptyMessage(0);
							}
						}
					}).start();
					// 子线程运行结束
				}
			}
		});
	}
}
