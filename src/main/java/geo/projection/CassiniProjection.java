/*
 * Converts longitude and latitude in radians to Cassini-Soldner eastings and northings and back,
 * using truncated series in es, the squared eccentricity inherited from Projection. The
 * constructor computes originArc once through meridianArc. Forward subtracts originArc from the
 * point's own meridian arc, and inverse adds it back to the northing offset, so both directions
 * share one origin. Inverse finds a footpoint latitude from the rectifying latitude, then corrects
 * it by series in the scaled easting.
 */
package geo.projection;

import geo.coords.Ellipsoids;
import geo.coords.ProjCoordinate;

/**
 * Cassini-Soldner (EPSG method 9806), by the series of EPSG Guidance Note 7-2.
 */
public class CassiniProjection extends Projection {

	/** The meridian distance of the origin latitude */
	private double originArc;

	public CassiniProjection(Ellipsoids ellipsoid, double longitudeOrigin, double latitudeOrigin,
			double falseEasting, double falseNorthing) {
		// The scale factor passed up is always 1, and neither forward nor inverse reads it.
		super("Cassini-Soldner", ellipsoid, longitudeOrigin, latitudeOrigin, 1, falseEasting, falseNorthing);
		originArc = meridianArc(latitudeOrigin);
	}

	/**
	 * M, the distance along the meridian from the equator to the latitude.
	 */
	private double meridianArc(double latitude) {
		double es2 = es * es, es3 = es2 * es;
		return a * ((1 - es / 4 - 3 * es2 / 64 - 5 * es3 / 256) * latitude
				- (3 * es / 8 + 3 * es2 / 32 + 45 * es3 / 1024) * Math.sin(2 * latitude)
				+ (15 * es2 / 256 + 45 * es3 / 1024) * Math.sin(4 * latitude)
				- (35 * es3 / 3072) * Math.sin(6 * latitude));
	}

	@Override
	public ProjCoordinate forward(double longitude, double latitude) {
		double sin = Math.sin(latitude), cos = Math.cos(latitude), tan = Math.tan(latitude);
		double A = (longitude - longitudeOrigin) * cos;
		double T = tan * tan;
		double C = es * cos * cos / (1 - es);
		double nu = a / Math.sqrt(1 - es * sin * sin);
		double A2 = A * A, A3 = A2 * A;
		// At the origin latitude and longitude, A is 0 and the two arcs cancel, so x is 0 and the
		// result is exactly (falseEasting, falseNorthing).
		double x = meridianArc(latitude) - originArc + nu * tan * (A2 / 2 + (5 - T + 6 * C) * A2 * A2 / 24);
		double easting = falseEasting + nu * (A - T * A3 / 6 - (8 - T + 8 * C) * T * A3 * A2 / 120);
		return new ProjCoordinate(easting, falseNorthing + x, 0);
	}

	@Override
	public double[] inverse(double easting, double northing) {
		double es2 = es * es, es3 = es2 * es;
		// Divides the footpoint's meridian arc by a times the first series coefficient of
		// meridianArc, which gives the rectifying latitude mu that the series below turns into
		// lat1.
		double mu = (originArc + northing - falseNorthing) / (a * (1 - es / 4 - 3 * es2 / 64 - 5 * es3 / 256));
		double root = Math.sqrt(1 - es);
		double e1 = (1 - root) / (1 + root), e12 = e1 * e1, e13 = e12 * e1, e14 = e13 * e1;
		double lat1 = mu + (3 * e1 / 2 - 27 * e13 / 32) * Math.sin(2 * mu)
				+ (21 * e12 / 16 - 55 * e14 / 32) * Math.sin(4 * mu)
				+ (151 * e13 / 96) * Math.sin(6 * mu)
				+ (1097 * e14 / 512) * Math.sin(8 * mu);
		double sin = Math.sin(lat1), tan = Math.tan(lat1), w = 1 - es * sin * sin;
		double T = tan * tan;
		double nu = a / Math.sqrt(w);
		double rho = a * (1 - es) / Math.pow(w, 1.5);
		double D = (easting - falseEasting) / nu, D2 = D * D;
		double latitude = lat1 - (nu * tan / rho) * (D2 / 2 - (1 + 3 * T) * D2 * D2 / 24);
		double longitude = longitudeOrigin + (D - T * D2 * D / 3 + (1 + 3 * T) * T * D2 * D2 * D / 15) / Math.cos(lat1);
		return new double[] {longitude, latitude};
	}
}
