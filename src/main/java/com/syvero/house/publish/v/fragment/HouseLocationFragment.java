/*
 * Runs the location step of house posting, filling the HousePosition data with country, city,
 * address and map coordinates. loadData gets the user's qualification, from the AppInsntance cache
 * or from the presenter, and then checks config. applyQualificationPosition then sets default
 * countries and the countryUnknown, needCountrySelect and overseaFlag flags. onViewInit starts the
 * presenter and shows one of two lazily created, reused map controllers, BMapFragment or
 * GMapFragment. Map moves and address changes copy the map centre into data. After a save,
 * applyPosition updates the qualification flags, and onHouseLoaded writes the result to
 * PostHousePreference. A one-shot network location request and a 30-second locate timeout are
 * cleaned up in onDestroy.
 */
package com.syvero.house.publish.v.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvero.base.core.BaseFragment;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.m.engine.ModelService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.v.activity.HousePostStepActivity;
import com.syvero.house.publish.v.dialog.AreaSelectDialog;
import com.syvero.house.publish.v.holder.HouseLocationViewHolder;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.PostHousePreference;
import com.syvero.publishhouse.activity.HouseSupportingFacilityActivity;
import com.syvero.publishhouse.fragment.BMapFragment;
import com.syvero.publishhouse.fragment.GMapFragment;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

import java.util.List;

import unnamed.ActionTracker;
import unnamed.AreaItem;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.Coordinate;
import unnamed.Tracker;
import unnamed.GeoListener;
import unnamed.HouseLocationContract;
import unnamed.HouseLocationPresenter;
import unnamed.ListPicker;
import unnamed.LocationCallback;
import unnamed.LocationTracker;
import unnamed.LoadStatus;
import unnamed.MapController;
import unnamed.MapFragmentListener;
import unnamed.R;
import unnamed.PresenterFactory;
import unnamed.StringUtil;
import unnamed.TavernTracker;
import com.syvero.project.utils.TextUtil;
import unnamed.TrackEvent;
import unnamed.bm;
import unnamed.ci;

public class HouseLocationFragment extends BaseHousePostFragment<HouseLocationViewHolder, HousePosition> implements HouseLocationContract.View, MapFragmentListener, GeoListener {


    /**
     * MAX_VALUE means no network fix yet. These values are used as the map start point only when
     * data has no valid coordinates.
     */
    private double lastLatitude = Double.MAX_VALUE, lastLongitude = Double.MAX_VALUE;
    private AreaSelectDialog<AreaItem> countryDialog;
    /**
     * The controller now shown. lastMapFragment is the one shown before it, which
     * switchMapFragment passes aside before adding the new one.
     */
    private MapController mapFragment;
    private MapController lastMapFragment;
    private MapController bMapFragment;
    private MapController gMapFragment;

    /**
     * Set when the qualification's country is not 414, or when an unknown-country user selects a
     * country other than 414. It is passed to the next step and to the stored preferences.
     */
    private boolean overseaFlag;
    /**
     * 是否尚未选择过国家
     */
    private boolean countryUnknown, needCountrySelect;
    private HouseLocationContract.Presenter presenter;
    private UserQualificationModel qualification;
    /**
     * Taken from the intent extra IN_DATA_RESOURCE, default 1. The values 1 and 2 change the
     * default country and whether locating is allowed.
     */
    private int resourceType;
    private LocationManager locationManager;
    private LocationCallback locationListener;
    private TrackEvent trackingEvent;
    public static HouseLocationFragment newInstance() {
        return new HouseLocationFragment();
    }

