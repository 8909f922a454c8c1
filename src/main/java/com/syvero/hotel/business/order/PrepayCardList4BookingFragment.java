/*
 * Shows a list of prepaid cards passed in by the host and lets the user tick cards toward an
 * amount owed. It then hands the list back to the host activity as its result. onAttach reads the
 * amount owed, an online deposit figure and the card list from the fragment arguments;
 * onCreateView gives that list to the adapter, and onItemClick changes Selected flags on its
 * elements before calling notifyDataSetChanged. The confirm button returns the whole list under
 * "prepayCardList" with RESULT_OK and finishes the activity; the header button finishes without
 * setting a result. Each lifecycle, click and helper method first checks the static $flashChange
 * field and, when it is set, forwards the call there and skips its own body.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.VirtualPayInfo;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.uelog.TavFragmentListener;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import unnamed.FloatArrayUtils;
import unnamed.CollectionUtils2;
import unnamed.PrepayCardAdapter;
import com.syvero.base.widget.ToastMaker;

@SuppressWarnings("unchecked")
@NBSInstrumented
public class PrepayCardList4BookingFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * When non-null, each checking method passes its call to this object as a descriptor string
     * plus arguments and returns without running its own code.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6040132890648234540L;
    private Context context;
    /**
     * Holds the selection state: onItemClick flips Selected on these objects and confirm sends
     * this same list back, so the flags travel with the cards.
     */
    private ArrayList<VirtualPayInfo.PrepayCardSimpleInfo> cards = new ArrayList<>();
    private ListView listView;
    private PrepayCardAdapter adapter;
    /**
     * Amount owed before any card is applied. It stays 0 when the argument is missing, and then no
     * card can be selected because the remainder is never above zero.
     */
    private float needPayAmount;
    /**
     * Only chooses which refusal toast is shown; it never enters the remainder arithmetic.
     */
    private float onlineDeposit;
    private Button confirmButton;

    @Override
    public void onAttach(final Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.context = context;
        // Arguments are read here because onAttach runs before onCreateView, so cards is filled
        // before the adapter is built. Each getFloat falls back to the field's current value,
        // which is 0 on a fresh instance.
        Bundle data = getArguments();
        if (data != null) {
            needPayAmount = data.getFloat("needPayAmount", needPayAmount);
            onlineDeposit = data.getFloat("onlineDeposit", onlineDeposit);
            List<VirtualPayInfo.PrepayCardSimpleInfo> list = (List<VirtualPayInfo.PrepayCardSimpleInfo>) data.getSerializable("prepayCardList");
            // A null or empty list leaves cards empty, which later hides the button bar.
            if (CollectionUtils2.isNotEmpty(list)) {
                cards.addAll(list);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch(
                    "onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.PrepayCardList4BookingFragment", container);
        View view = inflater.inflate(2131493441, container, false);
        TJCommonHeader header = (TJCommonHeader) view.findViewById(R.id.header);
        // The header button closes the host activity without calling setResult, so the caller gets
        // the default cancelled result and any toggled selections are dropped.
        header.setButtons(2131230844, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 106582055060912452L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, this.getString(2131691903));
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter receives the cards list; selection changes are made on its elements and
        // shown by notifyDataSetChanged in onItemClick.
        adapter = new PrepayCardAdapter(context, cards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View bar = view.findViewById(R.id.btnBar);
        // Visibility is decided once. Nothing in this class adds or removes cards afterward, so
        // the bar keeps this state.
        if (cards.size() > 0) {
            bar.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.GONE);
        }

        confirmButton = (Button) view.findViewById(R.id.bottom_button);
        confirmButton.setOnClickListener(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.PrepayCardList4BookingFragment");
        return view;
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
        // Only the bottom button leads to confirm; any other id just runs the exit hook.
        int id = v.getId();
        if (id == R.id.bottom_button) {
            confirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void confirm() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Returns every card, not only selected ones, so the receiver must check each Selected
        // flag. The list is an ArrayList and goes through the Serializable putExtra overload,
        // under the same key the arguments used.
        Activity activity = this.getActivity();
        Intent data = new Intent();
        data.putExtra("prepayCardList", cards);
        // setResult comes before finish so RESULT_OK and the list are delivered when the activity
        // closes.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view,
                    new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // Deselecting is always allowed. Selecting is allowed only while money is still owed after
        // the other selected cards and this card has a balance.
        VirtualPayInfo.PrepayCardSimpleInfo card = cards.get(position);
        if (card.Selected) {
            card.Selected = false;
        } else {
            // amount still to pay after the other selected cards
            float needTotalAmount = needPayAmount;
            // Every selected card is counted, wherever it sits in the list.
            for (int i = 0; i < cards.size(); i++) {
                VirtualPayInfo.PrepayCardSimpleInfo c = cards.get(i);
                if (c.Selected) {
                    // The remainder is reduced through FloatArrayUtils.sum instead of plain
                    // subtraction. For example, with needPayAmount 100 and selected cards of
                    // 60 and 50, the remainder is -10, so nothing more can be selected.
                    needTotalAmount = FloatArrayUtils.sum(new float[]{needTotalAmount, -c.LeftAmount});
                }
            }
            // Both the remainder and this card's LeftAmount must be positive. Example:
            // needPayAmount 100 with a 60 card selected, then tapping a card with LeftAmount 30,
            // gives remainder 40 and min 30, so it is selected. A card with LeftAmount 0 is
            // refused even while money is owed. The tapped card is still unselected during the
            // loop, so it never reduces its own remainder.
            if (Math.min(needTotalAmount, card.LeftAmount) > 0.0F) {
                card.Selected = true;
            } else if (onlineDeposit > 0.0F) {
                showToast2(2131690605);
            } else {
                showToast2(2131690582);
            }
        }
        adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Uses the host's BaseActivity toast when the context stored in onAttach is one, otherwise a
     * long ToastMaker toast.
     */
    private void showToast2(int resId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(resId));
            return;
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showToast(context.getString(resId));
        } else {
            ToastMaker.makeText(context, resId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and the end hook runs after, so the measured span
        // covers the framework's own create work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Pause is reported before super.onPause, with whether the fragment was visible at that
        // moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Begin and end hooks bracket super.onResume so the resume time is measured around the
        // framework call.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.PrepayCardList4BookingFragment");
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.PrepayCardList4BookingFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.PrepayCardList4BookingFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.PrepayCardList4BookingFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint reaches the listener after Fragment has stored it.
        TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Each super$ method calls the Fragment implementation directly, without the $flashChange
     * check or the monitoring hooks, so forwarded code can reach the inherited behavior.
     */
    public void super$onAttach(Context context) {
        super.onAttach(context);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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

    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
