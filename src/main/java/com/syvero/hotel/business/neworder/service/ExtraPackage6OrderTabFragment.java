/*
 * Shows one tab of extra-package options as a ListView backed by an ExtraPackageListAdapter, with
 * either a gift-mail address picker header or an empty header above the items. The host configures
 * it before its view exists, through setters and the public date, people-count, house and
 * order-draft fields. onCreateView reads all of that once to build the adapter, header, selection
 * and scroll position. Of this class's own methods, only setItems and setDeliveryAddress affect an
 * existing view. Apart from the super$ methods, each method first checks the static $flashChange
 * and, if one is installed, forwards the call to it and returns.
 */
package com.syvero.hotel.business.neworder.service;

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

import unnamed.ExtraPackageListAdapter;
import androidx.fragment.app.Fragment;

@NBSInstrumented
public class ExtraPackage6OrderTabFragment extends Fragment {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4408660622456803888L;

    /**
     * Read only in onCreateView, where it is passed to the adapter, so setting it after the view
     * exists does not reach the adapter.
     */
    private ExtraPackage6OrderTabFragment.ItemClickListener itemClickListener;

    private ExtraPackageListAdapter adapter;
    /**
     * Assigned only when onCreateView builds the address header. It stays null otherwise.
     */
    private GiftMailAddressPicker addressPicker;
    private ListView listView;
    /**
     * A single list instance for the fragment's life. setItems refills it in place instead of
     * replacing it, so the reference handed to the adapter in onCreateView still points at the
     * current items.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    /**
     * selectedIndex, hasAddressHeader, displayFlag and the extra-data fields are likewise read
     * only in onCreateView, so their setters take effect at the next view creation.
     */
    private int selectedIndex = 0;
    private boolean hasAddressHeader = false;
    private Object extraData = null;
    /**
     * The default 0 restores the top of the list. A negative value skips the scroll restore in
     * onCreateView.
     */
    private int scrollPosition = 0;
    private boolean hasExtraData = false;
    private boolean displayFlag = false;

