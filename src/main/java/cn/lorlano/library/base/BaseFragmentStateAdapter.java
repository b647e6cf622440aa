/*
 * Same contract as BaseFragmentAdapter, but built on FragmentStatePagerAdapter, which saves and
 * destroys off-screen fragments instead of keeping them. fragments must be set before use, and
 * titles, if not empty, must cover every position.
 */
package cn.lorlano.library.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.util.ListUtils;

import java.util.List;

public class BaseFragmentStateAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    public List<String> titles;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return !ListUtils.isEmpty(titles) ? titles.get(position) : "";
    }

    public BaseFragmentStateAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

}
