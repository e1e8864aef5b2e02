/*
 * Pager adapter that serves a replaceable list of fragments and a parallel array of titles, both
 * looked up by page index. The titles array needs at least as many entries as there are pages,
 * because page titles are read by position.
 */
package com.ixdevo.control.project.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的页面适配器, 标题与页面按下标对应
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[0];
    private List<Fragment> data = new ArrayList<>();

    public MainFragmentPagerAdapter(FragmentManager fm) {
        // Only the visible page's fragment is moved to resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setData(List<Fragment> data) {
        this.data = data;
        // Tells the pager that the page count may have changed; setTitles does not notify, so
        // titles should be set before data.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
