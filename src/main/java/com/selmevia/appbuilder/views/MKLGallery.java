/*
 * Shows one card at a time: a stretched image fills the frame, with the title on a translucent
 * strip along the bottom. Touches go only through the gesture detector. A fling steps the current
 * index forward or back with wraparound, and a single tap is passed on as an ordinary view click.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmevia.appbuilder.pojo.MKLCard;

import java.util.ArrayList;

/*
 * 卡片轮播：显示当前卡片的图片和标题，左右滑动换卡片，点一下交给 View 自己的 OnClickListener
 */
public class MKLGallery extends FrameLayout {

	private ArrayList<MKLCard> cards = new ArrayList<MKLCard>();
	private int current = 0;
	private ImageView imageView;
	private TextView titleView;
	private GestureDetector detector;

	public MKLGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundColor(Color.argb(128, 0, 0, 0));
		titleView.setPadding(10, 10, 10, 10);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true for the down event makes the view keep receiving the rest of the
				// gesture, so flings and taps can be detected.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (cards.isEmpty()) {
					return false;
				}
				// 向左滑下一张，向右滑上一张
				current = (current + (velocityX < 0 ? 1 : cards.size() - 1)) % cards.size();
				show();
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	public void setMKLCardList(ArrayList<MKLCard> cards) {
		this.cards = cards;
		current = 0;
		show();
	}

	/**
	 * 当前卡片的序号
	 */
	public int getCurrent() {
		return current;
	}

	private void show() {
		if (!cards.isEmpty()) {
			imageView.setImageBitmap(cards.get(current).getBitmap());
			titleView.setText(cards.get(current).getTitle());
		}
	}
}
