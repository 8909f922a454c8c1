/*
 * Shows the prepaid cards passed in the launching intent as a list where each card can be toggled,
 * then hands the card data back to the calling activity. newInstance copies the intent extras into
 * the fragment arguments. onAttach reads them and copies the card sub-items into prepayCardItems,
 * and onCreateView builds the list, its header and its footer over that same list. onItemClick
 * flips a card's selected flag, and the confirm button returns the response with RESULT_OK and
 * finishes the activity. Apart from the super$ methods, each method first checks the static
 * $flashChange field; when it is set, the call and its arguments go to that object and the
 * method's own body is skipped.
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
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.uelog.TavFragmentListener;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import unnamed.CollectionUtils2;
import unnamed.PrepayCardAdapter;

@NBSInstrumented
public class PrepayCard4CreateOrderFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * While null, the methods that read this field run their own code; once set, they return
     * whatever its _access$dispatch call gives back.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7289240891382690997L;

    /**
     * Set in onAttach and later passed to the adapter, so the adapter can only be built after the
     * fragment is attached.
     */
    private Context context;
    /**
     * Backs the adapter directly, so changes made here show up after notifyDataSetChanged. It is
     * created as an ArrayList, which makes the cast in onCreateView hold. It is filled in
     * onAttach, before the view is built, so its size at that point decides whether the footer is
     * shown.
     */
    private List<OrderVirtualPayResponse> prepayCardItems = new ArrayList<>();

    private ListView listView;
    private PrepayCardAdapter adapter;

    private View confirmButton;
    /**
     * Both values are read in onAttach with the current field value as the default, so a missing
     * key leaves them at 0 on first attach.
     */
    private float needPayAmount;
    private float onlineDeposit;
    /**
     * The card group read from the "prepayCardList" argument; returnSelection sends this same
     * object back under the same key.
     */
    private OrderVirtualPayResponse prepayCardResponse;

    /**
     * A null intent yields a fragment with no arguments. onAttach then skips all loading, and the
     * list and footer stay empty.
     */
    public static PrepayCard4CreateOrderFragment newInstance(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PrepayCard4CreateOrderFragment) change._access$dispatch("a.(Landroid/content/Intent;)Lcom/syvero/hotel/business/order/PrepayCard4CreateOrderFragment;", intent);
        }
        PrepayCard4CreateOrderFragment f = new PrepayCard4CreateOrderFragment();
        if (intent != null) {
            f.setArguments(intent.getExtras());
        }
        return f;
    }

    @Override
    public void onAttach(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/content/Context;)V", this, context);
            return;
        }
        super.onAttach(context);
        this.context = context;

        Bundle b = getArguments();
        if (b != null) {
            // Passing the field as the default keeps its earlier value when the key is absent
            // instead of resetting it.
            needPayAmount = b.getFloat("needPayAmount", needPayAmount);
            onlineDeposit = b.getFloat("onlineDeposit", onlineDeposit);
            prepayCardResponse = (OrderVirtualPayResponse)b.getSerializable("prepayCardList");
            // Sub-items are copied only when the helper reports a non-empty collection. The copy
            // is by reference, so later setSelect calls change the same objects that getSubItems
            // returned. Each copied item is then stamped with the parent's sub type and an item
            // type of 1.
            if (CollectionUtils2.isNotEmpty(prepayCardResponse.getSubItems())) {
                prepayCardItems.addAll(prepayCardResponse.getSubItems());
                for (int i = 0; i < prepayCardItems.size(); i++) {
                    prepayCardItems.get(i).setSubType(prepayCardResponse.getSubType());
                    prepayCardItems.get(i).setItemType(1);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.PrepayCard4CreateOrderFragment", container);
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.prepaycard_booking_main, container, false);

        TJCommonHeader header = (TJCommonHeader) view.findViewById(R.id.header);
        header.setButtons(R.drawable.title_back, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1576152011621542118L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Finishes without calling setResult, so the caller receives the platform default
                // RESULT_CANCELED with no data; only the confirm button returns the cards.
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 0, null, getString(R.string.tj_ccode_booking_prepay_card_picker));

        listView = (ListView) view.findViewById(R.id.lv_Select_cost);
        // The header is added before setAdapter, which older ListView versions require. It shifts
        // every card's list position up by one, and onItemClick undoes that shift.
        View headerView = inflater.inflate(R.layout.prepaycard_list_item_header, null);
        listView.addHeaderView(headerView);
        // The adapter shares prepayCardItems rather than a copy, which is why onItemClick can
        // toggle an entry and just call notifyDataSetChanged.
        adapter = new PrepayCardAdapter(context, (ArrayList<OrderVirtualPayResponse>) prepayCardItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        View footerview = view.findViewById(R.id.prepay_card_footer);
        // With no cards, the footer holding the confirm button's area is hidden; for example, when
        // onAttach found no sub-items, the size is 0 and the footer is set to GONE.
        if (prepayCardItems.size() > 0) {
            footerview.setVisibility(View.VISIBLE);
        } else {
            footerview.setVisibility(View.GONE);
        }
        confirmButton = view.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.PrepayCard4CreateOrderFragment");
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
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the confirm button acts here; the header's back button has its own listener and
        // never reaches this method.
        if (v.getId() == R.id.btn_confirm) {
            returnSelection();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Puts prepayCardResponse back under the same "prepayCardList" key it was read from. The
     * caller therefore reads the result with the same key and sees the toggled select flags on its
     * sub-items.
     */
    private void returnSelection() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putExtra("prepayCardList", prepayCardResponse);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The list header occupies position 0.
        if (position > 0) {
            // For example, tapping position 3 toggles prepayCardItems index 2. Nothing clears the
            // other rows, so several cards can be selected at once, and tapping a row twice
            // restores its flag.
            OrderVirtualPayResponse entity = prepayCardItems.get(position - 1);
            entity.setSelect(!entity.isSelect());
            adapter.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        // Tracing is started before super.onCreate and the end mark is recorded after it, so the
        // measured span covers the base class's creation work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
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
        // The pause is reported before super.onPause, while isVisible still reflects the state
        // before pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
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
        // The resume-begin and resume-end calls wrap super.onResume and the listener notification,
        // so both fall inside the measured span.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.PrepayCard4CreateOrderFragment");
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.PrepayCard4CreateOrderFragment");
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.PrepayCard4CreateOrderFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.PrepayCard4CreateOrderFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // After the base class stores the hint, the new visibility is passed on to the
        // page-tracking listener.
        TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Each super$ method calls the Fragment implementation directly and skips this class's
     * override. This lets outside code reach the parent behaviour, which Java offers no other way
     * to call on another object.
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
