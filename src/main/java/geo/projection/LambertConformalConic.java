package geo.projection;

import geo.coords.Ellipsoids;
import geo.coords.ProjCoordinate;

/**
 * Lambert Conic Conformal, with two standard parallels (EPSG method 9802) or with one and a
 * scale factor (EPSG method 9801), by the formulas of EPSG Guidance Note 7-2.
 */
public class LambertConformalConic extends Projection {

	public double standardParallel1, standardParallel2;
	/** The cone constant n, a·F·k0, and the radius r of the origin latitude */
	private double n, aF, originRadius;

	/**
	 * The two standard parallel form; the scale factor is 1 on both parallels.
	 */
	public LambertConformalConic(Ellipsoids ellipsoid, double longitudeOrigin, double standardParallel1,
			double standardParallel2, double latitudeOrigin, double falseEasting, double falseNorthing) {
		super("Lambert Conformal Conic (2SP)", ellipsoid, longitudeOrigin, latitudeOrigin, 1, falseEasting, falseNorthing);
		this.standardParallel1 = standardParallel1;
		this.standardParallel2 = standardParallel2;
		double m1 = msfn(standardParallel1), t1 = tsfn(standardParallel1);
		// Equal parallels make the quotient 0/0; the cone is then the one of that single parallel.
		n = (standardParallel1 == standardParallel2) ? Math.sin(standardParallel1)
				: (Math.log(m1) - Math.log(msfn(standardParallel2))) / (Math.log(t1) - Math.log(tsfn(standardParallel2)));
		aF = a * m1 / (n * Math.pow(t1, n));
		originRadius = aF * Math.pow(tsfn(latitudeOrigin), n);
	}

	/**
	 * The one standard parallel form: the origin latitude is the parallel, where the scale is k0.
	 */
	public LambertConformalConic(Ellipsoids ellipsoid, double longitudeOrigin, double latitudeOrigin,
			double scaleFactor, double falseEasting, double falseNorthing) {
		super("Lambert Conformal Conic (1SP)", ellipsoid, longitudeOrigin, latitudeOrigin, scaleFactor, falseEasting, falseNorthing);
		this.standardParallel1 = this.standardParallel2 = latitudeOrigin;
		double t0 = tsfn(latitudeOrigin);
		n = Math.sin(latitudeOrigin);
		aF = a * msfn(latitudeOrigin) / (n * Math.pow(t0, n)) * scaleFactor;
		originRadius = aF * Math.pow(t0, n);
	}

	@Override
	public ProjCoordinate forward(double longitude, double latitude) {
		double r = aF * Math.pow(tsfn(latitude), n);
		double theta = n * (longitude - longitudeOrigin);
		return new ProjCoordinate(falseEasting + r * Math.sin(theta), falseNorthing + originRadius - r * Math.cos(theta), 0);
	}

	@Override
	public double[] inverse(double easting, double northing) {
		double dx = easting - falseEasting;
		double dy = originRadius - (northing - falseNorthing);
		// A cone opening south (n < 0) has its apex at the other side.
		if (n < 0) {
			dx = -dx;
			dy = -dy;
		}
		double r = Math.signum(n) * Math.sqrt(dx * dx + dy * dy);
		double t = Math.pow(r / aF, 1 / n);
		return new double[] {Math.atan2(dx, dy) / n + longitudeOrigin, latitudeOfT(t)};
	}

	@Override
	public String describe() {
		return super.describe() + "Standard parallels: " + format(Math.toDegrees(standardParallel1)) + "°, "
				+ format(Math.toDegrees(standardParallel2)) + "°\r\n";
	}
}
