/*
 * Keeps a list of captioned elements and shows them through its own adapter, building a fresh
 * image-and-caption view for each position. An added element shows at once with the placeholder
 * image. A background thread then loads its picture from the address or from a cache file named by
 * a digest of that address. The handler stores the bitmap and refreshes the adapter on the thread
 * that created the view.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmevia.appbuilder.ET47825620ER763.R;
import com.selmevia.appbuilder.util.DigestPass;

import java.util.ArrayList;

/*
 * 带标题条的图片轮播：图片按网址在子线程载入（缓存在 SD卡/app_name/Cache/），载入前显示空图
 * 每一项是 FrameLayout：图片 ImageView，底部标题条 LinearLayout（分隔线 + 标题 TextView）
 */
public class TextGallery extends Gallery {

	private ArrayList<Element> elements = new ArrayList<Element>();
	private Bitmap nullImage;
	private int textBGColor;
	private int textBGLineColor;
	private int textColor = Color.WHITE;
	private int textSize = 14;
	private int textPadding;
	/**
	 * Created during construction, so posted work runs on the looper of the constructing thread.
	 */
	private Handler handler = new Handler();

	private BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(int position) {
			return elements.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is the caller-supplied index, not the position, and nothing checks it
			// for uniqueness.
			return elements.get(position).index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Element element = elements.get(position);
			FrameLayout item = new FrameLayout(getContext());
			item.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageBitmap(element.bitmap != null ? element.bitmap : nullImage);
			item.addView(image);
			// 底部标题条
			LinearLayout band = new LinearLayout(getContext());
			band.setOrientation(LinearLayout.VERTICAL);
			band.setBackgroundColor(textBGColor);
			View line = new View(getContext());
			line.setBackgroundColor(textBGLineColor);
			// Adds a line one pixel high across the full width of the band, in textBGLineColor.
			band.addView(line, LayoutParams.MATCH_PARENT, 1);
			TextView caption = new TextView(getContext());
			caption.setText(element.caption);
			caption.setTextColor(textColor);
			// The one-argument setTextSize uses scaled pixels, so textSize is in sp.
			caption.setTextSize(textSize);
			caption.setPadding(textPadding, textPadding, textPadding, textPadding);
			caption.setSingleLine(true);
			band.addView(caption);
			item.addView(band, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
			return item;
		}
	};

	public TextGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	/**
	 * The style setters only affect views built afterwards, for example after the next adapter
	 * refresh.
	 */
	public void setNullImage(Bitmap nullImage) {
		this.nullImage = nullImage;
	}

	public void setTextBGColor(int textBGColor) {
		this.textBGColor = textBGColor;
	}

	public void setTextBGLineColor(int textBGLineColor) {
		this.textBGLineColor = textBGLineColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextPadding(int textPadding) {
		this.textPadding = textPadding;
	}

	public void clear() {
		elements.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 添加一张图片
	 * @param caption 标题
	 * @param index 序号
	 * @param url 图片地址
	 */
	public void addElement(String caption, int index, final String url) {
		final Element element = new Element();
		element.caption = caption;
		element.index = index;
		elements.add(element);
		adapter.notifyDataSetChanged();
		// The cache path joins the external storage root, the app_name string, Cache and the url's
		// digest.
		final String cacheFilePath = Environment.getExternalStorageDirectory() + "/"
				+ getResources().getString(R.string.app_name) + "/Cache/"
				+ new DigestPass().getDigestPassWord(url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = AsyncImageView.loadBitmap(url, cacheFilePath);
				// A null result leaves the placeholder in place; nothing retries the load.
				if (bitmap != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The element was captured earlier, so the bitmap still lands on it if
							// clear ran meanwhile; it is simply no longer shown.
							element.bitmap = bitmap;
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 一张图片：标题、序号、载入的图片
	 */
	private static class Element {
		String caption;
		int index;
		Bitmap bitmap;
	}
}
