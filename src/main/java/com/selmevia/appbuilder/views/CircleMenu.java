package com.selmevia.appbuilder.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/*
 * 圆形菜单：每项是一个 TextView 子视图（上图下字），排在圆周上
 */
public class CircleMenu extends FrameLayout {

	/**
	 * 圆心所在的角：1 左上，2 右上，3 右下，4 左下（排成四分之一圆弧）；其余为中心（排满整圆）
	 */
	private int corner = 0;
	private OnItemClickListener listener;

	public CircleMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCorner(int corner) {
		this.corner = corner;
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
		boolean quarter = corner >= 1 && corner <= 4;
		int centerX = !quarter ? width / 2 : (corner == 2 || corner == 3 ? width : 0);
		int centerY = !quarter ? height / 2 : (corner >= 3 ? height : 0);
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int radius = (quarter ? Math.min(width, height) : Math.min(width, height) / 2) - Math.max(w, h);
			double angle = Math.toRadians(quarter ? (corner - 1) * 90 + 90.0 * (i + 0.5) / count : 360.0 * i / count - 90);
			int x = centerX + (int) (radius * Math.cos(angle)), y = centerY + (int) (radius * Math.sin(angle));
			child.layout(x - w / 2, y - h / 2, x + w - w / 2, y + h - h / 2);
		}
	}

	public interface OnItemClickListener {
		void click(int position);
	}
}
