package ctrip.android.basebusiness.activity;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own back stack of pages, oldest first. Pages that a script registered under an ID
 * can be popped back to by that ID, or a number of levels can be popped at once.
 */
public class ActivityStack {

    /** A page that takes part in the stack. */
    public interface ActivityProxy {
        String getActivityID();

        void setActivityID(String id);

        /** Closes the page; isGetParams says whether it is closed to hand back a result. */
        void finishActivity(boolean isGetParams);

        String getActivityPageUrl();

        /** Called on the page popped back to, with the data the closing page left. */
        void onPopBack(String activityID, JSONObject data);
    }

    private static final List<ActivityProxy> sStack = new ArrayList<>();

    public static void addActivity(ActivityProxy activity) {
        if (activity == null) {
            return;
        }
        synchronized (sStack) {
            sStack.remove(activity);
            sStack.add(activity);
        }
    }

    public static void removeActivity(ActivityProxy activity) {
        synchronized (sStack) {
            sStack.remove(activity);
        }
    }

    public static void setActivityID(ActivityProxy activity, String activityID) {
        if (activity != null) {
            activity.setActivityID(activityID);
        }
    }

    /** The registered IDs of the pages in the stack, oldest first; pages without an ID are left out. */
    public static ArrayList<String> getActivityStackList() {
        ArrayList<String> ids = new ArrayList<>();
        synchronized (sStack) {
            for (ActivityProxy proxy : sStack) {
                if (!TextUtils.isEmpty(proxy.getActivityID())) {
                    ids.add(proxy.getActivityID());
                }
            }
        }
        return ids;
    }

    /**
     * Closes every page above the newest one registered as activityID and returns that page;
     * returns null, closing nothing, when no page has that ID.
     */
    public static ActivityProxy goBack(Activity current, String activityID) {
        if (TextUtils.isEmpty(activityID)) {
            return null;
        }
        List<ActivityProxy> toClose = new ArrayList<>();
        ActivityProxy target = null;
        synchronized (sStack) {
            for (int i = sStack.size() - 1; i >= 0; i--) {
                ActivityProxy proxy = sStack.get(i);
                if (activityID.equals(proxy.getActivityID())) {
                    target = proxy;
                    break;
                }
                toClose.add(proxy);
            }
        }
        if (target == null) {
            return null;
        }
        for (ActivityProxy proxy : toClose) {
            proxy.finishActivity(false);
        }
        return target;
    }

    /**
     * Closes the top {@code level} pages; without animation where the page allows it.
     */
    public static void goBacckToAssignLevelActivity(int level, boolean animated) {
        List<ActivityProxy> toClose = new ArrayList<>();
        synchronized (sStack) {
            for (int i = sStack.size() - 1; i >= 0 && toClose.size() < level; i--) {
                toClose.add(sStack.get(i));
            }
        }
        for (ActivityProxy proxy : toClose) {
            if (!animated && proxy instanceof CtripBaseActivity) {
                ((CtripBaseActivity) proxy).finishWithNoAnim();
            } else {
                proxy.finishActivity(false);
            }
        }
    }
}
