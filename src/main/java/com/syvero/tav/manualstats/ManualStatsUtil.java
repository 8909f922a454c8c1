package com.syvero.tav.manualstats;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.syvero.tav.TAV;
import com.syvero.tav.protocol.BossID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Builds the UE-log lines of manual events and keeps the page facts they carry: the names pages
 * were given and the path of the last pages entered.
 */
public class ManualStatsUtil {
    private static final int PATH_LENGTH = 5;
    private static final Map<Object, String> pageNames = new WeakHashMap<>();
    private static final Deque<String> pagePath = new ArrayDeque<>();

    /**
     * One event line: its type ("click", "exposure", ...), the page's class name, the page path,
     * the event's data, the page's name and the time. Null in visit mode, when nothing is recorded.
     */
    public static String setup(String type, String pageSimpleName, String pagePath, String data, String pageName, long timestamp) {
        if (TAV.isVisitMode()) {
            return null;
        }
        try {
            JSONObject line = new JSONObject();
            line.put("type", type);
            line.put("page", pageSimpleName);
            line.put("path", pagePath);
            Object value = data == null ? null : new JSONTokener(data).nextValue();
            line.put("data", value instanceof JSONObject ? value : data);
            line.put("pageName", pageName);
            line.put("pageId", BossID.getPageId());
            line.put("ts", timestamp);
            return line.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    /** The last pages entered, oldest first, joined by "-". */
    public static synchronized String getCurrentPagePath() {
        StringBuilder path = new StringBuilder();
        for (String page : pagePath) {
            if (path.length() > 0) {
                path.append('-');
            }
            path.append(page);
        }
        return path.toString();
    }

    /** A page came to the front: it joins the path and later lines carry a new page id. */
    public static synchronized void enterPage(Object page) {
        BossID.newPage();
        pagePath.addLast(getPageName(page));
        while (pagePath.size() > PATH_LENGTH) {
            pagePath.removeFirst();
        }
    }

    public static synchronized void setPageName(Object page, String name) {
        pageNames.put(page, name);
    }

    public static synchronized String getPageName(Object page) {
        if (page == null) {
            return "";
        }
        String name = pageNames.get(page);
        return name != null ? name : page.getClass().getSimpleName();
    }

    /** The activity a context belongs to, or the context itself when it has none. */
    public static Object pageOf(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null || base == c) {
                break;
            }
            c = base;
        }
        return c instanceof Activity ? c : context;
    }
}
