package app.place.ui.pin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.gardenia.place.MyApp;

/**
 * One pin on the custom map image: its point in image pixels and its bitmap.
 */
public class MapPin {
	public PointF point;
	public Bitmap bitmap;
	public boolean visible;
	public boolean current;

	public MapPin(PointF point, int drawableRes, boolean visible) {
		this.point = point;
		this.bitmap = BitmapFactory.decodeResource(MyApp.instance.getResources(), drawableRes);
		this.visible = visible;
	}

	/**
	 * The pin colour for a place's colour code: 1 place orange (0), 2 track point green (1),
	 * 3 manual place blue (2), anything else (5, the current position) red (3).
	 */
	public static int pinColor(int code) {
		return code >= 1 && code <= 3 ? code - 1 : 3;
	}
}
