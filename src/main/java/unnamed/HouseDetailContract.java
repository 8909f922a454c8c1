package unnamed;

import com.syvero.publishhouse.basedata.EnumGroupNode;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.model.response.HouseDetail;

import java.util.ArrayList;
import java.util.List;

import app.presenter.PageContract;
import house.publish.callback.HouseInfoCallbacks;

/** The details step (rent style, room type, areas, beds, guests) of the house posting flow. */
public interface HouseDetailContract extends PageContract {

    interface View extends HouseInfoCallbacks.SaveCallback<HouseDetail> {

        void setPresenter(Presenter presenter);

        /** Shows the house type options, the current type selected. */
        void showHouseTypePicker(List<FieldOption> houseTypes);

        /** Shows the scenic feature options, the current feature selected. */
        void showScenicFeaturePicker(List<FieldOption> houseFeatures);

        /** Shows one number wheel per room-type value (rooms, halls, baths ...). */
        void showBedModelPicker(ArrayList<EnumGroupNode> options);

        /** Keeps the rent-style prompt and shows the rent-style dialog with it when asked. */
        void saveRentPrompt(String prompt, boolean showDialog);

        /** Redraws the house type, feature and beds. */
        void dismissHolderState();

        /** Checks the form; the missing items get their hints when showError is set. */
        boolean checkHolderValid(boolean showError);

        /** The suggested guest number changed: shows it. */
        void notifyHolderShown();

        /** The most guests changed: enables the guest buttons to match. */
        void notifyHolderHidden();
    }

    interface Presenter extends HouseInfoCallbacks.HouseInfoViewCallback<HouseDetail> {

        /** Queries the details section of the house, then shows it. */
        void loadDetail(String houseUnitId);

        /** Takes the given details as the section being edited. */
        void showDetail(HouseDetail detail);

        /** Works out the guest limit and suggestion of the section from its beds. */
        void start();

        void loadHouseTypes();

        void loadScenicFeatures();

        /** Offers the room-type values of the section for the rent style houseResource. */
        void loadModels(int houseResource);

        /** Reads the rent-style prompt from the base data; the dialog is shown when showDialog is set. */
        void fetchRentPrompt(boolean showDialog);
    }
}
