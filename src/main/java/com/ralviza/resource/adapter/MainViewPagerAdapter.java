/*
 * Supplies the fragments for the main screen's pager: four pages, or five when the app config
 * exists and its showGame flag equals 1. getCount reads App's config on every call, so the page
 * count follows whatever config is current at that moment.
 */
package com.ralviza.resource.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralviza.resource.App;
import com.ralviza.resource.activity.MainInviteFragment;
import com.ralviza.resource.bean.AppConf;
import com.ralviza.resource.fragment.IndexDiscoverFragment;
import com.ralviza.resource.fragment.IndexFragment;
import com.ralviza.resource.fragment.IndexMineFragment;

public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    public MainViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        AppConf appConf = App.getInstance().getAppConf();
        if (appConf != null && appConf.getShowGame() == 1) {
            return 5;
        }
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, so
        // each call builds a new instance. Positions 3 and 4 both build IndexMineFragment, and any
        // other position falls back to IndexFragment.
        switch (position) {
            case 0:
                return IndexFragment.newInstance();
            case 1:
                return IndexDiscoverFragment.newInstance();
            case 2:
                return MainInviteFragment.newInstance();
            case 3:
                App.getInstance().getAppConf();
                return IndexMineFragment.newInstance();
            case 4:
                return IndexMineFragment.newInstance();
        }
        return IndexFragment.newInstance();
    }
}
