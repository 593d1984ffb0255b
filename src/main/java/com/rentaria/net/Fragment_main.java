/*
 * Inflates the pager layout and gives it a two-page adapter built on the child fragment manager,
 * so the pages belong to this fragment and not to the activity.
 */
package com.rentaria.net;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Home's "Main" screen: two pages, the running audits (Fragment_Running) and the submitted ones
 * (Fragment_submitted).
 */
public class Fragment_main extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        // FragmentPagerAdapter asks getItem for a page only the first time it is needed; later
        // visits reuse the fragment it has stored.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the submitted list. getCount limits positions to
                // 0 and 1.
                return position == 0 ? new Fragment_Running() : new Fragment_submitted();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Running" : "Submitted";
            }
        });
        return view;
    }
}
