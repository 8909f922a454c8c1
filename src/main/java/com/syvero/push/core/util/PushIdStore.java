package com.syvero.push.core.util;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.push.core.model.PushData;
import com.syvero.push.core.model.PushIdBean;

/** Keeps the push id bean in memory, in the key-value store and in the file copy that PushManager2 reads back. */
public class PushIdStore {

    public static void save(Context context, PushIdBean bean) {
        if (bean == null) {
            return;
        }
        String json = new Gson().toJson(bean);
        PushData data = PushData.getPushData();
        data.setPushIdData(bean);
        data.setPushDataToSP(json);
        data.writePushDataFromFile(context, json);
    }

    /** Stores a freshly registered bean before its first bind. */
    public static void persist(Context context, PushIdBean bean) {
        save(context, bean);
    }
}
