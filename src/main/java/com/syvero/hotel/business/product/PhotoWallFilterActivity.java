/*
 * Shows a two-column filter screen and records which options the user picks in each category.
 * onCreate reads the categories and any earlier selection from JSON extras, and init wires both
 * lists. The DetailAdapter callbacks read and edit selectedFilterItemMap under
 * currentCategoryLabel, which a category click switches. Confirming runs the overridden finish,
 * which returns the selection as JSON with RESULT_OK and hands it to the PhotoWallFilterManager
 * callback. The back button and back key call super.finish() with RESULT_CANCELED, so nothing is
 * reported. When the static $flashChange hook is set, most methods pass their call to it and
 * return without running their own body.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.PhotoWallListItem;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.CategoryAdapter;
import unnamed.DetailAdapter;
import unnamed.PhotoWallFilterCallback;
import unnamed.PhotoWallFilterManager;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import com.syvero.hotel.base.BaseFragment;

/**
 * Implements DetailAdapter.Callback so the option list can query and change the selection of
 * whichever category is currently shown.
 */
@NBSInstrumented
public class PhotoWallFilterActivity extends BaseActivity implements View.OnClickListener, DetailAdapter.Callback {
    /**
     * Static hook checked at the top of most methods; while it is null, each of those methods runs
     * its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8250309088574071773L;
    public NBSTraceUnit _nbs_trace;

    private ImageButton backBtn;
    private Button confirmBtn;
    private TextView title;
    private ListView photoWallFilterCategoryListView;
    private ListView photoWallFilterDetailListView;

    private Intent intent;
    private CategoryAdapter categoryAdapter;
    private DetailAdapter detailAdapter;

    /**
     * Categories parsed from the conditions extra; onCreate finishes early when this is null or
     * empty, so init and the click handler can index it from 0.
     */
    private List<PhotoWallListItem.ConditionItem> list;
    /**
     * Built once in onCreate with an empty value and reused at the head of every category's detail
     * list, so position 0 on the right is always this entry.
     */
    private PhotoWallListItem.CategoryItem noLimit;// “不限”选项数据实体
    /**
     * The same list object is handed to the DetailAdapter and is cleared and refilled in place on
     * each category click.
     */
    private List<PhotoWallListItem.CategoryItem> currentDetailList = new ArrayList<PhotoWallListItem.CategoryItem>();//右侧栏展示数据
    /**
     * Key into selectedFilterItemMap for every callback method; it starts as the first category's
     * label and changes on each category click.
     */
    private String currentCategoryLabel;
    /**
     * Maps a category label to the options picked in it; keys are added on the first
     * addFilterLabel for a category and never removed, so a category may map to an empty list.
     */
    private HashMap<String, List<PhotoWallListItem.CategoryItem>> selectedFilterItemMap = new HashMap<String, List<PhotoWallListItem.CategoryItem>>();

    /**
     * Copies the bundle into an intent and starts the screen from the fragment, so the RESULT_OK
     * extras written in finish arrive in that fragment's onActivityResult under the given
     * requestCode.
     */
    public static void startActivityForResult(BaseFragment hostFragment, Bundle bundle, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startActivityForResult.(Ljh;Landroid/os/Bundle;I)V", hostFragment, bundle, new Integer(requestCode));
            return;
        }
        Intent intent = new Intent(hostFragment.getActivity(), PhotoWallFilterActivity.class);
        intent.putExtras(bundle);
        hostFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without asking for a result; the selection then reaches the caller only through the
     * PhotoWallFilterManager callback invoked in finish.
     */
    public static void startActivity(BaseFragment hostFragment, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startActivity.(Ljh;Landroid/os/Bundle;)V", hostFragment, bundle);
            return;
        }

