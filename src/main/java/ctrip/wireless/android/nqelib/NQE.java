/*
 * A single process-wide instance that bridges to the native nqelib network-quality engine.
 * Reachability, metrics and listener add/remove calls are posted to one HandlerThread, so they run
 * one at a time in posting order. The quality queries and updateConfig call the native side
 * directly on the caller's thread. updateHandler fans each update out to every listener in
 * updateHandlers, and native registration happens on the handler thread when a listener is first
 * added.
 */
package ctrip.wireless.android.nqelib;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NQE {

  static {
    // A load failure is only logged, so the class still initializes; the native methods below
    // depend on the library having loaded.
    try {
      System.loadLibrary("nqelib");
    } catch (Throwable e) {
      Log.e("NQE", "loadLibrary nqelib error: " + e);
    }
  }

  private static final NQE instance = new NQE();

  public static NQE getInstance() {
    return instance;
  }

  private final Handler handler;
  /**
   * Read and written only inside runnables posted to handler, so only the handler thread touches
   * it.
   */
  private boolean handlerRegistered = false;
  /**
   * Copy-on-write lets onNQEUpdate iterate a snapshot while the handler thread adds or removes
   * listeners.
   */
  private final List<INQEUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();
  private final INQEUpdateHandler updateHandler;

  @Keep
  public INQEUpdateHandler getHandler() {
    return updateHandler;
  }

  private NQE() {
    HandlerThread thread = new HandlerThread("NQEHandlerThread");
    thread.start();
    handler = new Handler(thread.getLooper());
    // Runs on whatever thread invokes onNQEUpdate, not on handler.
    updateHandler = new INQEUpdateHandler() {

      @Override
      public void onNQEUpdate(int updateReason, int updateNetCategory, NQEMetrics metrics, int qualityType) {
        for (INQEUpdateHandler obj : updateHandlers) {
          obj.onNQEUpdate(updateReason, updateNetCategory, metrics, qualityType);
        }
      }
    };
  }

  /**
   * 获取缓存的网络质量。
   */
  public int getCacheNetQuality() {
    return getCacheNetQuality0();
  }

  /**
   * 实时计算网络质量。
   */
  public int getCalcNetQuality(){
    long start = System.currentTimeMillis();
    final int result = calcNetQuality0();
    // Logs the wall-clock time of the native calculation in milliseconds.
    Log.d("CTNQE", "getCalcNetQuality cost: "+(System.currentTimeMillis()-start)+"ms");
    return result;
  }

  public void updateNetworkReachabilityStatus(final int status) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        updateNetworkReachabilityStatus0(status);
      }
    });
  }

  public void addMetrics(final NQEMetrics metrics) {
    // Metrics with source 0 are dropped. addMetrics0 runs later on the handler thread, so it sees
    // the object's fields as they are then, not as they were at this call.
    if (metrics == null || metrics.source == 0 || handler == null) return;
    handler.post(new Runnable() {
      @Override
      public void run() {
        addMetrics0(metrics);
      }
    });
  }

  public void addUpdateHandler(final INQEUpdateHandler listener) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (!handlerRegistered) {
          // Registration is retried on each add until the native call returns true, and it runs
          // even for a null listener, which is then not stored.
          handlerRegistered = registerUpdateHandler0();
        }
        if (listener != null) {
          updateHandlers.add(listener);
        }
      }
    });
  }

  public void removeUpdateHandler(final INQEUpdateHandler listener) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          updateHandlers.remove(listener);
        }
      }
    });
  }

  public void updateConfig(Map<String, Object> configMap) {
    // Null or empty maps are skipped, and the rest go to native synchronously on the caller's
    // thread.
    if (configMap == null || configMap.isEmpty()) return;
    updateConfig0(configMap);
  }

  private native void addMetrics0(NQEMetrics metrics);
  private native long getQualityTypeUpdateReason0();
  private native int getCacheNetQuality0();
  private native int calcNetQuality0();
  private native double getSuccessRateByWeight0();
  private native double getTcpRttByWeight0();
  private native double getHttpRttByWeight0();
  private native void updateConfig0(Map<String, Object> configMap);
  private native boolean registerUpdateHandler0();
  private native void updateQualityTypeIfNeed0();
  private native void updateNetworkReachabilityStatus0(int status);
}
