/*
 * Process-wide registry of browser activities. It spreads new pages across ten HyWebActivity
 * classes, tracks open ones as BrowserEntry records with the newest first, and sends back
 * navigation to an earlier page that may sit in another activity. launch picks the first class
 * whose ActivityType is not in use. pushEntry marks that class in use and removeEntry frees it
 * again, so they belong in pairs around an activity's life. backToUrl asks each entry's
 * findHistoryIndex for a match. It then either steps back inside the current activity or brings
 * the owning activity to the front, removing the entries above it. While $flashChange is set,
 * methods forward to it.
 */
package com.syvero.hy.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.activity.HyWebActivity01;
import com.syvero.hy.browser.activity.HyWebActivity02;
import com.syvero.hy.browser.activity.HyWebActivity03;
import com.syvero.hy.browser.activity.HyWebActivity04;
import com.syvero.hy.browser.activity.HyWebActivity05;
import com.syvero.hy.browser.activity.HyWebActivity06;
import com.syvero.hy.browser.activity.HyWebActivity07;
import com.syvero.hy.browser.activity.HyWebActivity08;
import com.syvero.hy.browser.activity.HyWebActivity09;
import com.syvero.hy.browser.activity.HyWebActivity10;
import com.syvero.hy.utils.ArrayUtils;
import com.syvero.hy.webview.HyWebViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class HyWebManager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5399342574475088702L;
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final HyWebManager instance = new HyWebManager();
    /**
     * pushEntry inserts at index 0, so iterating runs from the newest entry to the oldest.
     */
    private LinkedList<BrowserEntry> entries = new LinkedList();
    /**
     * The order sets priority: getDefaultActivityClass takes the first free type, so
     * HyWebActivity01 is tried first and HyWebActivity10 last.
     */
    private LinkedList<ActivityType> activityTypes = new LinkedList();
    /**
     * Finish listeners keyed by a caller-chosen string; takeCallback hands each one out once.
     */
    private Map<String, HyRouter.ActivityFinishListener> callbacks = new HashMap();

    private HyWebManager() {
        this.activityTypes.add(new ActivityType(HyWebActivity01.class));
        this.activityTypes.add(new ActivityType(HyWebActivity02.class));
        this.activityTypes.add(new ActivityType(HyWebActivity03.class));
        this.activityTypes.add(new ActivityType(HyWebActivity04.class));
        this.activityTypes.add(new ActivityType(HyWebActivity05.class));
        this.activityTypes.add(new ActivityType(HyWebActivity06.class));
        this.activityTypes.add(new ActivityType(HyWebActivity07.class));
        this.activityTypes.add(new ActivityType(HyWebActivity08.class));
        this.activityTypes.add(new ActivityType(HyWebActivity09.class));
        this.activityTypes.add(new ActivityType(HyWebActivity10.class));
    }

    public static HyWebManager getInstance() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (HyWebManager) localFlashChange._access$dispatch("a.()Lcom/syvero/hy/browser/d;");
        return instance;
    }

    public void putCallback(String key, HyRouter.ActivityFinishListener listener) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Lcom/syvero/hy/browser/f$c;)V", this, key,
                    listener);
            return;
        }
        this.callbacks.put(key, listener);
    }

    public HyRouter.ActivityFinishListener takeCallback(String key) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (HyRouter.ActivityFinishListener) localFlashChange._access$dispatch(
                    "a.(Ljava/lang/String;)Lcom/syvero/hy/browser/f$c;", this, key);
        // The entry is removed as it is returned, so a second call with the same key gets null.
        if (this.callbacks.containsKey(key))
            return this.callbacks.remove(key);
        return null;
    }

    private ActivityType findActivityType(Class targetClass) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (ActivityType) localFlashChange._access$dispatch(
                    "a.(Ljava/lang/Class;)Lcom/syvero/hy/browser/d$a;", this, targetClass);
        for (ActivityType localActivityType : this.activityTypes) {
            // Compares Class identity. A class outside the pool gives null, and then pushEntry and
            // removeEntry change no flag.
            if (targetClass == localActivityType.activityClass)
                return localActivityType;
        }
        return null;
    }

    public LinkedList<BrowserEntry> getEntries() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (LinkedList) localFlashChange._access$dispatch("b.()Ljava/util/LinkedList;", this);
        return this.entries;
    }

    public void pushEntry(BrowserEntry browserEntry) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Lcom/syvero/hy/browser/d$b;)V", this, browserEntry);
            return;
        }
        // activityClass is copied here so that removeEntry can still free the type after
        // closeEntry has set activity to null on a detached entry.
        browserEntry.activityClass = browserEntry.activity.getClass();
        this.entries.add(0, browserEntry);
        ActivityType localActivityType = findActivityType(browserEntry.activity.getClass());
        if (localActivityType == null)
            return;
        // inUse is a flag, not a count: removing any entry of this class sets it back to 0.
        localActivityType.inUse = 1;
    }

    public BrowserEntry findEntryByUuid(String paramString) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (BrowserEntry) localFlashChange._access$dispatch(
                    "b.(Ljava/lang/String;)Lcom/syvero/hy/browser/d$b;", this, paramString);
        for (BrowserEntry localBrowserEntry : this.entries) {
            // The comparison ignores case, and a null argument matches nothing, so the result is
            // null.
            if (localBrowserEntry.uuid.equalsIgnoreCase(paramString))
                return localBrowserEntry;
        }
        return null;
    }

    public void closeEntry(BrowserEntry browserEntry) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("b.(Lcom/syvero/hy/browser/d$b;)V", this, browserEntry);
            return;
        }
        if (browserEntry == null)
            return;
        // A detached entry stays in the list with its activity cleared. getTopActivity, finishAll
        // and backToUrl skip it, while findEntryByUuid can still find it.
        if (browserEntry.detached) {
            browserEntry.activity = null;
            return;
        }
        removeEntry(browserEntry);
    }

    public void removeEntry(BrowserEntry browserEntry) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("c.(Lcom/syvero/hy/browser/d$b;)V", this, browserEntry);
            return;
        }
        if (browserEntry == null)
            return;
        this.entries.remove(browserEntry);
        ActivityType localActivityType = findActivityType(browserEntry.activityClass);
        if (localActivityType == null)
            return;
        localActivityType.inUse = 0;
    }

    private Class getDefaultActivityClass() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (Class) localFlashChange._access$dispatch("e.()Ljava/lang/Class;", this);
        Class localClass = null;
        // If HyWebActivity01 and 02 are in use, HyWebActivity03 is returned. If all ten are in
        // use, the fallback below reuses HyWebActivity10.
        for (ActivityType localActivityType : this.activityTypes) {
            if (localActivityType.inUse == 0) {
                localClass = localActivityType.activityClass;
                break;
            }
        }
        // Fall back to the last activity class when every one is in use
        return localClass == null ? this.activityTypes.peekLast().activityClass : localClass;
    }

    /**
     * flags adds Intent flags only when it is positive. A negative requestCode uses the default
     * request code.
     */
    public void launch(Activity activity, Bundle extras, int flags, int requestCode) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;II)V", this, activity,
                    extras, new Integer(flags), new Integer(requestCode));
            return;
        }
        Class localClass = getDefaultActivityClass();
        if (localClass == null)
            return;
        Intent localIntent = new Intent();
        localIntent.setClass(activity, localClass);
        Bundle localBundle = extras;
        if (extras == null)
            localBundle = new Bundle();
        // A caller's "open_type" is kept; otherwise it is 0 here, while bringEntryToFront uses 1.
        if (!localBundle.containsKey("open_type"))
            localBundle.putInt("open_type", 0);
        localIntent.putExtras(localBundle);
        // Zero or negative flags add nothing to the intent.
        if (flags > 0)
            localIntent.addFlags(flags);
        if (requestCode < 0) {
            activity.startActivityForResult(localIntent, HyWebBaseActivity.REQUEST_CODE);
            return;
        }
        activity.startActivityForResult(localIntent, requestCode);
    }

    public void bringEntryToFront(Activity activity, BrowserEntry browserEntry, Bundle extras) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Landroid/app/Activity;Lcom/syvero/hy/browser/d$b;Landroid/os/Bundle;)V",
                    this, activity, browserEntry, extras);
            return;
        }
        // The entries newer than the target are dropped here first. The flags below then have the
        // platform clear activities above the target in its task and deliver the intent to the
        // existing instance.
        closeEntriesAbove(browserEntry);
        Intent localIntent = new Intent();
        localIntent.setClass(activity, browserEntry.activityClass);
        Bundle localBundle = extras;
        if (extras == null)
            localBundle = new Bundle();
        if (!localBundle.containsKey("open_type"))
            localBundle.putInt("open_type", 1);
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        localIntent.addFlags(603979776);
        localIntent.putExtras(localBundle);
        activity.startActivity(localIntent);
    }

    private void closeEntriesAbove(BrowserEntry browserEntry) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("d.(Lcom/syvero/hy/browser/d$b;)V", this, browserEntry);
            return;
        }
        // Iterates a separate list, so removeEntry can change entries during the loop without a
        // ConcurrentModificationException.
        List<BrowserEntry> localList = entriesAbove(browserEntry);
        if (localList == null)
            return;
        for (BrowserEntry localBrowserEntry : localList) {
            getInstance().removeEntry(localBrowserEntry);
        }
    }

    private List<BrowserEntry> entriesAbove(BrowserEntry browserEntry) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (List) localFlashChange._access$dispatch("e.(Lcom/syvero/hy/browser/d$b;)Ljava/util/List;", this,
                    browserEntry);
        // Collects entries from index 0 until the target is reached. For entries C, B, A with
        // target A, the result is C and B. If the target is absent, null is returned and nothing
        // is removed.
        List<BrowserEntry> localList = new ArrayList<>();
        for (BrowserEntry localBrowserEntry : getEntries()) {
            if (localBrowserEntry == browserEntry)
                return localList;
            localList.add(localBrowserEntry);
        }
        return null;
    }

    public void backToUrl(HyWebBaseActivity currentActivity, String paramString1, String paramString2) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Lcom/syvero/hy/browser/HyWebBaseActivity;Ljava/lang/String;Ljava/lang/String;)V",
                    this, currentActivity, paramString1, paramString2);
            return;
        }
        // Entries are scanned from the newest, and the first one whose history holds a page with
        // the same host and path wins. Entries with a null activity are skipped.
        for (BrowserEntry localBrowserEntry : this.entries) {
            if (localBrowserEntry.activity == null)
                continue;
            Pair localPair = localBrowserEntry.findHistoryIndex(paramString1);
            if (localPair == null)
                continue;
            // In the caller's own activity, backToBySteps gets the view index and step count
            // directly. Otherwise the index and steps travel as the "index" and "steps" extras,
            // with "url", to the owning activity when it is brought to the front.
            if (localBrowserEntry.activity == currentActivity) {
                currentActivity.backToBySteps((Integer) localPair.first, (Integer) localPair.second);
                return;
            }
            Bundle localBundle = new Bundle();
            localBundle.putString("url", paramString1);
            localBundle.putInt("index", (Integer) localPair.first);
            localBundle.putInt("steps", (Integer) localPair.second);
            bringEntryToFront(currentActivity, localBrowserEntry, localBundle);
            return;
        }
    }

    public void finishAll() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("c.()V", this);
            return;
        }
        // Finishes every live activity and then clears all entries, including detached ones. The
        // ActivityType flags are left as they are.
        for (BrowserEntry localBrowserEntry : this.entries) {
            if (localBrowserEntry.activity != null)
                localBrowserEntry.activity.finish();
        }
        this.entries.clear();
    }

    public HyWebBaseActivity getTopActivity() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (HyWebBaseActivity) localFlashChange._access$dispatch("d.()Lcom/syvero/hy/browser/HyWebBaseActivity;",
                    this);
        // The newest entry with a live activity is treated as the top one.
        for (BrowserEntry localBrowserEntry : this.entries) {
            if (localBrowserEntry.activity != null)
                return localBrowserEntry.activity;
        }
        return null;
    }

    /**
     * One pool slot per activity class; inUse is 1 while an entry of that class is registered and
     * 0 otherwise.
     */
    public class ActivityType {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -5905198292369890881L;
        public Class activityClass;
        public int inUse;

        public ActivityType(Class paramClass) {
            this.activityClass = paramClass;
            this.inUse = 0;
        }
    }

    /**
     * One record per browser activity, identified by a random uuid assigned when it is created.
     */
    public static class BrowserEntry {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5251716464709249471L;
        public HyWebBaseActivity activity;
        public Class activityClass;
        public boolean detached;
        /**
         * HyWebViewInfo objects in insertion order; removeListener drops the first equal one.
         */
        public LinkedList<HyWebViewInfo> listeners = new LinkedList();
        public String uuid = UUID.randomUUID().toString();

        public void addListener(HyWebViewInfo info) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("a.(Lcom/syvero/hy/webview/e;)V", this, info);
                return;
            }
            this.listeners.add(info);
        }

        public void removeListener(HyWebViewInfo info) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null) {
                localFlashChange._access$dispatch("b.(Lcom/syvero/hy/webview/e;)V", this, info);
                return;
            }
            this.listeners.remove(info);
        }

        public Pair<Integer, Integer> findHistoryIndex(String url) {
            FlashChange localFlashChange = $flashChange;
            if (localFlashChange != null)
                return (Pair) localFlashChange._access$dispatch("a.(Ljava/lang/String;)Landroid/util/Pair;", this,
                        url);
            Uri localUri1;
            try {
                localUri1 = Uri.parse(url);
                // Only the host and path are compared later, so a URL missing either gives null,
                // and its query and fragment never affect the match.
                if ((TextUtils.isEmpty(localUri1.getHost())) || (TextUtils.isEmpty(localUri1.getPath())))
                    return null;
            } catch (Exception localException1) {
                localException1.printStackTrace();
                return null;
            }
            // activity is null after a detached entry is closed; backToUrl skips such entries.
            LinkedList<HyView> localLinkedList = this.activity.getHyViewList();
            if (!ArrayUtils.isEmpty(localLinkedList)) {
                // Views are checked from index 0 up and history items from the oldest up to the
                // current one, so forward entries are ignored. The first match wins. For a view 0
                // whose history is a, b, c with current index 2, a url matching b gives the pair
                // (0, -1).
                for (int i = 0; i < localLinkedList.size(); i++) {
                    WebBackForwardList localWebBackForwardList = localLinkedList.get(i).getWebBackForwardList();
                    if (localWebBackForwardList != null) {
                        int k = localWebBackForwardList.getCurrentIndex();
                        for (int j = 0; j <= k; j++) {
                            WebHistoryItem localWebHistoryItem = localWebBackForwardList.getItemAtIndex(j);
                            if (localWebHistoryItem != null) {
                                try {
                                    Uri localUri2 = Uri.parse(localWebHistoryItem.getUrl());
                                    // A history item with no host makes equals return false, so it
                                    // never matches.
                                    if (localUri1.getHost().equals(localUri2.getHost())
                                            && localUri1.getPath().equals(localUri2.getPath()))
                                        return new Pair<>(i, j - k);
                                } catch (Exception localException2) {
                                    // history entries that cannot be parsed are skipped
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
    }
}
