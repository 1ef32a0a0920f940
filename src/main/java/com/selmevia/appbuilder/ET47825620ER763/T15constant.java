/*
 * Holds app-wide settings read by other classes: the program code, server base URLs, version, logo
 * video flags, the class used for the about page, the app name and the JSON that lists the entries
 * of the more page.
 */
package com.selmevia.appbuilder.ET47825620ER763;

public class T15constant {

	/**
	 * 程序标示
	 */
	public static final String progCode = "ET47825620ER763";

	/**
	 * 服务器
	 */
	public static final String serverdataPath = "http://data.news.example/API/v10/";
	public static final String serverPath = "http://api.news.example/API/v10/";

	/**
	 * 服务器资源
	 * 
	 */
	public static final String serverimgPath = "http://data.news.example/app/";

	/**
	 * 服务器图片
	 */
	public static final String serverimg = "http://data.news.example";

	/**
	 * Sent as the version query parameter by SingleActivity.
	 */
	public static final String version = "1";


	public static final Boolean logoMp4 = false;

	public static final int logoMp4Id = 0;




	/**
	 * aboutus, APPNAME and more are not final, so other code may reassign them at runtime.
	 */
	public static Class<?> aboutus = A01_LoadingActivity.class;

	public static String APPNAME = "掌上濮阳";

	/**
	 * Each entry carries a type key, a display name, a show flag (1 for every entry here) and a
	 * value, which stays empty for types that need none.
	 */
	public static String more = "{morePage:[" +
    		"  {" +
    		"    \"type\": \"callPhone\"," +
    		"    \"name\": \"一键拨号\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"55501234\"" +
    		"  }," +
    		"  {" +
    		"    \"type\": \"webSite\"," +
    		"    \"name\": \"官方微博\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"http://www.vendor.example\"" +
    		"  }," +
    		"  {" +
    		"    \"type\": \"pushSwitch\"," +
    		"    \"name\": \"焦点新闻推送\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"\"" +
    		"  }," +
    		"  {" +
    		"    \"type\": \"clearCache\"," +
    		"    \"name\": \"清空缓存及临时文件\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"\"" +
    		"  }," +
    		"  {" +
    		"    \"type\": \"shareAPP\"," +
    		"    \"name\": \"分享APP\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"欢迎下载XXAPP，下载地址\"" +
    		"  }," +
    		"  {" +
    		"    \"type\": \"aboutUs\"," +
    		"    \"name\": \"关于我们\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"page1\"" +
    		"  }," +
    		"  {" +
    		"    \"type\": \"versionUpdate\"," +
    		"    \"name\": \"版本更新\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"\"" +
    		"  }," +
    		"  {" +
    		"    \"type\": \"support\"," +
    		"    \"name\": \"技术支持\"," +
    		"    \"show\": 1," +
    		"    \"value\": \"\"" +
    		"  }" +
    		"]}";
}
