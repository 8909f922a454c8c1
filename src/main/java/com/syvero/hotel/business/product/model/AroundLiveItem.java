/*
 * Describes one nearby place listing with title, place, contact, date, distance, price and
 * picture, all as strings, plus a nested GeoBean that holds latitude and longitude as doubles.
 * Both classes are serializable beans, and each has its own static $flashChange hook. When a
 * class's hook is set, every accessor of that class forwards to _access$dispatch with its
 * name-and-descriptor key and arguments instead of touching the field. Each method reads only the
 * hook of its own class, so the outer hook never redirects GeoBean accessors, and the reverse also
 * holds. Distance and price are kept as text, so no arithmetic or unit conversion happens here.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AroundLiveItem
  implements Serializable
{
  /**
   * Shared by all AroundLiveItem instances and read once per call into a local, so a concurrent
   * change cannot make the null check and the dispatch disagree.
   */
  public static transient volatile FlashChange $flashChange;
  /**
   * Fixed version id for Java serialization; changing it stops instances serialized earlier from
   * being read back.
   */
  public static final long serialVersionUID = -8622669187747953549L;
  private String contact;
  private String date;
  private String distance;
  /**
   * Holds a reference to the nested GeoBean. GeoBean declares a serialVersionUID and
   * implements Serializable.
   */
  private AroundLiveItem.GeoBean geo;
  private String pic;
  private String place;
  private String price;
  private String title;

  public String getContact()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getContact.()Ljava/lang/String;", new Object[] { this });
    return this.contact;
  }

  public String getDate()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getDate.()Ljava/lang/String;", new Object[] { this });
    return this.date;
  }

  public String getDistance()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getDistance.()Ljava/lang/String;", new Object[] { this });
    return this.distance;
  }

  public AroundLiveItem.GeoBean getGeo()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (AroundLiveItem.GeoBean)change._access$dispatch("getGeo.()Lcom/syvero/hotel/business/product/model/AroundLiveItem$GeoBean;", new Object[] { this });
    return this.geo;
  }

  public String getPic()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getPic.()Ljava/lang/String;", new Object[] { this });
    return this.pic;
  }

  public String getPlace()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getPlace.()Ljava/lang/String;", new Object[] { this });
    return this.place;
  }

  public String getPrice()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getPrice.()Ljava/lang/String;", new Object[] { this });
    return this.price;
  }

  public String getTitle()
  {
    FlashChange change = $flashChange;
    if (change != null)
      return (String)change._access$dispatch("getTitle.()Ljava/lang/String;", new Object[] { this });
    return this.title;
  }

  public void setContact(String contact)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setContact.(Ljava/lang/String;)V", new Object[] { this, contact });
      return;
    }
    this.contact = contact;
  }

  public void setDate(String date)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setDate.(Ljava/lang/String;)V", new Object[] { this, date });
      return;
    }
    this.date = date;
  }

  public void setDistance(String distance)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setDistance.(Ljava/lang/String;)V", new Object[] { this, distance });
      return;
    }
    this.distance = distance;
  }

  public void setGeo(AroundLiveItem.GeoBean geo)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setGeo.(Lcom/syvero/hotel/business/product/model/AroundLiveItem$GeoBean;)V", new Object[] { this, geo });
      return;
    }
    // Stores the reference itself, so later setLat or setLon calls on the passed GeoBean show
    // through getGeo.
    this.geo = geo;
  }

  public void setPic(String pic)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setPic.(Ljava/lang/String;)V", new Object[] { this, pic });
      return;
    }
    this.pic = pic;
  }

  public void setPlace(String place)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setPlace.(Ljava/lang/String;)V", new Object[] { this, place });
      return;
    }
    this.place = place;
  }

  public void setPrice(String price)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setPrice.(Ljava/lang/String;)V", new Object[] { this, price });
      return;
    }
    this.price = price;
  }

  public void setTitle(String title)
  {
    FlashChange change = $flashChange;
    if (change != null)
    {
      change._access$dispatch("setTitle.(Ljava/lang/String;)V", new Object[] { this, title });
      return;
    }
    this.title = title;
  }

  /**
   * Static nested class, so a GeoBean needs no enclosing AroundLiveItem and can be created and
   * serialized on its own or as part of the geo field.
   */
  public static class GeoBean
    implements Serializable
  {
    /**
     * Separate from the outer class's $flashChange; assigning one does not redirect the other
     * class's accessors.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8713626760859930133L;
    private double lat;
    private double lon;

    public double getLat()
    {
      FlashChange change = $flashChange;
      if (change != null)
        return ((Number)change._access$dispatch("getLat.()D", new Object[] { this })).doubleValue();
      return this.lat;
    }

    public double getLon()
    {
      FlashChange change = $flashChange;
      if (change != null)
        return ((Number)change._access$dispatch("getLon.()D", new Object[] { this })).doubleValue();
      return this.lon;
    }

    public void setLat(double lat)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        // The coordinate is boxed as Double to match the "(D)V" descriptor, where D is the JVM
        // code for double.
        change._access$dispatch("setLat.(D)V", new Object[] { this, new Double(lat) });
        return;
      }
      this.lat = lat;
    }

    public void setLon(double lon)
    {
      FlashChange change = $flashChange;
      if (change != null)
      {
        change._access$dispatch("setLon.(D)V", new Object[] { this, new Double(lon) });
        return;
      }
      this.lon = lon;
    }
  }
}
