// Stand-in for the design library's TabLayout: a strip of tabs, each a ViewGroup holding its title.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends FrameLayout {
    private final LinearLayout tabStrip;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabStrip = new LinearLayout(context);
        addView(this.tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Unlike the design library's TabLayout, this stub adds no page-change listener, so swiping
     * the pager doesn't move the highlight, and it always highlights tab 0 rather than the pager's
     * current item.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        this.tabStrip.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            TextView title = new TextView(getContext());
            title.setText(viewPager.getAdapter().getPageTitle(i));
            title.setTextColor(Color.WHITE);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    select(position);
                }
            });
            this.tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < this.tabStrip.getChildCount(); i++) {
            this.tabStrip.getChildAt(i).setBackgroundColor(i == position ? 0xFF0D47A1 : 0xFF1976D2);
        }
    }
}
