/*
 * Member tip-off screen. A user who is not logged in is sent to A01_login and this activity
 * closes. Otherwise the title and content must both be non-empty, and they are posted on a worker
 * thread together with the stored preferences. The worker writes res and then signals handler,
 * which reads res on the main thread. A reply of exactly "1" shows success and closes the screen;
 * anything else shows the network-error toast.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PreferencesService;

import java.util.Map;

/**
 * 会员爆料：未登录的先去登录
 */
public class A01_huiyuanBaoliao extends Activity {

	private EditText edit1, edit2;
	private Button submit;
	private String res;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//没有登录的，先登录
		if (!new PreferencesService(this).checkLogin()) {
			Intent intent = new Intent();
			intent.setClass(A01_huiyuanBaoliao.this, A01_login.class);
			A01_huiyuanBaoliao.this.startActivity(intent);
			A01_huiyuanBaoliao.this.finish();
			// Returning here means no layout or listeners are set up on an activity that is
			// already finishing.
			return;
		}
		
		setContentView(R.layout.activity_a01_huiyuanbaoliao);
		
		//返回按钮
		findViewById(R.id.finishBtn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//返回按钮
		
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Only the exact string "1" counts as success; null or any other reply goes to the
				// error toast.
				if ("1".equals(res)) {
					Toast.makeText(A01_huiyuanBaoliao.this, "提交成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(A01_huiyuanBaoliao.this, R.string.netWorkError, Toast.LENGTH_SHORT).show();
				}
				super.handleMessage(msg);
			};
		};
		
		edit1 = (EditText) findViewById(R.id.edit1);
		edit2 = (EditText) findViewById(R.id.edit2);
		submit = (Button) findViewById(R.id.btnsubmit);
		
		submit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				if (edit1.getText().toString().equals("")) {
					Toast.makeText(A01_huiyuanBaoliao.this, "请填写标题", Toast.LENGTH_SHORT).show();
				}
				
				else if (edit2.getText().toString().equals("")) {
					Toast.makeText(A01_huiyuanBaoliao.this, "请填写内容", Toast.LENGTH_SHORT).show();
				}
				
				else {
					// 子线程开始运行
					new Thread(new Runnable() {

						public void run() {

							// The map from PreferencesService is the base of the request, so
							// whatever it holds is sent along with title and content.
							Map<String, String> map = new PreferencesService(A01_huiyuanBaoliao.this).getPreferences();
							map.put("title", edit1.getText().toString());
							map.put("content", edit2.getText().toString());
							JsonUtil json = new JsonUtil();
							res = json.t15CheckNetAndgetHttpJsonAndSaveSD(
											A01_huiyuanBaoliao.this,
											"http://appapi.newsportal.example/API/v10/Baoliao.ashx", map, false);
							handler.sendEmptyMessage(0);
						}
					}).start();
					// 子线程运行结束
				}
			}
		});
	}
}