        Intent intent = new Intent(hostFragment.getActivity(), PhotoWallFilterActivity.class);
        intent.putExtras(bundle);
        hostFragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());

        this.isNeedStats = false;
        super.onCreate(savedInstanceState);
        setContentView(2131492990);
        intent = getIntent();
        // A missing intent cancels at once; super.finish() is used rather than finish() so the
        // overridden finish does not report a result with RESULT_OK.
        if (intent == null) {
            setResult(RESULT_CANCELED);
            super.finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        Bundle bundle = intent.getExtras();
        // Both extras arrive as JSON. If the selection map is absent or cannot be parsed, it may
        // come back null, in which case an empty map is used instead.
        list = StringUtils.fromJson(bundle.getString("extra_photo_wall_filter_conditions"),
                new com.google.gson.reflect.TypeToken<List<PhotoWallListItem.ConditionItem>>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3367253233168819981L;
                }.getType());
        selectedFilterItemMap = StringUtils.fromJson(bundle.getString("extra_photo_wall_filter_items"),
                new com.google.gson.reflect.TypeToken<HashMap<String, List<PhotoWallListItem.CategoryItem>>>() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5938826303204947809L;
                }.getType());
        if (selectedFilterItemMap == null) {
            selectedFilterItemMap = new HashMap<String, List<PhotoWallListItem.CategoryItem>>();
        }
        // Without categories there is nothing to show, so the screen cancels the same way as for a
        // missing intent.
        if (CollectionUtils.isEmpty(list)) {
            setResult(RESULT_CANCELED);
            super.finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        noLimit = new PhotoWallListItem.CategoryItem();
        noLimit.value = "";
        noLimit.label = "不限";
        init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds the header, the confirm button and both lists, then shows the first category. It
     * relies on list having at least one element, which onCreate ensures, and on each category's
     * conditions being non-null, since addAll throws on null.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }

        backBtn = (ImageButton) this.findViewById(R.id.header_btn_left);
        backBtn.setOnClickListener(this);
        confirmBtn = (Button) this.findViewById(R.id.photo_wall_filter_btn_confirm);
        confirmBtn.setOnClickListener(this);
        findViewById(R.id.header_btn_right).setVisibility(View.GONE);
        title = (TextView) this.findViewById(R.id.header_title);
        title.setText(2131689658);
        photoWallFilterCategoryListView = (ListView) this.findViewById(R.id.photo_wall_filter_category_listview);
        photoWallFilterCategoryListView.setVerticalFadingEdgeEnabled(false);
        photoWallFilterDetailListView = (ListView) this.findViewById(R.id.photo_wall_filter_detail_listview);
        // The position argument, named id here, indexes list directly because the category adapter
        // is built on that same list.
        photoWallFilterCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5546937439027820832L;
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int id, long location) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, adapterView, view, new Integer(id), new Long(location));
                    return;
                }
                NBSActionInstrumentation.onItemClickEnter(view, id, this);
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(id), Long.valueOf(location),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                PhotoWallListItem.ConditionItem item = list.get(id);
                // Clearing and refilling keeps the adapter's list reference valid; the no-limit
                // entry goes first, then the category's options, so options [A, B] give [不限, A,
                // B].
                currentDetailList.clear();
                currentDetailList.add(noLimit);
                currentDetailList.addAll(item.conditions);
                detailAdapter.setData(currentDetailList);
                categoryAdapter.setSelectedPosition(id);
                // Updating the label means later DetailAdapter callbacks read and write the newly
                // selected category's entry in selectedFilterItemMap.
                currentCategoryLabel = item.label;
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // The first category is shown before any click; this mirrors the click handler but also
        // creates detailAdapter, which the handler relies on.
        PhotoWallListItem.ConditionItem item = list.get(0);
        currentDetailList.add(noLimit);
        currentDetailList.addAll(item.conditions);
        detailAdapter = new DetailAdapter(this, currentDetailList);
        currentCategoryLabel = item.label;
        detailAdapter.setCallback(this);
        photoWallFilterDetailListView.setAdapter(detailAdapter);
        categoryAdapter = new CategoryAdapter(this, list);
        photoWallFilterCategoryListView.setAdapter(categoryAdapter);
        // Highlights position 0 to match the detail list built above.
        categoryAdapter.setSelectedPosition(0);
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

        // Confirm goes through the overridden finish to return the selection; the header back
        // button cancels via super.finish(), so edits made to the map on this screen are not
        // returned.
        int id = v.getId();
        if (id == R.id.photo_wall_filter_btn_confirm) {
            finish();
        } else if (id == R.id.header_btn_left) {
            setResult(RESULT_CANCELED);
            super.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs for confirm and for any other finish() call. It serializes the distinct option values
     * and the full per-category map to JSON as RESULT_OK extras, then passes the same data to the
     * registered PhotoWallFilterManager callback, if there is one, before closing. Cancel paths
     * call super.finish() to skip all of this.
     */
    @Override
    public void finish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finish.()V", this);
            return;
        }
        Intent intentBack = new Intent();
        // The values list is computed here and again for the callback; both calls read the same
        // map, so they hold the same elements.
        intentBack.putExtra("extra_photo_wall_filter_values", StringUtils.toJson(getAllFilterLabels()));
        intentBack.putExtra("extra_photo_wall_filter_items", StringUtils.toJson(selectedFilterItemMap));
        setResult(RESULT_OK, intentBack);
        PhotoWallFilterCallback callback = PhotoWallFilterManager.getInstance().getCallback();
        if (callback != null) {
            callback.onPhotoWallFilterBack(getAllFilterLabels(), selectedFilterItemMap);
        }
        super.finish();
    }

    /**
     * Merges the option lists of all categories and returns the distinct value strings, not the
     * display labels. For example, {A: [item with value "1"], B: [items with values "1" and "2"]}
     * yields "1" and "2" once each, in no fixed order; an empty map yields an empty list.
     */
    private ArrayList<String> getAllFilterLabels() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ArrayList) change._access$dispatch("getAllFilterLabels.()Ljava/util/ArrayList;", this);
        }

        // The first set drops items that are equal under CategoryItem's equals and hashCode; the
        // second set drops repeated value strings even when they come from different items.
        Set<PhotoWallListItem.CategoryItem> items = new HashSet<PhotoWallListItem.CategoryItem>();
        for (List<PhotoWallListItem.CategoryItem> list : selectedFilterItemMap.values()) {
            items.addAll(list);
        }
        Set<String> labels = new HashSet<String>();
        ArrayList<String> newList = new ArrayList<String>();
        for (PhotoWallListItem.CategoryItem item : items) {
            labels.add(item.value);
        }
        newList.addAll(labels);
        return newList;
    }

    @Override
    public void addFilterLabel(PhotoWallListItem.CategoryItem item) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addFilterLabel.(Lcom/syvero/hotel/business/product/model/PhotoWallListItem$CategoryItem;)V", this, item);
            return;
        }

        // Appends the item under the current category and creates that category's list on first
        // use; there is no duplicate check, so repeated values are only collapsed later in
        // getAllFilterLabels.
        List<PhotoWallListItem.CategoryItem> list = selectedFilterItemMap.get(currentCategoryLabel);
        if (list == null) {
            list = new ArrayList<PhotoWallListItem.CategoryItem>();
            selectedFilterItemMap.put(currentCategoryLabel, list);
        }
        list.add(item);
    }

    @Override
    public void removeFilterLabel(PhotoWallListItem.CategoryItem item) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("removeFilterLabel.(Lcom/syvero/hotel/business/product/model/PhotoWallListItem$CategoryItem;)V", this, item);
            return;
        }

        // List.remove drops only the first equal element; a missing or empty list for the current
        // category makes this a no-op, and the key stays in the map even when its list becomes
        // empty.
        List<PhotoWallListItem.CategoryItem> list = selectedFilterItemMap.get(currentCategoryLabel);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.remove(item);
    }

    @Override
    public void clearFilterLabel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearFilterLabel.()V", this);
            return;
        }

        // Empties the current category's list in place but keeps its key, so isSelectedLabelsEmpty
        // then returns true for that category.
        List<PhotoWallListItem.CategoryItem> list = selectedFilterItemMap.get(currentCategoryLabel);
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        list.clear();
    }

    @Override
    public boolean containsFilterLabel(PhotoWallListItem.CategoryItem item) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("containsFilterLabel.(Lcom/syvero/hotel/business/product/model/PhotoWallListItem$CategoryItem;)Z", this, item);
        }

        // Only the current category is searched; an item selected under another category label
        // returns false here.
        List<PhotoWallListItem.CategoryItem> list = selectedFilterItemMap.get(currentCategoryLabel);
        if (CollectionUtils.isEmpty(list)) {
            return false;
        }
        return list.contains(item);
    }

    @Override
    public boolean isSelectedLabelsEmpty() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isSelectedLabelsEmpty.()Z", this);
        }

        // A category that has never been touched has no entry, which counts as empty just like an
        // emptied list.
        if (this.selectedFilterItemMap.get(this.currentCategoryLabel) == null) return true;
        return this.selectedFilterItemMap.get(this.currentCategoryLabel).isEmpty();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());

        // The hardware back key cancels like the header back button; returning true consumes the
        // event so it is not passed on to the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            super.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle overrides wrap the superclass call in begin and end tracing
     * calls and add no other behavior.
     */
    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        // The activity start is reported to the state monitor before the superclass runs, and the
        // start tracing ends after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        // Only the stop event is reported here; no end call follows the superclass call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * This and the following super$ methods call the superclass implementation directly, with no
     * hook check and no tracing, giving access to the parent behavior that the overrides above
     * wrap.
     */
    @Override
    public void super$finish() {
        super.finish();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
