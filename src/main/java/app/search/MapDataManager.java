/*
 * Keeps one process-wide object holding map-search data: cluster maps keyed by map coordinate,
 * marker option lists, nearby units, a refreshing flag, a geocoded address and the current search
 * context. Apart from geocoding, all of it is set and read through plain accessors.
 * geocodeLocation builds a geocoder request for a latitude and longitude and sends it with
 * geocodeCallback as the listener. When a response arrives, the callback may copy the returned
 * address into the current keyword item's empty label and then notify the shared
 * SearchConditionHolder. Each method other than the constructor first checks the static
 * $flashChange field; when it is set, the method forwards its call there and returns that answer
 * instead of running its own body.
 */
package app.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import app.util.StringUtils2;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.UnitListMapModel;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.mapsdk.mapapi.map.entity.TjMarkerOptions;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.modle.AppInsntance;

import searchview.SearchContext;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Singleton whose only instance is built in the static block, since the constructor is private.
 */
public class MapDataManager {
   /**
    * Assigned once during class initialisation and not reassigned by any shown code; getInstance
    * returns it.
    */
   private static MapDataManager instance;
   /**
    * Insertion-ordered map, so iteration follows the order in which the caller filled it; this
    * class only stores and returns it and never fills it.
    */
   private LinkedHashMap<TjLatLng, UnitListMapModel> clusterModels;
   /**
    * Holds the units behind each coordinate, under the same kind of key as clusterModels; it is
    * only replaced through setClusterUnits.
    */
   private LinkedHashMap<TjLatLng, List<unitBrief>> clusterUnits;
   private String geocodedAddress;
   private List<TjMarkerOptions> markerOptions;
   private List<unitBrief> nearbyUnits;
   private List<TjMarkerOptions> selectedMarkerOptions;
   /**
    * Second set of cluster data kept alongside clusterModels; no shown code moves entries between
    * the two sets.
    */
   private LinkedHashMap<TjLatLng, UnitListMapModel> pendingClusterModels;
   private LinkedHashMap<TjLatLng, List<unitBrief>> pendingClusterUnits;
   /**
    * Starts false in the constructor and changes only through setRefreshing; the class itself
    * never acts on it.
    */
   private boolean refreshing;
   /**
    * Captured once in the constructor, so the callback and hasPointLocationSelection always work
    * on the holder that existed when the singleton was created.
    */
   private SearchConditionHolder searchState;
   /**
    * Null until setSearchContext is called and null again after clearSearchContext; the geocode
    * callback calls setShowDistanceType on it when a keyword qualifies, so it has to be set before
    * such a response arrives.
    */
   private SearchContext searchContext;
   /**
    * Created once and passed as the listener for every request built in requestGeocode.
    */
   private Response.Listener<GeocoderModel> geocodeCallback;
   /**
    * While non-null, each method hands its call to this object together with a descriptor string
    * and its arguments.
    */
   public static volatile transient FlashChange $flashChange;
   /**
    * Set to the fully qualified class name; cancelRequests passes it to cancelAll as a tag.
    */
   public static String className;
   public static final long serialVersionUID = -3771924829738451836L;

   static {
      // Runs when the class is first initialised, so getInstance never sees a null instance; the
      // constructor calls SearchConditionHolder.getInstance() at this point.
      MapDataManager manager = new MapDataManager();
      instance = manager;
      className = MapDataManager.class.getName();
   }

