/*
 * Runtime-permission flow. Checks go through hasPermissions. A request first checks what is
 * already granted, may put a rationale dialog first, and then goes to the system through a
 * Fragment or an Activity. The system's answer comes back through onRequestPermissionsResult,
 * which splits it into granted and denied lists for every PermissionCallbacks receiver.
 * Permissions that were already granted skip the system and reach the host through that same
 * split.
 */
package com.syvero.base.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime-permission helper: checks, requests (with a rationale dialog when the system asks for one)
 * and hands the result to the hosts' {@link PermissionCallbacks}. A host is an Activity, an androidx
 * Fragment, or a Context that is an Activity.
 */
public class EasyPermissions {

    /**
     * Implemented by the host that asks. Each method gets only its own share of the result, and is
     * not called when that share is empty.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /**
     * True only if every permission is granted. An empty perms array gives true because the loop
     * never runs; a null context or array gives false.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null || perms == null) {
            return false;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Same as {@link #hasPermissions}. */
    public static boolean a(Context context, String[] perms) {
        return hasPermissions(context, perms);
    }

    /** Same as {@link #requestPermissionsDirectly}. */
    public static void a(Object host, int requestCode, String... perms) {
        requestPermissionsDirectly(host, requestCode, perms);
    }

    /** Same as {@link #requestPermissions(Object, String, int, String...)}. */
    public static void b(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, requestCode, perms);
    }

    public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
        requestPermissions(host, rationale, null, requestCode, perms);
    }

    /**
     * Asks for the permissions; when the system wants a rationale shown first, a dialog with
     * {@code rationale} comes first and the request goes out on its positive button.
     */
    public static void requestPermissions(final Object host, String rationale, String title, final int requestCode, final String... perms) {
        // Hosts that are neither an Activity nor a Fragment with an activity stop here, with no
        // request and no callback.
        Activity activity = activityOf(host);
        if (activity == null) {
            return;
        }
        if (hasPermissions(activity, perms)) {
            // No system prompt is shown; the host gets onPermissionsGranted with all the
            // permissions at once.
            notifyAlreadyGranted(host, requestCode, perms);
            return;
        }
        // The dialog appears only when the system asks for a rationale for at least one permission
        // and a non-empty rationale is given; otherwise the request goes straight out.
        if (shouldShowRationale(host, perms) && rationale != null && rationale.length() > 0) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissionsDirectly(host, requestCode, perms))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        // Cancelling the rationale counts as a denial of every permission asked
                        // for, without asking the system.
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, new ArrayList<>(Arrays.asList(perms)));
                        }
                    })
                    .show();
        } else {
            requestPermissionsDirectly(host, requestCode, perms);
        }
    }

    public static void requestPermissionsDirectly(Object host, int requestCode, String... perms) {
        // A Fragment asks through itself, so the system's answer reaches the fragment's own
        // onRequestPermissionsResult rather than only the activity's.
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            Activity activity = activityOf(host);
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        }
    }

    /** Splits the result into granted and denied permissions and tells each receiver that is a {@link PermissionCallbacks}. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        // A permission with no matching entry in grantResults counts as denied: with two
        // permissions and one result of PERMISSION_GRANTED, the first is granted and the second
        // denied.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Receivers that are not PermissionCallbacks are skipped; each receiver that is gets the
        // same two list instances.
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                if (!granted.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
                }
            }
        }
    }

    /** True when one of the denied permissions was denied for good ("don't ask again"): the system shows no rationale for it. */
    public static boolean somePermissionPermanentlyDenied(Object host, List<String> deniedPerms) {
        Activity activity = activityOf(host);
        if (activity == null || deniedPerms == null) {
            return false;
        }
        for (String perm : deniedPerms) {
            // A permission counts when it is still not granted and the system asks for no
            // rationale for it.
            if (!hasPermissions(activity, perm) && !shouldShowRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as any one permission needs a rationale; an empty array gives false.
     */
    private static boolean shouldShowRationale(Object host, String... perms) {
        for (String perm : perms) {
            // A Fragment answers for itself; any other host is asked through its activity, and one
            // without an activity counts as false.
            boolean show = host instanceof Fragment
                    ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                    : activityOf(host) != null && ActivityCompat.shouldShowRequestPermissionRationale(activityOf(host), perm);
            if (show) {
                return true;
            }
        }
        return false;
    }

    private static void notifyAlreadyGranted(Object host, int requestCode, String[] perms) {
        // A result array of the same length, filled with PERMISSION_GRANTED, so that every
        // permission lands in the granted list.
        int[] results = new int[perms.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The host is the only receiver, so the granted callback reaches it only if it implements
        // PermissionCallbacks.
        onRequestPermissionsResult(requestCode, perms, results, host);
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Activity) {
            return (Activity) host;
        }
        if (host instanceof Fragment) {
            // May be null while the fragment is not attached to an activity.
            return ((Fragment) host).getActivity();
        }
        return null;
    }
}
