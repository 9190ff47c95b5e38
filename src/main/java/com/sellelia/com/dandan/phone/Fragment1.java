/*
 * Pager adapter serving fragments and tab titles from two parallel lists given at construction:
 * position i maps to list.get(i) and titles.get(i). getCount uses the fragment list's size, so
 * titles needs at least as many entries.
 */
package com.sellelia.com.dandan.phone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * animation 界面 ViewPager 的适配器，标题给 TabLayout 用
 */
public class Fragment1 extends FragmentPagerAdapter {
    private final List<Fragment> list;
    private final ArrayList<String> titles;

    public Fragment1(FragmentManager fm, List<Fragment> list, ArrayList<String> titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
