/*
 * Tracks downloads by task id: start creates a model and a DownloadTask and queues the task on the
 * shared DownloadExecutor pool, and the task reports back through onStateChanged, which passes
 * each state to that id's listeners. Start, update and error listeners run on the download thread;
 * completion listeners are posted to mainHandler. While a model sits in modelsByTaskId, a new
 * start for that id only attaches its listener; error, completion or the end of the run removes
 * it.
 */
package com.syvero.hotel.common.download;

import android.os.Handler;

import app.util.ListUtils;
import unnamed.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys models, tasks and listeners by task id; the maps are plain HashMaps touched from both the
 * caller and the download threads, so every access holds the manager's lock.
 */
public class DownloadManager {

    public interface DownloadListener2{
        void onStart(DownloadModel model);
        void onError(DownloadModel model);
        void onUpdate(DownloadModel model);
        void onComplete(DownloadModel model);
    }

    private Handler mainHandler;
    public DownloadManager(){
        // The no-argument Handler binds to the looper of the constructing thread, which is
        // whichever thread first calls getInstance, so completion callbacks run on that thread's
        // looper and that thread must have one.
        mainHandler = new Handler();
    }

    private HashMap<String,ArrayList<DownloadListener2>> listenersByTaskId = new HashMap<>();
    private HashMap<String,DownloadModel> modelsByTaskId = new HashMap<>();
    private HashMap<String,DownloadTask> tasksByTaskId = new HashMap<>();

    /**
     * A second start with the same id while the earlier run is unfinished only adds the listener;
     * no other run is queued.
     */
    public synchronized void start(String taskId,String url,String savePath,DownloadListener2 listener){
        if(listener!=null){
            // The listener is attached before the duplicate check, so a caller joining a running
            // download still receives its remaining callbacks.
            addListener(taskId,listener);
        }
        DownloadModel model = modelsByTaskId.get(taskId);
        if(model==null){
            model = new DownloadModel(taskId,url,savePath);
            modelsByTaskId.put(taskId,model);
        }else{
            return;
        }
        // Final copies let the queued Runnable reach the model and task from the pool thread.
        final DownloadModel started = model;
        final DownloadTask task = new DownloadTask(model,this);
        tasksByTaskId.put(taskId,task);
        DownloadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    // A run that ends with neither error nor completion (a short read) frees the
                    // id as well, so a later start runs again.
                    removeModel(started);
                }
            }
        });
    }

    public synchronized void addListener(String taskId,DownloadListener2 listener){
        if(listener ==null||StringUtils.isEmpty((CharSequence) taskId))
            return;
        ArrayList<DownloadListener2> listeners = listenersByTaskId.get(taskId);
        if(listeners == null){
            listeners = new ArrayList<>();
        }else{
            // Copy-on-write: a new list replaces the old one, so a notify loop iterating a list it
            // got from getListeners, outside this lock, never sees that list change.
            listeners = new ArrayList<>(listeners);
        }
        listeners.add(listener);
        listenersByTaskId.put(taskId,listeners);
    }

    /**
     * Called from the download thread without holding the lock; error and completion drop the
     * model first, so a start made from inside those callbacks launches a fresh run.
     */
    public void onStateChanged(DownState state,DownloadModel model){
        if(state==DownState.Start){
            notifyStart(model);
        }else if(state==DownState.Error){
            removeModel(model);
            notifyError(model);
        }else if(state==DownState.Update){
            notifyUpdate(model);
        }else if(state==DownState.Complie){
            removeModel(model);
            notifyComplete(model);
        }
    }

    private void notifyStart(DownloadModel model) {
        ArrayList<DownloadListener2> listeners = getListeners(model.getTaskId());
        if(ListUtils.isNotEmpty(listeners)){
            for(DownloadListener2 listener:listeners){
                listener.onStart(model);
            }
        }
    }

    private void notifyError(DownloadModel model) {
        ArrayList<DownloadListener2> listeners = getListeners(model.getTaskId());
        if (ListUtils.isNotEmpty(listeners)) {
            for (DownloadListener2 listener : listeners) {
                listener.onError(model);
            }
        }
    }

    private void notifyUpdate(DownloadModel model) {
        ArrayList<DownloadListener2> listeners = getListeners(model.getTaskId());
        if (ListUtils.isNotEmpty(listeners)) {
            for (DownloadListener2 listener : listeners) {
                listener.onUpdate(model);
            }
        }
    }

    private void notifyComplete(final DownloadModel model) {
        final ArrayList<DownloadListener2> listeners = getListeners(model.getTaskId());
        if (ListUtils.isNotEmpty(listeners)) {
            for (final DownloadListener2 listener : listeners) {
                // One post per listener; the list was read when the task finished, so listeners
                // added after that are not called.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(model);
                    }
                });
            }
        }
    }

    private synchronized ArrayList<DownloadListener2> getListeners(String taskId){
        return listenersByTaskId.get(taskId);
    }

    private synchronized void removeModel(DownloadModel model){
        // Only this run's model is removed, never one that a later start put in its place.
        if(modelsByTaskId.get(model.getTaskId())==model){
            modelsByTaskId.remove(model.getTaskId());
        }
    }

    public static class ManagerHolder{
        /**
         * Created on the first getInstance call, when the holder class is initialised.
         */
        public static DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance(){
        return ManagerHolder.instance;
    }

}
