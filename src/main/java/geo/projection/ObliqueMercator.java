package geo.projection;

import geo.coords.AngleUtils;
import geo.coords.Ellipsoids;
import geo.coords.ProjCoordinate;

/**
 * Hotine Oblique Mercator with the false origin at the projection centre (EPSG method 9815,
 * variant B), by the formulas of EPSG Guidance Note 7-2. The grid is rectified by γ0, the angle of
 * the centre line at the centre, so grid north follows the meridian there (as in the rectified
 * skew orthomorphic grids of Malaysia and Brunei).
 */
public class ObliqueMercator extends Projection {

	/** Azimuth of the centre line at the projection centre, radians */
	public double azimuth;
	private double B, A, H, gamma0, lambda0, uc;

	/**
	 * @param longitudeCentre longitude of the projection centre, radians
	 * @param latitudeCentre latitude of the projection centre, radians
	 * @param azimuth azimuth of the centre line, in degrees (the definition's alpha as read)
	 * @param scaleFactor scale on the centre line
	 * @param falseEasting easting at the projection centre
	 * @param falseNorthing northing at the projection centre
	 */
	public ObliqueMercator(Ellipsoids ellipsoid, double longitudeCentre, double latitudeCentre, double azimuth,
			double scaleFactor, double falseEasting, double falseNorthing) {
		super("Hotine Oblique Mercator", ellipsoid, longitudeCentre, latitudeCentre, scaleFactor, falseEasting, falseNorthing);
		this.azimuth = AngleUtils.convert(azimuth, AngleUtils.DEGREE, AngleUtils.RADIAN);
		double sin = Math.sin(latitudeCentre), cos = Math.cos(latitudeCentre);
		double w = 1 - es * sin * sin;
		B = Math.sqrt(1 + es * Math.pow(cos, 4) / (1 - es));
		A = a * B * scaleFactor * Math.sqrt(1 - es) / w;
		double D = B * Math.sqrt(1 - es) / (cos * Math.sqrt(w));
		double D2 = Math.max(D * D, 1);
		double F = D + Math.sqrt(D2 - 1) * Math.signum(latitudeCentre);
		H = F * Math.pow(tsfn(latitudeCentre), B);
		double G = (F - 1 / F) / 2;
		gamma0 = Math.asin(Math.sin(this.azimuth) / D);
		lambda0 = longitudeCentre - Math.asin(G * Math.tan(gamma0)) / B;
		uc = (A / B) * Math.atan2(Math.sqrt(D2 - 1), Math.cos(this.azimuth)) * Math.signum(latitudeCentre);
	}

	@Override
	public ProjCoordinate forward(double longitude, double latitude) {
		double Q = H / Math.pow(tsfn(latitude), B);
		double S = (Q - 1 / Q) / 2;
		double T = (Q + 1 / Q) / 2;
		double V = Math.sin(B * (longitude - lambda0));
		double U = (-V * Math.cos(gamma0) + S * Math.sin(gamma0)) / T;
		double v = A * Math.log((1 - U) / (1 + U)) / (2 * B);
		double u = A * Math.atan2(S * Math.cos(gamma0) + V * Math.sin(gamma0), Math.cos(B * (longitude - lambda0))) / B - uc;
		return new ProjCoordinate(v * Math.cos(gamma0) + u * Math.sin(gamma0) + falseEasting,
				u * Math.cos(gamma0) - v * Math.sin(gamma0) + falseNorthing, 0);
	}

	@Override
	public double[] inverse(double easting, double northing) {
		double dx = easting - falseEasting, dy = northing - falseNorthing;
		double v = dx * Math.cos(gamma0) - dy * Math.sin(gamma0);
		double u = dy * Math.cos(gamma0) + dx * Math.sin(gamma0) + uc;
		double Q = Math.exp(-B * v / A);
		double S = (Q - 1 / Q) / 2;
		double T = (Q + 1 / Q) / 2;
		double V = Math.sin(B * u / A);
		double U = (V * Math.cos(gamma0) + S * Math.sin(gamma0)) / T;
		double t = Math.pow(H / Math.sqrt((1 + U) / (1 - U)), 1 / B);
		double longitude = lambda0 - Math.atan2(S * Math.cos(gamma0) - V * Math.sin(gamma0), Math.cos(B * u / A)) / B;
		return new double[] {longitude, latitudeOfT(t)};
	}

	@Override
	public String describe() {
		return super.describe() + "Azimuth of centre line: " + format(Math.toDegrees(azimuth)) + "°\r\n";
	}
}
