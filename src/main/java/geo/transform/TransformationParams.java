package geo.transform;

/**
 * Static parameters shared by transformations.
 */
public class TransformationParams {
	/**
	 * These are plain static fields, shared across the whole process.
	 */
	public static boolean initialized = false;
	
	public static int status;

	public static double scale;
	
	public static double offset;
	
	public static double threshold;
	
	public static double tolerance;
	
	public static double limit;
	
	public static double ratio;
}
