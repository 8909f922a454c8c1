/*
 * Full-screen dialog that lists area items in sections with a tappable index strip down the side.
 * Callers set items, allItems, selectedKey and listener before the view is built, because initList
 * and updateSideIndex read them then: initList creates the adapter and puts allItems into a "*"
 * section, and onViewCreated passes items to the adapter and builds one index label per section.
 * Touching the strip scrolls the list to the matching section; tapping a row hands the item to the
 * listener and dismisses. The show overrides keep the fragment from being added twice.
 */
package com.syvero.house.publish.view.dialog;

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

import unnamed.AreaAdapter;
import unnamed.AreaItem;
import unnamed.R;
import unnamed.CollectionUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.syvero.widget.sectionListView.Pair;

public class AreaSelectDialog<T extends AreaItem> extends DialogFragment {
    private View rootView;
    private TJCommonHeader header;
    private AmazingListView listView;
    private LinearLayout sideIndexLayout;

    private AreaAdapter<T> adapter;
    private Activity activity;
    private boolean selectable;
    private AreaSelectListener listener;
    private String selectedKey;
    private List<T> items;
    private List<T> allItems;
    /**
     * -1 marks "not measured yet"; the first touch on the strip computes it.
     */
    private float sideIndexUnitHeight = -1;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used as the context for the adapter and the index labels.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.house_dialog_area_select, container, false);
        listView = (AmazingListView) rootView.findViewById(R.id.area_list);
        sideIndexLayout = (LinearLayout) rootView.findViewById(R.id.lly_sideIndex);
        initHeader();
        initList();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initList, so the "*" section is already in the adapter before setData
        // receives items.
        updateSideIndex(items);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, which sets the dialog's content
        // view; requesting a feature after that throws.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_bottom_animations);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Sized after the content is attached so the dialog fills the screen instead of wrapping
        // its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    private void initHeader() {
        header = (TJCommonHeader) rootView.findViewById(R.id.top_header);
        header.setBottomShadowVisible(true);
        header.setButtonsWithRightTitle(R.drawable.publish_house_ic_map_list_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaSelectDialog.this.dismiss();
            }
        }, "", null, "");
    }

    private void initList() {
        // A new adapter is made every time the view is created, so a reshown dialog starts from an
        // empty section list.
        adapter = new AreaAdapter<T>(activity);
        adapter.setSelectable(selectable);
        listView.setAdapter(adapter);
        if (CollectionUtil.isNotEmpty(allItems)) {
            adapter.getSections().add(new Pair<String, List<T>>("*", allItems));
        }
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AreaItem areaItem = adapter.getAreaItem(i);
                // The listener must be set before any row can be tapped.
                listener.onAreaSelected(areaItem);
                dismiss();
            }
        });
    }

    public void setListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    public void setAllItems(List<T> allItems) {
        this.allItems = allItems;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    private void updateSideIndex(List<T> items) {
        adapter.setData(items);
        adapter.setSelectedKey(selectedKey);
        sideIndexLayout.removeAllViews();
        List<Pair<String, List<T>>> sections = adapter.getSections();
        for (int index = 0, size = sections.size(); index < size; index++) {
            String text = sections.get(index).first;
            final TextView textView = new TextView(activity);
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            textView.setLayoutParams(params);
            sideIndexLayout.addView(textView);
        }
        if (adapter.getSections().size() > 0) {
            // The empty Rect is irrelevant because onTouchEvent is overridden; the layout forwards
            // every touch to the delegate, and returning true keeps the whole drag, so moving a
            // finger keeps scrolling.
            sideIndexLayout.setTouchDelegate(new TouchDelegate(new Rect(), sideIndexLayout) {
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (sideIndexUnitHeight == -1) {
                        // Computed on the first touch, when the layout has been measured, and
                        // cached after that.
                        sideIndexUnitHeight = sideIndexLayout.getHeight() / Float.valueOf(adapter.getSections().size());
                    }
                    // E.g. a 520 px strip with 26 sections gives 20 px per label; a touch at y =
                    // 65 gives index 3, whose first list position is looked up.
                    int sideIndex = (int) (event.getY() / sideIndexUnitHeight);
                    if (sideIndex == 0) {
                        // Index 0 goes straight to the top of the list.
                        listView.setSelection(sideIndex);
                    } else {
                        int position = adapter.getPositionForSection(sideIndex);
                        listView.setSelection(position);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while already added is ignored instead of adding the fragment again.
        if (!isAdded() && !isInLayout()) {
            super.show(manager, tag);
        }
    }

    /**
     * Display the dialog, adding the fragment using an existing transaction
     * and then committing the transaction.
     *
     * @param transaction An existing transaction in which to add the fragment.
     * @param tag         The tag for this fragment.
     * @return Returns the identifier of the committed transaction, or -1 if
     * the dialog is already added.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (!isAdded() && !isInLayout()) {
            return super.show(transaction, tag);
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        // The sections list held by this adapter is emptied before the view goes away.
        if (adapter != null) {
            adapter.getSections().clear();
        }
        super.onDestroyView();
    }

    public interface AreaSelectListener<T extends AreaItem> {
        void onAreaSelected(T selectedArea);
    }
}
