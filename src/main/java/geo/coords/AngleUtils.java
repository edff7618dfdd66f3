package geo.coords;

/**
 * Converts angles between the units used by the transformations: degrees, radians and arc
 * seconds. Each unit is a Unit whose value is its size in degrees.
 */
public class AngleUtils {

	public final static Unit DEGREE = new DegreeUnit();
	public final static Unit RADIAN = new Unit("radian", "radians", "rad", 180 / Math.PI);
	public final static Unit ARC_SECOND = new Unit("arc second", "arc seconds", "\"", 1 / 3600.0);

	/**
	 * Converts a value from one angle unit to another. For example 3600 arc seconds give 1 degree.
	 *
	 * @param value the angle in the unit from
	 * @param from the unit of value
	 * @param to the unit of the result
	 */
	public static double convert(double value, Unit from, Unit to) {
		return value * from.value / to.value;
	}
}
