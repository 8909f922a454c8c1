/*
 * Full-window dialog that lists string choices in a ListView with one entry pre-selected. It
 * closes as soon as an entry is tapped and passes that entry's model to a listener. setData must
 * be called before the view is created, because initViews reads the stored title and initData
 * builds the adapter from the stored models. onCreateView runs initViews, initAction and initData
 * in that order. The item listener set in initAction uses mBankAdapter, which initData assigns
 * right afterwards, before the view is returned.
 */
package com.syvero.hotel.business.merchant.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import torlavia.adapter.SelectableListAdapter;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.payment.model.BaseListModel;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.List;

public class ListDialog extends BaseFullWindowDialog implements View.OnClickListener {
    /**
     * When non-null, each method of this class passes its call and arguments to this object under
     * a method-signature string and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -771539762473223458L;

    private ImageButton mCloseBtn;

    private TextView mTvTitle;
    private ListView mLvBankList;

    private SelectableListAdapter mBankAdapter;
    private BankSelectListener mIDialogSelect;

    /**
     * Models built by setData, one per input string, in input order. initData hands them to the
     * adapter.
     */
    private List<? extends BaseListModel> mNames;
    private String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.pms_center_dialog_select_bank, container, false);
        initViews(view);
        initAction();
        initData();
        return view;
    }

    /**
     * Wraps each string in a BaseListModel and marks every one that equals defaultSelect, so
     * repeated strings are all marked. For example, [A, B, A] with defaultSelect A marks the first
     * and third rows. A null list yields no rows, and a null defaultSelect marks none.
     */
    public void setData(List<String> list, String defaultSelect, String title, BankSelectListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.(Ljava/util/List;Ljava/lang/String;Ljava/lang/String;Lcom/syvero/hotel/business/merchant/dialog/ListDialog$a;)V",
                    this, list, defaultSelect, title, listener);
            return;
        }

        List<BaseListModel> models = new ArrayList<>();
        if (list != null) {
            for (String name : list) {
                BaseListModel model = new BaseListModel();
                model.setName(name);
                if (defaultSelect != null && defaultSelect.equals(name)) {
                    model.setSelected(true);
                }
                models.add(model);
            }
        }
        mNames = models;

        mTitle = title;
        mIDialogSelect = listener;
    }

    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the close button is routed here; list taps go through the item listener set in
        // initAction.
        if (v == mCloseBtn) {
            dismiss();
        }
    }

    private void initViews(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initViews.(Landroid/view/View;)V", this, view);
            return;
        }
        // Looked up by id in the inflated layout, so these ids must exist in that layout or the
        // casts and later calls fail.
        mCloseBtn = (ImageButton) view.findViewById(R.id.leftBtn);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mLvBankList = (ListView) view.findViewById(R.id.lv_bank_list);
        mTvTitle.setText(mTitle);
    }

    private void initAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initAction.()V", this);
            return;
        }
        mCloseBtn.setOnClickListener(this);
        mLvBankList.setOnItemClickListener(new ListView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3321752772342600409L;

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this,
                            parent, view, new Integer(position), new Long(id));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id, "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // The selection is toggled on the adapter before the dialog is dismissed. The
                // listener is only told afterwards, with the model at the tapped position, and
                // only if one was set.
                mBankAdapter.toggleSelection(position);
                dismiss();
                if (mIDialogSelect != null) {
                    mIDialogSelect.onItemSelected(mBankAdapter.getModel(position));
                }
            }
        });
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }

        // Uses the host activity from getActivity() together with the models stored by setData.
        mBankAdapter = new SelectableListAdapter(getActivity(), mNames);
        mLvBankList.setAdapter(mBankAdapter);

    }

    /**
     * Receives the BaseListModel at the tapped row, after dismiss has already been called.
     */
    public interface BankSelectListener {
        void onItemSelected(BaseListModel model);
    }

}
