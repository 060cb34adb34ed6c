// Stand-in for the support library's SwipeRefreshLayout: a downward pull while its list is at the top
// calls onRefresh(), unless a refresh is still going on.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Draws no spinner, unlike the support layout; setRefreshing only sets the flag that blocks
 * another pull, which fires past 100 pixels.
 */
public class SwipeRefreshLayout extends FrameLayout {
    private static final float PULL_DISTANCE = 100;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - this.downY > PULL_DISTANCE
                && !getChildAt(0).canScrollVertically(-1) && !this.refreshing && this.listener != null) {
            this.refreshing = true;
            this.listener.onRefresh();
            return true;
        }
        return false;
    }
}
