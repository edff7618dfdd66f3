package app.place.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import app.place.ui.db.PlaceDatabase;
import geo.coords.ProjCoordinate;
import geo.datum.DatumShift;
import geo.projection.Projection;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

/**
 * Static helpers shared by the screens: toasts and dialogs, rounding, angles, dates, files and
 * the place rows.
 */
public class PlaceUtils {

    public static void showShortToast(String text, int gravity) {
        Toast toast = Toast.makeText(MyApp.instance, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showShortToastResource(int stringRes, int gravity) {
        showShortToast(MyApp.instance.getResources().getString(stringRes), gravity);
    }

    public static void showLongToastResource(int stringRes, int gravity) {
        Toast toast = Toast.makeText(MyApp.instance, stringRes, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void showLongToastCentered(String text) {
        Toast toast = Toast.makeText(MyApp.instance, text, Toast.LENGTH_LONG);
        toast.setGravity(android.view.Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * A plain message with an OK button; the context must be an activity.
     */
    public static void showMessageDialog(Context context, int titleRes, int messageRes) {
        new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes)
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * True when the GPS provider is off.
     */
    public static boolean isGpsDisabled() {
        LocationManager manager = (LocationManager) MyApp.instance.getSystemService(Context.LOCATION_SERVICE);
        return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Rounds half up to the given number of decimals.
     */
    public static double roundDouble(double value, int decimals) {
        double factor = Math.pow(10, decimals);
        return Math.round(value * factor) / factor;
    }

    public static float roundFloat(float value, int decimals) {
        return (float) roundDouble(value, decimals);
    }

    /**
     * Converts a point through a transformation. Forward takes WGS84 latitude, longitude (degrees)
     * and height and gives the grid easting and northing in distance and range, the local datum
     * latitude, longitude and height, the WGS84 geocentric X, Y, Z in projectedX/Y/Z and the local
     * geocentric X, Y, Z in scaleFactor, convergence and gridDistance. Backward takes the grid
     * easting and northing (distance, range) and the height and gives WGS84 latitude, longitude
     * and height. Without a usable projection (WORLD, an unknown proj or ellipsoid) latitude and
     * longitude stay geodetic; without a datum shift (three towgs84 values) the datum is WGS84.
     */
    public static FormattedCoordinate transformPoint(Transformation transformation, boolean forward, FormattedCoordinate coordinate) {
        DatumShift datum = (transformation.datum != null) ? transformation.datum : DatumShift.IDENTITY;
        Projection projection = transformation.projection;
        if (projection != null && projection.ellipsoid == null) {
            projection = null;
        }
        FormattedCoordinate result = new FormattedCoordinate(coordinate.latitude, coordinate.longitude, coordinate.height,
                coordinate.distance, coordinate.range);
        if (forward) {
            datum.toLocal(coordinate.getLongitudeRad(), coordinate.getLatitudeRad(), coordinate.height);
            result.latitude = Math.toDegrees(datum.local.latitude);
            result.longitude = Math.toDegrees(datum.local.longitude);
            result.height = datum.local.height;
            if (projection != null) {
                ProjCoordinate grid = projection.forward(datum.local.longitude, datum.local.latitude);
                result.distance = grid.easting;
                result.range = grid.northing;
            }
        } else {
            double longitude = coordinate.getLongitudeRad();
            double latitude = coordinate.getLatitudeRad();
            if (projection != null) {
                double[] geodetic = projection.inverse(coordinate.distance, coordinate.range);
                longitude = geodetic[0];
                latitude = geodetic[1];
            }
            datum.toWgs84(longitude, latitude, coordinate.height);
            result.latitude = Math.toDegrees(datum.wgs84.latitude);
            result.longitude = Math.toDegrees(datum.wgs84.longitude);
            result.height = datum.wgs84.height;
        }
        result.projectedX = datum.wgs84.projectedX;
        result.projectedY = datum.wgs84.projectedY;
        result.projectedZ = datum.wgs84.projectedZ;
        result.scaleFactor = datum.local.projectedX;
        result.convergence = datum.local.projectedY;
        result.gridDistance = datum.local.projectedZ;
        return result;
    }

    public static float getDisplayRotationDegrees(Display display) {
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90f;
            case Surface.ROTATION_180:
                return 180f;
            case Surface.ROTATION_270:
                return 270f;
            default:
                return 0f;
        }
    }

    /**
     * The angle plus the correction, in [0, 360).
     */
    public static float wrapDegrees(float angle, float correction) {
        float wrapped = (angle + correction) % 360f;
        return wrapped < 0 ? wrapped + 360f : wrapped;
    }

    public static String getCurrentDateString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The countries of the loaded transformations, sorted, with "World".
     */
    public static List<String> getDatumNames() {
        TreeSet<String> countries = new TreeSet<String>();
        for (Transformation t : Transformation.all) {
            if (!t.country.contains("Datum")) countries.add(t.country);
        }
        countries.add("World");
        return new ArrayList<String>(countries);
    }

    /**
     * Asks for the storage permission with request code 2000 when it is not granted.
     */
    public static void checkStoragePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2000);
        }
    }

    public static boolean canOpenUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The display name of a picked document, or the last part of its path.
     */
    public static String getFileName(Uri uri, Context context) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) return cursor.getString(index);
            }
        } catch (Exception e) {
            // no provider answers for this uri: fall back to its path
        }
        return uri.getLastPathSegment();
    }

    public static boolean isValidLatLng(double latitude, double longitude) {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    /**
     * Stores a place typed by hand: accuracy -1 marks it as manual.
     */
    public static long saveManualPlace(PlaceDatabase db, String name, double latitude, double longitude, double height) {
        return db.addPlace(latitude, longitude, height, -1.0, 0.0, -1, getCurrentDateString(),
                name + " " + MyApp.instance.getResources().getString(R.string.manual), "", "-1", -1, "");
    }

    /**
     * True when the row belongs to a track (its track_id is not "-1").
     */
    public static boolean hasTrack(Cursor cursor) {
        return !"-1".equals(cursor.getString(cursor.getColumnIndexOrThrow("track_id")));
    }

    /**
     * True for a place typed by hand (accuracy -1).
     */
    public static boolean isManualPoint(Cursor cursor) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow("accuracy")) == -1;
    }
}
