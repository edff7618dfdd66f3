package geo.coords;

/**
 * A named reference ellipsoid, as a proj4 definition names it with +ellps. The table holds the
 * defining values published for each one (EPSG dataset).
 */
public class Ellipsoids {

	/** WGS 84, the ellipsoid of GPS positions. */
	public final static Ellipsoids DEFAULT_DATUM = new Ellipsoids("WGS84", 6378137.0, 0, 298.257223563, "WGS 84");

	/** The ellipsoids a definition can name, looked up by code (or alias). */
	public final static Ellipsoids[] ELLIPSOIDS = {
		DEFAULT_DATUM,
		new Ellipsoids("GRS80", 6378137.0, 0, 298.257222101, "GRS 1980"),
		new Ellipsoids("WGS72", 6378135.0, 0, 298.26, "WGS 72"),
		new Ellipsoids("airy", 6377563.396, 6356256.909, 0, "Airy 1830"),
		new Ellipsoids("mod_airy", 6377340.189, 6356034.446, 0, "Airy Modified 1849"),
		new Ellipsoids("bessel", 6377397.155, 0, 299.1528128, "Bessel 1841"),
		new Ellipsoids("intl", 6378388.0, 0, 297.0, "International 1924"),
		new Ellipsoids("clrk66", 6378206.4, 6356583.8, 0, "Clarke 1866"),
		new Ellipsoids("clrk80", 6378249.145, 0, 293.465, "Clarke 1880 (RGS)"),
		new Ellipsoids("krass", 6378245.0, 0, 298.3, "Krassowsky 1940"),
		new Ellipsoids("aust_SA", 6378160.0, 0, 298.25, "Australian National Spheroid"),
		new Ellipsoids("evrst30", 6377276.345, 0, 300.8017, "Everest 1830 (1937 Adjustment)"),
		new Ellipsoids("evrstSS", 6377298.556, 0, 300.8017, "Everest 1830 (1967 Definition)"),
	};

	public String code;
	public String alias;
	/** The equatorial radius */
	public double semiMajor;
	/** The polar radius */
	public double semiMinor;

	/**
	 * An ellipsoid is given by its two radii, or by the equatorial radius and the inverse
	 * flattening; then semiMinor is passed as 0 and computed.
	 *
	 * @param code the proj4 name, e.g. "bessel"
	 * @param semiMajor the equatorial radius
	 * @param semiMinor the polar radius, or 0
	 * @param inverseFlattening 1/f, read only when semiMinor is 0
	 * @param alias the full name, e.g. "Bessel 1841"
	 */
	public Ellipsoids(String code, double semiMajor, double semiMinor, double inverseFlattening, String alias) {
		this.code = code;
		this.alias = alias;
		this.semiMajor = semiMajor;
		// For WGS 84, 6378137 * (1 - 1/298.257223563) gives 6356752.314245.
		this.semiMinor = (semiMinor == 0) ? semiMajor * (1 - 1 / inverseFlattening) : semiMinor;
	}
}
