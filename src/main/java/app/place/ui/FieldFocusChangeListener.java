package app.place.ui;

import android.view.View;

/**
 * Any focus change in a watched field clears converted and refreshes the strike-through.
 */
public final class FieldFocusChangeListener
  implements View.OnFocusChangeListener
{
  public final PointConverterFragment fragment;

  public FieldFocusChangeListener(PointConverterFragment paramPointConverterFragment)
  {
    this.fragment = paramPointConverterFragment;
  }
  
  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    this.fragment.converted = false;
    this.fragment.updateStrikeThrough();
  }
}
