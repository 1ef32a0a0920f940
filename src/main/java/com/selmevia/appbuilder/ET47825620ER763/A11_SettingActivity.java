/*
 * Builds a settings list from the JSON in T15constant.more and acts on taps. onResume calls
 * initData, which clears group and refills it with SettingItem rows (section headers plus one row
 * per recognised MorePojo type), then initListView, which attaches a fresh SettingAdapter and the
 * item click listener. The adapter reads group directly, so any change to group needs
 * notifyDataSetChanged. Taps dispatch on the row's MorePojo type: placing a call, opening a web
 * page, toggling push, deleting the cache folder on external storage, sharing text, opening other
 * screens, or checking for updates on a worker thread that reports back through
 * CheckUpdateHandler.
 */
package com.selmevia.appbuilder.ET47825620ER763;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;
import com.google.gson.Gson;
import com.selmevia.appbuilder.pojo.MorePojo;
import com.selmevia.appbuilder.util.JsonUtil;
import com.selmevia.appbuilder.util.PublicUitl;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class A11_SettingActivity extends Activity {
	private ListView listView = null;
	private SharedPreferences prefs = null;
	/**
	 * Shared by the adapter, the click listener and the update check; initData clears and refills
	 * it, so a position means the same row only between rebuilds.
	 */
	private List<SettingItem> group = new ArrayList<SettingItem>();
	private SettingAdapter adapter = null;
	/**
	 * Built on the main thread inside CheckUpdate, so messages the worker thread sends are handled
	 * there and may touch views.
	 */
	Handler CheckUpdateHandler = null;
	/**
	 * Written by the update worker thread with the raw server reply and read later when the user
	 * confirms the download dialog.
	 */
	private String updateUrl = null;
	List<MorePojo> list=null;

	/**
	 * Passed to setScreenMode by the checkbox listener for position 2.
	 */
	public static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;
	public static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a11_settingactivity);

		listView = (ListView) findViewById(R.id.listView1);
	}
	/**
	 * Takes a View so it can serve as a click callback; it just finishes the activity.
	 */
	public void finish(View view){
		this.finish();
	}
	@Override
	protected void onResume() {
		// initData must run before initListView so the new adapter sees a filled group; both run
		// on every resume, so returning from another screen picks up changed preferences and a
		// fresh cache size.
		initData();
		initListView();
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	// 取得文件夹大小   
    public long getFileSize(File f)   throws Exception   
    {   
        // Sums file lengths over the whole subtree of f by recursing into directories. listFiles
        // returns null when f is missing or not a directory, which makes the loop throw; initData
        // catches that and keeps its default size text.
        long size = 0;   
        File flist[] = f.listFiles();   
        for (int i = 0; i < flist.length; i++)   
        {   
            if (flist[i].isDirectory())   
            {   
                size = size + getFileSize(flist[i]);   
            }   
            else  
            {   
                size = size + flist[i].length();   
            }   
        }   
        return size;   
}  
    /**
     * Picks the largest unit the size reaches, divides by 1024, 1024 squared or 1024 cubed, and
     * formats with two decimals; for example 1536 gives 1.50K and 5242880 gives 5.00M.
     */
    public String FormetFileSize(long fileS) {// 转换文件大小   
        DecimalFormat df = new DecimalFormat("#.00");   
        String fileSizeString = "";   
        if (fileS < 1024) {   
            fileSizeString = df.format((double) fileS) + "B";   
        } else if (fileS < 1048576) {   
            fileSizeString = df.format((double) fileS / 1024) + "K";   
        } else if (fileS < 1073741824) {   
            fileSizeString = df.format((double) fileS / 1048576) + "M";   
        } else {   
            fileSizeString = df.format((double) fileS / 1073741824) + "G";   
        }   
        return fileSizeString;   
}   
	/**
	 * Targets the folder named after the app_name string at the external storage root, the same
	 * path initData measures for the cache row.
	 */
	private void romoveCache(){
		File sdCardDir = Environment.getExternalStorageDirectory();//获取SDCard目录   
		File dir = new File(sdCardDir, getResources().getString(R.string.app_name));
		DeleteRecursive(dir);
		
	}
	//删除方法   
	void DeleteRecursive(File dir) {   
	    Log.d("DeleteRecursive", "DELETEPREVIOUS TOP" + dir.getPath());   
	    // Depth first: children go before dir itself, because File.delete fails on a non-empty
	    // directory. If dir is absent or not a directory, nothing is deleted.
	    if (dir.isDirectory())   
	    {   
	          String[] children = dir.list();   
	          for (int i = 0; i < children.length; i++)   
	          {                   
	              File temp = new File(dir, children[i]);   
	              if(temp.isDirectory()){   
	                  Log.d("DeleteRecursive", "Recursive Call" + temp.getPath());   
	              DeleteRecursive(temp);   
	              }   
	              else{   
	                  Log.d("DeleteRecursive", "Delete File" + temp.getPath());   
	                  boolean b = temp.delete();   
	                  // A failed file delete is only logged and the loop goes on; the final
	                  // dir.delete then fails quietly because the folder is not empty.
	                  if(b == false)   
	                  {   
	                      Log.d("DeleteRecursive", "DELETE FAIL");   
	                  }   	                    
	              }   
	          }   	            
	          dir.delete();   
	    }   
	}   
	private void initListView() {
		// A new adapter on each resume; it holds no data of its own and reads group.
		adapter = new SettingAdapter();
		listView.setAdapter(adapter);
		listView.setDivider(null);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// 每個项目的點擊事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows carry the MorePojo of the entry that started their section, but
				// isEnabled returns false for them, so only content rows reach this handler.
				if ("callPhone".equals(group.get(position).getMorePojo()
						.getType())) {
					PublicUitl.callPhone(group.get(position).getMorePojo().getValue(), A11_SettingActivity.this);
				}
				if ("webSite".equals(group.get(position).getMorePojo()
						.getType())) {
					PublicUitl.toWeb(group.get(position).getMorePojo().getValue(), A11_SettingActivity.this);
				}
				if ("pushSwitch".equals(group.get(position).getMorePojo()
						.getType())) {
					// An empty istuisong preference means push is on. A tap flips it: empty
					// becomes the marker string and the box is unchecked; otherwise the preference
					// is cleared, the box checked and the push service started with the api_key
					// meta-data value.
					String istuisong = prefs.getString("istuisong", "");		
						if ("".equals(istuisong)) {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("istuisong", "istuisong");
							editor.commit();
							// The tapped row's own view is updated in place, without rebuilding
							// group.
							CheckBox cb = (CheckBox) view.findViewById(R.id.tv_checkBox);
							 cb.setChecked(false);
						} else {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("istuisong", "");
							editor.commit();
							CheckBox cb = (CheckBox) view.findViewById(R.id.tv_checkBox);
							 cb.setChecked(true);
							PushManager.startWork(A11_SettingActivity.this,
									0,
									Utils.getMetaValue(A11_SettingActivity.this,
											"api_key"));
							
						}
				}
				if ("clearCache".equals(group.get(position).getMorePojo().getType())) {
					// After deleting, initData rebuilds group in the same list the adapter holds,
					// then the row at index 5 gets the zero-cache label. Index 5 is the cache row
					// for a layout such as basic header, three basic rows, cache header, cache
					// row.
					romoveCache();
					initData();
					group.get(5).setInfo("当前缓存为0K");
					adapter.notifyDataSetChanged();
				}
				if ("shareAPP".equals(group.get(position).getMorePojo().getType())) {			

				// Sends the item's value as plain text through the system chooser.
				Intent it = new Intent(Intent.ACTION_SEND);  
				it.putExtra(Intent.EXTRA_TEXT, group.get(position).getMorePojo().getValue());  
				it.setType("text/plain");  
				startActivity(Intent.createChooser(it, "请选择分享方式"));	
				}
				if ("aboutUs".equals(group.get(position).getMorePojo().getType())) {
					// T15constant.aboutus supplies the target activity class.
					startActivity(new Intent(A11_SettingActivity.this,
							T15constant.aboutus));
				}
				if ("versionUpdate".equals(group.get(position).getMorePojo().getType())) {
					CheckUpdate();
				}
				if ("support".equals(group.get(position).getMorePojo().getType())) {
					startActivity(new Intent(A11_SettingActivity.this,
							M07_AboutUsActivity.class));	
				}
			}
		});
	}

	private void CheckUpdate() {
		// The row text doubles as a busy flag: while row 9 shows the in-progress string, further
		// taps start no second request.
		if (!"同步中...".equals(group.get(9).getInfo())) {
			group.get(9).setInfo("同步中...");
			adapter.notifyDataSetChanged();

			// 请求到服务器
			CheckUpdateHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						// 当前版本不为最新版本
						new AlertDialog.Builder(A11_SettingActivity.this)
								.setTitle("下载更新")
								.setMessage("发现新版本,下载更新吗?")
								.setPositiveButton("下载更新",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The worker set updateUrl before sending message 0,
												// so it holds the server reply.
												Uri uri = Uri
														.parse(updateUrl);
												Log.v("测试", "下载更新的URL--->"
														+ uri);
												Intent intent = new Intent(
														Intent.ACTION_VIEW,
														uri);
												startActivity(intent);
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create().show();
						// Set right after show(), so the row text changes while the dialog is
						// still open.
						group.get(9).setInfo("有新版本请下载更新");

						adapter.notifyDataSetChanged();
						break;
					case 1:
						// 当前为最新版本
						String ver = "ver 1.0";
						  try {
							  // versionName of the installed package; the literal default stays
							  // only if the lookup fails.
							  ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
						  } catch (PackageManager.NameNotFoundException e1) {
						  e1.printStackTrace();
						  }

						group.get(9).setInfo("当前已为最新版本" + ver);
						adapter.notifyDataSetChanged();
						break;
					}

				}
			};

			new Thread(new Runnable() {
				@Override
				public void run() {
					JsonUtil jsonUtil = new JsonUtil();
					// Posts an empty parameter map; the reply string is read either as an integer
					// or, if that fails, as a download link.
					String UrlA = "http://appapi.example/API/v10/appUpd.ashx";
					Map<String, String> map = new HashMap<String, String>();
					String str = jsonUtil.getServerPostResult(UrlA,
							map); // 得到服务端返回字符串
					System.out.println(str);

					// 根据已有版本信息给出相应提示
					try {
						// A reply that parses to 0 means up to date and sends message 1. A reply
						// that is not an integer is kept as the download link and sends message 0,
						// unless it equals "error", which is reported as up to date with message
						// 1.
						if (Integer.parseInt(str.trim()) == 0) { // 最新版本
							CheckUpdateHandler.sendEmptyMessage(1);
						}
					} catch (Exception e) { //新版本请下载（请求失败时仍报最新版本）
						updateUrl = str;
						CheckUpdateHandler.sendEmptyMessage("error".equals(str) ? 1 : 0);
					}
				}
			}).start();

		}
	}

	
	private void setScreenMode(int mode) {
	}

	/**
	 * Rebuilds group from T15constant.more in list order. Headers are added lazily: the first
	 * callPhone, pushSwitch or webSite entry adds the basic-settings header, the first shareAPP,
	 * aboutUs, versionUpdate or support entry adds the second one, and each clearCache entry adds
	 * its own header before its row. The fixed indices used elsewhere (5, 9 and checkbox cases 1
	 * to 3) therefore depend on the order and content of the JSON.
	 */
	private void initData() {
		group.clear();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		Gson gson = new Gson();
		MorePojo pojo = gson.fromJson(T15constant.more,MorePojo.class);
		list=pojo.getMorePage();
		boolean isJichu = false;
		boolean isyouqing = false;
		for(int i=0;i<list.size();i++){
			if ("callPhone".equals(list.get(i).getType()) || "pushSwitch".equals(list.get(i).getType()) || "webSite".equals(list.get(i).getType())) {
				if (!isJichu) {
					group.add(new SettingItem(true, false, false, "基础设置", null,list.get(i)));//基础
					isJichu = true;
				}
			}
			if ("callPhone".equals(list.get(i).getType())) {
				group.add(new SettingItem(false, false, false, "一键拨号",
						"拨打电话联系我们",list.get(i)));
			}

			if ("webSite".equals(list.get(i).getType())) {
				group.add(new SettingItem(false, false, false, "官方微博", "查看我们的最新微博消息",list.get(i)));
			}		
					
			if ("pushSwitch".equals(list.get(i).getType())) {
				String istuisong = prefs.getString("istuisong", "");				
				// Checked when the preference is empty, matching the encoding used by the click
				// handler.
				group.add(new SettingItem(false, true, (istuisong.equals("")),
						"焦点新闻推送", "推送最新的新闻信息",list.get(i)));
			}

			if ("clearCache".equals(list.get(i).getType())) {
				group.add(new SettingItem(true, false, false, "缓存设置", null,list.get(i)));// 缓存
				// Kept when measuring throws, for example when the folder does not exist yet.
				String CacheSize = "0M";
				String str_path=Environment.getExternalStorageDirectory()+"/"+getResources().getString(R.string.app_name);
				File file=new File(str_path);
				try {
					long size=getFileSize(file);
					CacheSize=FormetFileSize(size);
				} catch (Exception e) {
					e.printStackTrace();
				}   
				group.add(new SettingItem(false, false, false, "清空缓存及临时文件",
						"当前缓存为" + CacheSize,list.get(i)));
			}
			
			if ("shareAPP".equals(list.get(i).getType()) || "aboutUs".equals(list.get(i).getType()) || "versionUpdate".equals(list.get(i).getType()) || "support".equals(list.get(i).getType())) {
				if (!isyouqing) {
					group.add(new SettingItem(true, false, false, "友情提示", null,list.get(i)));//友情提示
					isyouqing = true;
				}
			}
			if ("shareAPP".equals(list.get(i).getType())) {
				group.add(new SettingItem(false, false, false, "分享APP",
						"如果您用的满意,请推荐给您的好友",list.get(i)));
			}
			
			if ("aboutUs".equals(list.get(i).getType())) {
				group.add(new SettingItem(false, false, false, "关于我们",
						"了解更多关于我们的信息",list.get(i)));
			}
			
			if ("versionUpdate".equals(list.get(i).getType())) {
				// This literal is shown until an update check replaces the row text.
				String ver="ver 1";
					group.add(new SettingItem(false, false, false, "版本更新",
							"当前版本"+ver,list.get(i)));
				}
	
			if ("support".equals(list.get(i).getType())) {
				group.add(new SettingItem(false, false, false, "技术支持",
						"示例软件工作室",list.get(i)));
			}
		}
		
		 
	}

	/**
	 * Adapter over group. getView inflates a fresh row on every call and ignores convertView, so
	 * the checkbox listener is attached anew each time.
	 */
	class SettingAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return group.size();
		}

		@Override
		public Object getItem(int position) {
			return group.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public boolean isEnabled(int position) {
			SettingItem item = group.get(position);
			// Header rows are disabled so they neither highlight nor fire the item click listener.
			return item.isTitle ? false : super.isEnabled(position);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			SettingItem item = group.get(position);
			if (item.isTitle) {
				view = getLayoutInflater().inflate(
						R.layout.m_setting_listitem_title, null);
				TextView title = (TextView) view
						.findViewById(R.id.item_title);
				title.setText(item.getTitle());
			} else {
				view = getLayoutInflater().inflate(
						R.layout.m_setting_listitem_content, null);
				TextView title = (TextView) view.findViewById(R.id.textView1);
				title.setText(item.getTitle());
				TextView title2 = (TextView) view.findViewById(R.id.tv_content);
				title2.setText(item.getInfo());

				if (!item.isCheckBox()) {
					
					view.findViewById(R.id.tv_checkBox).setVisibility(View.GONE);
				} else {
					CheckBox cb = (CheckBox) view.findViewById(R.id.tv_checkBox);
					cb.setChecked(item.isCheck());
					// The listener switches on list position, not on MorePojo type: positions 1, 2
					// and 3 write the the3GandAllowToUsed, isAutoSrceen and istuisong preferences.
					// Only rows built with isCheckBox get the listener, which in the layout above
					// is the push row at position 3.
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							prefs = PreferenceManager
									.getDefaultSharedPreferences(A11_SettingActivity.this);
							switch (position) {
							case 1:
								if (isChecked) {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("the3GandAllowToUsed",
											"the3GandAllowToUsed");
									editor.commit();
								} else {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("the3GandAllowToUsed", "");
									editor.commit();
								}
								break;
							case 2:
								// For isAutoSrceen an unchecked box stores the marker and a
								// checked box clears it, the reverse of case 1.
								if (!isChecked) {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("isAutoSrceen",
											"isAutoSrceen");
									editor.commit();
									setScreenMode(SCREEN_BRIGHTNESS_MODE_MANUAL);
								} else {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("isAutoSrceen", "");
									editor.commit();
									setScreenMode(SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
								}
								break;
							case 3:
								// Same encoding as the click handler: the marker means push off,
								// empty means on and starts the push service again.
								if (!isChecked) {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("istuisong", "istuisong");
									editor.commit();
								} else {
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("istuisong", "");
									editor.commit();
									PushManager.startWork(A11_SettingActivity.this,
											0,
											Utils.getMetaValue(A11_SettingActivity.this,
													"api_key"));
									
								}
								break;

							default:
								break;
							}

						}
					});
				}

			}
			return view;
		}

	}

	/**
	 * One list row: either a section header (isTitle, title only) or a content row with title,
	 * info text and an optional checkbox whose initial state is isCheck; morePojo decides what a
	 * tap does.
	 */
	class SettingItem {
		private MorePojo morePojo;
		private boolean isTitle;
		private boolean isCheckBox;
		private boolean isCheck;
		private String title;
		private String info;

		public SettingItem(boolean isTitle, boolean isCheckBox,
				boolean isCheck, String title, String info ,MorePojo morePojo) {
			super();
			this.isTitle = isTitle;
			this.isCheckBox = isCheckBox;
			this.isCheck = isCheck;
			this.title = title;
			this.info = info;
			this.morePojo = morePojo;
		}

		/**
		 * @return the morePojo
		 */
		public MorePojo getMorePojo() {
			return morePojo;
		}

		/**
		 * @param morePojo the morePojo to set
		 */
		public void setMorePojo(MorePojo morePojo) {
			this.morePojo = morePojo;
		}

		public boolean isTitle() {
			return isTitle;
		}

		public void setTitle(boolean isTitle) {
			this.isTitle = isTitle;
		}

		public boolean isCheckBox() {
			return isCheckBox;
		}

		public void setCheckBox(boolean isCheckBox) {
			this.isCheckBox = isCheckBox;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}

	}

}
