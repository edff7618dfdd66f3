package geo.transform;

import android.util.Log;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import geo.datum.DatumShift;
import geo.projection.Projection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A Transformation object pairs a Datum shift with a Projection. A Transformation describes
 * a way to plot geographic positions on a 2-D plane.
 */
public class Transformation {
	/**
	 * This is the registry every constructor adds to; it holds at most one entry per epsg.
	 */
	public static List<Transformation> all = new ArrayList<Transformation>();
	/**
	 * WORLD registers itself when the class loads. A later definition with epsg 0 replaces it in
	 * the list, but this constant keeps the old object.
	 */
	public static final Transformation WORLD = new Transformation(0,"World WGS84", "World Datum", "World", DatumShift.IDENTITY, null, "");

	public int epsg;
	public String name;
    /*  EPSG name, area, parameterized datum shift, and Projection definition. */
	public String country, area;
	public DatumShift datum;
	public Projection projection;
	public String definition;
	
	/**
	 * Constructs a Transformation and adds it to the list of all Transformations,
	 * replacing one with the same epsg.
	 */
	public Transformation(int epsg, String name, String country, String area, DatumShift datum, Projection projection, String definition) {
		this.epsg = epsg;
		this.name = name;
		this.country = country;
		this.area = area;
		this.datum = datum;
		this.projection = projection;
		this.definition = definition;
		Transformation overlapping = null;
		// The list is scanned in full so the constructor finds the existing entry with this epsg.
		for (Transformation other : all) {
			if (other.epsg == epsg) overlapping = other;
		}
		if (overlapping != null) {
			all.remove(overlapping);
		}
		all.add(this);
	}

	/**
	 * Parses all Transformations listed in the transformations string array resource.
	 */
	public static void loadAll() {
		String[] strings = MyApp.appContext.getResources().getStringArray(R.array.transformations);
		for (String s : strings) {
			// Each string is parsed here and again inside create.
			TransformationParser.params = TransformationParser.parseParams(s);
			// The "-1" is the message of the NullPointerException thrown when epsg is missing, not
			// a default value.
			int epsg = Integer.parseInt(Objects.requireNonNull(TransformationParser.params.get("epsg"), "-1"));
			String name = TransformationParser.params.get("name");
			String area = TransformationParser.params.get("area");
			String country = TransformationParser.params.get("country");
			// The returned object is not kept here; it is reachable through all.
			TransformationParser.create(epsg, country, name, area, s);
		}
    }
	
	/**
	 * Return a description of this Transformation.
	 */
	public String describe() {
		try {
			StringBuilder description = new StringBuilder();
			description.append("Transformation: ").append(this.name).append("\r\n");
			description.append("Area of use: ").append(this.area).append("\r\n");
			description.append("\r\n");
			description.append("EPSG code: ").append(epsg).append("\r\n");
			if(datum != null) description.append(datum.describe());
			if(projection != null) description.append(projection.describe());
			return description.toString();
		} catch(Exception e) {
			// Any failure while describing is logged, and an empty description is returned.
			Log.e("Transformation", e.toString());
			return "";
		}
	}


	/**
	 * Returns a text meant to label the Transformation in a selection list.
	 */
	public String getDisplayName() {
		StringBuilder displayName = new StringBuilder();
		int maxLength = 75;
		// A country longer than 75 characters is cut, trimmed and followed by " ..." with the name
		// on a new line. A null country throws.
		displayName.append(country.length() > maxLength ? country.substring(0, maxLength).trim() + " ...\n" : country + " - ");
        displayName.append(name);
		return displayName.toString();
	}
	
	/**
	 * Returns the name.
	 */
	public String toString() {
		return name;
	}
	
	/**
	 * Cycles through the master list of all current Transformations and removes
	 * the one bearing the designated epsg. If none exists, nothing is removed.
	 *
	 * @param epsg
	 * @return true if an existing definition was removed. Otherwise false.
	 */
	public static boolean removeByEpsg(int epsg) {
		Transformation oldDefinition = null;
		for (Transformation other : all) {
			if (other.epsg == epsg) oldDefinition = other;
		}
		if (oldDefinition == null) {
			return false;
		} else {
			return all.remove(oldDefinition);
		}
	}

	/**
	 *  Returns a List of all Transformations whose country contains the supplied text and
	 *  does not contain "Datum", sorted by name.
	 *
	 * @param name the text to look for in the country.
	 * @return A list of satisfying Transformations. Never returns null.
	 */
	public static List<Transformation> findByArea(String name) {
		List<Transformation> matches = new ArrayList<Transformation>();
		for (Transformation other : all) {
			// The match is case-sensitive. Countries containing "Datum", such as WORLD's, are
			// never listed.
			if(other.country.contains(name) && !other.country.contains("Datum")) matches.add(other);
		}
		Collections.sort(matches, TransformationNameComparator.INSTANCE);
		return matches;
	}

	/**
	 * Returns the Transformation whose epsg matches the supplied parameter, if one exists.
	 * If none matches a negative epsg, the positive one is looked up. Otherwise returns null.
	 *
	 * @param epsg
	 */
	public static Transformation findByEpsg(int epsg) {
		Transformation match = null;
		for (Transformation other : all) {
			if (other.epsg == epsg) match = other;
		}
		// A negative epsg with no exact match falls back once to its positive value; for example,
		// -2193 finds 2193.
		if(match == null && epsg < 0) {
			match = findByEpsg(-epsg);
		}
		return match;
	}


}
