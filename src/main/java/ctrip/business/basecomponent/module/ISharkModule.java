package ctrip.business.basecomponent.module;

/** The host app's translated texts (by app id and key). */
public interface ISharkModule {

    /** The text, or null when the host has none for the key. */
    String getStringWithAppid(String appid, String key);
}
