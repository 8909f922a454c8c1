package ctrip.crn.instance;

/**
 * The native libraries of the JS engine: whether the debug ones are loaded, and the address of the bundle server
 * a debug instance loads from. No native engine is part of this build, so the debug libraries are never loaded.
 */
public class CRNLoadLibrariesEntry {

    private static volatile String sCurrentLoadIPAddress = "";

    public static boolean isDebugLibsLoaded() {
        return false;
    }

    public static void setCurrentLoadIPAddress(String address) {
        sCurrentLoadIPAddress = address == null ? "" : address;
    }

    public static String getCurrentLoadIPAddress() {
        return sCurrentLoadIPAddress;
    }
}
