package com.mivorio.dev597170.app561136;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above a refreshable view. The header rests above the top edge; pulling the view down
 * past the top scrolls it in. Past the header's height a release starts a refresh, which lasts
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    /** The pull moves the header half as far as the finger. */
    private static final float FRICTION = 2.0F;

    final PullToRefreshHeader header;
    final View refreshableView;
    private final Handler handler = new Handler();
    private final int touchSlop;
    private HeaderScroller scroller;
    private OnRefreshListener listener;
    int state = PULL_TO_REFRESH;
    private boolean dragging = false;
    private float initialY;
    private float lastY;

    public PullToRefreshBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.release_label),
                context.getString(R.string.pull_label), context.getString(R.string.refreshing_label));
        header.pullToRefresh();
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its top, so a pull down reveals the header. */
    protected abstract boolean isReadyForPull();

    public final void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        // The header rests above the top edge.
        final int height = header.getMeasuredHeight();
        if (getPaddingTop() != -height) {
            setPadding(0, -height, 0, 0);
            // A refresh set before the first layout scrolls the header in now that it has its height.
            if (state == REFRESHING) {
                scrollHeaderTo(-height);
            }
        }
    }

    final void setHeaderScroll(final int y) {
        scrollTo(0, y);
    }

    private void scrollHeaderTo(final int y) {
        if (scroller != null) {
            scroller.stop();
        }
        scroller = new HeaderScroller(this, handler, getScrollY(), y);
        handler.post(scroller);
    }

    /** Shows the refreshing header, as after a release past its height. */
    public final void setRefreshing() {
        state = REFRESHING;
        header.refreshing();
        scrollHeaderTo(-header.getHeight());
    }

    /** The refresh has ended: the header scrolls back out of sight. */
    public final void onRefreshComplete() {
        state = PULL_TO_REFRESH;
        header.pullToRefresh();
        scrollHeaderTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (state == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull() && event.getY() - lastY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (state == REFRESHING) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                final int scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
                setHeaderScroll(scroll);
                final int next = -scroll >= header.getHeight() ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
                if (next != state) {
                    state = next;
                    if (next == RELEASE_TO_REFRESH) {
                        header.releaseToRefresh();
                    } else {
                        header.pullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RELEASE_TO_REFRESH) {
                    setRefreshing();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    scrollHeaderTo(0);
                }
                return true;
            default:
                return false;
        }
    }
}
