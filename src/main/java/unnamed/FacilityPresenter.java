/*
 * Sends the facility section of a house posting to the server through ModelService. Before the
 * request, the section goes to the base class's onInfoChanged. The committed flag on the section
 * picks the update endpoint or the save endpoint. One callback drives the view: a loading dialog
 * at the start, the saved BaseHouseInfo on success, and the response's error message as a toast
 * when onFinished runs.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.presenter.AbstractHouseInfoPresenter;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.publishhouse.model.response.HouseFacilityVo;

import app.netcallback.MainThreadCallback;

/** Loads and saves the facility section; the base class does the sensitive-word check and the step save. */
public class FacilityPresenter extends AbstractHouseInfoPresenter<HouseFacilityVo, FacilityContract.View>
        implements FacilityContract.Presenter {

    private final HousePostService postService;
    private final ModelService modelService;

    /**
     * The base class receives the view and the application context rather than a screen's context.
     */
    public FacilityPresenter(FacilityContract.View view, HousePostService postService, ModelService modelService) {
        super(view, SyveRoApplication.getAppContext());
        this.postService = postService;
        this.modelService = modelService;
    }

    /** Without facility data the section is submitted with the house id alone. */
    @Override
    public void submitHouse(String houseUnitId, boolean oversea) {
        // The new object carries only the house id; every other facility field keeps its default.
        HouseFacilityVo facility = new HouseFacilityVo();
        facility.setHouseUnitId(houseUnitId);
        submitHouse(facility, oversea);
    }

    @Override
    public void submitHouse(HouseFacilityVo facility, boolean oversea) {
        // This runs before the callback is built and the request is sent.
        onInfoChanged(facility);
        MainThreadCallback<TJResponse<BaseHouseInfo>> callback = new MainThreadCallback<TJResponse<BaseHouseInfo>>(view) {
            @Override
            public void onStart2(IRequest request) {
                // The loading dialog is tied to this request.
                view.showPresenterLoadingDialog(request);
            }

            @Override
            public void onSuccessResult(IRequest request, TJResponse<BaseHouseInfo> result) {
                view.dismissPresenterLoadingDialog();
                // A null result reaches the view as null content instead of throwing.
                view.onHouseInfoSaved(result == null ? null : result.getContent());
            }

            @Override
            public void onFinished(IRequest request, IHttpResponse<TJResponse<BaseHouseInfo>> response) {
                view.dismissPresenterLoadingDialog();
                // If the response is null, the toast is given a null message.
                view.showPresenterToast(response == null ? null : response.getErrorMessage());
            }
        };
        // A committed section goes to "updatehousefacility" and any other to "savehousefacility".
        // The anonymous TypeToken subclass keeps the generic TJResponse<BaseHouseInfo> type, so
        // Gson can parse the reply into it.
        if (facility.isCommited())
            modelService.updateHouseInfo("updatehousefacility", facility, new TypeToken<TJResponse<BaseHouseInfo>>() {}, callback);
        else
            modelService.saveHouseInfo("savehousefacility", facility, new TypeToken<TJResponse<BaseHouseInfo>>() {}, callback);
    }
}
