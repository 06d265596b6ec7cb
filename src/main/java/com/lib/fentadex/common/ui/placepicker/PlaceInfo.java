package com.lib.fentadex.common.ui.placepicker;

import java.io.Serializable;

/**
 * A picked place: the region id of the place database, its names, an address line and where it
 * lies. The address is what tells a recent place apart from others in the same region.
 */
public class PlaceInfo implements Serializable {

  private String id;
  private String name;
  private String address;
  private String city;
  private double latitude;
  private double longitude;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String getPlaceId() {
    return id;
  }

  public String getSubPlaceId() {
    return address;
  }
}
