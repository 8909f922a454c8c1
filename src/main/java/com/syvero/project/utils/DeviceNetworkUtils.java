/*
 * Reads Wi-Fi connection facts (SSID, BSSID, signal strength, IPv4 address) and a device MAC
 * address, caching each in static fields so later calls skip the system queries. init must run
 * first to store the application context; a getter that reaches WifiManager before then throws
 * inside its try, which is logged, and the cached default is returned. Each public getter returns
 * a fixed value (null, -1 or an empty string) whenever AppEnvUtils reports device info as
 * restricted, even if a value is cached. The MAC lookup tries the WifiManager, the wlan0
 * interface, the interface owning the first local IPv4 address, then shell commands, in that
 * order. When $flashChange is set, each method hands its signature string and arguments to that
 * object and skips its own body.
 */
package com.syvero.project.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvero.base.util.AppEnvUtils;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public final class DeviceNetworkUtils {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 937622056990047853L;
    /**
     * String caches treat null or empty as not yet read; the int caches below use -1 for that.
     */
    private static String ssid;
    private static String bssid;
    private static int rssi = -1;
    private static int secondRssi = -1;
    private static int ipAddress = -1;
    private static String defaultValue = "";
    /**
     * Holds the application context rather than the caller's, so an activity passed to init is not
     * kept alive by this static field.
     */
    private static Context appContext;
    /**
     * Per-source MAC caches written only by getMacAddress, each only with a value that passed that
     * source's check.
     */
    private static String wifiManagerMac;
    private static String wlanInterfaceMac;
    private static String inetAddressMac;
    private static String shellMac;

    public static void init(@NonNull Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", context);
        } else {
            appContext = context.getApplicationContext();
        }
    }

    public static String getSsid() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        if (AppEnvUtils.isDeviceInfoRestricted()) {
            return null;
        }
        // WifiManager is asked only while nothing is cached; once a non-empty SSID is stored,
        // every later call returns it even if the connection changes.
        if (TextUtils.isEmpty(ssid)) {
            try {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
                if (wifiManager != null) {
                    ssid = wifiManager.getConnectionInfo().getSSID();
                    return ssid;
                }
            } catch (Throwable th) {
                // Any failure in the lookup is logged and the method falls through to return the
                // cached value, which may still be null.
                LogUtil2.error("DeviceUtils", th.getMessage());
            }
        }
        return ssid;
    }

    public static String getBssid() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("b.()Ljava/lang/String;", new Object[0]);
        }
        if (AppEnvUtils.isDeviceInfoRestricted()) {
            return null;
        }
        // Same caching rule as getSsid: the first non-empty BSSID is kept for the life of the
        // process.
        if (TextUtils.isEmpty(bssid)) {
            try {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
                if (wifiManager != null) {
                    bssid = wifiManager.getConnectionInfo().getBSSID();
                    return bssid;
                }
            } catch (Throwable th) {
                LogUtil2.error("DeviceUtils", th.getMessage());
            }
        }
        return bssid;
    }

    public static int getRssi2() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("c.()I", new Object[0])).intValue();
        }
        if (AppEnvUtils.isDeviceInfoRestricted()) {
            return -1;
        }
        // -1 doubles as the unread marker, so a stored reading of exactly -1 is fetched again on
        // the next call instead of being reused.
        if (rssi == -1) {
            try {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
                if (wifiManager != null) {
                    rssi = wifiManager.getConnectionInfo().getRssi();
                    return rssi;
                }
            } catch (Throwable th) {
                LogUtil2.error("DeviceUtils", th.getMessage());
            }
        }
        return rssi;
    }

    public static int getRssiSecond() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("d.()I", new Object[0])).intValue();
        }
        if (AppEnvUtils.isDeviceInfoRestricted()) {
            return -1;
        }
        // Keeps its own cache separate from rssi, so each field captures the reading at the moment
        // its own getter first succeeds and the two can differ.
        if (secondRssi == -1) {
            try {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
                if (wifiManager != null) {
                    secondRssi = wifiManager.getConnectionInfo().getRssi();
                    return secondRssi;
                }
            } catch (Throwable th) {
                LogUtil2.error("DeviceUtils", th.getMessage());
            }
        }
        return secondRssi;
    }

    public static int getIpAddress2() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("e.()I", new Object[0])).intValue();
        }
        if (AppEnvUtils.isDeviceInfoRestricted()) {
            return -1;
        }
        // Stores the raw int from WifiInfo.getIpAddress; as with the signal fields, -1 marks it
        // unread.
        if (ipAddress == -1) {
            try {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
                if (wifiManager != null) {
                    ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                    return ipAddress;
                }
            } catch (Throwable th) {
                LogUtil2.error("DeviceUtils", th.getMessage());
            }
        }
        return ipAddress;
    }

    /**
     * Returns the first MAC that passes the checks, from cache or a fresh read; the all-zero
     * string when no source gives one, and an empty string only when device info is restricted.
     */
    public static String getMacAddress() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("f.()Ljava/lang/String;", new Object[0]);
        }
        if (AppEnvUtils.isDeviceInfoRestricted()) {
            return "";
        }
        // A valid cached value from either of the first two sources is returned without any query.
        if (!TextUtils.isEmpty(wifiManagerMac) && !"00:00:00:00:00:00".equals(wifiManagerMac) && !"02:00:00:00:00:00".equals(wifiManagerMac)) {
            return wifiManagerMac;
        }
        if (!TextUtils.isEmpty(wlanInterfaceMac) && !"00:00:00:00:00:00".equals(wlanInterfaceMac) && !"02:00:00:00:00:00".equals(wlanInterfaceMac)) {
            return wlanInterfaceMac;
        }
        // Each source is queried only while its cache is empty; the first valid address is cached and returned
        if (!TextUtils.isEmpty(wifiManagerMac)) {
            return wifiManagerMac;
        }
        // A result that fails the checks is not cached, so this source is asked again on every
        // later call until it yields a valid address.
        String managerMac = getMacFromWifiManager();
        if (!TextUtils.isEmpty(managerMac) && !"00:00:00:00:00:00".equals(managerMac) && !"02:00:00:00:00:00".equals(managerMac)) {
            wifiManagerMac = managerMac;
            return managerMac;
        }
        if (!TextUtils.isEmpty(wlanInterfaceMac)) {
            return wlanInterfaceMac;
        }
        String interfaceMac = getMacFromWlanInterface();
        if (!TextUtils.isEmpty(interfaceMac) && !"00:00:00:00:00:00".equals(interfaceMac) && !"02:00:00:00:00:00".equals(interfaceMac)) {
            wlanInterfaceMac = interfaceMac;
            return interfaceMac;
        }
        if (!TextUtils.isEmpty(inetAddressMac)) {
            return inetAddressMac;
        }
        String inetMac = getMacFromInetAddress();
        if (!TextUtils.isEmpty(inetMac) && !"00:00:00:00:00:00".equals(inetMac) && !"02:00:00:00:00:00".equals(inetMac)) {
            inetAddressMac = inetMac;
            return inetMac;
        }
        if (!TextUtils.isEmpty(shellMac)) {
            return shellMac;
        }
        String commandMac = getMacFromShell();
        // The shell result is rejected only when empty or all zeros, a narrower test than the one
        // applied to the other three sources.
        if (!TextUtils.isEmpty(commandMac) && !"00:00:00:00:00:00".equals(commandMac)) {
            shellMac = commandMac;
            return commandMac;
        }
        // All four sources failed; this result is never cached, so each later call repeats the
        // whole chain.
        return "00:00:00:00:00:00";
    }

    /**
     * Returns the MAC from the current WifiInfo; a null manager, null info or any exception gives
     * the all-zero address, and a null MAC is treated as empty by the caller's check.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String getMacFromWifiManager() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("h.()Ljava/lang/String;", new Object[0]);
        }
        try {
            WifiManager wifiManager = (WifiManager) appContext.getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    return connectionInfo.getMacAddress();
                }
            }
        } catch (Throwable th) {
            LogUtil2.error("DeviceUtils", th.getMessage());
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Scans the interfaces for one named wlan0, ignoring case; a match with no or an empty
     * hardware address does not stop the scan.
     */
    private static String getMacFromWlanInterface() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("i.()Ljava/lang/String;", new Object[0]);
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                if (nextElement != null) {
                    if (nextElement.getName().equalsIgnoreCase("wlan0")) {
                        byte[] hardwareAddress = nextElement.getHardwareAddress();
                        if (hardwareAddress != null) {
                            if (hardwareAddress.length > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (byte addressByte : hardwareAddress) {
                                    // Each byte becomes two lowercase hex digits and a colon, e.g.
                                    // bytes 0x0A and 0xFF give "0a:ff:", and the substring below
                                    // drops the final colon.
                                    sb.append(String.format("%02x:", Byte.valueOf(addressByte)));
                                }
                                return sb.substring(0, sb.length() - 1);
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LogUtil2.error("DeviceUtils", th.getMessage());
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Finds the interface owning the address from getLocalInetAddress and formats its hardware
     * address the same way as the wlan0 path; a missing address, interface or hardware address
     * gives the all-zero result.
     */
    private static String getMacFromInetAddress() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("j.()Ljava/lang/String;", new Object[0]);
        }
        try {
            InetAddress localAddress = getLocalInetAddress();
            if (localAddress != null) {
                NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(localAddress);
                if (byInetAddress != null) {
                    byte[] hardwareAddress = byInetAddress.getHardwareAddress();
                    if (hardwareAddress != null) {
                        if (hardwareAddress.length > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (byte addressByte : hardwareAddress) {
                                sb.append(String.format("%02x:", Byte.valueOf(addressByte)));
                            }
                            return sb.substring(0, sb.length() - 1);
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LogUtil2.error("DeviceUtils", th.getMessage());
        }
        return "00:00:00:00:00:00";
    }

    // First non-loopback IPv4 address of an interface that is up
    private static InetAddress getLocalInetAddress() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (InetAddress) flashChange._access$dispatch("k.()Ljava/net/InetAddress;", new Object[0]);
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                if (nextElement.isUp()) {
                    Enumeration<InetAddress> inetAddresses = nextElement.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress address = inetAddresses.nextElement();
                        // A colon in the host address marks IPv6, so only IPv4 addresses pass; the
                        // first match in enumeration order wins.
                        if (!address.isLoopbackAddress() && address.getHostAddress().indexOf(':') < 0) {
                            return address;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LogUtil2.error("DeviceUtils", th.getMessage());
        }
        // null when no interface that is up has such an address, or when the enumeration throws.
        return null;
    }

    // Reads the Wi-Fi interface name from the system properties, then its address from sysfs
    private static String getMacFromShell() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("l.()Ljava/lang/String;", new Object[0]);
        }
        try {
            ShellUtils.CommandResult interfaceResult = ShellUtils.run("getprop wifi.interface", false);
            // Both commands must exit with code 0; the first command's output is inserted into the
            // sysfs path exactly as ShellUtils returns it.
            if (interfaceResult.exitCode == 0) {
                String interfaceName = interfaceResult.output;
                if (interfaceName != null) {
                    ShellUtils.CommandResult addressResult = ShellUtils.run("cat /sys/class/net/" + interfaceName + "/address", false);
                    if (addressResult.exitCode == 0) {
                        String address = addressResult.output;
                        // A null or empty address output falls through to the all-zero result.
                        if (address != null && address.length() > 0) {
                            return address;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            LogUtil2.error("DeviceUtils", th.getMessage());
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Gives the same result as getMacAddress, including the empty string when device info is
     * restricted.
     */
    public static String getDeviceMacAddress() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("g.()Ljava/lang/String;", new Object[0]);
        }
        return getMacAddress();
    }
}
