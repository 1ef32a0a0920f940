package com.baidu.push.example;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selmevia.appbuilder.ET47825620ER763.A01_LoadingActivity;
import com.selmevia.appbuilder.ET47825620ER763.M03_TuiSongActivity;

import org.json.JSONObject;

/**
 * Handles broadcasts from the push service: message arrival, results of bind-type calls, and
 * notification clicks. Only the click branch starts an activity.
 */
public class PushMessageReceiver extends BroadcastReceiver {

  /** TAG to Log */
  public static final String TAG = PushMessageReceiver.class.getSimpleName();

  AlertDialog.Builder builder;

  String key1 = "";
  String key2 = "";

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(TAG, ">>> Receive intent: \r\n" + intent);
    if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
      //获取消息内容
      String message = intent.getExtras().getString(
          "message_string");

      Log.i(TAG, "onMessage: " + message);

      Intent responseIntent = new Intent(
          "com.baiud.pushdemo.action.MESSAGE");
      responseIntent.putExtra("message", message);
      responseIntent.setClass(context, A01_LoadingActivity.class);
      responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    } else if (intent.getAction().equals(
        "com.baidu.android.pushservice.action.RECEIVE")) {
      //处理绑定等方法的返回数据
      String method = intent.getStringExtra("method");
      //方法返回错误码
      int errorCode = intent
          .getIntExtra("error_msg", 0);
      //返回内容
      String content = new String(intent.getByteArrayExtra("content"));
	
      Intent serviceIntent = new Intent(
          "bccsclient.action.RESPONSE");
      serviceIntent.putExtra("method", method);
      serviceIntent.putExtra("errcode", errorCode);
      serviceIntent.putExtra("content", content);
      
      serviceIntent.setClass(context, A01_LoadingActivity.class);
      serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    } else if (intent.getAction().equals(
        "com.baidu.android.pushservice.action.notification.CLICK")) {
			Log.d(TAG, "intent=" + intent.toUri(0));
			
			//点击通知后打开推送详情页
			Intent aIntent = new Intent();
	        // NEW_TASK is required because a receiver's Context is not an Activity, and
	        // startActivity from it fails without this flag.
	        aIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        aIntent.setClass(context, M03_TuiSongActivity.class);
			
			// Defaults to -1 when the push carries no open_type extra.
			int opentype= intent.getIntExtra("open_type",-1);
			System.out.println("OPENTYPE--->"+ opentype);
			String extra_extra_custom_content = intent.getStringExtra("extra_extra_custom_content");
			System.out.println("asdnima::--->"+extra_extra_custom_content);
			String url= intent.getStringExtra("cb_url");
			System.out.println("url::---11111>"+ url);
			String push_msg = intent.getStringExtra("push_ msg");
			System.out.println("asdnima::---11111>"+push_msg);
			String notification_title = intent.getStringExtra("notification_title");
			// A missing title or content is passed on as a null extra, not skipped.
			aIntent.putExtra("notification_title", notification_title);
			String notification_content = intent.getStringExtra("notification_content");
			aIntent.putExtra("notification_content", notification_content);
			// The custom content is expected to be a JSON object with a string "url". If it is
			// null, malformed or has no "url", the exception is discarded and the detail page
			// still opens, just without a url extra.
			try {
				JSONObject jsonObject = new JSONObject(extra_extra_custom_content);
				String urlstr = jsonObject.getString("url");
				aIntent.putExtra("url", urlstr);
			} catch (Exception e) {
			}
			context.startActivity(aIntent);
		}
  }
}
