/*
 * Wires a row of tab buttons to embedded activities. Each button's click calls select with its own
 * index, and initUi selects index 0 once all listeners are set. select restyles every button and
 * replaces body's content with the decor view of the activity started under the id "tab" plus the
 * index.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * 顶部选项卡工具类：按钮 i 把第 i 个页面嵌入 body
 */
public class PublicTabBarUtil {

	public void initUi(final Activity context, final LinearLayout body,
			final Class[] activityArray, final int[] btns, final int norImg,
			final int proImg, final String norColor, final String preColor) {
		for (int i = 0; i < btns.length; i++) {
			final int index = i;
			context.findViewById(btns[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select(context, body, activityArray, btns, index, norImg, proImg, norColor, preColor);
				}
			});
		}
		select(context, body, activityArray, btns, 0, norImg, proImg, norColor, preColor);
	}

	/**
	 * 嵌入第 index 个页面，选中按钮用 proImg 和 preColor，其余用 norImg 和 norColor
	 */
	private void select(Activity context, LinearLayout body, Class[] activityArray,
			int[] btns, int index, int norImg, int proImg, String norColor, String preColor) {
		for (int i = 0; i < btns.length; i++) {
			TextView btn = (TextView) context.findViewById(btns[i]);
			btn.setBackgroundResource(i == index ? proImg : norImg);
			btn.setTextColor(Color.parseColor(i == index ? preColor : norColor));
		}
		body.removeAllViews();
		// The context must be an ActivityGroup or the cast throws. btns and activityArray are
		// matched by position, so index 2 shows activityArray[2] under the id tab2.
		body.addView(((ActivityGroup) context).getLocalActivityManager()
				.startActivity("tab" + index, new Intent(context, activityArray[index]))
				.getDecorView(), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
}
