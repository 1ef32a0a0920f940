/*
 * Bottom bar that builds its own buttons. addButton appends an equal-width TextView and records
 * its pair of icons at the same index, so images entry i belongs to child i. refresh redraws every
 * child: the current one gets its pressed icon and currentBackground, and the rest get their
 * normal icon and no background. A click moves current, redraws, then tells the listener the
 * index.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * 底部按钮栏：每个按钮是一个 TextView 子视图（上图下字），当前按钮用按下图片和当前背景图
 */
public class AnimationBottom extends LinearLayout {

	/**
	 * 每个按钮的普通图片和按下图片
	 */
	private ArrayList<int[]> images = new ArrayList<int[]>();
	private int current = 0;
	private int currentBackground = 0;
	private AnimationBottomListener listener;

	public AnimationBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addButton(int norImage, int preImage, String name) {
		// The index is taken before the icons are added, so the first button gets 0 and the second
		// gets 1.
		final int index = images.size();
		images.add(new int[] { norImage, preImage });
		TextView button = new TextView(getContext());
		button.setText(name);
		button.setGravity(Gravity.CENTER);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				current = index;
				refresh();
				if (listener != null) {
					listener.click(AnimationBottom.this, index);
				}
			}
		});
		// Width 0 with weight 1 shares the bar equally, so three buttons each get a third.
		addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		refresh();
	}

	public void setTextSizeDP(int size) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		}
	}

	/**
	 * @param drawableId 标示当前按钮的背景图
	 */
	public void setCurrent(int drawableId) {
		currentBackground = drawableId;
		refresh();
	}

	public void setListener(AnimationBottomListener listener) {
		this.listener = listener;
	}

	private void refresh() {
		for (int i = 0; i < getChildCount(); i++) {
			TextView button = (TextView) getChildAt(i);
			button.setCompoundDrawablesWithIntrinsicBounds(0, images.get(i)[i == current ? 1 : 0], 0, 0);
			button.setBackgroundResource(i == current ? currentBackground : 0);
		}
	}

	public interface AnimationBottomListener {
		void click(AnimationBottom ab, int index);
	}
}
