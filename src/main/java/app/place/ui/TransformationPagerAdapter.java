/*
 * Supplies a ViewPager2 with two fragments: position 0 gets the transformation page and position 1
 * the advanced one.
 */
package app.place.ui;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Backs a two-page pager.
 */
public class TransformationPagerAdapter extends FragmentStateAdapter {

    public TransformationPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 yields a new advanced page.
        if(position==0)
            return new TransformationFragment();
        else
            return new AdvancedTransformationFragment();
    }

    @Override
    public int getItemCount() {
        // Must match the branches in createFragment; a third page would also need its own branch
        // there.
        return 2;
    }
}
