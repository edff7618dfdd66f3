package com.gardenia.place;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import app.place.ui.TransformationPagerAdapter;
import app.place.ui.InterstitialAdHelper;
import app.place.ui.TransformationRefreshRunnable;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.tabs.TabLayoutMediator;

/** Settings split into a basic and an advanced tab */
public class TabbedTransformationActivity extends AppCompatActivity {

	public SharedPreferences preferences;
	/**
	 * Back presses go through showAdOrRun with this action rather than closing the activity
	 * directly.
	 */
	public Runnable exitAction = new TransformationRefreshRunnable(this);
	
	/** @see android.app.Activity#onCreate(Bundle) */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tabbed_transformation);
		preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.app);
		
		// Find the view pager that will allow the user to swipe between fragments
		ViewPager2 vp = findViewById(R.id.view_pager_settings);
		
		// Create an adapter that knows which fragment should be shown on each page
		TransformationPagerAdapter adapter = new TransformationPagerAdapter(this);

		// Set the adapter onto the view pager
		vp.setAdapter(adapter);

		// Find the tab layout that shows the tabs
		TabLayout tabLayout = findViewById(R.id.tabs);

		// Connect the tab layout with the view pager. This will manage switching between the (two) tabs
		new TabLayoutMediator(tabLayout, vp,
				new TabLayoutMediator.TabConfigurationStrategy() {
					// Position 0 is labelled basic and 1 advanced; any other position gets no
					// label, so the adapter's page order must match.
					@Override public void onConfigureTab(TabLayout.Tab tab, int position) {
						switch (position) {
							case 0: tab.setText(R.string.settings_basic); break;
							case 1: tab.setText(R.string.settings_advanced_edit);
						}
					}
				}
		).attach();
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so leaving the screen depends on showAdOrRun running exitAction.
		InterstitialAdHelper.showAdOrRun(preferences, exitAction, this);
	}
}
