package geo.coords;

/**
 * A projected coordinate given by easting and northing.
 */
public class ProjCoordinate {
	public double easting;
	public double northing;

	/**
	 * The height argument is not stored.
	 */
	public ProjCoordinate(double easting, double northing, double height) {
		this.easting = easting;
		this.northing = northing;
	}

	/**
	 * Returns a string representation: "ProjCoordinate[x y 0.0]"
	 */
	public String toString() {
		// The third value is always printed as 0.0.
		return new StringBuilder("ProjCoordinate[")
				.append(easting).append(" ")
				.append(northing).append(" ")
				.append(0.0).append("]")
				.toString();
	}

}
