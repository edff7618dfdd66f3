/*
 * Builds the app's main menu screen: a grid of cards, each opening a feature through its own click
 * listener. Built-in coordinate transformations are loaded once per process and user-defined ones
 * are rebuilt from preferences on every create. The header then shows the selected
 * transformation's name and EPSG code, plus a donor icon when a donation flag is set. Both are
 * refreshed in onResume because other screens change those preferences. Export results come back
 * through onActivityResult, which reads the whole PLACE table and passes it to the export handler
 * with the selected transformation.
 */
package com.gardenia.place;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;

import app.place.ui.DonorClick;
import app.place.ui.OpenTransformationClickListener;
import app.place.ui.OpenGpsClickListener;
import app.place.ui.OpenPlaceListClickListener;
import app.place.ui.TrackListClick;
import app.place.ui.MapViewClick;
import app.place.ui.OpenNavigateAllListener;
import app.place.ui.CompassClick;
import app.place.ui.ExportClick;
import app.place.ui.OpenConverterListener;
import app.place.ui.HelpCreditClickListener;
import app.place.ui.OpenDonateListener;
import app.place.ui.OpenSettingsClickListener;
import app.place.ui.AdsInitializationListener;
import app.place.ui.db.PlaceDbHelper;
import app.place.ui.export.ExportResultHandler;
import app.place.util.PlaceUtils;
import geo.transform.TransformationParser;
import geo.transform.Transformation;

import java.util.HashSet;

public class DashboardActivity extends AppCompatActivity {

    /**
     * Static, so it survives activity re-creation and Transformation.loadAll runs only once per
     * process.
     */
    public static boolean firstRun = true;

    /**
     * Saved here so onActivityResult can look up the same transformation for export.
     */
    public int transformationId;
    public TextView subTitleText;
    public TextView versionText;
    public TextView epsgCodeText;

    public CardView transformationCard;
    public CardView gpsModeCard;
    public CardView placesCard;
    public CardView tracksCard;
    public CardView mapViewCard;
    public CardView navigateCard;
    public CardView compassCard;
    public CardView exportCard;
    public CardView pointConverterCard;
    public CardView helpCard;
    public CardView donateCard;
    public CardView settingsCard;

    public GridLayout dashGrid;
    public ImageView donnerIcon;
    public ImageView nonDonnerIcon;
    public SharedPreferences prefs;