    /**
     * Keeps a typed reference alongside the one the base class stores.
     */
    public void setPresenter(HouseLocationContract.Presenter presenter) {
        super.setPresenter(presenter);
        this.presenter=presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPresenter(new HouseLocationPresenter(this,PresenterFactory.create(this,HousePostService.class), PresenterFactory.create(this,ModelService.class)));

        setNavTitle(R.string.post_nav_item_location1);
        // May be null when no position was passed. In that case applyQualificationPosition creates
        // a new one.
        data = (HousePosition) getArguments().getSerializable("base_in_data");
        resourceType =getActivity().getIntent().getIntExtra("IN_DATA_RESOURCE",1);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Started here and ended and committed in navigateToNext.
        trackingEvent = Tracker.start(Tracker.getInstance(), "edithouselocation", "edit", "start");
        HouseSupportingFacilityActivity.setHouseResource(resourceType);
    }

    @Override
    protected void loadData() {
        qualification= AppInsntance.getInstance().getUserQualificationModel();
        // A cached model is used directly. Otherwise the presenter loads it and answers through
        // onQualificationResult.
        if (qualification==null){
            presenter.loadQualification();
        }else {
            checkConfigAndLoad();
        }
    }

    @Override
    public void onQualificationResult(UserQualificationModel model) {
        // A null result leaves qualification unchanged, and loading continues anyway.
        if (model!=null) {
            qualification=model;
            AppInsntance.getInstance().setUserQualificationModel(qualification);
        }
        checkConfigAndLoad();
    }

    private void checkConfigAndLoad(){
        ConfigContent configContent= FavoriteConfig.getConfig();
        // With cached config the position is applied at once. loadConfig is always called, with
        // true only when nothing is cached.
        if (configContent!=null){
            onQualificationLoaded();
        }
        presenter.loadConfig(configContent==null);
    }

    private void onQualificationLoaded(){
        applyQualificationPosition();
        setLoadStatus(LoadStatus.success);
        // The network location is requested only when the user has to pick a country.
        if (needCountrySelect){
            requestNetworkLocation();
        }
    }

    private void applyQualificationPosition(){

        // -1 stands for no qualification. It also matches a qualification whose country id is -1.
        int qualifyCountryId=qualification!=null?qualification.getCountryId():-1;

        // New data: an unknown country sets countryUnknown, then presets 414 for resource type 2
        // with sublet closed, or else requires a country pick. A non-414 country requires a pick
        // and sets oversea, and 414 is preset. For example, type 2, country -1 and sublet closed
        // gives country 414 with no picker.
        if (data==null){
            data=new HousePosition();
            data.setHouseResource(resourceType);
            if (qualifyCountryId==-1){
                countryUnknown=true;
                if (resourceType==2&&qualification!=null&&!qualification.isSubletAllOpen())
                    data.setCountryId(414);
                else{
                    needCountrySelect=true;
                }
            }else if (qualifyCountryId!=414){
                needCountrySelect=true;
                overseaFlag=true;
            }else
                data.setCountryId(414);
        }else {
            // Existing data keeps its country. A non-414 qualification only turns on the picker
            // and the oversea flag.
            if (qualification!=null&&qualifyCountryId!=414){
                needCountrySelect=true;
                overseaFlag=true;
            }
            houseUnitId=data.getHouseUnitId();
        }
        // A country still at 0 is filled with 414 when the qualification says 414.
        if (data.getCountryId()==0&&qualification!=null&&qualifyCountryId==414){
            data.setCountryId(414);
        }
        // The presenter and the base class get the same position object.
        presenter.setPosition(data);
        setHouseInfo(data);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        viewHolder=new HouseLocationViewHolder(this);
        return viewHolder.getRootView();
    }

    @Override
    protected void onViewInit() {
        super.onViewInit();
        // The presenter starts before updateNextButtonState reads its selected country.
        presenter.start();
        updateNextButtonState();
        // With firstInit true, isDomestic is true, so the first map shown is always BMapFragment.
        onLeave(true);
    }

    private void onLeave(boolean firstInit) {
        // Falls back to the last network fix, or to MAX_VALUE when there is none.
        double lat = lastLatitude, lon = lastLongitude;
        if (data.isPositionCoordinateRight()) {
            lat = data.getLatitude();
            lon = data.getLongitude();
        }
        // After the first init, a country other than 414 with the Google map enabled in
        // FavoriteConfig gives GMapFragment. Country 414, or the Google map disabled, gives
        // BMapFragment.
        boolean isDomestic = firstInit || data.getCountryId() == 414 || !FavoriteConfig.isGoogleMapEnabled();
        if (isDomestic) {
            showBaiduMap(lat, lon);
        } else {
            showGoogleMap(lat, lon);
        }
    }

