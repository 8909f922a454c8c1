/*
 * Binds the given contract model as its view during construction and keeps the inherited onHide,
 * unless the $flashChange hook is set and takes that call instead.
 */
package report.presenter;

import com.syvero.flash.core.runtime.FlashChange;

import net.prirarel.ViewBoundCallback;

import report.contract.ReportDateContract;

public class ReportDateSelectPresenter extends ViewBoundCallback<ReportDateContract.Model> implements ReportDateContract.View2 {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 3404976985290255205L;

    /**
     * 构造函数
     *
     * @param viewModel model
     */
    public ReportDateSelectPresenter(ReportDateContract.Model viewModel) {
        setView(viewModel);
    }

    @Override
    public void onHide() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c_.()V", this);
        } else {
            super.onHide();
        }
    }

    /**
     * Reaches the inherited onHide directly, skipping the hook check in the override.
     */
    public void super$onHide() {
        super.onHide();
    }
}
