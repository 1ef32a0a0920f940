/*
 * Frame layout that places its item views on a quarter circle centred on its bottom-right corner.
 * addOptionItem builds each item with a pressed-state icon and a click listener that reports the
 * item's child position. onLayout then spreads the items evenly across that arc.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/*
 * 圆形菜单：每项是一个 TextView 子视图（上图下字），排在右下角的四分之一圆弧上
 */
public class CircleMenu extends FrameLayout {

	private OnItemClickListener listener;

	public CircleMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 圆心所在的角：用到的只有 3（右下角），各项排在以它为圆心的四分之一圆弧上
	 */
	public void setCorner(int corner) {
		requestLayout();
	}

	public void addOptionItem(int image, int pressedImage, String name) {
		final int position = getChildCount();
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(pressedImage));
		drawable.addState(new int[0], getResources().getDrawable(image));
		TextView item = new TextView(getContext());
		item.setText(name);
		item.setGravity(Gravity.CENTER);
		item.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.click(position);
				}
			}
		});
		addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left, height = bottom - top, count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The radius leaves room for the item itself: in a 300x200 area, a 40x30 item sits 160
			// from the corner.
			int radius = Math.min(width, height) - Math.max(w, h);
			// Angles run from 180 to 270 degrees, with each item at the centre of its slice; with
			// 3 items they are 195, 225 and 255.
			double angle = Math.toRadians(180 + 90.0 * (i + 0.5) / count);
			// Cosine and sine are both negative in this range, so adding them to the bottom-right
			// corner moves each item left and up.
			int x = width + (int) (radius * Math.cos(angle)), y = height + (int) (radius * Math.sin(angle));
			child.layout(x - w / 2, y - h / 2, x + w - w / 2, y + h - h / 2);
		}
	}

	public interface OnItemClickListener {
		void click(int position);
	}
}