    private void showGoogleMap(double lat, double lon) {
        if (gMapFragment == null) {
            gMapFragment = GMapFragment.newInstance(this, lat, lon);
        }
        // Switches only when the current controller is of the other kind. The move runs in every
        // case.
        if (mapFragment == null || !(mapFragment instanceof GMapFragment)) {
            mapFragment = gMapFragment;
            switchMapFragment();
        }
        mapFragment.moveTo(lat, lon);
    }

    private void showBaiduMap(double lat, double lon) {
        if (bMapFragment == null) {
            bMapFragment = BMapFragment.newInstance(this, lat, lon);
        }
        if (mapFragment == null || !(mapFragment instanceof BMapFragment)) {
            mapFragment = bMapFragment;
            switchMapFragment();
        }
        mapFragment.moveTo(lat, lon);
    }

    private void switchMapFragment() {
        // The previous controller's fragment is passed to ft.b if it is added. The new one goes to
        // ft.c if it is added, or else to ft.a with map_content, and then ft.a() is called.
        ci ft = getChildFragmentManager().a();
        if (lastMapFragment != null) {
            BaseFragment f = lastMapFragment.getFragment();
            if (f.isAdded()) {
                ft.b(f);
            }
        }
        BaseFragment f = mapFragment.getFragment();
        if (f.isAdded()) {
            ft.c(f);
        } else {
            ft.a(R.id.map_content, f);
        }
        ft.a();
        lastMapFragment = mapFragment;
        // Records the active map's coordinate system type in data alongside the coordinates it
        // supplies.
        data.setGeoCoordSysType(mapFragment.getCoordSysType());
    }

    private void updateNextButtonState() {
        // Every recompute cancels a pending locate timeout.
        removeTask(positionTimeoutTask);
        AreaItem selectedCountry = presenter.getSelectedCountry();
        if (selectedCountry == null) {
            viewHolder.setLocateEnabled(false);
        } else if (selectedCountry.rent == 0 && resourceType == 1 && selectedCountry.id == 414 && isGpsEnabled()) {
            viewHolder.setLocateEnabled(true);
        } else if (selectedCountry.rent == 1 && selectedCountry.id == 414 && isGpsEnabled()) {
            viewHolder.setLocateEnabled(true);
        } else {
            viewHolder.setLocateEnabled(false);
        }
    }

    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onAreaChanged() {
        ((HouseLocationViewHolder) viewHolder).bindPosition(data);
        updateNextButtonState();
        // A country or area change can switch the map kind. An address change only re-reads the
        // centre.
        onLeave(false);
    }

    @Override
    public void onAddressChanged() {
        ((HouseLocationViewHolder) viewHolder).bindPosition(data);
        updateNextButtonState();
        updateCoordinate();
    }

    @Override
    public void updateCoordinate() {
        // mapFragment is set by onViewInit, so this must run after it.
        Coordinate coordinate = mapFragment.getCenter();
        data.setLatitude(coordinate.latitude);
        data.setLongitude(coordinate.longitude);
    }

    public void showCountryPicker(){
        if (needCountrySelect) {
            if (countryDialog == null) {
                // Countries are loaded with false only when the country is unknown and the
                // qualification is missing or not oversea 1.
                boolean unknownOversea = countryUnknown && (qualification == null || qualification.getIsOversea() != 1);
                presenter.loadCountries(!unknownOversea);
            } else {
                // The dialog is built once and then reused on later taps.
                countryDialog.show(getActivity().getSupportFragmentManager(), "country");
            }
        }
    }

    public void requestAreas(){
       presenter.loadCities(resourceType, data.getCountryId());
    }

