/*
 * Builds the app's main navigation in one of three layouts chosen by frameType, and wires each
 * entry to the activity in activityArray at the same index. The default layout embeds child
 * activities in the host's body container through its LocalActivityManager, so the host activity
 * must be an ActivityGroup. The honeycomb and circle layouts start the chosen activity as a new
 * screen instead. activityArray, activityNames and the image arrays are read by a shared index, so
 * each must cover every index the layout reads.
 */
package com.selmevia.appbuilder.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapapi.MapActivity;
import com.selmevia.appbuilder.ET47825620ER763.A10_MoreActivity;
import com.selmevia.appbuilder.ET47825620ER763.R;
import com.selmevia.appbuilder.views.AnimationBottom;
import com.selmevia.appbuilder.views.CircleMenu;
import com.selmevia.appbuilder.views.HoneycombView;

import java.util.ArrayList;
import java.util.List;

/*
 * 控件使用工具类
 */
public class PublicMainFrameUtil {
	/*
	 * 默认框架(人工调试表):0
	 * 蜂巢框架(人工调试表):1
	 * 圆形菜单框架(人工调试表):2
	 */
	public final int DEFAULT = 0,HONEYCOMB = 1,CIRCLEMENU = 2;
	
	/**
	 * Starts at 202 and grows by one per map launch, so each map activity gets a key not used
	 * before, such as "01202" and then "01203"; the one before is destroyed.
	 */
	private int id = 202;
	
	//控件初始化方法
	public void initUi(Activity context,Class<?>[] activityArray,final String[] activityNames,int frameType,int[] norImages,int[] preImages){
		// Any frameType other than 0, 1 or 2 falls to default and builds no navigation.
		switch (frameType) {
		case DEFAULT:
			defaultFrameInit(context, activityArray, activityNames, norImages, preImages);
			break;
		case HONEYCOMB:
			honeyCombFrameInit(context, activityArray, activityNames, norImages);
			break;
		case CIRCLEMENU:
			circleMenuFrameInit(context, activityArray, activityNames, norImages);
			break;
		default:
			break;
		}
		
		
	}
	
	//默认框架
	private void defaultFrameInit(final Activity context,final Class<?>[] activityArray,final String[] activityNames,int[] norImages,int[] preImages){
		AnimationBottom ab = (AnimationBottom) context.findViewById(R.id.animationBottom);
		Display display = context.getWindowManager().getDefaultDisplay();
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		lps.width = display.getWidth();
		// The bar height is 15% of the display width. For example, a 720 px wide display gives a
		// 108 px bar.
		lps.height = (int) (display.getWidth() * 0.15);
		ab.setLayoutParams(lps);
		// 获取要嵌入Activity的容器
		final LinearLayout bodyView = (LinearLayout) context.findViewById(R.id.body);
		for (int i = 0; i < activityNames.length; i++) {
			// With more than five names, indexes 0 to 3 get their own buttons and the fifth button
			// becomes the more entry. For seven names, buttons 0 to 3 are followed by the more
			// button at index 4. With five or fewer names, every name gets a button.
			if(i>3&&activityNames.length>5){
				//调用使用的控件
				ab.addButton(R.drawable.icon_5, R.drawable.icon_s5, "更多");
				break;
			}
			ab.addButton(norImages[i], preImages[i], activityNames[i]);
		}
		ab.setTextSizeDP(12);
		ab.setCurrent(R.drawable.nav02);
		bodyView.removeAllViews();
		// The first activity is embedded at start under the key "000". Clearing bodyView first
		// keeps only one embedded view in the container.
		bodyView.addView(((ActivityGroup) context).getLocalActivityManager()
				.startActivity("000",
						new Intent(context, activityArray[0])).getDecorView(),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		ab.setListener(new AnimationBottom.AnimationBottomListener() {
			public void click(AnimationBottom ab, int index) {
				// Index 4 means the more button only when that button was added. A10_MoreActivity
				// receives the full arrays so it can offer the entries that got no button.
				if(activityNames.length>5&&index==4){
					bodyView.removeAllViews();
					bodyView.addView(((ActivityGroup) context).getLocalActivityManager()
							.startActivity("00" + index,
									new Intent(context, A10_MoreActivity.class).putExtra("activityArray",activityArray).putExtra("activityNames", activityNames)).getDecorView(),
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
				}else{
					System.out.println(activityArray[index].getGenericSuperclass());
					System.out.println(MapActivity.class);
					// 启动新的Activity，并将它对应的view放到LinearLayout上
					if (activityArray[index].getGenericSuperclass() == MapActivity.class) {
						bodyView.removeAllViews();
						LocalActivityManager localActivityManager = ((ActivityGroup) context)
								.getLocalActivityManager();
						// Destroys the activity under the previous map key, one below id, before
						// starting a new one under the current key. This keeps only one map
						// activity alive at a time.
						localActivityManager.destroyActivity("01" + (id - 1), true);
						bodyView.addView(localActivityManager
								.startActivity("01" + id,
										new Intent(context, activityArray[index]))
								.getDecorView(), new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
						id++;
					} else {
						bodyView.removeAllViews();
						// Ordinary activities use the fixed key "00" plus their index, unlike the
						// map branch, which takes a new key on each launch.
						bodyView.addView(((ActivityGroup) context)
								.getLocalActivityManager()
								.startActivity("00" + index,
										new Intent(context, activityArray[index]))
								.getDecorView(), new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT));
					}
				}
			}
		});
	}
	
	//蜂巢框架
	private void honeyCombFrameInit(final Activity context,final Class<?>[] activityArray,String[] activityNames,int[] norImages){
		HoneycombView hv=(HoneycombView)context.findViewById(R.id.honeycombView);
		hv.setTextSizeDP(17);
		List<String> list=new ArrayList<String>();
		for (int i = 0; i < activityNames.length; i++) {
			list.add(activityNames[i]);
		}
		for (int i = 0; i < activityNames.length; i++) {
			// Every hexagon shares the btn_bg background and shows the normal image of the entry
			// at the same index.
			hv.addHexagonItem(norImages[i],R.drawable.btn_bg,activityNames[i]);
		}
		hv.setOnSelectedListener(new HoneycombView.OnSelectedListener() {
			
			@Override
			public void select(HoneycombView view, int position) {
				// The selected position indexes activityArray directly, starting the activity as a
				// separate screen rather than embedding it.
				Intent intent = new Intent(context,activityArray[position]);
				context.startActivity(intent);
			}
		});
	}
	
	//圆形菜单
	private void circleMenuFrameInit(final Activity context,final Class<?>[] activityArray,String[] activityNames,int[] norImages){
		CircleMenu circleMenu= (CircleMenu) context.findViewById(R.id.circleMenu1);
		circleMenu.setCorner(3);
		List<String> list=new ArrayList<String>();
		for (int i = 0; i < activityNames.length; i++) {
			list.add(activityNames[i]);
		}		
		for (int i = 0; i < activityNames.length; i++) {
			// The same image is passed for both image arguments, so preImages is not used in this
			// layout.
			circleMenu.addOptionItem(norImages[i], norImages[i], activityNames[i]);
		}
		circleMenu.setOnItemClickListener(new CircleMenu.OnItemClickListener() {
			
			@Override
			public void click(int position) {
				// The clicked position indexes activityArray directly.
				Intent intent = new Intent(context,activityArray[position]);
				context.startActivity(intent);
			}
		});
	}
	
}
