/*
 * Shows basic and advanced settings as two swipeable tabs, with pages from SettingsPagerAdapter
 * and titles set by TabLayoutMediator. Back presses go through InterstitialAdHelper, which runs
 * SettingsRefreshRunnable. Unlike the other screens, preferences are fetched with the activity as
 * context rather than the application instance.
 */
package com.gardenia.place;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.place.ui.InterstitialAdHelper;
import app.place.ui.SettingsRefreshRunnable;
import app.place.ui.SettingsPagerAdapter;

public class TabbedSettingsActivity extends AppCompatActivity {

    public Runnable backAction = new SettingsRefreshRunnable(this);

    public SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        // Depends on prefs from onCreate, which always runs before the back button can be pressed.
        InterstitialAdHelper.showAdOrRun(prefs, backAction, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_tabbed_settings);
        final ViewPager2 viewPager = findViewById(R.id.view_pager_settings);
        SettingsPagerAdapter adapter = new SettingsPagerAdapter(this);
        viewPager.setAdapter(adapter);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        // attach() is called after setAdapter, since the mediator reads the adapter's item count
        // to build one tab per page.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, final int position) {
                // Positions other than 0 and 1 would keep an untitled tab.
                switch (position) {
                    case 0:
                        tab.setText(R.string.settings_basic);
                        break;
                    case 1:
                        tab.setText(R.string.settings_advanced);
                        break;
                }
            }
        }).attach();
    }

}
