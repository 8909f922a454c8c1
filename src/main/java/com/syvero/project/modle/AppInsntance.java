/*
 * Holds one process-wide set of mutable values: app and device identity, the signed-in user,
 * location, sharing state, feature flags and readiness flags. Callers reach this single, lazily
 * built instance through getInstance. Every method except the constructor first reads the static
 * $flashChange field. When it is null, the method works on its own fields; when it is set, the
 * call goes to its _access$dispatch with a string key and boxed arguments, and that result is
 * returned instead. Some setters do more than assign: they derive coordinate text, report
 * location, reset a coupon counter, configure HeartbeatInstance, or refuse writes until a ready
 * flag is raised.
 */
package com.syvero.project.modle;

import android.app.Application;
import android.text.TextUtils;

import com.vallalia.rc.RC;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.heartbeat.HeartbeatInstance;
import com.syvero.base.net.heartbeat.HeartbeatModel;
import com.syvero.base.stats.StatsReporter;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.AppIDEnum;
import com.syvero.project.modle.response.AuthResp;
import com.syvero.project.utils.CoordinateConverter;
import com.syvero.project.utils.PreferenceUtils;

import app.state.MessageCounter;

import org.acra.a_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 额外信息存储
 */
public class AppInsntance {
    /**
     * When non-null, every method forwards to this object instead of touching the fields. Each
     * method copies this volatile field into a local once, so its null check and its dispatch use
     * the same reference even if another thread replaces it during the call.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4046358288303594690L;
    private String APPLICATION_ID;
    /**
     * abTest holds string-valued entries and abTests holds object-valued ones. Each is replaced
     * only as a whole map reference through its setter and stays null until that setter runs.
     */
    private Map<String, String> abTest;
    private Map<String, Object> abTests;
    private int api_level;
    private AppIDEnum appIDEnum;
    private String appId;
    private String appVersionUpdate;
    private AuthResp authResp;
    private boolean bCommentNeedRefresh;
    private int crnVersion;
    private int customerAccountFlag;
    private boolean dttEnabled;
    private boolean enableAli170;
    private boolean haveCheckedUnreadNotice;
    private boolean hyScreenShotEnabled;
    private boolean isBeta;
    private boolean isFlutter;
    private boolean isForeground;
    private boolean isKABinding;
    private String mAntServiceHotLine;
    private BaseApplication mApplication;
    private String mChannelCode;
    private String mCurrentProcessName;
    private Object mDatabaseService;
    private String mImei;
    /**
     * Public and without accessors, so reads and writes of this flag never pass through the
     * $flashChange dispatch.
     */
    public boolean mInitConfig;
    private boolean mIsMainProcess;
    private boolean mIsOpenIntentionDetail;
    private boolean mIsOpenintentionList;
    private boolean mIsOversea;
    private boolean mIsPushToIntention;
    /**
     * Boxed so null can mean no position. Both null and 4.9E-324 (Double.MIN_VALUE) count as
     * invalid in isLatLonValid and setLatitude, which skip deriving the coder text for them.
     */
    private Double mLatitude;
    /**
     * Text produced by CoordinateConverter from the decimal latitude. Only setLatitude refreshes
     * it, so a value written by setLatLon leaves it as it was.
     */
    private String mLatitudeCoder;
    private Double mLongitude;
    private String mLongitudeCoder;
    private String mNet;
    private String mPackageName;
    /**
     * Whether this is non-null is the whole of isLogin. clearUserCache sets it back to null.
     */
    private User mUser;
    private String mUserAgent;
    private String mUserAgentSuffix;
    private String mUserId;
    private int mVersionCode;
    private String mVersionName;
    private String mobile;
    /**
     * Integer codes set as one list. setPermissionSet reacts when a non-null list lacks the value
     * 2.
     */
    private List<Integer> permissionSet;
    private String pid;
    private UUID ppid;
    /**
     * Public and also reachable through getProductName and setProductName. Direct field access
     * skips the dispatch check that the accessors apply.
     */
    public String productName;
    private UUID psid;
    private String pubUnitBySyveRoUrl;
    /**
     * Public as well as wrapped by isReceiveNewUnreadNotice and setReceiveNewUnreadNotice, so
     * direct writes bypass the $flashChange path.
     */
    public boolean receiveNewUnreadNotice;
    private String role;
    private String sessionId;
    private String strPhoneInformInstance;
    private int upgradeLevel;
    private UserQualificationModel userQualificationModel;
    private UUID usid;
    private String weixinAppId;
    private int weixinScene;
    private String weixinShareTransaction;
    private String weixinShareUrl;
    private int zMXYStatus;
    private int zmCredit;
    private String zmxyUrl;
    /**
     * Fields from here on start with explicit values. Getters such as getLocalCityNae, getDeviceID
     * or getPushToken therefore return an empty string rather than null before their setter runs.
     */
    private int mLocalCityID = 0;
    private String mLocalCityNae = "";
    private String mLocalAddress = "";
    private String tId = "";
    private boolean mStarted = false;
    /**
     * Set by setInstance and cleared by onDestory. Nothing in this class reads it back.
     */
    private Application mInstance = null;
    private String mDeviceID = "";
    private String mDrmID = "";
    private String mPushToken = "";
    /**
     * One formatter object handed out by getDateForat. Every caller gets this same instance, so
     * replacing it with setDateForat affects all later fetches.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat mDateForatComment = new SimpleDateFormat("");
    /**
     * Starts true and only setIsFirstRun changes it. It is not persisted here, so each new process
     * begins with true again.
     */
    private boolean mIsFirstRun = true;
    private int jsShareResultCode = 0;
    private String buildTag = "";
    private boolean initFlutterComplete = false;
    private boolean rcLibReady = false;
    private String flutterPkgId = "";
    /**
     * Public and wrapped by isAppInitialized and setAppInitialized. Direct access skips the
     * $flashChange check.
     */
    public boolean isAppInitialized = false;
    /**
     * Starts at -10001 and keeps that value until setmNetWorkType is called.
     */
    private int mNetWorkType = -10001;
    /**
     * Gates shieldCode: while this flag is false, setShieldCode drops writes and getShieldCode
     * returns an empty string.
     */
    private boolean shieldReady = false;
    private String shieldCode = "";
    private boolean ignoreSelfUpgrade = false;
    private boolean isolatedMerchantApp = false;
    private boolean merchantOverSea = false;
    private boolean merchantProfileRNDisable = false;
    private boolean onRustUploadService = false;
    private boolean isUseBaiMap = false;
    private String launchId = "";

    /**
     * Private, so the only instance is the one built in SingeleInstanceHolder.
     */
    private AppInsntance() {
    }

