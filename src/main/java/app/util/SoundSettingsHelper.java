/*
 * Opens the system sound settings screen and picks a route from the device brand string. The
 * lowercased Build.BRAND is matched by substring in a fixed order, and the first match picks a
 * helper. Three helpers target an explicit settings activity class, while two others and every
 * unmatched brand use the standard sound-settings action. If a helper throws, the error is logged
 * and the standard action is tried once more.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class SoundSettingsHelper
{
    public static void openSoundSettings(Context context)
    {
        // Lowercasing lets the substring checks match whatever case the device reports.
        String brand = Build.BRAND.toLowerCase();
        try
        {
            if (brand.contains("xiaomi"))
            {
                openXiaomiSoundSettings(context);
            }
            else if (brand.contains("huawei") || brand.contains("honor"))
            {
                openHuaweiSoundSettings(context);
            }
            else if (brand.contains("oppo"))
            {
                openOppoSoundSettings(context);
            }
            else if (brand.contains("vivo"))
            {
                openVivoSoundSettings(context);
            }
            else if (brand.contains("samsung"))
            {
                openSamsungSoundSettings(context);
            }
            else
            {
                openDefaultSoundSettings(context);
            }
        }
        catch (Exception e)
        {
            Log.e("SoundSettingsHelper", "打开品牌定制声音设置失败，尝试打开默认页面", e);
            // This fallback sits outside the try, so an exception from it, such as no activity
            // handling the action, reaches the caller.
            openDefaultSoundSettings(context);
        }
    }

    private static void openDefaultSoundSettings(Context context)
    {
        Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
        // The flag lets startActivity work from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openXiaomiSoundSettings(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$SoundSettingsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openHuaweiSoundSettings(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$SoundSettingsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openOppoSoundSettings(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$SoundSettingsActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openVivoSoundSettings(Context context)
    {
        openDefaultSoundSettings(context);
    }

    private static void openSamsungSoundSettings(Context context)
    {
        openDefaultSoundSettings(context);
    }
}
