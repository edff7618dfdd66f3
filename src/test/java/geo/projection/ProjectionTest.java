package geo.projection;

import static org.junit.Assert.assertEquals;

import geo.coords.Ellipsoids;
import geo.coords.ProjCoordinate;

import org.junit.Test;

/**
 * Each projection against the worked example of EPSG Guidance Note 7-2 (ellipsoid, parameters,
 * point and grid figures as published there), both ways.
 */
public class ProjectionTest {

    static double rad(double degrees, double minutes, double seconds) {
        return Math.toRadians(degrees + Math.copySign(minutes / 60 + seconds / 3600, degrees));
    }

    /** Forward to the printed centimetre (hundredth of the grid unit); back to a millimetre. */
    static void check(Projection p, double lat, double lon, double easting, double northing) {
        ProjCoordinate grid = p.forward(lon, lat);
        assertEquals(p.name + " E", easting, grid.easting, 0.01);
        assertEquals(p.name + " N", northing, grid.northing, 0.01);
        double[] back = p.inverse(easting, northing);
        assertEquals(p.name + " lon", lon, back[0], 2E-9);
        assertEquals(p.name + " lat", lat, back[1], 2E-9);
    }

    @Test
    public void transverseMercatorBritishNationalGrid() {
        Ellipsoids airy = new Ellipsoids("airy", 6377563.396, 0, 299.3249646, "Airy 1830");
        check(new TransverseMercator(airy, rad(-2, 0, 0), rad(49, 0, 0), 0.9996012717, 400000, -100000),
                rad(50, 30, 0), rad(0, 30, 0), 577274.99, 69740.50);
    }

    @Test
    public void lambertConicJamaicaOneParallelAndTexasTwoParallels() {
        Ellipsoids clarke = new Ellipsoids("clrk66", 6378206.400, 0, 294.97870, "Clarke 1866");
        check(new LambertConformalConic(clarke, rad(-77, 0, 0), rad(18, 0, 0), 1.0, 250000, 150000),
                rad(17, 55, 55.80), rad(-76, 56, 37.26), 255966.58, 142493.51);
        // Texas South Central, in US survey feet
        Ellipsoids clarkeFeet = new Ellipsoids("clrk66", 20925832.16, 0, 294.97870, "Clarke 1866");
        check(new LambertConformalConic(clarkeFeet, rad(-99, 0, 0), rad(28, 23, 0), rad(30, 17, 0), rad(27, 50, 0), 2000000, 0),
                rad(28, 30, 0), rad(-96, 0, 0), 2963503.91, 254759.80);
    }

    @Test
    public void albersGreatLakes() {
        Ellipsoids grs80 = new Ellipsoids("GRS80", 6378137, 0, 298.257222101, "GRS 1980");
        check(new AlbersEqualArea(grs80, rad(-84, 27, 21.4380), rad(45, 34, 8.3172), 1000000, 1000000,
                rad(42, 7, 21.9864), rad(49, 0, 54.648)), rad(42, 45, 0), rad(-78, 45, 0), 1466493.492, 702903.006);
    }

    @Test
    public void cassiniTrinidadInLinks() {
        // Clarke 1858, a = 20926348 ft and b = 20855233 ft; one link is 0.66 ft
        Ellipsoids clarke1858 = new Ellipsoids("clrk58", 20926348 / 0.66, 20855233 / 0.66, 0, "Clarke 1858");
        check(new CassiniProjection(clarke1858, rad(-61, 20, 0), rad(10, 26, 30), 430000, 325000),
                rad(10, 0, 0), rad(-62, 0, 0), 66644.94, 82536.22);
    }

    @Test
    public void obliqueMercatorBorneo() {
        Ellipsoids everest = new Ellipsoids("evrstSS", 6377298.556, 0, 300.8017, "Everest 1830 (1967 Definition)");
        // the azimuth goes in as degrees, as the parser passes alpha
        double alpha = 53 + 18 / 60.0 + 56.9537 / 3600;
        check(new ObliqueMercator(everest, rad(115, 0, 0), rad(4, 0, 0), alpha, 0.99984, 590476.87, 442857.65),
                rad(5, 23, 14.1129), rad(115, 48, 19.8196), 679245.73, 596562.78);
    }
}