   private MapDataManager() {
      this.refreshing = false;
      // A reference, not a copy, so changes made to the holder elsewhere are seen here.
      this.searchState = SearchConditionHolder.getInstance();
      this.geocodeCallback = new Response.Listener() {
         public static volatile transient FlashChange $flashChange;
         public static final long serialVersionUID = 6759844131712872188L;

         @Override
         public void onResponse(Object response) {
            FlashChange change = $flashChange;
            if(change != null) {
               change._access$dispatch("onResponse.(Ljava/lang/Object;)V", new Object[]{this, response});
            } else {
               // The response is cast before onGeocodeResult runs, so a response of another type
               // throws here, outside that method's try block.
               this.onGeocodeResult((GeocoderModel)response);
            }
         }

         public void onGeocodeResult(GeocoderModel model) {
            FlashChange change = $flashChange;
            if(change != null) {
               change._access$dispatch("a.(Lcom/syvero/hotel/model/GeocoderModel;)V", new Object[]{this, model});
            } else {
               try {
                  // A null model makes the callback do nothing.
                  if(model != null && model instanceof GeocoderModel) {
                     String address = model.address;
                     KeywordSearchItem item = MapDataManager.getSearchState(MapDataManager.this).getKeywordItem();
                     // The address is written only for a keyword item whose value starts with
                     // "13_" or "14_" and whose label is still empty, so a later response never
                     // overwrites a label that is already set.
                     if(item != null && !TextUtils.isEmpty(item.value) && (item.value.startsWith("13_") || item.value.startsWith("14_")) && StringUtils2.isEmpty((CharSequence)item.label)) {
                        // Mutates the keyword item held by the search-state holder in place, so
                        // readers of that item see the address without any copy being stored.
                        item.label = address;
                        // These steps run after the label is written, so the keyword-change
                        // notification already sees the new label; nearby search is switched off
                        // before it fires.
                        MapDataManager.getSearchContext(MapDataManager.this).setShowDistanceType();
                        MapDataManager.getSearchState(MapDataManager.this).setNearbySearch(false);
                        MapDataManager.getSearchState(MapDataManager.this).onKeywordChanged();
                        // The label must be set first, because the call below copies that label
                        // onto the first point-location selection as a side effect;
                        // onSelectionChanged fires only when such a selection existed.
                        if(MapDataManager.isPointLocationSelected(MapDataManager.this)) {
                           MapDataManager.getSearchState(MapDataManager.this).onSelectionChanged();
                        }
                     }
                  }
               } catch (Exception ignored) {
                  // Any exception above is dropped, so a failure partway keeps the steps already
                  // done and skips the remaining notifications.
                  ;
               }

            }
         }
      };
   }

   /**
    * Static accessor that lets the anonymous listener reach the private searchState of the given
    * manager; the manager must be non-null.
    */
   public static SearchConditionHolder getSearchState(MapDataManager manager) {
      FlashChange change = $flashChange;
      return change != null?(SearchConditionHolder)change._access$dispatch("a.(Lby/d;)Lby/c;", new Object[]{manager}):manager.searchState;
   }

   /**
    * May return null, as searchContext is null until set and after clearSearchContext.
    */
   public static SearchContext getSearchContext(MapDataManager manager) {
      FlashChange change = $flashChange;
      return change != null?(SearchContext)change._access$dispatch("b.(Lby/d;)Lbz/c;", new Object[]{manager}):manager.searchContext;
   }

   /**
    * Not a pure query: the delegate writes the keyword label onto a selection before it answers.
    */
   public static boolean isPointLocationSelected(MapDataManager manager) {
      FlashChange change = $flashChange;
      boolean result;
      if(change != null) {
         result = ((Boolean)change._access$dispatch("c.(Lby/d;)Z", new Object[]{manager})).booleanValue();
      } else {
         result = manager.hasPointLocationSelection();
      }

      return result;
   }

   /**
    * Supplies the tag that cancelRequests uses.
    */
   public static String getClassName() {
      FlashChange change = $flashChange;
      return change != null?(String)change._access$dispatch("n.()Ljava/lang/String;", new Object[0]):className;
   }

   public static MapDataManager getInstance() {
      FlashChange change = $flashChange;
      return change != null?(MapDataManager)change._access$dispatch("a.()Lby/d;", new Object[0]):instance;
   }

