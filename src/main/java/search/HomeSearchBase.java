/*
 * A presenter base whose protected constructor passes a null view up to BasePresenter, plus a
 * confirm-or-cancel callback interface.
 */
package search;

import com.syvero.hotel.base.BasePresenter;

public class HomeSearchBase extends BasePresenter<BasePresenter.PresenterView> {

    public static final long serialVersionUID = 3368731618474212545L;

    protected HomeSearchBase() {
        super(null);
    }

    public interface PresenterCallback {
        public void onConfirm();

        public void onCancel();
    }
}
