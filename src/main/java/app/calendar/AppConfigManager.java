package app.calendar;

import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.CityModel;
import com.syvero.project.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The guest's search state: the city, the stay dates, home or abroad, and the keyword, destination and filter picked
 * last. The city, the dates and the flags are kept in the preferences by {@link #save()} / {@link #commit()} and read
 * back on the next start. Dates that have passed (a check-in before today, or the saved search past its expiry
 * date) read as the defaults: check-in today, check-out tomorrow. The picked keyword, destination and filter live in
 * memory only.
 */
public class AppConfigManager {
    private static final String PREFER = "app_search_config";
    private static final String KEY_CITY = "city";
    private static final String KEY_CHECK_IN = "check_in";
    private static final String KEY_CHECK_OUT = "check_out";
    private static final String KEY_EXPIRE = "expire_date";
    private static final String KEY_WW_MODE = "ww_mode";
    private static final String KEY_WORD_WIDE = "word_wide";
    private static final String KEY_FOREIGN = "foreign";
    private static final String KEY_INITIALIZED = "initialized";
    private static final String KEY_SOURCE = "source";

    private static AppConfigManager instance;

    private CityModel city;
    private long checkIn;
    private long checkOut;
    private long expireDate;
    private boolean wwMode;
    private boolean wordWide;
    private boolean foreign;
    private String source;
    private KeywordSearchItem searchItem;
    private KeywordSearchItem lastSearchItem;
    private boolean locationFinished;
    private boolean located;
    private boolean externalCity;
    private CityModel locationCity;
    private String locationCityName;
    private String locationAddress;
    private Object destination;
    private Object filterSelection;
    private boolean nearby;
    private String nearbyTitle;
    private final List<FilterChangeListener> filterChangeListeners = new ArrayList<>();

    /** Told by {@link #refresh()} that the city, the dates or the keyword changed. */
    public interface FilterChangeListener {
        void onFilterChange();
    }

    private AppConfigManager() {
        CityModel saved = PreferenceUtils.getObject(PREFER, KEY_CITY, CityModel.class);
        city = saved != null ? saved : new CityModel();
        checkIn = PreferenceUtils.getLong3(PREFER, KEY_CHECK_IN, 0);
        checkOut = PreferenceUtils.getLong3(PREFER, KEY_CHECK_OUT, 0);
        expireDate = PreferenceUtils.getLong3(PREFER, KEY_EXPIRE, 0);
        wwMode = PreferenceUtils.getBoolean3(PREFER, KEY_WW_MODE, false);
        wordWide = PreferenceUtils.getBoolean3(PREFER, KEY_WORD_WIDE, false);
        foreign = PreferenceUtils.getBoolean3(PREFER, KEY_FOREIGN, false);
        String s = PreferenceUtils.getString3(PREFER, KEY_SOURCE);
        source = s.length() == 0 ? null : s;
    }

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    /** Writes the city, dates and flags to the preferences. */
    public synchronized void save() {
        PreferenceUtils.putObject(PREFER, KEY_CITY, city);
        PreferenceUtils.putLong(PREFER, KEY_CHECK_IN, checkIn);
        PreferenceUtils.putLong(PREFER, KEY_CHECK_OUT, checkOut);
        PreferenceUtils.putLong(PREFER, KEY_EXPIRE, expireDate);
        PreferenceUtils.putBoolean(PREFER, KEY_WW_MODE, wwMode);
        PreferenceUtils.putBoolean(PREFER, KEY_WORD_WIDE, wordWide);
        PreferenceUtils.putBoolean(PREFER, KEY_FOREIGN, foreign);
        PreferenceUtils.putString3(PREFER, KEY_SOURCE, source == null ? "" : source);
    }

    public void commit() {
        save();
    }

    public void saveDates() {
        save();
    }

    /** Lets the shared manager go: the next {@link #getInstance()} reads the saved state afresh. */
    public void release() {
        synchronized (AppConfigManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    // ---- first start ----

    public boolean isInitialized() {
        return PreferenceUtils.getBoolean3(PREFER, KEY_INITIALIZED, false);
    }

    public void setInitialized(boolean initialized) {
        PreferenceUtils.putBoolean(PREFER, KEY_INITIALIZED, initialized);
    }

    /** After this date the saved stay dates read as the defaults; null: they never expire. */
    public synchronized void setExpireDate(Date date) {
        expireDate = date == null ? 0 : date.getTime();
        PreferenceUtils.putLong(PREFER, KEY_EXPIRE, expireDate);
    }

    // ---- dates ----

    private static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static Date dayAfter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public Date getDefaultCheckInDate() {
        return today();
    }

    public Date getDefaultCheckOutDate() {
        return dayAfter(today());
    }

    /** Whether the saved dates still hold: set, check-in not before today, check-out after it, not expired. */
    private boolean datesValid() {
        long now = System.currentTimeMillis();
        return checkIn > 0 && checkOut > checkIn && checkIn >= today().getTime() && (expireDate == 0 || now < expireDate);
    }

    public synchronized Date getCheckInDate() {
        return datesValid() ? new Date(checkIn) : getDefaultCheckInDate();
    }

    public synchronized Date getCheckOutDate() {
        return datesValid() ? new Date(checkOut) : getDefaultCheckOutDate();
    }

    public Date getStartDate() {
        return getCheckInDate();
    }

    public Date getEndDate() {
        return getCheckOutDate();
    }

    public synchronized void setCheckInDate(Date date) {
        checkIn = date == null ? 0 : date.getTime();
    }

    public synchronized void setCheckOutDate(Date date) {
        checkOut = date == null ? 0 : date.getTime();
    }

    // ---- city ----

    /** The city searched in; never null (an empty one until a city is set). */
    public synchronized CityModel getCity() {
        return city;
    }

    public CityModel getCityModel() {
        return getCity();
    }

    public CityModel getCurrentCity() {
        return getCity();
    }

    public int getCityId() {
        return getCity().id;
    }

    public String getCityName() {
        return getCity().name;
    }

    /** Sets the city; with save, writes the state at once. */
    public synchronized void setCity(CityModel city, boolean save) {
        this.city = city != null ? city : new CityModel();
        if (save) {
            save();
        }
    }

    public void setSelectedCity(CityModel city, boolean save) {
        setCity(city, save);
    }

    // ---- where the phone is ----

    public synchronized void setLocationCity(CityModel city) {
        locationCity = city;
    }

    public synchronized void setLocated(boolean located) {
        this.located = located;
    }

    /** Whether the user's position is known (the home search then looks nearby). */
    public synchronized boolean isLocated() {
        return located;
    }

    public synchronized void setLocationInfo(boolean located, String cityName, String address) {
        this.located = located;
        locationCityName = cityName;
        locationAddress = address;
    }

    /** Whether the located city is one abroad (it has an external id). */
    public synchronized void setExternalCity(boolean externalCity) {
        this.externalCity = externalCity;
    }

    // ---- home or abroad ----

    public boolean isWwMode() {
        return wwMode;
    }

    public void setWwMode(boolean wwMode) {
        this.wwMode = wwMode;
    }

    public boolean isOverseas() {
        return wwMode;
    }

    public boolean isWordWide() {
        return wordWide;
    }

    public void setWordWide(boolean wordWide) {
        this.wordWide = wordWide;
    }

    public boolean isForeign() {
        return foreign;
    }

    public void setForeign(boolean foreign) {
        this.foreign = foreign;
    }

    // ---- keyword, destination, filter (memory only) ----

    /** The keyword item picked, or null. */
    public synchronized KeywordSearchItem getKeywordSearchItem() {
        return searchItem;
    }

    public KeywordSearchItem getCurrentItem() {
        return getKeywordSearchItem();
    }

    public KeywordSearchItem getData() {
        return getKeywordSearchItem();
    }

    /** The keyword item picked before the current one was replaced or cleared, or null. */
    public synchronized KeywordSearchItem getLastKeywordItem() {
        return lastSearchItem;
    }

    public synchronized void setKeywordSearchItem(KeywordSearchItem item) {
        if (searchItem != null) {
            lastSearchItem = searchItem;
        }
        searchItem = item;
    }

    public void setSearchItem(KeywordSearchItem item) {
        setKeywordSearchItem(item);
    }

    /** The keyword's text, or null when none is picked. */
    public synchronized String getSearchKey() {
        return searchItem != null ? searchItem.value : null;
    }

    public String getKeyword() {
        return getSearchKey();
    }

    public String getSearchKeyword() {
        return getSearchKey();
    }

    public void setKeywordItem(KeywordSearchItem item) {
        setKeywordSearchItem(item);
    }

    public void setSelectedItem(KeywordSearchItem item) {
        setKeywordSearchItem(item);
    }

    /** Drops the picked keyword and destination; the city and the dates stay. */
    public synchronized void clear() {
        setKeywordSearchItem(null);
        destination = null;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getDestination() {
        return (T) destination;
    }

    public synchronized void setDestination(Object destination, boolean save) {
        this.destination = destination;
        if (save) {
            save();
        }
    }

    /** Nearby search picked in place of a city, with the title its result page shows. */
    public synchronized void setNearby(boolean nearby, String landingPageTitle) {
        this.nearby = nearby;
        this.nearbyTitle = landingPageTitle;
    }

    public synchronized void setFilterSelection(Object selection) {
        filterSelection = selection;
    }

    /** The unit type picked among the home filters (a filter whose value starts with 5); null without one. */
    public synchronized SearchUnitSelection getUnitTypeSelection() {
        return filterSelection instanceof SearchUnitSelection ? (SearchUnitSelection) filterSelection : null;
    }

    /** The location (and its city) is known, or failed: releases whoever waits for it. */
    public synchronized void notifyLocationFinished() {
        locationFinished = true;
        notifyAll();
    }

    public synchronized boolean isLocationFinished() {
        return locationFinished;
    }

    public synchronized void addFilterChangeListener(FilterChangeListener listener) {
        if (listener != null && !filterChangeListeners.contains(listener)) {
            filterChangeListeners.add(listener);
        }
    }

    public synchronized void removeFilterChangeListener(FilterChangeListener listener) {
        filterChangeListeners.remove(listener);
    }

    /** Tells the listeners that the search state changed, so they show it again. */
    public void refresh() {
        List<FilterChangeListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(filterChangeListeners);
        }
        for (FilterChangeListener listener : listeners) {
            listener.onFilterChange();
        }
    }

    // ---- tracking ----

    public void setSource(String source) {
        this.source = source;
    }

    /** For the statistics: the city searched in. */
    public int getTrackId() {
        return getCityId();
    }

    public int getTrackValue() {
        return getCityId();
    }

    /** For the statistics: whether the search is abroad. */
    public boolean getTrackingSource() {
        return wwMode;
    }

    public boolean getTrackTag() {
        return wwMode;
    }

    public boolean getSearchContext() {
        return wwMode;
    }

    public boolean getTrackParams() {
        return wwMode;
    }
}
