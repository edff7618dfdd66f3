/*
 * Turns a PROJ4-style definition string into a Transformation. parseParams splits the string into
 * key/value pairs; create reads the ellipsoid, the seven towgs84 shift values and the projection
 * parameters from those pairs; and the Transformation constructor registers the result. Angles are
 * read as degrees, and the towgs84 rotations as arc seconds, and all are converted to radians
 * before use. The static params table is shared: create overwrites it with the pairs of the
 * definition it is building, so the table holds only the last definition parsed.
 */
package geo.transform;

import geo.coords.AngleUtils;
import geo.coords.Ellipsoids;
import geo.datum.DatumShift;
import geo.projection.AlbersEqualArea;
import geo.projection.CassiniProjection;
import geo.projection.LambertConformalConic;
import geo.projection.ObliqueMercator;
import geo.projection.Projection;
import geo.projection.TransverseMercator;

import java.util.Hashtable;

/**
 * This is a suite of tools for reading a PROJ4-style representation of a Transformation.
 * 
 * <ul><li>Parse proj4 contents into a list of proj4 parameters
 *     <li>Build Transformation from proj4 parameters
 * </ul>
 */
public class TransformationParser {

	/**
	 * A hashtable to hold all the parameters parsed from a particular transformation.
	 */
	public static Hashtable<String, String> params = new Hashtable<String, String>();
	
