package ctrip.android.reactnative.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;

/** The CRN debug switches (kept in their own preferences) and the debug entry on CRN pages. */
public class CRNDebugTool {
    private static final String LOG_SWITCH = "crn_ws_debug_switch";

    public static SharedPreferences getCRNSP() {
        return FoundationContextHolder.getContext().getSharedPreferences("crn_debug", Context.MODE_PRIVATE);
    }

    public static boolean isCRNLogOpen() {
        return getCRNSP().getBoolean(LOG_SWITCH, false);
    }

    /** A small "CRN" button at the page's corner that turns the CRN log on or off. */
    public static void addMenuEntry(final Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return;
        }
        TextView entry = new TextView(activity);
        entry.setText("CRN");
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = !isCRNLogOpen();
                getCRNSP().edit().putBoolean(LOG_SWITCH, open).apply();
                Toast.makeText(activity, open ? "CRN log on" : "CRN log off", Toast.LENGTH_SHORT).show();
            }
        });
        ((ViewGroup) content).addView(entry, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    /** Tells, while the CRN log is on, that a page's package was just downloaded. */
    public static void showDownloadTips(PackageModel pkg, ctrip.android.pkg.Error error) {
        if (pkg != null && isCRNLogOpen()) {
            Toast.makeText(FoundationContextHolder.getContext(), "CRN package downloaded: " + pkg.productName, Toast.LENGTH_SHORT).show();
        }
    }
}
