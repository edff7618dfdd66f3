package geo.transform;

/**
 * The state of GPS position averaging: whether it is on, the number of fixes and their running sums.
 */
public class TransformationParams {
	/**
	 * These are plain static fields, shared across the whole process.
	 */
	public static boolean averaging = false;
	
	public static int count;

	public static double longitudeSum;
	
	public static double latitudeSum;
	
	public static double altitudeSum;
	
	public static double speedSum;
	
	public static double satellitesUsedSum;
	
	public static double accuracySum;
}