   // copies the keyword label onto the first point-location selection, if there is one
   private boolean hasPointLocationSelection() {
      FlashChange change = $flashChange;
      if(change != null) {
         return ((Boolean)change._access$dispatch("o.()Z", new Object[]{this})).booleanValue();
      } else {
         // Stays false unless a point-location selection is found and updated.
         boolean found = false;
         KeywordSearchItem item = this.searchState.getKeywordItem();
         List selections = this.searchState.getSelections();
         // Same prefix test as the geocode callback, but here the label must already be non-empty;
         // otherwise the method returns false without looking at the selections.
         if(item != null && !TextUtils.isEmpty(item.value) && (item.value.startsWith("13_") || item.value.startsWith("14_")) && StringUtils2.isNotEmpty((CharSequence)item.label)) {
            // Narrows the list to point-location selections; a null or empty result gives false.
            selections = SearchUnitSelection.getPointLocationSelection(selections);
            if(selections != null && selections.size() > 0) {
               ((SearchUnitSelection)selections.get(0)).label = item.label;
               // Only the first matching selection receives the label; any others keep theirs.
               found = true;
            }

            return found;
         } else {
            return false;
         }
      }
   }

   /**
    * Sends the request and returns at once; the answer arrives later through geocodeCallback.
    */
   private void requestGeocode(double latitude, double longitude) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(DD)V", new Object[]{this, Double.valueOf(latitude), Double.valueOf(longitude)});
      } else {
         GeocoderRequestParams params = new GeocoderRequestParams();
         // Coordinates are sent as Java decimal strings, e.g. 31.25 becomes "31.25", while a very
         // small value such as 0.0001 becomes "1.0E-4".
         params.parameter.latitude = String.valueOf(latitude);
         params.parameter.longitude = String.valueOf(longitude);
         // The anonymous TypeToken subclass keeps the generic type at runtime so the response can
         // be parsed into GeocoderResponse.
         Type responseType = (new TypeToken<GeocoderResponse>() {
            public static volatile transient FlashChange $flashChange;
            public static final long serialVersionUID = 4021566892692188960L;
         }).getType();
         // The request type comes from the params object itself, so the params and the config
         // cannot disagree on the request kind.
         SyveRoRequestConfig config = new SyveRoRequestConfig(params.getEnumType(), responseType, this.geocodeCallback, null);
         Type requestType = (new TypeToken<GeocoderRequestParams>() {
            public static volatile transient FlashChange $flashChange;
            public static final long serialVersionUID = 1080435005750596479L;
         }).getType();
         config.sendToServer(params, requestType);
         // Registered after sending, with null as its second argument.
         NetRequestCanceller.addRequest(config, null);
      }
   }

   /**
    * Cancels requests tagged with this class's name plus the two listed request types; other
    * pending requests are left running.
    */
   public void cancelRequests() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("m.()V", new Object[]{this});
      } else {
         TJNetworkManager.getInstence().cancelAll(getClassName());
         TJNetworkManager.getInstence().cancelAll(EnumRequestType.GetHaveRedPacketInfo);
         TJNetworkManager.getInstence().cancelAll(EnumRequestType.GetReceiveRedPacket);
      }
   }

   /**
    * After this, a geocode response that qualifies would meet a null context inside the callback,
    * where any exception is caught and dropped.
    */
   public void clearSearchContext() {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("l.()V", new Object[]{this});
      } else {
         this.searchContext = null;
      }
   }

   /**
    * Decodes the drawable on every call with no caching; returns null when decoding yields null.
    * Otherwise it returns a new bitmap scaled to about half size.
    */
   public Bitmap createScaledMarkerIcon() {
      FlashChange change = $flashChange;
      Bitmap result;
      if(change != null) {
         result = (Bitmap)change._access$dispatch("k.()Landroid/graphics/Bitmap;", new Object[]{this});
      } else {
         Bitmap source = BitmapFactory.decodeResource(SyveRoApplication.getContext().getResources(), 2131232518);
         result = source;
         if(source != null) {
            int width = source.getWidth();
            int height = source.getHeight();
            // Integer halving rounds down: a 100x60 source gives scale factors 0.5 and 0.5 and a
            // 50x30 result, while a width of 101 gives 50/101, about 0.495, and a width of about
            // 50.
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            Matrix matrix = new Matrix();
            matrix.postScale((float)halfWidth / (float)width, (float)halfHeight / (float)height);
            // The last argument, true, turns on bitmap filtering for the scaled copy.
            result = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
         }
      }

      return result;
   }

   /**
    * Public entry for geocoding a point; the resulting address goes to the keyword item through
    * the callback, not to the caller and not into geocodedAddress.
    */
   public void geocodeLocation(Context context, double latitude, double longitude) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Landroid/content/Context;DD)V", new Object[]{this, context, Double.valueOf(latitude), Double.valueOf(longitude)});
      } else {
         this.requestGeocode(latitude, longitude);
      }
   }

   /**
    * Returns the stored map itself, so changes a caller makes to it change this manager's state;
    * the same holds for every getter below.
    */
   public LinkedHashMap<TjLatLng, UnitListMapModel> getClusterModels() {
      FlashChange change = $flashChange;
      LinkedHashMap result;
      if(change != null) {
         result = (LinkedHashMap)change._access$dispatch("e.()Ljava/util/LinkedHashMap;", new Object[]{this});
      } else {
         result = this.clusterModels;
      }

      return result;
   }

   public LinkedHashMap<TjLatLng, List<unitBrief>> getClusterUnits() {
      FlashChange change = $flashChange;
      LinkedHashMap result;
      if(change != null) {
         result = (LinkedHashMap)change._access$dispatch("d.()Ljava/util/LinkedHashMap;", new Object[]{this});
      } else {
         result = this.clusterUnits;
      }

      return result;
   }

   /**
    * Only setGeocodedAddress writes this value; the geocode callback does not.
    */
   public String getGeocodedAddress() {
      FlashChange change = $flashChange;
      String result;
      if(change != null) {
         result = (String)change._access$dispatch("j.()Ljava/lang/String;", new Object[]{this});
      } else {
         result = this.geocodedAddress;
      }

      return result;
   }

   public List<TjMarkerOptions> getMarkerOptions() {
      FlashChange change = $flashChange;
      List result;
      if(change != null) {
         result = (List)change._access$dispatch("b.()Ljava/util/List;", new Object[]{this});
      } else {
         result = this.markerOptions;
      }

      return result;
   }

   public List<unitBrief> getNearbyUnits() {
      FlashChange change = $flashChange;
      List result;
      if(change != null) {
         result = (List)change._access$dispatch("h.()Ljava/util/List;", new Object[]{this});
      } else {
         result = this.nearbyUnits;
      }

      return result;
   }

   public LinkedHashMap<TjLatLng, UnitListMapModel> getPendingClusterModels() {
      FlashChange change = $flashChange;
      LinkedHashMap result;
      if(change != null) {
         result = (LinkedHashMap)change._access$dispatch("g.()Ljava/util/LinkedHashMap;", new Object[]{this});
      } else {
         result = this.pendingClusterModels;
      }

      return result;
   }

   public LinkedHashMap<TjLatLng, List<unitBrief>> getPendingClusterUnits() {
      FlashChange change = $flashChange;
      LinkedHashMap result;
      if(change != null) {
         result = (LinkedHashMap)change._access$dispatch("f.()Ljava/util/LinkedHashMap;", new Object[]{this});
      } else {
         result = this.pendingClusterUnits;
      }

      return result;
   }

   public List<TjMarkerOptions> getSelectedMarkerOptions() {
      FlashChange change = $flashChange;
      List result;
      if(change != null) {
         result = (List)change._access$dispatch("c.()Ljava/util/List;", new Object[]{this});
      } else {
         result = this.selectedMarkerOptions;
      }

      return result;
   }

   /**
    * Matches when either name contains the other, e.g. "AB" and "ABC" match in both argument
    * orders; a null or empty name on either side gives false.
    */
   public boolean isLocalCity(String cityName) {
      FlashChange change = $flashChange;
      boolean result;
      if(change != null) {
         result = ((Boolean)change._access$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, cityName})).booleanValue();
      } else {
         String localCityName = AppInsntance.getInstance().getLocalCityNae();
         if(StringUtils2.isNotEmpty((CharSequence)cityName) && StringUtils2.isNotEmpty((CharSequence)localCityName)) {
            result = cityName.contains(localCityName) || localCityName.contains(cityName);
         } else {
            result = false;
         }
      }

      return result;
   }

   /**
    * Reflects only the last value passed to setRefreshing.
    */
   public boolean isRefreshing() {
      FlashChange change = $flashChange;
      boolean result;
      if(change != null) {
         result = ((Boolean)change._access$dispatch("i.()Z", new Object[]{this})).booleanValue();
      } else {
         result = this.refreshing;
      }

      return result;
   }

   /**
    * Stores the reference as given, null included; the setters below do the same for their fields.
    */
   public void setClusterModels(LinkedHashMap<TjLatLng, UnitListMapModel> clusterModels) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.(Ljava/util/LinkedHashMap;)V", new Object[]{this, clusterModels});
      } else {
         this.clusterModels = clusterModels;
      }
   }

   public void setClusterUnits(LinkedHashMap<TjLatLng, List<unitBrief>> clusterUnits) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Ljava/util/LinkedHashMap;)V", new Object[]{this, clusterUnits});
      } else {
         this.clusterUnits = clusterUnits;
      }
   }

   public void setGeocodedAddress(String geocodedAddress) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, geocodedAddress});
      } else {
         this.geocodedAddress = geocodedAddress;
      }
   }

   public void setMarkerOptions(List<TjMarkerOptions> markerOptions) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Ljava/util/List;)V", new Object[]{this, markerOptions});
      } else {
         this.markerOptions = markerOptions;
      }
   }

   public void setNearbyUnits(List<unitBrief> nearbyUnits) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("c.(Ljava/util/List;)V", new Object[]{this, nearbyUnits});
      } else {
         this.nearbyUnits = nearbyUnits;
      }
   }

   public void setPendingClusterModels(LinkedHashMap<TjLatLng, UnitListMapModel> pendingClusterModels) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("d.(Ljava/util/LinkedHashMap;)V", new Object[]{this, pendingClusterModels});
      } else {
         this.pendingClusterModels = pendingClusterModels;
      }
   }

   public void setPendingClusterUnits(LinkedHashMap<TjLatLng, List<unitBrief>> pendingClusterUnits) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("c.(Ljava/util/LinkedHashMap;)V", new Object[]{this, pendingClusterUnits});
      } else {
         this.pendingClusterUnits = pendingClusterUnits;
      }
   }

   /**
    * Only this setter changes the flag.
    */
   public void setRefreshing(boolean refreshing) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Z)V", new Object[]{this, Boolean.valueOf(refreshing)});
      } else {
         this.refreshing = refreshing;
      }
   }

   /**
    * Must be called before a qualifying geocode response arrives for the callback to update the
    * distance type.
    */
   public void setSearchContext(SearchContext searchContext) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("a.(Lbz/c;)V", new Object[]{this, searchContext});
      } else {
         this.searchContext = searchContext;
      }
   }

   public void setSelectedMarkerOptions(List<TjMarkerOptions> selectedMarkerOptions) {
      FlashChange change = $flashChange;
      if(change != null) {
         change._access$dispatch("b.(Ljava/util/List;)V", new Object[]{this, selectedMarkerOptions});
      } else {
         this.selectedMarkerOptions = selectedMarkerOptions;
      }
   }
}
