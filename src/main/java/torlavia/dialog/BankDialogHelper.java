/*
 * Singleton that fetches either all banks or the branches for a given pid and cid. It shows the
 * result in a BankWithSearchDialog, which takes the caller's BankSelectCallback. Both loaders
 * share one pattern: cast the reply to a list, show a toast when it is empty, skip the dialog if
 * the activity is finishing or its state is saved, and otherwise show the dialog. Request errors
 * are silently ignored.
 */
package torlavia.dialog;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.dialog.BankWithSearchDialog;
import com.syvero.merchantcenter.payment.model.BaseListModel;
import com.syvero.project.BaseActivity;
import com.syvero.lib.dal.ListContent;

import torlavia.net.PayTypeApi;

public class BankDialogHelper {
    /**
     * Created eagerly, so every caller shares this one instance and its dialog field.
     */
    private static BankDialogHelper instance = new BankDialogHelper();

    private BankDialogHelper(){}

    public static BankDialogHelper getInstance(){return instance;}

    /**
     * Only loadBanks writes this field, replacing it on each successful load; branch dialogs are
     * kept local instead.
     */
    private BankWithSearchDialog dialog;

    /**
     * Opens the bank picker only when the response holds a non-empty list; an empty result shows a
     * retry toast and a failed request does nothing, as does a reply to a screen that was left.
     */
    public void loadBanks(final BaseActivity activity, final BankWithSearchDialog.BankSelectCallback callback) {
        PayTypeApi.queryBanks(activity, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object o1) {
                // Unchecked cast: the reply is expected to be a ListContent, and any other type
                // throws ClassCastException here.
                ListContent<BaseListModel> banks = (ListContent<BaseListModel>) o;

                if (banks == null || CollectionUtils.isEmpty(banks.getList())) {
                    ToastMaker.makeText(activity, "请重新获取", 0).show();
                    return;
                }

                // FragmentManager throws IllegalStateException when a dialog is shown after
                // onSaveInstanceState, so the reply is dropped in that case.
                if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                dialog = new BankWithSearchDialog();
                dialog.setData(banks.getList(), activity.getResources().getString(R.string.pms_center_please_select_bank), false, callback);
                // The class name is used as the tag, so the bank and branch dialogs share the same
                // tag.
                dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getName());
            }

            @Override
            public void onNetError(TJError tjError, Object o) {

            }
        }, "");
    }

    /**
     * pid and cid go to both the request and the dialog. An empty reply shows a toast asking the
     * user to choose again; any other outcome matches loadBanks.
     */
    public void loadBranchBanks(final BaseActivity activity, final BankWithSearchDialog.BankSelectCallback callback, final int pid, final int cid) {
        PayTypeApi.queryBankBranches(activity, new NetCallback() {
            @Override
            public void onNetSuccess(Object o, Object o1) {
                ListContent<BaseListModel> banks = (ListContent<BaseListModel>) o;

                if (banks == null || CollectionUtils.isEmpty(banks.getList())) {
                    ToastMaker.makeText(activity, "所选城市无该银行支行，请重新选择", 0).show();
                    return;
                }

                if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                BankWithSearchDialog branchDialog = new BankWithSearchDialog();
                branchDialog.setData(banks.getList(), activity.getResources().getString(R.string.pms_center_please_select_branch_bank), true, callback);
                // Hands the same pid and cid that were sent in the query on to the dialog.
                branchDialog.setBranchParam(pid, cid);
                branchDialog.show(activity.getSupportFragmentManager(), branchDialog.getClass().getName());
            }

            @Override
            public void onNetError(TJError tjError, Object o) {

            }
        }, pid, cid, "");
    }


}
