/*
 * Keeps the store list and the current name in fields; names and checkedIndex derive the labels
 * and the checked row from them. onCreateDialog builds a single-choice list from those fields, and
 * setData swaps in a new adapter and check when a dialog already exists. Every tap closes the
 * dialog, and the listener hears only of a row other than the current store.
 */
package com.syvero.merchantcenter.main.dlgfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.syvero.project.modle.config.StoreHomeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the merchant's stores, the current one checked; picking another tells the listener and
 * closes the list. setData may come before or after show.
 */
public class StoreSelectDlgFragment extends DialogFragment {

    public interface OnStoreSelectListener {
        void onStoreSelect(StoreHomeInfo.StoreListItem storeListItem);
    }

    private OnStoreSelectListener listener;
    private String currentStoreName;
    /**
     * Never null: it starts as an empty list, and setData replaces null with an empty one, so
     * names and checkedIndex need no null check.
     */
    private List<StoreHomeInfo.StoreListItem> stores = new ArrayList<>();

    public void setStoreSelectOk(OnStoreSelectListener listener) {
        this.listener = listener;
    }

    public void setData(String currentStoreName, List<StoreHomeInfo.StoreListItem> stores) {
        this.currentStoreName = currentStoreName;
        this.stores = stores != null ? stores : new ArrayList<StoreHomeInfo.StoreListItem>();
        if (getDialog() instanceof AlertDialog) {
            ListView list = ((AlertDialog) getDialog()).getListView();
            // Uses the platform single-choice row layout, so the rows look like the ones
            // AlertDialog built itself.
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names()));
            list.setItemChecked(checkedIndex(), true);
        }
    }

    private String[] names() {
        String[] names = new String[stores.size()];
        for (int i = 0; i < stores.size(); i++) {
            names[i] = stores.get(i).storeName;
        }
        return names;
    }

    private int checkedIndex() {
        for (int i = 0; i < stores.size(); i++) {
            // Matches by name only: the first store whose name equals currentStoreName is checked,
            // so of duplicate names the first wins. A store with a null name never matches.
            if (stores.get(i).storeName != null && stores.get(i).storeName.equals(currentStoreName)) {
                return i;
            }
        }
        // -1 checks no row, for example when the current store is not in the list.
        return -1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(names(), checkedIndex(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Compared with the current store's index, not with the row checked before
                        // the tap. Example: with the current store at 1, tapping row 1 just
                        // closes, while tapping row 2 passes stores.get(2).
                        if (which != checkedIndex() && listener != null) {
                            listener.onStoreSelect(stores.get(which));
                        }
                    }
                })
                .create();
    }
}
