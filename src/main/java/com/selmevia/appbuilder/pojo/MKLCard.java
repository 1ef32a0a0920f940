/*
 * Holds a bitmap and a title that are set once in the constructor, with getters and no setters.
 */
package com.selmevia.appbuilder.pojo;

import android.graphics.Bitmap;

/*
 * 图片切换的一张卡片：图片和标题
 */
public class MKLCard {
	private Bitmap bitmap;
	private String title;

	public MKLCard(Bitmap bitmap, String title) {
		this.bitmap = bitmap;
		this.title = title;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getTitle() {
		return title;
	}
}
