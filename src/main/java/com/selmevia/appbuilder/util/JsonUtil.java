/*
 * Fetches JSON text from a server over HTTP GET or POST and caches each reply on external storage,
 * falling back to that cache when offline or when the caller asks for the earlier copy. The two
 * checkNet methods name a cache file by passing the cache directory, URL and parameter-map text
 * through DigestPass. They call getServerGetResult when the map is null and getServerPostResult
 * otherwise, then write any reply other than "error" to that file. Both fetchers return the string
 * "error" on any failure instead of throwing. When a live fetch fails, a registered
 * OnnoNetConListener is told and the caller receives an empty string.
 */
package com.selmevia.appbuilder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selmevia.appbuilder.ET47825620ER763.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class JsonUtil {
	/**
	 * Optional; while null, failed fetches are not reported to anyone.
	 */
	private OnnoNetConListener OnnoNetConListener;

	public interface OnnoNetConListener {
		public void noNetConListener();
	}

	private String tag = "测试";

	/**
	 * getBefore set to true reads the cache even when the network is up.
	 */
	public String checkNetAndgetHttpJsonAndSaveSD(Context act, String url,
			Map<String, String> values, Boolean getBefore) {

		String str_path = Environment.getExternalStorageDirectory() + "/"
				+ act.getResources().getString(R.string.app_name) + "/";
		String str_pathCache = Environment.getExternalStorageDirectory() + "/"
				+ act.getResources().getString(R.string.app_name) + "/Cache/";
		String valuesstr = "";
		if (values != null) {
			valuesstr = values.toString();
		}
		// The key combines the directory, the URL and the map's toString, so a map with the same
		// entries in a different iteration order gives a different cache file.
		String userName = str_pathCache + url + valuesstr;
		DigestPass digestPass = new DigestPass();
		String md5UserName = digestPass.getDigestPassWord(userName);
		Log.v(tag, "访问 url-->" + url);
		Log.v(tag, "访问 参数-->" + values);
		String json;
		// Offline, or with getBefore true, the last cached reply for this key is read back.
		// getBefore is only unboxed when checkNet is true, since && short-circuits.
		if (CommonUtils.checkNet(act) && !getBefore) {
			try {
				// Failing to create the directories is only logged, and the fetch still goes
				// ahead.
				CommonUtils.createDir(str_path);
				CommonUtils.createDir(str_pathCache);
			} catch (IOException e) {
				Log.e(tag, "创建sd卡路径失败,io错误");
				e.printStackTrace();
			}
			if (values == null) {
				json = getServerGetResult(url);
			} else {
				json = getServerPostResult(url, values);
			}
			Log.v(tag, "访问 返回的json-->" + json);
			// A good reply replaces the cached file. An "error" reply leaves the old cache
			// untouched and yields "" rather than the cached copy.
			if (!json.equals("error")) {
				CommonUtils.createFile(str_pathCache + md5UserName);
				CommonUtils.print(json, str_pathCache + md5UserName);
			} else {
				if (OnnoNetConListener != null) {
					OnnoNetConListener.noNetConListener();
				}
				json = "";
			}
		} else {
			json = CommonUtils.readFileSdcard(str_pathCache + md5UserName);
		}
		return json;
	}

	/**
	 * Same flow as checkNetAndgetHttpJsonAndSaveSD, but when a map is given it first adds fixed
	 * request fields, the stored "imei" preference as appKey, and a Key field.
	 */
	public String t15CheckNetAndgetHttpJsonAndSaveSD(Context act, String url,
			Map<String, String> values, Boolean getBefore) {
		String str_path = Environment.getExternalStorageDirectory() + "/"
				+ act.getResources().getString(R.string.app_name) + "/";
		String str_pathCache = Environment.getExternalStorageDirectory() + "/"
				+ act.getResources().getString(R.string.app_name) + "/Cache/";
		// Taken before the extra fields are added below, so for a fresh map the cache key reflects
		// only the caller's own parameters.
		String valuesstr = "";
		if (values != null) {
			valuesstr = values.toString();
		}
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(act);
		// Defaults to "" when no imei has been stored, and that empty value is still sent as
		// appKey.
		String imei = prefs.getString("imei", "");
		// A null map means a GET request, which carries no form.
		if (values != null) {
			// These go into the caller's own map, so the caller sees them afterwards, and a reused
			// map carries them into the next cache key.
			values.put("progCode", "ET47825620ER763");
			values.put("plat", "1");
			values.put("version", "1");
			values.put("appKey", imei);
			String key = new DigestPass().getDigestPassWord("ET47825620ER763")
					.subSequence(0, 8).toString();
			values.put("Key", key);
		}
		String userName = str_pathCache + url + valuesstr;
		DigestPass digestPass = new DigestPass();
		String md5UserName = digestPass.getDigestPassWord(userName);
		Log.v(tag, "访问 url-->" + url);
		Log.v(tag, "访问 参数-->" + values);
		String json;
		if (CommonUtils.checkNet(act) && !getBefore) {
			try {
				CommonUtils.createDir(str_path);
				CommonUtils.createDir(str_pathCache);
			} catch (IOException e) {
				Log.e(tag, "创建sd卡路径失败,io错误");
				e.printStackTrace();
			}
			if (values == null) {
				json = getServerGetResult(url);
			} else {
				json = getServerPostResult(url, values);
			}
			Log.v(tag, "访问 返回的json-->" + json);
			// The server's "input_error" reply counts as a failure, so it is neither cached nor
			// returned.
			if ("input_error".equals(json)) {
				json = "error";
			}
			if (!json.equals("error")) {
				CommonUtils.createFile(str_pathCache + md5UserName);
				CommonUtils.print(json, str_pathCache + md5UserName);
			} else {
				if (OnnoNetConListener != null) {
					OnnoNetConListener.noNetConListener();
				}
				json = "";
			}
		} else {
			json = CommonUtils.readFileSdcard(str_pathCache + md5UserName);
		}
		return json;
	}

	/**
	 * Sends the map as a UTF-8 form body and returns the reply's lines joined together, or "error"
	 * on any failure.
	 */
	public String getServerPostResult(String url, Map<String, String> values) {
		StringBuilder builder;
		builder = new StringBuilder();

		HttpClient client=null;
		try {
			SSLSocketFactoryEx factory =new SSLSocketFactoryEx(null);
			client=factory.getNewHttpClient();
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyStoreException e1) {
			e1.printStackTrace();
		} catch (UnrecoverableKeyException e1) {
			e1.printStackTrace();
		}
		HttpPost myget;
		try {
			// A malformed URL makes the constructor throw IllegalArgumentException, which is
			// reported as "error".
			myget = new HttpPost(url);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return "error";
		}

		// With a null map the POST goes out with no body.
		if (values != null) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			for (String key : values.keySet()) {
				params.add(new BasicNameValuePair(key, values.get(key)));
			}
			try {
				myget.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "error";
			}
		}
		HttpParams httpParameters = client.getParams();
		// 60000 ms, one minute, applies both to connecting and to waiting for data on the socket.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);
		HttpResponse httpResponse;
		try {
			httpResponse = client.execute(myget);
			if (httpResponse == null) {
				return "error";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "error";
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
			return "error";
		}
		HttpEntity entity = httpResponse.getEntity();
		if (null != entity) {
			BufferedReader reader;
			try {
				reader = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"), 8 * 1024);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "error";
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return "error";
			} catch (IOException e) {
				e.printStackTrace();
				return "error";
			}
			String line = null;
			try {
				// readLine strips line terminators, so a reply of "a\nb" comes back as "ab".
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(reader);
				return "error";
			}
			// An HTML page instead of JSON means the server is down
				if(builder.toString().startsWith("<!DOCT")){
					Log.e("测试",builder.toString());
				Log.e("测试","服务器挂啦");
				return "error";
			}
			return builder.toString();
		}
		// A response with no entity also counts as a failure.
		return "error";
	}

	/**
	 * Same handling as the POST version, but with no HTML check, so an HTML page is returned as
	 * is. A failed close also returns "error", even after the whole body has been read.
	 */
	public static String getServerGetResult(String url) {
		StringBuilder builder;
		builder = new StringBuilder();
			HttpGet get;
		try {
			get = new HttpGet(url);
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			return "error";
		}
		HttpClient client=null;
		try {
			SSLSocketFactoryEx factory =new SSLSocketFactoryEx(null);
			client=factory.getNewHttpClient();
		} catch (KeyManagementException e1) {
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (KeyStoreException e1) {
			e1.printStackTrace();
		} catch (UnrecoverableKeyException e1) {
			e1.printStackTrace();
		}
		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);
		HttpResponse httpResponse;
		try {
			httpResponse = client.execute(get);
			if (httpResponse == null) {
				return "error";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "error";
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
			return "error";
		}
		HttpEntity entity = httpResponse.getEntity();
		if (null != entity) {
			BufferedReader reader;
			try {
				reader = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"), 8 * 1024);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "error";
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return "error";
			} catch (IOException e) {
				e.printStackTrace();
				return "error";
			}
			String line = null;
			try {
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
				closeQuietly(reader);
				return "error";
			}
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
				return "error";
			}
			return builder.toString();
		}
		return "error";
	}

	/** Closes the response stream after a failed read, so the connection is released. */
	private static void closeQuietly(BufferedReader reader) {
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public OnnoNetConListener getOnnoNetConListener() {
		return OnnoNetConListener;
	}

	/**
	 * Setting null turns failure notifications off.
	 */
	public void setOnnoNetConListener(OnnoNetConListener onnoNetConListener) {
		OnnoNetConListener = onnoNetConListener;
	}

}
