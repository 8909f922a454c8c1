/*
 * Supplies fixed image descriptors to React Native. The constructor fills a lookup table that maps
 * each icon key to a resource name, a width and a height. getConstantsV2 reads the "type" string
 * from its JS argument, looks that key up in the table and turns the entry into a bridge map. The
 * table is filled only in the constructor and afterwards only read.
 */
package ctrip.android.reactnative.modules;

import com.facebook.fbreact.specs.NativeResourceSpec;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = "NativeResource")
public class NativeResourceModule extends NativeResourceSpec {
  public static final String NAME = "NativeResource";

  /**
   * Icon key, as sent by JS in "type", mapped to a descriptor with exactly three entries under
   * URI, WIDTH and HEIGHT. The table is written only during construction.
   */
  private final Map<String, Map<String, Object>> mImages = new HashMap<>();

  /**
   * Keys shared by every descriptor map, so JS sees the same three field names for every icon.
   */
  private static final String URI = "uri";
  private static final String WIDTH = "width";
  private static final String HEIGHT = "height";

  public NativeResourceModule(ReactApplicationContext reactContext) {
    super(reactContext);

    {
      // Each block builds its own descriptor map inside its own scope, so the local name info can
      // be reused and no two keys share a map instance.
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_btn_back_arrow");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_back", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_home");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_home", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_home_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_home_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_phone");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_phone", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_phone_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_phone_text", info);
    }

    {
      // The key for the not-yet-favorited state uses the "unfavorite" resource, while
      // "icon_favorited" below uses the "favorite" one.
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_hybrid_unfavorite");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_favorite", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_hybrid_unfavorite_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_favorite_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_hybrid_favorite");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_favorited", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_hybrid_favorite_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_favorited_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_hybrid_share");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_share", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_hybrid_share_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_share_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_iconzoomnormal");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_search", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_iconzoomnormal_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_search_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_iconmorenormal");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_more", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_iconmorenormal_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_more_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_customer_service");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_customer_service", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "common_icon_customer_service_text");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_customer_service_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      // This entry and "icon_location_text" point at the same resource name with the same size.
      info.put(URI, "change_salecity");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_location", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      info.put(URI, "change_salecity");
      info.put(WIDTH, 33);
      info.put(HEIGHT, 33);
      mImages.put("icon_location_text", info);
    }

    {
      Map<String, Object> info = new HashMap<>();
      // This is the only descriptor that is not 33 by 33; it is 10 by 10.
      info.put(URI, "common_icon_arrowx3");
      info.put(WIDTH, 10);
      info.put(HEIGHT, 10);
      mImages.put("icon_center_button", info);
    }

  }


    @Override
    public WritableMap getConstantsV2(ReadableMap pictureType) {
        // Unknown or unlisted types make the lookup return null, and that null is passed to
        // makeNativeMap unchanged. For example, type "icon_back" yields {uri:
        // "common_btn_back_arrow", width: 33, height: 33}.
        String picturestring = pictureType.getString("type");
        Map<String, Object> constants = mImages.get(picturestring);
        return Arguments.makeNativeMap(constants);
    }


    @Override
  public String getName() {
    // Returns the registration name, which must match the @ReactModule annotation for JS to find
    // this module.
    return NAME;
  }
}
