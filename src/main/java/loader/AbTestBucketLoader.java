/*
 * Fetches bucket assignments over the network and stores them locally. On success, requestBuckets
 * keeps the returned list and submits this task to TaskScheduler with the caller's callback.
 * execute() then writes each usable entry to ABPrefStore, where AbTestConfig reads it. Network
 * errors are ignored, and nothing is stored or submitted.
 */
package loader;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.ABPrefStore;

import com.google.gson.reflect.TypeToken;
import com.syvero.abtest.model.ABTestBucketInfoModel;
import com.syvero.abtest.response.ABTestBucketInfoByVersionResponse;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.project.network.NetworkUtils;

import task.Task2;
import task.TaskScheduler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 异步加载AbTest分组信息
 */
public class AbTestBucketLoader extends Task2 {
    /**
     * Set only by a successful response. While it is null, execute() writes nothing.
     */
    private List<ABTestBucketInfoModel> buckets;

    private TaskScheduler.TaskCallback callback;
    private Context context;

    public AbTestBucketLoader(Context context, TaskScheduler.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Task2 execute() {
        applyBuckets();
        return this;
    }


    public void requestBuckets(Object request, String url) {
        Type responseType = new TypeToken<ABTestBucketInfoByVersionResponse>() {
        }.getType();

        new RequestConfig.Builder<>()
                .addHeader(NetworkUtils.getHeaders())
                .setParams(request)
                .setTag(119)
                .setResponseType(responseType)
                .setUrl(url).create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        buckets = (List<ABTestBucketInfoModel>) result;
                        TaskScheduler.getInstance().submit(AbTestBucketLoader.this, callback);//执行异步操作
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {

                    }
                });
    }



    private void applyBuckets() {
        if (buckets != null && CollectionUtils.isNotEmpty(buckets)) {
            for (int i = 0; i < buckets.size(); i++) {
                ABTestBucketInfoModel bucket = buckets.get(i);
                // Entries with no bucket name are skipped, and nothing is written for their key.
                // Names are stored upper-cased, and selectBucketWithOverride compares them to
                // "default" without regard to case.
                if (bucket != null && !TextUtils.isEmpty(bucket.bucket)) {
                    ABPrefStore.writePref(bucket.key, bucket.bucket.toUpperCase());
                }
            }
        }
    }


}
