/*
 * Lets the user pick one path through a tree of options, one level at a time, with a tab row
 * showing the value picked on each level. create packs the title, the options and an optional
 * earlier path into the fragment arguments; onCreate reads them back and onCreateDialog builds the
 * views, then bindOptions rebuilds the tabs for the earlier path. A list click stores the option
 * at currentIndex and either opens the next level or, on a leaf, hands the path to the static
 * callback and dismisses. selectedValues, tabViews and currentIndex are shared by every method and
 * are kept in step by selectTab.
 */
package com.syvero.publishhouse.view.treepicker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.project.widget.dialog.modle.BasePickerOption;
import com.syvero.widget.dialog.BaseDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CustomDialog;
import unnamed.LogUtil;
import unnamed.R;
import unnamed.TreePickerAdapter;

@NBSInstrumented
public class TreePickerDialog<T extends BasePickerOption> extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    /**
     * 界面标题文字
     */
    private String title;
    /**
     * 选项数据类
     */
    public Class<?> itemClass;
    /**
     * 选项数据
     */
    private List<T> options;

    /**
     * One entry per level: index i holds the pick shown on tab i. Levels not yet chosen are filled
     * by selectTab with fresh placeholder instances, and entries deeper than the current level can
     * remain from an earlier path.
     */
    private List<T> selectedValues;

    /**
     * Level whose options the list shows; it indexes both selectedValues and tabViews.
     */
    private int currentIndex = 0;

    private LayoutInflater inflater;

    private View contentView;

    private List<TextView> tabViews;

    private LinearLayout tabLayout;

    private ListView listView;

    private View closeButton;

    private View indicatorView;
    private TreePickerAdapter adapter;

    /**
     * Static, so the callback outlives the instance and is shared by all pickers; create()
     * overwrites it and onDestroyView clears it unless the activity is changing configurations,
     * so a dialog recreated after a configuration change keeps the callback.
     */
    private static PickerCallback listener;

    /**
     * 选择监听器
     */
    public abstract static class PickerCallback<K> {
        /**
         * 选择到最后一级后的回调
         *
         * @param values 各级选中的值
         */
        public abstract void onSelected(List<K> values);

        /**
         * 弹窗关闭时的回调
         */
        public void onDismissed() {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are expected to come from create or newInstance, which always set the
        // title and data keys.
        Bundle args = getArguments();
        title = args.getString("title");
        options = (ArrayList<T>) args.getSerializable("data");
        if (null == options) {
            options = new ArrayList<>();
        }
        // The key must match the spelling used in create.
        selectedValues = (ArrayList<T>) args.getSerializable("deaultValue");
        if (null == selectedValues) {
            selectedValues = new ArrayList<>();
        } else {
            // Copied into a fresh ArrayList because the picker later calls set and add on this
            // list, so it works on a list this fragment owns.
            selectedValues = new ArrayList<>(selectedValues);
        }
    }


    /**
     * 创建选择框
     *
     * @param dlgTitle 弹窗标题
     * @param options  选择数据
     * @param values   上次选择值
     * @param callback 用来接收选择结果的回调
     * @return
     */
    public static <W extends BasePickerOption>
    TreePickerDialog create(String dlgTitle, List<W> options, List<W> values, PickerCallback<W> callback) {
        // Written before the instance exists, so the most recent create call replaces the callback
        // for every picker.
        listener = callback;
        TreePickerDialog dlg = new TreePickerDialog();
        Bundle args = new Bundle();
        args.putString("title", dlgTitle);
        // Options are required and must be Serializable, such as an ArrayList; a non-serializable
        // earlier path is dropped without error.
        if (null != options && options instanceof Serializable) {
            args.putSerializable("data", (Serializable) options);
        } else {
            throw new IllegalArgumentException("parameter is null or cannot seralize ");
        }
        if (null != values && values instanceof Serializable) {
            args.putSerializable("deaultValue", (Serializable) values);
        }
        dlg.setArguments(args);
        return dlg;
    }


    /** Receives the values chosen on each level once the last level is picked. */
    public interface TreeSelectListener<K> {
        void onTreeSelected(List<K> values);
    }

    /** {@link #create} with a {@link TreeSelectListener} in place of a {@link PickerCallback}. */
    public static <W extends BasePickerOption>
    TreePickerDialog newInstance(String dlgTitle, List<W> options, List<W> values, final TreeSelectListener<W> selectListener) {
        // Only onSelected is forwarded; onDismissed keeps the empty default.
        return create(dlgTitle, options, values, new PickerCallback<W>() {
            @Override
            public void onSelected(List<W> selected) {
                selectListener.onTreeSelected(selected);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomDialog dialog = new CustomDialog(getActivity());
        inflater = getActivity().getLayoutInflater();
        contentView = inflater.inflate(R.layout.pms_dlg_tree_picker, null);
        dialog.setContentView(contentView);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_tree_picker_title);
        tvTitle.setText(title == null ? "" : title);
        // A null title hides the view instead of showing an empty line.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);

        closeButton = contentView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        listView = (ListView) contentView.findViewById(R.id.listView);
        adapter = new TreePickerAdapter<T>();
        listView.setAdapter(adapter);

        indicatorView = contentView.findViewById(R.id.indicator);

        tabLayout = (LinearLayout) contentView.findViewById(R.id.layout_tab);
        tabViews = new ArrayList<>();

        listView.setOnItemClickListener(this);
        // Reset because a recreated dialog starts again from the top level before bindOptions
        // restores the saved path.
        currentIndex = 0;
        bindOptions(options, selectedValues);
        return dialog;
    }

    /**
     * 绑定数据
     *
     * @param options       选项数据
     * @param defaultValues 上次选择值
     */
    private void bindOptions(List<T> options, List<T> defaultValues) {
        // With no options, nothing is bound and no tab is created.
        if (options == null || options.size() == 0) {
            return;
        }
        this.options = options;
        List<? extends BasePickerOption> data = this.options;
        // Walks down the tree along the saved path. For example, with saved path [A, A2] the loop
        // shows tab 0 as A, moves data to A's children, then shows tab 1 as A2 and stops, so the
        // list shows A's children with A2 highlighted. If a saved value is not found by equals,
        // data stays at that level.
        if (null != defaultValues && defaultValues.size() != 0) {
            this.selectedValues = defaultValues;

            tabViews.clear();
            tabLayout.removeAllViews();
            for (int i = 0; i < defaultValues.size(); i++) {
                addTabView(i);
                setTabOption(i, defaultValues.get(i));
                if (i == defaultValues.size() - 1) {
                    break;
                }
                //获取当前的数据项
                List<? extends BasePickerOption> pickedOptions = data;
                for (BasePickerOption option : pickedOptions) {
                    if (defaultValues.get(i).equals(option)) {
                        //找到当前选中的项并取到下一级数据项
                        data = option.getChildren();
                        break;
                    }
                }
            }
            // The tabs and values already cover this level, so selectTab adds nothing here and
            // only updates visibility and the indicator.
            selectTab(defaultValues.size() - 1);
            adapter.setOptionsWithSelection(data, getSelectedOption());
        } else {
            adapter.setOptions(options);
            selectTab(0);
        }
    }

    /**
     * 获取当前选中的值
     * @return
     */
    private BasePickerOption getSelectedOption() {
        // Null when no pick exists yet for the current level; the adapter gets it as the item to
        // highlight.
        if (null != selectedValues && selectedValues.size() >= currentIndex + 1) {
            return selectedValues.get(currentIndex);
        }
        return null;
    }

    /**
     * 获取当前显示的选项
     * @return
     */
    private List<? extends BasePickerOption> getCurrentOptions() {
        if (null == options || options.size() == 0) {
            return null;
        }
        if (null == selectedValues || selectedValues.size() == 0) {
            return options;
        }
        // Descends only through picks on levels before currentIndex. For example, with
        // currentIndex 2 and picks [A, A2, A2x] it returns A2's children; the skip at currentIndex
        // and the break after it leave deeper picks unused.
        List<? extends BasePickerOption> data = this.options;
        for (int i = 0; i < selectedValues.size(); i++) {
            if (i > currentIndex) {
                break;
            }
            if (i == currentIndex) {
                continue;
            }
            List<? extends BasePickerOption> pickedOptions = data;
            for (BasePickerOption option : pickedOptions) {
                if (selectedValues.get(i).equals(option)) {
                    //找到当前选中的项并取到下一级数据项
                    data = option.getChildren();
                    break;
                }
            }
        }
        return data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BasePickerOption option = (BasePickerOption) parent.getAdapter().getItem(position);
        // selectTab has already grown selectedValues to cover currentIndex, so this set stays in
        // range.
        selectedValues.set(currentIndex, (T) option);
        setTabOption(currentIndex, (T) option);
        // An option with children opens the next level; one without children ends the pick.
        if (null != option.getChildren() && option.getChildren().size() > 0) {
            //进入下一项选择
            selectTab(currentIndex + 1);
            adapter.setOptionsWithSelection(option.getChildren(), getSelectedOption());
            //切换为第1项
            listView.setSelection(0);
        } else {
            //选择了最后一项，关闭窗口
            if (null != listener) {
                // subList cuts off any deeper values left from an earlier path, so the callback
                // gets only levels 0 to currentIndex. It is a view backed by selectedValues.
                listener.onSelected(selectedValues.subList(0, currentIndex + 1));
            }
            dismiss();
        }
    }

    /**
     * 选中指定索引项
     *
     * @param index
     */
    private void selectTab(final int index) {
        currentIndex = index;

        // Placeholders are new instances of the class of the first top-level option, so that class
        // needs a no-argument constructor; a failure is only logged.
        if (selectedValues.size() <= currentIndex + 1) {
            for (int i = selectedValues.size(); i <= currentIndex; i++) {
                try {
                    selectedValues.add((T) getItemClass().newInstance());
                } catch (Exception e) {
                    LogUtil.log("TreePickerDialog", "can not new instance of %s,please check if exist zero constructor", itemClass.getName());
                }
            }
        }
        if (tabViews.size() <= currentIndex + 1) {
            for (int i = tabViews.size(); i <= currentIndex; i++) {
                addTabView(i);
            }
        }
        // Tabs after the current level are hidden but kept. The current tab is disabled so it
        // cannot be clicked again, and earlier tabs stay clickable.
        for (int i = 0; i < selectedValues.size(); i++) {
            TextView view = tabViews.get(i);
            view.setVisibility(i <= currentIndex ? View.VISIBLE : View.GONE);
            view.setEnabled(index != i);
        }
        //布局更新后再需要获取size属性，需要手动投递一次待下次UI更新重新开始动画
        contentView.post(new Runnable() {
            @Override
            public void run() {
                createIndicatorAnimator(tabViews.get(index)).start();
            }
        });
    }

    /**
     * 设置指定索引Tab对应的值
     *
     * @param index
     * @param option
     */
    private void setTabOption(int index, T option) {
        // Stores the value as well as showing its name, and logs an index past the existing tabs
        // instead of throwing.
        try {
            tabViews.get(index).setText(option.getName());
            selectedValues.set(index, option);
        } catch (Exception e) {
            LogUtil.log("TreePickerDialog", "out of index:%d", index);
        }
    }

    /**
     * 添加指定索引的Tab项
     *
     * @param index
     */
    private void addTabView(int index) {
        TextView view = (TextView) inflater.inflate(R.layout.uc_tree_picker_text_view, tabLayout, false);
        // The tag keeps the level index that the click handler reads back.
        view.setTag(index);
        tabLayout.addView(view);
        tabViews.add(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选中tab项
                selectTab(Integer.valueOf(view.getTag().toString()));
                //获取选项
                adapter.setOptionsWithSelection(getCurrentOptions(), getSelectedOption());
            }
        });
    }

    /**
     * 创建指定tab项指示符的动画
     *
     * @param tv
     * @return
     */
    private AnimatorSet createIndicatorAnimator(final TextView tv) {
        final View view = indicatorView;
        // The indicator slides from its current X to the tab's X while its width grows or shrinks
        // to the tab's measured width. Both animations run together with one interpolator.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(view, "X", view.getX(), tv.getX());
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ValueAnimator va = ValueAnimator.ofInt(layoutParams.width, tv.getMeasuredWidth());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The width is not an animatable property, so each frame writes it into the layout
                // params and sets them again to trigger a new layout.
                layoutParams.width = (Integer) animation.getAnimatedValue();
                indicatorView.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new FastOutSlowInInterpolator());
        set.playTogether(a1, va);
        return set;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isRecreating()) {
            listener = null;
        }
    }

    @Override
    public void show(FragmentManager manager) {
        // The isAdded check stops the same instance being added twice; every picker uses one fixed
        // tag.
        if (!isAdded()) {
            show(manager, "TreePickerDialog");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including the close button and the dismiss that follows
        // onSelected after a leaf is picked.
        if (null != listener) {
            listener.onDismissed();
        }
    }

    public Class<?> getItemClass() {
        // Filled lazily from the first top-level option unless a caller has set the public field.
        // It is only reached after bindOptions has found options non-empty.
        if (null == itemClass) {
            itemClass = options.get(0).getClass();
        }
        return itemClass;
    }
}
