/*
 * Hosts the tab strip and view pager, filling the pager with a news page, a videos page and a
 * match page in that order, which lines up with the titles the pager adapter gives positions 0 to
 * 2. tabLayout and viewPager are static, so every instance shares the most recently inflated pair.
 * Linking the tabs to the pager and restyling the tab text are posted to run later, after the
 * views exist.
 */
package com.zenrevo.mobein.news;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabsFragment extends Fragment {

    public NewsFragment newsFragment = new NewsFragment();
    public MatchFragment matchFragment = new MatchFragment();
    VideosFragment mediaFragment = new VideosFragment();
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public int currentPage;
    Typeface typeface;

    private int[] radioIcons = {
            R.drawable.radio,
            R.drawable.radio,
            R.drawable.radio,
            R.drawable.radio
    };


    // Applies the custom font to every text view inside the tab strip
    private void applyTypeface() {
        this.typeface = Typeface.createFromAsset(this.getContext().getAssets(), "bein.ttf");
        // Treats the TabLayout's first child as the strip holding one view group per tab, and
        // gives each TextView child of a tab the font.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int tabCount = tabStrip.getChildCount();
        for (int i = 0; i < tabCount; ++i) {
            ViewGroup tabView = (ViewGroup) tabStrip.getChildAt(i);
            int tabChildCount = tabView.getChildCount();
            for (int j = 0; j < tabChildCount; ++j) {
                View tabViewChild = tabView.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(this.typeface);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Fragments must be added in page order, because getItem returns them by list position.
        NewsPagerAdapter adapter = new NewsPagerAdapter(this.k());
        adapter.addFragment(new NewsFragment());
        adapter.addFragment(new VideosFragment());
        adapter.addFragment(new MatchFragment());

        viewPager.setAdapter(adapter);
        this.currentPage = adapter.currentPosition;
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // setupWithViewPager must come first: it creates the tab views from the page
                // titles, and only then does applyTypeface find their text views.
                TabsFragment.tabLayout.setupWithViewPager(viewPager);
                TabsFragment.this.applyTypeface();
            }
        });
        return view;
    }

}
