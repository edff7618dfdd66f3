/*
 * A ProjectionException whose only constructor passes its message string to the parent.
 */
package geo.coords;

public class CustomUnit extends ProjectionException {

	public CustomUnit(String cause) {
		super(cause);
	}
}
