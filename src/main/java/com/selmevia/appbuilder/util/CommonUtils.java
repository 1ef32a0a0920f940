/*
 * Static helpers with no shared state: a connectivity check, a toast shortcut, small file
 * operations that read and write text as UTF-8 or save bitmaps as PNG, and a click forwarder from
 * one view to another. Errors are handled differently per method. createDir and saveFile throw,
 * createFile and print log the stack trace, and readFileSdcard returns an empty string.
 */
package com.selmevia.appbuilder.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/*
 * 通用工具类：网络、提示、文件
 */
public class CommonUtils {

	/**
	 * 网络是否已连接
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, so that case counts as
		// offline before isConnected is asked.
		return info != null && info.isConnected();
	}

	/**
	 * 提示
	 */
	public static void AlertShort(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void createDir(String path) throws IOException {
		File dir = new File(path);
		// exists is checked first because mkdirs returns false for a directory that is already
		// there, which would otherwise raise the exception.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("mkdirs " + path);
		}
	}

	public static void createFile(String path) {
		try {
			// createNewFile returns false without error when the file already exists, so an
			// existing file is left as it is.
			new File(path).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把文本写入文件(UTF-8)
	 */
	public static void print(String text, String path) {
		try {
			Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
			writer.write(text);
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取文件，没有时返回 ""
	 */
	public static String readFileSdcard(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8 * 1024];
			int length;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * 保存图片到 dir 目录
	 */
	public static void saveFile(Bitmap bitmap, String fileName, String dir) throws IOException {
		OutputStream out = new FileOutputStream(new File(dir, fileName));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * 点击外层区域等于点击里面的按钮
	 */
	public static void ChangeClick(View outer, final View inner) {
		outer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inner.performClick();
			}
		});
	}
}
