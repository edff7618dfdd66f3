/*
 * Checks a degree/minute/second formatter and parser against worked values, then an ellipsoid's
 * conversion between geodetic and earth-centred coordinates. The ellipsoid keeps each result in
 * its own fields: projectedX/Y/Z after toGeocentric, and longitude/latitude/height after
 * toGeodetic. Each result must therefore be read before the next call overwrites it.
 */
package geo.coords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CoordsTest {
    static final double A = 6378137, B = 6356752.314245;

    @Test
    public void formatsAndParsesDegreesMinutesSecondsWithHemisphere() {
        CoordinateFormat dms = new CoordinateFormat("DdMmSsN", true);
        // 0.51 degrees is 30.6 minutes, written as 30m, and the remaining 0.6 × 60 gives 36s; the
        // negative value takes the S letter instead of a sign.
        assertEquals("12d30m36sS", dms.format(-12.51));
        assertEquals("73d30W", new CoordinateFormat("DdMW", true).format(-73.5));
        assertEquals(-12.51, dms.parse("12d30m36sS", null).doubleValue(), 1e-12);
        // The trailing e is accepted and leaves the value positive.
        assertEquals(47.25, dms.parse("47d15e", null).doubleValue(), 1e-12);
        // With false as the second argument, the parsed value comes back in radians.
        assertEquals(Math.toRadians(12.5), new CoordinateFormat("DdM", false).parse("12d30m", null).doubleValue(), 1e-15);
        assertThrows(NumberFormatException.class, () -> dms.parse("12d60m0sN", null));
        // whole degrees follow the rounded minutes, and the sign holds below one degree both ways
        assertEquals("13d00", new CoordinateFormat("DdM", true).format(12.9999999));
        assertEquals("-0d30", new CoordinateFormat("DdM", true).format(-0.5));
        assertEquals(-0.5, dms.parse("-0d30m", null).doubleValue(), 1e-12);
        assertEquals(12.0, dms.parse("12dN", null).doubleValue(), 1e-12);
    }

    @Test
    public void convertsGeodeticToGeocentricAndBack() {
        Ellipsoid wgs84 = new Ellipsoid(A, B);
        // toGeocentric takes the longitude first, in radians.
        wgs84.toGeocentric(0, 0, 0);
        assertEquals(A, wgs84.projectedX, 1e-6);
        assertEquals(0, wgs84.projectedY, 1e-6);
        assertEquals(0, wgs84.projectedZ, 1e-6);
        // at the pole Z is the polar radius
        wgs84.toGeocentric(0, Math.PI / 2, 0);
        assertEquals(B, wgs84.projectedZ, 1e-6);

        double lon = Math.toRadians(8.5417), lat = Math.toRadians(47.3769);
        wgs84.toGeocentric(lon, lat, 408);
        wgs84.toGeodetic(wgs84.projectedX, wgs84.projectedY, wgs84.projectedZ);
        assertEquals(lon, wgs84.longitude, 1e-12);
        assertEquals(lat, wgs84.latitude, 1e-12);
        assertEquals(408, wgs84.height, 1e-6);
    }
}
