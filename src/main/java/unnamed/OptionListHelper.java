package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one wheel of the stay-demand's guest/room picker: each row's label and value, and the
 * row the guest last confirmed (kept while the app runs, so the picker opens on it again).
 */
public class OptionListHelper {

    private final List<String> labels = new ArrayList<>();
    private final List<Integer> values = new ArrayList<>();
    private int selectedPosition;

    /** Rows for the values from..to, each labelled with the value and the unit ("2人"). */
    protected OptionListHelper(int from, int to, String unit, int defaultValue) {
        for (int value = from; value <= to; value++) {
            labels.add(value + unit);
            values.add(value);
        }
        selectedPosition = Math.max(0, values.indexOf(defaultValue));
    }

    public List<String> getList() {
        return labels;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void saveSelectedPosition(int position) {
        if (position >= 0 && position < values.size()) {
            selectedPosition = position;
        }
    }

    /** The row's label; "" outside the rows. */
    public String getLabel(int position) {
        return position >= 0 && position < labels.size() ? labels.get(position) : "";
    }

    /** The row's value; -1 outside the rows. */
    public int getValue(int position) {
        return position >= 0 && position < values.size() ? values.get(position) : -1;
    }
}
