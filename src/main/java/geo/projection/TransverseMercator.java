package geo.projection;

import geo.coords.Ellipsoids;
import geo.coords.ProjCoordinate;

/**
 * Transverse Mercator (EPSG method 9807), by Krüger's series in the third flattening n, as given
 * in EPSG Guidance Note 7-2 (the JHS formulas). Millimetre accurate well beyond a 6° zone.
 */
public class TransverseMercator extends Projection {

	/** The radius of the rectifying sphere, and the meridian distance of the origin latitude */
	private double radius, originArc;
	/** The forward and the inverse series coefficients h1..h4 */
	private double[] h, hi;

	public TransverseMercator(Ellipsoids ellipsoid, double longitudeOrigin, double latitudeOrigin,
			double scaleFactor, double falseEasting, double falseNorthing) {
		super("Transverse Mercator", ellipsoid, longitudeOrigin, latitudeOrigin, scaleFactor, falseEasting, falseNorthing);
		double f = 1 - b / a;
		double n = f / (2 - f), n2 = n * n, n3 = n2 * n, n4 = n3 * n;
		radius = a / (1 + n) * (1 + n2 / 4 + n4 / 64);
		h = new double[] {n / 2 - 2 * n2 / 3 + 5 * n3 / 16 + 41 * n4 / 180,
				13 * n2 / 48 - 3 * n3 / 5 + 557 * n4 / 1440,
				61 * n3 / 240 - 103 * n4 / 140,
				49561 * n4 / 161280};
		hi = new double[] {n / 2 - 2 * n2 / 3 + 37 * n3 / 96 - n4 / 360,
				n2 / 48 + n3 / 15 - 437 * n4 / 1440,
				17 * n3 / 480 - 37 * n4 / 840,
				4397 * n4 / 161280};
		// On the central meridian η is 0 and ξ0 is the conformal latitude itself.
		double xi = conformalLatitude(latitudeOrigin);
		double arc = xi;
		for (int i = 0; i < 4; i++) {
			arc += h[i] * Math.sin(2 * (i + 1) * xi);
		}
		originArc = radius * arc;
	}

	private double conformalLatitude(double latitude) {
		double q = asinh(Math.tan(latitude)) - e * atanh(e * Math.sin(latitude));
		return Math.atan(Math.sinh(q));
	}

	@Override
	public ProjCoordinate forward(double longitude, double latitude) {
		double beta = conformalLatitude(latitude);
		double eta0 = atanh(Math.cos(beta) * Math.sin(longitude - longitudeOrigin));
		double xi0 = Math.asin(Math.sin(beta) * Math.cosh(eta0));
		double xi = xi0, eta = eta0;
		for (int i = 0; i < 4; i++) {
			int k = 2 * (i + 1);
			xi += h[i] * Math.sin(k * xi0) * Math.cosh(k * eta0);
			eta += h[i] * Math.cos(k * xi0) * Math.sinh(k * eta0);
		}
		return new ProjCoordinate(falseEasting + scaleFactor * radius * eta,
				falseNorthing + scaleFactor * (radius * xi - originArc), 0);
	}

	@Override
	public double[] inverse(double easting, double northing) {
		double eta = (easting - falseEasting) / (radius * scaleFactor);
		double xi = ((northing - falseNorthing) + scaleFactor * originArc) / (radius * scaleFactor);
		double xi0 = xi, eta0 = eta;
		for (int i = 0; i < 4; i++) {
			int k = 2 * (i + 1);
			xi0 -= hi[i] * Math.sin(k * xi) * Math.cosh(k * eta);
			eta0 -= hi[i] * Math.cos(k * xi) * Math.sinh(k * eta);
		}
		double beta = Math.asin(Math.sin(xi0) / Math.cosh(eta0));
		// The geodetic latitude follows from the conformal one by iteration on Q.
		double q0 = asinh(Math.tan(beta));
		double q = q0;
		for (int i = 0; i < 30; i++) {
			double next = q0 + e * atanh(e * Math.tanh(q));
			if (Math.abs(next - q) < 1E-14) {
				q = next;
				break;
			}
			q = next;
		}
		return new double[] {longitudeOrigin + Math.asin(Math.tanh(eta0) / Math.cos(beta)), Math.atan(Math.sinh(q))};
	}
}
