/*
 * Nests two marker interfaces extending the base contract's roles, adding no members.
 */
package report.contract;

import app.presenter.PresenterContract;

public interface ReportDateContract extends PresenterContract {
    interface View2 extends PresenterListener {
    }

    interface Model extends PresenterViewHost {
    }
}
