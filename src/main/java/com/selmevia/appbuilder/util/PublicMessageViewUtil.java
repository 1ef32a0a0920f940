/*
 * Validates a four-field message form and submits it on a worker thread. girdViewInit finds the
 * fields and send button inside messageBox and creates the handler. A click checks title, name,
 * phone and content in that order and shows a toast for the first failure. Otherwise it posts the
 * fields as Param1 to Param4 with sourceID. postUrl returns the response as message 1, and the
 * handler then finishes the activity whatever the response was.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selmevia.appbuilder.ET47825620ER763.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 留言工具类
 */
public class PublicMessageViewUtil extends PublicListViewUtil {
	private Map<String, String> map = null;
	private EditText et_title,et_name,et_phone,et_content;
	private Button btn_send;
	private Handler handler = null;
	
	
	public void girdViewInit(final Activity context,LinearLayout messageBox,final String sourceID){
		et_title = (EditText)messageBox.findViewById(R.id.et_title);
		et_name = (EditText)messageBox.findViewById(R.id.et_name);
		et_phone = (EditText)messageBox.findViewById(R.id.et_phone);
		et_content = (EditText)messageBox.findViewById(R.id.et_content);
		btn_send = (Button)messageBox.findViewById(R.id.btn_send);
		
		// Created before the click listener is set, so postUrl always finds a handler.
		handler = new Handler () {
			public void handleMessage (Message msg) {//此方法在ui线程运行
				
				switch(msg.what) {
				case 1:
					String res = msg.getData().getString("html");
					// Only the exact string "1" shows the success toast. Any other response, null
					// included, still closes the activity, but silently.
					if("1".equals(res)){
						Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
					}
					context.finish();
					break;
				default:break;
				}
			}
		};
		
		btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("".equals(et_title.getText().toString())) {
					Toast.makeText(context, "请填写标题",
							Toast.LENGTH_SHORT).show();
				}else if ("".equals(et_name.getText().toString())) {
					Toast.makeText(context, "请填写联系人",
							Toast.LENGTH_SHORT).show();					
				} else if (!isMobileNO(et_phone.getText().toString())) {
					Toast.makeText(context, "请填写正确的电话号码",
							Toast.LENGTH_SHORT).show();
				} else if("".equals(et_content.getText().toString())){
					Toast.makeText(context, "请填写内容",
							Toast.LENGTH_SHORT).show();
				} else {
					map = new HashMap<String, String>();
					map.put("sourceID", sourceID);
					map.put("Param1", et_title.getText().toString());
					map.put("Param2", et_name.getText().toString());
					map.put("Param3", et_phone.getText().toString());
					map.put("Param4", et_content.getText().toString());
					// The network call runs off the UI thread. The map field is replaced on each
					// valid click before the thread reads it.
					new Thread (new Runnable () {
						
						@Override
						public void run() {
							postUrl(map,"http://api.customer.example/API/v10/Message.ashx",context);
						}
					}).start();
				}				
			}
		});
	}
	
	 /**
     * 验证手机格式
     */
    private static boolean isMobileNO(String mobiles) {
        // 第一位为1，第二位为3、5或8，后面共9位数字
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern p = Pattern.compile(telRegex);
	    Matcher m = p.matcher(mobiles);
        // The match covers the whole string. "13812345678" passes: "138" followed by eight digits.
        // "15412345678" fails, because 4 is excluded after 15. A 10-digit number fails the count.
        return m.matches();
    } 
    
    private void postUrl (Map<String, String> map,String url, Activity context) {
		JsonUtil jsonUtil = new JsonUtil();
		// This call blocks until the server answers. Its result goes to the handler unchanged.
		String res = jsonUtil.t15CheckNetAndgetHttpJsonAndSaveSD(context,url, map,false);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("html", res);
		msg.setData(bundle);
		msg.what = 1;
		handler.sendMessage(msg);
	}
}
