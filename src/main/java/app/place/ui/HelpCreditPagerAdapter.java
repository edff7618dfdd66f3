package app.place.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Two pages, help and credits; getItemCount must stay in step with the switch below.
 */
public class HelpCreditPagerAdapter extends FragmentStateAdapter {

    public HelpCreditPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HelpFragment();
            default:
                return new CreditsFragment();
        }
    }
}
