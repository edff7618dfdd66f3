package geo.projection;

import geo.coords.Ellipsoids;
import geo.coords.ProjCoordinate;

/**
 * Albers Equal Area (EPSG method 9822), by the formulas of EPSG Guidance Note 7-2; the inverse
 * latitude is solved by iteration (Snyder, Map Projections - A Working Manual, eq. 3-16).
 */
public class AlbersEqualArea extends Projection {

	public double standardParallel1, standardParallel2;
	/** The cone constant n, C, and the radius ρ of the origin latitude */
	private double n, c, originRadius;

	public AlbersEqualArea(Ellipsoids ellipsoid, double longitudeOrigin, double latitudeOrigin,
			double falseEasting, double falseNorthing, double standardParallel1, double standardParallel2) {
		super("Albers Equal Area", ellipsoid, longitudeOrigin, latitudeOrigin, 1, falseEasting, falseNorthing);
		this.standardParallel1 = standardParallel1;
		this.standardParallel2 = standardParallel2;
		double m1 = msfn(standardParallel1), m2 = msfn(standardParallel2);
		double alpha1 = alpha(standardParallel1);
		// Equal parallels make the quotient 0/0; the cone is then the one of that single parallel.
		n = (standardParallel1 == standardParallel2) ? Math.sin(standardParallel1)
				: (m1 * m1 - m2 * m2) / (alpha(standardParallel2) - alpha1);
		c = m1 * m1 + n * alpha1;
		originRadius = a * Math.sqrt(c - n * alpha(latitudeOrigin)) / n;
	}

	/**
	 * α (Snyder's q) of a latitude.
	 */
	private double alpha(double latitude) {
		double sin = Math.sin(latitude);
		return (1 - es) * (sin / (1 - es * sin * sin) - Math.log((1 - e * sin) / (1 + e * sin)) / (2 * e));
	}

	@Override
	public ProjCoordinate forward(double longitude, double latitude) {
		double theta = n * (longitude - longitudeOrigin);
		double rho = a * Math.sqrt(c - n * alpha(latitude)) / n;
		return new ProjCoordinate(falseEasting + rho * Math.sin(theta), falseNorthing + originRadius - rho * Math.cos(theta), 0);
	}

	@Override
	public double[] inverse(double easting, double northing) {
		double dx = easting - falseEasting;
		double dy = originRadius - (northing - falseNorthing);
		double rho2 = dx * dx + dy * dy;
		if (n < 0) {
			dx = -dx;
			dy = -dy;
		}
		double q = (c - rho2 * n * n / (a * a)) / n;
		double latitude = Math.asin(q / 2);
		for (int i = 0; i < 30; i++) {
			double sin = Math.sin(latitude), w = 1 - es * sin * sin;
			double delta = w * w / (2 * Math.cos(latitude)) * (q / (1 - es) - sin / w
					+ Math.log((1 - e * sin) / (1 + e * sin)) / (2 * e));
			latitude += delta;
			if (Math.abs(delta) < 1E-14) {
				break;
			}
		}
		return new double[] {longitudeOrigin + Math.atan2(dx, dy) / n, latitude};
	}

	@Override
	public String describe() {
		return super.describe() + "Standard parallels: " + format(Math.toDegrees(standardParallel1)) + "°, "
				+ format(Math.toDegrees(standardParallel2)) + "°\r\n";
	}
}
