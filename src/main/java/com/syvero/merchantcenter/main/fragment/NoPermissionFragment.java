/*
 * Builds a vertical page in code with two centered texts read from the arguments bundle given to
 * newInstance: the title on top and the description filling the rest of the height.
 */
package com.syvero.merchantcenter.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stands in a tab the account may not see: the tab's "title" and the "Description" of why. */
public class NoPermissionFragment extends Fragment {

    public static NoPermissionFragment newInstance(Bundle args) {
        NoPermissionFragment fragment = new NoPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used, so both getString calls return null and both
        // texts stay empty.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(inflater.getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(args.getString("title"));
        root.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView description = new TextView(inflater.getContext());
        description.setGravity(Gravity.CENTER);
        // The key is "Description" with a capital D, unlike "title". A bundle that uses any other
        // spelling leaves this text empty.
        description.setText(args.getString("Description"));
        // A height of zero with weight 1 makes the description take all the height below the
        // title. Its CENTER gravity then puts the text midway in that space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        root.addView(description, params);
        return root;
    }
}
