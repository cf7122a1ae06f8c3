/*
 * A multi-column list with pull-to-refresh and load-more. onTouchEvent turns drags at the top into
 * header height and drags at the end into footer bottom margin, each at the finger's distance
 * divided by 1.8. On release it starts a refresh or a load through XListViewListener and springs
 * the header or footer back with a Scroller whose steps computeScroll applies. pullRefreshing and
 * pullLoading stop a second start until stopRefreshAndLoadMore clears them, and onScroll records
 * the total count the end-of-list checks use.
 */
package com.garrato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.garrato.kaka.app.R;
import com.garrato.multicolumn.lib.MultiColumnListView;
import com.garrato.pla.lib.internal.OnListScrollListener;
import com.garrato.pla.lib.internal.PLA_AbsListView;

/**
 * 可下拉刷新、上拉加载更多的瀑布流列表。
 * <p>
 * 下拉头部是第一个头部视图，平时高度为0，下拉时露出；松手时露出的高度超过头部内容高度就开始刷新。
 * 尾部视图在 setPullLoadEnable(true) 后显示，点击或上拉超过一定距离后加载更多。
 * 刷新或加载结束后调用 stopRefreshAndLoadMore / stopLoading 恢复。
 * <p>
 * The list is its own scroll listener until setOnScrollListener replaces it. A replacing listener
 * must pass onScroll on to this list, which needs the total count to know when its last item is
 * shown; onScroll and onScrollStateChanged here do not call the other listener back.
 */
public class XListView extends MultiColumnListView implements OnListScrollListener {
	/**
	 * Display states shared by header and footer: pull hint, release hint, loading.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	/**
	 * Which view the running Scroller animation resizes; computeScroll reads it.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	/** 回弹动画时间 */
	private static final int SCROLL_DURATION = 400;
	/** 尾部上拉超过这个距离（像素）松手就加载更多 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** 手指移动距离与头部/尾部拉出距离之比 */
	private static final float OFFSET_RATIO = 1.8f;

	private static final String HINT_PULL_TO_REFRESH = "下拉刷新";
	private static final String HINT_RELEASE_TO_REFRESH = "松开刷新数据";
	private static final String HINT_REFRESH_TIME = "上次更新时间：";
	private static final String HINT_LOAD_MORE = "查看更多";
	private static final String HINT_RELEASE_TO_LOAD = "松开载入更多";

	/**
	 * Raw Y of the previous touch event; -1 means no drag is under way, so the next event takes
	 * its own Y as the start.
	 */
	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private XListViewListener listViewListener;

	/** 下拉头部中露出的部分，它的高度就是下拉的距离 */
	private LinearLayout headerContainer;
	/** 下拉头部的内容 */
	View contentLayout;
	/** 下拉头部内容的高度，第一次布局后记录 */
	int contentHeight;
	private ProgressBar headerProgress;
	private TextView headerHintText;
	private TextView headerTimeText;
	/**
	 * True from a release past the refresh height until stopRefresh; meanwhile the header springs
	 * back to the refresh height instead of 0 and dragging does not change its hint.
	 */
	private boolean pullRefreshing;

	private LinearLayout footerView;
	private LinearLayout footerContent;
	private ProgressBar footerProgress;
	private TextView footerHintText;
	/**
	 * Set once the footer is added, so later setAdapter calls do not add it a second time.
	 */
	private boolean footerReady;
	private boolean pullLoadEnabled;
	/**
	 * True from startLoadMore until stopLoadMore; blocks a second load.
	 */
	private boolean pullLoading;

	/**
	 * Last total count given to onScroll; 0 until the first call.
	 */
	private int totalItemCount;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Feeds onScroll, and with it totalItemCount, until another listener replaces this one.
		setOnScrollListener(this);
		float density = getResources().getDisplayMetrics().density;