    public final void updateTransformationInfo() {
        // With no stored value the id is 0. If no transformation matches, the generic subtitle is
        // shown and the EPSG text is left as it was.
        transformationId = prefs.getInt("TRANSFORMATION_ID", 0);
        Transformation transformation = Transformation.findByEpsg(transformationId);
        if (transformation == null) {
            subTitleText.setText(R.string.dash_sub_title);
        } else {
            subTitleText.setText(transformation.getDisplayName());
            epsgCodeText.setText(String.format(MyApp.instance.getText(R.string.dash_epsg_code).toString(),
                    transformation.epsg));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, whatever the request code. The full PLACE table is queried, handed
        // on, and closed with its database once the export is written.
        SQLiteDatabase db = new PlaceDbHelper(MyApp.instance).getWritableDatabase();
        Cursor cursPlaces = db.query("PLACE",
                new String[] { "_id", "latitude", "longitude", "height", "accuracy",
                        "speed", "satellites", "time", "description", "type", "track_id",
                        "track_order", "track_description" },
                null, null, null, null, null);
        ExportResultHandler.handleResult(this, requestCode, resultCode, data, cursPlaces,
                Transformation.findByEpsg(transformationId));
        // Closed right after handleResult returns, so the handler must finish with the cursor
        // before returning.
        cursPlaces.close();
        db.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);

            prefs = PreferenceManager.getDefaultSharedPreferences(this);

            if (firstRun) {
                Transformation.loadAll();
                firstRun = false;
            }

            // Runs after loadAll because each custom entry is derived from an already loaded
            // built-in transformation.
            loadCustomTransformations();

            transformationCard = findViewById(R.id.my_transformation);
            gpsModeCard        = findViewById(R.id.gps_mode);
            placesCard         = findViewById(R.id.my_places);
            tracksCard         = findViewById(R.id.my_tracks);
            mapViewCard        = findViewById(R.id.map_view);
            navigateCard       = findViewById(R.id.navigate);
            compassCard        = findViewById(R.id.compass);
            exportCard         = findViewById(R.id.export);
            pointConverterCard = findViewById(R.id.point_converter);
            helpCard           = findViewById(R.id.help_about);
            donateCard         = findViewById(R.id.donate);
            settingsCard       = findViewById(R.id.settings);

            subTitleText  = findViewById(R.id.txt_sub_title);
            versionText   = findViewById(R.id.textVersion);
            epsgCodeText  = findViewById(R.id.txtEpsgCode);

            versionText.setText(MyApp.instance.getResources().getString(R.string.version) + " 1.56");

            dashGrid = findViewById(R.id.dash_grid);
            // Needs dashGrid found first; the column rule is in updateGridColumns.
            updateGridColumns();

            donnerIcon    = findViewById(R.id.donner);
            nonDonnerIcon = findViewById(R.id.non_donner);

            // Both updates use views assigned above, so they must follow the findViewById calls.
            updateDonationState();
            updateTransformationInfo();

            donnerIcon.setOnClickListener(new DonorClick(this));
            transformationCard.setOnClickListener(new OpenTransformationClickListener(this));
            gpsModeCard.setOnClickListener(new OpenGpsClickListener(this));
            placesCard.setOnClickListener(new OpenPlaceListClickListener(this));
            tracksCard.setOnClickListener(new TrackListClick(this));
            mapViewCard.setOnClickListener(new MapViewClick(this));
            navigateCard.setOnClickListener(new OpenNavigateAllListener(this));
            compassCard.setOnClickListener(new CompassClick(this));
            exportCard.setOnClickListener(new ExportClick(this));
            pointConverterCard.setOnClickListener(new OpenConverterListener(this));
            helpCard.setOnClickListener(new HelpCreditClickListener(this));
            donateCard.setOnClickListener(new OpenDonateListener(this));
            settingsCard.setOnClickListener(new OpenSettingsClickListener(this));

            // Ad SDK startup comes last, after all listeners are attached.
            MobileAds.initialize(this, AdsInitializationListener.INSTANCE);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // Only OutOfMemoryError is caught here; any other exception propagates out of
            // onCreate.
            PlaceUtils.showShortToast("2131820581" + e.toString(), Gravity.CENTER);
        }
    }

    @Override
    public void onDestroy() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Clears the ad-shown flag when the dashboard is destroyed, so the next session starts
            // with it false.
            editor.putBoolean("AD_DISPLAYED", false);
            editor.apply();
        }
        super.onDestroy();
    }

    public final void loadCustomTransformations() {
        try {
            // The set from getStringSet is copied instead of used directly; the empty default
            // means no custom transformations.
            HashSet<String> customKeys = new HashSet<>(prefs.getStringSet("CUSTOM_TR_KEYS", new HashSet<>()));
            if (customKeys.isEmpty()) return;

            for (String key : customKeys) {
                String wkt = prefs.getString(key, null);
                if (wkt == null) continue;
                // A key's negated number names its base. Key "-32633" parses to -32633, so base
                // EPSG 32633 is looked up, and the custom copy is created under id -32633. Keys
                // with no stored text or no base are skipped.
                Transformation base = Transformation.findByEpsg(-Integer.parseInt(key.trim()));
                if (base == null) continue;
                TransformationParser.create(Integer.parseInt(key.trim()),
                        base.country,
                        base.name + " - Custom",
                        base.area,
                        wkt);
            }
        } catch (Exception e) {
            // A non-numeric key throws NumberFormatException, which ends the whole loop here with
            // a toast, so later keys are not loaded.
            PlaceUtils.showShortToast(new StringBuilder("Custom transformation load Error: ").append(e.toString()).toString(), Gravity.CENTER);
        }
    }

    public final void updateDonationState() {
        final boolean smallDonation = prefs.getBoolean("item.donate.small", false);
        final boolean bigDonation   = prefs.getBoolean("item.donate.big", false);
        // Only switches to the donor look; no path here switches it back.
        if (smallDonation || bigDonation) {
            donnerIcon.setVisibility(View.VISIBLE);
            nonDonnerIcon.setVisibility(View.GONE);
            versionText.setTextColor(Color.WHITE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 2000 counts as denied when the result array is empty, as after a cancelled
        // dialog, or when the first permission was refused.
        if (requestCode == 2000
                && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTransformationInfo();
        updateDonationState();
    }

    public final void updateGridColumns() {
        // Whole-screen pixel sizes from the system resources, not this window's size.
        final int width  = Resources.getSystem().getDisplayMetrics().widthPixels;
        final int height = Resources.getSystem().getDisplayMetrics().heightPixels;

        final int rotation = ((WindowManager) getSystemService(WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        boolean rotated = (rotation == Surface.ROTATION_90)
                || (rotation == Surface.ROTATION_270);

        boolean landscape = height < width;

        // A 320-pixel-wide screen gets 1 column. 1920×1080 turned to 90° or 270° gets 3. 1080×1920
        // in portrait gets 2, as does a rotated landscape screen narrower than 800.
        if (width < 480) {
            dashGrid.setColumnCount(1);
        } else if (rotated && landscape && width >= 800) {
            dashGrid.setColumnCount(3);
        } else {
            dashGrid.setColumnCount(2);
        }
    }
}
