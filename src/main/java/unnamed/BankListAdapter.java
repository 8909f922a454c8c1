/*
 * Keeps its own sorted copy of the banks, so the caller's list keeps its order and later changes
 * to it do not show here. Each row is a grey section header over the bank name. The header appears
 * only on a section's first row, found by comparing with the previous row's section, so this
 * relies on the banks of one section sitting next to each other after sorting. getSectionTitles
 * and getPositionForSection give an index bar its titles, in first-appearance order, and the row
 * each title jumps to.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.model.UPayBankInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The banks of the UnionPay list, hot banks first and the rest by pinyin; each section ("热" for
 * the hot banks, else the pinyin's first letter) starts with its title.
 */
public class BankListAdapter extends BaseAdapter {

    static final String HOT_SECTION = "热";

    private final Context context;
    private final List<UPayBankInfo> banks;

    public BankListAdapter(Context context, List<UPayBankInfo> banks) {
        this.context = context;
        this.banks = new ArrayList<>(banks);
        // Uses UPayBankInfo's own natural order; the header and index logic below rely on that
        // order grouping hot banks and equal first letters together.
        Collections.sort(this.banks);
    }

    static String sectionOf(UPayBankInfo bank) {
        if (bank.isHot) {
            return HOT_SECTION;
        }
        String pinyin = bank.pinyin;
        // A missing or empty pinyin falls under "#"; otherwise the first letter is upper-cased, so
        // "gongshang" goes under "G".
        return pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
    }

    /** The section titles in list order. */
    public String[] getSectionTitles() {
        List<String> titles = new ArrayList<>();
        for (UPayBankInfo bank : banks) {
            String section = sectionOf(bank);
            // Keeps each title once, at the place it first appears in the sorted list.
            if (!titles.contains(section)) {
                titles.add(section);
            }
        }
        return titles.toArray(new String[0]);
    }

    /** The first row of the section, or -1 when no bank is in it. */
    public int getPositionForSection(String title) {
        for (int i = 0; i < banks.size(); i++) {
            if (sectionOf(banks.get(i)).equals(title)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public UPayBankInfo getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The bank's id, not its position, serves as the row id.
        return banks.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView header;
        TextView name;
        // Rows made here are LinearLayouts with the header at child 0 and the name at child 1; any
        // other recycled view is replaced by a new row.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
            header = (TextView) row.getChildAt(0);
            name = (TextView) row.getChildAt(1);
        } else {
            // 12dp in pixels; the header uses a third of it as vertical padding.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            header = new TextView(context);
            header.setBackgroundColor(Color.parseColor("#F2F2F2"));
            header.setPadding(pad, pad / 3, pad, pad / 3);
            name = new TextView(context);
            name.setPadding(pad, pad, pad, pad);
            row.addView(header);
            row.addView(name);
        }
        UPayBankInfo bank = banks.get(position);
        String section = sectionOf(bank);
        // For example, sections "热", "热", "G" show headers on rows 0 and 2 only.
        boolean first = position == 0 || !sectionOf(banks.get(position - 1)).equals(section);
        header.setText(section);
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        name.setText(bank.name);
        return row;
    }
}
