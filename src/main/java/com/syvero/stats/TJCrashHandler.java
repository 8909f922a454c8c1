/*
 * Installs itself as the process-wide default handler for uncaught exceptions, records each crash
 * through TJStatsAgent.onError, then sleeps four seconds and kills the process. getInstance
 * creates the single instance on first use and returns it afterwards. init must run before a crash
 * so that the context and the previous default handler are stored. Other methods gather package
 * and Build fields into a Properties object, and list, read and delete ".cr" files in the app's
 * files directory; SendReports runs that listing on its own thread.
 */
package com.syvero.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

class TJCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "TJCrashHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    //程序的Context对象
    private Context mContext;

    /**
     * Keys are VERSION_NAME, VERSION_CODE, "ctype", STACK_TRACE and the names of Build fields;
     * values are always strings.
     */
    private Properties mDeviceCrashInfo = new Properties();
    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String STACK_TRACE = "STACK_TRACE";
    /**
     * Only file names ending in this suffix count as crash reports.
     */
    private static final String CRASH_REPORTER_EXTENSION = ".cr";

    private SendReports sendReports = null;

    private static TJCrashHandler INSTANCE;

    //使用Singleton模式
    private TJCrashHandler() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TJCrashHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TJCrashHandler();
        }
        return INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        // The previous handler must be read before this one replaces it; calling init a second
        // time would store this handler as its own predecessor.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException always returns true, so every crash takes the else branch and
        // mDefaultHandler is never invoked.
        if (!handleException(thread, ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // onError only posts a task to TJStatsAgent's handler thread, so the sleep gives
                // that task time to write the exception to the database before the process is
                // killed.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Error : " + e);
            }
            // killProcess comes first and System.exit(10) follows it.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * 自定义错误处理，收集错误信息
     * 发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Thread t, Throwable ex) {
        if (ex != null) {
            LogUtil.d(TAG, "uncaughtException:" + ex.getLocalizedMessage() + "." + ex.getStackTrace());
            // Uses the context stored by init, so a crash before init passes a null context.
            TJStatsAgent.onError(mContext, ex);
        }
        return true;
    }

    /**
     * 收集设备参数信息
     */
    public void collectCrashDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // If the package lookup fails, the version keys and "ctype" are all left unset,
            // because the catch skips every put after this line.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                mDeviceCrashInfo.put(VERSION_NAME, pi.versionName == null ? "not set" : pi.versionName);
                mDeviceCrashInfo.put(VERSION_CODE, String.valueOf(pi.versionCode));
            }
            mDeviceCrashInfo.put("ctype", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TJCrashHandler.TAG, "Error while collect package info", e);
        }
        // 使用反射来收集设备信息.在Build类中包含各种设备信息,
        // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // String.valueOf turns a null field value into the text "null".
                mDeviceCrashInfo.put(field.getName(), String.valueOf(field.get(null)));
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TJCrashHandler.TAG, "Error while collect crash info", e);
            }
        }
    }

    /**
     * 保存错误堆栈信息
     */
    private void saveCrashInfoToFile(Throwable ex) {
        StringWriter info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        // printStackTrace already prints the "Caused by" chain, so the loop prints each cause a
        // second time.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = info.toString();
        printWriter.close();
        // The trace goes only into mDeviceCrashInfo and the error log.
        mDeviceCrashInfo.put(STACK_TRACE, result);
        Log.e(TAG, result);
        mDeviceCrashInfo.toString();
    }

    public void sendCrashReportsToServer(Context ctx) {
        // File.list returns null when the directory cannot be read, which is why null is checked
        // as well as length.
        String[] crFiles = getCrashReportFiles(ctx);
        if (crFiles != null && crFiles.length > 0) {
            // A TreeSet sorts the names lexicographically, so reports are handled in name order.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(crFiles));
            for (String fileName : sortedFiles) {
                File cr = new File(ctx.getFilesDir(), fileName);
                postReport(ctx,cr);
                // Runs after postReport returns, whether or not the read succeeded, because
                // postReport catches its own exceptions.
                cr.delete();// 删除已发送的报告
            }
        }
    }

    private String[] getCrashReportFiles(Context ctx) {
        File filesDir = ctx.getFilesDir();
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(CRASH_REPORTER_EXTENSION);
            }
        };
        return filesDir.list(filter);
    }

    private void postReport(Context ctx,File cr) {
        try{
            // Reads the file in 1024-byte chunks, turning each chunk into a String with the
            // platform default charset.
            FileInputStream in = new FileInputStream(cr);
            StringBuffer filedata=new StringBuffer();
            byte[] buffer=new byte[1024];
            int count=0;
            while((count=in.read(buffer))!=-1){
                filedata.append(new String(buffer,0,count));
            }
            in.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    public void sendPreviousReportsToServer() {
        // A Thread can be started only once, so calling this again after the thread has finished
        // would throw IllegalThreadStateException.
        if  ( sendReports!= null && sendReports.isAlive() == false ) {
            sendReports.start();
        }
    }

    /**
     * An inner class, so run can call the outer sendCrashReportsToServer; each instance has its
     * own lock.
     */
    final class SendReports extends Thread {
        private Context mContext;
        private final Object lock = new Object();// 锁对象

        public SendReports(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            try{
                // The lock belongs to this object alone, so it only orders calls made through this
                // one SendReports.
                synchronized (lock) {
                    sendCrashReportsToServer(mContext);
                }
            }catch (Exception e){
                Log.e(TAG,"SendReports error.",e);
            }
        }
    }

}
