/*
 * Runs the house-location form. initViews inflates the layout, binds views and installs two text
 * watchers that write the door plate and the community name into the shared HousePosition model;
 * the second also asks the fragment for address suggestions. bindData writes model values back
 * while those watchers are detached, so the text it sets does not re-enter them. showSuggestions
 * fills a dropdown list, and picking an entry moves the fragment's map and stores the coordinates
 * and name. Text edits, bindData and suggestion picks all end in refreshNextButton, which enables
 * the next view from model.canPostNext.
 */
package com.syvero.house.publish.v.holder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.v.fragment.HouseLocationFragment;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.MapSuggestion;

import java.util.List;

import unnamed.BaseFragmentViewHolder;
import unnamed.CollectionHelper;
import unnamed.KeyboardHelper;
import unnamed.MapPoint;
import unnamed.R;
import unnamed.SimpleTextWatcher;
import unnamed.SuggestionAdapter;

public class HouseLocationViewHolder extends BaseFragmentViewHolder<HouseLocationFragment, HousePosition> {
    /**
     * Both watchers are kept in fields so they can be removed and re-added around the text set by
     * the code.
     */
    private SimpleTextWatcher houseNumWatcher;
    private SimpleTextWatcher addressWatcher;

    public HouseLocationViewHolder(HouseLocationFragment fragment) {
        super(fragment);
    }

    @OnClick
    void onTargetPanelClick(View view) {
        // Each panel click is passed straight to the fragment, which starts locating, loads areas,
        // shows the country picker or finishes.
        fragment.startLocating();
    }

    @OnClick
    void onCityClick(View view) {
        fragment.requestAreas();
    }

    @OnClick
    void onCountryClick(View view) {
        fragment.showCountryPicker();
    }

    @OnClick
    void onNextClick(View view) {
        fragment.finishEditing();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this, rootView);
        houseNumWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The door plate is copied into the model on every keystroke.
                model.setDoorplate(s.toString());
                refreshNextButton();
            }
        };
        editTextHouseNum.addTextChangedListener(houseNumWatcher);

        addressWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // A search starts only when the text differs from the stored name. Text that
                // already matches the model does not query again.
                if (!text.equals(model.getResidentialQuarterName())) {
                    model.setResidentialQuarterName(text);
                    fragment.searchSuggestions(text);
                }
                refreshNextButton();
            }
        };
        editTextAddress.addTextChangedListener(addressWatcher);

        // Touching the input area hides the keyboard on the down event. Returning false lets the
        // touch continue to the views beneath.
        findViewById(R.id.location_input_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardHelper.hideKeyboard(fragment.getActivity(), editTextAddress);
                }
                return false;
            }
        });
    }

    @Override
    protected void bindData() {
        textViewCountry.setText(model.customLocalOfCountry);
        textViewCity.setText(model.customLocalOfCity);
        // Detach, set, move the cursor, then reattach. Without the detach, the text set here would
        // fire the watcher and write the model back into itself.
        editTextHouseNum.removeTextChangedListener(houseNumWatcher);
        editTextHouseNum.setText(model.getDoorplate());
        KeyboardHelper.moveCursorToEnd(editTextHouseNum);
        editTextHouseNum.addTextChangedListener(houseNumWatcher);

        // Same pattern for the address field. This also keeps bindData from starting a suggestion
        // search.
        editTextAddress.removeTextChangedListener(addressWatcher);
        editTextAddress.setText(model.getResidentialQuarterName());
        KeyboardHelper.moveCursorToEnd(editTextAddress);
        editTextAddress.addTextChangedListener(addressWatcher);

        refreshNextButton();
    }

    public void setTargetPanelVisible(boolean visible) {
        if (visible) {
            viewTargetPanel.setVisibility(View.VISIBLE);
        } else {
            viewTargetPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only when asked to start loading while the spinner is already visible. Both
     * other paths swap the spinner and icon, set the matching text, and return true.
     */
    public boolean setTargetLoading(boolean loading) {
        if (loading) {
            if (targetLoading.getVisibility() == View.VISIBLE) {
                return false;
            }
            targetLoading.setVisibility(View.VISIBLE);
            targetIcon.setVisibility(View.GONE);
            targetText.setText(R.string.post_house_my_position_targeting);
        } else {
            targetLoading.setVisibility(View.GONE);
            targetIcon.setVisibility(View.VISIBLE);
            targetText.setText(R.string.post_house_my_position);
        }
        return true;
    }

    @BindView
    TextView textViewCountry;

    @BindView
    TextView textViewCity;

    @BindView
    EditText editTextHouseNum;

    @BindView
    EditText editTextAddress;

    @BindView
    ListView spinnerLv;

    @BindView
    View viewTargetPanel;

    @BindView
    View targetIcon;

    @BindView
    View targetLoading;

    @BindView
    TextView targetText;

    @BindView
    View viewNext;

    /**
     * Created on the first non-empty suggestion list and reused afterwards, so later lists only
     * replace its data.
     */
    private SuggestionAdapter spinnerAdapter;

    public void showSuggestions(List<MapSuggestion> list) {
        if (CollectionHelper.isNotEmpty(list)) {
            if (spinnerAdapter == null) {
                spinnerAdapter = new SuggestionAdapter(fragment.getActivity(), list);
                spinnerLv.setAdapter(spinnerAdapter);
            } else {
                spinnerAdapter.setSuggestions(list);
            }
            spinnerLv.setVisibility(View.VISIBLE);
            // The item listener is set again on every non-empty call. It reads the adapter at the
            // tapped position.
            spinnerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A picked suggestion moves the map and sets latitude, longitude and the
                    // community name together, so the model matches the point shown.
                    MapPoint p = spinnerAdapter.getSuggestion(position).pt;
                    String key = spinnerAdapter.getSuggestion(position).key;
                    fragment.moveMapTo(p);
                    model.setLatitude(p.latitude);
                    model.setLongitude(p.longitude);
                    model.setResidentialQuarterName(key);
                    // The watcher is detached so the key written into the field does not start a
                    // new search. Because the detach also skips its refreshNextButton call, that
                    // call is made at the end.
                    editTextAddress.removeTextChangedListener(addressWatcher);
                    editTextAddress.setText(key);
                    // The cursor is placed after the last character of the key.
                    editTextAddress.setSelection(key.length());
                    editTextAddress.addTextChangedListener(addressWatcher);
                    spinnerLv.setVisibility(View.GONE);
                    refreshNextButton();
                }
            });
        } else {
            // Otherwise the list is hidden and the previous adapter data is kept.
            spinnerLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideKeyboard() {
        // Hiding uses the address field as the anchor, as in the touch listener.
        KeyboardHelper.hideKeyboard(fragment.getActivity(), editTextAddress);
    }

    private void refreshNextButton() {
        // Enabled state comes only from the model, so each model change must be followed by this
        // call.
        viewNext.setEnabled(model.canPostNext());
    }
}
