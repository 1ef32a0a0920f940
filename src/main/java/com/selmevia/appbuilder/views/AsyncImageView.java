/*
 * ImageView that shows the bitmap from a cache file when that file decodes. Otherwise it downloads
 * the url into the file on a worker thread and shows the result. The handler is created along with
 * the view, so posting to it runs setImageBitmap on the thread that built the view.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/*
 * 异步载入网络图片的 ImageView，图片缓存在给定的文件里
 */
public class AsyncImageView extends ImageView {

	private Handler handler = new Handler();

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 缓存文件能读就直接显示，否则在子线程下载、存到缓存文件后显示
	 * @param url 图片地址
	 * @param cacheFilePath 缓存文件路径
	 */
	public void asyncLoadBitmapFromUrl(final String url, final String cacheFilePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath);
		if (bitmap != null) {
			setImageBitmap(bitmap);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap(url, cacheFilePath);
				// A null result leaves the view's current image unchanged.
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 读缓存文件，读不出就下载到缓存文件再读（在子线程调用）
	 */
	static Bitmap loadBitmap(String url, String cacheFilePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(cacheFilePath);
		if (bitmap != null) {
			return bitmap;
		}
		try {
			File file = new File(cacheFilePath);
			file.getParentFile().mkdirs();
			InputStream is = new URL(url).openStream();
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			for (int n; (n = is.read(buffer)) > 0;) {
				os.write(buffer, 0, n);
			}
			os.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Decoding the file again covers both outcomes: a completed download gives the bitmap,
		// while a failed or undecodable one gives null and nothing is shown.
		return BitmapFactory.decodeFile(cacheFilePath);
	}
}
