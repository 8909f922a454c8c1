/*
 * Holds one lazily built snapshot of device details and renders it as semicolon-terminated
 * key=value pairs. The constructor loads cell id and location area code, using a SharedPreferences
 * cache when it holds a valid id, then fills model and manufacturer, and logs the toString result.
 * Exceptions during loading are swallowed, so fields may keep their defaults. getInstance reuses
 * the snapshot while resetInstance replaces it, and methods forward to $flashChange when that hook
 * is set.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.PermissionChecker;

import com.syvero.base.util.CellLocationUtil;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.hooker.PrivacyHook;
import com.syvero.project.modle.AppInsntance;

public final class PhoneInfo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -610660636474448945L;
    private static PhoneInfo instance;
    public int cellId;
    public String deviceModel;
    public String appVersion = "456_456";
    public String manufacturer;
    /**
     * toString writes the literal "2;" rather than reading this field.
     */
    public final int devType = 2;
    /**
     * Copied once at construction; a later change to the application's id is seen only after
     * resetInstance.
     */
    public String deviceId = SyveRoApplication.mDeviceID;
    public int lac;
    public String osVersion = Build.VERSION.RELEASE;
    private TelephonyManager telephonyManager;

    public static PhoneInfo getInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            if (instance == null) {
                instance = new PhoneInfo(SyveRoApplication.getContext());
            }
            return instance;
        }
        return (PhoneInfo) flashChange._access$dispatch("a.()Lci/b;");
    }

    /**
     * Replaces the shared snapshot and reruns the cell lookup; references taken earlier keep their
     * old values.
     */
    public static PhoneInfo resetInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            instance = new PhoneInfo(SyveRoApplication.getContext());
            return instance;
        }
        return (PhoneInfo) flashChange._access$dispatch("b.()Lci/b;");
    }

    private void initModel() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.deviceModel = Build.MODEL;
        } else {
            flashChange._access$dispatch("c.()V", this);
        }
    }

    private void initManufacturer() {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            this.manufacturer = Build.MANUFACTURER;
        } else {
            flashChange._access$dispatch("d.()V", this);
        }
    }

    /**
     * loadCellInfo runs first, so if it throws, model and manufacturer stay null and toString
     * prints "null" for them.
     */
    private PhoneInfo(Context context) {
        try {
            loadCellInfo(context);
            initModel();
            initManufacturer();
        } catch (Exception ignored) {
        }
        LogUtil2.debug("obtainPhoneInfo", toString());
    }

    /**
     * The version name is a fixed literal, not read from the package.
     */
    private String getVersionInfo() {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? new StringBuilder().append("VersionName=").append("9.31.2").toString() : (String) flashChange._access$dispatch("f.()Ljava/lang/String;", this);
    }

    public void loadCellInfo(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("PREF_PHONE_FILE", 0);
            // reuse the cached cell info when a valid one was stored before
            if (sharedPreferences.contains("mCid") && sharedPreferences.getInt("mCid", -1) >= 0) {
                // A stored id below 0 is not reused, so a cached −1 leads to a fresh lookup on
                // every construction.
                this.cellId = sharedPreferences.getInt("mCid", -1);
                this.lac = sharedPreferences.getInt("mLac", -1);
                return;
            }
            LogUtil2.debug("obtainPhoneInfo", "初始化数据");
            // −1 marks unknown; the values stay −1 when a permission is missing or the location is
            // not GSM.
            this.cellId = -1;
            this.lac = -1;
            // Both permissions must be granted (0 is PERMISSION_GRANTED); if either is missing
            // nothing is cached.
            if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0 && PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                LogUtil2.debug("obtainPhoneInfo", "permission.READ_PHONE_STATE == PackageManager.PERMISSION_GRANTED");
                try {
                    if (this.telephonyManager == null) {
                        // Fetched lazily from the application context and kept for later
                        // loadCellInfo calls on this instance.
                        this.telephonyManager = (TelephonyManager) SyveRoApplication.getInstance().getApplicationContext().getSystemService("phone");
                    }
                    if (this.telephonyManager != null) {
                        CellLocation cellLocation = this.telephonyManager.getCellLocation();
                        // Recorded after every getCellLocation call, whether or not a location
                        // came back.
                        PrivacyHook.reportPrivacyError("com/syvero/hotel/common/PhoneInformInstance", "android/telephony/TelephonyManager", "getCellLocation", "()Landroid/telephony/CellLocation;");
                        // A null or non-GSM location leaves both values at −1, and −1 is still
                        // written to the cache.
                        if (cellLocation instanceof GsmCellLocation) {
                            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                            this.cellId = CellLocationUtil.getCid(gsmCellLocation);
                            this.lac = CellLocationUtil.getLac(gsmCellLocation);
                        }
                        sharedPreferences.edit().putInt("mCid", this.cellId).putInt("mLac", this.lac).apply();
                    }
                } catch (Throwable e) {
                    // On failure, whatever values were set so far, e.g. −1 and −1, are cached and
                    // the error is printed.
                    sharedPreferences.edit().putInt("mCid", this.cellId).putInt("mLac", this.lac).apply();
                    e.printStackTrace();
                }
            }
        } else {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        }
    }

    @Override
    public String toString() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        // LON and LAT are always "null"; AX carries the latitude and OY the longitude only when
        // the application reports them valid.
        StringBuilder builder = new StringBuilder();
        builder.append("LON=");
        builder.append("null;");
        builder.append("LAT=");
        builder.append("null;");
        if (SyveRoApplication.isLatLonValid()) {
            builder.append("AX=");
            builder.append(AppInsntance.getInstance().getLatitudeCoder() + ";");
            builder.append("OY=");
            builder.append(AppInsntance.getInstance().getLongitudeCoder() + ";");
        } else {
            builder.append("AX=");
            builder.append("null;");
            builder.append("OY=");
            builder.append("null;");
        }
        builder.append("CID=");
        builder.append(this.cellId + ";");
        builder.append("LAC=");
        builder.append(this.lac + ";");
        builder.append("UID=");
        builder.append(this.deviceId + ";");
        builder.append("OSVersion=");
        builder.append(this.osVersion + ";");
        builder.append("AppVersion=");
        builder.append(this.appVersion + ";");
        builder.append("DevType=");
        builder.append("2;");
        builder.append("DevModel=");
        builder.append(this.deviceModel + ";");
        builder.append("Manufacturer=");
        builder.append(this.manufacturer + ";");
        if (AppInsntance.getInstance().getLocalCityID() > 0) {
            builder.append("CITY=");
            builder.append(AppInsntance.getInstance().getLocalCityID());
        }
        // Always appended, so with no city id above 0 the output has two semicolons in a row, e.g.
        // "Manufacturer=X;;TJM=0;VersionName=9.31.2;".
        builder.append(";");
        builder.append(getTjmTag() + ";");
        builder.append(getVersionInfo() + ";");
        return builder.toString();
    }

    private String getTjmTag() {
        FlashChange flashChange = $flashChange;
        // Returns a fixed tag whenever the hook is unset.
        return flashChange == null ? "TJM=0" : (String) flashChange._access$dispatch("e.()Ljava/lang/String;", this);
    }
}
