package ctrip.android.map;

import java.util.ArrayList;
import java.util.Map;

/** What the host app tells the map components (keys, switches, user, texts); see CTMapConfig. */
public interface CTMapInfoProvider {

    ArrayList<String> getGoogleKeys();

    boolean isOverseaDefaultGoogle2Baidu();

    boolean isGoogle2Baidu();

    Map<String, String> getMultiLanguageDesMap();

    String getMultiLanguageDesByKey(String key);

    boolean isGoogleMapServiceEnable();

    boolean isMemberLogin();

    String getUserId();

    String getAppId();

    boolean isOpenNoWindowFocusDismiss(String bizType);

    boolean isCRNUseTextureMapView();

    String googleMapVersion();
}
