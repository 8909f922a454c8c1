/*
 * The landmark list comes from a serializable intent extra and is copied into a field list. That
 * field list feeds both the adapter and the click handler, so a clicked position indexes the same
 * entries that are shown. The view is built in code: a padded title above a ListView that fills
 * the rest of the screen.
 */
package com.syvero.hotel.business.worldwide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.LandmarkSearchAdapter;

/**
 * The landmarks of one category of an overseas city ("extra_title", "extra_filter_model_list"), picked from a
 * list: the picked landmark goes back as "extra_landmark" with RESULT_OK; back cancels.
 */
public class LandmarkSearchDetailWWActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Filled once in onCreate and never changed afterwards, which keeps the adapter positions and
     * onItemClick lookups in step.
     */
    private final List<FilterAreaModel> landmarks = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Unchecked cast of the extra; if the extra is absent, the list stays empty and an empty
        // list is shown.
        List<FilterAreaModel> list = (List<FilterAreaModel>) intent.getSerializableExtra("extra_filter_model_list");
        if (list != null) {
            landmarks.addAll(list);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // 14 dp is converted to pixels so the title padding scales with screen density.
        int pad = DensityUtils.dp2px(this, 14);
        title.setPadding(pad, pad, pad, pad);
        title.setText(intent.getStringExtra("extra_title"));
        root.addView(title);
        ListView listView = new ListView(this);
        listView.setAdapter(new LandmarkSearchAdapter(this, landmarks, null, null, false, false));
        listView.setOnItemClickListener(this);
        // A height of 0 with weight 1 makes the list take all the space left below the title.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        // position comes from the ListView backed by this same list, so it is always within its
        // bounds.
        result.putExtra("extra_landmark", landmarks.get(position));
        setResult(Activity.RESULT_OK, result);
        finish();
    }
}
