/*
 * Shows a full-screen list of areas grouped into sections, with a strip of section titles down the
 * side for quick scrolling. The caller sets the items, current area and listener before the view
 * is created, because onCreateView and onViewCreated read them. initAdapter puts allItems into a
 * "*" section. onViewCreated then gives items to the adapter and builds one index label for each
 * section the adapter then holds. Tapping a row hands that area to the listener and dismisses.
 * Touching the index strip scrolls the list to the section under the finger.
 */
package com.syvero.house.publish.v.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.sectionListView.AmazingListView;

import java.util.List;

import unnamed.AreaListAdapter;
import unnamed.AreaModel;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ListUtils;
import unnamed.R;
import unnamed.Section;

/**
 * T bounds both the adapter's rows and the value passed to the selection listener, so a caller
 * gets back its own AreaModel subtype.
 */
public class AreaSelectDialog<T extends AreaModel> extends DialogFragment {

    private TJCommonHeader header;
    private AmazingListView listView;
    private AreaListAdapter<T> adapter;
    private LinearLayout sideIndexLayout;
    /**
     * Required before any row is tapped, since the click handler calls it directly.
     */
    private AreaSelectListener listener;
    /**
     * Placed in a "*" section when the adapter is first built, and only if it is not empty.
     */
    private List<T> allItems;
    /**
     * Given to the adapter through setAreas when the view has been created, so it must be set
     * before the dialog is shown.
     */
    private List<T> items;
    private boolean withAllEntry;
    private View rootView;
    /**
     * Captured in onAttach and used as the Context for the adapter and for every side-index label.
     */
    private Activity activity;
    private String currentArea;
    /**
     * -1 marks "not measured yet". The first touch on the index strip computes it, and it then
     * stays fixed for this instance.
     */
    private float sectionHeight = -1F;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the default dialog frame and uses a light Holo theme for the content.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.house_dialog_area_select, container, false);
        // The list and the index layout must be found before initAdapter runs, because initAdapter
        // attaches the adapter to listView.
        listView = (AmazingListView) rootView.findViewById(R.id.area_list);
        sideIndexLayout = (LinearLayout) rootView.findViewById(R.id.lly_sideIndex);
        initHeader();
        initAdapter();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter built by initAdapter already exists when
        // updateSideIndex uses it.
        updateSideIndex(items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_bottom_animations);
        // Window features must be requested before the dialog gets its content view, which
        // super.onActivityCreated sets, so this call has to come first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Done after super so the window fills the screen in both directions once its content is
        // in place.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Takes effect only if called before the view is created, since it is handed to the adapter in
     * updateSideIndex.
     */
    public void setCurrentArea(String currentArea) {
        this.currentArea = currentArea;
    }

    private void initHeader() {
        header = (TJCommonHeader) rootView.findViewById(R.id.top_header);
        header.setBottomShadowVisible(true);
        // The close icon only dismisses; the empty strings and null listener leave the right-hand
        // title without text or action.
        header.setButtonsWithRightTitle(R.drawable.publish_house_ic_map_list_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                },
                "", null, "");

    }

    private void initAdapter() {
        adapter = new AreaListAdapter<>(activity);
        adapter.setWithAllEntry(withAllEntry);
        listView.setAdapter(adapter);

        // An empty or null allItems adds no "*" section, so no "*" label appears in the index
        // either.
        if (ListUtils.isNotEmpty(allItems))
            adapter.getSections().add(new Section("*", allItems));

        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cast is unchecked; the adapter maps the list position, header rows included,
                // to an area.
                T selectObj = (T) adapter.getArea(position);
                listener.onAreaSelected(selectObj);
                // The listener is notified before the dialog goes away, so it runs while the
                // fragment is still attached.
                dismiss();
            }

        });
    }

    public void setOnAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public void setAllItems(List<T> items) {
        this.allItems = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    // 更新侧边索引
    private void updateSideIndex(List<T> items) {
        adapter.setAreas(items);
        adapter.setCurrentArea(currentArea);
        // Clears the labels from any earlier call so that rebuilding does not duplicate them.
        sideIndexLayout.removeAllViews();
        List<Section<String, List<T>>> list = adapter.getSections();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            String titleName = list.get(i).first;
            TextView titleBar = new TextView(activity);
            titleBar.setText(titleName);
            titleBar.setGravity(Gravity.CENTER);
            titleBar.setTextColor(Color.parseColor("#333333"));
            titleBar.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // Each label gets weight 1, so all labels share the strip's height equally; the touch
            // handler's division relies on this.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            titleBar.setLayoutParams(params);
            sideIndexLayout.addView(titleBar);
        }
        if (adapter.getSections().size() > 0) {
            // The empty Rect is never used for hit testing; onTouchEvent is overridden, and the
            // layout passes every touch on itself to it.
            sideIndexLayout.setTouchDelegate(new TouchDelegate(new Rect(), sideIndexLayout) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (sectionHeight == -1F) {
                        // Strip height divided by section count. For example, 520 px with 26
                        // sections gives 20 px per section.
                        sectionHeight = sideIndexLayout.getHeight() / Float.valueOf(adapter.getSections().size());
                    }
                    // With 20 px sections, a touch at y = 45 gives 45 / 20 = 2.25, truncated to
                    // section 2.
                    int section = (int) (event.getY() / sectionHeight);
                    if (section == 0) {
                        // The first section maps straight to list position 0 instead of asking the
                        // adapter.
                        listView.setSelection(section);
                    } else {
                        int position = adapter.getPositionForSection(section);
                        listView.setSelection(position);
                    }
                    // Returning true consumes every touch, so dragging along the strip keeps
                    // scrolling the list.
                    return true;
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dialog's own dismiss handling runs first, then the optional external listener.
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when the fragment is already added, so repeated calls do not attach a
        // second copy.
        if (!isAdded() && !isInLayout()) {
            super.show(manager, tag);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (!isAdded() && !isInLayout()) {
            return super.show(transaction, tag);
        }
        // -1 tells the caller that no transaction was committed.
        return -1;
    }

    @Override
    public void onDestroyView() {
        // The next onCreateView builds a new adapter, so the old adapter's sections are emptied
        // here.
        if (adapter != null)
            adapter.getSections().clear();
        super.onDestroyView();
    }

    /**
     * The listener field holds this interface as a raw type, so the area passed on is not
     * type-checked against T.
     */
    public interface AreaSelectListener<T extends AreaModel> {

        void onAreaSelected(T area);

    }


}
