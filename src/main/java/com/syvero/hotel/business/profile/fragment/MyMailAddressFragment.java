/*
 * Shows the user's mailing addresses in a list. The adapter, the network callback and the
 * activity-result handler all work on one shared in-memory list. onViewCreated builds the header
 * row and the adapter, then starts the fetch. onNetSuccess replaces the whole list, while
 * onActivityResult patches it by matching ids. Each path ends by telling the adapter to redraw, so
 * the adapter must exist before the fetch starts or before any result arrives.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.DeliveryAddressAddActivity;
import com.syvero.hotel.business.profile.DeliveryAddressEditActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.InvoiceAddressRequest;

/**
 * The "我的邮寄地址" tab of CommonUseInformationActivity: the user's mailing addresses
 * (InvoiceAddressRequest.requestCustomerInvoices). A header row adds one
 * (DeliveryAddressAddActivity), a tap edits or deletes it (DeliveryAddressEditActivity); the list
 * follows their results (RESULT_OK added, 3 edited, 2 deleted).
 */
public class MyMailAddressFragment extends BaseFragment implements NetCallback {
    /**
     * Request codes that tell onActivityResult which screen returned: 0 for edit, 1 for add.
     */
    private static final int REQUEST_CODE_EDIT = 0;
    private static final int REQUEST_CODE_ADD = 1;

    /**
     * ArrayAdapter keeps a reference to this list, so the code edits it in place and then calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private final List<DeliveryAddress> addresses = new ArrayList<DeliveryAddress>();
    private ArrayAdapter<DeliveryAddress> adapter;

    /**
     * Putting args into the fragment's arguments lets them survive when the system re-creates the
     * fragment.
     */
    public static MyMailAddressFragment newInstance(Bundle args) {
        MyMailAddressFragment fragment = new MyMailAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.activity_delivery_address, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        View addItem = View.inflate(getActivity(), R.layout.item_add_address, null);
        addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), DeliveryAddressAddActivity.class), REQUEST_CODE_ADD);
            }
        });
        // The header is added before setAdapter, which older platform versions require for header
        // views.
        listView.addHeaderView(addItem);
        // android.R.id.text1 is the view the superclass fills with toString(); getView then
        // overwrites both text views in simple_list_item_2.
        adapter = new ArrayAdapter<DeliveryAddress>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, addresses) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                DeliveryAddress address = getItem(position);
                // An electronic-invoice address has an e-mail and a mobile but no receiver or postal address.
                String receiver = TextUtils.isEmpty(address.receiver) ? "" : address.receiver;
                String mobile = TextUtils.isEmpty(address.mobile) ? "" : address.mobile;
                ((TextView) row.findViewById(android.R.id.text1)).setText(receiver.isEmpty() || mobile.isEmpty() ? receiver + mobile : receiver + "  " + mobile);
                String detail = address.getDetailAddress();
                ((TextView) row.findViewById(android.R.id.text2)).setText(detail.isEmpty() ? address.email : detail);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions include the header rows, so with one header the first address is at
                // position 1, which gives index 0; a header position gives -1 and is ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0 || index >= addresses.size()) {
                    return;
                }
                Intent edit = new Intent(getActivity(), DeliveryAddressEditActivity.class);
                // The cast picks the Parcelable overload of putExtra; without it the call is
                // ambiguous, because DeliveryAddress is also Serializable.
                edit.putExtra("extra_delivery_address", (Parcelable) addresses.get(index));
                startActivityForResult(edit, REQUEST_CODE_EDIT);
            }
        });
        // Runs after setAdapter, so onNetSuccess can rely on adapter being set; the result comes
        // back through this object's NetCallback methods.
        InvoiceAddressRequest.requestCustomerInvoices(getActivity(), this);
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // A result of another type, or one with a null list, leaves the current rows unchanged,
        // while an empty list clears them.
        if (result instanceof GetCustomerInvoicesContent && ((GetCustomerInvoicesContent) result).list != null) {
            addresses.clear();
            addresses.addAll(((GetCustomerInvoicesContent) result).list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Skips the toast when the fragment is no longer attached to an activity or when the error
        // carries no message.
        if (isAdded() && error != null && error.errorMessage != null) {
            showToast(error.errorMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without an address extra, returns here without touching the
        // list.
        DeliveryAddress address = data == null ? null : (DeliveryAddress) data.getParcelableExtra("extra_delivery_address");
        if (address == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADD && resultCode == android.app.Activity.RESULT_OK) {
            // A new address is appended at the end with no check for an existing entry with the
            // same id.
            addresses.add(address);
        } else if (requestCode == REQUEST_CODE_EDIT && (resultCode == 2 || resultCode == 3)) {
            // Only the first entry with the same id is changed; if none matches, the list is left
            // as it was but is still redrawn.
            for (int i = 0; i < addresses.size(); i++) {
                if (addresses.get(i).id == address.id) {
                    if (resultCode == 2) {
                        addresses.remove(i);
                    } else {
                        addresses.set(i, address);
                    }
                    break;
                }
            }
        }
        // Runs for every result that carried an address, even one that matched neither branch.
        adapter.notifyDataSetChanged();
    }
}
