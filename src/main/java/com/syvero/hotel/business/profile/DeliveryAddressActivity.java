/*
 * Lists the account's delivery addresses so the user can add, edit or pick one. onCreate builds
 * the list under an add row; for a logged-in user it requests the addresses, and onNetSuccess
 * replaces the list with them. Add and edit screens answer through onActivityResult, which patches
 * the list and, when the edited address is the current selection, the selection too. finish
 * reports that changed selection, while pick sets RESULT_OK and closes through super.finish so
 * that report never overwrites it.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import android.os.Parcelable;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.InvoiceAddressRequest;

/**
 * The user's delivery addresses (the invoice mailing addresses of the account). A header row adds
 * one (DeliveryAddressAddActivity); tapping an address edits it (DeliveryAddressEditActivity), or,
 * when opened with extra_is_selectable, picks it: the result is RESULT_OK with the picked address
 * as extra_delivery_address and extra_delivery_address_oringin. Leaving without picking answers 3
 * with the selection as edited meanwhile, or 2 when the selected address was deleted.
 */
public class DeliveryAddressActivity extends BaseActivity implements NetCallback {

    /**
     * Request codes tell onActivityResult which child screen answered.
     */
    private static final int REQUEST_CODE_EDIT = 0;
    private static final int REQUEST_CODE_ADD = 1;

    /**
     * Backing list of the adapter, changed in place so notifyDataSetChanged is enough to redraw.
     */
    private final List<DeliveryAddress> addresses = new ArrayList<DeliveryAddress>();
    private ArrayAdapter<DeliveryAddress> adapter;
    private boolean isSelectable;
    /**
     * Address the caller marked as current; null when none was passed.
     */
    private DeliveryAddress selectedAddress;
    /**
     * Set only when an edit result touched the selected address; it makes finish report the new
     * selection.
     */
    private boolean selectionChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        Intent intent = getIntent();
        isSelectable = intent.getBooleanExtra("extra_is_selectable", false);
        selectedAddress = intent.getParcelableExtra("extra_delivery_address");
        ListView listView = (ListView) findViewById(R.id.listView);
        View addItem = View.inflate(this, R.layout.item_add_address, null);
        addItem.setOnClickListener(v -> startActivityForResult(new Intent(this, DeliveryAddressAddActivity.class), REQUEST_CODE_ADD));
        listView.addHeaderView(addItem);
        // simple_list_item_2 has two text views; getView overwrites both with receiver, mobile and
        // the detail address.
        adapter = new ArrayAdapter<DeliveryAddress>(this, android.R.layout.simple_list_item_2, android.R.id.text1, addresses) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                DeliveryAddress address = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(address.receiver + "  " + address.mobile);
                ((TextView) view.findViewById(android.R.id.text2)).setText(address.getDetailAddress());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // Positions count the header row, so the header is index -1 and the first address, at
            // position 1, is index 0; the range check drops the header and stale positions.
            int index = position - listView.getHeaderViewsCount();
            if (index < 0 || index >= addresses.size()) {
                return;
            }
            DeliveryAddress address = addresses.get(index);
            if (isSelectable) {
                pick(address);
            } else {
                Intent edit = new Intent(this, DeliveryAddressEditActivity.class);
                // The cast picks the Parcelable overload of putExtra; the edit screen reads the
                // same key.
                edit.putExtra("extra_delivery_address", (Parcelable) address);
                startActivityForResult(edit, REQUEST_CODE_EDIT);
            }
        });
        // A guest gets no server list and sees at most the one address passed in.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            InvoiceAddressRequest.requestCustomerInvoices(this, this);
        } else if (selectedAddress != null) {
            addresses.add(selectedAddress);
        }
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        // A response without a list leaves the current rows as they are.
        if (result instanceof GetCustomerInvoicesContent && ((GetCustomerInvoicesContent) result).list != null) {
            addresses.clear();
            addresses.addAll(((GetCustomerInvoicesContent) result).list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Errors without a message are dropped silently.
        if (error != null && error.errorMessage != null) {
            showToast(error.errorMessage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results, and results without an address, change nothing.
        if (data == null) {
            return;
        }
        DeliveryAddress address = data.getParcelableExtra("extra_delivery_address");
        if (address == null) {
            return;
        }
        // A new address is appended; in picking mode it is returned at once, and the early return
        // skips the redraw because the screen is closing.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            addresses.add(address);
            if (isSelectable) {
                pick(address);
                return;
            }
        } else if (requestCode == REQUEST_CODE_EDIT && (resultCode == 2 || resultCode == 3)) {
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
            // The selection is kept apart from the list, so it is patched by id as well; deleting
            // it leaves null, which finish reports as 2.
            if (selectedAddress != null && selectedAddress.id == address.id) {
                selectedAddress = resultCode == 2 ? null : address;
                selectionChanged = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both extras carry the same picked address.
     */
    private void pick(DeliveryAddress address) {
        Intent result = new Intent();
        result.putExtra("extra_delivery_address", (Parcelable) address);
        result.putExtra("extra_delivery_address_oringin", (Parcelable) address);
        setResult(RESULT_OK, result);
        // super.finish bypasses the override below, so the RESULT_OK set here stays.
        super.finish();
    }

    @Override
    public void finish() {
        // Without an edit to the selection the result stays whatever was set before, by default
        // RESULT_CANCELED.
        if (selectionChanged) {
            Intent result = new Intent();
            if (selectedAddress != null) {
                result.putExtra("extra_delivery_address", (Parcelable) selectedAddress);
            }
            // Example: the selected address was edited and saved, so the result is 3 with the new
            // copy; had it been deleted, 2 with no address.
            setResult(selectedAddress == null ? 2 : 3, result);
        }
        super.finish();
    }
}
