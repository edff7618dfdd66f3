package geo.projection;

import geo.coords.Ellipsoids;
import geo.coords.ProjCoordinate;

import java.text.DecimalFormat;

/**
 * A map projection of an ellipsoid onto a plane. Angles are in radians; lengths are in the unit
 * of the ellipsoid's radii (metres for every shipped definition).
 */
public abstract class Projection {
	public String name;
	/**
	 * Null when the definition names an ellipsoid the table lacks; then no constants are set up
	 * and the projection is not used (points stay geodetic).
	 */
	public Ellipsoids ellipsoid;
	public double longitudeOrigin;
	public double latitudeOrigin;
	public double scaleFactor;
	public double falseEasting;
	public double falseNorthing;

	/** The equatorial and polar radius, the eccentricity and its square */
	protected double a, b, e, es;

	protected Projection(String name, Ellipsoids ellipsoid, double longitudeOrigin, double latitudeOrigin,
			double scaleFactor, double falseEasting, double falseNorthing) {
		this.name = name;
		this.ellipsoid = ellipsoid;
		this.longitudeOrigin = longitudeOrigin;
		this.latitudeOrigin = latitudeOrigin;
		this.scaleFactor = scaleFactor;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		if (ellipsoid != null) {
			a = ellipsoid.semiMajor;
			b = ellipsoid.semiMinor;
			es = (a * a - b * b) / (a * a);
			e = Math.sqrt(es);
		}
	}

	/**
	 * Projects a geodetic position onto the grid.
	 *
	 * @param longitude - In Radians
	 * @param latitude - In Radians
	 */
	public abstract ProjCoordinate forward(double longitude, double latitude);

	/**
	 * Turns a grid position back into a geodetic one.
	 *
	 * @return longitude and latitude, in radians
	 */
	public abstract double[] inverse(double easting, double northing);

	/**
	 * Returns the projection method and its parameters, angles in degrees.
	 */
	public String describe() {
		StringBuilder description = new StringBuilder();
		description.append("Projection: ").append(name).append("\r\n");
		if (ellipsoid != null) description.append("Ellipsoid: ").append(ellipsoid.alias).append("\r\n");
		description.append("Longitude of origin: ").append(format(Math.toDegrees(longitudeOrigin))).append("°\r\n");
		description.append("Latitude of origin: ").append(format(Math.toDegrees(latitudeOrigin))).append("°\r\n");
		description.append("Scale factor: ").append(format(scaleFactor)).append("\r\n");
		description.append("False easting: ").append(format(falseEasting)).append(" m\r\n");
		description.append("False northing: ").append(format(falseNorthing)).append(" m\r\n");
		return description.toString();
	}

	/**
	 * A parameter as text, at most ten decimals.
	 */
	protected static String format(double value) {
		return new DecimalFormat("0.##########").format(value);
	}

	/**
	 * t of the conformal projections: tan(π/4 − φ/2) / [(1 − e sin φ)/(1 + e sin φ)]^(e/2).
	 */
	protected double tsfn(double latitude) {
		double eSin = e * Math.sin(latitude);
		return Math.tan(Math.PI / 4 - latitude / 2) / Math.pow((1 - eSin) / (1 + eSin), e / 2);
	}

	/**
	 * The latitude whose t is the given one, by iteration.
	 */
	protected double latitudeOfT(double t) {
		double latitude = Math.PI / 2 - 2 * Math.atan(t);
		for (int i = 0; i < 30; i++) {
			double eSin = e * Math.sin(latitude);
			double next = Math.PI / 2 - 2 * Math.atan(t * Math.pow((1 - eSin) / (1 + eSin), e / 2));
			if (Math.abs(next - latitude) < 1E-14) {
				return next;
			}
			latitude = next;
		}
		return latitude;
	}

	/**
	 * m of the conic projections: cos φ / (1 − e² sin² φ)^0.5.
	 */
	protected double msfn(double latitude) {
		double sin = Math.sin(latitude);
		return Math.cos(latitude) / Math.sqrt(1 - es * sin * sin);
	}

	protected static double asinh(double x) {
		return Math.signum(x) * Math.log(Math.abs(x) + Math.sqrt(x * x + 1));
	}

	protected static double atanh(double x) {
		return 0.5 * Math.log((1 + x) / (1 - x));
	}
}
