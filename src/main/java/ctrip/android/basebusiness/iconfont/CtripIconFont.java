/*
 * Copies an icon font from a raw resource into the cache folder, builds a Typeface from that file
 * and keeps it in a map keyed by resource id. All callers share the single instance, so each id is
 * copied and parsed only until one call succeeds; a call that throws stores nothing, and the next
 * call tries again.
 */
package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Icon font typefaces read from raw resources, made once per resource id. */
public class CtripIconFont {
    private static final CtripIconFont INSTANCE = new CtripIconFont();
    private final SparseArray<Typeface> typefaces = new SparseArray<>();

    public static CtripIconFont instance() {
        return INSTANCE;
    }

    /** Throws when the raw resource is missing or is no font. */
    public synchronized Typeface parseIconFont(Context context, int rawId) throws Exception {
        Typeface typeface = typefaces.get(rawId);
        if (typeface != null) {
            return typeface;
        }
        // The name comes from the id, so resource 7 writes iconfont_7.ttf, and any file already
        // there is overwritten.
        File file = new File(context.getCacheDir(), "iconfont_" + rawId + ".ttf");
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        typeface = Typeface.createFromFile(file);
        typefaces.put(rawId, typeface);
        return typeface;
    }
}
