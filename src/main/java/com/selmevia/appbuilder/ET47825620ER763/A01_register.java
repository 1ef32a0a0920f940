/*
 * Shows a registration form for username, password, email and phone, and sends it to a remote
 * register endpoint. A submit tap checks the fields in order, opens a spinner dialog and starts a
 * worker thread that posts the form. The worker stores the server reply in the shared field res
 * and wakes the handler, which runs on the main thread. The handler reads that reply as an integer
 * and picks success, name-taken or failure. Cancelling the dialog clears loading, so a reply that
 * arrives late is dropped.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class A01_register extends Activity {

	private ProgressDialog dialog;
	
	private EditText edit1, edit2, edit3, edit4;
	private Button submit;
	/**
	 * Written by the worker thread and read by the handler only after the worker sends its
	 * message.
	 */
	private String res;
	private Handler handler;
	
	/**
	 * Set true when a request starts and cleared when the dialog is cancelled; the worker checks
	 * it before it signals the handler.
	 */
	private boolean loading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_a01_register);
		
		//返回按钮
		findViewById(R.id.finishBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//返回按钮
		
		
		//如果已经有账号的，直接登录
		findViewById(R.id.gotoBtn).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent intent = new Intent();

				intent.setClass(A01_register.this, A01_login.class);

				A01_register.this.startActivity(intent);

				A01_register.this.finish();

			}

		});
		//如果已经有账号的，直接登录
		
		
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {			

				// A missing reply becomes "", which makes parseInt throw, so it ends in the
				// generic failure toast.
				if (res == null)
					res = "";

				try {
					// Any positive value counts as success; for example a reply of "12" gives 12,
					// and the username is saved under the key "12". A reply of -1 means the name
					// is taken, and 0, any other negative or non-numeric text means failure.
					int result = Integer.parseInt(res);
					
					if (result > 0) {
						Toast.makeText(A01_register.this, "注册成功", Toast.LENGTH_SHORT).show();
						PreferencesService policy = new PreferencesService(A01_register.this);
						policy.save(result+"", edit1.getText().toString());
						dialog.dismiss();
						finish();
					} else if (result == -1) {
						Toast.makeText(A01_register.this, "抱歉，你的用户名已被注册", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					} else {
						Toast.makeText(A01_register.this, "注册失败", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				} catch (Exception e) {
					Toast.makeText(A01_register.this, "注册失败", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}

				super.handleMessage(msg);
			};
		};
		
		init();
	}

	private void init(){
		
		edit1 = (EditText) findViewById(R.id.edit1);
		edit2 = (EditText) findViewById(R.id.edit2);
		edit3 = (EditText) findViewById(R.id.edit3);
		edit4 = (EditText) findViewById(R.id.edit4);
		submit = (Button) findViewById(R.id.btnsubmit);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// The checks run in order and only the first failure is reported. Username and
				// password are only checked for being non-empty, while email and phone must match
				// the patterns below.
				if (edit1.getText().toString().equals("")) {
					Toast.makeText(A01_register.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
				}
				
				else if (edit2.getText().toString().equals("")) {
					Toast.makeText(A01_register.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}
				 
				else if (EmailFormat(edit3.getText().toString()) == false) {
					Toast.makeText(A01_register.this, "请填写正确的邮箱", Toast.LENGTH_SHORT).show();
				}
				else if (isMobileNO(edit4.getText().toString()) == false) {
					Toast.makeText(A01_register.this, "请填写正确的联系电话", Toast.LENGTH_SHORT).show();
				}
				
				else {
					
					dialog = new ProgressDialog(A01_register.this);
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.setTitle(null);
					dialog.setMessage("正在注册");
					
					// Cancelling does not stop the thread; it only stops the result from reaching
					// the handler.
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
							// Only the first 8 characters of the digest are sent, so the digest
							// must be at least 8 characters long.
							String password = digest.getDigestPassWord(edit2.getText().toString()).subSequence(0, 8).toString();
							map.put("vipPwd", password);
							
							map.put("vipEmail", edit3.getText().toString());
							map.put("vipTel", edit4.getText().toString());
							JsonUtil json = new JsonUtil();							
							res = json.t15CheckNetAndgetHttpJsonAndSaveSD(
											A01_register.this,
											"http://appapi.newsportal.example/API/v10/VipUserRegister.ashx", map, false);
							
							// Skipped after a cancel, so the dialog and toasts are not touched
							// again.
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
	
	
	/**
	 * 验证手机号合法性
	 * 
	 * @return boolean
	 * 
	 */
	private static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting 13x, 15x other than 154, or 180 or 185 to 189; for
		// example "13912345678" matches and "15412345678" does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	/**
	 * 验证邮箱合法性
	 * 
	 * @return boolean
	 * 
	 */
	private boolean EmailFormat(String email) {
		String checktxt = "^([a-zA-Z0-9]+[_|_|.]?)*[a-zA-Z0-9]+@([a-zA-Z0-9]+[_|_|.]?)*[a-zA-Z0-9]+.[a-zA-Z]{2,4}$";
		Pattern regex = Pattern.compile(checktxt);
		Matcher matcher = regex.matcher(email);
		return matcher.matches();

	}
	
	
}
