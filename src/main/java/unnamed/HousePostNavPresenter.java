package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.BaseApplication;
import com.syvero.house.publish.engine.service.QualificationService;
import com.syvero.house.publish.m.engine.HousePostService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpResponse;
import com.syvero.libs.base.m.model.IRequest;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.HouseViewContent;
import com.syvero.publishhouse.model.response.PostNavItem;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.netcallback.MainThreadCallback;
import app.presenter.PresenterListenerGroup;

/**
 * Loads the house view for the listing hub, turns its sections into the step list
 * (localListItems / localNeedSteps) and runs the delete, post and (de)activate requests.
 */
public class HousePostNavPresenter extends PresenterListenerGroup<HousePostNavContract.NavView>
        implements HousePostNavContract.Presenter {

    private final HousePostService postService;
    private final QualificationService qualificationService;
    private Qualification qualification;
    private ConfigContent houseConfig;
    private HouseViewContent content;
    private PriceModel priceModel;

    public HousePostNavPresenter(HousePostNavContract.NavView view, HousePostService postService,
                                 QualificationService qualificationService) {
        setView(view);
        this.postService = postService;
        this.qualificationService = qualificationService;
    }

    @Override
    public void loadHouse(String houseUnitId) {
        if (content == null)
            view.setPageStatus(NetEnumPageStatus.loading);
        requestView(houseUnitId);
    }

    /** Refreshes the details section of the loaded house (the one a step screen may have changed). */
    @Override
    public void loadByHouseGuid(String houseGuid) {
        postService.queryHouseDetails(houseGuid, new TypeToken<TJResponse<HouseDetail>>() {},
                new MainThreadCallback<TJResponse<HouseDetail>>(view) {
                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<HouseDetail> result) {
                        if (content == null || result == null || result.getContent() == null)
                            return;
                        content.setHouseDetailsVo(result.getContent());
                        buildSteps(content);
                        if (view instanceof HousePostNavCallback)
                            ((HousePostNavCallback) view).updateViews();
                        view.onNavListChanged();
                    }
                });
    }

    private void requestView(String id) {
        postService.loadHouseViewContent(id, new TypeToken<TJResponse<HouseViewContent>>() {},
                new MainThreadCallback<TJResponse<HouseViewContent>>(view) {
                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<HouseViewContent> result) {
                        HouseViewContent loaded = result == null ? null : result.getContent();
                        if (loaded == null) {
                            if (content == null)
                                view.setPageStatus(NetEnumPageStatus.success_empty);
                            return;
                        }
                        content = loaded;
                        if (qualification != null && loaded.getMerchantQualificationVo() == null)
                            loaded.setMerchantQualificationVo(qualification);
                        loadPrice(loaded);
                    }

                    @Override
                    public void onFinished(IRequest request, IHttpResponse<TJResponse<HouseViewContent>> response) {
                        if (content == null)
                            view.setPageStatus(NetEnumPageStatus.error, response == null ? null : response.getErrorMessage());
                        else
                            view.showPresenterToast(response == null ? null : response.getErrorMessage());
                    }
                });
    }

    /** The price row's settings (PMS getunitprice); the house shows once they are in, or without them on a failure. */
    private void loadPrice(final HouseViewContent loaded) {
        HousePosition p = loaded.getHousePositionVo();
        if (p == null) {
            showHouse(loaded);
            return;
        }
        postService.loadHousePrice(p.getUnitGuid(), loaded.isDraft(), p.getIsOversea(), p.getCityId(),
                new TypeToken<TJResponse<PriceModel>>() {}, new MainThreadCallback<TJResponse<PriceModel>>(view) {
                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<PriceModel> result) {
                        if (result != null && result.getContent() != null)
                            priceModel = result.getContent();
                        showHouse(loaded);
                    }

                    @Override
                    public void onFinished(IRequest request, IHttpResponse<TJResponse<PriceModel>> response) {
                        showHouse(loaded);
                    }
                });
    }

    private void showHouse(HouseViewContent loaded) {
        buildSteps(loaded);
        view.setSuccessContent(loaded);
        if (view instanceof HousePostNavCallback)
            ((HousePostNavCallback) view).updateViews();
        view.onNavListChanged();
        if (loaded.isDraft() && loaded.localNeedSteps > 0)
            view.showIncompleteStep();
    }

    /**
     * The step list in page order, each step titled by its PostNavItem row (the rows need the location, basics and
     * check-in sections) at the positions HousePostNavFragment reads: 0-4 the sections, 5 the price, 6 the
     * qualification step only when the merchant must show one; the check-in route row last.
     */
    private void buildSteps(HouseViewContent c) {
        Context context = BaseApplication.getContext();
        List<PostNavItem> rows = c.getHousePositionVo() == null || c.getHouseDetailsVo() == null
                || c.getHouseExplanationVo() == null ? null : PostNavItem.getNavListItems(context, c);
        List<BaseHouseInfo> items = new ArrayList<BaseHouseInfo>();
        addStep(items, c.getHousePositionVo(), rows, 0);
        addStep(items, c.getHouseDetailsVo(), rows, 1);
        addStep(items, c.getHouseDescriptionVo(), rows, 2);
        addStep(items, c.getHouseFacilityVo(), rows, 3);
        addStep(items, c.getHouseExplanationVo(), rows, 4);
        PriceModel price = priceModel == null ? new PriceModel() : priceModel;
        addStep(items, price, Collections.singletonList(PostNavItem.getPriceItem(context, priceModel)), 0);
        Qualification q = c.getMerchantQualificationVo();
        if (q != null && q.showQualification)
            addStep(items, q, Collections.singletonList(PostNavItem.getIdentityItem(context, q)), 0);
        items.add(new HousePathInfo().setLocalMainTitle("入住路线"));
        int need = 0;
        for (BaseHouseInfo item : items) {
            if (item.getItemStatus() == 0)
                need++;
        }
        c.localListItems = items;
        c.localNeedSteps = need;
    }

    private static void addStep(List<BaseHouseInfo> items, BaseHouseInfo item, List<PostNavItem> rows, int row) {
        if (item == null)
            return;
        if (rows != null)
            item.setLocalMainTitle(rows.get(row).getTitle()).setLocalSubTitle(rows.get(row).getSubtitle());
        items.add(item);
    }

    @Override
    public Qualification getQualification() {
        return qualification;
    }

    @Override
    public void loadQualification(final HouseViewContent house) {
        qualificationService.loadQualification(house.getHouseUnitId(), new TypeToken<TJResponse<Qualification>>() {},
                new MainThreadCallback<TJResponse<Qualification>>(view) {
                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<Qualification> result) {
                        if (result == null || result.getContent() == null)
                            return;
                        qualification = result.getContent();
                        house.setMerchantQualificationVo(qualification);
                        buildSteps(house);
                        view.onNavListChanged();
                    }
                });
    }

    @Override
    public ConfigContent getHouseConfig() {
        return houseConfig;
    }

    @Override
    public void loadHouseConfig(HouseViewContent house) {
        postService.getConfig(new TypeToken<TJResponse<ConfigContent>>() {},
                new MainThreadCallback<TJResponse<ConfigContent>>(view) {
                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<ConfigContent> result) {
                        if (result == null || result.getContent() == null)
                            return;
                        houseConfig = result.getContent();
                        if (view instanceof HousePostNavCallback)
                            ((HousePostNavCallback) view).updateViews();
                    }
                });
    }

    @Override
    public void deleteHouse(String unitGuid) {
        postService.postHouseDelete(unitGuid, new TypeToken<TJResponse>() {}, new ActionCallback() {
            @Override
            public void onSuccessResult(IRequest request, TJResponse result) {
                view.dismissPresenterLoadingDialog();
                view.notifyAndClose();
            }
        });
    }

    @Override
    public void postHouse(String houseUnitId) {
        postService.postHousePublish(houseUnitId, new TypeToken<TJResponse<PublishResult>>() {},
                new MainThreadCallback<TJResponse<PublishResult>>(view) {
                    @Override
                    public void onStart2(IRequest request) {
                        view.showPresenterLoadingDialog(request);
                    }

                    @Override
                    public void onSuccessResult(IRequest request, TJResponse<PublishResult> result) {
                        view.dismissPresenterLoadingDialog();
                        view.onPostSuccess(result == null ? null : result.getContent());
                    }

                    @Override
                    public void onFinished(IRequest request, IHttpResponse<TJResponse<PublishResult>> response) {
                        view.dismissPresenterLoadingDialog();
                        view.showPresenterToast(response == null ? null : response.getErrorMessage());
                    }
                });
    }

    @Override
    public void setHouseActive(String unitGuid, final boolean active) {
        postService.postHouseActive(unitGuid, active, new TypeToken<TJResponse>() {}, new ActionCallback() {
            @Override
            public void onSuccessResult(IRequest request, TJResponse result) {
                view.dismissPresenterLoadingDialog();
                view.onActiveChanged(active);
            }
        });
    }

    /** A state-changing request: loading dialog while it runs, the server's message on failure. */
    private abstract class ActionCallback extends MainThreadCallback<TJResponse> {

        ActionCallback() {
            super(view);
        }

        @Override
        public void onStart2(IRequest request) {
            view.showPresenterLoadingDialog(request);
        }

        @Override
        public void onFinished(IRequest request, IHttpResponse<TJResponse> response) {
            view.dismissPresenterLoadingDialog();
            view.showPresenterToast(response == null ? null : response.getErrorMessage());
        }
    }
}
