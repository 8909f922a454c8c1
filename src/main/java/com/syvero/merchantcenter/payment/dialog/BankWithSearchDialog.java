package com.syvero.merchantcenter.payment.dialog;

import com.syvero.merchantcenter.payment.model.BaseListModel;

import java.util.List;

/**
 * The bank (or branch) pick list opened by BankDialogHelper; a branch list keeps the province and
 * city it was loaded for.
 */
public class BankWithSearchDialog extends BankDialog {
    private int provinceId;
    private int cityId;

    public interface BankSelectCallback {
        void onSelectBank(BaseListModel bank, boolean isBranchBank);
    }

    public void setData(List<? extends BaseListModel> banks, String title, boolean isBranchBank, final BankSelectCallback callback) {
        setData(banks, title, isBranchBank, new BankSelectListener() {
            @Override
            public void onBankSelected(BaseListModel bankName, boolean isBranch) {
                if (callback != null) {
                    callback.onSelectBank(bankName, isBranch);
                }
            }
        });
    }

    public void setBranchParam(int provinceId, int cityId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
    }
}
