package com.syvero.publishhouse.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseFragment;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.v.activity.HousePostStepActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.PostHousePreference;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.fragment.BMapFragment;
import com.syvero.publishhouse.fragment.GMapFragment;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;
import com.syvero.publishhouse.model.response.RefreshUnitPositionResponse;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.R;
import unnamed.HouseInfo;
import com.syvero.project.config.HostConfig2;
import unnamed.TrackingHelper;
import unnamed.ActionTracker;
import unnamed.PickerDialog;
import unnamed.PickerDialogs;
import unnamed.PostSession;
import unnamed.PostTrackHelper;
import unnamed.PostEventLogger;
import unnamed.PostPageTracker;
import unnamed.PositionValidator;
import unnamed.Area;
import unnamed.AreaRepository;
import unnamed.ReverseGeoView;
import unnamed.SuggestionView;
import unnamed.MapController;
import unnamed.SuggestionAdapter;
import unnamed.ListPickerDialog;
import unnamed.LatLng;
import unnamed.ListUtil;
import unnamed.PermissionChecker;
import unnamed.KeyboardUtil;
import unnamed.StringUtil;

/**
 * Implements SuggestionView and ReverseGeoView so the map controller created in initMap or
 * updateMapForArea (it receives this activity) can report address suggestions through
 * showSuggestions and a located position through onReverseGeo.
 */
public class LocationActivity extends PostNavBaseActivity implements View.OnClickListener, SuggestionView, ReverseGeoView {
    /**
     * Set to this in onCreate so the anonymous listeners and network callbacks have a Context for
     * toasts, requests and event logging.
     */
    private Activity activity;
    /**
     * Created in onCreate; committed and then restarted after each successful save, so the next
     * edit starts a fresh tracking session.
     */
    PostSession trackSession;
    /**
     * Taken from the intent but cleared in readIntent when the user already has a committed unit;
     * it picks the header back listener, allows country editing and triggers
     * requestNetworkLocation.
     */
    private boolean isFirstPost;
    /**
     * Defaults to true when the intent lacks the extra; in the draft save path it selects which
     * success handler runs after savehouseposition.
     */
    private boolean isNewPost;
    /**
     * Starts from the intent, is overwritten from the qualification model in readIntent, and is
     * flipped again by countryListener on each country pick; finishSave and onPositionRefreshed
     * push its current value into AppInsntance.
     */
    private boolean isOversea;
    /**
     * Defaults to true; decides whether the next button container shows, whether saveListener
     * validates and saves or calls submitPosition, and whether page views and page leaves are
     * logged.
     */
    private boolean isDraft;
    /**
     * Records which map fragment is active; the save paths turn it into the coordinate-system tag
     * sent with the coordinates, and onReverseGeo ignores results unless it is true.
     */
    private boolean useBaiduMap = true;
    private View locationInputLayout;
    private LinearLayout locationHintLayout;
    private TextView locationHintBtn;
    private View targetPanel;
    private View targetLoading;
    private View targetIcon;
    private TextView targetText;
    private TextView countryView;
    private TextView cityView;
    private EditText addressEdit;
    private EditText houseNoEdit;
    private FrameLayout mapContent;
    private RadioButton consistentRadio;
    private RadioButton inconsistentRadio;
    private View nextContainer;
    private Button nextButton;
    private TJCommonHeader header;

    /**
     * Built on the first successful showCountryPicker and reused afterwards, with its listener
     * reset each time it is shown.
     */
    PickerDialog countryPicker;

    /**
     * readIntent makes this non-null before any view is bound, creating an empty position when the
     * intent carries none; successful server responses and finishSave later replace it.
     */
    private HousePosition housePosition;
    /**
     * Filled by the country and city pickers and by onReverseGeo; addressWatcher only searches
     * once selectedCity is set, and updateNextVisibility reads selectedCountry.
     */
    private Area selectedCountry, selectedProvince, selectedCity, selectedArea;
    /**
     * The current map; updateMapForArea and onCitiesSelected replace it when the map type must
     * change, and each replacement is followed by commitMapFragment.
     */
    private MapController mapController;

    /**
     * HOUSE_RESOURCE from the intent, default 1; a value of 2 locks the country picker, uses
     * country 414 in bindHousePosition, filters the city tree through copyAreas and feeds
     * isOverseaSublet.
     */
    private int houseResource;
    /**
     * Id of the first area that AreaRepository lists for the district returned by the
     * network-location reverse geocode; showCountryPicker moves the matching country to the top of
     * its list. Stays null until that request succeeds.
     */
    private Integer districtId;
    private LocationManager locationManager;
    /**
     * Raw is_first_post extra; unlike isFirstPost it is not cleared in readIntent, and the non-new
     * draft save uses it to choose finishWithResult over finishSave.
     */
    private boolean isFirstPostFlag;

