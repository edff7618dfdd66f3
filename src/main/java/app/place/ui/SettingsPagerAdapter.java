/*
 * Supplies the two settings pages to a ViewPager2. It creates a fresh fragment each time the pager
 * asks for a position.
 */
package app.place.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class SettingsPagerAdapter extends FragmentStateAdapter {

    public SettingsPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public int getItemCount() {
        // A count of 2 means the pager asks only for positions 0 and 1.
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        final Fragment fragment;

        switch (position) {
            case 0:
                fragment = new BasicSettingsFragment();
                break;

            // Every position other than 0, which in practice is 1, gets the advanced page.
            default:
                fragment = new AdvancedSettingsFragment();
        }
        return fragment;
    }
}
