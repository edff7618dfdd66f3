// Stand-in for the Maps SDK's map view and map service (Google Play services is not on these
// machines): a plain in-process renderer. It keeps the markers, polylines, polygons, camera and
// map type it is given and draws them on a flat (equirectangular) projection of the camera target
// and zoom, turned by the camera bearing, over one background colour per map type. The app moves
// the camera itself; a tap on a marker, polygon or polyline, a tap elsewhere and a long press are
// sent as binder transactions to the listeners the app registered, as the SDK does.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.BaseStub;
import com.google.android.gms.internal.maps.Codecs;
import com.google.android.gms.maps.internal.IOnInfoWindowClickListener;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import com.google.android.gms.maps.model.internal.IPolygonDelegate;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

import java.util.ArrayList;
import java.util.List;

import app.maps.internal.GoogleMapDelegate;
import app.maps.internal.MapCallback;
import app.maps.internal.MapViewDelegate;
import app.maps.internal.OnMapClickListener;
import app.maps.internal.OnMapLongClickListener;
import app.maps.internal.OnMapReadyCallback;
import app.maps.internal.OnMarkerClickListener;
import app.maps.internal.OnPolygonClickListener;
import app.maps.internal.OnPolylineClickListener;

public class MapRendererView extends View implements GoogleMapDelegate, MapViewDelegate {

    /** Background per map type: none, normal, satellite, terrain, hybrid. */
    private static final int[] BACKGROUND = {Color.WHITE, 0xffeceadf, 0xff3d5a3a, 0xffd9cfa9, 0xff4b5a45};
    private static final float MARKER_RADIUS = 14, TOUCH_SLOP = 24;

