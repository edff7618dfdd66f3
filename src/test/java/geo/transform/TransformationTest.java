/*
 * Exercises the transformation registry and point conversion: loadAll fills the registry from the
 * shipped definitions, and findByEpsg and findByArea read it. TransformationParser.create builds a
 * single transformation from a proj-style string. PlaceUtils.transformPoint runs a point from WGS
 * 84 toward the local system when its flag is true, and back when it is false. Grid values travel
 * in the distance and range fields.
 */
package geo.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.place.util.PlaceUtils;

import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransformationTest {

    /**
     * Builds a geodetic point whose grid fields, distance and range, are zero.
     */
    static FormattedCoordinate wgs84(double latitude, double longitude, double height) {
        return new FormattedCoordinate(latitude, longitude, height, 0, 0);
    }

    @Test
    public void loadAllBuildsEveryShippedDefinitionWithShiftAndProjection() {
        // The lookups below depend on loadAll having filled the registry.
        Transformation.loadAll();
        String[] definitions = MyApp.appContext.getResources().getStringArray(R.array.transformations);
        for (String definition : definitions) {
            // Each definition's epsg parameter must resolve to a loaded transformation that has
            // both a datum and an ellipsoid.
            Transformation t = Transformation.findByEpsg(Integer.parseInt(TransformationParser.parseParams(definition).get("epsg")));
            assertNotNull(definition, t.datum);
            assertNotNull(definition, t.projection.ellipsoid);
        }
        assertFalse(Transformation.findByArea("World").isEmpty());
    }

    @Test
    public void gridPointGoesBackToTheSameWgs84Position() {
        Transformation.loadAll();
        Transformation bng = Transformation.findByEpsg(27700);
        FormattedCoordinate grid = PlaceUtils.transformPoint(bng, true, wgs84(52.5, -1.5, 100));
        // Only height, distance and range are passed, with latitude and longitude zeroed, so the
        // result must come from the inverse projection and the shift alone; height must survive
        // both shifts to a millimetre.
        FormattedCoordinate back = PlaceUtils.transformPoint(bng, false,
                new FormattedCoordinate(0, 0, grid.height, grid.distance, grid.range));
        assertEquals(52.5, back.latitude, 1E-9);
        assertEquals(-1.5, back.longitude, 1E-9);
        assertEquals(100, back.height, 1E-3);
    }

    @Test
    public void unknownProjKeepsLatitudeAndLongitudeAndTheShiftMatchesTheEpsgExample() {
        // EPSG Guidance Note 7-2, position vector example: WGS 72 to WGS 84
        Transformation t = TransformationParser.create(90072, "Test", "WGS 72", "Test",
                "+proj=longlat +ellps=WGS72 +towgs84=0,0,4.5,0,0,0.554,0.219");
        // longlat is not built as a projection, so projection stays null and the point keeps its
        // latitude and longitude.
        assertNull(t.projection);
        // The input is taken as a WGS 72 position. Its geocentric X, Y, Z are read from
        // scaleFactor, convergence and gridDistance, and the shifted ones from projectedX/Y/Z. Z
        // rises by 4.5 m plus 0.219 ppm of 5201382.11 (about 1.14 m), giving 5201387.75.
        FormattedCoordinate shifted = PlaceUtils.transformPoint(t, false, wgs84(55, 4, 0));
        assertEquals(3657660.66, shifted.scaleFactor, 0.01);
        assertEquals(255768.55, shifted.convergence, 0.01);
        assertEquals(5201382.11, shifted.gridDistance, 0.01);
        assertEquals(3657660.78, shifted.projectedX, 0.01);
        assertEquals(255778.43, shifted.projectedY, 0.01);
        assertEquals(5201387.75, shifted.projectedZ, 0.01);
        // Running the shifted point back with true must restore 55 and 4.
        FormattedCoordinate local = PlaceUtils.transformPoint(t, true, shifted);
        assertEquals(55, local.latitude, 1E-9);
        assertEquals(4, local.longitude, 1E-9);
    }

    @Test
    public void threeValueShiftCustomAxesAndUnknownEllipsoid() {
        Transformation.loadAll();
        String utm32 = "+proj=tmerc +lat_0=0 +lon_0=9 +k=0.9996 +x_0=500000 +y_0=0 +ellps=WGS84 +towgs84=0,0,0";
        Transformation threeValues = TransformationParser.create(90001, "Test", "Test", "Test", utm32);
        // Three towgs84 values leave datum null, yet with zero shifts the grid must still match
        // the loaded EPSG 32632.
        assertNull(threeValues.datum);
        FormattedCoordinate expected = PlaceUtils.transformPoint(Transformation.findByEpsg(32632), true, wgs84(48, 10, 0));
        FormattedCoordinate grid = PlaceUtils.transformPoint(threeValues, true, wgs84(48, 10, 0));
        assertEquals(expected.distance, grid.distance, 1E-6);
        assertEquals(expected.range, grid.range, 1E-6);

        // Airy 1830 given by its axes projects as the named ellipsoid does
        Transformation axes = TransformationParser.create(90002, "Test", "Test", "Test",
                "+proj=tmerc +lat_0=49 +lon_0=-2 +k=0.9996012717 +x_0=400000 +y_0=-100000 +a=6377563.396 +b=6356256.909"
                + " +towgs84=446.448,-125.157,542.06,0.15,0.247,0.842,-20.489");
        expected = PlaceUtils.transformPoint(Transformation.findByEpsg(27700), true, wgs84(52.5, -1.5, 0));
        grid = PlaceUtils.transformPoint(axes, true, wgs84(52.5, -1.5, 0));
        assertEquals(expected.distance, grid.distance, 1E-6);
        assertEquals(expected.range, grid.range, 1E-6);

        // an ellipsoid the table lacks leaves the projection unusable: the point stays geodetic
        Transformation unknown = TransformationParser.create(90003, "Test", "Test", "Test",
                utm32.replace("WGS84", "unknown"));
        // An ellipsoid name missing from the table leaves the ellipsoid null; transformPoint then
        // returns the latitude unchanged with zero distance.
        assertNull(unknown.projection.ellipsoid);
        grid = PlaceUtils.transformPoint(unknown, true, wgs84(48, 10, 0));
        assertEquals(48, grid.latitude, 1E-9);
        assertEquals(0, grid.distance, 0);
    }
}