	/**
	 * Parses the given definition into the params table and builds and returns
	 * the Transformation it describes.
	 */
	public static Transformation create(int epsg, String country, String name, String area, String def) {
		// Replaces the shared table, so anything a caller stored in params beforehand is discarded
		// and every lookup below reads this definition only.
		params = parseParams(def);
		
        Projection projection = null;
        Ellipsoids ellipsoid = null;

		// 1. Determine Ellipsoid
		double a, b;
    	String sCode, sAlias;
        // With ellps, the name is matched case-insensitively against each known code or alias, and
        // the labelled block lets the first match skip the fallback, which sets a and b to 0.0
        // when no name matches. Without ellps, the a and b values of the definition are parsed
        // instead.
        String sName = params.get("ellps");
        if (sName != null) {
        	checkEllipsoid: {
        		Ellipsoids[] ellipsoids = Ellipsoids.ELLIPSOIDS;
            	for (Ellipsoids lEllipsoid : ellipsoids) {
					if (lEllipsoid.code.toLowerCase().equals(sName.toLowerCase()) || lEllipsoid.alias.toLowerCase().equals(sName.toLowerCase())) {
						a = lEllipsoid.semiMajor;
						b = lEllipsoid.semiMinor;
						sCode = lEllipsoid.code;
						sAlias = lEllipsoid.alias;
						break checkEllipsoid;
					}
				}
            	a = 0.0;
            	b = 0.0;
            	sCode = "Custom Ellipsoid";
            	sAlias = "Custom Ellipsoid";
        	}
        } else {
        	a = Double.parseDouble(params.get("a"));
        	b = Double.parseDouble(params.get("b"));
        	sCode = "Custom Ellipsoid";
        	sAlias = "Custom Ellipsoid";
        }
        
        // 2. Determine Datum Shift Parameters
    	DatumShift datumShift;
		// towgs84 is a comma-separated list; only exactly seven values produce a DatumShift, and
		// any other count leaves the shift null.
		String[] towgs84 = params.get("towgs84").split(","); // Transformation Shift Parameters
		if (towgs84.length != 7) {
			datumShift = null;
		} else {
			double tX = Double.parseDouble(towgs84[0].replaceAll(" ", "").trim());
			double tY = Double.parseDouble(towgs84[1].replaceAll(" ", "").trim());
			double tZ = Double.parseDouble(towgs84[2].replaceAll(" ", "").trim());
			double rX = Double.parseDouble(towgs84[3].replaceAll(" ", "").trim());
			double rY = Double.parseDouble(towgs84[4].replaceAll(" ", "").trim());
			double rZ = Double.parseDouble(towgs84[5].replaceAll(" ", "").trim());

			double dD = Double.parseDouble(towgs84[6].replaceAll(" ", "").trim());

			rX = AngleUtils.convert(rX, AngleUtils.ARC_SECOND, AngleUtils.RADIAN);
			rY = AngleUtils.convert(rY, AngleUtils.ARC_SECOND, AngleUtils.RADIAN);
			rZ = AngleUtils.convert(rZ, AngleUtils.ARC_SECOND, AngleUtils.RADIAN);
			
			// This ellipsoid only feeds the datum shift; each projection below builds its own from
			// the parameters with buildEllipsoid.
			ellipsoid = new Ellipsoids(sCode, a, b, 0, sAlias);
			String defaultName = "Custom Datum";
			String definitionName = params.get("name");
			String datum = null;
			// The datum name is the text before the first slash in name, e.g. "Alpha / Zone 3"
			// gives "Alpha"; without a slash it becomes "Custom Datum".
			if(definitionName != null && definitionName.contains("/")) {
				datum = definitionName.substring(0, definitionName.indexOf("/")).trim();
			}
			datum = (datum != null)? datum: defaultName;
			// Each of the seven values is passed negated, e.g. a tX of 100 reaches DatumShift as
			// -100.
			datumShift = new DatumShift(datum, -tX, -tY, -tZ, -rX, -rY, -rZ, -dD, Ellipsoids.DEFAULT_DATUM, ellipsoid);
		}
        
        //3. Determine Projection and Default Transformation Points (lat,lon of origin)
		String projectionLabel = params.get("proj");
		// Labels other than the five cases below match nothing and leave projection null, so the
		// Transformation is created without a projection.
		switch (projectionLabel) {
			case "tmerc": {  //transverse Mercator 
				double longitudeOrigin = Double.parseDouble(params.get("lon_0"));
				double latitudeOrigin = Double.parseDouble(params.get("lat_0"));
				double scaleFactor = Double.parseDouble(params.get("k"));
				double xOrigin = Double.parseDouble(params.get("x_0"));
				double yOrigin = Double.parseDouble(params.get("y_0"));
				Ellipsoids ellipsoid2 = buildEllipsoid(params);
				// Origin longitude and latitude go in as radians; k, x_0 and y_0 are passed
				// unchanged.
				projection = new TransverseMercator(ellipsoid2,
								AngleUtils.convert(longitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
								AngleUtils.convert(latitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
								scaleFactor, xOrigin, yOrigin);
				break;
			}
			case "aea": { //Albers Equal Area
				double standardParallel1 = Double.parseDouble(params.get("lat_1"));
				double standardParallel2 = Double.parseDouble(params.get("lat_2"));
				double longitudeOrigin = Double.parseDouble(params.get("lon_0"));
				double latitudeOrigin = Double.parseDouble(params.get("lat_0"));
				double xOrigin = Double.parseDouble(params.get("x_0"));
				double yOrigin = Double.parseDouble(params.get("y_0"));
				Ellipsoids ellipsoid2 = buildEllipsoid(params);
				projection = new AlbersEqualArea(ellipsoid2,
		                AngleUtils.convert(longitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
		                AngleUtils.convert(latitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
		                xOrigin, yOrigin, 
		                AngleUtils.convert(standardParallel1,AngleUtils.DEGREE,AngleUtils.RADIAN), 
		                AngleUtils.convert(standardParallel2,AngleUtils.DEGREE,AngleUtils.RADIAN));
				break;
			}
			case "lcc": { //Lambert Conic Conformal
				double longitudeOrigin = Double.parseDouble(params.get("lon_0"));
				double latitudeOrigin = Double.parseDouble(params.get("lat_0"));
				double xOrigin = Double.parseDouble(params.get("x_0"));
				double yOrigin = Double.parseDouble(params.get("y_0"));
				// The presence of lat_2 selects the two-standard-parallel form; without lat_2 the
				// one-parallel form with scale factor k_0 is used, and lat_1 is not read.
				if (params.containsKey("lat_2")) {
					double standardParallel1 = Double.parseDouble(params.get("lat_1"));
					double standardParallel2 = Double.parseDouble(params.get("lat_2"));
					Ellipsoids ellipsoid2 = buildEllipsoid(params);
					projection = new LambertConformalConic(ellipsoid2,
			                AngleUtils.convert(longitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
			                AngleUtils.convert(standardParallel1,AngleUtils.DEGREE,AngleUtils.RADIAN), 
			                AngleUtils.convert(standardParallel2,AngleUtils.DEGREE,AngleUtils.RADIAN), 
			                AngleUtils.convert(latitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), xOrigin, yOrigin);
				} else {
					double kProjection = Double.parseDouble(params.get("k_0"));
					Ellipsoids ellipsoid2 = buildEllipsoid(params);
					projection = new LambertConformalConic(ellipsoid2,
			                AngleUtils.convert(longitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
			                AngleUtils.convert(latitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
			                kProjection, xOrigin, yOrigin);
				}
				break;
			}
			case "cass": { //Cassini
				double longitudeOrigin = Double.parseDouble(params.get("lon_0"));
				double latitudeOrigin = Double.parseDouble(params.get("lat_0"));
				double xOrigin = Double.parseDouble(params.get("x_0"));
				double yOrigin = Double.parseDouble(params.get("y_0"));
				Ellipsoids ellipsoid2 = buildEllipsoid(params);
				projection = new CassiniProjection(ellipsoid2,
		                AngleUtils.convert(longitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
		                AngleUtils.convert(latitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
		                xOrigin, yOrigin);
				break;
			}
			case "omerc": { //OMERC - oblique Mercator
				// Oblique Mercator takes its centre longitude from lonc instead of lon_0, and the
				// azimuth alpha is passed as read, in degrees, unlike the converted origin angles.
				double longitudeOrigin = Double.parseDouble(params.get("lonc"));
				double latitudeOrigin = Double.parseDouble(params.get("lat_0")); 
				double gridAngle = Double.parseDouble(params.get("alpha"));
				double kProjection = Double.parseDouble(params.get("k"));
				double xOrigin = Double.parseDouble(params.get("x_0"));
				double yOrigin = Double.parseDouble(params.get("y_0"));
				// gamma is required but not used by the projection
				double gridGamma = Double.parseDouble(params.get("gamma"));
				Ellipsoids ellipsoid2 = buildEllipsoid(params);
				projection = new ObliqueMercator(ellipsoid2,
		                AngleUtils.convert(longitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
		                AngleUtils.convert(latitudeOrigin,AngleUtils.DEGREE,AngleUtils.RADIAN), 
		                gridAngle, kProjection, xOrigin, yOrigin);
				break;
			}
		}
		// The constructor adds the result to Transformation.all, replacing any entry with the same
		// epsg, and def is kept as the definition text.
		return new Transformation(epsg, name, country, area, datumShift, projection, def);
	}

	/**
	 * Parse all parameters.
	 */
	public static Hashtable<String, String> parseParams(String def) {
		Hashtable<String, String> params = new Hashtable<String, String>();
        // Splitting on '+' means each parameter starts with a plus; for "+proj=tmerc +k=0.9996"
        // the tokens are "", "proj=tmerc " and "k=0.9996", and the empty first token and any token
        // without '=' are skipped.
        String[] tokens = def.split("\\+");
        for (String token : tokens) {
	        if (token.contains("=")) {
	        	String[] item = token.split("=");
	        	String key = item[0].trim();
	        	// Only the text between the first and second '=' becomes the value. Spaces inside
	        	// values are removed, except for area, name and country, which keep their inner
	        	// spacing as display text.
	        	String value = item[1].trim();
	        	if (!(key.equals("area") || key.equals("name") || key.equals("country"))) 
	        		value= value.replaceAll(" ","");
	        	// A key repeated in the definition keeps its last value.
	        	params.put(key, value);
	        }
        }
        return params;
	}
	
	/**
	 * Builds the correct ellipsoid from the set of parameters.
	 * @return An ellipsoid. If one isn't found then null.
	 */
	public static Ellipsoids buildEllipsoid(Hashtable<String, String> params) {
        // Unlike create, this matches ellps only against each ellipsoid code, not its alias,
        // ignoring case, and the last matching entry wins. Without ellps, a custom ellipsoid is
        // built from a and b.
        Ellipsoids ellipsoid = null;
        String ellipsoidLabel = params.get("ellps");
        if (ellipsoidLabel != null) {
        	for (Ellipsoids lEllipsoid : Ellipsoids.ELLIPSOIDS) {
				if (lEllipsoid.code.toUpperCase().equals(ellipsoidLabel.toUpperCase())) {
					ellipsoid = lEllipsoid;
				}
			}
		} 
        else {
        	double a = Double.parseDouble(params.get("a"));
        	double b = Double.parseDouble(params.get("b"));
			ellipsoid = new Ellipsoids("Custom Ellipsoid", a, b, 0, "Custom Ellipsoid");
		}
		return ellipsoid;
	}
}
