/*
 * Shares one PushData instance, created lazily by getPushData, that keeps a PushIdBean in memory
 * and moves its JSON form to and from two stores: csw under the key "TjPushData", and a file whose
 * path css builds from the Context. Each accessor takes the instance's read-write lock, reading
 * under the shared read lock and writing under the exclusive write lock, so a writer waits for
 * readers and for other writers. The in-memory bean is static and shared by every instance, while
 * the lock belongs to the instance, so only callers going through the same instance are
 * coordinated.
 */
package com.syvero.push.model;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.css;
import unnamed.csw;
import unnamed.ctj;

/**
 * 推送单例类
 **/
public class PushData {
    private final static String TAG = "PushData";
    /**
     * Stays null until the first getPushData call creates the instance.
     */
    private static PushData pushData = null;
    private static PushIdBean pushIdData = null;

    public static final long serialVersionUID = -6946869876788064269L;

    public ReadWriteLock rwl = null;

    public PushData() {
        this.rwl = new ReentrantReadWriteLock();
    }

    public static PushData getPushData() {
        if (pushData == null)
            pushData = new PushData();
        return pushData;
    }

    public PushIdBean getPushIdData() {
        // Returns null at once, without taking the lock, when no bean has been set.
        if (pushIdData == null)
            return null;

        PushIdBean pushIdBean = null;
        try {
            rwl.readLock().lock();
            pushIdBean = pushIdData;
            // Android中的读锁是可重入锁 reenterable，只要不释放锁，下面可以递归的读取，显然Java的写锁是独占的，是排它锁
            rwl.readLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pushIdBean;
    }

    public void setPushIdData(@NonNull PushIdBean pushIdData) {
        try {
            rwl.writeLock().lock();
            this.pushIdData = pushIdData;
            rwl.writeLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String readPushDataFromSP() {
        String json = null;
        try {
            rwl.readLock().lock();
            json = csw.a("TjPushData");
            // Android中的读锁是可重入锁 reenterable，只要不释放锁，下面可以递归的读取，显然Java的写锁是独占的，是排它锁
            rwl.readLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setPushDataToSP(String PushIdBeanJsonString) {
        try {
            rwl.writeLock().lock();
            ctj.b(TAG, "[TJPush] setPushDataToSP()=> PushIdBean = " + PushIdBeanJsonString);
            csw.a("TjPushData", PushIdBeanJsonString);
            rwl.writeLock().unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String readPushDataFromFile(Context context) {
        String json = null;
        try {
            rwl.readLock().lock();
            File pushData = new File(css.a(context) + css.a + css.a());
            json = css.a(pushData);
            // Android中的读锁是可重入锁 reenterable，只要不释放锁，下面可以递归的读取，显然Java的写锁是独占的，是排它锁
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Unlocking in finally releases the read lock even when building the path or reading
            // the file throws, so later writers are not blocked.
            rwl.readLock().unlock();
        }
        return json;
    }

    public void writePushDataFromFile( Context context, String PushIdBeanJsonString) {
        try {
            rwl.writeLock().lock();
            ctj.b(TAG, "[TJPush] setPushDataToSP()=> PushIdBean = " + PushIdBeanJsonString);
            css.a(PushIdBeanJsonString,css.a(context) + css.a, css.a(), false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            rwl.writeLock().unlock();
        }
    }

}
