/*
 * A full-screen dialog fragment that lists caller-supplied bank models under a title, and on a tap
 * closes and reports the tapped model plus a branch flag to a listener. setData has to be called
 * before the view is created, because onCreateView reads the title and list through initViews and
 * initData. The close button only dismisses, without reporting.
 */
package com.syvero.merchantcenter.payment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.model.BaseListModel;
import com.syvero.widget.dialog.BaseDialogFragment;

import torlavia.adapter.SelectableListAdapter;

import java.util.List;

public class BankDialog extends BaseDialogFragment implements View.OnClickListener {


    private ImageButton mCloseBtn;
    private TextView mTvTitle;
    private ListView mLvBankList;


    private List<? extends BaseListModel> mBankNames;
    private String mTitle;
    private SelectableListAdapter mBankAdapter;
    /**
     * Not read by the dialog itself; it is handed back unchanged with each selection.
     */
    private boolean mIsBranchBank;
    private BankSelectListener mIBankSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.pms_center_dialog_select_bank, container, false);
        initViews(contentView);
        initAction();
        initData();
        return contentView;
    }

    /**
     * Only stores references, so calling it after the view exists changes neither the shown title
     * nor the list.
     */
    public void setData(List<? extends BaseListModel> bankNames, final String title, boolean isBranchBank, BankSelectListener listener) {
        this.mBankNames = bankNames;
        this.mTitle = title;
        this.mIsBranchBank = isBranchBank;
        this.mIBankSelect = listener;
    }

    public interface BankSelectListener {
        void onBankSelected(BaseListModel bankName, boolean isBranchBank);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        // A window feature has to be requested before the dialog's content is set, which for a
        // DialogFragment happens inside super.onActivityCreated, so this call must stay above it.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Clearing the background and sizing to MATCH_PARENT lets the inflated layout fill the
        // whole screen instead of the default dialog frame.
        window.setBackgroundDrawable(null);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            dismiss();
        }
    }

    private void initViews(View root) {
        mCloseBtn = (ImageButton) root.findViewById(R.id.leftBtn);
        mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        mLvBankList = (ListView) root.findViewById(R.id.lv_bank_list);

        mTvTitle.setText(mTitle);
    }

    private void initAction() {
        mCloseBtn.setOnClickListener(this);

        mLvBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mark the tapped item, close the dialog and report the choice
                mBankAdapter.toggleSelection(position);
                dismiss();
                // Without a listener the tap still selects the item and closes the dialog.
                if (mIBankSelect != null) {
                    mIBankSelect.onBankSelected(mBankAdapter.getModel(position), mIsBranchBank);
                }
            }
        });
    }

    private void initData() {
        mBankAdapter = new SelectableListAdapter<>(getActivity(), mBankNames);
        mLvBankList.setAdapter(mBankAdapter);
    }
}
