/*
 * Shows a demo screen: it inflates its layout, writes the integer read from the fragment arguments
 * into the title view, and fills the list view with fifty generated strings through a plain array
 * adapter.
 */
package com.syvero.hotel.business.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.widget.ObservableListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArgumentUtils;
import com.syvero.hotel.base.BaseFragment;

public class HomeDemoFragment extends BaseFragment {

    public final String tag = "DemoFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_demo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The id comes from the fragment's arguments bundle through ArgumentUtils and is shown as
        // decimal text, for example 7 becomes "7".
        int id = ArgumentUtils.getInt(getArguments());
        TextView tv = (TextView) view.findViewById(R.id.item_title);
        tv.setText(String.valueOf(id));

        ObservableListView listView = (ObservableListView) view.findViewById(R.id.list);
        List<String> testItems = buildTestItems();
        // Each string fills one row of the built-in single-text item layout, in list order.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                testItems);
        listView.setAdapter(adapter);

        ObservableScrollView scrollView = new ObservableScrollView(getContext());
    }

    /**
     * Returns a new list on each call, holding "my_test_0" through "my_test_49".
     */
    private List<String> buildTestItems() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            items.add("my_test_" + i);
        }
        return items;
    }
}
