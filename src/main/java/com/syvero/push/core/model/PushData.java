/*
 * Keeps the push id bean in memory and stores a push data string in two places: under the key
 * "TjPushData" through LogConfig, and in a file that PushFileUtil locates. Callers reach it
 * through getPushData, which hands out one shared instance. Every read takes the lock's read side
 * and every write takes its write side, so many readers can run at once while a writer waits for
 * them to finish. Exceptions are printed and swallowed, so callers see a null result rather than a
 * thrown error.
 */
package com.syvero.push.core.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.push.core.util.PushFileUtil;
import com.syvero.push.core.util.LogConfig;
import unnamed.TjLog;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PushData {

    private static final String TAG = "PushData";

    /**
     * Created lazily on the first getPushData call and then reused; pushIdData is static too, so
     * every instance sees the same bean.
     */
    private static PushData pushData;
    private static PushIdBean pushIdData;


    public static final long serialVersionUID = 7026320339529002135L;
    /**
     * The instance's read/write lock that guards pushIdData, the stored "TjPushData" string and
     * the file.
     */
    public ReadWriteLock rwl;

    /**
     * Builds the instance on the first call and returns the same one on every later call.
     */
    public static PushData getPushData() {
        if (pushData == null)
            pushData = new PushData();
        return pushData;
    }

    public PushData() {
        rwl = null;
        rwl = new ReentrantReadWriteLock();
    }

    @Nullable
    public PushIdBean getPushIdData() {
        // Returns null without touching the lock when no bean has been set yet.
        if (pushIdData == null) {
            return null;
        }
        try {
            rwl.readLock().lock();
            // Copies the reference while the read lock is held, so the value returned is the one
            // seen inside the lock.
            PushIdBean tmpData = pushIdData;
            rwl.readLock().unlock();
            return tmpData;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public void setPushIdData(@NonNull PushIdBean pushIdBean) {
        try {
            rwl.writeLock().lock();
            pushIdData = pushIdBean;
            rwl.writeLock().unlock();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    @Nullable
    public String readPushDataFromSP() {
        String storedData = null;
        try {
            rwl.readLock().lock();
            storedData = LogConfig.getString("TjPushData");
            rwl.readLock().unlock();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return storedData;
    }

    public void setPushDataToSP(String s) {
        try {
            rwl.writeLock().lock();
            TjLog.error(TAG, "[TJPush] setPushDataToSP()=> PushIdBean = " + s);
            LogConfig.putString("TjPushData", s);
            rwl.writeLock().unlock();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Nullable
    public String readPushDataFromFile(Context context) {
        String storedData = null;
        try {
            rwl.readLock().lock();
            storedData = PushFileUtil.readFile(new File(PushFileUtil.getDirectory(context) + PushFileUtil.fileSeparator + PushFileUtil.getFileName()));
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            rwl.readLock().unlock();
        }
        return storedData;
    }

    /**
     * Writes to the same directory and file name that readPushDataFromFile reads; the finally
     * block releases the write lock whether or not writeFile throws.
     */
    public void writePushDataFromFile(Context context, String s)
    {
        try
        {
            rwl.writeLock().lock();
            TjLog.error(TAG, (new StringBuilder("[TJPush] setPushDataToSP()=> PushIdBean = ")).append(s).toString());
            PushFileUtil.writeFile(s, (new StringBuilder()).append(PushFileUtil.getDirectory(context)).append(PushFileUtil.fileSeparator).toString(), PushFileUtil.getFileName(), false);
        } catch (Exception exception)
        {
            exception.printStackTrace();
        } finally
        {
            rwl.writeLock().unlock();
        }
    }
}
