/*
 * Holds one shared city-selection state: the cities chosen so far, the dialog currently shown, and
 * the activity and pager adapter passed to attach. showCityDialog loads the parent cities and, on
 * success, opens a CitySelectDialog with them. loadCityPager trims the pager back to its first
 * page and then appends one page with the child cities of a code. attach must run before
 * loadCityPager, because that method uses the stored adapter and context. Each method first reads
 * the static $flashChange; when it is set, the method passes its arguments to it and returns
 * without running its own body.
 */
package com.syvero.merchantcenter.widget.cityselectview;

import android.app.Activity;
import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.widget.cityselectview.adapter.CitySelectPagerAdapter;
import com.syvero.merchantcenter.widget.cityselectview.cityselectinterface.CitySelectApi;
import com.syvero.merchantcenter.widget.cityselectview.model.CityModel;
import com.syvero.project.BaseActivity;
import com.syvero.lib.dal.ListContent;
import unnamed.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class CitySelectManager {
    /**
     * When non-null, each method of this class hands its call to this object's _access$dispatch
     * and returns that result instead of running its own body; the anonymous callbacks below have
     * their own field of the same kind.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7069435290174020905L;
    /**
     * Created eagerly when the class loads, so every caller shares one city list, one dialog and
     * one attached adapter.
     */
    private static CitySelectManager instance = new CitySelectManager();

    private CitySelectDialog dialog;

    /**
     * Set only by attach. loadCityPager uses it to start the request and to read strings, and it
     * keeps the activity until the next attach.
     */
    private Context context;

    private CitySelectManager() {
        cityList = new ArrayList<>();
    }

    public static CitySelectManager getInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CitySelectManager) change._access$dispatch("a.()Lcom/syvero/merchantcenter/widget/cityselectview/a;");
        }

        return instance;
    }

    private CitySelectPagerAdapter pagerAdapter;

    /**
     * Cities chosen so far, one per level. addCity trims it, and dismissDialog and clearCities
     * empty it.
     */
    private List<CityModel> cityList;


    /**
     * Returns the live list, not a copy, so callers see later changes and can make their own.
     */
    public List<CityModel> getCityList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.()Ljava/util/List;", this);
        }

        return cityList;
    }

    public void addCity (int index, CityModel model) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILcom/syvero/merchantcenter/widget/cityselectview/model/CityModel;)V", this, new Integer(index), model);
            return;
        }

        // Drops the entry at index and every entry after it before appending. Example: [A, B, C]
        // with addCity(1, D) becomes [A, D]; with an index of 3 or more nothing is dropped and D
        // is appended.
        if (index < cityList.size()) cityList.subList(index, cityList.size()).clear();
        cityList.add(model);
    }


    public void attach (Activity activity, CitySelectPagerAdapter pagerAdapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Lcom/syvero/merchantcenter/widget/cityselectview/adapter/CitySelectPagerAdapter;)V", this, activity, pagerAdapter);
            return;
        }

        // Both fields must be set before loadCityPager runs, since that method reads them without
        // a null check.
        this.context = activity;
        this.pagerAdapter = pagerAdapter;
    }

    public interface CityDialogCallback {
        void onCityDialogCallback (List<CityModel> cityList);
    }


    /**
     * Loads parent cities first; the dialog is only built and shown on a successful response to a
     * screen that was not left. An empty title falls back to the "please select" string.
     */
    public void showCityDialog (BaseActivity activity, final String cityCode, final String title, CityDialogCallback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/project/BaseActivity;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/merchantcenter/widget/cityselectview/a$a;)V", this, activity, cityCode, title, callback);
            return;
        }

        CitySelectApi.loadParentCities(activity, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2579530045509119361L;

            public void handleCities (ListContent<CityModel> listContent, Object jsonResponse) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/project/network/ListContent;Ljava/lang/Object;)V", this, listContent, jsonResponse);
                    return;
                }

                // Showing a dialog fragment after the activity is finishing or has saved its state
                // would throw IllegalStateException, so the response is dropped in those cases.
                if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                // Replaces the stored dialog, so dismissDialog acts on the latest one shown.
                dialog = new CitySelectDialog();
                dialog.setDataAndListener(listContent.getList(), cityCode, StringUtils2.isEmpty(title) ? activity.getResources().getString(R.string.pms_center_please_select) : title, callback);
                dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
            }

            @Override
            public void onNetSuccess (Object listContent, Object jsonResponse) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, listContent, jsonResponse);
                    return;
                }

                // The cast assumes the success payload is a ListContent; any other type throws
                // ClassCastException here.
                handleCities((ListContent<CityModel>) listContent, jsonResponse);
            }

            @Override
            public void onNetError (TJError tjError, Object jsonResponse) {
                // A failure stops here. No dialog is built and the callback is never invoked.
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, jsonResponse);
                    return;
                }
            }
        });
    }

    public void loadCityPager (final String title, String cityCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", this, title, cityCode);
            return;
        }

        // Trims the pager to its first page before the request, so the child page added on success
        // lands at position 1, where CitySelectPagerAdapter.getItem builds a ChildSelectFragment.
        // If the request fails, only that first page remains.
        pagerAdapter.minusToPager(0);

        CitySelectApi.loadChildCities(context, cityCode, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -5338066881922829017L;

            public void handleCities (ListContent<CityModel> listContent, Object jsonResponse) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/project/network/ListContent;Ljava/lang/Object;)V", this, listContent, jsonResponse);
                    return;
                }

                // title renames the tab of the page that was just left, and the please-select
                // string labels the new tab; see addPager.
                pagerAdapter.addPager(listContent.getList(), title, context.getResources().getString(R.string.pms_center_please_select));
            }

            @Override
            public void onNetSuccess (Object listContent, Object jsonResponse) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, listContent, jsonResponse);
                    return;
                }

                handleCities((ListContent<CityModel>) listContent, jsonResponse);
            }

            @Override
            public void onNetError (TJError tjError, Object jsonResponse) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, tjError, jsonResponse);
                    return;
                }
            }
        });
    }

    public void dismissDialog () {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }

        // Clears the reference after dismissing, so a second call does not dismiss again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Also empties the chosen cities, so the next selection starts from none.
        cityList.clear();
    }

    public void clearCities () {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        // Unlike dismissDialog, this leaves any open dialog alone.
        cityList.clear();
    }
}
