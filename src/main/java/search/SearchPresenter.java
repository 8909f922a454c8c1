/*
 * Backs a city and keyword search screen: it loads city lists from CityDatabaseService and keeps
 * them in memory, sends keyword-suggestion and GuessULike requests through SearchRequestManager,
 * finds the device location and reverse-geocodes it, and records chosen cities and keywords as
 * search history. Results reach the screen only through the SearchCallback given to the
 * constructor, which the listener fields near the end of the class call. When the static
 * $flashChange field is non-null, each method passes its arguments to that object's
 * _access$dispatch and returns that result instead of running its own body. release should be
 * called when the screen goes away, so that tagged keyword and GuessULike requests are cancelled
 * and location updates stop.
 */
package search;

import android.content.Context;
import android.text.TextUtils;

import app.util.GeocoderHelper;
import app.util.ListUtils;
import app.util.PrefUtils;
import app.util.SearchHistoryManager;

import database.CityDatabaseService;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.hotel.model.SearchHistoryEntity;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.project.modle.AppInsntance;

import location.LocationHelper;
import app.map.location.LocationListener2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SearchPresenter {

    /**
     * Null unless something assigns it; while it is set, every method body below is bypassed in
     * favour of its _access$dispatch call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8609519400710093792L;
    private CityDatabaseService cityCache;
    private SearchHistoryManager historyHelper;
    private Context context;
    /**
     * Each of these four lists starts empty and is replaced by a database query the first time its
     * getter finds it empty, so an empty query result is simply queried again on the next call.
     */
    private List<CityModel> domesticCities = new ArrayList();
    private List<CityModel> overseasCities = new ArrayList();
    private List<CityModel> allCities = new ArrayList<>();
    private List<CityModel> indexCities = new ArrayList<>();
    /**
     * Created lazily by startLocation or relocate and set back to null by release, so a start
     * after release builds a fresh helper and listener.
     */
    private LocationHelper locationHelper;
    private SearchCallback callback;

    /**
     * Static accessors like this one let the anonymous listeners reach the presenter's private
     * callback, context and onLocationResolved by taking the presenter as an explicit argument.
     */
    public static SearchCallback getCallback(SearchPresenter searchPresenter) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (SearchCallback) change._access$dispatch("a.(Lbx/c;)Lbx/c$a;", searchPresenter);
        }
        return searchPresenter.callback;

    }

    public static void resolveLocation(SearchPresenter searchPresenter, double latitude, double longitude) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lbx/c;DD)V", searchPresenter, new Double(latitude), new Double(longitude));
            return;
        }
        searchPresenter.onLocationResolved(latitude, longitude);
    
    }

    public static Context getContext(SearchPresenter searchPresenter) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("b.(Lbx/c;)Landroid/content/Context;", searchPresenter);
        }
        return searchPresenter.context;

    }


    /**
     * Does no $flashChange check. context is later cast to BaseActivity by searchKeyword and
     * requestGuessULike, so it must be a BaseActivity whenever those are called.
     */
    public SearchPresenter(Context context2, SearchCallback searchCallback) {

        this.context = context2;
        this.cityCache = CityDatabaseService.getInstance(context2);
        this.historyHelper = new SearchHistoryManager();
        this.callback = searchCallback;
        
    }


    public void release() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);

        } else {
            // Cancels by tag, so any keyword request in flight is dropped before its listener can
            // call the callback.
            cancelSearch();
            if (this.locationHelper != null) {
                this.locationHelper.stopLocation();
                this.locationHelper = null;
            }
            // GuessULike requests are cancelled only here, not before a new one is sent.
            NetRequestCanceller.cancelAll("GuessULikeTag");
        }
    
    }

    public CityModel findCity(int cityId, boolean overseas) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (CityModel) change._access$dispatch("a.(IZ)Lcom/syvero/hotel/model/CityModel;", this, new Integer(cityId), new Boolean(overseas));

        } else {
            // The overseas flag selects which set of cities is searched; markWwItem passes true
            // here to look up the ww city.
            return this.cityCache.queryCity(cityId, overseas);
        }
    
    }

    public CityModel findCityById(int cityId) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (CityModel) change._access$dispatch("a.(I)Lcom/syvero/hotel/model/CityModel;", this, new Integer(cityId));

        } else {
            return this.cityCache.getCityById(cityId);
        }
    
    }

    public ArrayList<CityModel> searchCities(String name, boolean overseas) {

        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("a.(Ljava/lang/String;Z)Ljava/util/ArrayList;", this, name, new Boolean(overseas));

        } else {
            // Returns cities matched by name in the database; markWwItem still compares each
            // result's name exactly, so a loose match there changes nothing.
            return this.cityCache.getCitiesByName(name, overseas);
        }
    }

    public List<CityModel> getAllCities() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.()Ljava/util/List;", this);

        } else {
            // Loaded once with getCityList(false) and sorted by pinyin; the cached list itself is
            // returned, so a caller that edits it edits the cache.
            if (ListUtils.isNullOrEmpty(this.allCities)) {
                this.allCities = this.cityCache.getCityList(false);
                if (ListUtils.isNotEmpty(this.allCities)) {
                    // Sorting is skipped for an empty result, which also leaves the list empty so
                    // the next call queries again.
                    Collections.sort(this.allCities, new CityPinyinComparator());
                }
            }
            return this.allCities;
        }
    
    }

    public List<CityModel> getIndexCities() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("c.()Ljava/util/List;", this);

        } else {
            if (ListUtils.isNullOrEmpty(this.indexCities)) {
                // Uses getCityList(true), then keeps only cities whose isIndexInApp() is true
                // before sorting by pinyin.
                this.indexCities = this.cityCache.getCityList(true);
                if (ListUtils.isNotEmpty(this.indexCities)) {
                    // Removing through the iterator avoids the ConcurrentModificationException a
                    // remove on the list inside a for-each loop would throw. If every city is
                    // filtered out the list stays empty and the query is repeated next time.
                    Iterator<CityModel> it = this.indexCities.iterator();
                    while (it.hasNext()) {
                        if (!it.next().isIndexInApp()) {
                            it.remove();
                        }
                    }
                    Collections.sort(this.indexCities, new CityPinyinComparator());
                }
            }
            return this.indexCities;
        }
    
    }

    public List<CityModel> getDomesticCities() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("d.()Ljava/util/List;", this);

        } else {
            // Loaded from getHotCities(false) only while the cached list is empty; the overseas
            // getter below does the same with true.
            if (this.domesticCities.size() == 0) {
                this.domesticCities = this.cityCache.getHotCities(false);
            }
            return this.domesticCities;
        }
    
    }

    public List<CityModel> getOverseasCities() {

        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("e.()Ljava/util/List;", this);

        } else {
            if (this.overseasCities.size() == 0) {
                this.overseasCities = this.cityCache.getHotCities(true);
            }
            return this.overseasCities;
        }
    
    }

    public void searchKeyword(String keyword, int typeFilter, KeywordSearchSuggestOldRequestParam.SourceType sourceType) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;ILcom/syvero/hotel/common/net/request/KeywordSearchSuggestRequestParam$SourceType;)V", this, keyword, new Integer(typeFilter), sourceType);

        } else {
            // Cancelling first means only the newest keyword's response reaches the callback, even
            // when the user types quickly.
            NetRequestCanceller.cancelAll("KeywordSearchTag");
            // Page 0 is always requested; the success listener hands on the whole result and the
            // error listener forwards the VolleyError. The header string is built from the context
            // cast to BaseActivity.
            SearchRequestManager.getInstance().request(keyword, 0, sourceType, typeFilter, false, this.searchSuccessListener, this.searchListener, "KeywordSearchTag", new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity((BaseActivity) this.context).build().toHttpHeaderStatesString());
        }
    }

    public void cancelSearch() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);

        } else {
            NetRequestCanceller.cancelAll("KeywordSearchTag");
        }
    }

    public void requestGuessULike() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);

        } else {
            // Sent with an empty keyword and page 0; success stores the suggestions in preferences
            // so guessLikeErrorListener can fall back to them later.
            SearchRequestManager.getInstance().requestGuessULike("", 0, KeywordSearchSuggestOldRequestParam.SourceType.GuessULike, this.guessLikeSuccessListener, this.guessLikeErrorListener, "GuessULikeTag", new UserActionModel.UserActionBuilder().buildRefInfoWithBaseActivity((BaseActivity) this.context).build().toHttpHeaderStatesString());
        }
    }

    public void startLocation() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);

        } else if (SyveRoApplication.mLocalCityID <= 0 || TextUtils.isEmpty(SyveRoApplication.mLocalAddress)) {
            if (this.locationHelper == null) {
                this.locationHelper = new LocationHelper(this.context.getApplicationContext());
                // A non-null fix is stored application-wide and then reverse-geocoded; a null fix
                // reports failure to the callback and shows a short failure toast.
                this.locationHelper.setListener(new LocationListener2() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8051633416919379839L;

                    @Override
                    public void onReceiveLocation(TjLocation tjLocation) {

                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, tjLocation);
                        } else if (tjLocation != null) {
                            SyveRoApplication.setLatLon(tjLocation.getLatitude(), tjLocation.getLongitude());
                            SearchPresenter.resolveLocation(SearchPresenter.this, tjLocation.getLatitude(), tjLocation.getLongitude());
                        } else {
                            SearchPresenter.getCallback(SearchPresenter.this).onLocationRequested(false);
                            ToastMaker.makeText(SearchPresenter.getContext(SearchPresenter.this), (CharSequence) "定位失败，请稍后重试", 0).show();
                        }
                    
                    }
                });
            }
            // Called on every startLocation, whether the helper was just built or reused.
            this.locationHelper.startLocation();
        } else {
            // Marks the presenter as already located, which makes handleGeocoderModel skip its
            // GuessULike request on any later geocoder response.
            this.isLocating = true;
            this.callback.onLocationRequested(true);
        }
    
    }

    /**
     * Unlike startLocation, ignores any city the app already knows and always starts a new fix.
     */
    public void relocate() {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);

        } else {

            if (this.locationHelper == null) {
                this.locationHelper = new LocationHelper(this.context.getApplicationContext());
                this.locationHelper.setListener(new LocationListener2() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -8465417581683200099L;

                    @Override
                    public void onReceiveLocation(TjLocation tjLocation) {

                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onReceiveLocation.(Lcom/syvero/mapsdk/location/entity/TjLocation;)V", this, tjLocation);
                        } else if (tjLocation != null) {
                            SyveRoApplication.setLatLon(tjLocation.getLatitude(), tjLocation.getLongitude());
                            // Here geocoding only runs when SyveRoApplication.isLatLonValid()
                            // accepts the coordinates just stored by setLatLon.
                            if (SyveRoApplication.isLatLonValid()) {
                                SearchPresenter.resolveLocation(SearchPresenter.this, tjLocation.getLatitude(), tjLocation.getLongitude());
                            }
                        } else {
                            SearchPresenter.getCallback(SearchPresenter.this).onLocationRequested(false);
                            ToastMaker.makeText(SearchPresenter.getContext(SearchPresenter.this), (CharSequence) "定位失败，请稍后重试", 0).show();
                        }
                    
                    }
                });
            }
            this.locationHelper.startLocation();
        }
    }

    private void onLocationResolved(double latitude, double longitude) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(DD)V", this, new Double(latitude), new Double(longitude));
        } else {

            // Only step after a fix; the geocoder response, not the raw coordinates, decides
            // whether the callback hears success.
            requestGeocoder(latitude, longitude);
        }
    }

    private void requestGeocoder(double latitude, double longitude) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(DD)V", this, new Double(latitude), new Double(longitude));
            return;
        }

        GeocoderRequestParams geocoderRequestParams = new GeocoderRequestParams();
        // Coordinates are sent as decimal strings from String.valueOf, e.g. 31.23 becomes "31.23".
        geocoderRequestParams.parameter.latitude = String.valueOf(latitude);
        geocoderRequestParams.parameter.longitude = String.valueOf(longitude);
        // An anonymous TypeToken subclass keeps the generic type at runtime so Gson can parse into
        // GeocoderResponse; the same is done for the request type below.
        Type responseType = new TypeToken<GeocoderResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1578211185035927845L;
        }.getType();
        // The server's answer goes to geocoderListener and any failure to locationErrorListener.
        SyveRoRequestConfig SyveRoRequest = new SyveRoRequestConfig<>(geocoderRequestParams.getEnumType(), responseType, this.geocoderListener, this.locationErrorListener);
        SyveRoRequest.sendToServer(geocoderRequestParams, new TypeToken<GeocoderRequestParams>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2939429789887181330L;
        }.getType());
        NetRequestCanceller.addRequest(SyveRoRequest, null);
    
    }

    /**
     * Returns the id under which the item was saved, or 0 when the item is null.
     */
    public int saveSearchItem(KeywordSearchItem keywordSearchItem, boolean ww) {

        FlashChange change = $flashChange;
        int savedId = 0;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;Z)I", this, keywordSearchItem, new Boolean(ww))).intValue();
        }

        if (keywordSearchItem != null) {
            // Works on a copy, so the wwNew change made by markWwItem never touches the caller's
            // object.
            KeywordSearchItem keywordSearchItem2 = new KeywordSearchItem(keywordSearchItem);
            markWwItem(keywordSearchItem2);
            // Both clauses together reduce to conditionType being anything but DESTINATION.
            // Example: ww true with conditionType DESTINATION makes the first clause false, so the
            // item goes to the else branch.
            if ((keywordSearchItem2.ww || EnumSearchLabelType.DESTINATION.getValue() != keywordSearchItem2.conditionType) && (!keywordSearchItem2.ww || EnumSearchLabelType.DESTINATION.getValue() != keywordSearchItem2.conditionType)) {
                if (keywordSearchItem instanceof SearchHistoryEntity) {
                    SearchHistoryEntity searchHistoryEntity = (SearchHistoryEntity) keywordSearchItem;
                    // A history entity is keyed by its cityId when positive, otherwise by desId.
                    // Example: cityId 0 and desId 12 saves under 12.
                    savedId = searchHistoryEntity.cityId > 0 ? searchHistoryEntity.cityId : searchHistoryEntity.desId;
                } else {
                    savedId = keywordSearchItem2.desId;
                }
                this.historyHelper.saveSearchHistory(savedId, keywordSearchItem2, ww);
            } else {
                // Destination entries are de-duplicated: the old row with the same desId and ww
                // flag and any row with the same name are removed, then the item is saved with the
                // current time, leaving one fresh entry.
                if (this.cityCache.isHistoryExist(keywordSearchItem2.desId, ww ? 1 : 0)) {
                    this.cityCache.removeHistory(String.valueOf(keywordSearchItem2.desId));
                }
                this.cityCache.removeDestinationByName(keywordSearchItem2.desName);
                this.cityCache.saveHistoryItem(keywordSearchItem2, System.currentTimeMillis());
                savedId = keywordSearchItem2.desId;
            }
        }
        return savedId;
    
    }

    /**
     * cityModel must be non-null, since its id is read before anything else. Saves the city as a
     * destination history entry, replacing older entries for the same id or name.
     */
    public void saveCity(CityModel cityModel, boolean ww) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/CityModel;Z)V", this, cityModel, new Boolean(ww));
            return;
        }

        // Checked before the new item is built; removeHistory below then deletes by id alone.
        boolean isHistoryExist = this.cityCache.isHistoryExist(cityModel.getId(), ww ? 1 : 0);
        KeywordSearchItem keywordSearchItem = new KeywordSearchItem();
        // conditionType becomes DESTINATION whichever value ww has.
        if (!ww) {
            keywordSearchItem.conditionType = EnumSearchLabelType.DESTINATION.getValue();
        } else {
            keywordSearchItem.conditionType = EnumSearchLabelType.DESTINATION.getValue();
        }
        keywordSearchItem.desId = cityModel.getId();
        keywordSearchItem.desName = cityModel.getName();
        // value carries the city id as text and label carries the name, matching desId and
        // desName.
        keywordSearchItem.value = String.valueOf(cityModel.getId());
        keywordSearchItem.label = cityModel.getName();
        keywordSearchItem.ww = ww;
        markWwItem(keywordSearchItem);
        if (isHistoryExist) {
            this.cityCache.removeHistory(String.valueOf(keywordSearchItem.desId));
        }
        this.cityCache.removeDestinationByName(keywordSearchItem.desName);
        this.cityCache.saveHistoryItem(keywordSearchItem, System.currentTimeMillis());
        
    }

    // Clears wwNew when the ww city is hidden and a city of the same name exists outside ww.
    private void markWwItem(KeywordSearchItem keywordSearchItem) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;)V", this, keywordSearchItem);
            return;
        }

        // wwNew starts equal to ww and stays true when the ww city is not found or is visible.
        keywordSearchItem.wwNew = keywordSearchItem.ww;
        if (keywordSearchItem.ww) {
            CityModel findCity = findCity(keywordSearchItem.desId, true);
            if (findCity == null || findCity.visible) {
                return;
            }
            // The first non-ww city whose name equals desName exactly clears wwNew and ends the
            // loop. Example: a hidden ww city named "Springfield" with a non-ww "Springfield" in
            // the database gives wwNew false.
            Iterator<CityModel> it = searchCities(keywordSearchItem.desName, false).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().getName().equals(keywordSearchItem.desName)) {
                    keywordSearchItem.wwNew = false;
                    break;
                }
            }
        }
    }

    public void clearHistory() {
        
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("j.()V", this);
            return;
        }
        
        // Exceptions are printed and swallowed, so the caller cannot tell whether clearing
        // succeeded.
        try {
            // Clears with the false flag and then the filtered records, leaving whatever
            // clearHistoryRecords(true) in clearAllHistory would also remove.
            this.cityCache.clearHistoryRecords(false);
            this.cityCache.clearFilteredHistoryRecords(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }

    public void clearAllHistory() {
        
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.()V", this);
            return;
        }
        
        try {
            this.cityCache.clearHistoryRecords(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }

    public List<SearchHistoryEntity> getSearchHistory() {
        
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<SearchHistoryEntity>) change._access$dispatch("l.()Ljava/util/List;", this);
        }
        
        // Never returns null: an empty or null database result gives an empty list.
        List<KeywordSearchItem> historyItems = this.cityCache.getHistoryItems();
        List<SearchHistoryEntity> arrayList = new ArrayList<>();
        if (ListUtils.isNotEmpty(historyItems)) {
            arrayList.addAll(toHistoryEntities(historyItems));
        }
        return arrayList;
    
    }

    /**
     * Wraps each item in a SearchHistoryEntity, keeping order; list must be non-null.
     */
    public List<SearchHistoryEntity> toHistoryEntities(List<KeywordSearchItem> list) {
        
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<SearchHistoryEntity>) change._access$dispatch("a.(Ljava/util/List;)Ljava/util/List;", this, list);
        }
        
        ArrayList<SearchHistoryEntity> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(new SearchHistoryEntity(list.get(i)));
        }
        return arrayList;
    
    }

    /**
     * Set to true only by startLocation's already-located branch and never set back to false in
     * this class; handleGeocoderModel reads it.
     */
    public boolean isLocating = false;

    private Response.ErrorListener searchListener = new Response.ErrorListener() {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8446335753434890087L;

        @Override
        public void onErrorResponse(VolleyError volleyError) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", this, volleyError);
            } else {
                // Network errors for keyword searches go straight to the callback unchanged.
                SearchPresenter.getCallback(SearchPresenter.this).onSearchError(volleyError);
            }
        }
    };

    private ItemListCallback<ItemListContent<KeywordSearchSuggestV2>> searchSuccessListener = new ItemListCallback<ItemListContent<KeywordSearchSuggestV2>>(false) {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5142424457649763837L;

        @Override
        public void onSuccess(ItemListContent<KeywordSearchSuggestV2> itemListContent) {
            
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/dal/ItemListContent;)V", this, itemListContent);
                return;
            }

            // A null result or one without suggestions is reported as an error with a null
            // VolleyError, so onSearchError must accept null.
            if (itemListContent == null || !ListUtils.isNotEmpty(itemListContent.suggests)) {
                SearchPresenter.getCallback(SearchPresenter.this).onSearchError((VolleyError) null);
            } else {
                SearchPresenter.getCallback(SearchPresenter.this).onSearchSuccessV2(itemListContent);
            }
        }
    
    };

    private ItemListCallback<ItemListContent<KeywordSearchSuggestV2>> guessLikeSuccessListener = new ItemListCallback<ItemListContent<KeywordSearchSuggestV2>>(false) {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2556605744694238123L;

        @Override
        public void onSuccess(ItemListContent<KeywordSearchSuggestV2> itemListContent) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/dal/ItemListContent;)V", this, itemListContent);
            } else if (itemListContent == null || !ListUtils.isNotEmpty(itemListContent.suggests)) {
                SearchPresenter.getCallback(SearchPresenter.this).onGuessULikeError((VolleyError) null);
            } else {
                // Non-empty suggestions are passed on and then stored under
                // "guessULikeType"/"guessULike"; an empty result reports an error without
                // overwriting the stored list.
                SearchPresenter.getCallback(SearchPresenter.this).onGuessULikeSuccessV2(itemListContent.suggests);
                PrefUtils.putObject("guessULikeType", "guessULike", itemListContent.suggests);
            }
        }
    
    };

    private Response.ErrorListener guessLikeErrorListener = new Response.ErrorListener() {
        
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7640798546124327947L;
        
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", this, volleyError);
                return;
            }
            
            // Falls back to the last cached suggestions when the request fails
            Object cached = PrefUtils.getObject("guessULikeType", "guessULike", new TypeToken<List<KeywordSearchSuggestV2>>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3562839755866197411L;
            }.getType());
            // With nothing stored, the original error is forwarded; otherwise the stored
            // suggestions are delivered through the success method, so the screen cannot tell them
            // from fresh ones.
            if (ListUtils.isNullOrEmpty((List) cached)) {
                SearchPresenter.getCallback(SearchPresenter.this).onGuessULikeError(volleyError);
            } else {
                SearchPresenter.getCallback(SearchPresenter.this).onGuessULikeSuccessV2((List) cached);
            }
        }
    };

    private Response.Listener<GeocoderModel> geocoderListener = new Response.Listener() {
        
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3534965197555517335L;
        
        @Override
        public void onResponse(Object response) {
            
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onResponse.(Ljava/lang/Object;)V", this, response);
                
            } else {
                // The raw listener receives Object, so the response is cast to GeocoderModel
                // before handling.
                handleGeocoderModel((GeocoderModel) response);
            }
        }

        public void handleGeocoderModel(GeocoderModel geocoderModel) {

            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/model/GeocoderModel;)V", this, geocoderModel);
                return;
            }

            // The model is saved first because the local city id read next comes from
            // AppInsntance; a positive id counts as a located city.
            GeocoderHelper.save(geocoderModel);
            if (AppInsntance.getInstance().getLocalCityID() > 0) {
                SearchPresenter.getCallback(SearchPresenter.this).onLocationRequested(true);
                // GuessULike is requested after a successful geocode unless isLocating was set by
                // startLocation.
                if (!SearchPresenter.this.isLocating) {
                    SearchPresenter.this.requestGuessULike();
                }
            } else {
                SearchPresenter.getCallback(SearchPresenter.this).onLocationRequested(false);
            }
        }
    
    };

    private Response.ErrorListener locationErrorListener = new Response.ErrorListener() {
        
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -557422343036344122L;
        
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", this, volleyError);
                return;
            }
            
            // A failed geocoder request is reported as a failed location, the same as a null fix.
            SearchPresenter.getCallback(SearchPresenter.this).onLocationRequested(false);
        }
    };

    /**
     * Implemented by the screen; every method is called from this class's listeners.
     * onLocationRequested receives true only when a local city is known.
     */
    public interface SearchCallback {

        void onLocationRequested(boolean z);

        void onSearchError(VolleyError volleyError);

        void onSearchSuccessV2(ItemListContent<KeywordSearchSuggestV2> itemListContent);

        void onGuessULikeError(VolleyError volleyError);

        void onGuessULikeSuccessV2(List<KeywordSearchSuggestV2> list);
        
    }

    /**
     * Inner class, so each instance holds its presenter. It uses the raw Comparator type and casts
     * both arguments to CityModel, so it must only sort CityModel lists whose pinyin is non-null.
     */
    public class CityPinyinComparator implements Comparator {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3050423501188343899L;

        @Override
        public int compare(Object left, Object right) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", this, left, right)).intValue();
            } else {
                return compareByPinyin((CityModel) left, (CityModel) right);
            }
        }

        public int compareByPinyin(CityModel cityModel, CityModel cityModel2) {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/model/CityModel;Lcom/syvero/hotel/model/CityModel;)I", this, cityModel, cityModel2)).intValue();
            } else {
                // Plain String.compareTo, so order is by character code and case-sensitive.
                // Example: "beijing" against "shanghai" is negative because 'b' comes before 's'.
                return cityModel.getPinyin().compareTo(cityModel2.getPinyin());
            }
        }
    }
}
