package com.renleria.ucgm.base.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renleria.ucgm.interf.GetFragmentInterface;

/**
 * One page per title, created once by the provider. getItem returns the live page for a position,
 * also one the fragment manager restored. Only the current page is resumed, so pages load when
 * first shown.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final GetFragmentInterface provider;
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles, GetFragmentInterface provider) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.provider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = provider.getFragmentByPosition(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment manager may hand back a page it restored instead of calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }
}
