/*
 * Shows a full-screen dialog listing badges, with each row showing a badge's text and tip.
 * setBadges copies entries into the owned badges list. The anonymous adapter reads that list for
 * its count, items and rows, and onCreateView binds it to the list view. show sets the shown flag,
 * and the close button clears it before dismissing, so isShown reports that flag. Every method
 * except the super$ ones first checks the static $flashChange field and, when it is non-null,
 * forwards the call there instead of running its own body.
 */
package com.syvero.hotel.business.product.unitdetail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.FullScreenDialogFragment;
import com.syvero.hotel.model.BadgeModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import androidx.fragment.app.FragmentManager;

@NBSInstrumented
public class HouseDetailLabelInstructionsDialogFragment extends FullScreenDialogFragment {
    /**
     * When non-null, each dispatching method in this class passes its call and arguments to this
     * object through _access$dispatch and returns that result. Each nested class declares its own
     * field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4715942358138447400L;
    /**
     * The list instance is never replaced, only cleared and refilled, so the adapter always reads
     * the same object; it starts empty.
     */
    private List<BadgeModel> badges = new ArrayList<>();
    /**
     * Reads the outer badges list on every call, so it reflects whatever setBadges last copied in.
     */
    private ListAdapter adapter = new BaseAdapter() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -189805744949140558L;

        @Override
        public int getCount() {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getCount.()I", this)).intValue();
            }
            // An empty list gives 0 rows, so the list view never asks this adapter for an item or
            // a row.
            if (CollectionUtils.isEmpty(badges)) return 0;
            return badges.size();
        }

        @Override
        public Object getItem(int position) {
            if ($flashChange != null) {
                return $flashChange._access$dispatch("getItem.(I)Ljava/lang/Object;", this, new Integer(position));
            }
            // Null is returned for an empty list; a position outside the list's range throws from
            // List.get.
            if (CollectionUtils.isEmpty(badges)) return null;
            return badges.get(position);
        }

        @Override
        public long getItemId(int position) {
            if ($flashChange != null) {
                return ((Number) $flashChange._access$dispatch("getItemId.(I)J", this, new Integer(position))).longValue();
            }
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if ($flashChange != null) {
                return (View) $flashChange._access$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", this, new Integer(position), convertView, parent);
            }
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so each row view is
            // inflated and its text views looked up only once.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(2131493772, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(2131298554);
                holder.tipView = (TextView) convertView.findViewById(2131298553);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Not null here, because rows are only requested for positions below getCount, which
            // is 0 when the list is empty.
            BadgeModel model = (BadgeModel) getItem(position);
            holder.textView.setText(model.text);
            holder.tipView.setText(model.tip);
            return convertView;
        }
    };
    private ListView listView;
    /**
     * Set by show and cleared only by the close button's click handler.
     */
    private boolean shown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // The tracing hooks bracket the parent's onCreate.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.product.unitdetail.view.HouseDetailLabelInstructionsDialogFragment", container);
        View view = inflater.inflate(2131493298, container, false);
        // The adapter is attached once the view exists, so badges set earlier are already in place
        // when the first rows are built.
        listView = (ListView) view.findViewById(2131298839);
        listView.setAdapter(adapter);
        view.findViewById(2131296969).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8433460187364207750L;

            @Override
            public void onClick(View v) {
                if ($flashChange != null) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // The flag is cleared before dismiss, so isShown returns false once the dialog has
                // been closed this way.
                shown = false;
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.product.unitdetail.view.HouseDetailLabelInstructionsDialogFragment");
        return view;
    }

    /**
     * Returns this so calls can be chained. An empty input leaves the current badges untouched
     * rather than clearing them. For example, after setBadges of two items, a later setBadges with
     * an empty list still leaves two rows. The addAll copies the element references, so later adds
     * or removes on the caller's list do not change these rows.
     */
    public HouseDetailLabelInstructionsDialogFragment setBadges(List<BadgeModel> badges) {
        if ($flashChange != null) {
            return (HouseDetailLabelInstructionsDialogFragment) $flashChange._access$dispatch("a.(Ljava/util/List;)Lcom/syvero/hotel/business/product/unitdetail/view/HouseDetailLabelInstructionsDialogFragment;", this, badges);
        }
        if (CollectionUtils.isEmpty(badges)) return this;
        this.badges.clear();
        this.badges.addAll(badges);
        return this;
    }

    @Override
    public void show(FragmentManager manager) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("show.(Lfx;)V", this, manager);
        } else {
            super.show(manager);
            shown = true;
        }
    }

    /**
     * Reflects only the flag, not the fragment's real visibility. A dismissal that does not go
     * through the close button leaves it true.
     */
    public boolean isShown() {
        if ($flashChange != null) {
            return ((Boolean) $flashChange._access$dispatch("a.()Z", this)).booleanValue();
        }
        return shown;
    }

    @Override
    public void onStart() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onStart.()V", this);
        } else {
            NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.product.unitdetail.view.HouseDetailLabelInstructionsDialogFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.unitdetail.view.HouseDetailLabelInstructionsDialogFragment");
        }
    }

    @Override
    public void onResume() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onResume.()V", this);
        } else {
            NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.unitdetail.view.HouseDetailLabelInstructionsDialogFragment");
            super.onResume();
            NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.unitdetail.view.HouseDetailLabelInstructionsDialogFragment");
        }
    }

    @Override
    public void onPause() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onPause.()V", this);
        } else {
            // The current visibility is recorded before the parent's onPause runs.
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
            super.onPause();
        }
    }

    /**
     * Each super$ method calls the parent's implementation directly, skipping both the dispatch
     * check and the tracing hooks.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$show(FragmentManager manager) {
        super.show(manager);
    }

    /**
     * Caches a row's two text views, kept in the row view's tag so that recycled rows reuse them.
     */
    public class ViewHolder {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -1069714812733922832L;
        public TextView textView;
        public TextView tipView;
    }
}
