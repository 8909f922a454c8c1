package unnamed;

import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import app.presenter.PageContract;
import house.publish.callback.HouseInfoCallbacks;

/** The description (name and introduction) step of the house posting flow. */
public interface cio extends PageContract {

    interface View extends HouseInfoCallbacks.SaveCallback<HouseDescriptionVo> {

        /** The name checked by submitDescription is used by another house. */
        void showNameTakenError();
    }

    interface a extends HouseInfoCallbacks.HouseInfoViewCallback<HouseDescriptionVo> {

        /** Queries the section of the house, then shows it (with its templates when it offers them). */
        void loadDescription(String houseUnitId);

        /** Reads the description templates into the section, then shows it. */
        void loadTemplate(HouseDescriptionVo description);

        /** Checks that the house name is not used by another house. */
        void submitDescription(String name, String unitGuid);
    }
}
