package geo.coords;

/**
 * An DegreeUnit is a measure of angle.
 */

public class DegreeUnit extends Unit {

	static {
		new CoordinateFormat("DdM", true);
	}

	/**
	 * Constructs a new Degree unit.
	 */
	public DegreeUnit() {
		// Passes the singular and plural names, the abbreviation "deg" and 1.0 to Unit.
		super("degree", "degrees", "deg", 1.0);
	}
}
