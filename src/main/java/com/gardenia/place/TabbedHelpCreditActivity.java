/*
 * Shows help/about and credits as two swipeable tabs, with pages from HelpCreditPagerAdapter and a
 * title and icon on each tab set by TabLayoutMediator.
 */
package com.gardenia.place;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.place.ui.HelpCreditPagerAdapter;

public class TabbedHelpCreditActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabbed_help_credit);
        final ViewPager2 viewPager = findViewById(R.id.view_pager_help);
        HelpCreditPagerAdapter adapter = new HelpCreditPagerAdapter(this);
        viewPager.setAdapter(adapter);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        // attach() must follow setAdapter, since the mediator builds tabs from the adapter's item
        // count and throws when no adapter is set.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Positions other than 0 and 1 would get a tab with no text or icon.
                switch (position) {
                    case 0:
                        tab.setText(R.string.help_about);
                        tab.setIcon(R.drawable.dash_help_about);
                        break;
                    case 1:
                        tab.setText(R.string.credits);
                        tab.setIcon(R.drawable.dash_credits);
                        break;
                }
            }
        }).attach();
    }

}