    /**
     * Main-thread handler used only to schedule and cancel targetTimeout.
     */
    private Handler handler = new Handler();
    /**
     * Posted with a 30 second delay by startTargeting and removed by onReverseGeo and onDestroy;
     * if it runs first it reports failure and restores the locate button.
     */
    private Runnable targetTimeout = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(activity, getString(R.string.post_house_target_my_position_fail), Toast.LENGTH_LONG).show();
            resetTargeting();
        }
    };
    private ListView suggestionList;
    private HouseInfo houseInfo;
    /**
     * Asks the map controller for address suggestions as the user types; nothing is searched until
     * a city is chosen or while the text is blank, and code that sets the address itself detaches
     * this watcher first so its own text does not start a search.
     */
    private TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selectedCity != null) {
                String address = addressEdit.getText().toString();
                if (StringUtil.isNotBlank(address)) {

                    mapController.searchAddress(selectedCity.getName(), address);
                }
            }
        }
    };

    /**
     * Attached to the country, city, address and door-number views; the next button is enabled
     * when country, city and address are all non-blank, and the door number does not affect it.
     */
    private TextWatcher fieldWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String country = countryView.getText().toString();
            String city = cityView.getText().toString();
            String address = addressEdit.getText().toString();
            String houseNo = houseNoEdit.getText().toString();
            nextButton.setEnabled(StringUtil.isNotBlank(country) && StringUtil.isNotBlank(city) && StringUtil
                    .isNotBlank(address));
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; when the user toggles location
     * providers it re-runs updateNextVisibility, which reads GPS state itself through
     * isGpsEnabled.
     */
    private BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                updateNextVisibility();
            }
        }
    };
    /**
     * Created on the first non-empty suggestion list and then refilled through update so the
     * ListView keeps one adapter.
     */
    SuggestionAdapter suggestionAdapter;
    /**
     * True only when houseResource is 2, a qualification model exists, its isOversea value is 1
     * and sublet-all is not open; such posts have their country forced to 414 in readIntent,
     * cannot change country in onClick and are kept off the GMapFragment in initMap.
     */
    private boolean isOverseaSublet() {
        UserQualificationModel qualificationModel = AppInsntance.getInstance().getUserQualificationModel();
        boolean isOS = houseResource == 2 && qualificationModel != null && qualificationModel.getIsOversea() == 1 && !qualificationModel.isSubletAllOpen();
        return isOS;
    }

    /**
     * Builds the Baidu map centred on the position's current coordinates, which may still be the
     * Double.MAX_VALUE values readIntent sets for a new position.
     */
    private void showBaiduMap() {
        mapController = BMapFragment.newInstance(this, housePosition.getLatitude(), housePosition.getLongitude());
        commitMapFragment();
    }

    /**
     * Every site that assigns a new mapController calls this right afterwards, passing
     * R.id.map_content and the controller's fragment to the support fragment manager.
     */
    private void commitMapFragment() {
        getSupportFragmentManager().a().b(R.id.map_content, mapController.getFragment()).a();
    }

    /**
     * The call order matters: flags from readIntent are read by bindViews and setupHeader,
     * bindHousePosition writes into views bound just before, and initMap reads housePosition
     * coordinates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        navIndex = 1;
        activity = this;
        // The Baidu map SDK is initialized here, before initMap creates any BMapFragment.
        SDKInitializer.initialize(getApplicationContext());

        readIntent();

        // Opens a tracking session for editing the house location; it is committed and restarted
        // on successful saves.
        trackSession = PostTrackHelper.createSession(PostTrackHelper.newSession(), "edithouselocation", "edit", "start");

        bindViews();

        bindHousePosition();
        initMap();

        // Must be assigned before requestNetworkLocation runs and before providersReceiver can
        // fire, since both use it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Tapping anywhere in the input block opens the keyboard on the address field; returning
        // false lets the touch continue to the tapped child view.
        findViewById(R.id.location_input_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.showKeyboard(LocationActivity.this, addressEdit);
                }
                return false;
            }
        });
        //轻起位置服务
        if (isFirstPost || isOversea) {
            // Only first posts and overseas posts ask for a network fix; its result is used only
            // to reorder the country picker.
            requestNetworkLocation();
        }
        if (isDraft) {
            if(housePosition != null) {
                // The completion flag sent with the page view is true when the position's
                // completed count equals its total count.
                PostPageTracker.logPageView(this, "房屋位置页", housePosition.getHouseUnitId(), housePosition.getCompleteNum() == housePosition.getTotalNum());
            }else {
                PostPageTracker.logPageView(this, "房屋位置页", "", false);
            }
        }
    }

    /**
     * 使用network provider获取用户当前所在地
     */
    private void requestNetworkLocation() {
        // Either fine or coarse location permission is enough, and without one nothing happens.
        // Updates are requested with zero time and distance thresholds so the first fix arrives as
        // soon as possible; any exception from the request is caught and printed.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationProvider locationProvider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
            if (locationProvider != null) {
                try {
                    locationManager.requestLocationUpdates(locationProvider.getName(), 0L, 0.0F, new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            final double lat = location.getLatitude();
                            final double lon = location.getLongitude();
                            // Unregistering on the first callback makes this a one-shot reading.
                            locationManager.removeUpdates(this);

                            // reverse-geocode the current position
                            final String requestUrl = HostConfig2.getHost("APPW") + "/geo/ReverseGeo?lat=" + lat + "&lon=" + lon + "&type=0";
                            // The same URL is used as the request tag and passed to cancelAll
                            // right before the new request is built and sent.
                            RequestConfig.cancelAll(requestUrl);
                            new RequestConfig.Builder<>().setUrl(requestUrl).setParams(new Object()).setResponseType(new TypeToken<ReverseGeoResponse>() {
                            }.getType()).setTag(requestUrl).setContext(activity).create(activity, new NetCallback() {
                                @Override
                                public void onNetSuccess(Object data, Object request) {
                                    final ReverseGeoResponse response = (ReverseGeoResponse) data;
                                    AreaRepository.load(new AreaRepository.Callback() {
                                        @Override
                                        public void onLoaded(AreaRepository repository) {
                                            // Only the first area of the returned list is used; an
                                            // empty or null list leaves districtId unchanged.
                                            List<Area> areas = repository.listDistricts(response.districtId);
                                            if (areas != null && areas.size() > 0) {
                                                Area area = areas.get(0);
                                                String id = area.getId();
                                                try {
                                                    // A non-numeric id is caught and printed, leaving
                                                    // districtId at its previous value.
                                                    districtId = Integer.parseInt(id);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }
                                    });
                                }

                                @Override
                                public void onNetError(TJError error, Object request) {
                                }
                            });
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {

                        }

                        @Override
                        public void onProviderEnabled(String provider) {

                        }

                        @Override
                        public void onProviderDisabled(String provider) {

                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Two cases: an existing position is reloaded into the country, city, address, door-number and
     * radio views, while a new post with no position preselects the user's registered country.
     * Region lookups happen in AreaRepository callbacks; text fields are filled directly.
     */
    private void bindHousePosition() {
        if (housePosition != null) {
            AreaRepository.load(new AreaRepository.Callback() {
                @Override
                public void onLoaded(AreaRepository repository) {
                    Area country;
                    // Resource type 2 always shows country 414 regardless of the stored country
                    // id.
                    if (houseResource == 2) {
                        country = repository.findById(String.valueOf(414));
                    } else {
                        country = repository.findById(String.valueOf(housePosition.getCountryId()));
                    }

                    if (country != null) {
                        selectedCountry = country;
                        countryView.setText(country.getName());
                        countryView.setTextColor(getResources().getColor(R.color.grey_3));
                        //设置省市
                        List<Area> provinces = repository.listChildren(housePosition.getCountryId());
                        cityView.setTextColor(getResources().getColor(R.color.grey_3));
                        // filterByIds keeps only the stored area ids from the country's children,
                        // and onCitiesSelected then rebuilds the city text, ids and map position
                        // from them.
                        onCitiesSelected(repository.filterByIds(provinces, housePosition.getAreaIds()));
                    }
                }
            });

            addressEdit.setText(housePosition.getResidentialQuarterName());
            addressEdit.setSelection(addressEdit.getText().length());
            houseNoEdit.setText(housePosition.getDoorplate());
            // An inconsistent position is shown by switching the check to the second radio button;
            // a consistent one keeps the default check set in bindViews.
            consistentRadio.setChecked(housePosition.isConsistent());
            if(!housePosition.isConsistent()) {
                consistentRadio.setChecked(false);
                inconsistentRadio.setChecked(true);
            }
        } else if (isNewPost) {
            AreaRepository.load(new AreaRepository.Callback() {
                @Override
                public void onLoaded(AreaRepository repository) {
                    UserQualificationModel model = AppInsntance.getInstance().getUserQualificationModel();
                    // Without a qualification model the lookup is done with id 0.
                    Area loginCountry = repository.findById(String.valueOf(model == null ? 0 : model.getCountryId()));
                    if (loginCountry != null) {
                        selectedCountry = loginCountry;
                        countryView.setText(loginCountry.getName());
                        countryView.setTextColor(getResources().getColor(R.color.grey_3));
                        // Goes through onCountrySelected so the city is reset and the map moves to
                        // a child region of that country.
                        onCountrySelected(loginCountry);
                    }
                }
            });
        }

        // Added only after the stored address was written above, so restoring the address does not
        // start a suggestion search.
        addressEdit.addTextChangedListener(addressWatcher);

        updateNextVisibility();
    }

    /**
     * GMapFragment is used only when the user has a tavern guid, a country other than 414, is not
     * an overseas sublet and isGoogleMapEnabled is true; since that method returns false, this
     * currently always ends in showBaiduMap.
     */
    private void initMap() {
        UserQualificationModel qualificationModel = AppInsntance.getInstance().getUserQualificationModel();
        if (qualificationModel != null && !StringUtil.isBlank(qualificationModel.getTavernGuid()) && qualificationModel.getCountryId() != 414
                && !isOverseaSublet() && isGoogleMapEnabled()) {
            useBaiduMap = false;
            mapController = GMapFragment.newInstance(this, housePosition.getLatitude(), housePosition.getLongitude());
            commitMapFragment();
        } else {
            useBaiduMap = true;
            showBaiduMap();
        }
    }

    /**
     * Constant false; initMap, updateMapForArea and onCitiesSelected all consult it when choosing
     * between the two map fragments.
     */
    private boolean isGoogleMapEnabled() {
        return false;
    }

    /**
     * Looks up the views and attaches fieldWatcher to all four text fields before any text is
     * filled, so later programmatic fills also refresh the next button.
     */
    void bindViews() {
        header = (TJCommonHeader) findViewById(R.id.top_header);
        locationInputLayout = (View) findViewById(R.id.location_input_layout);
        countryView = (TextView) findViewById(R.id.country);
        countryView.addTextChangedListener(fieldWatcher);
        cityView = (TextView) findViewById(R.id.city);
        cityView.addTextChangedListener(fieldWatcher);
        targetPanel = findViewById(R.id.targetPanel);
        targetPanel.setOnClickListener(this);
        targetLoading = findViewById(R.id.targetLoading);
        targetLoading.setVisibility(View.GONE);
        targetIcon = findViewById(R.id.targetIcon);
        targetText = (TextView) findViewById(R.id.targetText);
        addressEdit = (EditText) findViewById(R.id.address);
        addressEdit.addTextChangedListener(fieldWatcher);
        houseNoEdit = (EditText) findViewById(R.id.houseNo);
        houseNoEdit.addTextChangedListener(fieldWatcher);
        consistentRadio = (RadioButton) findViewById(R.id.radio_consistent);
        inconsistentRadio = (RadioButton) findViewById(R.id.radio_inconsistent);
        locationHintLayout = (LinearLayout) findViewById(R.id.post_house_location_hint);
        locationHintBtn = (TextView) findViewById(R.id.post_house_location_hint_btn);
        mapContent = (FrameLayout) findViewById(R.id.map_content);
        suggestionList = (ListView) findViewById(R.id.spinner_list);
        countryView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        // Dismissing the hint shows the input block and re-applies the header buttons.
        locationHintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationHintLayout.setVisibility(View.GONE);
                locationInputLayout.setVisibility(View.VISIBLE);
                updateHeaderActions();
            }
        });
        consistentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        // Consistent is the default; bindHousePosition may switch to the other button for an
        // existing position.
        consistentRadio.setChecked(true);
        addressEdit.setOnClickListener(this);
        // Hidden here and shown again by setupHeader on both of its branches.
        locationInputLayout.setVisibility(View.GONE);

        setupHeader();

        nextContainer = findViewById(R.id.lly_next_container);
        // The next button container appears only for drafts; the next button submits through
        // submitPosition.
        nextContainer.setVisibility(isDraft ? View.VISIBLE : View.GONE);
        nextButton = (Button) findViewById(R.id.next);
        nextButton.setOnClickListener(this);
    }

    /**
     * Reads the launch extras and settles the flags before anything else runs; it also guarantees
     * housePosition is non-null.
     */
    private void readIntent() {
        Intent intent = getIntent();
        houseResource = intent.getIntExtra("HOUSE_RESOURCE", 1);
        // Hands the resource type to HouseSupportingFacilityActivity through its static setter.
        HouseSupportingFacilityActivity.setHouseResource(houseResource);
        isNewPost = intent.getBooleanExtra("is_new_post", true);
        isFirstPost = intent.getBooleanExtra("is_first_post", false);
        isFirstPostFlag = intent.getBooleanExtra("is_first_post", false);

        if (intent.hasExtra("house_info")) {
            houseInfo = (HouseInfo) intent.getSerializableExtra("house_info");
            housePosition = houseInfo.getHousePositionVo();
        }
        isOversea = intent.getBooleanExtra("IS_OVERSEA", false);
        // AppInsntance receives the intent value here, before isOversea may be overwritten from
        // the qualification model a few lines below.
        AppInsntance.getInstance().setOversea(isOversea);
        isDraft = intent.getBooleanExtra("IS_DRAFT", true);

        UserQualificationModel qualificationModel = AppInsntance.getInstance().getUserQualificationModel();
        if (qualificationModel != null) {
            isOversea = qualificationModel.getIsOversea() == 1;
        }

        // A user who already has a committed unit is no longer treated as a first poster, and the
        // cleared flag is stored through PostHousePreference.
        if (isFirstPost && qualificationModel != null && qualificationModel.isCommittedUnit()) {
            isFirstPost = false;
            PostHousePreference.setHouseResult(isOversea, isFirstPost);
        }

        if (housePosition == null) {
            housePosition = new HousePosition();
            // A fresh position starts with Double.MAX_VALUE for both coordinates until a country,
            // city or map location supplies real ones.
            housePosition.setLatitude(Double.MAX_VALUE);
            housePosition.setLongitude(Double.MAX_VALUE);
            housePosition.setHouseResource(intent.getIntExtra("HOUSE_RESOURCE", 1));
            // The registered country is copied only for non-overseas users; overseas users start
            // with no country.
            if (qualificationModel != null && !isOversea) {
                housePosition.setCountryId(qualificationModel.getCountryId());
            }
        }
        if (isOverseaSublet()) {
            housePosition.setCountryId(414);
        }
    }

    /**
     * Both branches show the input block; only first posts get the back action that saves or
     * clears the stored preference, the other branch lets updateHeaderActions choose.
     */
    private void setupHeader() {

        if (isFirstPost) {
            header.setBackgroundColor(getResources().getColor(R.color.white));
            header.setAlpha(1);
            header.setBottomShadowVisible(true);
            header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, backAndSaveListener, getString(R.string.btn_save), saveListener, getString(R.string.post_nav_item_location1));
            locationHintLayout.setVisibility(View.GONE);
            locationInputLayout.setVisibility(View.VISIBLE);
        } else {
            locationHintLayout.setVisibility(View.GONE);
            locationInputLayout.setVisibility(View.VISIBLE);
            updateHeaderActions();
        }
    }

    /**
     * After the default back handling, a position with a unit id goes through finishSave;
     * otherwise the stored post preference is cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(housePosition != null && StringUtil.isNotBlank(housePosition.getHouseUnitId())) {
            finishSave(housePosition);
        }else {
            PostHousePreference.Clear();
        }
    }

    /**
     * The back listener depends on isFirstPost: backAndSaveListener for first posts, backListener
     * otherwise; the save action is saveListener in both.
     */
    private void updateHeaderActions() {
        header.setHeaderBgColor(getResources().getColor(R.color.white));
        header.setAlpha(1.0F);
        if (isFirstPost) {
            header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, backAndSaveListener, getString(R.string.btn_save), saveListener, getString(R.string.post_nav_item_location1));
        } else {
            header.setButtonsWithRightTitle(R.drawable.project_arrow_back_gray, backListener, getString(R.string.btn_save), saveListener, getString(R.string.post_nav_item_location1));
        }
    }

    /**
     * Finishes first, then runs finishSave when the position already has a unit id; unlike
     * backAndSaveListener it never clears the preference.
     */
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveTrack();
            PostEventLogger.logBack(activity);
            finish();
            if (housePosition != null && StringUtil.isNotBlank(housePosition.getHouseUnitId())) {
                finishSave(housePosition);
            }
        }
    };

    /**
     * With a unit id the position is saved through finishSave; without one the stored post
     * preference is cleared before finishing.
     */
    View.OnClickListener backAndSaveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            saveTrack();
            PostEventLogger.logBack(activity);
            if(housePosition != null && StringUtil.isNotBlank(housePosition.getHouseUnitId())) {
                finishSave(housePosition);
            }else {
                PostHousePreference.Clear();
            }
            finish();
        }
    };

    /**
     * Header save action. Length checks allow empty fields, so an empty address passes here while
     * a two-character address such as "ab" fails the 3 to 100 range; country and city ids must
     * both be positive. Non-drafts continue in submitPosition, which requires the address; drafts
     * validate and save here.
     */
    View.OnClickListener saveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String address = addressEdit.getText().toString();
            String houseNo = houseNoEdit.getText().toString();
            if (!isEmptyOrInRange(address, 3, 100)) {
                String msg = getString(R.string.house_location_prompt_address_len);
                Toast.makeText(activity, String.format(msg, 3, 100), Toast.LENGTH_SHORT).show();
                return;
            } else if (!isEmptyOrInRange(houseNo, 0, 30)) {
                Toast.makeText(activity, "门牌号不可超过30个字符", Toast.LENGTH_SHORT).show();
                return;
            }

            if (housePosition.getCountryId() <= 0) {
                showToast("请选择国家");
                return;
            }
            if (housePosition.getCityId() <= 0) {
                showToast("请选择城市");
                return;
            }

            housePosition.setDoorplate(houseNo);
            housePosition.setResidentialQuarterName(address);
            if (!isDraft) {
                submitPosition();
            } else {
                //草稿，提交接口校验
                housePosition.setConsistent(consistentRadio.isChecked());
                // Joins the four visible texts with single spaces; the city text from
                // onCitiesSelected ends with a space, so country "A", city "B C ", address "D",
                // door "5" gives "A B C  D 5".
                housePosition.setReceptionAddress(countryView.getText() + " " + cityView.getText() + " " + addressEdit.getText() + " " + houseNoEdit.getText());
                // Coordinates come from wherever the map currently sits, overriding any region
                // coordinates applied earlier.
                if (mapController != null) {
                    LatLng current = mapController.getLatLng();
                    housePosition.setLatitude(current.latitude);
                    housePosition.setLongitude(current.longitude);
                }

                // The tag names the coordinate system the active map reports: Baidu's bd09ll or
                // WGS84 for the other map.
                if (useBaiduMap) {
                    housePosition.setGeoCoordSysType("bd09ll");
                } else {
                    housePosition.setGeoCoordSysType("wgs84");
                }

                PositionValidator.validate(new PositionValidator.Callback(){
                    @Override
                    public void onValidated(PositionValidator validator) {
                        // check returns a message for an invalid position; a blank message means
                        // the position may be saved.
                        String errorMessage = validator.check(housePosition);
                        if(StringUtil.isNotBlank(errorMessage)) {
                            showToast(errorMessage);
                        } else {
                            // Both branches post to the same savehouseposition endpoint with the
                            // same body and differ only in what they do on success.
                            if(isNewPost) {
                                final Type type = new TypeToken<SimpleResponse<HousePosition>>() {
                                }.getType();
                                NetAgentBuilder.init().setParams(housePosition)
                                        .setHostName(HostConfig2.getHost("CRM"))
                                        .setControlerName("merchant-web/bcunit")
                                        .setApiEnum(EnumMerchantRequestType.savehouseposition)
                                        .setResponseType(type)
                                        .setCallBack(new NetCallback() {
                                            @Override
                                            public void onNetSuccess(Object data, Object request) {
                                                // Only a HousePosition result is acted on; any other
                                                // result leaves the screen open with no message.
                                                if (data instanceof HousePosition) {
                                                    housePosition = (HousePosition) data;
                                                    finishSave(housePosition);
                                                }
                                            }

                                            @Override
                                            public void onNetError(TJError error, Object request) {
                                            }
                                        }).setContext(LocationActivity.this).sendW();
                            }
                            else {
                                final Type type = new TypeToken<SimpleResponse<HousePosition>>() {
                                }.getType();
                                NetAgentBuilder.init().setParams(housePosition)
                                        .setHostName(HostConfig2.getHost("CRM"))
                                        .setControlerName("merchant-web/bcunit")
                                        .setApiEnum(EnumMerchantRequestType.savehouseposition)
                                        .setResponseType(type)
                                        .setCallBack(new NetCallback() {
                                            @Override
                                            public void onNetSuccess(Object data, Object request) {

                                                // On success the session is committed and restarted
                                                // before this screen closes.
                                                ActionTracker.track(EnumMerchantRequestType.queryhouseview);

                                                PostTrackHelper.commitSession(trackSession);

                                                PostTrackHelper.restartSession(trackSession);

                                                housePosition = (HousePosition) data;

                                                // Uses the raw intent flag, so a first post whose
                                                // isFirstPost was cleared in readIntent still
                                                // returns a result instead of opening navigation.
                                                if (isFirstPostFlag) {//如果是第一次发房
                                                    finishWithResult();
                                                } else {
                                                    finishSave(housePosition);
                                                }
                                            }

                                            @Override
                                            public void onNetError(TJError error, Object request) {
                                            }
                                        }).setContext(LocationActivity.this).sendW();
                            }

                        }
                    }
                });
                // Logged as soon as validation is requested, without waiting for the validator or
                // the network.
                PostEventLogger.logSave(activity);
            }
        }
    };

    /**
     * Writes the picked country into the view and housePosition via onCountrySelected; isOversea
     * becomes false only for id 414 and true for any other or null id.
     */
    private PickerDialog.Listener<Area> countryListener = new PickerDialog.Listener<Area>() {
        @Override
        public void onSelected(Area country) {
            countryView.setText(country.dis);
            countryView.setTextColor(getResources().getColor(R.color.grey_3));
            onCountrySelected(country);
            if (country.id != null && country.id.intValue() == 414) {
                isOversea = false;
            } else {
                isOversea = true;
            }
        }

        @Override
        public void onDismissed() {
            super.onDismissed();
            // Closing the picker without any country stored reminds the user to pick one.
            if (housePosition.getCountryId() <= 0) {
                showToast("请选择国家");
            }
        }
    };

    /**
     * Page-leave logging happens only for drafts, with the same completion flag as the page view
     * logged in onCreate.
     */
    private void saveTrack() {
        if (isDraft) {
            if(housePosition != null) {
                logPageLeave("房屋位置页", housePosition.getHouseUnitId(), housePosition.getCompleteNum() == housePosition.getTotalNum());
            }else {
                logPageLeave("房屋位置页", "", false);
            }
        }
    }

    /**
     * Logs the position and opens the house detail screen for the returned unit; this screen is
     * not finished here.
     */
    private void onPositionRefreshed(RefreshUnitPositionResponse data) {
        trackPosition(data.content);

        ActionTracker.track(EnumMerchantRequestType.queryhouseview);

        AppInsntance.getInstance().setOversea(isOversea);
        HouseDetailActivity.launch(this, data.content.getHouseUnitId(), housePosition.getHouseResource(), isOversea);
    }

    /**
     * Takes the saved position as the new state, logs it, stores the post result through
     * PostHousePreference, opens navigation for its unit id, restarts tracking and closes this
     * screen. data must be non-null because its getters are called directly.
     */
    private void finishSave(HousePosition data) {
        housePosition = data;
        trackPosition(housePosition);

        PostHousePreference.setHouseResult(housePosition.getIsOversea(), isFirstPost, housePosition.getTavernGuid(), housePosition.getCountryId());

        PostNavigationActivity.launch(this, housePosition.getHouseUnitId());

        PostTrackHelper.commitSession(trackSession);

        PostTrackHelper.restartSession(trackSession);

        AppInsntance.getInstance().setOversea(isOversea);
        finish();
        afterFinish(1);
    }

    /**
     * Position tracking is logged only when both the tavern guid and the group global guid are
     * non-blank.
     */
    private void trackPosition(HousePosition housePostion) {
        if (housePostion != null) {
            if (StringUtil.isNotBlank(housePostion.getTavernGuid()) && StringUtil.isNotBlank(housePostion.getGroupGlobalGuid())) {
                TrackingHelper.logPosition("", housePostion.getTavernGuid(), "", housePostion.getGroupGlobalGuid());
            }

        }
    }

    /**
     * The intent only carries the result; it is returned to the caller with RESULT_OK and is not
     * started.
     */
    private void finishWithResult() {
        Intent intent = new Intent(this, PostNavigationActivity.class);
        intent.putExtra("result", housePosition);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Delegates to HousePostStepActivity.launchDraft rather than starting this activity directly.
     */
    public static void launch(Activity context, HouseInfo houseInfo) {
        launchWithFlag(context, houseInfo, false);
    }

    public static void launchWithFlag(Activity context, HouseInfo houseInfo, boolean positionEditable) {
        HousePostStepActivity.launchDraft(context, houseInfo);
    }

    public static void launchAtStep(Activity context, int step) {
        HousePostStepActivity.launchAtStep(context, step);
    }

    public static void launchFromContext(Context context, boolean isDraft, boolean isNewPost) {
        HousePostStepActivity.launch(context);
    }

    /**
     * The country view opens the picker only for non-sublet posts whose position allows changes
     * and which are first or overseas posts; the city view needs a changeable position.
     * Suggestions are hidden before a picker opens so the list does not cover it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.country) {
            //分租国家不可变更
            if (!isOverseaSublet()) {
                //首次发房可修改,境外发房可修改
                if ((housePosition == null || housePosition.isAllowChange()) && (isFirstPost || isOversea)) {
                    suggestionList.setVisibility(View.GONE);
                    showCountryPicker();
                }
            }
        } else if (id == R.id.city) {
            if (housePosition != null && housePosition.isAllowChange()) {
                suggestionList.setVisibility(View.GONE);
                showCityPicker();
            }
        } else if (id == R.id.targetPanel) {
            startTargeting();
        } else if (id == R.id.next) {
            submitPosition();
        }
    }

    /**
     * Next-button path: the page leave is logged first, even when a check below stops the save.
     * isValidLengthOrEmpty rejects an empty address because its minimum is 3, while an empty door
     * number passes because its minimum is 0.
     */
    private void submitPosition() {
        saveTrack();
        String address = addressEdit.getText().toString();
        String houseNo = houseNoEdit.getText().toString();
        if (!isValidLengthOrEmpty(address, 3, 100)) {
            String msg = getString(R.string.house_location_prompt_address_len);
            Toast.makeText(activity, String.format(msg, 3, 100), Toast.LENGTH_SHORT).show();
            return;
        } else if (!isValidLengthOrEmpty(houseNo, 0, 30)) {
            Toast.makeText(activity, "门牌号不可超过30个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        housePosition.setDoorplate(houseNo);
        housePosition.setResidentialQuarterName(address);

        housePosition.setHouseResource(houseResource);
        housePosition.setConsistent(consistentRadio.isChecked());
        // Same format as in saveListener: four texts joined by spaces, with the city text's own
        // trailing space kept.
        housePosition.setReceptionAddress(countryView.getText() + " " + cityView.getText() + " " + addressEdit.getText() + " " + houseNoEdit.getText());
        if (mapController != null) {
            LatLng latLng = mapController.getLatLng();
            housePosition.setLatitude(latLng.latitude);
            housePosition.setLongitude(latLng.longitude);
        }
        if (useBaiduMap) {
            housePosition.setGeoCoordSysType("bd09ll");
        } else {
            housePosition.setGeoCoordSysType("wgs84");
        }

        PositionValidator.validate(new PositionValidator.Callback(){
            @Override
            public void onValidated(PositionValidator validator) {
                // Catches addresses that pass the length check but are blank, for example three
                // spaces, which has length 3 yet isBlank is true.
                if(StringUtil.isBlank(housePosition.getResidentialQuarterName())) {
                    Toast.makeText(activity, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                Type responseType = new TypeToken<RefreshUnitPositionResponse>() {
                }.getType();
                NetAgentBuilder.init()
                        .setParams(housePosition)
                        .setHostName(HostConfig2.getHost("CRM"))
                        .setControlerName("merchant-web/bcunit")
                        .setApiEnum(EnumMerchantRequestType.updatehouseposition)
                        .setResponseType(responseType)
                        .setCallBack(new NetCallback() {
                            @Override
                            public void onNetSuccess(Object data, Object request) {
                                RefreshUnitPositionResponse responseObj = (RefreshUnitPositionResponse) data;
                                // A false result does nothing. Drafts take the returned content as
                                // the new position and open the detail screen; non-drafts return a
                                // result to the caller.
                                if (responseObj.result) {
                                    if(isDraft) {
                                        housePosition = responseObj.content;
                                    }
                                    if(isDraft) {
                                        onPositionRefreshed(responseObj);
                                    }else {
                                        finishWithResult();
                                    }

                                }
                            }

                            @Override
                            public void onNetError(TJError error, Object request) {
                                // Server errors are shown only when they carry a non-blank
                                // message.
                                if(StringUtil.isNotBlank(error.errorMessage)) {
                                    showToast(error.errorMessage);
                                }
                            }
                        }).setContext(LocationActivity.this).sendW();
            }
        });
        // Logged when the request is dispatched, not when it succeeds.
        PostEventLogger.logNext(activity);
    }

    /**
     * The visible spinner doubles as the in-progress flag, so a second tap while locating does
     * nothing. The 30 second timeout is cancelled by onReverseGeo when a Baidu result comes back.
     */
    private void startTargeting() {
        if (targetLoading.getVisibility() == View.GONE) {
            targetLoading.setVisibility(View.VISIBLE);
            targetIcon.setVisibility(View.GONE);
            targetText.setText(R.string.post_house_my_position_targeting);
            mapController.startLocating();
            handler.postDelayed(targetTimeout, 30 * 1000);
            PostEventLogger.logLocate(activity);
        }
    }

    /**
     * Resource type 2 never opens the picker. Users with a tavern guid see the restricted list
     * only when isOversea is true; with a guid and isOversea false the list stays null and nothing
     * is shown. Users without a guid see all countries.
     */
    private void showCountryPicker() {

        if (houseResource == 2) {
            return;
        }
        AreaRepository.load(new AreaRepository.Callback() {
            @Override
            public void onLoaded(AreaRepository repository) {
                UserQualificationModel qualificationModel = AppInsntance.getInstance().getUserQualificationModel();
                List<Area> countries = null;
                if (qualificationModel != null && !StringUtil.isBlank(qualificationModel.getTavernGuid())) {
                    if (isOversea) {
                        countries = repository.listCountries(true);
                    }
                } else {
                    countries = repository.listAllCountries();
                }
                if (ListUtil.isNotEmpty(countries)) {
                    String language = Locale.getDefault().getLanguage();
                    // With a Chinese locale and districtId 7, country 414 is moved first and then
                    // country 7, giving [7, 414, ...]; when districtId is 414 only the second move
                    // runs.
                    if (language != null && language.contains("zh")
                            && (districtId == null || 414 != districtId)) {
                        moveToTop(countries, 414);
                    }
                    if (districtId != null) {
                        moveToTop(countries, districtId);
                    }
                    if (countryPicker == null) {
                        countryPicker = PickerDialogs.create(getString(R.string.post_house_country), countries, true, countryListener);
                    } else {
                        countryPicker.setListener(countryListener);
                    }
                    if (housePosition != null) {
                        // The stored country is matched by string id; if it is not in the list a
                        // bare Area with just that id is used so the picker still receives a
                        // selection.
                        String countryId = housePosition.getCountryId() + "";
                        Area selectedCountry = null;
                        for (Area country : countries) {
                            if (country.getId().equals(countryId)) {
                                selectedCountry = country;
                                break;
                            }
                        }
                        if (selectedCountry == null)
                        {
                            selectedCountry = new Area();
                            selectedCountry.id = housePosition.getCountryId();
                        }
                        countryPicker.select(selectedCountry);
                    }
                    countryPicker.show(getFragmentManager());
                }
            }
        });
    }

    /**
     * Moves the first country whose id equals districtId to index 0 and leaves the list as is when
     * none match. The break right after changing the list is needed because continuing the
     * for-each over a modified ArrayList would throw ConcurrentModificationException.
     */
    private void moveToTop(List<Area> countries, int districtId) {
        for (Area c : countries) {
            if (c.id != null) {
                if (districtId == c.id) {
                    countries.remove(c);
                    countries.add(0, c);
                    break;
                }
            }
        }
    }

    /**
     * Stores the country, refreshes the locate button and clears the city chain, since cities of
     * the old country no longer apply. A non-numeric id is ignored and the previous country id
     * stays in housePosition.
     */
    private void onCountrySelected(final Area country) {
        selectedCountry = country;

        updateNextVisibility();
        onCitiesSelected(null);
        try {
            housePosition.setCountryId(Integer.parseInt(country.getId()));
        } catch (Exception e) {
        }
        // For a positive id the map moves to the first child region that has coordinates; when
        // none has them the map is not moved. Ids of zero or less move the map to the current
        // position directly.
        if (country.id > 0) {
            AreaRepository.load(new AreaRepository.Callback() {
                @Override
                public void onLoaded(AreaRepository repository) {
                    List<Area> areas = repository.listChildren(country.id);
                    if (areas != null) {
                        int size = areas.size();
                        for (int i = 0; i < size; i++) {
                            Area a = areas.get(i);
                            if (a.lat != null && a.lon != null) {
                                housePosition.setLatitude(a.lat.floatValue());
                                housePosition.setLongitude(a.lon.floatValue());
                                updateMapForArea(country);
                                return;
                            }
                        }
                    }
                }
            });
        } else {
            updateMapForArea(country);
        }
    }

    /**
     * Country 414, or the GMapFragment being disabled, needs the Baidu fragment: it is moved if
     * already shown, otherwise the old fragment is removed and a new one committed. Other
     * countries get the GMapFragment the same way. useBaiduMap is updated to match.
     */
    private void updateMapForArea(Area country) {
        if (mapController != null) {
            BaseFragment fragment = mapController.getFragment();
            if (country.id == 414 || !isGoogleMapEnabled()) {
                if (fragment instanceof BMapFragment) {
                    mapController.moveTo(housePosition.getLatitude(), housePosition.getLongitude());
                } else {
                    mapController.removeFragment();
                    mapController = BMapFragment.newInstance(this, housePosition.getLatitude(), housePosition.getLongitude());
                    commitMapFragment();
                }
                useBaiduMap = true;
            } else {
                if (fragment instanceof BMapFragment) {
                    mapController.removeFragment();
                    mapController = GMapFragment.newInstance(this, housePosition.getLatitude(), housePosition.getLongitude());
                    commitMapFragment();
                } else {
                    mapController.moveTo(housePosition.getLatitude(), housePosition.getLongitude());
                }
                useBaiduMap = false;
            }
        }
    }

    /**
     * The stored country id is used unless it is 0, and selectedCountry overrides it; -1 means no
     * country is known and no picker opens.
     */
    private void showCityPicker() {
        int countryId = -1;
        if (housePosition != null && housePosition.getCountryId() != 0) {
            countryId = housePosition.getCountryId();
        }
        if (selectedCountry != null && selectedCountry.id != null) {
            countryId = selectedCountry.id;
        }

        if (countryId != -1) {
            final int a = countryId;
            AreaRepository.load(new AreaRepository.Callback() {
                @Override
                public void onLoaded(AreaRepository repository) {
                    List<Area> areas = repository.listChildren(a);

                    List<Area> cities = areas;
                    // Resource type 2 shows a filtered copy of the tree, leaving the repository's
                    // own areas unchanged.
                    if (houseResource == 2) {
                        cities = new ArrayList<>();
                        copyAreas(areas, cities);
                    }

                    if (ListUtil.isNotEmpty(cities)) {
                        ListPickerDialog.newInstance(getString(R.string.post_house_city), cities, null,
                                new ListPickerDialog.Listener<Area>() {
                                    @Override
                                    public void onSelected(List<Area> cities) {
                                        onCitiesSelected(cities);
                                    }

                                    @Override
                                    public void onDismissed() {
                                        super.onDismissed();
                                        // Closing the picker without a city stored reminds the
                                        // user to pick one.
                                        if (housePosition.getCityId() <= 0) {
                                            showToast("请选择城市");
                                        }
                                    }
                                }).show(getFragmentManager(), TAG);
                    }
                }
            });
        }
    }

    /**
     * Keeps an area when its rent value is nonzero or its level is above 4, so a level 3 area with
     * rent 0 is dropped together with all of its children, while every level 5 child of a kept
     * city survives. Each kept copy gets a fresh children list filled recursively, so the original
     * children lists are only read.
     */
    private void copyAreas(List<Area> originList, List<Area> targetList) {
        if (ListUtil.isEmpty(originList))
            return;

        for (Area origin : originList) {
            if (!(origin.rent != 0 || origin.level > 4)) {
                // skip non-rentable areas up to city level
                continue;
            }

            Area copy = origin.copy();
            copy.children = new ArrayList<>();
            copyAreas(origin.children, copy.children);

            targetList.add(copy);
        }
    }

    /**
     * Always clears the selected province, city and area first. A null list also zeroes the three
     * ids and shows the city hint in grey; an empty list changes nothing else. For a filled list,
     * levels 3, 4 and 5 set the matching id and coordinates, and other levels only add their name
     * to the text.
     */
    private void onCitiesSelected(List<Area> cities) {
        selectedProvince = null;
        selectedCity = null;
        selectedArea = null;
        if (cities == null) {
            housePosition.setProvinceId(0);
            housePosition.setCityId(0);
            housePosition.setLevel2AreaId(0);
            cityView.setText(getString(R.string.post_house_city_hint));
            cityView.setTextColor(getResources().getColor(R.color.grey_c));
        } else if (ListUtil.isNotEmpty(cities)) {
            StringBuilder builder = new StringBuilder();
            for (Area area : cities) {
                builder.append(area.getName() + " ");
                switch (area.level) {
                    case 3://province
                        selectedProvince = area;
                        housePosition.setProvinceId(Integer.parseInt(selectedProvince.getId()));
                        applyCoordinates(selectedProvince);
                        break;
                    case 4://city
                        selectedCity = area;
                        // The city's overseas flag chooses the map, but the isGoogleMapEnabled
                        // check below can turn it back to Baidu.
                        if (selectedCity.isOverSea()) {
                            useBaiduMap = false;
                        } else {
                            useBaiduMap = true;
                        }
                        housePosition.setCityId(Integer.parseInt(selectedCity.getId()));
                        applyCoordinates(selectedCity);
                        break;
                    case 5://area
                        selectedArea = area;
                        housePosition.setLevel2AreaId(Integer.parseInt(selectedArea.getId()));
                        applyCoordinates(selectedArea);
                        break;
                }
            }

            if (mapController != null) {
                // A picked region replaces any current-location search, so the locator is turned
                // off and the locate button reset.
                mapController.setLocatorEnabled(false);
            }
            resetTargeting();

            // Each name was appended with a trailing space, so "P C " is shown for province P and
            // city C.
            cityView.setText(builder);
            cityView.setTextColor(getResources().getColor(R.color.grey_3));
            // The map follows the deepest picked level that has coordinates, as stored in
            // housePosition by applyCoordinates above.
            Area lastArea = cities.get(cities.size() - 1);
            if (lastArea != null && mapController != null) {
                if (!isGoogleMapEnabled()) {
                    useBaiduMap = true;
                }
                // Swaps the fragment when the wanted map type differs from the one shown;
                // otherwise the existing map just moves to the stored coordinates.
                if (useBaiduMap && mapController.getFragment() instanceof GMapFragment) {
                    mapController = BMapFragment.newInstance(this, housePosition.getLatitude(), housePosition.getLongitude());
                    commitMapFragment();
                } else if (!useBaiduMap && mapController.getFragment() instanceof BMapFragment) {
                    mapController.removeFragment();
                    mapController = GMapFragment.newInstance(this, housePosition.getLatitude(), housePosition.getLongitude());
                    commitMapFragment();
                } else {
                    mapController.moveTo(housePosition.getLatitude(), housePosition.getLongitude());
                }
            }
        }
    }

    /**
     * Copies the area's coordinates into housePosition as float values only when both are present,
     * and returns whether it did.
     */
    private boolean applyCoordinates(Area area) {
        boolean hasCoordinates = (area.lat != null && area.lon != null);
        if (hasCoordinates) {
            housePosition.setLatitude(area.lat.floatValue());
            housePosition.setLongitude(area.lon.floatValue());
        }
        return hasCoordinates;
    }

    /**
     * A non-empty list shows the suggestions; a null or empty one hides them.
     */
    @Override
    public void showSuggestions(List<MapSuggestion> suggestions) {
        if (ListUtil.isNotEmpty(suggestions)) {
            if (suggestionAdapter == null) {
                suggestionAdapter = new SuggestionAdapter(this, suggestions);
                suggestionList.setAdapter(suggestionAdapter);
            } else {
                suggestionAdapter.update(suggestions);
            }
            suggestionList.setVisibility(View.VISIBLE);
            // Picking a suggestion moves the map to its point and writes its key into the address
            // field with addressWatcher detached, so the new text does not trigger another search.
            suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mapController != null) {
                        LatLng pt = suggestionAdapter.getItem(position).pt;
                        mapController.moveTo(pt.latitude, pt.longitude);
                        addressEdit.removeTextChangedListener(addressWatcher);
                        addressEdit.setText(suggestionAdapter.getItem(position).key);
                        addressEdit.setSelection(addressEdit.getText().length());
                        addressEdit.addTextChangedListener(addressWatcher);
                        suggestionList.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            suggestionList.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSuggestions() {
    }

    /**
     * Restores the locate button to its idle state; startTargeting uses the hidden spinner to tell
     * that no locate is running.
     */
    private void resetTargeting() {
        targetLoading.setVisibility(View.GONE);
        targetIcon.setVisibility(View.VISIBLE);
        targetText.setText(R.string.post_house_my_position);
    }

    /**
     * Acts only while the Baidu map is active. A null result reports failure. Otherwise the
     * district chain is looked up by districtId, falling back to desId when the first lookup is
     * skipped or empty.
     */
    @Override
    public void onReverseGeo(final ReverseGeoResponse a) {
        if (useBaiduMap) {
            handler.removeCallbacks(targetTimeout);
            resetTargeting();
            if (a == null) {
                Toast.makeText(activity, getString(R.string.post_house_target_my_position_fail), Toast.LENGTH_LONG).show();
            } else {
                AreaRepository.load(new AreaRepository.Callback() {
                    @Override
                    public void onLoaded(AreaRepository repository) {
                        List<Area> districts = null;
                        if (a.districtId > 0) {
                            districts = repository.listDistricts(a.districtId);
                        }
                        if (a.desId > 0 && ListUtil.isEmpty(districts)) {
                            districts = repository.listDistricts(a.desId);
                        }
                        if (ListUtil.isEmpty(districts)
                                || ListUtil.isNotEmpty(districts.get(districts.size() - 1).children)) {
                            Toast.makeText(activity, getString(R.string.post_house_target_my_position_fail), Toast.LENGTH_LONG).show();
                        } else {
                            String country = null, province = null, city = null, area = null;
                            Area c = null, p = null, ci = null, ar = null;
                            // Levels 2 to 5 map to country, province, city and area; if a level
                            // appears more than once the later entry wins.
                            for (Area district : districts) {
                                switch (district.level) {
                                    case 2:
                                        country = district.dis;
                                        c = district;
                                        break;
                                    case 3:
                                        province = district.dis;
                                        p = district;
                                        break;
                                    case 4:
                                        city = district.dis;
                                        ci = district;
                                        break;
                                    case 5:
                                        area = district.dis;
                                        ar = district;
                                        break;
                                }
                            }

                            if (StringUtil.isNotBlank(country)) {
                                countryView.setText(country);
                            }
                            StringBuilder cityBuilder = new StringBuilder();
                            if (province != null) {
                                cityBuilder.append(province).append(" ");
                            }
                            if (city != null) {
                                cityBuilder.append(city).append(" ");
                            }
                            if (area != null) {
                                cityBuilder.append(area).append(" ");
                            }
                            // Drops the trailing space, so province P and city C give "P C".
                            if (cityBuilder.length() > 0) {
                                cityBuilder.deleteCharAt(cityBuilder.length() - 1);
                            }
                            if (StringUtil.isNotBlank(cityBuilder.toString())) {
                                cityView.setText(cityBuilder);
                                cityView.setTextColor(getResources().getColor(R.color.grey_3));
                            }
                            // The watcher is detached while the located short address is written
                            // so it does not start a suggestion search.
                            addressEdit.removeTextChangedListener(addressWatcher);
                            addressEdit.setText(a.shortAddress);
                            addressEdit.setSelection(addressEdit.getText().length());
                            addressEdit.addTextChangedListener(addressWatcher);

                            // The located ids are written into housePosition; a located country
                            // also refreshes the locate button.
                            if (c != null) {
                                housePosition.setCountryId(c.id);
                                selectedCountry = c;
                                updateNextVisibility();
                            }
                            if (p != null) {
                                housePosition.setProvinceId(p.id);
                                selectedProvince = p;
                            }
                            if (ci != null) {
                                housePosition.setCityId(ci.id);
                                selectedCity = ci;
                            }
                            if (ar != null) {
                                housePosition.setLevel2AreaId(ar.id);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Controls the locate panel, not the next button. It shows only for country 414 with GPS on,
     * when rent is 0 with houseResource 1 or rent is 1; for example rent 1 with houseResource 2
     * shows it, rent 0 with houseResource 2 hides it.
     */
    private void updateNextVisibility() {
        Area c = selectedCountry;
        if (c == null) {
            targetPanel.setVisibility(View.GONE);
        } else if (c.rent == 0 && houseResource == 1 && c.id.intValue() == 414 && isGpsEnabled()) {
            targetPanel.setVisibility(View.VISIBLE);
        } else if (c.rent == 1 && c.id.intValue() == 414 && isGpsEnabled()) {
            targetPanel.setVisibility(View.VISIBLE);
        } else {
            targetPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the system location service each time, so it reflects the user's current GPS
     * setting.
     */
    private boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps it from showing a toast after the screen is gone; the
        // receiver unregistration pairs with registerReceiver in onCreate.
        handler.removeCallbacks(targetTimeout);
        unregisterReceiver(providersReceiver);
    }

    /**
     * Empty or null text always passes; otherwise the length must lie in the inclusive range i to
     * j, so with 3 and 100 "ab" fails and "abc" passes.
     */
    public static boolean isEmptyOrInRange(String str, int i, int j) {
        if (TextUtils.isEmpty(str)) {
            return true;
        } else if (str.length() >= i && str.length() <= j) {
            return true;
        }
        return false;
    }

    /**
     * Like isEmptyOrInRange, except that empty or null text passes only when min is 0; with min 3
     * an empty address fails, with min 0 an empty door number passes.
     */
    public static boolean isValidLengthOrEmpty(String str, int min, int max) {
        if (TextUtils.isEmpty(str)) {
            return min == 0 ? true : false;
        } else if (str.length() >= min && str.length() <= max) {
            return true;
        }
        return false;
    }
}
