/*
 * Groups two callback contracts under a page contract: a presenter listener for the house-info
 * editing view, generic over the BaseHouseInfo subclass it handles, and a page view for saving.
 */
package house.publish.callback;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

import com.syvero.house.publish.m.model.BaseHouseInfo;

public interface HouseInfoCallbacks extends PageContract {

    interface HouseInfoViewCallback<T extends BaseHouseInfo> extends PresenterContract.PresenterListener {
        void onInfoChanged(T info);
        void setLoading2(boolean loading);
        boolean checkInfo(T houseInfo, boolean isSave);
        void onFinish();

        boolean setSubmitEnabled(boolean enabled);
    }

    interface SaveCallback<T extends BaseHouseInfo> extends PageContract.PageView<T> {
        /**
         * Takes BaseHouseInfo rather than T, so any info subtype can be reported.
         */
        boolean onSaveHouseInfoCheckedError(BaseHouseInfo seriaInfo);

        void onHouseInfoSaved(BaseHouseInfo info);
    }
}
