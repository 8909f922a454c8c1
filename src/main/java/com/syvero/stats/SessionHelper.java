package com.syvero.stats;

import android.content.Context;

import com.syvero.stats.model.ItemPageView;
import com.syvero.stats.model.ItemVisit;

import java.util.UUID;

/**
 * Sessions and page views. A resume more than SESSION_TIMEOUT seconds after the last pause ends
 * the session (its visit row is written) and starts a new one; each pause writes the view of the
 * page that was shown. Times are in seconds. Called on TJStatsAgent's handler thread only.
 */
class SessionHelper {
    static final long SESSION_TIMEOUT = 30;
    private static final SessionHelper INSTANCE = new SessionHelper();

    private Context context;
    private String sessionId;
    private long sessionStart;
    private long lastPause;
    private int depth;
    private String currentPageName;
    private long pageStart;

    static SessionHelper getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    String getSessionID() {
        return sessionId;
    }

    String getCurrentPageName() {
        return currentPageName;
    }

    void onResume(Context page) {
        long now = System.currentTimeMillis() / 1000;
        if (sessionId == null || now - lastPause > SESSION_TIMEOUT) {
            endSession();
            sessionId = UUID.randomUUID().toString();
            sessionStart = now;
            depth = 0;
        }
        currentPageName = page.getClass().getSimpleName();
        pageStart = now;
    }

    void onPause(Context page) {
        if (sessionId == null) {
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        ItemPageView view = new ItemPageView();
        view.sid = sessionId;
        view.ip = CommonUtil.getIPAddress(context);
        view.name = page.getClass().getSimpleName();
        view.i = depth;
        view.ts1 = pageStart;
        view.ts2 = now;
        AnalyDBHelper.getInstance(context).insert(AnalyDBHelper.TABLE_PAGEVIEW, view.getContentValues());
        depth++;
        lastPause = now;
    }

    private void endSession() {
        if (sessionId == null) {
            return;
        }
        ItemVisit visit = new ItemVisit();
        visit.sid = sessionId;
        visit.ip = CommonUtil.getIPAddress(context);
        visit.depth = depth;
        visit.ts1 = sessionStart;
        visit.ts2 = lastPause;
        AnalyDBHelper.getInstance(context).insert(AnalyDBHelper.TABLE_VISIT, visit.getContentValues());
    }
}
