/*
 * Sends a click on a bound place row to PlacePicker.onPlaceClicked, passing the place captured
 * when the row was bound.
 */
package com.lib.fentadex.common.ui.placepicker;

import android.view.View;

class PlaceClickListener implements View.OnClickListener {
  final PlacePicker.PlaceViewHolder holder;
  final PlacePicker picker;
  final PlacePicker.Place place;

  PlaceClickListener(
    PlacePicker.PlaceViewHolder holder,
    PlacePicker picker,
    PlacePicker.Place place) {
    this.holder = holder;
    this.picker = picker;
    this.place = place;
  }

  @Override
  public void onClick(View v) {
    picker.onPlaceClicked(place);
  }
}