    public static ExtraPackage6OrderTabFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ExtraPackage6OrderTabFragment) change._access$dispatch("a.()Lcom/syvero/hotel/business/neworder/service/ExtraPackage6OrderTabFragment;");
        }
        // The arguments bundle is empty; all configuration arrives later through setters and
        // public fields.
        Bundle bundle = new Bundle();
        ExtraPackage6OrderTabFragment fragment = new ExtraPackage6OrderTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // Paired with the end call just before return. A dispatched call skips both.
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.syvero.hotel.business.neworder.service.ExtraPackage6OrderTabFragment", container);
        // Inflated with a null parent, so the view is not attached here; the Fragment machinery
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_order_extra_options_gift, null);
        listView = (ListView) rootView.findViewById(R.id.list_item);
        adapter = new ExtraPackageListAdapter(listView, getActivity(), getActivity().getSupportFragmentManager());
        // Reads houseDetail, the dates, peopleCount and orderDraft, so the host must set those
        // public fields before the fragment's view is created.
        adapter.setData(houseDetail, items, startDate, endDate, peopleCount, orderDraft);
        adapter.setAutoExpand(displayFlag);
        adapter.setItemClickListener(itemClickListener);
        adapter.setSelectedPosition(selectedIndex);

        // Both a non-null extraData and a true hasExtraData are needed. A null object with the
        // flag set restores nothing.
        if (extraData != null && hasExtraData == true) {
            adapter.setSelectedItem(extraData);
        }


        // With the header on, orderDraft must be non-null, because its receiverAddress seeds the
        // picker.
        if (hasAddressHeader) {
            View listHeader = inflater.inflate(R.layout.topview_extra_options_gift_header, null);
            addressPicker = (GiftMailAddressPicker) listHeader.findViewById(R.id.gift_mail_address_picker);
            addressPicker.setData(orderDraft.receiverAddress);
            addressPicker.setActivity(getActivity());
            listView.addHeaderView(listHeader);
        } else {
            // Adding an empty header in the other case means the list has exactly one header
            // either way, so item positions line up the same in both layouts.
            View listHeader = inflater.inflate(R.layout.layout_empty_view, null);
            listView.addHeaderView(listHeader);
        }
        // Headers are added before setAdapter, which older ListView versions require.
        listView.setAdapter(adapter);

        if (scrollPosition >= 0) {
            // Positions count the header. A scrollPosition of 0 puts the header at the top, and 1
            // puts the first item there.
            listView.setSelectionFromTop(scrollPosition, 0);
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.syvero.hotel.business.neworder.service.ExtraPackage6OrderTabFragment");
        return rootView;
    }


    public void setExtraData(Object extraData, int scrollPosition, boolean hasExtraData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/Object;IZ)V", this, extraData, new Integer(scrollPosition), new Boolean(hasExtraData));
            return;
        }

        // Only stores the values. The current view is unchanged until onCreateView runs again.
        this.scrollPosition = scrollPosition;
        this.extraData = extraData;
        this.hasExtraData = hasExtraData;
    }

    public void setDeliveryAddress(OrderDeliveryAddress address) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/order/model/OrderDeliveryAddress;)V", this, address);
            return;
        }
        // Requires that onCreateView has already run with hasAddressHeader true; otherwise
        // addressPicker is null here.
        addressPicker.setData(address);
    }


    public ExtraPackageListAdapter getAdapter() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (ExtraPackageListAdapter) change._access$dispatch("b.()Lbiq;", this);
        }
        // Null until onCreateView has run.
        return adapter;
    }

    public void setItemClickListener(ExtraPackage6OrderTabFragment.ItemClickListener itemClickListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hotel/business/neworder/service/ExtraPackage6OrderTabFragment$a;)V",
                    this, itemClickListener);
            return;
        }
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(selectedIndex));
            return;
        }
        this.selectedIndex = selectedIndex;
    }

    public void setItems(ArrayList<Object> items) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/ArrayList;)V", this, items);
            return;
        }
        // A null or empty list is ignored and the previous items stay. notifyDataSetChanged runs
        // only once the adapter exists; before that, onCreateView hands the refilled list to the
        // adapter itself.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setHasAddressHeader(boolean hasAddressHeader) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(hasAddressHeader));
            return;
        }
        this.hasAddressHeader = hasAddressHeader;
    }

    public void setDisplayFlag(boolean displayFlag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Z)V", this, new Boolean(displayFlag));
            return;
        }
        this.displayFlag = displayFlag;
    }

    /**
     * Public inputs read once in onCreateView and passed to the adapter. Later changes to them are
     * not pushed to it.
     */
    public Date startDate;
    public Date endDate;

    public int peopleCount;

    public unitDetail houseDetail;

    public ExtraPackage6CreateOrderActivity.TempData orderDraft;


    /**
     * Extends the listener type of ExtraPackage4OrderTabFragment, so an implementation of this is
     * also accepted where that type is expected. This interface adds onListItemClick with an
     * isRefresh flag.
     */
    public interface ItemClickListener extends com.syvero.hotel.business.order.ExtraPackage4OrderTabFragment.ItemClickListener {
        void onListItemClick(int position, int type, Object data, boolean isRefresh);
    }

    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before super.onCreate and its end is marked afterwards, so the traced
        // span covers the base class work.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // The session pause is recorded with isVisible() read before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        // Begin and end bracket super.onResume. TavFragmentListener is told between them, after
        // the base call.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.neworder.service.ExtraPackage6OrderTabFragment");
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.syvero.hotel.business.neworder.service.ExtraPackage6OrderTabFragment");
    }

    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.neworder.service.ExtraPackage6OrderTabFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.syvero.hotel.business.neworder.service.ExtraPackage6OrderTabFragment");
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // As in the other callbacks, the TavFragmentListener hook runs after the base call.
        TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }

    public void super$onCreate(Bundle savedInstanceState) {
        // These super$ methods run Fragment's own implementation directly, skipping this class's
        // overrides together with their dispatch check and tracing.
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
