/*
 * loadDescription shows loading and then fetches the description section. When the response asks
 * for templates, it chains loadTemplate before showing anything; otherwise it shows the section
 * right away. loadTemplate attaches the template model, or an empty one on failure, so a loaded
 * description always reaches setSuccessContent. submitDescription asks the server whether the name
 * is unique. All three calls share the builder from request(), and each callback checks that the
 * view is still there before using it.
 */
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
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

/**
 * Loads the description section and its templates and checks the house name; the base class does
 * the sensitive-word check and the step save.
 */
public class HouseDescriptionPresenter extends AbstractHouseInfoPresenter<HouseDescriptionVo, cio.View> implements cio.a {

    private final HousePostService postService;
    private final ModelService modelService;

    public HouseDescriptionPresenter(cio.View view, HousePostService postService, ModelService modelService) {
        super(view, SyveRoApplication.getAppContext());
        this.postService = postService;
        this.modelService = modelService;
    }

    /**
     * The shared setup is the CRM host, the bcunit controller, the callback and the app context.
     * Each caller still adds its parameters, API and response type, then calls sendW.
     */
    private NetAgentBuilder request(NetCallback callback) {
        return NetAgentBuilder.init().setHostName(HostConfig2.getHost("CRM")).setControlerName("merchant-web/bcunit")
                .setCallBack(callback).setContext(SyveRoApplication.getAppContext());
    }

    @Override
    public void loadDescription(String houseUnitId) {
        view.setPageStatus(NetEnumPageStatus.loading);
        request(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                // The view may be null by the time the reply arrives, and then the reply is
                // dropped.
                if (view == null) {
                    return;
                }
                // A payload of any other type, null included, becomes an empty HouseDescriptionVo,
                // so the page still leaves the loading state.
                HouseDescriptionVo description = data instanceof HouseDescriptionVo ? (HouseDescriptionVo) data : new HouseDescriptionVo();
                // In this branch the loading status stays up until the template request ends, and
                // the section is then shown once with its templates.
                if (description.showTemplate) {
                    loadTemplate(description);
                } else {
                    view.setSuccessContent(description);
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (view != null) {
                    // A failed description load shows the error status with the server's message.
                    view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                }
            }
        }).addParam("houseUnitId", houseUnitId).setApiEnum(EnumMerchantRequestType.queryhousedescription)
                .setResponseType(new TypeToken<SimpleResponse<HouseDescriptionVo>>() {}.getType()).sendW();
    }

    @Override
    public void loadTemplate(final HouseDescriptionVo description) {
        // This request names its API by string through setApiName, while the other two use enum
        // values.
        request(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                if (view == null) {
                    return;
                }
                // A payload of another type leaves localTemplateModel as it was before the section
                // is shown.
                if (data instanceof HouseDescriptionVo.TemplateModel) {
                    description.localTemplateModel = (HouseDescriptionVo.TemplateModel) data;
                }
                view.setSuccessContent(description);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // Without templates the section is still shown; only the template entry stays empty.
                if (view != null) {
                    // The empty model is set only when a view is still there to show it.
                    description.localTemplateModel = new HouseDescriptionVo.TemplateModel();
                    view.setSuccessContent(description);
                }
            }
        }).addParam("houseUnitId", description.getHouseUnitId()).setApiName("querydescriptiontemplate")
                .setResponseType(new TypeToken<SimpleResponse<HouseDescriptionVo.TemplateModel>>() {}.getType()).sendW();
    }

    /** A nonzero answer of nameisunique means the name is taken. */
    @Override
    public void submitDescription(String name, String unitGuid) {
        request(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                // Only a nonzero Integer shows the taken-name error; e.g. 1 shows it, while 0 or a
                // non-Integer payload does nothing. A network error is ignored.
                if (view != null && data instanceof Integer && (Integer) data != 0) {
                    view.showNameTakenError();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
            }
        }).addParam("unitGuid", unitGuid).addParam("name", name).setApiEnum(EnumMerchantRequestType.nameisunique)
                .setResponseType(new TypeToken<SimpleResponse<Integer>>() {}.getType()).sendW();
    }
}
