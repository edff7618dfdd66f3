/*
 * Supplies the converter pager's pages: position 0 is the single-point converter and every other
 * position the bulk CSV converter, with the count fixed at two.
 */
package app.place.ui;

import androidx.viewpager2.adapter.FragmentStateAdapter;

public class CoordinateConverterPagerAdapter extends FragmentStateAdapter {
	public CoordinateConverterPagerAdapter(androidx.fragment.app.FragmentActivity fragment) {
		super(fragment);
	}

	@Override
	public int getItemCount() {
		return 2;
	}

	@Override
	public androidx.fragment.app.Fragment createFragment(int position) {
		switch (position) {
		case 0:
			return new PointConverterFragment();
		default:
			return new BulkConverterFragment();
		}
	}
}
