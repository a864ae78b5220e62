/*
 * Adds pull-to-refresh and pull-to-load-more to ListView. onTouchEvent turns vertical drags at the
 * top into header height and drags at the bottom into footer bottom margin, each damped by
 * OFFSET_RADIO. On release it may start a refresh or a load, then hands the leftover height to a
 * shared Scroller, which computeScroll plays back onto whichever view mScrollBack names.
 * mPullRefreshing and mPullLoading stay set until the caller invokes stopRefresh or stopLoadMore,
 * and repeat callbacks are blocked meanwhile.
 */
package com.torvano.gameapp.platform.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 支持下拉刷新、上拉加载更多的 ListView。
 * 下拉头部超过其高度后松手回调 IXListViewListener.onRefresh；开启加载更多时，
 * 在列表底部上拉超过 PULL_LOAD_MORE_DELTA 松手或点击底部回调 onLoadMore。
 * 调用方拿到数据后用 stopRefresh / stopLoadMore 收起状态。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    /** 上拉超过这个距离（px）松手即加载更多 */
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /** 拖动距离与头部/底部位移的比例，模拟阻尼 */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * Raw Y of the previous touch event, or -1 when no gesture is being tracked.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    /**
     * The height the header must exceed to arm a refresh, and where it rests while refreshing. It
     * starts from the content's layout height and is corrected after layout.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Item count from the last onScroll call, including headers and the footer. It is used to tell
     * when the last row is visible.
     */
    private int mTotalItemCount;
    /**
     * Chooses whether computeScroll applies the Scroller's value to the header or to the footer.
     */
    private int mScrollBack;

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
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list listens to its own scroll events. setOnScrollListener is overridden below, so a
        // caller's listener is forwarded to rather than replacing this one.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        addHeaderView(mHeaderView);
        mHeaderViewHeight = mHeaderView.getContentHeight();
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int height = mHeaderView.getContentHeight();
                        // Zero heights from layouts before the header is measured are ignored,
                        // which keeps the previous value.
                        if (height > 0) {
                            mHeaderViewHeight = height;
                        }
                    }
                });

        mFooterView = new XListViewFooter(context);
        // 默认不开启加载更多，调用 setPullLoadEnable(true) 后才显示底部
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只添加一次，且在设置适配器之前，保证它是最后一个条目
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开启或关闭下拉刷新。
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) {
            // Disabling collapses the header at once, but a refresh already running keeps its flag
            // until stopRefresh.
            mHeaderView.setVisiableHeight(0);
        }
    }

    /**
     * 开启或关闭加载更多；关闭时底部收起。
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mPullLoading = false;
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // In both branches any load in progress is forgotten, so a later stopLoadMore does
            // nothing.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 显示或隐藏底部（View.VISIBLE 显示，其余收起），不改变是否允许加载更多。
     */
    public void setFooterVis(int visibility) {
        if (visibility == View.VISIBLE) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    /**
     * 结束刷新，头部收回。
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多，底部恢复“查看更多”。
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * 设置头部显示的上次更新时间。
     */
    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned to the top while the header grows, so the header stays in view.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // 刷新中且头部未完全显示时不收回
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // While refreshing, the header eases back to its full height; otherwise it collapses to
        // zero. Example: a 60 px header pulled to 90 px during a refresh scrolls from 90 by -30.
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
        // Only a full collapse outside a refresh resets the header state, and stopRefresh relies
        // on this after clearing mPullRefreshing.
        if (!mPullRefreshing && finalHeight == 0) {
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        }
    }

    private void updateFooterHeight(float delta) {
        // Example: a margin of 40 plus a 20 px drag gives 60, which is above PULL_LOAD_MORE_DELTA
        // (50), so the footer shows READY.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        // The footer ignores negative values, so pushing down past zero leaves the previous margin
        // in place.
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            // One Scroller serves both header and footer, so starting this rollback replaces any
            // header rollback still running.
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guards both the release path and footer clicks against starting a second load before
        // stopLoadMore.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no reference point is set, the first event seen supplies one, so the first delta is
        // zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down. It is divided by 1.8, so a 90 px
                // drag moves the header or footer 50 px, and moving up at the bottom grows the
                // footer.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Header pulling also continues when the finger moves up while the header is still
                // partly open, which shrinks the header.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉，拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部继续上拉，拉出底部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the gesture: the reference point is
                // cleared and the header or footer is released.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        // A refresh starts only when the header is released beyond its full height
                        // and no refresh is running. resetHeaderHeight then settles the header at
                        // that full height.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                // Once the footer has been added it is the last item, so this holds when the
                // footer row is visible.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event is still passed to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Runs as part of drawing. While the Scroller is active, each frame applies its current
        // value and asks for another draw.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding so that release handling compares against the latest count.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 下拉刷新和加载更多的回调。
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