    /**
     * The holder class is initialized on first access to its Instence field. The instance is
     * therefore created on the first getInstance call, and JVM class-initialization locking
     * ensures only one is built even under concurrent first calls.
     */
    public static AppInsntance getInstance() {
        // Static method, so the dispatch gets no receiver, only an empty argument array. When
        // $flashChange is set, the returned object is whatever the dispatch produces, not the
        // holder's instance.
        FlashChange flashChange = $flashChange;
        return flashChange == null ? SingeleInstanceHolder.Instence : (AppInsntance) flashChange._access$dispatch("getInstance.()Lcom/syvero/project/modle/AppInsntance;", new Object[0]);
    }

    /**
     * Boolean getters return the field directly on the plain path. Otherwise they cast the
     * dispatch result to Boolean and unbox it, so a non-Boolean result throws ClassCastException
     * and a null result throws NullPointerException.
     */
    public boolean isEnableAli170() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.enableAli170 : ((Boolean) flashChange._access$dispatch("", this)).booleanValue();
    }

    /**
     * Primitive arguments are boxed with new Boolean or new Integer because _access$dispatch takes
     * Object arguments. On the dispatch path the field itself is not written by this method.
     */
    public void setEnableAli170(boolean enableAli170) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.enableAli170 = enableAli170;
        } else {
            flashChange._access$dispatch("setEnableAli170.(Z)V", this, new Boolean(enableAli170));
        }
    }

    /**
     * Int getters cast the dispatch result to Number and call intValue, so any numeric box works.
     * For example, a Long 5 yields 5, while a Long above the int range is truncated by intValue.
     */
    public int getCrnVersion() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.crnVersion : ((Number) flashChange._access$dispatch("getCrnVersion.()I", this)).intValue();
    }

    public void setCrnVersion(int crnVersion) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.crnVersion = crnVersion;
        } else {
            flashChange._access$dispatch("setCrnVersion.(I)V", this, new Integer(crnVersion));
        }
    }

    public String getWeixinAppId() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.weixinAppId : (String) flashChange._access$dispatch("getWeixinAppId.()Ljava/lang/String;", this);
    }

    public void setWeixinAppId(String weixinAppId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.weixinAppId = weixinAppId;
        } else {
            flashChange._access$dispatch("setWeixinAppId.(Ljava/lang/String;)V", this, weixinAppId);
        }
    }

    public AppIDEnum getAppIDEnum() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.appIDEnum : (AppIDEnum) flashChange._access$dispatch("getAppIDEnum.()Lcom/syvero/project/AppIDEnum;", this);
    }

    public void setAppIDEnum(AppIDEnum appIDEnum) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.appIDEnum = appIDEnum;
        } else {
            flashChange._access$dispatch("setAppIDEnum.(Lcom/syvero/project/AppIDEnum;)V", this, appIDEnum);
        }
    }

    /**
     * The raw role string. isRBA, isCustomer and isMerchant each test it through EnumUserRole
     * rather than comparing it here.
     */
    public String getRole() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.role : (String) flashChange._access$dispatch("getRole.()Ljava/lang/String;", this);
    }

    public void setRole(String role) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.role = role;
        } else {
            flashChange._access$dispatch("setRole.(Ljava/lang/String;)V", this, role);
        }
    }

    /**
     * Each role check passes the current role, which may still be null, to the matching
     * EnumUserRole constant's is method. The result for an unset role therefore depends entirely
     * on how that method treats null.
     */
    public boolean isRBA() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? EnumUserRole.RBA.is(this.role) : ((Boolean) flashChange._access$dispatch("", this)).booleanValue();
    }

    public boolean isCustomer() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? EnumUserRole.Customer.is(this.role) : ((Boolean) flashChange._access$dispatch("isCustomer.()Z", this)).booleanValue();
    }

    public boolean isMerchant() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? EnumUserRole.Merchant.is(this.role) : ((Boolean) flashChange._access$dispatch("isMerchant.()Z", this)).booleanValue();
    }

    public boolean isOversea() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mIsOversea : ((Boolean) flashChange._access$dispatch("isOversea.()Z", this)).booleanValue();
    }

    public void setOversea(boolean isOversea) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mIsOversea = isOversea;
        } else {
            flashChange._access$dispatch("setOversea.(Z)V", this, new Boolean(isOversea));
        }
    }

    /**
     * The three UUID identifiers usid, psid and ppid are stored as given. Nothing here generates
     * them, so each getter returns null until its setter runs.
     */
    public UUID getUsid() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.usid : (UUID) flashChange._access$dispatch("getUsid.()Ljava/util/UUID;", this);
    }

    public void setUsid(UUID uuid) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.usid = uuid;
        } else {
            flashChange._access$dispatch("setUsid.(Ljava/util/UUID;)V", this, uuid);
        }
    }

    public UUID getPsid() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.psid : (UUID) flashChange._access$dispatch("getPsid.()Ljava/util/UUID;", this);
    }

    public void setPsid(UUID uuid) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.psid = uuid;
        } else {
            flashChange._access$dispatch("setPsid.(Ljava/util/UUID;)V", this, uuid);
        }
    }

    public UUID getPpid() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.ppid : (UUID) flashChange._access$dispatch("getPpid.()Ljava/util/UUID;", this);
    }

    public void setPpid(UUID uuid) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.ppid = uuid;
        } else {
            flashChange._access$dispatch("setPpid.(Ljava/util/UUID;)V", this, uuid);
        }
    }

    public boolean isKABinding() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.isKABinding : ((Boolean) flashChange._access$dispatch("", this)).booleanValue();
    }

    public void setKABinding(boolean isKABinding) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.isKABinding = isKABinding;
        } else {
            flashChange._access$dispatch("setKABinding.(Z)V", this, new Boolean(isKABinding));
        }
    }

    /**
     * The user agent and its suffix are kept in separate fields. This class never joins them, so
     * callers that need the full string combine the two themselves.
     */
    public String getUserAgent() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mUserAgent : (String) flashChange._access$dispatch("getUserAgent.()Ljava/lang/String;", this);
    }

    public void setUserAgent(String userAgent) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mUserAgent = userAgent;
        } else {
            flashChange._access$dispatch("setUserAgent.(Ljava/lang/String;)V", this, userAgent);
        }
    }

    public String getUserAgentSuffix() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mUserAgentSuffix : (String) flashChange._access$dispatch("getUserAgentSuffix.()Ljava/lang/String;", this);
    }

    public void setUserAgentSuffix(String userAgentSuffix) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mUserAgentSuffix = userAgentSuffix;
        } else {
            flashChange._access$dispatch("setUserAgentSuffix.(Ljava/lang/String;)V", this, userAgentSuffix);
        }
    }

    public String getNet() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mNet : (String) flashChange._access$dispatch("getNet.()Ljava/lang/String;", this);
    }

    /**
     * Unlike the other setters this returns a boolean. On the plain path it assigns and returns
     * true; on the dispatch path it returns the dispatch result unboxed from Boolean.
     */
    public boolean setNet(String net) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mNet = net;
            return true;
        }
        return ((Boolean) flashChange._access$dispatch("setNet.(Ljava/lang/String;)Z", this, net)).booleanValue();
    }

    public String getAppId() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.appId : (String) flashChange._access$dispatch("getAppId.()Ljava/lang/String;", this);
    }

    public void setAppId(String appId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.appId = appId;
        } else {
            flashChange._access$dispatch("setAppId.(Ljava/lang/String;)V", this, appId);
        }
    }

    /**
     * Typed as Object, so callers must cast the stored service to its real type themselves. A
     * wrong cast fails at the caller, not here.
     */
    public Object getDatabaseService() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mDatabaseService : flashChange._access$dispatch("getDatabaseService.()Ljava/lang/Object;", this);
    }

    public void setDatabaseService(Object databaseService) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mDatabaseService = databaseService;
        } else {
            flashChange._access$dispatch("setDatabaseService.(Ljava/lang/Object;)V", this, databaseService);
        }
    }

    /**
     * Starts at 0 from the field initializer, so 0 is what callers see before any city is set.
     */
    public int getLocalCityID() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mLocalCityID : ((Number) flashChange._access$dispatch("getLocalCityID.()I", this)).intValue();
    }

    public void setLocalCityID(int localCityID) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLocalCityID = localCityID;
        } else {
            flashChange._access$dispatch("setLocalCityID.(I)V", this, new Integer(localCityID));
        }
    }

    public String getLocalCityNae() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mLocalCityNae : (String) flashChange._access$dispatch("getLocalCityNae.()Ljava/lang/String;", this);
    }

    public void setLocalCityNae(String localCityNae) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLocalCityNae = localCityNae;
        } else {
            flashChange._access$dispatch("setLocalCityNae.(Ljava/lang/String;)V", this, localCityNae);
        }
    }

    public String getLocalAddress() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mLocalAddress : (String) flashChange._access$dispatch("getLocalAddress.()Ljava/lang/String;", this);
    }

    public void setLocalAddress(String localAddress) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLocalAddress = localAddress;
        } else {
            flashChange._access$dispatch("setLocalAddress.(Ljava/lang/String;)V", this, localAddress);
        }
    }

    public Double getLatitude() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mLatitude : (Double) flashChange._access$dispatch("getLatitude.()Ljava/lang/Double;", this);
    }

    /**
     * Assigns the field before any check, so getLatitude returns the new value even when the coder
     * text is not refreshed.
     */
    public void setLatitude(Double latitude) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLatitude = latitude;
            // A null or 4.9E-324 latitude returns early and leaves mLatitudeCoder unchanged rather
            // than cleared. For example, setting 31.2 and then null still leaves the text derived
            // from 31.2.
            if (this.mLatitude == null || this.mLatitude.doubleValue() == 4.9E-324d) {
                return;
            }
            // Double.toString supplies the decimal text (31.2 becomes "31.2"), which
            // CoordinateConverter.convert turns into the stored coder string through
            // setLatitudeCoder.
            setLatitudeCoder(CoordinateConverter.convert(this.mLatitude.toString(), "", ""));
            return;
        }
        flashChange._access$dispatch("setLatitude.(Ljava/lang/Double;)V", this, latitude);
    }

    public Double getLongitude() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mLongitude : (Double) flashChange._access$dispatch("getLongitude.()Ljava/lang/Double;", this);
    }

    /**
     * Same flow as setLatitude, applied to mLongitude and mLongitudeCoder.
     */
    public void setLongitude(Double longitude) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLongitude = longitude;
            // Null or 4.9E-324 skips the conversion, so a previously derived longitude text stays
            // in place.
            if (this.mLongitude == null || this.mLongitude.doubleValue() == 4.9E-324d) {
                return;
            }
            setLongitudeCoder(CoordinateConverter.convert(this.mLongitude.toString(), "", ""));
            return;
        }
        flashChange._access$dispatch("setLongitude.(Ljava/lang/Double;)V", this, longitude);
    }

    public boolean isReceiveNewUnreadNotice() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.receiveNewUnreadNotice : ((Boolean) flashChange._access$dispatch("isReceiveNewUnreadNotice.()Z", this)).booleanValue();
    }

    public void setReceiveNewUnreadNotice(boolean receiveNewUnreadNotice) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.receiveNewUnreadNotice = receiveNewUnreadNotice;
        } else {
            flashChange._access$dispatch("setReceiveNewUnreadNotice.(Z)V", this, new Boolean(receiveNewUnreadNotice));
        }
    }

    public boolean isHaveCheckedUnreadNotice() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.haveCheckedUnreadNotice : ((Boolean) flashChange._access$dispatch("isHaveCheckedUnreadNotice.()Z", this)).booleanValue();
    }

    public void setHaveCheckedUnreadNotice(boolean haveCheckedUnreadNotice) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.haveCheckedUnreadNotice = haveCheckedUnreadNotice;
        } else {
            flashChange._access$dispatch("setHaveCheckedUnreadNotice.(Z)V", this, new Boolean(haveCheckedUnreadNotice));
        }
    }

    public boolean isStarted() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mStarted : ((Boolean) flashChange._access$dispatch("isStarted.()Z", this)).booleanValue();
    }

    public void setStarted(boolean started) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mStarted = started;
        } else {
            flashChange._access$dispatch("setStarted.(Z)V", this, new Boolean(started));
        }
    }

    public String getAntServiceHotLine() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mAntServiceHotLine : (String) flashChange._access$dispatch("getAntServiceHotLine.()Ljava/lang/String;", this);
    }

    public void setAntServiceHotLine(String antServiceHotLine) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mAntServiceHotLine = antServiceHotLine;
        } else {
            flashChange._access$dispatch("setAntServiceHotLine.(Ljava/lang/String;)V", this, antServiceHotLine);
        }
    }

    public boolean isIsOpenIntentionDetail() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mIsOpenIntentionDetail : ((Boolean) flashChange._access$dispatch("isIsOpenIntentionDetail.()Z", this)).booleanValue();
    }

    public void setIsOpenIntentionDetail(boolean isOpenIntentionDetail) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mIsOpenIntentionDetail = isOpenIntentionDetail;
        } else {
            flashChange._access$dispatch("setIsOpenIntentionDetail.(Z)V", this, new Boolean(isOpenIntentionDetail));
        }
    }

    public boolean isIsOpenintentionList() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mIsOpenintentionList : ((Boolean) flashChange._access$dispatch("isIsOpenintentionList.()Z", this)).booleanValue();
    }

    public void setIsOpenintentionList(boolean isOpenintentionList) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mIsOpenintentionList = isOpenintentionList;
        } else {
            flashChange._access$dispatch("setIsOpenintentionList.(Z)V", this, new Boolean(isOpenintentionList));
        }
    }

    public boolean isIsPushToIntention() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mIsPushToIntention : ((Boolean) flashChange._access$dispatch("isIsPushToIntention.()Z", this)).booleanValue();
    }

    public void setIsPushToIntention(boolean isPushToIntention) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mIsPushToIntention = isPushToIntention;
        } else {
            flashChange._access$dispatch("setIsPushToIntention.(Z)V", this, new Boolean(isPushToIntention));
        }
    }

    /**
     * Stores an Application reference separate from the BaseApplication kept by setApplication.
     * onDestory clears only this one.
     */
    public void setInstance(Application application) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mInstance = application;
        } else {
            flashChange._access$dispatch("setInstance.(Landroid/app/Application;)V", this, application);
        }
    }

    public String getDeviceID() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mDeviceID : (String) flashChange._access$dispatch("getDeviceID.()Ljava/lang/String;", this);
    }

    public void setDeviceID(String deviceID) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mDeviceID = deviceID;
        } else {
            flashChange._access$dispatch("setDeviceID.(Ljava/lang/String;)V", this, deviceID);
        }
    }

    public String getDrmID() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mDrmID : (String) flashChange._access$dispatch("getDrmID.()Ljava/lang/String;", this);
    }

    public void setDrmID(String drmID) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mDrmID = drmID;
        } else {
            flashChange._access$dispatch("setDrmID.(Ljava/lang/String;)V", this, drmID);
        }
    }

    public int getVersionCode() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mVersionCode : ((Number) flashChange._access$dispatch("getVersionCode.()I", this)).intValue();
    }

    public void setVersionCode(int versionCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mVersionCode = versionCode;
        } else {
            flashChange._access$dispatch("setVersionCode.(I)V", this, new Integer(versionCode));
        }
    }

    public String getVersionName() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mVersionName : (String) flashChange._access$dispatch("getVersionName.()Ljava/lang/String;", this);
    }

    public void setVersionName(String versionName) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mVersionName = versionName;
        } else {
            flashChange._access$dispatch("setVersionName.(Ljava/lang/String;)V", this, versionName);
        }
    }

    public String getChannelCode() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mChannelCode : (String) flashChange._access$dispatch("getChannelCode.()Ljava/lang/String;", this);
    }

    public void setChannelCode(String channelCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mChannelCode = channelCode;
        } else {
            flashChange._access$dispatch("setChannelCode.(Ljava/lang/String;)V", this, channelCode);
        }
    }

    /**
     * Starts as an empty string rather than null, so callers checking for a token must test for
     * emptiness, not only for null.
     */
    public String getPushToken() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mPushToken : (String) flashChange._access$dispatch("getPushToken.()Ljava/lang/String;", this);
    }

    public void setPushToken(String pushToken) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mPushToken = pushToken;
        } else {
            flashChange._access$dispatch("setPushToken.(Ljava/lang/String;)V", this, pushToken);
        }
    }

    public String getPackageNaem() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mPackageName : (String) flashChange._access$dispatch("getPackageNaem.()Ljava/lang/String;", this);
    }

    public void setPackageName(String packageName) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mPackageName = packageName;
        } else {
            flashChange._access$dispatch("setPackageName.(Ljava/lang/String;)V", this, packageName);
        }
    }

    /**
     * Returns the shared formatter itself, not a copy, so changes a caller makes to it, such as
     * its pattern or time zone, are seen by every other caller.
     */
    public SimpleDateFormat getDateForat() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mDateFormat : (SimpleDateFormat) flashChange._access$dispatch("getDateForat.()Ljava/text/SimpleDateFormat;", this);
    }

    public void setDateForat(SimpleDateFormat simpleDateFormat) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mDateFormat = simpleDateFormat;
        } else {
            flashChange._access$dispatch("setDateForat.(Ljava/text/SimpleDateFormat;)V", this, simpleDateFormat);
        }
    }

    public SimpleDateFormat getDateForatComment() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mDateForatComment : (SimpleDateFormat) flashChange._access$dispatch("getDateForatComment.()Ljava/text/SimpleDateFormat;", this);
    }

    public void setDateForatComment(SimpleDateFormat simpleDateFormat) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mDateForatComment = simpleDateFormat;
        } else {
            flashChange._access$dispatch("setDateForatComment.(Ljava/text/SimpleDateFormat;)V", this, simpleDateFormat);
        }
    }

    public boolean isIsFirstRun() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mIsFirstRun : ((Boolean) flashChange._access$dispatch("isIsFirstRun.()Z", this)).booleanValue();
    }

    public void setIsFirstRun(boolean isFirstRun) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mIsFirstRun = isFirstRun;
        } else {
            flashChange._access$dispatch("setIsFirstRun.(Z)V", this, new Boolean(isFirstRun));
        }
    }

    public String getWeixinShareTransaction() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.weixinShareTransaction : (String) flashChange._access$dispatch("getWeixinShareTransaction.()Ljava/lang/String;", this);
    }

    public void setWeixinShareTransaction(String weixinShareTransaction) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.weixinShareTransaction = weixinShareTransaction;
        } else {
            flashChange._access$dispatch("setWeixinShareTransaction.(Ljava/lang/String;)V", this, weixinShareTransaction);
        }
    }

    public String getWeixinShareUrl() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.weixinShareUrl : (String) flashChange._access$dispatch("getWeixinShareUrl.()Ljava/lang/String;", this);
    }

    public void setWeixinShareUrl(String weixinShareUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.weixinShareUrl = weixinShareUrl;
        } else {
            flashChange._access$dispatch("setWeixinShareUrl.(Ljava/lang/String;)V", this, weixinShareUrl);
        }
    }

    public int getWeixinScene() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.weixinScene : ((Number) flashChange._access$dispatch("getWeixinScene.()I", this)).intValue();
    }

    public void setWeixinScene(int weixinScene) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.weixinScene = weixinScene;
        } else {
            flashChange._access$dispatch("setWeixinScene.(I)V", this, new Integer(weixinScene));
        }
    }

    public int getJsShareResultCode() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.jsShareResultCode : ((Number) flashChange._access$dispatch("getJsShareResultCode.()I", this)).intValue();
    }

    public void setJsShareResultCode(int jsShareResultCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.jsShareResultCode = jsShareResultCode;
        } else {
            flashChange._access$dispatch("setJsShareResultCode.(I)V", this, new Integer(jsShareResultCode));
        }
    }

    /**
     * Drops only the mInstance reference. The user, location, flags and every other field keep
     * their values, so the singleton stays usable after this call.
     */
    public void onDestory() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mInstance = null;
        } else {
            flashChange._access$dispatch("onDestory.()V", this);
        }
    }

    /**
     * Kept independently of mInstance. Clearing one through onDestory does not affect the other.
     */
    public void setApplication(BaseApplication baseApplication) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mApplication = baseApplication;
        } else {
            flashChange._access$dispatch("setApplication.(Lcom/syvero/base/core/BaseApplication;)V", this, baseApplication);
        }
    }

    public BaseApplication getApplication() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mApplication : (BaseApplication) flashChange._access$dispatch("getApplication.()Lcom/syvero/base/core/BaseApplication;", this);
    }

    public void setApplicationID(String applicationId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.APPLICATION_ID = applicationId;
        } else {
            flashChange._access$dispatch("setApplicationID.(Ljava/lang/String;)V", this, applicationId);
        }
    }

    public String getApplicationID() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.APPLICATION_ID : (String) flashChange._access$dispatch("getApplicationID.()Ljava/lang/String;", this);
    }

    /**
     * Concatenates the two boxed Doubles with a comma: latitude 31.2 and longitude 121.5 give
     * "31.2,121.5". When isLatLonValid is false it returns null, so callers must handle null.
     */
    public String getLatLonDesc() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getLatLonDesc.()Ljava/lang/String;", this);
        }
        if (isLatLonValid()) {
            return this.mLatitude + "," + this.mLongitude;
        }
        return null;
    }

    /**
     * Both coordinates must be non-null and differ from 4.9E-324. One bad component makes the pair
     * invalid: latitude 31.2 with a null longitude yields false.
     */
    public boolean isLatLonValid() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("isLatLonValid.()Z", this)).booleanValue();
        }
        return (this.mLatitude == null || this.mLatitude.doubleValue() == 4.9E-324d || this.mLongitude == null || this.mLongitude.doubleValue() == 4.9E-324d) ? false : true;
    }

    /**
     * Writes both fields directly instead of calling setLatitude and setLongitude, so
     * mLatitudeCoder and mLongitudeCoder are not recomputed here.
     */
    public void setLatLon(Double latitude, Double longitude) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLatitude = latitude;
            this.mLongitude = longitude;
            // Reports only after both fields are assigned, so the report never pairs a new
            // latitude with an old longitude. When either value is invalid, getLatLonDesc yields
            // null, and null is what gets reported.
            StatsReporter.reportLatLon(getLatLonDesc());
        } else {
            flashChange._access$dispatch("setLatLon.(Ljava/lang/Double;Ljava/lang/Double;)V", this, latitude, longitude);
        }
    }

    public User getUser() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mUser : (User) flashChange._access$dispatch("getUser.()Lcom/syvero/project/modle/User;", this);
    }

    public void setUser(User user) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mUser = user;
        } else {
            flashChange._access$dispatch("setUser.(Lcom/syvero/project/modle/User;)V", this, user);
        }
    }

    /**
     * Stored separately from mUser. clearUserCache does not reset it, so a user id set earlier
     * outlives clearing the cached user.
     */
    public void setUserId(String userId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mUserId = userId;
        } else {
            flashChange._access$dispatch("setUserId.(Ljava/lang/String;)V", this, userId);
        }
    }

    public String getUserId() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mUserId : (String) flashChange._access$dispatch("getUserId.()Ljava/lang/String;", this);
    }

    public boolean isbCommentNeedRefresh() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.bCommentNeedRefresh : ((Boolean) flashChange._access$dispatch("isbCommentNeedRefresh.()Z", this)).booleanValue();
    }

    public void setbCommentNeedRefresh(boolean bCommentNeedRefresh) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.bCommentNeedRefresh = bCommentNeedRefresh;
        } else {
            flashChange._access$dispatch("setbCommentNeedRefresh.(Z)V", this, new Boolean(bCommentNeedRefresh));
        }
    }

    /**
     * Login state comes only from mUser being non-null. userId, sessionId, role and authResp are
     * not consulted.
     */
    public boolean isLogin() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mUser != null : ((Boolean) flashChange._access$dispatch("isLogin.()Z", this)).booleanValue();
    }

    /**
     * A fresh instance holds 0 here, while clearUserCache sets -1, so the value after clearing
     * differs from the value before any user was set.
     */
    public int getzMXYStatus() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.zMXYStatus : ((Number) flashChange._access$dispatch("", this)).intValue();
    }

    public void setzMXYStatus(int zMXYStatus) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.zMXYStatus = zMXYStatus;
        } else {
            flashChange._access$dispatch("setzMXYStatus.(I)V", this, new Integer(zMXYStatus));
        }
    }

    public String getZmxyUrl() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.zmxyUrl : (String) flashChange._access$dispatch("getZmxyUrl.()Ljava/lang/String;", this);
    }

    public void setZmxyUrl(String zmxyUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.zmxyUrl = zmxyUrl;
        } else {
            flashChange._access$dispatch("setZmxyUrl.(Ljava/lang/String;)V", this, zmxyUrl);
        }
    }

    public int getZmCredit() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.zmCredit : ((Number) flashChange._access$dispatch("getZmCredit.()I", this)).intValue();
    }

    public void setZmCredit(int zmCredit) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.zmCredit = zmCredit;
        } else {
            flashChange._access$dispatch("setZmCredit.(I)V", this, new Integer(zmCredit));
        }
    }

    public String getPubUnitBySyveRoUrl() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.pubUnitBySyveRoUrl : (String) flashChange._access$dispatch("getPubUnitBySyveRoUrl.()Ljava/lang/String;", this);
    }

    public void setPubUnitBySyveRoUrl(String pubUnitBySyveRoUrl) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.pubUnitBySyveRoUrl = pubUnitBySyveRoUrl;
        } else {
            flashChange._access$dispatch("setPubUnitBySyveRoUrl.(Ljava/lang/String;)V", this, pubUnitBySyveRoUrl);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getPermissionSet without passing through this method again.
     */
    public void setPermissionSet(List<Integer> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setPermissionSet.(Ljava/util/List;)V", this, list);
            return;
        }
        this.permissionSet = list;
        // A null list returns without touching the counter, and so does a list containing 2, where
        // contains autoboxes 2 to an Integer. Only a non-null list without 2 reaches the reset:
        // for example, [1, 3] or an empty list sets the coupon count to 0.
        if (list == null || list.contains(2)) {
            return;
        }
        MessageCounter.getInstance().setCouponCount(0);
    }

    public List<Integer> getPermissionSet() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.permissionSet : (List) flashChange._access$dispatch("getPermissionSet.()Ljava/util/List;", this);
    }

    public int getCustomerAccountFlag() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.customerAccountFlag : ((Number) flashChange._access$dispatch("getCustomerAccountFlag.()I", this)).intValue();
    }

    public void setCustomerAccountFlag(int customerAccountFlag) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.customerAccountFlag = customerAccountFlag;
        } else {
            flashChange._access$dispatch("setCustomerAccountFlag.(I)V", this, new Integer(customerAccountFlag));
        }
    }

    public UserQualificationModel getUserQualificationModel() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.userQualificationModel : (UserQualificationModel) flashChange._access$dispatch("getUserQualificationModel.()Lcom/syvero/project/modle/UserQualificationModel;", this);
    }

    public void setUserQualificationModel(UserQualificationModel userQualificationModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.userQualificationModel = userQualificationModel;
        } else {
            flashChange._access$dispatch("setUserQualificationModel.(Lcom/syvero/project/modle/UserQualificationModel;)V", this, userQualificationModel);
        }
    }

    /**
     * Setting the process name does not update mIsMainProcess. The two are written independently,
     * so callers must keep them consistent.
     */
    public String getCurrentProcessName() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mCurrentProcessName : (String) flashChange._access$dispatch("getCurrentProcessName.()Ljava/lang/String;", this);
    }

    public void setCurrentProcessName(String currentProcessName) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mCurrentProcessName = currentProcessName;
        } else {
            flashChange._access$dispatch("setCurrentProcessName.(Ljava/lang/String;)V", this, currentProcessName);
        }
    }

    public String getTId() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.tId : (String) flashChange._access$dispatch("getTId.()Ljava/lang/String;", this);
    }

    public void setTId(String tId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.tId = tId;
        } else {
            flashChange._access$dispatch("setTId.(Ljava/lang/String;)V", this, tId);
        }
    }

    public boolean isMainProcess() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mIsMainProcess : ((Boolean) flashChange._access$dispatch("isMainProcess.()Z", this)).booleanValue();
    }

    public void setIsMainProcess(boolean isMainProcess) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mIsMainProcess = isMainProcess;
        } else {
            flashChange._access$dispatch("setIsMainProcess.(Z)V", this, new Boolean(isMainProcess));
        }
    }

    /**
     * Resets login-bound values through their setters, so each reset also runs that setter's side
     * effects. The empty list given to setPermissionSet lacks 2 and so zeroes the MessageCounter
     * coupon count. The user id, session id, role, auth response and abTest maps are left as they
     * are.
     */
    public void clearUserCache() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            setUser(null);
            setZmCredit(0);
            // -1 rather than the initial 0, so a cleared state can be told apart from a never-set
            // one.
            setzMXYStatus(-1);
            setZmxyUrl("");
            setPermissionSet(new ArrayList<>());
            setEnableAli170(false);
            setPubUnitBySyveRoUrl("");
            setUserQualificationModel(null);
            return;
        }
        flashChange._access$dispatch("clearUserCache.()V", this);
    }

    public void setSessionId(String sessionId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.sessionId = sessionId;
        } else {
            flashChange._access$dispatch("setSessionId.(Ljava/lang/String;)V", this, sessionId);
        }
    }

    public String getSessionId() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.sessionId : (String) flashChange._access$dispatch("getSessionId.()Ljava/lang/String;", this);
    }

    /**
     * Accepts a HashMap but stores it in a Map field, and getAbTest hands back the same reference,
     * so the caller's later changes to the map are visible.
     */
    public void setAbTest(HashMap<String, String> hashMap) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.abTest = hashMap;
        } else {
            flashChange._access$dispatch("setAbTest.(Ljava/util/HashMap;)V", this, hashMap);
        }
    }

    public Map<String, String> getAbTest() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.abTest : (Map) flashChange._access$dispatch("getAbTest.()Ljava/util/Map;", this);
    }

    public void setAbTests(HashMap<String, Object> hashMap) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.abTests = hashMap;
        } else {
            flashChange._access$dispatch("setAbTests.(Ljava/util/HashMap;)V", this, hashMap);
        }
    }

    public Map<String, Object> getAbTests() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.abTests : (Map) flashChange._access$dispatch("getAbTests.()Ljava/util/Map;", this);
    }

    /**
     * Writes to preferences only when a user is cached. With mUser null nothing is written, and
     * any id saved earlier stays, so getLastUserID keeps returning it.
     */
    public void saveLastUserID() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            User user = this.mUser;
            if (user != null) {
                // String.valueOf turns the user id into text under the key last_user_id, which
                // getLastUserID later parses with Integer.valueOf.
                PreferenceUtils.putPmsString("last_user_id", String.valueOf(user.userID));
                return;
            }
            return;
        }
        flashChange._access$dispatch("saveLastUserID.()V", this);
    }

    /**
     * Reads the key written by saveLastUserID and returns -1 on every failure: a missing or empty
     * value, non-numeric text such as "abc", or a number outside the int range such as
     * "3000000000", where Integer.valueOf throws.
     */
    public int getLastUserID() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getLastUserID.()I", this)).intValue();
        }
        String pmsString = PreferenceUtils.getPmsString("last_user_id");
        if (!TextUtils.isEmpty(pmsString)) {
            try {
                // The Integer result is unboxed to the int return type. "1024", for example, comes
                // back as 1024.
                return Integer.valueOf(pmsString);
            } catch (Exception unused) {
                return -1;
            }
        }
        return -1;
    }

    public String getAppVersionUpdate() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.appVersionUpdate : (String) flashChange._access$dispatch("getAppVersionUpdate.()Ljava/lang/String;", this);
    }

    public void setAppVersionUpdate(String appVersionUpdate) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.appVersionUpdate = appVersionUpdate;
        } else {
            flashChange._access$dispatch("setAppVersionUpdate.(Ljava/lang/String;)V", this, appVersionUpdate);
        }
    }

    /**
     * isFlutter and initFlutterComplete are separate flags. Setting one never changes the other,
     * so callers checking readiness must test both.
     */
    public boolean isFlutter() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.isFlutter : ((Boolean) flashChange._access$dispatch("isFlutter.()Z", this)).booleanValue();
    }

    public void setFlutter(boolean isFlutter) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.isFlutter = isFlutter;
        } else {
            flashChange._access$dispatch("setFlutter.(Z)V", this, new Boolean(isFlutter));
        }
    }

    public String getBuildTag() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.buildTag : (String) flashChange._access$dispatch("getBuildTag.()Ljava/lang/String;", this);
    }

    public void setBuildTag(String buildTag) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.buildTag = buildTag;
        } else {
            flashChange._access$dispatch("setBuildTag.(Ljava/lang/String;)V", this, buildTag);
        }
    }

    public boolean isInitFlutterComplete() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.initFlutterComplete : ((Boolean) flashChange._access$dispatch("isInitFlutterComplete.()Z", this)).booleanValue();
    }

    public void setInitFlutterComplete(boolean initFlutterComplete) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.initFlutterComplete = initFlutterComplete;
        } else {
            flashChange._access$dispatch("setInitFlutterComplete.(Z)V", this, new Boolean(initFlutterComplete));
        }
    }

    public AuthResp getAuthResp() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.authResp : (AuthResp) flashChange._access$dispatch("getAuthResp.()Lcom/syvero/project/modle/response/AuthResp;", this);
    }

    public void setAuthResp(AuthResp authResp) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.authResp = authResp;
        } else {
            flashChange._access$dispatch("setAuthResp.(Lcom/syvero/project/modle/response/AuthResp;)V", this, authResp);
        }
    }

    public boolean isForeground() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.isForeground : ((Boolean) flashChange._access$dispatch("isForeground.()Z", this)).booleanValue();
    }

    public void setForeground(boolean isForeground) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.isForeground = isForeground;
        } else {
            flashChange._access$dispatch("setForeground.(Z)V", this, new Boolean(isForeground));
        }
    }

    public void setApiLevel(int api_level) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.api_level = api_level;
        } else {
            flashChange._access$dispatch("setApiLevel.(I)V", this, new Integer(api_level));
        }
    }

    public int getApiLevel() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.api_level : ((Number) flashChange._access$dispatch("getApiLevel.()I", this)).intValue();
    }

    /**
     * Pushes a server-provided heartbeat configuration into the HeartbeatInstance singleton, or
     * resets it when given null. Each HeartbeatInstance value is set through its own call, so the
     * steps below run in sequence rather than as one atomic update.
     */
    public void setGlobalHearbeatModel(HeartbeatModel heartbeatModel) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setGlobalHearbeatModel.(Lcom/syvero/base/net/heartbeat/HeartbeatModel;)V", this, heartbeatModel);
            return;
        }
        if (heartbeatModel != null) {
            // Salt and version are copied from the model before the model itself is registered, so
            // they are already in place once setGlobalHeartbeatModel runs.
            HeartbeatInstance.getInstance().setSalt(heartbeatModel.salt);
            HeartbeatInstance.getInstance().setVer(heartbeatModel.ver);
            // A null targets list skips setEncryptUrls, leaving whatever URLs HeartbeatInstance
            // already held.
            if (heartbeatModel.targets != null) {
                HeartbeatInstance.getInstance().setEncryptUrls(heartbeatModel.targets);
            }
            HeartbeatInstance.getInstance().setGlobalHeartbeatModel(heartbeatModel);
            return;
        }
        // With no model, the global model is cleared and the version becomes an empty string. The
        // salt is replaced by fresh random UUID text, so each reset yields a different salt.
        HeartbeatInstance.getInstance().setGlobalHeartbeatModel(null);
        HeartbeatInstance.getInstance().setVer("");
        HeartbeatInstance.getInstance().setSalt(UUID.randomUUID().toString());
    }

    public void setDttEnable(boolean dttEnabled) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.dttEnabled = dttEnabled;
        } else {
            flashChange._access$dispatch("setDttEnable.(Z)V", this, new Boolean(dttEnabled));
        }
    }

    public boolean isDttEnable() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.dttEnabled : ((Boolean) flashChange._access$dispatch("", this)).booleanValue();
    }

    public String getStrPhoneInformInstance() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.strPhoneInformInstance : (String) flashChange._access$dispatch("getStrPhoneInformInstance.()Ljava/lang/String;", this);
    }

    public void setStrPhoneInformInstance(String strPhoneInformInstance) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.strPhoneInformInstance = strPhoneInformInstance;
        } else {
            flashChange._access$dispatch("setStrPhoneInformInstance.(Ljava/lang/String;)V", this, strPhoneInformInstance);
        }
    }

    public void setMobile(String mobile) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mobile = mobile;
        } else {
            flashChange._access$dispatch("setMobile.(Ljava/lang/String;)V", this, mobile);
        }
    }

    public String getMobile() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mobile : (String) flashChange._access$dispatch("getMobile.()Ljava/lang/String;", this);
    }

    /**
     * Gates getAppFP: until this is true, getAppFP returns an empty string without calling RC.
     */
    public boolean isRcLibReady() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.rcLibReady : ((Boolean) flashChange._access$dispatch("isRcLibReady.()Z", this)).booleanValue();
    }

    public void setRcLibReady(boolean rcLibReady) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.rcLibReady = rcLibReady;
        } else {
            flashChange._access$dispatch("setRcLibReady.(Z)V", this, new Boolean(rcLibReady));
        }
    }

    public String getAppFP() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("getAppFP.()Ljava/lang/String;", this);
        }
        // RC is consulted only after setRcLibReady(true). Before that the method skips straight to
        // the empty-string return.
        if (this.rcLibReady) {
            try {
                return RC.getInstance().getFingerPrint();
            } catch (Throwable th) {
                // Any Throwable from RC, Errors included, is caught here. Its message is passed to
                // a_2.b().b under the key AppFPGetFingerPrintException, and control falls through
                // to the empty-string return.
                a_2.b().b("AppFPGetFingerPrintException", th.getMessage());
            }
        }
        return "";
    }

    public String getFlutterPkgId() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.flutterPkgId : (String) flashChange._access$dispatch("getFlutterPkgId.()Ljava/lang/String;", this);
    }

    public void setFlutterPkgId(String flutterPkgId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.flutterPkgId = flutterPkgId;
        } else {
            flashChange._access$dispatch("setFlutterPkgId.(Ljava/lang/String;)V", this, flutterPkgId);
        }
    }

    public boolean isAppInitialized() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.isAppInitialized : ((Boolean) flashChange._access$dispatch("isAppInitialized.()Z", this)).booleanValue();
    }

    public void setAppInitialized(boolean isAppInitialized) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.isAppInitialized = isAppInitialized;
        } else {
            flashChange._access$dispatch("setAppInitialized.(Z)V", this, new Boolean(isAppInitialized));
        }
    }

    public String getProductName() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.productName : (String) flashChange._access$dispatch("getProductName.()Ljava/lang/String;", this);
    }

    public void setProductName(String productName) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.productName = productName;
        } else {
            flashChange._access$dispatch("setProductName.(Ljava/lang/String;)V", this, productName);
        }
    }

    public String getmImei() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mImei : (String) flashChange._access$dispatch("getmImei.()Ljava/lang/String;", this);
    }

    public void setmImei(String imei) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mImei = imei;
        } else {
            flashChange._access$dispatch("setmImei.(Ljava/lang/String;)V", this, imei);
        }
    }

    public int getmNetWorkType() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mNetWorkType : ((Number) flashChange._access$dispatch("getmNetWorkType.()I", this)).intValue();
    }

    public void setmNetWorkType(int netWorkType) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mNetWorkType = netWorkType;
        } else {
            flashChange._access$dispatch("setmNetWorkType.(I)V", this, new Integer(netWorkType));
        }
    }

    /**
     * Null until the first valid setLatitude, or an explicit setLatitudeCoder, since the field has
     * no initializer.
     */
    public String getLatitudeCoder() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mLatitudeCoder : (String) flashChange._access$dispatch("getLatitudeCoder.()Ljava/lang/String;", this);
    }

    /**
     * Public, so a caller can store text here that does not correspond to the current mLatitude.
     */
    public void setLatitudeCoder(String latitudeCoder) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLatitudeCoder = latitudeCoder;
        } else {
            flashChange._access$dispatch("setLatitudeCoder.(Ljava/lang/String;)V", this, latitudeCoder);
        }
    }

    public String getLongitudeCoder() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.mLongitudeCoder : (String) flashChange._access$dispatch("getLongitudeCoder.()Ljava/lang/String;", this);
    }

    public void setLongitudeCoder(String longitudeCoder) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.mLongitudeCoder = longitudeCoder;
        } else {
            flashChange._access$dispatch("setLongitudeCoder.(Ljava/lang/String;)V", this, longitudeCoder);
        }
    }

    public boolean isHyScreenShotEnabled() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.hyScreenShotEnabled : ((Boolean) flashChange._access$dispatch("isHyScreenShotEnabled.()Z", this)).booleanValue();
    }

    public void setHyScreenShotEnabled(boolean hyScreenShotEnabled) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.hyScreenShotEnabled = hyScreenShotEnabled;
        } else {
            flashChange._access$dispatch("setHyScreenShotEnabled.(Z)V", this, new Boolean(hyScreenShotEnabled));
        }
    }

    public boolean isShieldReady() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.shieldReady : ((Boolean) flashChange._access$dispatch("isShieldReady.()Z", this)).booleanValue();
    }

    public void setShieldReady(boolean shieldReady) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.shieldReady = shieldReady;
        } else {
            flashChange._access$dispatch("setShieldReady.(Z)V", this, new Boolean(shieldReady));
        }
    }

    /**
     * Goes through isShieldReady, which applies its own $flashChange check. A stored code is
     * hidden once the flag drops: with ready true, code set, then ready false, this returns "".
     */
    public String getShieldCode() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            return !isShieldReady() ? "" : this.shieldCode;
        }
        return (String) flashChange._access$dispatch("getShieldCode.()Ljava/lang/String;", this);
    }

    /**
     * Writes made while shieldReady is false are discarded, not queued, so setShieldReady(true)
     * must come before setShieldCode or the code is lost.
     */
    public void setShieldCode(String shieldCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            if (isShieldReady()) {
                this.shieldCode = shieldCode;
            }
        } else {
            flashChange._access$dispatch("setShieldCode.(Ljava/lang/String;)V", this, shieldCode);
        }
    }

    public boolean isIgnoreSelfUpgrade() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.ignoreSelfUpgrade : ((Boolean) flashChange._access$dispatch("isIgnoreSelfUpgrade.()Z", this)).booleanValue();
    }

    public void setIgnoreSelfUpgrade(boolean ignoreSelfUpgrade) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.ignoreSelfUpgrade = ignoreSelfUpgrade;
        } else {
            flashChange._access$dispatch("setIgnoreSelfUpgrade.(Z)V", this, new Boolean(ignoreSelfUpgrade));
        }
    }

    public boolean isIsolatedMerchantApp() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.isolatedMerchantApp : ((Boolean) flashChange._access$dispatch("isIsolatedMerchantApp.()Z", this)).booleanValue();
    }

    public void setIsolatedMerchantApp(boolean isolatedMerchantApp) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.isolatedMerchantApp = isolatedMerchantApp;
        } else {
            flashChange._access$dispatch("setIsolatedMerchantApp.(Z)V", this, new Boolean(isolatedMerchantApp));
        }
    }

    public boolean isMerchantOverSea() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.merchantOverSea : ((Boolean) flashChange._access$dispatch("isMerchantOverSea.()Z", this)).booleanValue();
    }

    public void setMerchantOverSea(boolean merchantOverSea) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.merchantOverSea = merchantOverSea;
        } else {
            flashChange._access$dispatch("setMerchantOverSea.(Z)V", this, new Boolean(merchantOverSea));
        }
    }

    public String getPid() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.pid : (String) flashChange._access$dispatch("getPid.()Ljava/lang/String;", this);
    }

    public void setPid(String pid) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.pid = pid;
        } else {
            flashChange._access$dispatch("setPid.(Ljava/lang/String;)V", this, pid);
        }
    }

    public boolean isUseBaiMap() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.isUseBaiMap : ((Boolean) flashChange._access$dispatch("", this)).booleanValue();
    }

    public void setUseBaiMap(boolean isUseBaiMap) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.isUseBaiMap = isUseBaiMap;
        } else {
            flashChange._access$dispatch("setUseBaiMap.(Z)V", this, new Boolean(isUseBaiMap));
        }
    }

    public boolean isMerchantProfileRNDisable() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.merchantProfileRNDisable : ((Boolean) flashChange._access$dispatch("isMerchantProfileRNDisable.()Z", this)).booleanValue();
    }

    public void setMerchantProfileRNDisable(boolean merchantProfileRNDisable) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.merchantProfileRNDisable = merchantProfileRNDisable;
        } else {
            flashChange._access$dispatch("setMerchantProfileRNDisable.(Z)V", this, new Boolean(merchantProfileRNDisable));
        }
    }

    /**
     * Starts at 0 because the field has no initializer, so 0 is returned until setUpgradeLevel
     * runs.
     */
    public int getUpgradeLevel() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.upgradeLevel : ((Number) flashChange._access$dispatch("getUpgradeLevel.()I", this)).intValue();
    }

    public void setUpgradeLevel(int upgradeLevel) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.upgradeLevel = upgradeLevel;
        } else {
            flashChange._access$dispatch("setUpgradeLevel.(I)V", this, new Integer(upgradeLevel));
        }
    }

    public boolean isBeta() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.isBeta : ((Boolean) flashChange._access$dispatch("", this)).booleanValue();
    }

    public void setBeta(boolean isBeta) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.isBeta = isBeta;
        } else {
            flashChange._access$dispatch("setBeta.(Z)V", this, new Boolean(isBeta));
        }
    }

    public boolean isOnRustUploadService() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.onRustUploadService : ((Boolean) flashChange._access$dispatch("isOnRustUploadService.()Z", this)).booleanValue();
    }

    public void setOnRustUploadService(boolean onRustUploadService) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.onRustUploadService = onRustUploadService;
        } else {
            flashChange._access$dispatch("setOnRustUploadService.(Z)V", this, new Boolean(onRustUploadService));
        }
    }

    /**
     * Starts as an empty string, so getLaunchId never returns null unless null is set explicitly.
     */
    public String getLaunchId() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? this.launchId : (String) flashChange._access$dispatch("getLaunchId.()Ljava/lang/String;", this);
    }

    public void setLaunchId(String launchId) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.launchId = launchId;
        } else {
            flashChange._access$dispatch("setLaunchId.(Ljava/lang/String;)V", this, launchId);
        }
    }

    /**
     * Holder for the singleton. Because it is a separate class, its static initializer, and with
     * it the instance, runs only when getInstance first reads Instence.
     */
    public static class SingeleInstanceHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6941159348695253877L;
        /**
         * Created during the holder's static initialization. The private constructor does no work,
         * so creation cannot fail partway and every later getInstance call without a $flashChange
         * returns this same object.
         */
        private static final AppInsntance Instence = new AppInsntance();
    }
}
