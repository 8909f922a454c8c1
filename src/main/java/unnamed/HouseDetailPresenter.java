package unnamed;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.presenter.AbstractHouseInfoPresenter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.basedata.BaseDataManager;
import com.syvero.publishhouse.basedata.EnumGroupNode;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.model.response.HouseBedInfoViewModel;
import com.syvero.publishhouse.model.response.HouseBedRoomInfo;
import com.syvero.publishhouse.model.response.HouseDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the details section and the base-data options of its pickers (house type, scenic feature,
 * rent-style prompt) and keeps its guest numbers in step with its beds; the base class does the
 * check and the step save.
 */
public class HouseDetailPresenter extends AbstractHouseInfoPresenter<HouseDetail, HouseDetailContract.View>
        implements HouseDetailContract.Presenter {

    /** Guests one bed sleeps when its size option does not say (beds edited on the bed page). */
    private static final int GUESTS_PER_BED = 2;

    private final HousePostService postService;
    private final ModelService modelService;

    public HouseDetailPresenter(HouseDetailContract.View view, HousePostService postService, ModelService modelService) {
        super(view, SyveRoApplication.getAppContext());
        this.postService = postService;
        this.modelService = modelService;
    }

    @Override
    public void loadDetail(String houseUnitId) {
        view.setPageStatus(NetEnumPageStatus.loading);
        NetAgentBuilder.init().setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcunit")
                .setContext(SyveRoApplication.getAppContext()).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        if (view == null) {
                            return;
                        }
                        HouseDetail detail = data instanceof HouseDetail ? (HouseDetail) data : new HouseDetail();
                        showDetail(detail);
                        start();
                        view.setSuccessContent(detail);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                        }
                    }
                }).addParam("houseUnitId", houseUnitId).setApiName("queryhousedetails")
                .setResponseType(new TypeToken<SimpleResponse<HouseDetail>>() {}.getType()).sendW();
    }

    @Override
    public void showDetail(HouseDetail detail) {
        onInfoChanged(detail);
    }

    @Override
    public void start() {
        if (houseInfo == null) {
            return;
        }
        int guests = 0;
        if (houseInfo.getHouseResource() == 2) {
            guests = countGuests(houseInfo.houseBedRoomInfo);
        } else if (houseInfo.getHouseBedRoomInfos() != null) {
            for (HouseBedRoomInfo room : houseInfo.getHouseBedRoomInfos()) {
                guests += countGuests(room);
            }
        }
        houseInfo.setLocalHouseMaxNumber(guests);
        houseInfo.setLocalHouseSuitNumber(houseInfo.recommendedGuests);
    }

    /** The guests a room's beds sleep: each bed its size's suitable number. */
    private static int countGuests(HouseBedRoomInfo room) {
        int guests = 0;
        if (room != null && room.houseBedInfos != null) {
            for (HouseBedInfoViewModel bed : room.houseBedInfos) {
                if (bed != null && bed.number > 0) {
                    guests += bed.number * (bed.suitableNumber > 0 ? bed.suitableNumber : GUESTS_PER_BED);
                }
            }
        }
        return guests;
    }

    @Override
    public void loadHouseTypes() {
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            @Override
            public void onBaseDataLoaded(BaseDataManager manager) {
                List<FieldOption> options = manager.getEnumOptions(BaseDataManager.joinPath("houseDetail", "enumHouseType"));
                if (view != null && options != null && !options.isEmpty()) {
                    view.showHouseTypePicker(options);
                }
            }
        });
    }

    @Override
    public void loadScenicFeatures() {
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            @Override
            public void onBaseDataLoaded(BaseDataManager manager) {
                List<FieldOption> options = manager.getEnumOptions(BaseDataManager.joinPath("houseDetail", "enumScenicFeature"));
                if (view != null && options != null && !options.isEmpty()) {
                    view.showScenicFeaturePicker(options);
                }
            }
        });
    }

    /** An independent room (2) needs at least 2 rooms, so its bedroom value starts at 2. */
    @Override
    public void loadModels(int houseResource) {
        if (view == null || houseInfo == null || houseInfo.getHouseTypeEnumGroup() == null) {
            return;
        }
        ArrayList<EnumGroupNode> options = new ArrayList<>();
        for (EnumGroupNode node : houseInfo.getHouseTypeEnumGroup()) {
            EnumGroupNode copy = new EnumGroupNode();
            copy.enumName = node.enumName;
            copy.enumLabel = node.enumLabel;
            copy.enumValue = node.enumValue;
            copy.withDescription = node.withDescription;
            if (houseResource == 2 && "bedroomCount".equals(copy.enumName) && copy.enumValue < 2) {
                copy.enumValue = 2;
            }
            options.add(copy);
        }
        view.showBedModelPicker(options);
    }

    @Override
    public void fetchRentPrompt(final boolean showDialog) {
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            @Override
            public void onBaseDataLoaded(BaseDataManager manager) {
                if (view != null) {
                    view.saveRentPrompt(manager.getDefaultValue(BaseDataManager.joinPath("toolText", "houseRentPromptMessage")), showDialog);
                }
            }
        });
    }
}
