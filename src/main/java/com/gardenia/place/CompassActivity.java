/*
 * Shows a live compass heading by combining accelerometer and magnetic-field readings. Each sensor
 * event is copied into its own buffer. Only once both kinds have arrived is a rotation matrix
 * built, the azimuth taken from it, adjusted by a stored correction and the display rotation, and
 * shown as text and as an animated rotation of the compass image. Listeners are registered in
 * onResume and removed in onPause, so readings arrive only while the screen is in the foreground.
 */
package com.gardenia.place;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.place.ui.CompassBackAction;
import app.place.ui.InterstitialAdHelper;
import app.place.util.PlaceUtils;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {

    public SensorManager sensorManager;
    public ImageView imageViewCompass;
    public TextView textViewHeading;
    public SharedPreferences prefs;

    public Sensor gravitySensor;
    public Sensor geomagneticSensor;

    /**
     * Three floats each for the x, y and z values copied from the matching sensor event.
     */
    public float[] gravityData = new float[3];
    public float[] geomagneticData = new float[3];
    /**
     * Set by the first event of each sensor and never cleared, so later events reuse the other
     * sensor's latest stored values.
     */
    public boolean hasGravity = false;
    public boolean hasGeomagnetic = false;

    public float[] rotationMatrix = new float[9];
    public float[] orientationAngles = new float[3];

    /**
     * Holds the negated last heading, which is the angle the image was left at, so each animation
     * starts where the previous one ended.
     */
    public float currentAzimuthDegrees = 0f;

    public Runnable backAction = new CompassBackAction(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_compass);

            // Devices without the compass feature get a toast and finish().
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                PlaceUtils.showShortToastResource(R.string.no_compass, Gravity.CENTER);
                finish();
            }

            imageViewCompass = findViewById(R.id.imageViewCompass);
            textViewHeading = findViewById(R.id.tvHeading);

            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            prefs          = PreferenceManager.getDefaultSharedPreferences(MyApp.instance);

            gravitySensor   = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            geomagneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        } catch (Exception e) {
            PlaceUtils.showShortToastResource(R.string.no_compass, Gravity.CENTER);
            Log.e("CompassError", e.toString());
            finish();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == gravitySensor) {
            System.arraycopy(event.values, 0, gravityData, 0, event.values.length);
            hasGravity = true;

        } else if (event.sensor == geomagneticSensor) {
            System.arraycopy(event.values, 0, geomagneticData, 0, event.values.length);
            hasGeomagnetic = true;
        }

        if (hasGravity && hasGeomagnetic) {
            SensorManager.getRotationMatrix(rotationMatrix, null, gravityData, geomagneticData);
            SensorManager.getOrientation(rotationMatrix, orientationAngles);

            float azimuthRadians = orientationAngles[0];
            // The azimuth arrives in radians from -π to π. Adding 360 and taking the remainder
            // maps it to 0–360, so -90° becomes 270° and 45° stays 45°.
            float azimuthDegrees = (float) (Math.toDegrees(azimuthRadians) + 360.0) % 360;

            // Per-user correction from preferences, default 0; added to the display rotation
            // before PlaceUtils.wrapDegrees applies it.
            float compassError  = prefs != null ? prefs.getFloat("COMPASS_ERROR", 0f) : 0f;
            float displayRotation = PlaceUtils.getDisplayRotationDegrees(
                    ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay());

            azimuthDegrees = PlaceUtils.wrapDegrees(azimuthDegrees, compassError + displayRotation);

            textViewHeading.setText(String.format(
                    MyApp.instance.getResources().getString(R.string.heading),
                    PlaceUtils.roundFloat(azimuthDegrees, 2)));

            // The image rotates about its own centre (0.5, 0.5), opposite to the heading, so north
            // on the dial stays pointing north.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    currentAzimuthDegrees,
                    -azimuthDegrees,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(210);
            // Keeps the image at its end angle after the animation, otherwise it would snap back
            // to 0°.
            rotateAnimation.setFillAfter(true);
            imageViewCompass.startAnimation(rotateAnimation);

            currentAzimuthDegrees = -azimuthDegrees;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onBackPressed() {
        InterstitialAdHelper.showAdOrRun(prefs, backAction, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each listener is removed for the same sensor it was registered for in onResume.
        sensorManager.unregisterListener(this, gravitySensor);
        sensorManager.unregisterListener(this, geomagneticSensor);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, gravitySensor,   SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, geomagneticSensor, SensorManager.SENSOR_DELAY_GAME);
    }
}
