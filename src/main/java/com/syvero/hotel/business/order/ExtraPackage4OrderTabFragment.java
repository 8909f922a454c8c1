/*
 * Shows a list of extra packages for an order tab, with a header row that is either a gift mail
 * address picker or a plain header. The host gets an instance from newInstance, then fills the
 * public fields and calls the setters. onCreateView reads that state once to build the adapter and
 * header, so most setters only take effect if they run before the view is created. Every
 * overridden or public method except setOverseas first checks the static hot-patch hook and, if
 * one is set, hands the call to it instead of running its own body. The lifecycle callbacks wrap
 * the superclass calls with instrumentation session calls and pass hidden, pause, resume and
 * visibility changes to TavFragmentListener.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.common.widget.GiftMailAddressPicker;
import com.syvero.hotel.model.unitDetail;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TavFragmentListener;

import java.util.ArrayList;
import java.util.Date;

import androidx.fragment.app.Fragment;
import unnamed.ExtraPackageListAdapter;

@NBSInstrumented
public class ExtraPackage4OrderTabFragment extends Fragment{
    // Hot-patch hook: when set, method calls are routed to the patch instead.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7791740908371927868L;

    private ListView listView;
    private ExtraPackageListAdapter adapter;
    public unitDetail unit;
    public Date checkInDate;
    public Date checkOutDate;
    public ExtraPackage4CreateOrderActivity.ExtraPackageSelection orderFormData;
    public int guestCount;
    /**
     * The list is created once and never replaced, and setItems refills it in place. The list
     * handed to the adapter in onCreateView is therefore the same object that later updates
     * change.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    private int selectedPosition = 0;
    private boolean showGiftAddress = false;

    private GiftMailAddressPicker addressPicker;
    private ItemClickListener itemClickListener;

    private Object selectedItem = null;
    /**
     * The default of 0 scrolls to the top row. Any value of 0 or more is applied in onCreateView,
     * so only a negative value skips the scroll.
     */
    private int scrollPosition = 0;
    private boolean useSelectedItem = false;
    private boolean autoExpand = false;
    private boolean overseas = false;
    public static ExtraPackage4OrderTabFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ExtraPackage4OrderTabFragment) change._access$dispatch("a.()Lcom/syvero/hotel/business/order/ExtraPackage4OrderTabFragment;");
        } else {
            // The bundle is empty, and nothing shown here reads fragment arguments. All
            // configuration arrives through the fields and setters instead.
            Bundle args = new Bundle();

            ExtraPackage4OrderTabFragment fragment = new ExtraPackage4OrderTabFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        } else {
            NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment", container);

            View view = inflater.inflate(2131493343, null);
            listView = (ListView) view.findViewById(R.id.list_item);
            adapter = new ExtraPackageListAdapter(listView, this.getActivity(), this.getActivity().getSupportFragmentManager());
            // The adapter receives unit, the dates, guestCount and orderFormData as they are at
            // this moment. Assigning these public fields after the view exists does not reach this
            // adapter.
            adapter.setData(unit, items, checkInDate, checkOutDate, guestCount, orderFormData);
            adapter.setAutoExpand(autoExpand);
            adapter.setOverseas(overseas);
            adapter.setItemClickListener(itemClickListener);
            adapter.setSelectedPosition(selectedPosition);
            // Both conditions must hold. For example, setScrollSelection(item, 3, false) still
            // scrolls to row 3, but the adapter's selection then comes only from
            // setSelectedPosition.
            if (selectedItem != null && useSelectedItem) {
                adapter.setSelectedItem(selectedItem);
            }
            // The gift branch dereferences orderFormData, so orderFormData must be non-null
            // whenever showGiftAddress is true. This branch is the only place addressPicker is
            // assigned.
            if (showGiftAddress) {
                View headView = inflater.inflate(2131493345, null);
                addressPicker = (GiftMailAddressPicker) headView.findViewById(R.id.giftMailAddressPicker);
                addressPicker.setData(orderFormData.receiverAddress);
                addressPicker.setActivity(this.getActivity());
                listView.addHeaderView(headView);
            } else {
                View headView = inflater.inflate(2131493346, null);
                listView.addHeaderView(headView);
            }
            // The header is added before setAdapter, the order that ListView requires on older
            // platform releases.
            listView.setAdapter(adapter);
            if(scrollPosition >= 0) {
                // ListView positions count the header as position 0. A scrollPosition of 1
                // therefore puts the first adapter row at the top.
                listView.setSelectionFromTop(scrollPosition, 0);
            }


            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment");
            return view;
        }
    }

    public void setScrollSelection(Object selectedItem, int scrollPosition, boolean useSelectedItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;IZ)V", this, selectedItem, new Integer(scrollPosition), new Boolean(useSelectedItem));
        } else {
            // The three values are only stored here. They are applied the next time onCreateView
            // runs.
            this.scrollPosition = scrollPosition;
            this.selectedItem = selectedItem;
            this.useSelectedItem = useSelectedItem;
        }
    }

    public void setDeliveryAddress(OrderDeliveryAddress pd) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/OrderDeliveryAddress;)V", this, pd);
        } else {
            // addressPicker exists only after onCreateView ran with showGiftAddress true.
            // Otherwise it is still null when this line runs.
            addressPicker.setData(pd);
        }
    }

    public ExtraPackageListAdapter getAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ExtraPackageListAdapter) change._access$dispatch("b.()Lbgt;", this);
        } else {
            return adapter;
        }
    }

    public void setItemClickListener(ItemClickListener l) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/ExtraPackage4OrderTabFragment$a;)V", this, l);
        } else {
            // The listener is handed to the adapter only in onCreateView. Setting it afterwards
            // does not reach an adapter that already exists.
            itemClickListener = l;

        }
    }

    public void setSelectedPosition(int selectedPosition) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(selectedPosition));
        } else {
            this.selectedPosition = selectedPosition;

        }
    }

    public void setItems(ArrayList<Object> items) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/ArrayList;)V", this, items);
        } else {

            // A null or empty list is ignored and the previous rows stay. For example, passing an
            // empty list while three items are shown leaves all three visible.
            if (items != null && items.size() > 0) {
                this.items.clear();
                this.items.addAll(items);
                // Before onCreateView the adapter is null. The refilled list is then picked up
                // when the adapter is built.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    public void setShowGiftAddress(boolean showGiftAddress) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(showGiftAddress));
        } else {
            this.showGiftAddress = showGiftAddress;

        }
    }

    public void setAutoExpand(boolean autoExpand) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(autoExpand));
        } else {
            this.autoExpand = autoExpand;

        }
    }

    /**
     * Read only when the adapter is built in onCreateView.
     */
    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    /**
     * The implementation is passed to the adapter in onCreateView, along with the other setup
     * values.
     */
    public interface ItemClickListener {
        public void onListItemClick(int position, int level, Object item, boolean checked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
        } else {
            // Tracing starts before super.onCreate, and the create-end mark is recorded after it,
            // so the superclass work falls inside the traced span.
            NBSTraceEngine.startTracingInFragment(this.getClass().getName());
            super.onCreate(savedInstanceState);
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
        } else {
            super.onHiddenChanged(hidden);
            TavFragmentListener.onFragmentHiddenChanged(this, hidden);

        }
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
        } else {
            // The pause is reported with the fragment's current visibility before super.onPause
            // runs. TavFragmentListener is told afterwards.
            NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), ExtraPackage4OrderTabFragment.this.isVisible());
            super.onPause();
            TavFragmentListener.onFragmentPause(this);

        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
        } else {
            // The resume-begin and resume-end session calls bracket super.onResume and the
            // TavFragmentListener notification.
            NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment");
            super.onResume();
            TavFragmentListener.onFragmentResume(this);
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment");

        }
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
        } else {
            // The session-start call comes before super.onStart and the start-end mark after it,
            // mirroring the resume bracketing.
            NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment");
            super.onStart();
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment");

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
        } else {
            // The superclass records the hint first, and then TavFragmentListener is given the
            // same visibility value.
            super.setUserVisibleHint(isVisibleToUser);
            TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);

        }
    }

    // Give hot patches access to the superclass implementations.
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
