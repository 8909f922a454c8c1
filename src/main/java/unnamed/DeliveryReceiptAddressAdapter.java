/*
 * Lists delivery addresses for a ListView, each row a vertical layout of two text lines built in
 * code. The first line joins the receiver and the mobile. The second shows the detail address, or
 * the e-mail when that is empty. A null list is replaced by an empty one in both the constructor
 * and setAddressList, so getCount and getItem never meet null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.profile.model.DeliveryAddress;

import java.util.ArrayList;
import java.util.List;

/** The saved addresses an invoice can go to: receiver and mobile, then the address (or e-mail). */
public class DeliveryReceiptAddressAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is held as given, not copied, and getAddressList returns this same list.
     */
    private List<DeliveryAddress> addressList;

    public DeliveryReceiptAddressAdapter(Context context, List<DeliveryAddress> addressList) {
        this.context = context;
        this.addressList = addressList != null ? addressList : new ArrayList<DeliveryAddress>();
    }

    public List<DeliveryAddress> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<DeliveryAddress> addressList) {
        this.addressList = addressList != null ? addressList : new ArrayList<DeliveryAddress>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public DeliveryAddress getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an address when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are only the two-text layouts this method builds, which the cast and
        // getChildAt(0) and getChildAt(1) rely on.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = DensityUtils.dp2px(context, 14);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        DeliveryAddress address = getItem(position);
        // Null parts become empty, and trim removes the two-space joint when one side is missing:
        // a receiver "Li" with no mobile shows "Li", not "Li  ".
        String who = (address.receiver == null ? "" : address.receiver) + "  " + (address.mobile == null ? "" : address.mobile);
        ((TextView) row.getChildAt(0)).setText(who.trim());
        // When the detail address is empty, the e-mail stands in for it.
        String where = address.getDetailAddress();
        ((TextView) row.getChildAt(1)).setText(TextUtils.isEmpty(where) ? address.email : where);
        return row;
    }
}
