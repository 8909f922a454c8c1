/*
 * Thin Gson wrappers for converting objects to and from JSON. fromJson does not throw on a parse
 * failure: it logs the error and returns a default instance instead.
 */
package app.util2;

import android.util.Log;

import com.google.gson.Gson;
import com.syvero.flash.core.runtime.FlashChange;

public class SerializeUtils {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6985985031277702505L;

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    /**
     * Parse errors are logged. If Gson fails or yields null, a new instance is made through the
     * class's no-arg constructor, and null is returned only if that also fails.
     */
    public static <T> T fromJson(String data, Class<T> clazz) {
        T model = null;
        try {
            model = new Gson().fromJson(data, clazz);
        } catch (Exception ex) {
            Log.d("SerializeUtils: ", ex.getMessage());
        }

        if (model == null) {
            try {
                model = clazz.newInstance();
            } catch (Exception e) {
                Log.d("SerializeUtils: ", e.getMessage());
            }
        }
        return model;
    }
}
