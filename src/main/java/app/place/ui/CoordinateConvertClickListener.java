/*
 * Converts the point typed into the fragment's from fields into the to coordinate system and shows
 * the result in the to fields. Nothing happens unless both systems are set, and unparsable input
 * shows a toast. Equal systems copy the text; WORLD input is read as latitude and longitude and
 * projected forward; other input is transformed back to geographic values with fromCrs and, unless
 * the target is WORLD, projected again with toCrs. A completed conversion sets converted and
 * refreshes the strike-through.
 */
package app.place.ui;

import android.view.Gravity;
import android.view.View;

import com.gardenia.place.R;

import app.place.util.PlaceUtils;
import geo.transform.FormattedCoordinate;
import geo.transform.Transformation;

public final class CoordinateConvertClickListener
  implements View.OnClickListener
{
  public final PointConverterFragment fragment;

  public CoordinateConvertClickListener(PointConverterFragment paramPointConverterFragment)
  {
    this.fragment = paramPointConverterFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // With either system unset the click is ignored without any message.
    if ((this.fragment.fromCrs != null) && (this.fragment.toCrs != null)) {
      if ((this.fragment.fromXInput.getText().toString() != "") && (this.fragment.fromYInput.getText().toString() != "")) {
        double d1;
        double d2;
        double d3;
        try
        {
          d1 = Double.parseDouble(this.fragment.fromXInput.getText().toString());
          d2 = Double.parseDouble(this.fragment.fromYInput.getText().toString());
          // An empty height counts as 0 and is written back as 0.0 so the field shows the value
          // used.
          if (this.fragment.fromHeightInput.getText().toString().isEmpty())
          {
            d3 = 0.0D;
            this.fragment.fromHeightInput.setText("0.0");
          }
          else
          {
            d3 = Double.parseDouble(this.fragment.fromHeightInput.getText().toString());
          }
        }
        catch (Exception localException)
        {
          // Any unparsable value shows this toast and leaves the outputs unchanged.
          PlaceUtils.showShortToastResource(R.string.check_for_errors, Gravity.CENTER);
          return;
        }
        // Same system: the texts are copied as typed, and converted and the strike-through stay as
        // they were.
        if (this.fragment.fromCrs == this.fragment.toCrs)
        {
          fragment.toXInput.setText(fragment.fromXInput.getText());
          fragment.toYInput.setText(fragment.fromYInput.getText());
          fragment.toHeightInput.setText(fragment.fromHeightInput.getText());
          return;
        }
        FormattedCoordinate result;
        if (this.fragment.fromCrs != Transformation.WORLD)
        {
          if (this.fragment.toCrs == Transformation.WORLD)
          {
            result = PlaceUtils.transformPoint(this.fragment.fromCrs, false, new FormattedCoordinate(0.0D, 0.0D, d3, d1, d2));
            this.fragment.toXInput.setText(result.formatLatitude());
            this.fragment.toYInput.setText(result.formatLongitude());
            this.fragment.toHeightInput.setText(result.formatHeight());
            // fromXValue and fromYValue get the geographic latitude and longitude; toXValue and
            // toYValue both get the height.
            this.fragment.fromXValue = result.getLatitude();
            this.fragment.fromYValue = result.getLongitude();
            d1 = result.getHeight();
            this.fragment.toXValue = d1;
            this.fragment.toYValue = d1;
          }
          else
          {
            // Between two projected systems the point goes through geographic coordinates:
            // backwards with fromCrs, then forwards with toCrs, shown as distance and range.
            result = PlaceUtils.transformPoint(this.fragment.fromCrs, false, new FormattedCoordinate(0.0D, 0.0D, d3, d1, d2));
            this.fragment.fromXValue = result.getLatitude();
            this.fragment.fromYValue = result.getLongitude();
            d1 = result.getHeight();
            this.fragment.toXValue = d1;
            this.fragment.toYValue = d1;
            result = PlaceUtils.transformPoint(this.fragment.toCrs, true, result);
            this.fragment.toXInput.setText(result.formatDistance());
            this.fragment.toYInput.setText(result.formatRange());
            this.fragment.toHeightInput.setText(result.formatHeight());
          }
          this.fragment.converted = true;
          this.fragment.updateStrikeThrough();
          return;
        }
        // WORLD input: x is latitude and y longitude, checked against -90..90 and -180..180 before
        // projecting.
        result = new FormattedCoordinate(d1, d2, d3, 0.0D, 0.0D);
        this.fragment.fromXValue = d1;
        this.fragment.fromYValue = d2;
        if (!((d1 >= -90.0D) && (d1 <= 90.0D) && (d2 >= -180.0D) && (d2 <= 180.0D)))
        {
          PlaceUtils.showShortToastResource(R.string.check_for_errors, Gravity.CENTER);
          return;
        }
        // keep the poles just inside the valid range
        if (d1 == -90.0D) {
          this.fragment.fromXValue = -89.9999999999D;
        }
        // fromXValue equals d1 here, so this mirrors the first check: 90 becomes 89.9999999999.
        if (this.fragment.fromXValue == 90.0D) {
          this.fragment.fromXValue = 89.9999999999D;
        }
        // Only latitude is replaced, so the adjusted pole value is projected while longitude and
        // height stay as typed.
        result.latitude = this.fragment.fromXValue;
        result = PlaceUtils.transformPoint(this.fragment.toCrs, true, result);
        this.fragment.toXInput.setText(result.formatDistance());
        this.fragment.toYInput.setText(result.formatRange());
        this.fragment.toHeightInput.setText(result.formatHeight());
        // Here toYValue gets the typed height and toXValue keeps its old value.
        this.fragment.toYValue = d3;
        this.fragment.converted = true;
        this.fragment.updateStrikeThrough();
      } else {
        PlaceUtils.showShortToastResource(R.string.check_for_errors, Gravity.CENTER);
      }
    }
  }
}
