package com.gardenia.place.mapimage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import androidx.preference.PreferenceManager;

import app.place.ui.pin.MapPin;
import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gardenia.place.MyApp;
import com.gardenia.place.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View that shows a map image with pins for places
 *
 */
public class PinView extends SubsamplingScaleImageView {
	public Paint paint;
	public SharedPreferences preferences;
	public List<MapPin> pins = new ArrayList<>();
	public List<FormattedCoordinate> places = new ArrayList<>();
	/** Pin size relative to its bitmap size at 420 dpi */
	private static final float IMAGE_SCALE_FACTOR = 0.07f;

	public PinView(Context context, AttributeSet attr) {
		super(context, attr);
		preferences = PreferenceManager.getDefaultSharedPreferences(MyApp.app);
	}

	/**
	 * Create images for pins
	 *
	 * @param pinList list of pins
	 */
	private void setPinList(List<MapPin> pinList) {
		this.pins = pinList;
		if (pins != null) {
			for (MapPin p : pins) {
				/** Scale pin bitmap by screen density */
				int ppi = this.getResources().getDisplayMetrics().densityDpi;
				// At 420 dpi the factor is 1, so a 400 px wide bitmap becomes 400 × 1 × 0.07 = 28
				// px. At 280 dpi it becomes about 18.67 px, truncated to 18.
				float scaleFactor = ppi / 420f;
				float picWidth = p.bitmap.getWidth() * scaleFactor * IMAGE_SCALE_FACTOR;
				float picHeight = scaleFactor * p.bitmap.getHeight() * IMAGE_SCALE_FACTOR;
				// The bitmap is replaced in place, so each MapPin must pass through here only
				// once. refreshPins creates new pins on every call.
				p.bitmap = Bitmap.createScaledBitmap(p.bitmap, (int) picWidth, (int) picHeight, true);
			}
		}
	}

	/**
	 * Create list of pins used for drawing
	 */
	public final void refreshPins() {
		// pins stays null when there are no places or every place is filtered out; onDraw checks
		// for this.
		pins = null;
		if (places == null) {
			return; // No data
		}
		// These are the map's bottom-left and top-right corners in map units. A missing key reads
		// as 0.
		double bottomLeftX = preferences.getFloat("BLX", 0);
		double bottomLeftY = preferences.getFloat("BLY", 0);
		double topRightX = preferences.getFloat("TRX", 0);
		double topRightY = preferences.getFloat("TRY", 0);
		boolean visible = false;
		int sHeight = getSHeight();
		int sWidth = getSWidth();

		for (FormattedCoordinate f : places) {
			// A defaultDigits value of 5 marks the current location, as set by setCurrentPlace.
			boolean isCurrentLocation = (f.defaultDigits == 5);
			if (preferences.getBoolean("MAP_CURRENT_LOC_ONLY", false)
					&& !isCurrentLocation) {
				continue;
			}
			// Example: BLX 1000, TRX 3000 and a width of 2000 give 1 unit per pixel, so a distance
			// of 1500 maps to x = 500. With BLY 0, TRY 1000 and a height of 1000, a range of 250
			// maps to y = 1000 − 250 = 750.
			double unitsPerPixelX = (topRightX - bottomLeftX) / sWidth; // Map units per pixel
			double unitsPerPixelY = (topRightY - bottomLeftY) / sHeight; // Map units per pixel
			double x = (f.distance - bottomLeftX) / unitsPerPixelX;
			// image y increases downwards, but northing increases to top of map
			double y = sHeight - ((f.range - bottomLeftY) / unitsPerPixelY);
			// A pin counts as visible when both of its coordinates lie within the image.
			visible = (x <= this.getSWidth() && x >= 0) && (y <= this.getSHeight() && y >= 0);
			int pinColor = MapPin.pinColor(f.defaultDigits);
			int pinDrawable;
			if (pinColor == 0) {
				pinDrawable = R.drawable.pin_orange;
			} else if (pinColor == 1) {
				pinDrawable = R.drawable.pin_green;
			} else if (pinColor == 2) {
				pinDrawable = R.drawable.pin_blue;
			} else {
				pinDrawable = R.drawable.pin_red;
			}
			MapPin pin = new MapPin(new PointF((float) x, (float) y)
					, pinDrawable, visible);
			pin.current = isCurrentLocation;
			if (pins == null) {
				pins = new ArrayList<>();
			}
			pins.add(pin);
		}
		setPinList(pins);
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			if (!isReady()) {
				return;
			}
			// Pins are rebuilt and rescaled on every draw, so changes to places or preferences
			// show on the next invalidate.
			refreshPins();
			if (pins == null || pins.isEmpty()) {
				return;
			}
			if (paint == null) {
				paint = new Paint();
			}
			paint.setAntiAlias(true);

			for (MapPin pin : pins) {
				if (pin.current && !pin.visible) {
					PlaceUtils.showShortToastResource(R.string.location_outside_map, Gravity.BOTTOM);
					continue;
				}
				if (!pin.visible) {
					continue; // Pin is not visible on map
				}
				PointF point = sourceToViewCoord(pin.point);
				// The bitmap's bottom centre is placed on the point, so the pin's tip marks the
				// place.
				float x = point.x - (pin.bitmap.getWidth() / 2.0f);
				float y = point.y - pin.bitmap.getHeight();
				canvas.drawBitmap(pin.bitmap, x, y, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("PinView", e.toString());
		}
	}

	/**
	 * Replace current location with input location
	 *
	 * @param location new current location
	 */
	public void setCurrentPlace(FormattedCoordinate location) {
		if ((places != null) && !places.isEmpty()) {
			for (FormattedCoordinate f : places) {
				// Only the first marked entry is removed. The break is required because continuing
				// the for-each loop after remove would throw ConcurrentModificationException.
				if (f.defaultDigits == 5) {
					places.remove(f);
					break;
				}
			}
		}
		// Marking the new location with 5 makes refreshPins treat it as the current location.
		location.defaultDigits = 5;
		places.add(location);
		invalidate();
	}

	@Override
	public boolean performClick() {
		super.performClick();
		return true;
	}

	public void setPlaceList(List<FormattedCoordinate> places) {
		this.places = places;
	}
}
