package geo.transform;

import java.util.Comparator;

/**
 * This is a Comparator that sorts Transformation instances by their name.
 *
 */
public final class TransformationNameComparator implements Comparator {

	public final static TransformationNameComparator INSTANCE = 
		new TransformationNameComparator();

	/**
	 * Arguments that are not Transformations throw ClassCastException, and a null first name
	 * throws NullPointerException.
	 */
	public final int compare(Object a, Object b) {
		Transformation transformation1 = (Transformation)a;
		Transformation transformation2 = (Transformation)b;
		return transformation1.name.compareTo(transformation2.name);
	} 
	
}
