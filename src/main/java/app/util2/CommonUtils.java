/*
 * Static helpers that close streams while ignoring close errors, hash a string into lowercase hex,
 * convert dp to pixels, check for an active network and split a millisecond duration into hours,
 * minutes and seconds. formatDuration writes into the single shared TimeParts and returns it, so
 * each call overwrites the previous result and callers must read the fields before the next call.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtils {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 296306573395306165L;
    /**
     * The one TimeParts instance that formatDuration mutates and returns; callers share it rather
     * than getting a copy.
     */
    public static TimeParts sharedTime = new TimeParts();

    /**
     * A null stream does nothing, and an IOException from close is printed instead of thrown, so
     * this can sit in a finally block without masking the original error.
     */
    public static void closeQuietly(Closeable stream) {
        if(stream != null) {
            try {
                stream.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String md5(String msg) {
        return digest(msg, "MD5");
    }

    /**
     * Encodes the key as UTF-8, hashes it with the named algorithm and hex-encodes the digest; an
     * unknown algorithm or encoding gives an empty string instead of an exception.
     */
    public static String digest(String key, String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(key.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            return toHex(hash);
        } catch(NoSuchAlgorithmException e) {
        } catch(UnsupportedEncodingException e) {
        }
        return "";
    }

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };
    /**
     * Each byte becomes two characters, high nibble first, so the output is twice the input
     * length.
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for(int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops sign extension: byte -1 (0xff) >> 4 is -1, and & 0x0f
            // makes it 15, giving 'f'.
            chars[i * 2] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative results, e.g. 3dp at
        // density 1.5 is 4.5 + 0.5 = 5.0, so 5px.
        return (int)(dp * density + 0.5f);
    }

    /**
     * Returns true only when a ConnectivityManager exists, it reports an active network, and that
     * network says it is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if(info != null) {
                return info.isAvailable();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static class TimeParts {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8499718940765866848L;

        public int hours;
        public int minutes;
        public int seconds;
        public boolean hasHundredHours;
        public boolean isZero;

        public TimeParts() {
            hours = 0;
            minutes = 0;
            seconds = 0;
            hasHundredHours = false;
            isZero = true;
        }

        public void set(int hours, int minutes, int seconds) {
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
            // True once hours need three or more digits.
            this.hasHundredHours = hours >= 100;
            // Only the hours are tested, so a duration of 0h 5m 3s still has isZero set.
            this.isZero = hours == 0;
        }
    }

    /**
     * A non-positive duration gives all zeros, and under an hour the hours stay 0. For example,
     * 3,725,000 ms gives sec 3725, hours 1, rem 125, so 2 minutes and 5 seconds. Sub-second parts
     * are truncated, so 999 ms gives 0:00:00.
     */
    public static TimeParts formatDuration(long durationInMs) {
        long sec = durationInMs / 1000;
        if(durationInMs <= 0) {
            sharedTime.set(0, 0, 0);
        } else if(sec >= 3600) {
            int hours = (int)(sec / 3600);
            int rem = (int)(sec % 3600);
            int minutes = rem / 60;
            int seconds = rem % 60;
            sharedTime.set(hours, minutes, seconds);
        } else {
            int minutes = (int)(sec / 60);
            int seconds = (int)(sec % 60);
            sharedTime.set(0, minutes, seconds);
        }
        return sharedTime;
    }

}
