/*
 * Hosts the coordinate converter as two swipeable tabs: CoordinateConverterPagerAdapter supplies
 * the pages and TabLayoutMediator sets the tab titles. It expects a transformation to be chosen in
 * preferences and shows the saved country name above the tabs. Back presses go through
 * InterstitialAdHelper with ConverterRefreshRunnable as the action.
 */
package com.gardenia.place;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.place.ui.ConverterRefreshRunnable;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.CoordinateConverterPagerAdapter;
import app.place.util.PlaceUtils;

public class TabbedConverterActivity extends AppCompatActivity {

    public SharedPreferences prefs;
    /**
     * Built at construction with this activity and run by the ad helper on back press.
     */
    public Runnable backAction = new ConverterRefreshRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);
        setContentView(R.layout.activity_tabbed_converter);
        final ViewPager2 viewPagerConverter = findViewById(R.id.view_pager_converter);
        CoordinateConverterPagerAdapter tabadapter = new CoordinateConverterPagerAdapter(this);
        viewPagerConverter.setAdapter(tabadapter);
        final TabLayout tabLayout = findViewById(R.id.tabs);
        TextView textViewCountry = findViewById(R.id.txtCountry);
        int transformationId = prefs.getInt("TRANSFORMATION_ID", 0);
        // finish() only schedules the close, so the country text and tabs are still set up.
        if (transformationId == 0) {
            PlaceUtils.showShortToast(getResources().getString(R.string.dash_sub_title), Gravity.CENTER);
            finish();
        }
        // An unset country shows as empty text.
        String strCountry = prefs.getString("COUNTRY", "");
        textViewCountry.setText(strCountry);

        new TabLayoutMediator(tabLayout, viewPagerConverter, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Only positions 0 and 1 get a title; any other page would keep an empty tab.
                switch (position) {
                    case 0:
                        tab.setText(R.string.convert_basic);
                        break;
                    case 1:
                        tab.setText(R.string.convert_advanced);
                        break;
                }
            }
        }).attach();
    }

    @Override
    public void onBackPressed() {
        // prefs is set in onCreate, which always runs before a back press.
        InterstitialAdHelper.showAdOrRun(prefs, backAction, this);
    }

}
