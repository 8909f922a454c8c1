/*
 * Presenter behind the house way editing screen: it loads a way's nodes, saves or deletes a way,
 * and uploads path images, each through an asynchronous request whose callback reports back to the
 * view. The callbacks check that the view is still attached before using it. Save and delete show
 * a loading dialog before sending and close it in both the success and the error callback when the
 * view is still there. The inherited houseInfo is the shared state: queryByHouseId fills its node
 * list and submit sends it through saveHouseWay.
 */
package house.way.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;
import com.syvero.hotel.common.net.request.GetHouseWayNodesParams;
import com.syvero.hotel.common.net.response.HouseAllWayNodesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.house.publish.post.m.model.request.DeleteHouseWayRequest;
import com.syvero.house.publish.post.presenter.AbstractHouseInfoPresenter;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import ctrip.foundation.util.StringUtil;
import com.syvero.publishhouse.model.response.UploadResponse;

import app.netcallback.PresenterRequestCallback;
import house.contract.HouseWayNodeContract;

import java.io.File;
import java.lang.reflect.Type;

public class HouseWayPostPresenter
        extends AbstractHouseInfoPresenter<HouseWayContent, HouseWayNodeContract.NodeView>
        implements HouseWayNodeContract.NodeActions {

    private HousePostService postService;

    private Context context5;

    public HouseWayPostPresenter(HouseWayNodeContract.NodeView iInfoView, HousePostService postService, Context context5) {
        super(iInfoView, context5);
        this.postService = postService;
        this.context5 = context5;
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * Deletes a way through the CRM host's deletehouseway endpoint; the NoDataResponse type means
     * only success or failure matters. On success the view is told through onHouseWayImageDeleted
     * with null, while on error the dialog is just closed and no message is shown.
     */
    public void deleteHouseWay(long wayId) {
        Type type = new TypeToken<NoDataResponse>() {
        }.getType();
        DeleteHouseWayRequest deleteHouseWayRequest = new DeleteHouseWayRequest();
        deleteHouseWayRequest.wayId = wayId;
        view.showPresenterLoadingDialog(null);
        ParamRequest requestParams = RequestParams.getRequestParams(deleteHouseWayRequest);
        new RequestConfig.Builder().setParams(requestParams).setResponseType(type).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/deletehouseway").create(this.context5, new NetCallback() {

            @Override
            public void onNetSuccess(Object result, Object tag) {
                if (HouseWayPostPresenter.this.view != null) {
                    HouseWayPostPresenter.this.view.onHouseWayImageDeleted(null);
                    HouseWayPostPresenter.this.view.dismissPresenterLoadingDialog();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (HouseWayPostPresenter.this.view == null) {
                    return;
                }
                HouseWayPostPresenter.this.view.dismissPresenterLoadingDialog();
            }
        });
    }

    /** Loads the nodes of a saved way into the current content and shows it. */
    @Override
    public void queryByHouseId(long wayId) {
        // Unlike save and delete, these params are passed as they are, without RequestParams
        // wrapping, and the URL comes from ApiHelper rather than the CRM host.
        GetHouseWayNodesParams params = new GetHouseWayNodesParams();
        params.parameter.wayId = wayId;
        Type type = new TypeToken<HouseAllWayNodesResponse>() {
        }.getType();
        new RequestConfig.Builder().setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.gethousewaynodebywayid)).create(this.context5, new NetCallback<HouseAllWayNodesModel>() {

            @Override
            public void onNetSuccess(HouseAllWayNodesModel result, Object tag) {
                if (HouseWayPostPresenter.this.view == null) {
                    return;
                }
                // If houseInfo is null or the response has no list, the current nodes are kept and
                // the view still receives houseInfo, even when it is null, as success content.
                if (houseInfo != null && result != null && result.getList() != null) {
                    houseInfo.houseWayNodes = result.getList();
                }
                HouseWayPostPresenter.this.view.setSuccessContent(houseInfo);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (HouseWayPostPresenter.this.view != null) {
                    // The error status carries the server's message, or null when no error object
                    // arrives.
                    HouseWayPostPresenter.this.view.setPageStatus(NetEnumPageStatus.error, error == null ? null : error.errorMessage);
                }
            }
        });
    }

    @Override
    public void saveHouseWay(HouseWayContent houseWayContent) {
        Type type = new TypeToken<NoDataResponse>() {
        }.getType();
        view.showPresenterLoadingDialog(null);
        ParamRequest requestParams = RequestParams.getRequestParams(houseWayContent);
        new RequestConfig.Builder().setParams(requestParams).setResponseType(type).setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/savehouseway").create(this.context5, new NetCallback() {

            @Override
            public void onNetSuccess(Object result, Object tag) {
                if (HouseWayPostPresenter.this.view != null) {
                    HouseWayPostPresenter.this.view.dismissPresenterLoadingDialog();
                    HouseWayPostPresenter.this.view.onHouseWaySaved();
                }
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (HouseWayPostPresenter.this.view == null) {
                    return;
                }
                HouseWayPostPresenter.this.view.dismissPresenterLoadingDialog();
                // A toast appears only for a non-empty error message; otherwise closing the dialog
                // is the only visible result of the failure.
                if (error != null && StringUtil.isNotEmpty(error.errorMessage)) {
                    HouseWayPostPresenter.this.view.showPresenterToast(error.errorMessage);
                }
            }
        });
    }

    @Override
    public void uploadImage(String path, int index) {
        // A path with no file behind it is rejected before any network call, with a toast only if
        // the view is attached.
        File file = new File(path);
        if (file.exists()) {
            // The name is built from the current time in milliseconds, so a time of 12345 gives
            // house_path_img_12345.jpg.
            String fileName = "house_path_img_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            // Keeping the returned task in the inherited pendingTask field holds a handle to the
            // running upload.
            this.pendingTask = this.postService.uploadImage(fileName, file, new TypeToken<UploadResponse>() {
            }, new PresenterRequestCallback<UploadResponse>(this.view) {

                @Override
                public void onReceive(IRequest request, UploadResponse response) {
                    super.onReceive(request, response);
                    if (HouseWayPostPresenter.this.view != null) {
                        // Success needs a response, an empty err, a msg object and a non-empty URL
                        // together; the URL goes back with the index passed in, unchanged, so the
                        // view knows which image it belongs to. Any other outcome gives a fixed
                        // toast.
                        if (response != null && StringUtils2.isEmpty(response.getErr()) && response.getMsg() != null
                                && StringUtils2.isNotEmpty(response.getMsg().getUrl())) {
                            HouseWayPostPresenter.this.view.onImageUploadSuccess(response.getMsg().getUrl(), index);
                        } else {
                            HouseWayPostPresenter.this.view.showPresenterToast("图片上传失败，请稍后重试");
                        }
                    }
                }
            });
        } else if (this.view != null) {
            this.view.showPresenterToast("图片有误，重新选择");
        }
    }

    /**
     * The flag is not used.
     */
    public void submit(boolean flag) {
        // Submitting always saves the current house way content
        saveHouseWay(this.houseInfo);
    }

    @Override
    public void onFinish() {
    }

    /**
     * Reports submission as enabled whatever the flag is.
     */
    @Override
    public boolean setSubmitEnabled(boolean flag) {
        return true;
    }
}
