/*
 * Reacts to touches on the bank list's letter bar through the activity's static accessors. While a
 * letter is touched, its title shows in the centre label and the list jumps to that letter's first
 * row. On release, the label is hidden again.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.business.pay.UPayBankListActivity;
import com.syvero.hotel.common.view.NewSideBar;

/** The bank list's letter bar: shows the touched letter in the middle and jumps the list to its banks. */
public class SideBarSectionListener implements NewSideBar.SectionChangeListener {

    private final UPayBankListActivity activity;

    public SideBarSectionListener(UPayBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSectionSelected(String title, int position) {
        TextView center = UPayBankListActivity.getCenterText(activity);
        center.setText(title);
        center.setVisibility(View.VISIBLE);
        BankListAdapter adapter = UPayBankListActivity.getBankAdapter(activity);
        ListView list = UPayBankListActivity.getBankListView(activity);
        // The adapter can be absent before the banks load, and then only the label changes. A
        // negative row means the letter has no banks, so the list stays where it is.
        if (adapter != null) {
            int row = adapter.getPositionForSection(title);
            if (row >= 0) {
                list.setSelection(row);
            }
        }
    }

    @Override
    public void onSectionReleased() {
        UPayBankListActivity.getCenterText(activity).setVisibility(View.GONE);
    }
}
