/*
 * Runs the network calls behind the house path list page. queryHouseWays fetches a house's paths
 * and deleteHouseWay removes one; both are built with RequestConfig against the CRM host, and
 * NetCallback objects update the bound view. The query result is split before display:
 * findDemoContent takes the demo path out of the list, so the view receives the remaining paths
 * and the demo path separately. Deletes show a loading dialog, while queries report progress
 * through the page status.
 */
package house.way.presenter;

import com.syvero.libs.base.m.collection.TJArrayList;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.path.m.content.HouseWayContent;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.house.publish.post.m.content.QueryHouseWayResponse;
import com.syvero.house.publish.post.m.model.request.DeleteHouseWayRequest;
import com.syvero.house.publish.post.m.model.request.QueryHouseWayRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;
import java.util.List;

import house.contract.HouseWayContract;
import net.prirarel.ViewBoundCallback;

/**
 * 模块名称：房屋路径查询与删除
 */
public class HouseWayPresenter extends ViewBoundCallback<HouseWayContract.HouseWayView>
        implements HouseWayContract.HouseWayActions {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -1337264028714617151L;

    /**
     * Passed to each RequestConfig create call; this class uses it for nothing else.
     */
    private Context context;

    public HouseWayPresenter(HouseWayContract.HouseWayView view, Context context) {
        super();
        setView(view);
        this.context = context;

    }

    @Override
    public void onHide() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("c_.()V", this);
            return;
        }

        super.onHide();
    }

    @Override
    public void deleteHouseWay(final HouseWayContent content) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Lcom/syvero/house/publish/path/m/content/HouseWayContent;)V", this, content);
            return;
        }

        // The anonymous TypeToken subclass captures the generic response type, so the network
        // layer knows what to parse the delete reply into.
        Type responseType = new TypeToken<NoDataResponse>() {
            public static final long serialVersionUID = 2935473950588719328L;
        }.getType();
        DeleteHouseWayRequest request = new DeleteHouseWayRequest();
        // Only the path's wayId is sent; the content object itself is kept by the callback and
        // handed back to the view on success.
        request.wayId = content.getWayId();

        // The dialog opened here is closed in both onNetSuccess and onNetError, unless the view is
        // null by then.
        view.showPresenterLoadingDialog(null);
        ParamRequest requestParams = RequestParams.getRequestParams(request);

        new RequestConfig.Builder<>()
                .setParams(requestParams)
                .setResponseType(responseType)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/deletehouseway")
                .create(context, new NetCallback() {
                    public static final long serialVersionUID = 6293285438490953427L;

                    @Override
                    public void onNetSuccess(Object result, Object tokenContext) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tokenContext);
                            return;
                        }

                        // Both callbacks end early when view is null, so a reply arriving with no
                        // bound view changes nothing and the dialog is not dismissed.
                        if (view == null) {
                            return;
                        }
                        view.dismissPresenterLoadingDialog();
                        // The view receives the same content instance that was passed to
                        // deleteHouseWay, not data from the reply.
                        view.onHouseDeleteSuccess(content);
                    }

                    @Override
                    public void onNetError(TJError error, Object tokenContext) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tokenContext);
                            return;
                        }

                        if (view == null) {
                            return;
                        }
                        // A failed delete only closes the dialog; the view is not given the error.
                        view.dismissPresenterLoadingDialog();
                    }
                });

    }

    @Override
    public void queryHouseWays(String houseGuid) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, houseGuid);
            return;
        }

        Type responseType = new TypeToken<QueryHouseWayResponse>() {
            public static final long serialVersionUID = 2494588426991664698L;
        }.getType();
        QueryHouseWayRequest request = new QueryHouseWayRequest();
        request.houseGuid = houseGuid;

        // The query uses the page status instead of a dialog: loading here, then success, or error
        // with the message from the callback.
        view.setPageStatus(NetEnumPageStatus.loading);

        ParamRequest requestParams = RequestParams.getRequestParams(request);

        new RequestConfig.Builder<>()
                .setParams(requestParams)
                .setResponseType(responseType)
                .setUrl(HostConfig2.getHost("CRM") + "/merchant-web/bcunit/queryhousewaylist")
                .create(context, new NetCallback() {
                    public static final long serialVersionUID = -358278970160903610L;

                    @Override
                    public void onNetSuccess(Object result, Object tokenContext) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tokenContext);
                            return;
                        }

                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.success);
                        // The result is cast unchecked to the list the response was parsed into.
                        // findDemoContent must run before setSuccessContent because it removes the
                        // demo entry from this same list; e.g. three paths with the demo second
                        // leaves two shown and the demo set apart.
                        List<HouseWayContent> wayNodes = (List<HouseWayContent>) result;
                        //取出体验路径
                        HouseWayContent houseWayContent = findDemoContent(wayNodes);
                        view.setSuccessContent((TJArrayList<HouseWayContent>) wayNodes);
                        //设置体验路径
                        view.setDemoContent(houseWayContent);
                    }

                    @Override
                    public void onNetError(TJError error, Object tokenContext) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tokenContext);
                            return;
                        }

                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                    }
                });
    }


    /**
     * 查找路径列表中的体验路径，并移除
     *
     * @param wayNodes
     * @return
     */
    private HouseWayContent findDemoContent(List<HouseWayContent> wayNodes) {
        // Unlike the void methods, this one returns the forwarded call's result directly as its
        // own result.
        if ($flashChange != null) {
            return (HouseWayContent) $flashChange._access$dispatch("a.(Ljava/util/List;)Lcom/syvero/house/publish/path/m/content/HouseWayContent;", this, wayNodes);
        }

        // Lists of zero or one item return null without searching, so a lone demo path stays in
        // the list and the view gets setDemoContent(null).
        if (wayNodes == null || wayNodes.size() <= 1) {
            return null;
        }
        // Only the first demo entry is taken; any later ones stay in the list.
        for (HouseWayContent houseWayContent : wayNodes) {
            if (houseWayContent.isDemoHouseWay()) {
                // Returning right after remove means the for-each iterator is not used again on
                // the changed list; for a standard ArrayList, continuing would throw
                // ConcurrentModificationException.
                wayNodes.remove(houseWayContent);
                return houseWayContent;
            }
        }
        return null;
    }

    // 供补丁调用父类实现
    public void super$c_() {
        super.onHide();
    }

}
