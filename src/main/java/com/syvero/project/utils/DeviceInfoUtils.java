package com.syvero.project.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import ctrip.foundation.FoundationContextHolder;

/** Device identifiers for the debug page. */
public class DeviceInfoUtils {

    /** "mac & imei", each "" when the device does not give it out. */
    public static String getMacAndImei() {
        return getMac() + " & " + getImei();
    }

    /** The Wi-Fi interface's hardware address, "" when there is none to read. */
    private static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || address == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0) {
                        mac.append(':');
                    }
                    mac.append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (SocketException | RuntimeException ignored) {
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getImei() {
        try {
            TelephonyManager telephony = (TelephonyManager) FoundationContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            // no permission to read it (SecurityException) on this device
            return "";
        }
    }
}