    @Override
    public void showCountryDialog(List<AreaItem> available, List<AreaItem> all) {
        if (available==null){
            // A null available list means countries are not loaded yet, so a retry message is
            // shown instead of the dialog.
            showToast("正在加载，请稍后重试");
        }else {
            if (countryDialog==null) {
                countryDialog=new AreaSelectDialog<>();
                countryDialog.setItems(available);
                countryDialog.setAllItems(all);

                if (data!=null){
                    // The country id is matched as a string against each item's getId, so for
                    // example 414 becomes "414".
                    String content= data.getCountryId()+"";
                    AreaItem code=null;
                    if (TextUtil.isNotEmpty(content)){
                        for (AreaItem c:all){
                            if (c.getId().equals(content)){
                                code=c;
                                break;
                            }
                        }
                    }
                    // If nothing matches, a placeholder item carrying only the id supplies the
                    // current code.
                    if (code==null){
                        code=new AreaItem();
                        code.id= data.getCountryId();
                    }
                    countryDialog.setCurrentArea(code.code());
                }

                countryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Closing the dialog while the country id is still 0 or less shows a
                        // warning.
                        if (data.getCountryId()<=0)
                            showWarning("请选择国家");
                    }
                });

                countryDialog.setOnAreaSelectListener(new AreaSelectDialog.AreaSelectListener<AreaItem>() {
                    @Override
                    public void onAreaSelected(AreaItem item) {
                        if (item != null) {
                            updateNextButtonState();
                            presenter.selectCountry(item);
                            // The oversea flag follows the selection only while the country is
                            // unknown. For example, picking 414 stores isOversea 0.
                            if (countryUnknown) {
                                overseaFlag = item.id != 414;
                                data.setIsOversea(overseaFlag ? 1 : 0);
                            }
                        }
                    }
                });
            }
            countryDialog.show(getActivity().getSupportFragmentManager(), "country");
        }
    }

    @Override
    public void showCityPicker(List<AreaItem> items) {
        ListPicker.create(getString(R.string.post_house_city), items, null, new ListPicker.Callback<AreaItem>() {
            @Override
            public void onSelected(List<AreaItem> selections) {
                presenter.selectCities(selections,true);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                // Closing the picker without a city id above 0 shows a warning.
                if (data.getCityId()<=0)
                    showWarning("请选择城市");
            }
        }).show(getActivity().getFragmentManager());
    }

    /**
     * Runs after a save; it updates qualification and the cached app model only when the
     * qualification was loaded.
     */
    private void applyPosition(HousePosition position) {
        // The first save after an unknown country clears that state. The picker then stays enabled
        // only if the chosen country made the user oversea.
        if (countryUnknown) {
            countryUnknown = false;
            needCountrySelect = overseaFlag;
            if (qualification != null) {
                qualification.setIsOversea(overseaFlag ? 1 : 0);
                AppInsntance.getInstance().getUserQualificationModel().setIsOversea(overseaFlag ? 1 : 0);
            }
        }

        // The committed flag is set once. Event 55 is tracked only on that first save.
        if (qualification != null && !qualification.isCommittedUnit()) {
            ActionTracker.track(55);
            qualification.setCommittedUnit(true);
            AppInsntance.getInstance().getUserQualificationModel().setCommittedUnit(true);
        }

        data = position;
        // onHouseLoaded then writes the result to the preferences through saveHouseResult.
        onHouseLoaded(position);
    }

    @Override
    public void onHouseInfoSaved(BaseHouseInfo info) {
        super.onHouseInfoSaved(info);
        // Passes the fragment's current data, not info.
        applyPosition(data);
    }

    @Override
    protected void onSaveSucceeded() {
        // The next step gets the unit id, resource type and oversea flag.
        HousePostStepActivity.launchWithUnitId(this, houseUnitId, resourceType, overseaFlag);
    }

    @Override
    protected void navigateToNext() {
        // Ends and commits the event started in onCreate before the base class moves on.
        Tracker.end(trackingEvent);
        Tracker.commit(trackingEvent);
        super.navigateToNext();
    }

    @Override
    protected void onHouseLoaded(BaseHouseInfo houseInfo) {
        super.onHouseLoaded(houseInfo);
        saveHouseResult();
    }

    private void saveHouseResult() {
        // On the applyPosition path countryUnknown has already been cleared, so there only the
        // preference write runs.
        if (countryUnknown) {
            AppInsntance.getInstance().setOversea(overseaFlag);
            reportTavern(data);
        }
        PostHousePreference.setHouseResult(overseaFlag, countryUnknown, data.getTavernGuid(), data.getCountryId());
    }

    private void reportTavern(HousePosition position) {
        // A report is sent only when both guids are non-empty.
        if (position != null && StringUtil.isNotEmpty(position.getTavernGuid()) && StringUtil.isNotEmpty(position.getGroupGlobalGuid())) {
            TavernTracker.report("", position.getTavernGuid(), "", position.getGroupGlobalGuid());
        }
    }

    @Override
    public void showSuggestions(List<MapSuggestion> suggestions) {
        ((HouseLocationViewHolder)viewHolder).showSuggestions(suggestions);
    }

    @Override
    public void onMapMoved() {
        updateCoordinate();
    }

    private void requestNetworkLocation() {
        // Continues only when bm.a returns 0 for either the fine or the coarse location permission
        // string.
        if (bm.a((Context) context, "android.permission.ACCESS_FINE_LOCATION") == 0
                || bm.a((Context) context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            LocationProvider provider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
            if (provider != null) {
                try {
                    locationListener = new LocationCallback() {
                        @Override
                        public void onLocationChanged(Location location) {
                            // The first fix is stored, then the listener removes itself, so each
                            // request leads to one reverse geocode.
                            lastLatitude = location.getLatitude();
                            lastLongitude = location.getLongitude();
                            locationManager.removeUpdates(this);
                            presenter.reverseGeocode(lastLatitude, lastLongitude);
                        }
                    };
                    // minTime and minDistance of 0 ask for the first update as soon as possible.
                    locationManager.requestLocationUpdates(provider.getName(), 0, 0, locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void updateAddress(String address){
        // A search needs a selected city, a non-empty address and a map.
        if (presenter.getSelectedCity()!=null&& TextUtil.isNotEmpty(address)&& mapFragment!=null) {
            mapFragment.searchAddress(presenter.getSelectedCity().getName(), address);
        }
    }

    public void moveMapTo(Coordinate coordinate){
        if (mapFragment!=null)
            mapFragment.moveTo(coordinate.latitude, coordinate.longitude);
    }

    private Runnable positionTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs 30 × 1000 = 30000 ms after a locate starts, unless updateNextButtonState, a
            // reverse geocode or onDestroy cancels it.
            Toast.makeText(context, getString(R.string.post_house_target_my_position_fail), Toast.LENGTH_LONG).show();
            viewHolder.setTargetLoading(false);
            bMapFragment.setLocating(false);
        }
    };

    public void startLocating(){
        LocationTracker.trackLocate(this);
        // The locate and its timeout start only when setTargetLoading(true) returns true.
        if (viewHolder.setTargetLoading(true)) {
            mapFragment.startLocate();
            postTask(positionTimeoutTask, 30*DateUtils.SECOND_IN_MILLIS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener in case no fix ever arrived.
        if (locationManager!=null&&locationListener!=null)
            locationManager.removeUpdates(locationListener);
        removeTask(positionTimeoutTask);
    }

    @Override
    public void onReverseGeocoded(ReverseGeoResponse result) {
        // Any result, including null, cancels the timeout and stops the loading state.
        removeTask(positionTimeoutTask);
        viewHolder.setTargetLoading(false);
        if (result == null) {
            Toast.makeText(context, getString(R.string.post_house_target_my_position_fail), Toast.LENGTH_LONG).show();
        } else {
            presenter.applyReverseGeo(result);
        }
    }
}
