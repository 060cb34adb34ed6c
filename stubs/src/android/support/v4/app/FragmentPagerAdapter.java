// Stand-in for the support library's FragmentPagerAdapter: the pages of a ViewPager.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    public final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /**
     * Abstract here; the support library's default returns null.
     */
    public abstract CharSequence getPageTitle(int position);
}
