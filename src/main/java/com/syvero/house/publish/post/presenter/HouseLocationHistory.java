/*
 * Keeps a short list of recently searched house locations in preferences and owns a lazily created
 * LocationHelper. saveHistory reads the stored list through getHistory, merges the new entry in
 * mergeHistory, and writes the result back under one type/key pair; clearHistory removes that
 * pair. The list holds at most four entries: a repeated search only refreshes its timestamp, a new
 * one is appended or takes index 3 once four are stored, and the list is re-sorted after each
 * change.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.model.HouseLocationHistoryCityModel;
import com.syvero.project.utils.PreferenceUtils;

import location.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HouseLocationHistory {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2563981369688385261L;

    /**
     * Created in the constructor; getStore creates it again if it is ever null.
     */
    private LocationHelper store;

    private Context context;

    public HouseLocationHistory(Context context) {
        this.context = context;
        initStore(context);
    }

    private void initStore(Context context) {

        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }

        store = new LocationHelper(context);
    }

    public LocationHelper getStore() {

        FlashChange change = $flashChange;
        if (change != null) {

            return (LocationHelper) change._access$dispatch("a.()Lfm/a;", this);
        }

        if (store == null) {
            initStore(context);
        }

        return store;
    }

    private List<HouseLocationHistoryCityModel> mergeHistory(HouseLocationHistoryCityModel model) {

        FlashChange change = $flashChange;
        if (change != null) {

            return (List) change._access$dispatch("b.(Lcom/syvero/house/publish/post/m/model/HouseLocationHistoryCityModel;)Ljava/util/List;", this, model);
        }

        // A null model or a blank label yields null, which saveHistory still passes to
        // PreferenceUtils.putObject.
        if (model == null || model.label == null || model.label.trim().length() == 0) {
            return null;
        }

        List<HouseLocationHistoryCityModel> his = getHistory();

        if (his == null) {
            his = new ArrayList<HouseLocationHistoryCityModel>();
        }
        for (HouseLocationHistoryCityModel obj : his) {
            // An entry counts as the same search only if label, latitude, longitude and value all
            // match, with equals for the label and == for the rest; a match only gets a new
            // searchTime, and the list is re-sorted without adding anything.
            if (!TextUtils.isEmpty(model.label) && model.label.equals(obj.label) && model.latitude == obj.latitude && model.longitude == obj.longitude && model.value == obj.value) {
                obj.searchTime = System.currentTimeMillis();
                Collections.sort(his);
                return his;
            }
        }

        // With four entries stored, the new one replaces whatever sits at index 3 after the last
        // sort, so the size stays four; e.g. a fifth distinct search overwrites the fourth element
        // instead of growing the list.
        if (his.size() >= 4) {
            // A fresh copy is stored, so the caller's model object is not kept in the list.
            HouseLocationHistoryCityModel hmodel = new HouseLocationHistoryCityModel();
            hmodel.searchTime = System.currentTimeMillis();
            hmodel.value = model.value;
            hmodel.label = model.label;
            hmodel.latitude = model.latitude;
            hmodel.longitude = model.longitude;
            his.set(3, hmodel);
        } else {
            HouseLocationHistoryCityModel hmodel = new HouseLocationHistoryCityModel();
            hmodel.searchTime = System.currentTimeMillis();
            hmodel.label = model.label;
            hmodel.value = model.value;
            hmodel.latitude = model.latitude;
            hmodel.longitude = model.longitude;
            his.add(hmodel);
        }
        // Order comes from the model's own compareTo.
        Collections.sort(his);
        return his;
    }

    private static final String HOUSE_LOCATION_SEARCH_HISTORY_TYPE = "house_location_search_history_type";

    private static final String HOUSE_LOCATION_SEARCH_HISTORY_KEY = "house_location_search_history_key";

    public void saveHistory(HouseLocationHistoryCityModel model) {

        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("a.(Lcom/syvero/house/publish/post/m/model/HouseLocationHistoryCityModel;)V", this, model);
        } else {

            // The merged list, or null for a blank label, replaces the whole stored value.
            PreferenceUtils.putObject(HOUSE_LOCATION_SEARCH_HISTORY_TYPE, HOUSE_LOCATION_SEARCH_HISTORY_KEY, mergeHistory(model));
        }
    }

    public List<HouseLocationHistoryCityModel> getHistory() {
        List<HouseLocationHistoryCityModel> his = null;

        FlashChange change = $flashChange;
        if (change != null) {
            return (List<HouseLocationHistoryCityModel>) change._access$dispatch("b.()Ljava/util/List;", this);
        }

        // Reads the list back with its generic type kept through an anonymous TypeToken; the code
        // allows for a null result, which mergeHistory replaces with an empty list.
        his = (List<HouseLocationHistoryCityModel>) PreferenceUtils.getObject(HOUSE_LOCATION_SEARCH_HISTORY_TYPE, HOUSE_LOCATION_SEARCH_HISTORY_KEY, new TypeToken<List<HouseLocationHistoryCityModel>>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4675046091722773228L;

        }.getType());

        // Trims a longer stored list from the end down to four; e.g. six entries lose indexes 5
        // and 4.
        if (his != null && his.size() > 4) {
            for (int i = his.size() - 1; i >= 4; i--) {
                his.remove(i);
            }
        }
        return his;
    }

    public void clearHistory() {

        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("c.()V", this);
            return;
        }

        // Removes the whole stored list under the same type/key pair that saveHistory and
        // getHistory use.
        PreferenceUtils.removeString(HOUSE_LOCATION_SEARCH_HISTORY_TYPE, HOUSE_LOCATION_SEARCH_HISTORY_KEY);
    }
}
