/*
 * Runs the location step of a house-posting flow: it builds or loads a HousePosition, hosts a map
 * child fragment, and passes location query results between the presenter, the map and the view
 * holder. onCreate wires the presenter and starts loading; loadQualification and setQualification
 * lead to checkConfig, which initialises the position once config exists before asking the
 * presenter to refresh. After the success view is built, locateCurrent shows the map at the saved
 * coordinate or at the last network fix. Before a save the map centre is copied into the model and
 * a confirmation dialog may gate the save; after a save, saveResult records the outcome in
 * preferences. Every method first hands its call to the static $flashChange hook when that is set,
 * and then returns without running its own body.
 */
package com.syvero.house.publish.post.v.fragment;

import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseFragment;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.holder.HouseLocationViewHolder;
import com.syvero.mapsdk.mapapi.model.TjLatLng;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.PostHousePreference;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.fragment.HouseLocationMapFragment;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.QueryLocationResponse;

import unnamed.R;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.LocationContract;
import app.listener.LocationAdapter;
import unnamed.LocationPresenter;
import app.state.StoreCache;
import unnamed.EventBusHelper;
import unnamed.OnLocationSelectedListener;
import unnamed.PublishTracker;
import unnamed.PresenterFactory;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.Tracker;
import unnamed.TrackEvent;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

/**
 * <p>
 * 房屋定位界面
 * </p>
 *
 */
