/*
 * Shows a booking's insured people in the platform's two-line row layout, with the name above and
 * the certificate label below. The host fills the list with clearData and then addData. Neither of
 * those redraws, so the host must call notifyDataSetChanged. Every row's tap calls the same
 * onUpdate and does not say which row was tapped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.hotel.business.order.model.request.InsurancesParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The insured guests of a booking, one row each (name, then the certificate as shown); tapping a
 * row asks the host to edit the insured guests.
 */
public class InsurancePersonAdapter extends BaseAdapter {

    /** Told when the guest wants to change the insured guests. */
    public interface AdapterUpdateListener {
        void onUpdate();
    }

    private final Context context;
    private final List<InsurancesParams> items = new ArrayList<>();
    /**
     * Read when a tap happens, so a listener set after the rows are drawn still receives taps;
     * null makes taps do nothing.
     */
    private AdapterUpdateListener updateListener;

    public InsurancePersonAdapter(Context context) {
        this.context = context;
    }

    public void setUpdateListener(AdapterUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void clearData() {
        // This does not redraw; the list keeps showing the old rows until the host notifies it.
        items.clear();
    }

    public void addData(List<InsurancesParams> data) {
        // A null list is ignored and the current rows stay as they are.
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public InsurancesParams getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, because every row here comes from the same inflated
        // layout.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        InsurancesParams item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getUserName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.certiShowName);
        // Every row sets the same callback with no position, so the listener only learns that an
        // edit was asked for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateListener != null) {
                    updateListener.onUpdate();
                }
            }
        });
        return view;
    }
}
