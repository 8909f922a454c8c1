/*
 * Presenter that drives the check-and-submit flow for one piece of house information bound to a
 * save view. The view pushes the current info in through onInfoChanged. checkInfo then posts it to
 * a sensitive-word check endpoint picked by its type; when the view reports no problem, it goes on
 * to a save request (shouldClose true, via setLoading2) or an update request (via onFinish). Every
 * request step is gated by setSubmitEnabled, which reads houseInfo.isComplete(), so houseInfo must
 * be set before any of them runs. Each network callback dismisses the view's loading dialog, shows
 * failures as a toast, and drops the reply when the view is gone.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.CheckSensitiveWorldResponse;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseFacilityVo;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;

import house.publish.callback.HouseInfoCallbacks;
import net.prirarel.ViewBoundCallback;

import java.lang.reflect.Type;

/**
 * Abstract presenter class for {@link BaseHouseInfo}.
 * @param <TI> type of {@link BaseHouseInfo}
 */
public abstract class AbstractHouseInfoPresenter<TI extends BaseHouseInfo, TV extends HouseInfoCallbacks.SaveCallback> extends ViewBoundCallback<TV>
        implements HouseInfoCallbacks.HouseInfoViewCallback<TI> {

    /**
     * When set, each method below except the constructor hands its call and arguments to this
     * object and returns its result instead of running its own body; the anonymous callbacks carry
     * their own field of the same name and follow the same rule.
     */
    public static transient volatile FlashChange $flashChange;

    /**
     * Serial version ID.
     */
    public static final long serialVersionUID = 259750010088100516L;

    /**
     * Latest info pushed by onInfoChanged; every request method reads it, so it must be non-null
     * before checkInfo, setLoading2, onFinish or setSubmitEnabled is called.
     */
    public TI houseInfo;

    /**
     * Kept for building requests and for showing error toasts from the callbacks.
     */
    private Context context;

    /**
     * Binds the view through the base class; the callbacks below read it back as view and stop
     * early once it has become null.
     */
    public AbstractHouseInfoPresenter(TV view, Context context) {
        setView(view);
        this.context = context;
    }

    @Override
    public void onInfoChanged(TI houseInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, houseInfo);
            return;
        }
        // Only stores the reference; no request is sent until checkInfo or one of the save methods
        // runs.
        this.houseInfo = houseInfo;
    }

    @Override
    public boolean checkInfo(TI info, final boolean shouldClose) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;Z)Z", this,
                    info, new Boolean(shouldClose));
        }

        // Nothing is sent and false is returned when the stored info is incomplete; the argument
        // passed here does not affect that result.
        if (setSubmitEnabled(!shouldClose)) {

            String urlPath = null;

            // The check endpoint is chosen by the type of the stored houseInfo field, while the
            // request body is built from the info argument.
            if (houseInfo instanceof HousePosition) {
                urlPath = "/merchant-web/bcunit/checksensitivewordforposition";
            } else if (houseInfo instanceof HouseDescriptionVo) {
                urlPath = "/merchant-web/bcunit/checksensitivewordfordescription";
            } else if (houseInfo instanceof ValnoTorInfoModel) {
                urlPath = "/merchant-web/bcunit/checksensitivewordforcheckinexplained";
            } else {
                // Other info types have no sensitive-word check, so the caller gets true at once
                // and no request or dialog is started.
                return true;
            }

            view.showPresenterLoadingDialog(null);

            // The reply is parsed as CheckSensitiveWorldResponse parameterized by the runtime
            // class of houseInfo, e.g. CheckSensitiveWorldResponse<HousePosition> for a
            // HousePosition.
            Type responseType = TypeToken.getParameterized(CheckSensitiveWorldResponse.class, houseInfo.getClass()).getType();
            ParamRequest postQueryMap = RequestParams.getRequestParams(info);
            // The request runs asynchronously; its outcome reaches the view only through the
            // callback below, and this method returns false once the request is started.
            new RequestConfig.Builder<Object>().setParams(postQueryMap).setResponseType(responseType)
                    .setUrl(HostConfig2.getHost("CRM") + urlPath).create(context, new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -4768175280487687600L;

                        @Override
                        public void onNetSuccess(Object data, Object tag) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                        this, data, tag);
                                return;
                            }
                            // NOTE if there is no view, ignore this callback.
                            if (view == null) {
                                return;
                            }

                            view.dismissPresenterLoadingDialog();

                            // A true return from the view means it has reported a problem with the
                            // checked data, and the flow stops; otherwise a closing submit saves
                            // through setLoading2(true) and a non-closing one updates through
                            // onFinish.
                            if (!view.onSaveHouseInfoCheckedError((BaseHouseInfo) data)) {
                                if (shouldClose) {
                                    setLoading2(true);
                                } else {
                                    onFinish();
                                }
                            }
                        }

                        @Override
                        public void onNetError(TJError error, Object tag) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                        this, error, tag);
                                return;
                            }
                            // NOTE if there is no view, ignore this callback.
                            if (view == null) {
                                return;
                            }

                            view.dismissPresenterLoadingDialog();
                            // On failure the flow ends here, so nothing is saved until checkInfo
                            // is started again.
                            ToastUtils.showToast(context, error.errorMessage);
                        }
                    });
        }
        // Returned both when the info is incomplete and when a check request has been started;
        // only the unchecked-type branch returns true.
        return false;
    }

    @Override
    public void setLoading2(boolean loading) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(loading));
            return;
        }
        // Like checkInfo, this does nothing at all when the stored info is incomplete, whatever
        // the loading flag.
        if (setSubmitEnabled(false)) {
            if (loading) {
                // Posts the stored houseInfo, not a passed argument, to the save endpoint from
                // getSaveUrlPath, e.g. .../bcunit/savehousedescription for a HouseDescriptionVo.
                Type responseType = TypeToken.getParameterized(CheckSensitiveWorldResponse.class, houseInfo.getClass()).getType();
                view.showPresenterLoadingDialog(null);
                ParamRequest postQueryMap = RequestParams.getRequestParams(houseInfo);
                new RequestConfig.Builder<Object>().setParams(postQueryMap).setResponseType(responseType)
                        .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/" + getSaveUrlPath())
                        .create(context, new NetCallback() {
                            public static transient volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 4941365853721746876L;

                            @Override
                            public void onNetSuccess(Object data, Object tag) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                            this, data, tag);
                                    return;
                                }
                                // NOTE if there is no view, ignore this callback.
                                if (view == null) {
                                    return;
                                }

                                view.dismissPresenterLoadingDialog();

                                BaseHouseInfo result = (BaseHouseInfo) data;
                                // The unit id is copied before onHouseInfoSaved, so houseInfo
                                // already carries the server-assigned id when the view is told and
                                // when later requests are built from it.
                                fillHouseUnitId(result);
                                view.onHouseInfoSaved(result);
                            }

                            @Override
                            public void onNetError(TJError error, Object tag) {
                                FlashChange change = $flashChange;
                                if (change != null) {
                                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                            this, error, tag);
                                    return;
                                }
                                // NOTE if there is no view, ignore this callback.
                                if (view == null) {
                                    return;
                                }

                                view.dismissPresenterLoadingDialog();
                                ToastUtils.showToast(context, error.errorMessage);
                            }
                        });
            } else {
                // With loading false the save is skipped and the update path in onFinish runs
                // instead.
                onFinish();
            }
        }
    }

    @Override
    public void onFinish() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Same completeness gate as the save path; the request goes to the update endpoint from
        // cancelPendingTask, e.g. .../bcunit/updatehousefacility for a HouseFacilityVo.
        if (setSubmitEnabled(true)) {
            Type responseType = TypeToken.getParameterized(CheckSensitiveWorldResponse.class, houseInfo.getClass()).getType();
            view.showPresenterLoadingDialog(null);
            ParamRequest postQueryMap = RequestParams.getRequestParams(houseInfo);
            new RequestConfig.Builder<Object>().setParams(postQueryMap).setResponseType(responseType)
                    .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/" + cancelPendingTask()).create(context, new NetCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 3586545560137031232L;

                        @Override
                        public void onNetSuccess(Object data, Object tag) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V",
                                        this, data, tag);
                                return;
                            }

                            // NOTE if there is no view, ignore this callback.
                            if (view == null) {
                                return;
                            }

                            view.dismissPresenterLoadingDialog();

                            BaseHouseInfo result = (BaseHouseInfo) data;
                            // Same success handling as the save path: copy any new unit id, then
                            // hand the result to the view.
                            fillHouseUnitId(result);
                            view.onHouseInfoSaved(result);
                        }

                        @Override
                        public void onNetError(TJError error, Object tag) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V",
                                        this, error, tag);
                                return;
                            }

                            // NOTE if there is no view, ignore this callback.
                            if (view == null) {
                                return;
                            }

                            view.dismissPresenterLoadingDialog();
                            ToastUtils.showToast(context, error.errorMessage);
                        }
                    });
        }
    }

    @Override
    public boolean setSubmitEnabled(boolean loading) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Z)Z", this, new Boolean(loading));
        }
        // Throws NullPointerException when onInfoChanged has not stored any info yet.
        return houseInfo.isComplete();
    }

    /**
     * Fills the local unit id only when it is empty and the server result is non-null, so an id
     * already held is never overwritten.
     */
    private void fillHouseUnitId(BaseHouseInfo result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, result);
            return;
        }
        if (StringUtils2.isEmpty(houseInfo.getHouseUnitId())) {
            if (result != null) {
                houseInfo.setHouseUnitId(result.getHouseUnitId());
            }
        }
    }

    /**
     * Maps the stored info type to an update endpoint name; any type matching none of the three
     * checks gets updatehouseposition.
     */
    private String cancelPendingTask() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("f.()Ljava/lang/String;", this);
        }
        if (houseInfo instanceof HouseDetail) {
            return "updatehousedetails";
        } else if (houseInfo instanceof HouseDescriptionVo) {
            return "updatehousedescription";
        } else if (houseInfo instanceof HouseFacilityVo) {
            return "updatehousefacility";
        }
        // fallback
        return "updatehouseposition";
    }

    /**
     * Save counterpart of cancelPendingTask, with the same type order and the same fallback to the
     * position endpoint; the order matters only if a type passes more than one instanceof check.
     */
    private String getSaveUrlPath() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("g.()Ljava/lang/String;", this);
        }
        if (houseInfo instanceof HouseDetail) {
            return "savehousedetails";
        } else if (houseInfo instanceof HouseDescriptionVo) {
            return "savehousedescription";
        } else if (houseInfo instanceof HouseFacilityVo) {
            return "savehousefacility";
        }
        // fallback
        return "savehouseposition";
    }

}
