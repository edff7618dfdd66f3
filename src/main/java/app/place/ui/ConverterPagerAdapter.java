package app.place.ui;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import c.n.c.q;
import c.n.c.r;

/**
 * Backs a two-page pager.
 */
public class ConverterPagerAdapter extends FragmentStateAdapter {

    public ConverterPagerAdapter(r fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public q n(int position) {
        // Any position other than 0 yields a new advanced page.
        if(position==0)
            return new TransformationFragment();
        else
            return new AdvancedTransformationFragment();
    }

    @Override
    public int c() {
        return 2;
    }
}
