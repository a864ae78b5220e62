/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout, not served by the
 * registry here): wraps one content view; pulling it down past the header calls the refresh
 * listener, pulling it up past the footer (when load-more is on) calls the load-more listener,
 * and finishRefresh/finishLoadmore slide it back. Header and footer are built in code. The
 * over-scroll bounce/drag settings are kept but not acted on (there is no over-scroll effect).
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int barHeight;
    private LinearLayout header;
    private LinearLayout footer;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadMore = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;

    private int state = IDLE;
    private int offset;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private long actionStartTime;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = dp(60);
        header = createBar(context);
        footer = createBar(context);
        addView(header);
        addView(footer);
        setBarText(header, false, "下拉刷新");
        setBarText(footer, false, "上拉加载更多");
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private LinearLayout createBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bar.addView(progress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF666666);
        text.setPadding(dp(8), 0, 0, 0);
        bar.addView(text);
        return bar;
    }

    private static void setBarText(LinearLayout bar, boolean busy, String text) {
        bar.getChildAt(0).setVisibility(busy ? View.VISIBLE : View.GONE);
        ((TextView) bar.getChildAt(1)).setText(text);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    // ---- settings and listeners ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public void setEnableScrollContentWhenLoaded(boolean enable) {
        enableScrollContentWhenLoaded = enable;
    }

    public void setEnableOverScrollBounce(boolean enable) {
        enableOverScrollBounce = enable;
    }

    public void setEnableOverScrollDrag(boolean enable) {
        enableOverScrollDrag = enable;
    }

    /**
     * This only sets the layout's own nested-scrolling flag: the stub has no nested-scroll
     * callbacks, and pulls come from dispatchTouchEvent either way, unlike SmartRefreshLayout,
     * which drives its pulls from a nested-scrolling child's scrolls when this is on.
     */
    public void setEnableNestedScroll(boolean enable) {
        setNestedScrollingEnabled(enable);
    }

    // ---- finishing (may be called from any thread) ----

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh((int) Math.max(0, 500 - (System.currentTimeMillis() - actionStartTime)));
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    setBarText(header, false, "刷新完成");
                    state = IDLE;
                    animateTo(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore((int) Math.max(0, 300 - (System.currentTimeMillis() - actionStartTime)));
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    setBarText(footer, false, "加载完成");
                    state = IDLE;
                    animateTo(0);
                    View content = getContent();
                    if (enableScrollContentWhenLoaded && content != null) {
                        // Shows the first of the newly added rows where the footer was.
                        content.scrollBy(0, barHeight);
                    }
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = 0;
        int height = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int barWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int barSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barWidth, barSpec);
        footer.measure(barWidth, barSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = getContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        header.layout(left, top - barHeight, left + header.getMeasuredWidth(), top);
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + barHeight);
        applyOffset(offset);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- dragging ----

    private void applyOffset(int value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean canPullDown(View content) {
        return state == IDLE && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return state == IDLE && enableLoadMore && loadmoreListener != null
                && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = y - downY;
                    View content = getContent();
                    if (dy > touchSlop && canPullDown(content)) {
                        state = PULL_DOWN;
                    } else if (dy < -touchSlop && canPullUp(content)) {
                        state = PULL_UP;
                    } else {
                        break;
                    }
                    dragging = true;
                    dragStartY = y;
                    if (animator != null) {
                        animator.cancel();
                    }
                    // The content stops handling this gesture from here on.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                onDrag(y - dragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onDrag(float distance) {
        int max = barHeight * 5 / 2;
        int value = (int) (distance * 0.5f);
        if (state == PULL_DOWN) {
            value = Math.max(0, Math.min(max, value));
            setBarText(header, false, value >= barHeight ? "释放立即刷新" : "下拉刷新");
        } else {
            value = Math.min(0, Math.max(-max, value));
            setBarText(footer, false, -value >= barHeight ? "释放立即加载" : "上拉加载更多");
        }
        applyOffset(value);
    }

    private void onRelease() {
        actionStartTime = System.currentTimeMillis();
        if (state == PULL_DOWN && offset >= barHeight) {
            state = REFRESHING;
            setBarText(header, true, "正在刷新...");
            animateTo(barHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            } else {
                finishRefresh(0);
            }
        } else if (state == PULL_UP && -offset >= barHeight) {
            state = LOADING;
            setBarText(footer, true, "正在加载...");
            animateTo(-barHeight);
            loadmoreListener.onLoadmore(this);
        } else {
            state = IDLE;
            animateTo(0);
        }
    }
}
