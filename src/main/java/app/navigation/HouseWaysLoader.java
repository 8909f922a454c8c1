/*
 * Fetches the routes recorded for one unit and opens the matching map screen. The constructor
 * fixes the hosting activity and the unit id. loadHouseWays shows the activity's loading dialog
 * and posts a request carrying that id. On success it either opens a single-route map built from
 * the nodes of the only route, or hands the whole response to a multi-route screen. Both the
 * success and the error callback dismiss the loading dialog.
 */
package app.navigation;

import android.widget.Toast;

import app.util.RequestHeaderBuilder;
import app.util.ListUtils;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.search.MapCustomActivity;
import com.syvero.hotel.business.profile.MapQuickRoutsActivity;
import com.syvero.hotel.common.net.request.GetHouseWaysParams;
import com.syvero.hotel.common.net.response.HouseAllWaysResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.HouseAllWaysModel;
import com.syvero.hotel.model.HouseWayModel;
import com.syvero.house.publish.path.m.model.HouseAllWayNodesModel;
import com.syvero.house.publish.path.m.model.HouseWayNode;

import java.lang.reflect.Type;
import java.util.List;

public class HouseWaysLoader {
    private BaseActivity activity;
    private long unitId;
    public static final long serialVersionUID = 3973611098254131577L;


    public HouseWaysLoader(BaseActivity activity,long unitId){
        this.activity=activity;
        this.unitId=unitId;
    }

    public void loadHouseWays(){
        activity.showLoadingDialog(activity);
        GetHouseWaysParams params = new GetHouseWaysParams();
        params.parameter.unitId = unitId;
        // The anonymous TypeToken subclass captures the concrete response type at runtime for the
        // request builder, while the callback receives the unwrapped HouseAllWaysModel content.
        Type responseType = new TypeToken<HouseAllWaysResponse>(){}.getType();
        new RequestConfig.Builder<GetHouseWaysParams>()
                .addHeader(RequestHeaderBuilder.build(activity))
                .setParams(params)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.gethousewaysbyunitid))
                .create(activity, new NetCallback<HouseAllWaysModel>() {
                    @Override
                    public void onNetSuccess(HouseAllWaysModel responseContent, Object tag) {
                        List<HouseWayModel> list = responseContent.getList();
                        // An empty or missing route list opens no screen, and only the loading
                        // dialog is dismissed below.
                        if (ListUtils.isNotEmpty(list)){
                            int size = list.size();
                            // With exactly one route, its nodes are wrapped into a
                            // HouseAllWayNodesModel for the single-route map. If that route has no
                            // nodes, nothing is opened.
                            if (size ==1){//一条路线
                                //拼接nodes
                                List<HouseWayNode> houseWayNodes = list.get(0).getHouseWayNodes();
                                if (ListUtils.isNotEmpty(houseWayNodes)){
                                    HouseAllWayNodesModel model = new HouseAllWayNodesModel(houseWayNodes);
                                    MapCustomActivity.startMe(activity, model);
                                }
                            } else if (size>1){
                                // 多条路线
                                MapQuickRoutsActivity.startMe(activity, responseContent);
                            }
                        }
                        // This runs on every success path, including those that opened no screen,
                        // so the dialog is dismissed either way.
                        activity.dialogCancel();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        activity.dialogCancel();
                        // The error's own message is shown when it has one; otherwise a fixed
                        // fallback text asks the user to try again later.
                        String msg = error.getMessage();
                        if (StringUtils2.isNotEmpty(msg)){
                            ToastMaker.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                        }else {
                            ToastMaker.makeText(activity,"网络错误请稍后再试",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
