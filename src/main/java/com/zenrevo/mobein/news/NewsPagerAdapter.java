/*
 * Supplies the tab pager's pages from a list filled through addFragment and gives positions 0 to 2
 * Arabic titles, with null for any other position. getCount returns pageCount rather than the list
 * size, so addFragment must have been called at least three times before the pager asks for pages.
 */
package com.zenrevo.mobein.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class NewsPagerAdapter extends FragmentPagerAdapter {
    public int currentPosition;
    /**
     * Static, so every adapter instance reports the same page count.
     */
    public static int pageCount = 3;
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public NewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int pos) {
        // Records the position of the last page the pager asked this adapter to create.
        currentPosition = pos;
        return this.fragments.get(pos);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = "أخر الأخبار";
                break;
            case 1:
                title = "صوت و صورة";
                break;
            case 2:
                title = "مباريات اليوم";
                break;
        }
        return title;
    }
}
