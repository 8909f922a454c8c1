/*
 * Backs a dialog list that offers map apps for a route, with an optional quick-find row first.
 * addIntents asks the package manager which activities handle each intent, keeps the matches in
 * order and records which intent found each one. setQuickRoutes decides whether the leading row
 * exists. getCount, getItemViewType and getView build the rows from this shared state: type 0 is
 * the quick-find row, and type 1 is an app row or, when there is a quick route but no apps, one
 * fallback row. Tapping an app row launches its intent pinned to that app's package, and both app
 * and fallback rows then dismiss the dialog.
 */
package com.syvero.hotel.common.widget.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.navigation.HouseWaysLoader;
import app.tracking.ActionTracker;
import app.util.ListUtils;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.hooker.PrivacyHook;
import com.syvero.hotel.model.OrderChooserQuickRoutesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooserMapAdapter extends BaseAdapter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4171549155944618456L;
    private Activity activity;
    private Dialog dialog;

    private LayoutInflater inflater;
    /**
     * App rows in display order; when the quick-find row is shown, adapter positions are one ahead
     * of these indexes.
     */
    private List<ResolveInfo> resolveInfos = new ArrayList<>();
    /**
     * Maps each listed ResolveInfo to the intent whose query returned it, so a click can launch
     * that same intent.
     */
    private Map<ResolveInfo, Intent> intentMap = new HashMap<>();
    private OrderChooserQuickRoutesModel quickRoutes;
    /**
     * Set only in setQuickRoutes, and true only for a non-null model that reports a quick route;
     * it controls both the leading row and the fallback row.
     */
    private boolean quickExisted;
    /**
     * Only the fallback row notifies this, and it may stay null.
     */
    public ChooserMapAdapter.RouteSelectListener callback;

    public ChooserMapAdapter(Activity ctx, Dialog dialog) {
        this.activity = ctx;
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(ctx);
    }

    public void addIntents(List<Intent> intents) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, intents);
            return;
        }
        this.addResolveInfos(intents);
    }

    public void setQuickRoutes(OrderChooserQuickRoutesModel quickRoutes) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/model/OrderChooserQuickRoutesModel;)V", this, quickRoutes);
            return;
        }
        this.quickRoutes = quickRoutes;
        if (this.quickRoutes != null && this.quickRoutes.isQuickExisted()) {
            this.quickExisted = true;
        } else {
            this.quickExisted = false;
        }
    }

    public boolean isQuickExisted() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.()Z", this)).booleanValue();
        }
        return this.quickExisted;
    }

    public Map<ResolveInfo, Intent> getIntentMap() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("b.()Ljava/util/Map;", this);
        }
        return this.intentMap;
    }

    private void addResolveInfos(List<Intent> intents) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/util/List;)V", this, intents);
            return;
        }
        // Null or empty input leaves the rows and the map unchanged.
        if (!ListUtils.isNullOrEmpty(intents)) {
            // Walk backwards and prepend, so the apps keep the order of the given intents
            for (int i = intents.size() - 1; i >= 0; --i) {
                Intent intent = intents.get(i);
                List<ResolveInfo> resolveInfos = this.activity.getPackageManager().queryIntentActivities(intent, 0);
                // Each query is followed by a report that names this class and the PackageManager
                // method and descriptor it called.
                PrivacyHook.reportPrivacyError("com/syvero/hotel/common/widget/adapter/ChooserMapAdapter",
                        "android/content/pm/PackageManager", "queryIntentActivities",
                        "(Landroid/content/Intent;I)Ljava/util/List;");
                if (ListUtils.isNotEmpty(resolveInfos)) {
                    // For intents [A, B], B's apps are inserted at 0 first and A's then go in
                    // front of them, giving A's apps followed by B's; a later call places its apps
                    // ahead of all earlier ones.
                    this.resolveInfos.addAll(0, resolveInfos);
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        this.intentMap.put(resolveInfo, intent);
                    }
                }
            }

        }
    }

    public int getCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
        }
        // A quick route with 3 apps gives 4 rows; a quick route with no apps gives 2, the
        // quick-find row and the fallback; no quick route and no apps gives 0.
        int size = this.quickExisted ? 1 : 0;
        // Without any map app, a quick route still gets a fallback Baidu map entry
        return ListUtils.isNotEmpty(this.resolveInfos) ? this.resolveInfos.size() + size : (this.quickExisted && ListUtils.isNullOrEmpty(this.resolveInfos) ? size + 1 : size);
    }

    public Object getItem(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
        }
        return this.resolveInfos.get(position);
    }

    public long getItemId(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
        }
        return position;
    }

    public int getItemViewType(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getItemViewType.(I)I", this, new Integer(position))).intValue();
        }
        // Only position 0 with a quick route is type 0; every other position, the fallback
        // included, is type 1.
        return this.quickExisted && position == 0 ? 0 : 1;
    }

    public int getViewTypeCount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getViewTypeCount.()I", this)).intValue();
        }
        // This must cover both values returned by getItemViewType, because ListView recycles views
        // separately for each type.
        return 2;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
        } else {
            ChooserMapAdapter.ViewHolder2 viewHolder2;
            // Both row types inflate the same layout, so a recycled view of either type carries a
            // ViewHolder2 tag that can be reused.
            if (null == convertView) {
                convertView = this.inflater.inflate(R.layout.dialog_choose_ways_list_item_v3, parent, false);
                viewHolder2 = new ChooserMapAdapter.ViewHolder2();
                viewHolder2.label = (TextView) convertView.findViewById(R.id.tv_label);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ChooserMapAdapter.ViewHolder2) convertView.getTag();
            }

            // Listeners are set on every bind, because a recycled row still holds the listener of
            // the row it last showed.
            if (1 == this.getItemViewType(position)) {
                // No app matched but a quick route exists, so this is the single fallback row,
                // which has no intent of its own.
                if (this.quickExisted && ListUtils.isNullOrEmpty(this.resolveInfos)) {
                    viewHolder2.label.setText("百度地图");
                    convertView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 312523174024966999L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            // The callback is checked for null because setCallback may never have
                            // been called; the dialog is dismissed either way.
                            if (ChooserMapAdapter.this.callback != null) {
                                ChooserMapAdapter.this.callback.onRouteSelected();
                            }

                            ChooserMapAdapter.dialogOf(ChooserMapAdapter.this).dismiss();
                        }
                    });
                } else {
                    // For example, with the quick-find row shown, position 2 reads
                    // resolveInfos[1].
                    int offset = this.quickExisted ? position - 1 : position;
                    ResolveInfo ri = this.resolveInfos.get(offset);
                    String pkgName = ri.activityInfo.packageName;
                    String appName = ri.loadLabel(this.activity.getPackageManager()).toString();
                    // Google Maps gets a fixed label in place of the one loaded from its package.
                    if ("com.google.android.apps.maps".equals(pkgName)) {
                        appName = "谷歌地图";
                    }

                    viewHolder2.label.setText(appName);
                    // Captures the list index rather than the adapter position, for use in the
                    // click handler.
                    final int finalPosition = offset;
                    convertView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -8759705662751936188L;

                        @Override
                        public void onClick(View v) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            ResolveInfo item = (ResolveInfo) ChooserMapAdapter.resolveInfosOf(ChooserMapAdapter.this).get(finalPosition);
                            Intent intent = (Intent) ChooserMapAdapter.intentMapOf(ChooserMapAdapter.this).get(item);
                            // Setting the package limits the intent to this app, so the system
                            // does not offer a choice among all matching apps.
                            intent.setPackage(item.activityInfo.packageName);

                            // A failed launch is only printed, and the dialog still closes.
                            try {
                                ChooserMapAdapter.activityOf(ChooserMapAdapter.this).startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            ChooserMapAdapter.dialogOf(ChooserMapAdapter.this).dismiss();
                        }
                    });
                }
            } else {
                viewHolder2.label.setText("快速找房");
                // A shared listener field; clicking it runs the quick route, and no dismiss
                // happens on this path.
                convertView.setOnClickListener(this.quickFindListener);
            }

            return convertView;
        }
    }

    public void setCallback(ChooserMapAdapter.RouteSelectListener callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/adapter/a$a;)V", this, callback);
            return;
        }

        this.callback = callback;
    }

    /**
     * Reachable only from the quick-find row, which exists only while quickExisted is true, so
     * quickRoutes is non-null here. The activity must be a BaseActivity or the casts throw. It
     * starts loading ways for the route's unit, then records the order details for tracking.
     */
    private void openQuickRoute() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
        } else {
            new HouseWaysLoader((BaseActivity) this.activity, this.quickRoutes.getUnitId()).loadHouseWays();
            ActionTracker.TabTracker.OrderCardTracker.trackQuickFindWithOrder((BaseActivity) this.activity, this.quickRoutes.getOrderType(), this.quickRoutes.getIndex(), this.quickRoutes.getOrderId(), this.quickRoutes.getOrderStatusDesc());
        }
    }

    /**
     * These static accessors let the anonymous listeners read the adapter's private fields, and
     * each checks the hook first, like the instance methods.
     */
    public static Dialog dialogOf(ChooserMapAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("a.(Lcom/syvero/hotel/common/widget/adapter/a;)Landroid/app/Dialog;", adapter);
        }
        return adapter.dialog;
    }

    public static List resolveInfosOf(ChooserMapAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("b.(Lcom/syvero/hotel/common/widget/adapter/a;)Ljava/util/List;", adapter);
        }
        return adapter.resolveInfos;
    }

    public static Map intentMapOf(ChooserMapAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Map) change._access$dispatch("c.(Lcom/syvero/hotel/common/widget/adapter/a;)Ljava/util/Map;", adapter);
        }
        return adapter.intentMap;
    }

    public static Activity activityOf(ChooserMapAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Activity) change._access$dispatch("d.(Lcom/syvero/hotel/common/widget/adapter/a;)Landroid/app/Activity;", adapter);
        }
        return adapter.activity;
    }

    public static void runQuickRoute(ChooserMapAdapter adapter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Lcom/syvero/hotel/common/widget/adapter/a;)V", adapter);
        } else {
            adapter.openQuickRoute();
        }
    }

    /**
     * Keeps the label view in the row's tag, so rebinding a recycled row skips findViewById.
     */
    public class ViewHolder2 {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 541856116406411323L;
        public TextView label;
    }

    public interface RouteSelectListener {
        void onRouteSelected();
    }

    /**
     * Field initializers run before the constructor body, so every adapter has this listener from
     * the start; it hands off to runQuickRoute.
     */
    public View.OnClickListener quickFindListener = new View.OnClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7881648461032122025L;

        @Override
        public void onClick(View v) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            ChooserMapAdapter.runQuickRoute(ChooserMapAdapter.this);
        }
    };
}
