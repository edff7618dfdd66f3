/*
 * Robolectric tests of the help screen's two tabs and of the donate screen, which records
 * donations as boolean flags keyed by item name in the default shared preferences. Each test
 * builds its activity with setup(), which runs create, start and resume. It then drives the
 * activity by clicks or direct calls and reads the same preferences that the prefs field holds.
 */
package com.gardenia.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.Purchase;
import com.google.android.material.tabs.TabLayout;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DonateAndHelpTest {

    /**
     * Reads the application's default preferences, so the assertions see whatever the activity
     * wrote there.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Builds a d.a.a.a.g_2 whose field a holds the given code, in the form the purchase test
     * passes to the activity's z.
     */
    private static d.a.a.a.g_2 result(int code) {
        d.a.a.a.g_2 result = new d.a.a.a.g_2();
        result.a = code;
        return result;
    }

    @Test
    public void helpScreenShowsHelpAndCreditsTabs() {
        TabbedHelpCreditActivity activity = Robolectric.buildActivity(TabbedHelpCreditActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Help", tabs.getTabAt(0).getText().toString());
        assertEquals("Credits", tabs.getTabAt(1).getText().toString());

        ((ViewPager2) activity.findViewById(R.id.view_pager_help)).setCurrentItem(1, false);
        // Idling the main looper lets the pager build the second page, so the credits text view
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        String credits = ((TextView) activity.findViewById(R.id.textViewImageCredits)).getText().toString();
        // Only the start and end of the credits string are checked, so entries in between can
        // change without failing the test; the string itself is the assertion message.
        assertTrue(credits, credits.startsWith("Icons by Freepik, Icons by monkik")
                && credits.endsWith("Icons by Flat Icons, Icons by Baianat, Icons by dDara"));
    }

    @Test
    public void donateWithoutStoreStoresNothing() {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // Under Robolectric no store completes the purchase, so after the click neither donation
        // key may appear.
        activity.findViewById(R.id.card_donate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.contains("item.donate.small") || prefs.contains("item.donate.big"));
    }

    @Test
    public void purchaseResultsStoreTheDonation() throws Exception {
        DonateActivity activity = Robolectric.buildActivity(DonateActivity.class).setup().get();
        // Bought: the flag of the purchase's SKU.
        activity.z(result(0), Collections.singletonList(
                new Purchase("{\"productId\":\"item.donate.big\",\"purchaseToken\":\"token\"}")));
        assertTrue(prefs.getBoolean("item.donate.big", false));
        // Only the key of the purchased item is written; the small item's key stays absent until
        // the second call.
        assertFalse(prefs.contains("item.donate.small"));
        // Already owned: the flag of the checked radio (small, preselected).
        activity.z(result(7), null);
        // This call passes code 7 and no purchase list, yet the small flag is still set.
        assertTrue(prefs.getBoolean("item.donate.small", false));
    }
}
