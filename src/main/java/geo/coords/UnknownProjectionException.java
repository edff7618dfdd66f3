package geo.coords;

/**
 * This exception is used to signal that a particular Datum, Transformation,
 * Projection, Etc. hasn't been defined.
 */
public class UnknownProjectionException extends ProjectionException {

	/**
	 * A handler for ProjectionException also catches this type.
	 */
	public UnknownProjectionException(String message) {
		super(message);
	}

}
