/*
 * Entry point of the stats library: one shared agent whose constructor starts a background
 * HandlerThread, plus static methods that post work to it. init runs its setup once per process.
 * That setup opens the database helper, sets the API base URL, sets up app registration and the
 * session, and may install the crash handler. onPause, onResume, onEvent, saveCustomLog and
 * onError each wrap their work in a Runnable on that thread. Records go to the tables stats_event,
 * stats_custom and stats_exp in the order they were posted, away from the caller's thread. The
 * static methods need handler, which exists only after getInstance, and _session and _db, which
 * init sets.
 */
package com.syvero.stats;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.syvero.stats.model.ItemCustom;
import com.syvero.stats.model.ItemEvent;
import com.syvero.stats.model.ItemException;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TJStatsAgent {

    private static String TAG = TJStatsAgent.class.getSimpleName();
    /**
     * Static, but assigned in the constructor; it stays null until getInstance first runs, so
     * posting before then throws NullPointerException.
     */
    private static Handler handler;
    private static AppHelper _app;
    private static AnalyDBHelper _db;
    private static SessionHelper _session;
    /**
     * Read only inside init, so setExceptionOn affects whether the crash handler is installed only
     * if it is called before the first init.
     */
    private static boolean IsOpenExceptionLog=true;

    /**
     * Used when init gets no base URL, or an empty one.
     */
    private static String API_URL = "http://stats.example/stats";

    private static TJCrashHandler crashHandler=null;
    private static Context mContext=null;
    /**
     * Set before the context and appId checks, so if the first init throws, every later init
     * returns without doing any setup.
     */
    private static boolean initFlag = false;

    /**
     * The holder class is initialized on the first call, and JVM class initialization runs the
     * constructor exactly once, even under concurrent calls.
     */
    public static TJStatsAgent getInstance() {
        return SingletonHolder.instance;
    }

    TJStatsAgent() {
        HandlerThread mHandlerThread = new HandlerThread(TJStatsAgent.class
                .getSimpleName());
        mHandlerThread.start();
        handler = new Handler(mHandlerThread.getLooper());
        LogUtil.d(this.TAG, "start");
    }

    public TJStatsAgent init(Context context) {
        // The app id, channel and device id all come from CommonUtil.
        return init(context,CommonUtil.getAppId(context),CommonUtil.getChannel(context),CommonUtil.getDeviceID(context),API_URL);
    }

    public TJStatsAgent init(Context context,int appId,String chann)
    {
        return init(context,appId,chann,CommonUtil.getDeviceID(context),API_URL);
    }
    /**
     * synchronized so that two threads calling init together cannot both run the setup.
     */
    public synchronized TJStatsAgent init(Context context,int appId,String chann,String uid, String baseUrl) {
        if(!initFlag){
            LogUtil.d(this.TAG, "init");
            initFlag = true;

            if (context == null)
                throw new IllegalArgumentException("valid context is required");
            // A value of 0 or less falls back to CommonUtil.getAppId; if that is also 0 or less,
            // init throws.
            if(appId<=0) appId=CommonUtil.getAppId(context);
            if(appId<=0) throw new IllegalArgumentException("valid appId is required");

            _db = AnalyDBHelper.getInstance(context);

            if (CommonUtil.isNotEmpty(baseUrl)) {
                APIHelper.setBaseUrl(baseUrl);
            } else {
                APIHelper.setBaseUrl(API_URL);
            }
            if (_app == null) {
                _app = AppHelper.getInstance().init(context,appId,chann,uid);
            }
            _app.CheckRegister();
            if (_session == null)
                _session = SessionHelper.getInstance();
            _session.init(context);
            // Uses the application context, which outlives any Activity passed in as context.
            if(crashHandler==null&&IsOpenExceptionLog){
                LogUtil.d(this.TAG, "add Exception Handler");
                crashHandler=TJCrashHandler.getInstance();
                crashHandler.init(context.getApplicationContext());
            }
        }
        return getInstance();
    }

    public static void setExceptionOn(boolean IsOpenExceptionLog1){
        IsOpenExceptionLog = IsOpenExceptionLog1;
    }

    public static void setLogOn(boolean IsLogOn) {
        LogUtil.setOn(IsLogOn);
    }

    /**
     * The lock covers only the posting; the session work runs later on the handler thread, in the
     * order the tasks were posted.
     */
    public static synchronized void onPause(final Context context) {
        Runnable onPause = new Runnable() {
            @Override
            public void run() {
                postOnPauseInfo(context);
            }
        };
        handler.post(onPause);
    }

    private static void postOnPauseInfo(Context context) {
        _session.onPause(context);
    }

    public static synchronized void onResume(final Context context) {
        Runnable onResume = new Runnable() {
            @Override
            public void run() {
                postonResume(context);
            }
        };
        handler.post(onResume);
    }

    private static void postonResume(Context context) {
        _session.onResume(context);
    }


    public static void onEvent(final Context context, final String name) {
        Runnable onEvent = new Runnable() {
            @Override
            public void run() {
                // The short form records a count of 0 and empty strings for all three params.
                postonEvent(context, name,0,"","","");
            }
        };
        handler.post(onEvent);
    }

    public static void onEvent(final Context context, final String name, final int count,final String p1,final String p2,final String p3) {
        Runnable onEvent = new Runnable() {
            @Override
            public void run() {
                postonEvent(context, name,count,p1,p2,p3);
            }
        };
        handler.post(onEvent);
    }

    private static void postonEvent(Context context, String name,int count,String p1,String p2,String p3) {
        ItemEvent event = new ItemEvent();
        // The session id is read when the task runs, not when onEvent was called, so a session
        // change queued earlier applies to this event.
        event.sid = TJStatsAgent._session.getSessionID();
        // Stored in whole seconds: 1234567 ms becomes 1234.
        event.ts = System.currentTimeMillis()/1000;
        event.name = name;
        event.ip=CommonUtil.getIPAddress(context);
        event.v= count;
        event.p1=p1;
        event.p2=p2;
        event.p3=p3;
        _db.insert("stats_event", event.getContentValues());
    }

    public static void saveCustomLog(final int type,final String content){
        Runnable onCustom = new Runnable() {
            @Override
            public void run() {
                postonCustom(type, content);
            }
        };
        handler.post(onCustom);
    }

    private static void postonCustom(int type, String content) {
        ItemCustom itemCustom = new ItemCustom();
        itemCustom.i=type;
        itemCustom.con=content;
        _db.insert("stats_custom", itemCustom.getContentValues());
    }

    /**
     * The crash handler calls this on the crashing thread; it only posts, so the record is written
     * only if the handler thread runs before the process dies.
     */
    public static void onError(final Context context, final Throwable error){
        Runnable onError = new Runnable() {
            @Override
            public void run() {
                postErrorInfo(context, error);
            }
        };
        handler.post(onError);

    }

    public static void postErrorInfo(Context context, Throwable e) {
        if (e != null) {
            ItemException item=new ItemException();

            item.ts=System.currentTimeMillis()/1000;
            item.sid=_session.getSessionID();
            item.p =_session.getCurrentPageName();
            // Simple class name only, e.g. "NullPointerException" without its package.
            item.t=e.getClass().getSimpleName();
            item.m=e.getMessage();
            item.dt= 2;
            item.ip=CommonUtil.getIPAddress(context);
            item.mod= Build.MODEL;
            item.osv= Build.VERSION.RELEASE;
            item.u= AppHelper.uid;

            StringWriter info = new StringWriter();
            PrintWriter printWriter = new PrintWriter(info);
            // As in the crash handler, printStackTrace already includes the cause chain, so the
            // loop adds each cause again.
            e.printStackTrace(printWriter);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            String result = info.toString();
            printWriter.close();

            item.s= result;

            _db.insert("stats_exp", item.getContentValues());
        }
    }

    static class SingletonHolder {
        /**
         * Created the first time SingletonHolder is accessed, which happens through getInstance.
         */
        static final TJStatsAgent instance = new TJStatsAgent();

        private SingletonHolder() {
        }
    }
}
