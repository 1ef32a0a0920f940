/*
 * Builds a three-column grid menu from TextView children, each with a background resource and an
 * icon above its label. A click on any item reports its position to the one optional listener.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/*
 * 蜂巢菜单：每项是一个 TextView 子视图（背景图、上图下字），三项一行
 */
public class HoneycombView extends GridLayout {

	private int textSizeDP = 14;
	private OnSelectedListener listener;

	public HoneycombView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(3);
	}

	/**
	 * Only items added after this call use the new size.
	 */
	public void setTextSizeDP(int textSizeDP) {
		this.textSizeDP = textSizeDP;
	}

	public void addHexagonItem(int image, int bgImage, String name) {
		// The position is the child count before the item is added, so items are 0, 1, 2 in add
		// order. It is fixed here for the click handler.
		final int position = getChildCount();
		TextView item = new TextView(getContext());
		item.setText(name);
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDP);
		item.setBackgroundResource(bgImage);
		item.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.select(HoneycombView.this, position);
				}
			}
		});
		addView(item);
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnSelectedListener {
		void select(HoneycombView view, int position);
	}
}
