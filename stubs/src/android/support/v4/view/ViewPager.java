// Stand-in for the support library's ViewPager: adds each page's fragment through the adapter's
// fragment manager and shows one page at a time.
package android.support.v4.view;

import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the support ViewPager, pages do not swipe: all fragments are added at once, and
 * setCurrentItem just hides one and shows another.
 */
public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        FragmentTransaction transaction = adapter.fragmentManager.manager.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment page = adapter.getItem(i);
            transaction.add(getId(), page);
            if (i != this.currentItem) {
                transaction.hide(page);
            }
        }
        transaction.commit();
    }

    public FragmentPagerAdapter getAdapter() {
        return this.adapter;
    }

    public void setCurrentItem(int item) {
        this.adapter.fragmentManager.manager.beginTransaction()
                .hide(this.adapter.getItem(this.currentItem)).show(this.adapter.getItem(item)).commit();
        this.currentItem = item;
    }
}
