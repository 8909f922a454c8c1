package unnamed;

import app.presenter.PageContract;
import app.presenter.PresenterContract;

import com.syvero.project.modle.config.ConfigContent;
import com.syvero.publishhouse.model.response.HouseViewContent;
import com.syvero.publishhouse.model.response.Qualification;

/** The listing hub: the house's sections as a step list, and its delete / post / (de)activate actions. */
public interface HousePostNavContract extends PageContract {

    interface NavView extends PageContract.PageView<HouseViewContent> {

        /** The step list (localListItems) was rebuilt. */
        void onNavListChanged();

        void onActiveChanged(boolean active);

        /** A draft with steps left was loaded: open the first incomplete one. */
        void showIncompleteStep();

        void setExitTip(String exit);

        /** The house was deleted. */
        void notifyAndClose();

        void onPostSuccess(PublishResult result);
    }

    interface Presenter extends PresenterContract.PresenterListener {

        void loadHouse(String houseUnitId);

        void loadByHouseGuid(String houseGuid);

        Qualification getQualification();

        void loadQualification(HouseViewContent content);

        ConfigContent getHouseConfig();

        void loadHouseConfig(HouseViewContent content);

        void deleteHouse(String unitGuid);

        void postHouse(String houseUnitId);

        void setHouseActive(String unitGuid, boolean active);
    }
}
