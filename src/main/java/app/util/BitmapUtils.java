package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;

import unnamed.ImageLoader;

/** Bitmap helpers for the home tab bar: loading a themed icon and pairing normal/selected icons into one state list. */
public class BitmapUtils {

    /** The image at url, fetched on the calling thread; null when it cannot be had. */
    public static Bitmap loadBitmap(String url) {
        return ImageLoader.loadBitmap(url);
    }

    /** The image a base64 text holds (a "data:...;base64," prefix is skipped); null when it holds none. */
    public static Bitmap toBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        try {
            byte[] bytes = android.util.Base64.decode(comma >= 0 ? base64.substring(comma + 7) : base64, android.util.Base64.DEFAULT);
            return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** A checked/selected state list over the two bitmaps; null when either is missing. */
    public static StateListDrawable createStateListDrawable(Context context, Bitmap normal, Bitmap selected) {
        if (normal == null || selected == null) {
            return null;
        }
        return createStateDrawable(new BitmapDrawable(context.getResources(), selected), new BitmapDrawable(context.getResources(), normal));
    }

    /** A state list showing selected while checked or selected, else normal; null when either is missing. */
    public static StateListDrawable createStateDrawable(BitmapDrawable selected, BitmapDrawable normal) {
        if (selected == null || normal == null) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    /** The QR code of the text at the given size, null when it cannot be encoded. */
    public static Bitmap createQrCode(String content, int width, int height) {
        Bitmap code = content == null ? null : qrcode.TabIconSelectors.createQrBitmap(content);
        return code == null || width <= 0 || height <= 0 ? code : Bitmap.createScaledBitmap(code, width, height, false);
    }
}