public class HouseLocationFragment
        extends
        BaseHousePostFragment<HouseLocationViewHolder, HousePosition>
        implements
        LocationContract.View,
        OnLocationSelectedListener {
    /**
     * When this is non-null, every method in the class passes its call and arguments to it with a
     * descriptor string and skips its own body; being static, one value applies to all instances.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8491244109267564755L;

    /**
     * No arguments are attached here, but onCreate calls getArguments().getSerializable, so
     * callers must set a Bundle before the fragment is created.
     */
    public static HouseLocationFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseLocationFragment) change._access$dispatch("s.()Lcom/syvero/house/publish/post/v/fragment/HouseLocationFragment;");
        }
        return new HouseLocationFragment();
    }

    @Override
    public void onZoomChanged(int zoomLevel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(zoomLevel));
            return;
        }
        // The level is kept so that switchMapFragment can reapply it to a map attached later, and
        // it is pushed to the current map as its radius right away.
        this.zoomLevel = zoomLevel;
        if (mapFragment != null) {
            mapFragment.setMapRadius(this.zoomLevel);
        }
    }

    private LocationContract.Presenter presenter;
    private HouseLocationMapFragment mapFragment;

    /**
     * The map last attached by switchMapFragment; it is hidden, not removed, when another map is
     * shown.
     */
    private HouseLocationMapFragment previousMapFragment;
    /**
     * Created once, on the first showMapAt call, with that call's coordinate and isNewPosition;
     * later calls reuse it and reach it only through locate.
     */
    private HouseLocationMapFragment bMapFragment;
    private String navTitle;
    /**
     * True when initPosition had to create the model; applyPosition clears it, and saveResult uses
     * it to decide whether to store the oversea state and post event 55.
     */
    private boolean isNewPosition;
    /**
     * Set by initPosition for a qualification country other than 414; onContentLoaded then starts
     * network location updates.
     */
    private boolean shouldLocate;
    private boolean isOversea;
    /**
     * Radius passed to the map; it starts at 200 until onZoomChanged reports a level.
     */
    private int zoomLevel = 200;
    //Edit脏跟踪
    private TrackEvent editTracker;
    private String cityName;
    /**
     * While true on a draft house, onQueryResult applies a result directly instead of comparing it
     * with the model; every onQueryResult call clears it.
     */
    private boolean pendingAddressQuery;
    private UserQualificationModel qualification;
    private LocationManager locationManager;
    private LocationAdapter locationListener;
    /**
     * Double.MAX_VALUE until the first network fix reaches the listener; locateCurrent falls back
     * to these values when the model's coordinate is not usable.
     */
    private double gpsLatitude = Double.MAX_VALUE;
    private double gpsLongitude = Double.MAX_VALUE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // With ADJUST_PAN the window is panned above the soft keyboard instead of being resized.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setPresenter(new LocationPresenter(this, PresenterFactory.get(this, HousePostService.class), PresenterFactory.get(this, ModelService.class)));
        setTitle(getString(R.string.post_nav_item_location1));
        navTitle = getString(R.string.post_nav_item_location1);
        // The incoming position may be null; initPosition then creates a fresh one.
        mModelSuccess = (HousePosition) getArguments().getSerializable("base_in_data");
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // The tracking event started here is ended and committed in onBackPressedInner.
        editTracker = Tracker.start(Tracker.getInstance(), "edithouselocation", "edit", "start");
        // Must come after setPresenter above, since the presenter field is null until then.
        presenter.loadContent();
    }

    @Override
    public void loadQualification() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // A qualification cached in the app singleton is used directly; only when none is cached
        // is the presenter asked to request one.
        qualification = AppInsntance.getInstance().getUserQualificationModel();
        if (qualification == null) {
            presenter.requestQualification();
        } else {
            checkConfig();
        }
    }

    @Override
    public void setQualification(UserQualificationModel userQualificationModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/modle/UserQualificationModel;)V", this, userQualificationModel);
            return;
        }
        // A null model keeps any earlier qualification, and checkConfig still runs, so the page is
        // not left waiting.
        if (userQualificationModel != null) {
            qualification = userQualificationModel;
            AppInsntance.getInstance().setUserQualificationModel(qualification);
        }
        checkConfig();
    }

    private void checkConfig() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("u.()V", this);
            return;
        }
        // With config present the content is initialised at once; refreshWith is called either
        // way, with true only when config is missing.
        ConfigContent config = FavoriteConfig.getConfig();
        if (config != null) {
            onContentLoaded();
        }
        presenter.refreshWith(config == null);
    }

    private void onContentLoaded() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("v.()V", this);
            return;
        }
        // initPosition must run first, because it is what sets shouldLocate.
        initPosition();
        setPageStatus(NetEnumPageStatus.success);
        if (shouldLocate) {
            startLocationUpdates();
        }
    }

    private void initPosition() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("S.()V", this);
            return;
        }
        updateTitle();
        // A missing qualification is treated as country -1, the same as an unset country.
        int countryId = qualification == null ? -1 : qualification.getCountryId();
        // For a new position: country -1 (no qualification) or 414 stores 414 in the model; any
        // other country, for example 86, leaves the model's country at its default and turns on
        // shouldLocate and isOversea.
        if (mModelSuccess == null) {
            isNewPosition = true;
            mModelSuccess = new HousePosition();
            mModelSuccess.setHouseResource(1);
            // Registers the new model in the activity's shared currentInfo, so later steps work on
            // the same object.
            HousePostStepActivity.currentInfo.setHousePositionVo(mModelSuccess);
            if (countryId == -1) {
                mModelSuccess.setCountryId(414);
            } else {
                if (countryId != 414) {
                    shouldLocate = true;
                    isOversea = true;
                } else {
                    mModelSuccess.setCountryId(414);
                }
            }
        } else {
            // For an existing position the oversea branch needs a real qualification; with none,
            // countryId is -1 and nothing is switched on.
            if (qualification != null) {
                if (countryId != 414) {
                    shouldLocate = true;
                    isOversea = true;
                }
            }

            // Keeps the unit id that jumpNext passes to the next step.
            mHouseUnitID = mModelSuccess.getHouseUnitId();
        }
        // Backfills a missing country (0) only when the qualification's country is 414; otherwise
        // the model keeps 0.
        if (mModelSuccess.getCountryId() == 0) {
            if (qualification != null) {
                if (countryId == 414) {
                    mModelSuccess.setCountryId(414);
                }
            }
        }
        presenter.setPosition(mModelSuccess);
        setSuccessContent(mModelSuccess);
    }

    private void updateTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("T.()V", this);
            return;
        }
        // Draft houses show step 1 of 8 when the qualification step is hidden, and step 1 of 9
        // otherwise.
        if (mDraftHouse) {
            if (HouseListFragment.hideQualification) {
                setTitle(navTitle + "(1/8)");
            } else {
                setTitle(navTitle + "(1/9)");
            }
        } else {
            setTitle(navTitle);
        }
    }

    public void setPresenter(LocationContract.Presenter aPresenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcir$a;)V", this, aPresenter);
            return;
        }
        super.setPresenter(aPresenter);
        // A typed reference is kept beside the base class's copy, since this class calls
        // LocationContract methods on it.
        this.presenter = aPresenter;
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("b.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The holder goes into the base field mHolderSuccess, which onStepEnter,
        // beforeSaveHouseInfo, onBack and isValid all rely on.
        mHolderSuccess = new HouseLocationViewHolder(this);
        return mHolderSuccess.getContentView();
    }

    @Override
    public void onSuccessHolderCreated() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k_.()V", this);
            return;
        }
        super.onSuccessHolderCreated();
        presenter.refresh();
        // Moves the map to the saved or last known coordinate once the view exists.
        locateCurrent(true);
        if (mModelSuccess.showMapMarkedWords) {
            mHolderSuccess.onResume();
        }
    }

    /**
     * 当前定位，加载地图
     */
    private void locateCurrent(boolean moveToLocation) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(moveToLocation));
            return;
        }
        // Example: a model whose coordinate is not right and no network fix yet pass
        // Double.MAX_VALUE for both values; the moveToLocation argument does not affect which
        // point is chosen.
        double moveLatitude = gpsLatitude;
        double moveLongitude = gpsLongitude;
        if (mModelSuccess.isPositionCoordinateRight()) {
            moveLatitude = mModelSuccess.getLatitude();
            moveLongitude = mModelSuccess.getLongitude();
        }
        showMapAt(moveLatitude, moveLongitude);
    }

    private void showMapAt(double latitude, double longitude) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(DD)V", this, new Double(latitude), new Double(longitude));
            return;
        }
        // The coordinate given here is used only when the shared map is first created.
        if (bMapFragment == null) {
            bMapFragment = HouseLocationMapFragment.newInstance(null, latitude, longitude, isNewPosition);
        }

        // On the first call mapFragment is null, so the shared map becomes current and is
        // attached; later calls only relocate it.
        if (mapFragment == null || !(mapFragment instanceof HouseLocationMapFragment)) {
            mapFragment = bMapFragment;
            switchMapFragment();
        }
        mapFragment.locate(latitude, longitude, false);
        // When the address may not change, all map gestures are turned off so the pin cannot be
        // dragged.
        if (!mModelSuccess.allowChangeAddress) {
            mapFragment.setMapAllGesturesEnabled(false);
        }
    }

    @Override
    public void doSomethingBeforeSaveOrUpdate(final Runnable callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Runnable;)V", this, callback);
            return;
        }
        // The confirmation appears only while the city or the address is still editable; otherwise
        // the save callback runs at once.
        boolean mayShow = mModelSuccess.isAllowChange() || mModelSuccess.allowChangeAddress;
        if (mayShow) {
            String text = mModelSuccess.getAddress();
            String address = mModelSuccess.getResidentialQuarterName();
            // When the address equals the quarter name the save stops with a toast, and neither
            // the dialog nor the callback runs.
            if (StringUtils.isNotEmpty(address) && address.equals(text)) {
                showPresenterToast("补充说明与地址重复");
                return;
            }
            // The message also names the city when isAllowChange is true; only the confirm button
            // runs callback, so the cancel button drops the save.
            ConfirmDialog dialog = ConfirmDialog.newInstance(
                    mModelSuccess.isAllowChange() ? "房源所属城市、地址、地图坐标审核通过后不可修改" : "房源地址、地图坐标审核通过后不可修改",
                    "请确认信息准确无误",
                    "确认",
                    new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 2296189039777185899L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            // The enter and exit instrumentation calls bracket the handler's body.
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            // Reports click id "1" before letting the save continue.
                            PublishTracker.trackClick(HouseLocationFragment.this, "1", "确认");
                            callback.run();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    },
                    "再想想",
                    new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 2633391296897731404L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            // Reports click id "2"; callback is not run.
                            PublishTracker.trackClick(HouseLocationFragment.this, "2", "再想想");
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }
            );
            dialog.show(getActivity().getSupportFragmentManager());
        } else {
            callback.run();
        }
    }

    private void switchMapFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("U.()V", this);
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The previous map is hidden rather than removed, so switching back shows the same
        // instance with its state.
        if (previousMapFragment != null) {
            BaseFragment preFragment = previousMapFragment.getFragment();
            if (preFragment.isAdded()) {
                transaction.hide(preFragment);
            }
        }
        BaseFragment fragment = mapFragment.getFragment();
        // A fragment already added is only shown; adding it again would attach it twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.map_content, fragment);
        }
        transaction.commit();
        // After commit the new map becomes the previous one, receives the stored radius, and its
        // map type is written into the model as the coordinate system.
        previousMapFragment = mapFragment;
        mapFragment.setMapRadius(zoomLevel);
        mModelSuccess.setGeoCoordSysType(mapFragment.getMapType());
    }

    public void onStepEnter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("z_.()V", this);
            return;
        }
        // Refreshes the holder from the model, then recentres the map on entry to the step.
        mHolderSuccess.setData(mModelSuccess);
        locateCurrent(false);
    }

    @Override
    public void beforeSaveHouseInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        super.beforeSaveHouseInfo();
        mHolderSuccess.setData(mModelSuccess);
        // Runs after the holder update, so the saved latitude and longitude are the map's current
        // centre.
        syncPositionFromMap();
    }

    public void syncPositionFromMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("A_.()V", this);
            return;
        }
        // Needs showMapAt to have run first, since mapFragment is only assigned there.
        TjLatLng pos = mapFragment.getLatLng();
        mModelSuccess.setLatitude(pos.latitude);
        mModelSuccess.setLongitude(pos.longitude);
    }


    private void applyPosition(HousePosition position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/HousePosition;)V", this, position);
            return;
        }
        // On the first applied position the new-position flag is cleared, shouldLocate follows
        // isOversea, and the oversea value (1 or 0) is copied to both the local and the cached
        // qualification.
        if (isNewPosition) {
            isNewPosition = false;
            shouldLocate = isOversea;//如果是海外房，需要重新定位；不然不需要做此次定位。
            int isOverseaInt = isOversea ? 1 : 0;
            if (qualification != null) {
                qualification.isOversea = isOverseaInt;
                AppInsntance.getInstance().getUserQualificationModel().isOversea = isOverseaInt;
            }
        }
        // Posts event 55 only on the change from not committed to committed, so repeated calls do
        // not post again.
        if (qualification != null && !qualification.isCommittedUnit()) {
            EventBusHelper.post(55);
            qualification.setCommittedUnit(true);
            AppInsntance.getInstance().getUserQualificationModel().setCommittedUnit(true);
        }
        // A null position keeps the current model.
        if (position != null) {
            mModelSuccess = position;
        }
    }

    @Override
    public void setModelWhenEnter(BaseHouseInfo result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, result);
            return;
        }
        super.setModelWhenEnter(result);
        if (result != null) {
            // Receives the current mModelSuccess, read after the base class has handled result.
            applyPosition(mModelSuccess);
        }
    }

    @Override
    public boolean onSaveHouseInfoCheckedError(BaseHouseInfo data) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("c.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)Z", this, data)).booleanValue();
        }
        try {
            // Prefers the quarter name over the doorplate as search text. Returns true when a
            // query was sent, false when both are empty or data is not a HousePosition; for
            // example, an empty quarter name and doorplate "12" queries "12" and returns true.
            HousePosition pos = (HousePosition) data;
            if (StringUtils.isNotEmpty(pos.getResidentialQuarterName())) {
                presenter.queryAddress(pos.getResidentialQuarterName());
            } else if (StringUtils.isNotEmpty(pos.getDoorplate())) {
                presenter.queryAddress(pos.getDoorplate());
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    
    @Override 
    public void jumpNext() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n.()V", this);
            return;
        }
        // Uses the unit id captured in initPosition; for a newly created position it is whatever
        // the base class holds.
        HousePostStepActivity.startDetailsStepByUnit(this, mHouseUnitID);
    }

    @Override 
    public void onBackPressedInner(View backV) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("o.()V", this);
            return;
        }
        // Ends and commits the edit tracking started in onCreate before the base class handles the
        // back press.
        Tracker.end(editTracker);
        Tracker.commit(editTracker);
        super.onBackPressedInner(backV);
    }

    @Override
    public void onSaveOrUpdateSuccess(BaseHouseInfo data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, data);
            return;
        }
        super.onSaveOrUpdateSuccess(data);
        saveResult();
    }
    
    private void saveResult() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("V.()V", this);
            return;
        }
        // isNewPosition is still true here only if applyPosition has not run since initPosition
        // created the model.
        if (isNewPosition) {
            AppInsntance.getInstance().setOversea(isOversea);
            reportTavern(mModelSuccess);
            EventBusHelper.post(55);
        }

        // Written after every successful save, whether the position is new or not.
        PostHousePreference.setHouseResult(isOversea, isNewPosition, mModelSuccess.getTavernGuid(), mModelSuccess.getCountryId());
    }

    private void reportTavern(HousePosition housePosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/publishhouse/model/response/HousePosition;)V", this, housePosition);
            return;
        }
        // Both guids must be non-empty; otherwise nothing is stored.
        if (housePosition != null && StringUtils2.isNotEmpty(housePosition.getTavernGuid()) && StringUtils2.isNotEmpty(housePosition.getGroupGlobalGuid())) {
            StoreCache.saveStore("", housePosition.getTavernGuid(), "", housePosition.getGroupGlobalGuid());
        }
    }

    public void onBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        mHolderSuccess.hideAddressPanelOnBack();
    }

    //region 定位

    private void startLocationUpdates() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("W.()V", this);
            return;
        }
        // 没有定位权限时不定位
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        //注册监听函数
        LocationProvider provider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        if (provider != null) {
            try {
                locationListener = new LocationAdapter() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -296743870648564242L;

                    @Override
                    public void onLocationChanged(Location location) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onLocationChanged.(Landroid/location/Location;)V", this, location);
                            return;
                        }
                        gpsLatitude = location.getLatitude();
                        gpsLongitude = location.getLongitude();
                        // The listener removes itself after the first fix, so this is a one-shot
                        // read.
                        locationManager.removeUpdates(this);//移除locationListner监听器
                    }
                };
                // Zero time and zero distance ask for updates as often as the provider gives them;
                // the listener is kept in a field so onDestroy can unregister it.
                locationManager.requestLocationUpdates(provider.getName(), 0, 0, locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //endregion

    /**
     * 地址选择
     */
    public void chooseAddress() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("t.()V", this);
            return;
        }
        // A city id of 0 means no city is chosen, and the method stops with a toast.
        if (mModelSuccess.getCityId() == 0) {
            ToastUtils.show(mContext, "请选择您的房屋所在地");
            return;
        }
        if (mModelSuccess.allowChangeAddress) {
            PublishTracker.trackClick(this, "3", "房屋地址");
            // Falls back to the shared map's city when onQueryResult has not supplied one.
            if (StringUtils2.isEmpty(cityName)) {
                cityName = bMapFragment.getCity();
            }
            if (cityName != null) {
                String keyword = cityName;
            }
        } else {
            showPresenterToast("已审核通过，不可修改");
        }
    }

    /**
     * 点击地址后的返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4096 with RESULT_OK is handled; with no extras the address is updated
        // to "" and nothing else happens.
        if (requestCode == 4096 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String address = bundle == null ? "" : bundle.getString("result_bundle_address");
            mHolderSuccess.updateAddress(address);

            if (bundle != null) {
                String uid = bundle.getString("result_bundle_uid");
                mHolderSuccess.saveUid(uid);
                final TjLatLng latLng = (TjLatLng) bundle.getSerializable("result_bundle");

                // 延迟后再移动地图
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 1869200055070026308L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        // The map's initial point is reset before locate moves the view, so both
                        // hold the picked coordinate.
                        if (mapFragment != null) {
                            mapFragment.refreshInitPoint(latLng.latitude, latLng.longitude);
                            mapFragment.locate(latLng.latitude, latLng.longitude, false);

                        }
                    }
                }, 800);
            }
        }
    }

    @Override
    public void onDestroy() {     //页面结束时停止监听
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Updates are removed only when a listener was actually registered.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void onMapResult(Object tag, QueryLocationResponse result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;Lcom/syvero/publishhouse/model/response/QueryLocationResponse;)V", this, tag, result);
            return;
        }
        // Only "TAG_MOVE" results are handled. With a result and an editable address the presenter
        // decides; otherwise the address panel closes and a non-null result goes straight to the
        // map.
        if ("TAG_MOVE".equals(tag)) {
            if (result != null && mModelSuccess.allowChangeAddress) {
                presenter.onMapResult(tag, result);
            } else {
                mHolderSuccess.hideAddressPanelOnBack();
                if (result != null) {
                    mapFragment.applyLocation(result);
                }
            }
        }
    }

    @Override
    public void onQueryResult(QueryLocationResponse result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/publishhouse/model/response/QueryLocationResponse;)V", this, result);
            return;
        }
        // A null result, or a pending query on a draft, is applied directly; otherwise province,
        // city and district ids are compared, then the street plus number.
        boolean forced = result == null || (mDraftHouse && pendingAddressQuery);
        if (forced) {
            applyLocation(result);
        } else {
            // This local shadows the field and only decides between showing the result and
            // applying it.
            boolean isNewPosition = false;
            isNewPosition |= mModelSuccess.getProvinceId() != result.provinceId;
            isNewPosition |= mModelSuccess.getCityId() != result.cityRegionId;
            isNewPosition |= mModelSuccess.getLevel2AreaId() != result.districtRegionId;
            if (!isNewPosition) {
                // Example: equal ids, quarter name "Main St", result street "Main St" and number
                // "5" give "Main St5", which differs, so the holder shows the queried address.
                isNewPosition |= !StringUtils.isSame(mModelSuccess.getResidentialQuarterName(), result.street + (TextUtils.isEmpty(result.streetNumber) ? "" : result.streetNumber));
            }
            if (isNewPosition) {
                String address = result.addressStr;
                mHolderSuccess.onLocationQueried(result, address);
            } else {
                applyLocation(result);
            }
        }
        // A null result clears the city name, so chooseAddress falls back to the map's city.
        cityName = result == null ? "" : result.city;
        pendingAddressQuery = false;
    }

    /**
     * 成功拿到查询结果以后，刷新地图中心
     */
    public void refreshMapCenter(QueryLocationResponse result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/publishhouse/model/response/QueryLocationResponse;)V", this, result);
            return;
        }
        // The result only gates the call; the initial point is set to the map's current centre,
        // not to the result's coordinate.
        if (result != null) {
            TjLatLng currentLatLng = mapFragment.getLatLng();
            mapFragment.refreshInitPoint(currentLatLng.latitude, currentLatLng.longitude);
        }
    }

    @Override
    public void applyLocation(QueryLocationResponse result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/model/response/QueryLocationResponse;)V", this, result);
            return;
        }
        // Moves the map to the result and closes the address panel.
        mapFragment.applyLocation(result);
        mHolderSuccess.hideAddressPanelOnBack();
    }

    /**
     * 位置信息是否有效
     */
    public boolean isValid() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("f.()Z", this)).booleanValue();
        }
        // Validity is decided entirely by the view holder.
        return mHolderSuccess.isValid();
    }

    public void onLeave() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("B_.()V", this);
            return;
        }
    }

    public void onEnter() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
    }


}
