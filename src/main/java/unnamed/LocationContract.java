package unnamed;

import com.syvero.project.modle.UserQualificationModel;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.QueryLocationResponse;

import app.presenter.PageContract;
import house.publish.callback.HouseInfoCallbacks;

/** The location step (city, address, map position) of the house posting flow. */
public interface LocationContract extends PageContract {

    interface View extends HouseInfoCallbacks.SaveCallback<HousePosition> {

        void setPresenter(Presenter presenter);

        /** Starts the page: reads the merchant's qualification (cached or through the presenter). */
        void loadQualification();

        /** The merchant's qualification arrived (null when it could not be read); the page goes on. */
        void setQualification(UserQualificationModel qualification);

        /** The place found for an address or a map position (null when none was found). */
        void onQueryResult(QueryLocationResponse result);

        /** Puts a found place on the map. */
        void applyLocation(QueryLocationResponse result);
    }

    interface Presenter extends HouseInfoCallbacks.HouseInfoViewCallback<HousePosition> {

        /** Shows the loading state and starts the page through its qualification. */
        void loadContent();

        /** Reads the merchant's qualification for the view. */
        void requestQualification();

        /** Reads the app config when it is not cached yet, then lets the page go on. */
        void refreshWith(boolean fetchConfig);

        /** Takes the position being edited. */
        void setPosition(HousePosition position);

        /** Looks up the place of the position's coordinates again. */
        void refresh();

        /** The map moved to a new place: its region is looked up for the position. */
        void onMapResult(Object tag, QueryLocationResponse result);

        /** Looks up the place of an address of the position's city. */
        void queryAddress(String keyword);
    }
}
