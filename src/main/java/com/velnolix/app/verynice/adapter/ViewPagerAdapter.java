package com.velnolix.app.verynice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.List;

// One page a fragment; the pager tells each page when it becomes visible.
// A new adapter replaces the pages the fragment manager holds (the cities changed); a page swiped away keeps its
// view, since the pages build their panels once (DcWeatherFragment/DcWeather40Fragment keep their rootView).
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        if (fm.getFragments() != null && !fm.getFragments().isEmpty()) {
            FragmentTransaction remove = fm.beginTransaction();
            for (Fragment old : fm.getFragments()) {
                if (old != null) {
                    remove.remove(old);
                }
            }
            remove.commitNowAllowingStateLoss();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
