package com.syvero.hotel.flutter.service;

/**
 * A Flutter patch package's description as stored (JSON, read with Gson): its version, the MD5 of
 * the package and where it is downloaded from.
 */
public class FlutterPatchContent {
    public String pkg_version;
    public String pkg_md5;
    public String download_url;
    /** The package version this patch restores; when the app already ships it, nothing is downloaded. */
    public String recoverBy;
}
