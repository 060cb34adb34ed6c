// Stand-in for the support library's DrawerLayout: its child with gravity start is the drawer,
// hidden until opened, drawn over the content.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private View drawer;

    public interface DrawerListener {
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == Gravity.START) {
                this.drawer = getChildAt(i);
                this.drawer.setVisibility(GONE);
            }
        }
    }

    // The toggle opens and closes the drawer itself: there is nothing to tell it.
    public void setDrawerListener(DrawerListener listener) {
    }

    /**
     * Gravity is ignored here; DrawerLayout looks the drawer up by gravity.
     */
    public boolean isDrawerOpen(int gravity) {
        return this.drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        this.drawer.setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        this.drawer.setVisibility(GONE);
    }
}
