/*
 * Relays tracking events to listeners that the host app registers on a single lazily built
 * instance. Each trigger method checks for its listener and forwards the map or list as received;
 * with no listener set, the call does nothing. Page views fan out in a fixed order: first the
 * deprecated single listener, then each entry in the change list, then the usage callback.
 * Single-listener setters replace the previous value, while page change listeners build up in a
 * copy-on-write list.
 */
package com.ctrip.ubt.mobile;

import com.ctrip.ubt.mobile.metric.LoadTimeMetric;
import com.ctrip.ubt.mobile.metric.worm.ClientIPModel;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UBTBusinessManager {
    private final static String tag = "UBTBusinessManager";


    public interface IUBTExtraDataListener {
        void onResult(Map<String, String> extraTraces);
    }

    public interface IUBTExtraKeyDataListener {
        void onResult(String key, Map<String, String> extraTraces);
    }

    public interface IUBTUsageStatisticsCallBack {
        void pageChangeTrigger(String pageIdKey, Map<String, String> map);

        void appUsageDuration();
    }

    public interface IUBTClientIPDataListener {
        void onResult( List<ClientIPModel> clientIPBatchData);
    }

    public static UBTBusinessManager getInstance() {
        return UBTBusinessManagerHolder.INSTANCE;
    }

    private static class UBTBusinessManagerHolder {
        private static final UBTBusinessManager INSTANCE = new UBTBusinessManager();
    }


    /**
     * Each of these fields holds at most one callback, and setting one to null turns its trigger
     * method into a no-op.
     */
    private IUBTExtraDataListener clickActionListener;

    private IUBTExtraDataListener sensorCheckListener;

    private IUBTExtraKeyDataListener pageViewListener;

    private IUBTClientIPDataListener clientIPDataListener;

    private IUBTUsageStatisticsCallBack usageStatisticsCallBack;

    /**
     * A copy-on-write list lets triggerPageViewAction iterate over a snapshot while other threads
     * add or remove listeners, so no ConcurrentModificationException is thrown.
     */
    private List<IUBTExtraKeyDataListener> iPageViewChangeListenerLists = new CopyOnWriteArrayList<>();


    @Deprecated
    public void setSensorCheckListener(IUBTExtraDataListener sensorCheckListener) {
        this.sensorCheckListener = sensorCheckListener;
    }

    public void setClickActionListener(IUBTExtraDataListener clickActionListener) {
        this.clickActionListener = clickActionListener;
    }

    @Deprecated
    public void setPageViewListener(IUBTExtraKeyDataListener pageViewListener) {
        this.pageViewListener = pageViewListener;
    }

    /**
     * Null is ignored. Adding the same listener twice keeps both entries, so it is then called
     * twice for each page view.
     */
    public void addPageViewChangeListener(IUBTExtraKeyDataListener pageViewChangeListener) {
        if (null == pageViewChangeListener) {
            return;
        }

        iPageViewChangeListenerLists.add(pageViewChangeListener);
    }

    /**
     * List.remove drops only the first matching entry, so a listener that was added twice stays
     * registered once.
     */
    public void removePageViewChangeListener(IUBTExtraKeyDataListener pageViewChangeListener) {
        if (null == pageViewChangeListener) {
            return;
        }

        this.iPageViewChangeListenerLists.remove(pageViewChangeListener);
    }


    public void setClientIPDataListener(IUBTClientIPDataListener dataListener) {
        this.clientIPDataListener = dataListener;
    }

    public void setUsageStatisticsCallBack(IUBTUsageStatisticsCallBack callBack) {
        this.usageStatisticsCallBack = callBack;
    }

    public String getUBTPersistVid() {
        return LoadTimeMetric.getInstance().getPersistVid();
    }


    @Deprecated
    public void triggerSensorCheck(Map<String, String> mapExtra) {
        if (null != sensorCheckListener) {
            sensorCheckListener.onResult(mapExtra);
        }
    }


    public void triggerClickActionData(Map<String, String> mapExtra) {
        if (null != clickActionListener) {
            clickActionListener.onResult(mapExtra);
        }
    }


    public void triggerPageViewAction(String pageId, Map<String, String> params) {
        if (null != pageViewListener) {
            pageViewListener.onResult(pageId, params);
        }

        if (null != iPageViewChangeListenerLists && !this.iPageViewChangeListenerLists.isEmpty()) {
            // One try wraps the whole loop, so an exception from any listener is logged and skips
            // the rest of the list. The usage callback below still runs.
            try {
                for (IUBTExtraKeyDataListener iPageViewChangeListenerList : this.iPageViewChangeListenerLists) {
                    if (null != iPageViewChangeListenerList) {
                        iPageViewChangeListenerList.onResult(pageId, params);
                    }
                }
            } catch (Exception e) {
                LogCatUtil.e(tag, "iPageViewChangeListenerLists exception", e);
            }
        }

        // This runs after the list, so usage statistics see the page change even when a list
        // listener threw. An exception from the single listener at the top is not caught and ends
        // the method before both later steps.
        if (null != usageStatisticsCallBack) {
            usageStatisticsCallBack.pageChangeTrigger(pageId, params);
        }
    }

    public void triggerClientIPChangeAction(List<ClientIPModel> clientIPBatchData) {
        if (null != clientIPDataListener) {
            clientIPDataListener.onResult(clientIPBatchData);
        }
    }
}
