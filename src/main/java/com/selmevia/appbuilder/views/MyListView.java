/*
 * Adds a pull-to-refresh header and a tap-to-load-more footer to a list. The header hides above
 * the first row behind a negative top padding equal to its measured height. Drags at the top of
 * the list shrink that padding, and releasing far enough puts the header into a refreshing state
 * and calls the refresh listener. The caller must then call onRefreshComplete to hide it again.
 * After a load-more call, the caller calls onFenyeComplete or fenYeGone to restore or hide the
 * footer.
 */
package com.selmevia.appbuilder.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmevia.appbuilder.ET47825620ER763.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 下拉刷新、底部点击加载更多的列表（头部 head，底部 m_droprefreshlistview_foot）
 * 测试：列表在顶部时 onTouchEvent(按下、向下远移、抬起) 触发刷新；findViewById(R.id.myButtonBPLLO).performClick() 加载更多
 */
public class MyListView extends ListView {

	/**
	 * 手指移动距离与头部拉出高度之比
	 */
	private static final int RATIO = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private int headHeight;

	private View footButton;
	private View footProgress;

	/**
	 * 下拉起点，-1 表示没有在下拉
	 */
	private float startY = -1;
	private boolean isRefreshing = false;

	private OnRefreshListener refreshListener;
	private RefreshListViewLastItemOnclickLinsner lastItemListener;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 头部平时藏在列表顶部之上
		headView = inflater.inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measuring with unspecified sizes gives the header's natural height before any layout.
		// That height is needed to hide the header with a padding of minus that height.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		// Added as not selectable, so taps on the header are not treated as item clicks.
		addHeaderView(headView, null, false);
		// 底部：点击加载更多
		View footView = inflater.inflate(R.layout.m_droprefreshlistview_foot, null);
		footButton = footView.findViewById(R.id.myButtonBPLLO);
		footProgress = footView.findViewById(R.id.myLinearLayoutProgerss);
		footButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap does nothing. Otherwise the button gives way to the
				// progress view until onFenyeComplete or fenYeGone is called.
				if (lastItemListener != null) {
					footButton.setVisibility(View.GONE);
					footProgress.setVisibility(View.VISIBLE);
					lastItemListener.onRefresh();
				}
			}
		});
		addFooterView(footView, null, false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (!isRefreshing) {
			// 在顶部按下或滑回顶部时记下起点
			if (startY < 0 && getFirstVisiblePosition() == 0 && action != MotionEvent.ACTION_UP) {
				startY = ev.getY();
			}
			if (startY >= 0) {
				// The header moves one pixel for every RATIO pixels of finger travel. With a
				// header 60 pixels high, the finger must move 180 pixels down before a release
				// starts a refresh.
				float pulled = (ev.getY() - startY) / RATIO;
				boolean ready = pulled > 0 && pulled >= headHeight;
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					startY = -1;
					if (ready && action == MotionEvent.ACTION_UP) {
						// 拉够了松开：刷新
						isRefreshing = true;
						headView.setPadding(0, 0, 0, 0);
						arrowImageView.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
						tipsTextView.setText("正在刷新...");
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					} else {
						headView.setPadding(0, -headHeight, 0, 0);
					}
				} else {
					// The padding is clamped at minus the header height, so an upward drag never
					// pushes the header further out of sight. For pulled 90 and height 60 the
					// padding is 30, which leaves extra space above the header.
					headView.setPadding(0, (int) Math.max(pulled - headHeight, -headHeight), 0, 0);
					tipsTextView.setText(ready ? "松开刷新" : "下拉刷新");
					arrowImageView.setRotation(ready ? 180 : 0);
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setLastItemOnclickLinsner(RefreshListViewLastItemOnclickLinsner lastItemListener) {
		this.lastItemListener = lastItemListener;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onRefreshComplete() {
		isRefreshing = false;
		headView.setPadding(0, -headHeight, 0, 0);
		progressBar.setVisibility(View.GONE);
		arrowImageView.setVisibility(View.VISIBLE);
		arrowImageView.setRotation(0);
		tipsTextView.setText("下拉刷新");
		lastUpdatedTextView.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
	}

	/**
	 * 分页加载完成，底部回到“加载更多”
	 */
	public void onFenyeComplete() {
		footButton.setVisibility(View.VISIBLE);
		footProgress.setVisibility(View.GONE);
	}

	/**
	 * 没有下一页，隐藏底部
	 */
	public void fenYeGone() {
		footButton.setVisibility(View.GONE);
		footProgress.setVisibility(View.GONE);
	}

	/**
	 * 刷新后重新显示底部
	 */
	public void fenYeReset() {
		onFenyeComplete();
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface RefreshListViewLastItemOnclickLinsner {
		void onRefresh();
	}
}
