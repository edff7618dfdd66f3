package app.place.ui;

import android.graphics.Color;

public class MapColors {
	public static final String ROAD_STYLE = MapType.ROAD.key;
	/**
	 * ROAD_COLOR is fully opaque. ROAD_COLOR_ALT has alpha 175 of 255, about 69% opaque.
	 */
	public static final int ROAD_COLOR = Color.argb(255, 48, 87, 112);
	public static final int ROAD_COLOR_ALT = Color.argb(175, 140, 170, 50);
	/** The colour of a measured distance line. */
	public static int lineColor = ROAD_COLOR;
}
