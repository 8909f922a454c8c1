/*
 * Fades the activity window's brightness up to 0.6 and later back down, when the system brightness
 * starts below that level. setScreenBrightnessForCRN reads the system level, stores it as a tag on
 * the view found by id 16908290, and posts a self-reposting Runnable that raises the window
 * brightness every 16 ms. resetScreenBrightness reads that tag back; if it is present, it fades
 * from 0.6 down to the saved level and then clears both the tag and the window override. The tag
 * is the only state the two calls share, so a reset without an earlier set just clears the
 * override at once.
 */
package ctrip.foundation.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

import ctrip.foundation.R;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CTBrightnessUtil {
    /**
     * Target on the window's 0–1 brightness scale; lower starting levels are faded up to it, and
     * reset always fades down from it.
     */
    private static final float rightBrightnessValue = 0.6F;

    public static void setScreenBrightnessForCRN(Activity activity) {
        if (activity != null) {
            UBTLogUtil.logTrace("o_illumination_call", null);
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (attributes != null) {
                float screenBrightness = getScreenBrightness(activity);
                // A missing setting already comes back from getScreenBrightness as 0.0, because
                // -1/255 rounds to 0, so this branch maps only an exact -1 to 0.
                if (screenBrightness == -1.0f) {
                    screenBrightness = 0.0f;
                }
                // The starting level is stored even when no fade follows, so reset still has a
                // target; a start of 0.8 is saved, and reset then ends on its first step because
                // 0.55 is at or below 0.8.
                activity.findViewById(16908290).setTag(R.id.brightness_current_value, Float.valueOf(screenBrightness));
                if (screenBrightness < rightBrightnessValue && screenBrightness >= 0.0f) {
                    final BrightnessHolder brightnessHolder = new BrightnessHolder(screenBrightness);
                    final WindowManager.LayoutParams layoutParams = attributes;
                    final Activity hostActivity = activity;
                    // Fade the brightness up in small steps, one per frame
                    ThreadUtils.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The limit is checked before adding, so the last step can pass 0.6 by
                            // less than 0.015; starting from 0.3 takes about 20 steps of 16 ms,
                            // roughly 320 ms.
                            if (brightnessHolder.currentValue < CTBrightnessUtil.rightBrightnessValue) {
                                brightnessHolder.currentValue += 0.015f;
                                layoutParams.screenBrightness = brightnessHolder.currentValue;
                                hostActivity.getWindow().setAttributes(layoutParams);
                                ThreadUtils.postDelayed(this, 16);
                            }
                        }
                    }, 16);
                }
            }
        }
    }

    /**
     * Mutable box for the fade level, because the anonymous Runnable can capture only final locals
     * but must change the level between reposts.
     */
    private static class BrightnessHolder {
        public float currentValue;

        public BrightnessHolder(float currentValue) {
            this.currentValue = currentValue;
        }
    }

    public static void resetScreenBrightness(Activity activity) {
        if (activity != null) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            Object tag = activity.findViewById(16908290).getTag(R.id.brightness_current_value);
            float savedBrightness = -1.0f;
            if (tag != null) {
                savedBrightness = ((Float) tag).floatValue();
            }
            // A null tag means set was never called or a reset already finished, since the fade
            // clears the tag; either way the override is dropped immediately below.
            if (savedBrightness != -1.0f) {
                // The fade always starts at 0.6, whatever level the window actually reached; from
                // a saved 0.3 it passes 0.55 to 0.35 in about five 16 ms steps before finishing.
                final BrightnessHolder brightnessHolder = new BrightnessHolder(rightBrightnessValue);
                final float lastBrightness = savedBrightness;
                final WindowManager.LayoutParams layoutParams = attributes;
                final Activity hostActivity = activity;
                // Fade the brightness back down to the saved value, then hand control back to the system
                ThreadUtils.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        brightnessHolder.currentValue -= 0.05f;
                        if (brightnessHolder.currentValue <= lastBrightness) {
                            hostActivity.findViewById(16908290).setTag(R.id.brightness_current_value, null);
                            // -1 hands brightness control back to the system rather than pinning
                            // the window at the saved level.
                            layoutParams.screenBrightness = -1.0f;
                            hostActivity.getWindow().setAttributes(layoutParams);
                            return;
                        }
                        layoutParams.screenBrightness = brightnessHolder.currentValue;
                        hostActivity.getWindow().setAttributes(layoutParams);
                        ThreadUtils.postDelayed(this, 16);
                    }
                }, 16);
                return;
            }
            attributes.screenBrightness = -1.0f;
            activity.getWindow().setAttributes(attributes);
        }
    }

    public static float getScreenBrightness(Activity activity) {
        ContentResolver contentResolver = activity.getContentResolver();
        int brightness = -1;
        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException ignored) {
        }
        // Scales the 0–255 setting to 0–1 and rounds to two decimals; for example, 128/255 =
        // 0.50196, ×100 = 50.196, which rounds to 50, giving 0.5.
        return ((float) Math.round((((float) brightness) / 255.0f) * 100.0f)) / 100.0f;
    }
}
