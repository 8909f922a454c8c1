/*
 * request() looks at every permission first. If all are granted, it calls back at once; if the
 * caller opted in and one was denied for good, it reports an error; otherwise it adds a
 * RequestFragment. That fragment records the permissions in its static asked set, asks the system,
 * removes itself and forwards the answer. The asked set lets a later request tell a permission
 * that was never asked from one denied for good, since shouldShowRequestPermissionRationale is
 * false in both cases.
 */
package ctrip.android.basebusiness.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for runtime permissions and reports the outcome per permission. Permissions already held
 * are reported at once; the others are asked for through a small headless fragment that receives
 * the system's answer.
 */
public class CTPermissionHelper {

    /** The outcome for one permission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static class PermissionResult {
        public int grantResult;

        PermissionResult(int grantResult) {
            this.grantResult = grantResult;
        }
    }

    /**
     * On success results[i] is the outcome of permissions[i]; error reports may carry an empty
     * results array instead.
     */
    public interface CTPermissionCallback {
        void onPermissionCallback(String[] permissions, PermissionResult[] results);

        void onPermissionsError(String errMsg, String[] permissions, PermissionResult[] results);
    }

    private static final String FRAGMENT_TAG = "CTPermissionHelper";

    /**
     * With reportDeniedForGood false, a permission denied for good still goes through the request
     * fragment.
     */
    public static void requestPermissions(Activity activity, String[] permissions, CTPermissionCallback callback) {
        requestPermissions(activity, permissions, false, callback);
    }

    /**
     * reportDeniedForGood: report permissions the user has denied for good through
     * onPermissionsError instead of asking again, since the system shows no dialog for them.
     */
    public static void requestPermissions(Activity activity, String[] permissions, boolean reportDeniedForGood, CTPermissionCallback callback) {
        // The error still holds each permission's current state; a null activity makes every entry
        // denied.
        if (!(activity instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onPermissionsError("activity is not a FragmentActivity", permissions, currentResults(activity, permissions));
            }
            return;
        }
        request(((FragmentActivity) activity).getSupportFragmentManager(), activity, permissions, reportDeniedForGood, callback);
    }

    public static void requestPermissionsByFragment(Fragment fragment, String[] permissions, CTPermissionCallback callback) {
        // This path always passes reportDeniedForGood false, and its error carries no results.
        if (fragment == null || fragment.getActivity() == null || !fragment.isAdded()) {
            if (callback != null) {
                callback.onPermissionsError("fragment is not attached", permissions, new PermissionResult[0]);
            }
            return;
        }
        request(fragment.getChildFragmentManager(), fragment.getActivity(), permissions, false, callback);
    }

    private static void request(FragmentManager fragmentManager, Activity activity, String[] permissions,
                                boolean reportDeniedForGood, CTPermissionCallback callback) {
        // A null or empty list ends here as an error and never reaches the fragment.
        if (permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.onPermissionsError("no permissions requested", new String[0], new PermissionResult[0]);
            }
            return;
        }
        PermissionResult[] results = currentResults(activity, permissions);
        boolean allGranted = true;
        boolean deniedForGood = false;
        for (int i = 0; i < permissions.length; i++) {
            if (results[i].grantResult != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // Example: a permission asked earlier in this process and refused with "don't ask
                // again" gives wasAsked true and no rationale, so it counts as denied for good;
                // one never asked fails wasAsked and does not.
                if (RequestFragment.wasAsked(permissions[i]) && !activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    deniedForGood = true;
                }
            }
        }
        // Nothing was asked, so the callback runs right away on the caller's thread.
        if (allGranted) {
            if (callback != null) {
                callback.onPermissionCallback(permissions, results);
            }
            return;
        }
        if (reportDeniedForGood && deniedForGood) {
            if (callback != null) {
                callback.onPermissionsError("permission denied for good", permissions, results);
            }
            return;
        }
        // The request lives only in these two fields; a copy the system recreates has them null,
        // which onCreate checks.
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        // The commit runs later, so onCreate, and with it the system prompt and the callback, come
        // after this method returns; allowing state loss lets the add go ahead after the host
        // saved its state.
        fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * A null permissions array yields an empty results array.
     */
    private static PermissionResult[] currentResults(Activity activity, String[] permissions) {
        String[] asked = permissions == null ? new String[0] : permissions;
        PermissionResult[] results = new PermissionResult[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = new PermissionResult(activity != null
                    ? ContextCompat.checkSelfPermission(activity, asked[i]) : PackageManager.PERMISSION_DENIED);
        }
        return results;
    }

    /** Asks once when added, hands the answer on and removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4354;
        /**
         * Process-wide and never cleared; wasAsked and the block in onCreate both lock on
         * RequestFragment.class, so they guard it with the same lock.
         */
        private static final java.util.Set<String> sAsked = new java.util.HashSet<>();

        String[] mPermissions;
        CTPermissionCallback mCallback;

        static synchronized boolean wasAsked(String permission) {
            return sAsked.contains(permission);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                // Recreated by the system without a request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The permissions are recorded before the prompt, so a refusal that comes back is
            // already counted as asked.
            synchronized (RequestFragment.class) {
                for (String permission : mPermissions) {
                    sAsked.add(permission);
                }
            }
            requestPermissions(mPermissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Where grantResults is shorter than permissions, the missing entries count as denied.
            PermissionResult[] results = new PermissionResult[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = new PermissionResult(i < grantResults.length ? grantResults[i] : PackageManager.PERMISSION_DENIED);
            }
            // The callback still runs when the fragment is no longer added; only the removal is
            // skipped.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (mCallback == null) {
                return;
            }
            // The system sends empty arrays when the request was interrupted; the error then names
            // the permissions that were asked, with an empty results array.
            if (permissions.length == 0) {
                mCallback.onPermissionsError("request was interrupted", mPermissions, results);
            } else {
                mCallback.onPermissionCallback(permissions, results);
            }
        }
    }
}
