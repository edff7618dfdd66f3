package geo.coords;

/**
 * An ellipsoid given by its equatorial and polar radius. It converts between
 * geographic and cartesian (geocentric) coordinates and keeps the result of
 * the last conversion in its public fields.
 */
public class Ellipsoid {
	/** "Cartesian" and "Geocentric" are terms that are interchangably used
	 * to identify coordinates from a global point of view, that is, a cartesian
	 * system placed with its zero point in the center of the Ellipsoid.
	 */
	public double projectedX;
	public double projectedY;
	public double projectedZ;
	
	/** "Geodetic" is a term used to identify coordinates on the earth's surface
	 * model as used in GPS.
	 */
	public double longitude;
	public double latitude;
	public double height;

	/** The equatorial radius */
	public double semiMajorAxis;
	/** The polar radius */
	public double semiMinorAxis;
	/** The equatorial radius, squared */
	public double semiMajorAxisSquared;
	/** The polar radius, squared */
	public double semiMinorAxisSquared;
	/** The square of the eccentricity of the ellipsoid, that is,
	 * (equatorial radius^2 - polar radius^2) / equatorial radius^2.
	 */
	public double eccentricitySquared;

    /**
     * This constructor receives just the equatorial radius and the polar radius, the rest is computed
     * during initialization.
     *
     * @param semiMajorAxis The equatorial radius.
     * @param semiMinorAxis The polar radius.
     */
    public Ellipsoid(double semiMajorAxis, double semiMinorAxis){
        // eccentricitySquared divides by the squared equatorial radius, so a radius of 0 makes it
        // NaN. For a = 6378137 and b = 6356752.314245 it is about 0.00669438.
        this.semiMajorAxis = semiMajorAxis;
        this.semiMinorAxis = semiMinorAxis;
        this.semiMajorAxisSquared = semiMajorAxis*semiMajorAxis;
        this.semiMinorAxisSquared = semiMinorAxis*semiMinorAxis;
        this.eccentricitySquared = (semiMajorAxisSquared - semiMinorAxisSquared)/ semiMajorAxisSquared;
    }


	/**
	 * Converts from Geographic to Cartesian. The result is stored in
	 * projectedX, projectedY and projectedZ.
	 *
	 * @param longitude - In Radians
	 * @param latitude - In Radians
	 * @param height - In meters
	 */
	public void toGeocentric(double longitude, double latitude,
							 double height) {
		// rlat first holds sin(latitude) and later Z. rlon2 first holds cos(latitude) and later Y.
		double n, rlon, rlat;
		// latitudes slightly beyond a pole are clamped to the pole
		if (latitude < -Math.PI / 2 && latitude > -1.5723671231216914) {
			latitude = -Math.PI / 2;
		} else if(latitude > Math.PI / 2 && latitude < 1.5723671231216914) { 
			latitude = Math.PI / 2; 
		} else if (latitude < -Math.PI / 2 || latitude > Math.PI / 2) { 
			throw new IllegalStateException("Latitude is out of range: "+latitude );
		}
		// Only sin and cos of longitude are used below, so this shift by 2*PI does not change the
		// result.
		if (longitude > Math.PI) {
			longitude -= 2*Math.PI;
		}
		rlat = Math.sin(latitude);

		double rlon2 = Math.cos(latitude);

		// n is a at the equator and grows to a/sqrt(1-e²) at the poles.
		n = semiMajorAxis/Math.sqrt(1-eccentricitySquared*(rlat*rlat));

		// radial is the distance from the polar axis. For latitude 0, longitude 0 and height 0 the
		// result is X = a, Y = 0, Z = 0.
		double radial = (n + height)*rlon2;
		rlon = Math.cos(longitude)*radial;
		rlon2 = Math.sin(longitude)*radial;
		rlat = (n*(1-eccentricitySquared) + height) * rlat;
		this.projectedX = rlon;
		this.projectedY = rlon2;
		this.projectedZ = rlat;
	}


	/**
	 * Converts from Cartesian to Geographic with an iterative method. The
	 * result is stored in longitude, latitude and height. Nothing is changed
	 * for a point at the center of the ellipsoid.
	 *
	 * @param x - In meters
	 * @param y - In meters
	 * @param z - In meters
	 */
	public void toGeodetic(double x, double y, double z) {
		double horizontalSquared = y*y + x*x;
		double horizontalDistance = Math.sqrt(horizontalSquared);
		double radialVectorMagnitude = Math.sqrt(z*z + horizontalSquared);
		double lon;

		// See if the point lies on the polar axis
		if (horizontalDistance / semiMajorAxis < 1E-12) {
			lon = 0.0;
			// Returning here leaves the geodetic fields holding the previous conversion.
			if (radialVectorMagnitude / semiMajorAxis < 1E-12) {
				return;  //Center of Earth check
			}
		} else {
			lon = Math.atan2(y,x);
		}
		
		//Compute related values of the radial vector
		double zFraction = z/radialVectorMagnitude;
		double horizontalFraction = horizontalDistance / radialVectorMagnitude;  

		//Iterative algorithm to find tan(lat)
		double primeVerticalRadius;
		double sinLatitude;
		double cosLatitude;
		// These starting values seed the iteration before the first correction.
		double initialNormalizer = 1/Math.sqrt(1-(2-eccentricitySquared)*eccentricitySquared*horizontalFraction*horizontalFraction);
		double previousCosLatitude = (1-eccentricitySquared)*horizontalFraction*initialNormalizer;
		double previousSinLatitude = zFraction*initialNormalizer;
		double reducedEccentricitySquared;
				
		double normalizer;
		double geodeticHeight;
		int maxIterations = 30;
		int iterations = 0;

		while (true) {
			iterations++;
			primeVerticalRadius = semiMajorAxis / Math.sqrt(1-eccentricitySquared*previousSinLatitude*previousSinLatitude);
			geodeticHeight = z*previousSinLatitude + horizontalDistance*previousCosLatitude
					- (1-eccentricitySquared*previousSinLatitude*previousSinLatitude)*primeVerticalRadius;
			reducedEccentricitySquared = eccentricitySquared*primeVerticalRadius/(primeVerticalRadius + geodeticHeight);
			normalizer = 1/Math.sqrt(1-(2-reducedEccentricitySquared)*reducedEccentricitySquared*horizontalFraction*horizontalFraction);
			cosLatitude = (1-reducedEccentricitySquared)*horizontalFraction*normalizer;
			sinLatitude = zFraction*normalizer;
			double change = previousCosLatitude*sinLatitude - previousSinLatitude*cosLatitude;
			// A squared change of at most 1E-24 means a change of at most 1E-12. The negated test
			// also stops on NaN, and 30 passes is the hard limit.
			if (!(change*change > 1E-24) || iterations >= maxIterations) {
				break;
			}
			previousCosLatitude = cosLatitude;
			previousSinLatitude = sinLatitude;
		}

		// The fields are written only after the loop, so they never hold a partial result.
		longitude = lon;
		// set latitude
		latitude = Math.atan(sinLatitude/(Math.abs(cosLatitude)));
		height = geodeticHeight;
	}
	
}