		// 下拉头部
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new LinearLayout(context);
		// The content sits at the bottom, so pulling reveals it from its lower edge.
		headerContainer.setGravity(Gravity.BOTTOM);
		// Height 0 hides the header; setVisibleHeight changes this height as the user pulls.
		header.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density));
		progressParams.rightMargin = (int) (8 * density);
		content.addView(headerProgress, progressParams);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		headerHintText = new TextView(context);
		headerHintText.setText(HINT_PULL_TO_REFRESH);
		texts.addView(headerHintText);
		headerTimeText = new TextView(context);
		headerTimeText.setTextSize(12);
		// Shown once setRefreshTime gives it a time.
		headerTimeText.setVisibility(View.GONE);
		texts.addView(headerTimeText);
		content.addView(texts);
		// 60 dp content; refreshHeight falls back to this set height while contentHeight is still
		// 0.
		headerContainer.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * density)));
		contentLayout = content;
		addHeaderView(header);
		getViewTreeObserver().addOnGlobalLayoutListener(new ListViewLayoutListener(this));

		// 上拉尾部，setAdapter 时加到列表上
		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerContent = new LinearLayout(context);
		footerContent.setOrientation(LinearLayout.HORIZONTAL);
		footerContent.setGravity(Gravity.CENTER);
		// 10 dp padding on every side of the footer content.
		int padding = (int) (10 * density);
		footerContent.setPadding(padding, padding, padding, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
		footerHintText = new TextView(context);
		footerHintText.setText(HINT_LOAD_MORE);
		footerContent.addView(footerHintText);
		// The footer stays hidden, at height 0, until loading more is enabled.
		footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 尾部视图只加一次，保证它在所有数据之后
		if (!footerReady) {
			footerReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新和加载更多的监听
	 */
	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	/**
	 * 开启或关闭上拉加载更多；关闭时隐藏尾部
	 */
	public void setPullLoadEnable(boolean enable) {
		// Enabling also clears pullLoading, so a load left open can start again; disabling leaves
		// it as it is.
		pullLoadEnabled = enable;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		if (!enable) {
			// Height 0 hides the footer content, and clicks are cleared so a hidden footer cannot
			// start a load.
			lp.height = 0;
			footerContent.setLayoutParams(lp);
			footerView.setOnClickListener(null);
			footerView.setClickable(false);
		} else {
			pullLoading = false;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			footerContent.setLayoutParams(lp);
			setFooterState(STATE_NORMAL);
			footerView.setOnClickListener(new XListClickListener(this));
		}
	}

	/**
	 * 设置上次刷新时间
	 */
	public void setRefreshTime(String time) {
		// The time follows the fixed prefix; by string concatenation a null time shows as "null".
		headerTimeText.setText(HINT_REFRESH_TIME + time);
		headerTimeText.setVisibility(View.VISIBLE);
	}

	/**
	 * 结束刷新和加载更多
	 */
	public void stopRefreshAndLoadMore() {
		stopRefresh();
		stopLoadMore();
	}

	/**
	 * 结束刷新和加载更多，与 stopRefreshAndLoadMore 相同
	 */
	public void stopLoading() {
		stopRefreshAndLoadMore();
	}

	private void stopRefresh() {
		// Does nothing when no refresh runs; with pullRefreshing already false, the reset springs
		// the header to 0.
		if (pullRefreshing) {
			pullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	private void stopLoadMore() {
		// Only the footer hint changes here; the margin is left to its own spring-back.
		if (pullLoading) {
			pullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 尾部被点击
	 */
	void handleClick() {
		startLoadMore();
	}

	private void startLoadMore() {
		// A click and a release together start one load, since the second finds pullLoading set.
		if (!pullLoadEnabled || pullLoading) {
			return;
		}
		// Set before the callback, so a listener that calls stopRefreshAndLoadMore from onLoadMore
		// ends this load.
		pullLoading = true;
		setFooterState(STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		// The loading text comes from a string resource; the other two hints are the constants
		// above.
		headerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (state == STATE_LOADING) {
			headerHintText.setText(R.string.xlistview_header_hint_loading);
		} else if (state == STATE_READY) {
			headerHintText.setText(HINT_RELEASE_TO_REFRESH);
		} else {
			headerHintText.setText(HINT_PULL_TO_REFRESH);
		}
	}

	private void setFooterState(int state) {
		// While loading only the spinner shows; otherwise the hint shows, with the release text
		// only for READY.
		footerProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		footerHintText.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
		footerHintText.setText(state == STATE_READY ? HINT_RELEASE_TO_LOAD : HINT_LOAD_MORE);
	}

	/** 松手刷新需要拉出的高度 */
	private int refreshHeight() {
		// Until the first layout has recorded the content height, the content's set height
		// stands in for it.
		return contentHeight > 0 ? contentHeight : contentLayout.getLayoutParams().height;
	}

	private int getVisibleHeight() {
		// The header's visible height is its container's layout height, which starts at 0.
		return headerContainer.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer.getLayoutParams();
		// Clamped so pushing up past the top leaves 0, never a negative height.
		lp.height = Math.max(0, height);
		headerContainer.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		// Clamped at 0 like the header height.
		lp.bottomMargin = Math.max(0, margin);
		footerContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The cast truncates each step: height 50 with delta 10.8 gives 60, and a delta of 0.9
		// adds nothing.
		setVisibleHeight((int) delta + getVisibleHeight());
		if (!pullRefreshing) {
			// With a refresh height of 60 px, READY starts at 61 px; at exactly 60 the hint stays
			// NORMAL.
			setHeaderState(getVisibleHeight() > refreshHeight() ? STATE_READY : STATE_NORMAL);
		}
	}

	/**
	 * 头部回弹：刷新中回到内容高度，否则收起
	 */
	private void resetHeaderHeight() {
		int height = getVisibleHeight();
		// Nothing is showing, so there is nothing to animate.
		if (height == 0) {
			return;
		}
		// While refreshing, a header at or below the refresh height is left where it is.
		if (pullRefreshing && height <= refreshHeight()) {
			return;
		}
		// Example: refreshing at 150 with refresh height 60 scrolls by -90 to 60; not refreshing,
		// it scrolls to 0.
		int finalHeight = pullRefreshing ? refreshHeight() : 0;
		scrollBack = SCROLLBACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// The redraw calls computeScroll, which applies each Scroller step.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer's pull distance is kept in its content's bottom margin.
		int height = getFooterBottomMargin() + (int) delta;
		if (pullLoadEnabled && !pullLoading) {
			// Example: margin 40 plus delta 15 is 55, above 50, so READY.
			setFooterState(height > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		// A margin of 0 needs no animation.
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After a reset the first event starts from its own Y, so a move event here gets a delta
		// of 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// At the top a downward move pulls the header out, and once it is out any move resizes
			// it, so pushing up shrinks it; a 90 px finger move changes it by 50 px. At the last
			// item an upward move or an already pulled footer grows or shrinks the footer margin
			// the same way.
			if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部继续下拉，拉出头部
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (getLastVisiblePosition() == totalItemCount - 1 && (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部继续上拉，拉出尾部
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// Up, cancel and any other pointer change end the pull.
			lastY = -1;
			// Release at the top starts a refresh when pulled past the refresh height and none
			// runs, then springs back to the refresh height or to 0.
			if (getFirstVisiblePosition() == 0) {
				if (!pullRefreshing && getVisibleHeight() > refreshHeight()) {
					pullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// Release at the end loads more once the margin passes 50 px; startLoadMore checks
			// that loading is enabled and not already running.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The base list still gets every event.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// True while the Scroller runs; each step sets the header height or footer margin and asks
		// for another frame.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				setVisibleHeight(scroller.getCurrY());
			} else {
				setFooterBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	/**
	 * While the count is still 0, the last-position checks in onTouchEvent compare against -1.
	 */
	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记录总数，判断最后一项是否可见时使用
		this.totalItemCount = totalItemCount;
	}
}
