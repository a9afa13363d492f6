/*
 * Backs a fragment pager with a caller-supplied list, so page count and order follow that list.
 * The first page gets the achievement title and every other page the photo title.
 */
package com.lormedex.calridex.social.itemviewbinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lormedex.calridex.R;

import java.util.List;

import tv.zenlemex.core.util.ResourceUtils;

public class UserFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference rather than copied, so later changes to the caller's list show up on the
     * next count or getItem.
     */
    List<Fragment> fragments;

    public UserFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only index 0 gets the achievement string, so a third page would also get the photo
        // title.
        return ResourceUtils.getString(position == 0 ? R.string.user_achievement : R.string.user_photo);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as gone on each notifyDataSetChanged, so the pager
        // rebuilds all fragments from the list instead of keeping old ones.
        return POSITION_NONE;
    }
}
