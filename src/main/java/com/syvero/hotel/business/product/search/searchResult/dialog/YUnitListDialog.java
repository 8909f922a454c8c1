/*
 * Shows a dialog with a title line above a scrolling list of house names, one row per house, for
 * the houses passed to newInstance. The whole view is built in code from the title and list held
 * in fields. If a listener was set with setListener, it is told each time the dialog closes.
 */
package com.syvero.hotel.business.product.search.searchResult.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the houses under one map marker: a title and one row a house (its name). The
 * listener hears when the list is closed.
 */
public class YUnitListDialog extends DialogFragment {

    public interface OnDismissListener {
        void onDismiss();
    }

    private String title;
    /**
     * Starts empty so the row-building loop has a list even when newInstance receives null; a
     * non-null list is kept by reference, not copied.
     */
    private List<unitBrief> units = new ArrayList<>();
    private OnDismissListener listener;

    public static YUnitListDialog newInstance(String title, List<unitBrief> units) {
        YUnitListDialog dialog = new YUnitListDialog();
        dialog.title = title;
        if (units != null) {
            dialog.units = units;
        }
        return dialog;
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        // Uses the class name as the fragment tag.
        show(manager, YUnitListDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(inflater.getContext());
        titleView.setText(title);
        root.addView(titleView);
        List<String> names = new ArrayList<>();
        // Rows show only each house's unitName, read once into a new list here, so later changes
        // to the units list do not refresh the rows.
        for (unitBrief unit : units) {
            names.add(unit.unitName);
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        root.addView(listView);
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The framework's own dismissal runs first, then the listener, which is optional.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
