package geo.datum;

import geo.coords.AngleUtils;
import geo.coords.Ellipsoid;
import geo.coords.Ellipsoids;

import java.text.DecimalFormat;

/**
 * A seven-parameter (Helmert, position vector) shift between the geocentric frames of two
 * ellipsoids. The parser builds it from WGS84 (from) to the definition's ellipsoid (to) with the
 * towgs84 values sign-reversed. toWgs84 applies them with their signs reversed again, that is,
 * as published (local to WGS84); toLocal undoes that: the translation is taken off, the scale
 * divided out and the rotation turned back, so a point shifted there and back returns to within
 * a tenth of a millimetre.
 */
public class DatumShift {

	/** No shift: WGS84 on both sides. */
	public static final DatumShift IDENTITY = new DatumShift("WGS84", 0, 0, 0, 0, 0, 0, 0, Ellipsoids.DEFAULT_DATUM, Ellipsoids.DEFAULT_DATUM);

	public String name;
	/** Translations in metres */
	public double tX, tY, tZ;
	/** Rotations in radians */
	public double rX, rY, rZ;
	/** Scale difference in parts per million */
	public double ds;
	public Ellipsoids from, to;

	/**
	 * The two sides as converters. After toLocal or toWgs84 both hold the last point: its
	 * geocentric coordinates in projectedX/Y/Z and, on the target side, its geodetic ones.
	 */
	public Ellipsoid wgs84, local;

	public DatumShift(String name, double tX, double tY, double tZ, double rX, double rY, double rZ, double ds, Ellipsoids from, Ellipsoids to) {
		this.name = name;
		this.tX = tX;
		this.tY = tY;
		this.tZ = tZ;
		this.rX = rX;
		this.rY = rY;
		this.rZ = rZ;
		this.ds = ds;
		this.from = from;
		this.to = to;
		this.wgs84 = new Ellipsoid(from.semiMajor, from.semiMinor);
		this.local = new Ellipsoid(to.semiMajor, to.semiMinor);
	}

	/**
	 * Shifts a WGS84 position to the local datum; the result is left in local.
	 *
	 * @param longitude - In Radians
	 * @param latitude - In Radians
	 * @param height - In meters
	 */
	public void toLocal(double longitude, double latitude, double height) {
		wgs84.toGeocentric(longitude, latitude, height);
		double m = 1 - ds * 1E-6;
		double[] p = rotate((wgs84.projectedX + tX) / m, (wgs84.projectedY + tY) / m, (wgs84.projectedZ + tZ) / m, 1);
		local.projectedX = p[0];
		local.projectedY = p[1];
		local.projectedZ = p[2];
		local.toGeodetic(p[0], p[1], p[2]);
	}

	/**
	 * Shifts a local datum position to WGS84; the result is left in wgs84.
	 *
	 * @param longitude - In Radians
	 * @param latitude - In Radians
	 * @param height - In meters
	 */
	public void toWgs84(double longitude, double latitude, double height) {
		local.toGeocentric(longitude, latitude, height);
		double m = 1 - ds * 1E-6;
		double[] p = rotate(local.projectedX, local.projectedY, local.projectedZ, -1);
		wgs84.projectedX = m * p[0] - tX;
		wgs84.projectedY = m * p[1] - tY;
		wgs84.projectedZ = m * p[2] - tZ;
		wgs84.toGeodetic(wgs84.projectedX, wgs84.projectedY, wgs84.projectedZ);
	}

	/**
	 * The small-angle rotation of the position vector method by the rotations times sign.
	 */
	private double[] rotate(double x, double y, double z, double sign) {
		double rx = sign * rX, ry = sign * rY, rz = sign * rZ;
		return new double[] {x - rz * y + ry * z, rz * x + y - rx * z, -ry * x + rx * y + z};
	}

	/**
	 * Returns the datum, its ellipsoid and the towgs84 parameters as published (local to WGS84).
	 */
	public String describe() {
		DecimalFormat f = new DecimalFormat("0.######");
		StringBuilder description = new StringBuilder();
		description.append("Datum: ").append(name).append("\r\n");
		description.append("Ellipsoid: ").append(to.alias).append(", a = ").append(f.format(to.semiMajor))
				.append(" m, b = ").append(f.format(to.semiMinor)).append(" m\r\n");
		description.append("Shift to WGS84: dX = ").append(f.format(0 - tX)).append(" m, dY = ").append(f.format(0 - tY))
				.append(" m, dZ = ").append(f.format(0 - tZ)).append(" m, rX = ")
				.append(f.format(AngleUtils.convert(0 - rX, AngleUtils.RADIAN, AngleUtils.ARC_SECOND))).append("\", rY = ")
				.append(f.format(AngleUtils.convert(0 - rY, AngleUtils.RADIAN, AngleUtils.ARC_SECOND))).append("\", rZ = ")
				.append(f.format(AngleUtils.convert(0 - rZ, AngleUtils.RADIAN, AngleUtils.ARC_SECOND))).append("\", scale = ")
				.append(f.format(0 - ds)).append(" ppm\r\n");
		return description.toString();
	}
}