    /** The camera update factory (ICameraUpdateFactoryDelegate): 7 newCameraPosition, 9 newLatLngZoom. */
    public static final IBinder CAMERA_UPDATES = new BaseStub("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate") {
        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            CameraPosition update;
            if (code == 7) {
                update = Codecs.createParcelable(data, CameraPosition.CREATOR);
            } else if (code == 9) {
                // NaN tilt and bearing: keep the map's own
                update = new CameraPosition(Codecs.createParcelable(data, LatLng.CREATOR), data.readFloat(), Float.NaN, Float.NaN);
            } else {
                // Only newCameraPosition and newLatLngZoom are served here; any other factory
                // transaction, such as zoomIn or newLatLngBounds, is left unhandled, while the
                // SDK's factory builds them all.
                return false;
            }
            reply.writeNoException();
            reply.writeStrongBinder(new ObjectWrapper(update));
            return true;
        }
    };

    private final Binder binder = new Binder();
    public final List<Marker> markers = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();
    public final List<Area> areas = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    public int mapType = 1;
    /** The marker whose info window (title and snippet) is shown, or null. */
    public Marker infoWindow;
    private IInterface mapClick, mapLongClick, markerClick, polygonClick, polylineClick;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            tap(e.getX(), e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            send(mapLongClick, null, fromScreen(e.getX(), e.getY()));
        }
    });

    public MapRendererView(Context context) {
        super(context);
        binder.attachInterface(this, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    // ---- projection: screen pixels around the view's centre, 256 pixels for 360 degrees at zoom 0

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, camera.zoom) / 360;
    }

    /**
     * Tilt is never read: points are placed on a flat top-down view turned only by bearing, unlike
     * the SDK, which draws a tilted camera in perspective.
     */
    public PointF toScreen(LatLng point) {
        double s = pixelsPerDegree(), b = Math.toRadians(camera.bearing);
        double x = (point.longitude - camera.target.longitude) * s, y = (camera.target.latitude - point.latitude) * s;
        return new PointF((float) (getWidth() / 2f + x * Math.cos(b) + y * Math.sin(b)),
                (float) (getHeight() / 2f - x * Math.sin(b) + y * Math.cos(b)));
    }

    public LatLng fromScreen(float sx, float sy) {
        double s = pixelsPerDegree(), b = Math.toRadians(camera.bearing);
        double dx = sx - getWidth() / 2f, dy = sy - getHeight() / 2f;
        double x = dx * Math.cos(b) - dy * Math.sin(b), y = dx * Math.sin(b) + dy * Math.cos(b);
        return new LatLng(camera.target.latitude - y / s, camera.target.longitude + x / s);
    }

    // ---- drawing

    private Path path(List<LatLng> points, boolean closed) {
        Path path = new Path();
        for (int n = 0; n < points.size(); n++) {
            PointF p = toScreen(points.get(n));
            if (n == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        if (closed) path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mapType >= 0 && mapType < BACKGROUND.length ? BACKGROUND[mapType] : Color.WHITE);
        for (Area area : areas) {
            Path path = path(area.points, true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(area.options.fillColor);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(area.options.strokeColor);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        for (Line line : lines) {
            paint.setStrokeWidth(line.options.width);
            paint.setColor(line.options.color);
            canvas.drawPath(path(line.points, false), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : markers) {
            PointF p = toScreen(marker.options.position);
            float hue = marker.options.icon != null ? marker.options.icon.hue : 0;
            paint.setColor(Color.HSVToColor((int) (255 * marker.alpha), new float[]{hue, 1, 1}));
            canvas.drawCircle(p.x, p.y, MARKER_RADIUS, paint);
        }
        if (infoWindow != null) {
            PointF p = toScreen(infoWindow.options.position);
            paint.setColor(Color.BLACK);
            paint.setTextSize(28);
            String text = infoWindow.options.title + (infoWindow.options.snippet != null ? "\n" + infoWindow.options.snippet : "");
            float y = p.y - 2 * MARKER_RADIUS;
            for (String row : text.split("\n")) {
                canvas.drawText(row, p.x - paint.measureText(row) / 2, y, paint);
                y += 32;
            }
        }
    }

    // ---- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps and long presses reach the app; unlike the SDK's map, which by default pans,
        // zooms and rotates under drag, pinch and twist gestures, touch here never moves the
        // camera.
        return gestures.onTouchEvent(event);
    }

    /** A tap goes to the marker under it, else a clickable polygon, else a clickable polyline, else the map. */
    private void tap(float x, float y) {
        for (int n = markers.size() - 1; n >= 0; n--) {
            Marker marker = markers.get(n);
            PointF p = toScreen(marker.options.position);
            // Unlike the SDK, whose default for an unhandled marker click also moves the camera to
            // centre the marker, this stub only shows the info window.
            if (Math.hypot(p.x - x, p.y - y) <= TOUCH_SLOP) {
                // Not handled by the app: the SDK's default shows the info window.
                if (!send(markerClick, marker, null)) marker.showInfoWindow();
                return;
            }
        }
        infoWindow = null;
        invalidate();
        for (Area area : areas) {
            if (area.options.clickable && contains(area.points, x, y)) {
                send(polygonClick, area, null);
                return;
            }
        }
        for (Line line : lines) {
            if (line.options.clickable && near(line.points, x, y)) {
                send(polylineClick, line, null);
                return;
            }
        }
        send(mapClick, null, fromScreen(x, y));
    }

    private boolean contains(List<LatLng> ring, float x, float y) {
        boolean inside = false;
        for (int n = 0, m = ring.size() - 1; n < ring.size(); m = n++) {
            PointF a = toScreen(ring.get(n)), b = toScreen(ring.get(m));
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) inside = !inside;
        }
        return inside;
    }

    private boolean near(List<LatLng> points, float x, float y) {
        for (int n = 1; n < points.size(); n++) {
            PointF a = toScreen(points.get(n - 1)), b = toScreen(points.get(n));
            float dx = b.x - a.x, dy = b.y - a.y;
            float t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / (dx * dx + dy * dy)));
            if (Math.hypot(a.x + t * dx - x, a.y + t * dy - y) <= TOUCH_SLOP) return true;
        }
        return false;
    }

    /**
     * Transaction 1 to a listener: the item's binder, else the position. True when the listener
     * answers that it handled the call (marker clicks).
     */
    private boolean send(IInterface listener, IInterface item, LatLng position) {
        if (listener == null) return false;
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        try {
            IBinder target = listener.asBinder();
            data.writeInterfaceToken(target.getInterfaceDescriptor());
            if (item != null) data.writeStrongBinder(item.asBinder()); else Codecs.writeParcelable(data, position);
            target.transact(1, data, reply, 0);
            reply.readException();
            return item instanceof Marker && reply.readInt() != 0;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    // ---- the map (IGoogleMapDelegate)

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public IMarkerDelegate addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    @Override
    public IPolygonDelegate addPolygon(PolygonOptions options) {
        Area area = new Area(options);
        areas.add(area);
        invalidate();
        return area;
    }

    @Override
    public IPolylineDelegate addPolyline(PolylineOptions options) {
        Line line = new Line(options);
        lines.add(line);
        invalidate();
        return line;
    }

    /** Drawn at once: the plain renderer does not animate, and the callback has nothing to hear. */
    @Override
    public void animateCamera(IObjectWrapper update, int duration, MapCallback callback) {
        moveCamera(update);
    }

    @Override
    public void moveCamera(IObjectWrapper update) {
        CameraPosition to = (CameraPosition) ((ObjectWrapper) update).wrapped;
        // Zoom is taken as given, unlike the SDK, which clamps it to the map's minimum and maximum
        // zoom levels.
        camera = new CameraPosition(to.target, to.zoom, Float.isNaN(to.tilt) ? camera.tilt : to.tilt,
                Float.isNaN(to.bearing) ? camera.bearing : to.bearing);
        invalidate();
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public int getMapType() {
        return mapType;
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
        invalidate();
    }

    /** The info windows drawn here take no taps. */
    @Override
    public void setOnInfoWindowClickListener(IOnInfoWindowClickListener listener) {
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClick = listener;
    }

    @Override
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClick = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClick = listener;
    }

    @Override
    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClick = listener;
    }

    @Override
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClick = listener;
    }

    // ---- the map view (IMapFragmentDelegate): the map is handed over on the main thread, after the
    // current work, as the SDK does; the view needs nothing from the host's lifecycle.

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                send(callback, MapRendererView.this, null);
            }
        });
    }

    @Override
    public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle bundle) {
        return new ObjectWrapper(this);
    }

    @Override public void initialize(IObjectWrapper wrapper, GoogleMapOptions options, Bundle bundle) {}
    @Override public void onCreate(Bundle bundle) {}
    @Override public void onResume() {}
    @Override public void onPause() {}
    @Override public void onDestroy() {}
    @Override public void onLowMemory() {}
    /**
     * Nothing is written to the bundle, unlike the SDK's map, which saves its camera here; a
     * recreated fragment's map starts again at the field defaults.
     */
    @Override public void onSaveInstanceState(Bundle savedInstanceState) {}
    @Override public void onStart() {}
    @Override public void onStop() {}
    @Override public void onRestart() {}

    // ---- the shapes, each a binder the listeners receive

    public class Marker extends IMarkerDelegate.Stub {
        public final MarkerOptions options;
        public float alpha = 1;

        Marker(MarkerOptions options) {
            this.options = options;
        }

        @Override
        public void showInfoWindow() {
            infoWindow = this;
            invalidate();
        }

        @Override
        public LatLng getPosition() {
            return options.position;
        }

        @Override
        public void setAlpha(float alpha) {
            this.alpha = alpha;
            invalidate();
        }

        @Override
        public void remove() {
            markers.remove(this);
            if (infoWindow == this) infoWindow = null;
            invalidate();
        }
    }

    public class Line extends IPolylineDelegate.Stub {
        public final PolylineOptions options;
        public List<LatLng> points;

        Line(PolylineOptions options) {
            this.options = options;
            this.points = new ArrayList<>(options.points);
        }

        @Override
        public List<LatLng> getPoints() {
            return new ArrayList<>(points);
        }

        @Override
        public void setPoints(List<LatLng> points) {
            this.points = new ArrayList<>(points);
            invalidate();
        }

        @Override
        public void remove() {
            lines.remove(this);
            invalidate();
        }
    }

    public class Area extends IPolygonDelegate.Stub {
        public final PolygonOptions options;
        public final List<LatLng> points;

        Area(PolygonOptions options) {
            this.options = options;
            this.points = new ArrayList<>(options.points);
        }

        @Override
        public List<LatLng> getPoints() {
            return new ArrayList<>(points);
        }

        @Override
        public void remove() {
            areas.remove(this);
            invalidate();
        }
    }
}
