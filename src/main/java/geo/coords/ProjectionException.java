package geo.coords;

/**
 * This exception is used to signal an error in a projection.
 */
public class ProjectionException extends RuntimeException {

	/**
	 * This is unchecked, so callers are not forced to declare or catch it.
	 */
	public ProjectionException() {
		super();
	}

	public ProjectionException(String message) {
		super(message);
	}

}
