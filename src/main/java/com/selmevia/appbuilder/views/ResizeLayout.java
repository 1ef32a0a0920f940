/*
 * Passes each size change, after the base handling, to one optional listener together with the old
 * width and height, so the listener can compare them.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/*
 * 大小改变（如输入法弹出、收起）时通知监听者的 LinearLayout
 */
public class ResizeLayout extends LinearLayout {

	private OnResizeListener listener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Size changes that happen before a listener is set are not replayed to it later.
		if (listener != null) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}
}
