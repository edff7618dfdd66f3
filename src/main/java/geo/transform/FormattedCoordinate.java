/*
 * Holds a position (latitude and longitude in degrees, height and distances in metres) plus
 * projected and grid values, and hands them out rounded for display. The constructor sets the core
 * position values and reads the decimal-digit count once from the default shared preferences. The
 * projected, scale, convergence and grid fields are public and stay 0.0 until a caller assigns
 * them. Getters round with PlaceUtils.roundDouble, and the format methods append a unit: " m" for
 * lengths and a degree sign for angles.
 */
package geo.transform;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.gardenia.place.MyApp;

import app.place.util.PlaceUtils;

import geo.coords.AngleUtils;

/**
 * FormattedCoordinate holds a position with its distance, range and projected values
 * and returns them rounded to the configured number of decimal digits.
 */
public class FormattedCoordinate {
	public double latitude;
	public double longitude;
	public double height;
	public double distance;
    public double range;
	public double projectedX;
	public double projectedY;
	public double projectedZ;
	public double scaleFactor;
	public double convergence;
	public double gridDistance;

	/**
	 * decimalDigits controls the rounding of distance, range, height, scale factor, convergence,
	 * grid distance and the projected values; latitude and longitude ignore it and use 9 places.
	 */
	public int defaultDigits;
	public int decimalDigits;

	public SharedPreferences preferences;

	/**
	 * @param latitude
	 * @param longitude
	 * @param height
	 * @param distance
	 * @param range
	 */
	public FormattedCoordinate(double latitude, double longitude, double height, double distance, double range) {
		super();
		this.latitude = latitude;
		this.longitude = longitude;
		this.height = height;
		this.distance = distance;
        this.range = range;
		this.defaultDigits = 4;

        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.appContext);
        }

        // Read once here, so a later change to the DECIMAL_DIGITS preference only affects
        // coordinates built afterwards; a missing key yields 2.
        this.decimalDigits = preferences.getInt("DECIMAL_DIGITS", 2);
	}

	public String formatDistance() {
        StringBuilder distanceBuilder = new StringBuilder();
        distanceBuilder.append(PlaceUtils.roundDouble(distance, decimalDigits));
        distanceBuilder.append(" m");
		return distanceBuilder.toString();
	}

    public String formatRange() {
        StringBuilder distanceBuilder = new StringBuilder();
        distanceBuilder.append(PlaceUtils.roundDouble(range, decimalDigits));
        distanceBuilder.append(" m");
        return distanceBuilder.toString();
    }

	public double getHeight() {
        return PlaceUtils.roundDouble(height, decimalDigits);
	}


	/**
	 * Returns the height rounded to 2 decimal places, followed by " m".
	 */
	public String formatHeight() {
		StringBuilder positionBuilder = new StringBuilder();
		// getHeight has already rounded to decimalDigits, so this second rounding to 2 places only
		// shortens the value further when decimalDigits is above 2.
		positionBuilder.append(PlaceUtils.roundDouble(getHeight(), 2));
		positionBuilder.append(" m");
		return positionBuilder.toString();
	}

	public double getLatitude() {
        return PlaceUtils.roundDouble(latitude, 9);
	}

    /**
     * Get the latitude in radians
     */
    public double getLatitudeRad() {
        // Treats the stored latitude as degrees and converts the raw field, not the 9-place
        // rounded value.
        return AngleUtils.convert(latitude, AngleUtils.DEGREE, AngleUtils.RADIAN);
    }

	public String formatLatitude() {
		// \u00b0 = degrees
		StringBuilder latitudeBuilder = new StringBuilder();
		latitudeBuilder.append(PlaceUtils.roundDouble(getLatitude(), 9));
		latitudeBuilder.append("°");
		return latitudeBuilder.toString();
	}

	public double getScaleFactor() {
		return PlaceUtils.roundDouble(scaleFactor, decimalDigits);
	}

	public double getConvergence() {
        return PlaceUtils.roundDouble(convergence, decimalDigits);
	}

	public double getGridDistance() {
        return PlaceUtils.roundDouble(gridDistance, decimalDigits);
	}

	public double getLongitude() {
        return PlaceUtils.roundDouble(longitude, 9);
	}

    /**
     * Get the longitude in radians
     */
    public double getLongitudeRad() {
        return AngleUtils.convert(longitude, AngleUtils.DEGREE, AngleUtils.RADIAN);
    }

	public String formatLongitude() {
		// \u00b0 = degrees
		StringBuilder longitudeBuilder = new StringBuilder();
		longitudeBuilder.append(PlaceUtils.roundDouble(getLongitude(), 9));
		longitudeBuilder.append("°");
		return longitudeBuilder.toString();
	}

	public double getProjectedX() {
		return PlaceUtils.roundDouble(projectedX, decimalDigits);
	}

	public double getProjectedY() {
		return PlaceUtils.roundDouble(projectedY, decimalDigits);
	}

	public double getProjectedZ() {
		return PlaceUtils.roundDouble(projectedZ, decimalDigits);
	}

}
