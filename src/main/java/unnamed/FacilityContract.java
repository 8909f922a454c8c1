package unnamed;

import com.syvero.publishhouse.model.response.HouseFacilityVo;

import app.presenter.PageContract;
import house.publish.callback.HouseInfoCallbacks;

/** The facility step of the house posting flow. */
public interface FacilityContract extends PageContract {

    interface View extends HouseInfoCallbacks.SaveCallback<HouseFacilityVo> {
    }

    interface Presenter extends HouseInfoCallbacks.HouseInfoViewCallback<HouseFacilityVo> {

        /** No facility data: submits the section with the house id alone. */
        void submitHouse(String houseUnitId, boolean oversea);

        /** Saves the facility section (update once it was committed, else save). */
        void submitHouse(HouseFacilityVo facility, boolean oversea);
    }
}
