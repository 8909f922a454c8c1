package com.syvero.house.publish.m.engine;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.libs.base.m.model.TJResponse;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.publishhouse.model.response.HouseDetail;
import com.syvero.publishhouse.model.response.HouseListInfo;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.PriceModel;

import com.syvero.publishhouse.model.response.HouseViewContent;
import unnamed.PublishResult;
import net.Cancelable;
import app.netcallback.RequestCallback;

/**
 * House publishing, listing, price and status requests.
 */
@Keep
public interface HousePostService {


    /**
     * 反查定位数据
     *
     * @param lat    纬度
     * @param lng    经度
     * @param type   类型
     * @param typeToken  回调
     */
    Cancelable findAddressByPosition(double lng, double lat, TypeToken<ReverseGeoResponse> type, RequestCallback<ReverseGeoResponse> typeToken);

    /**
     * 获取获取 edittext 的最大可输入的长度
     *
     * @param type            类型
     * @param responseListener 保存回调
     */
    Cancelable getConfig(TypeToken<TJResponse<ConfigContent>> type, RequestCallback<TJResponse<ConfigContent>> responseListener);

    /**
     * The store's home info (PMS), reloaded after a house is submitted.
     */
    Cancelable loadStoreHomeInfo(TypeToken<TJResponse<StoreHomeInfo>> type, RequestCallback<TJResponse<StoreHomeInfo>> responseListener);




    /**
     * 获取预览数据
     *
     * @param houseGuid        HouseGuid
     * @param type             类型
     * @param responseListener 响应回调
     */

    Cancelable loadHouseViewContent(String houseGuid, TypeToken<TJResponse<HouseViewContent>> type, RequestCallback<TJResponse<HouseViewContent>> responseListener);

    /**
     * 加载房屋列表
     *
     * @param currPage         页数
     * @param pageSize         每页显示数量
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable loadHouseListDraft(int currPage, int pageSize, TypeToken<TJResponse<HouseListInfo>> type, RequestCallback<TJResponse<HouseListInfo>> responseListener);

    /**
     * 检查是否是第一次发布房源
     *
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable checkFirstHouse(TypeToken<TJResponse<UserQualificationModel>> type, RequestCallback<TJResponse<UserQualificationModel>> responseListener);

    /**
     * 加载房屋列表
     *
     * @param currPage         页数
     * @param pageSize         每页显示数量
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable loadHouseList(int currPage, int pageSize, TypeToken<TJResponse<HouseListInfo>> type, RequestCallback<TJResponse<HouseListInfo>> responseListener);

    /**
     * 加载价格数据
     *
     * @param houseGuid        房屋guid
     * @param lanch            是否是发布状态下调用
     * @param hasCurrentDate   是否需要当前时间的价格
     * @param pageIndex        请求月份， 当前月，下月，下下月等？
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable loadHousePrice(String houseGuid, boolean lanch, boolean hasCurrentDate, int pageIndex,
                                 TypeToken<TJResponse<PriceModel>> type, RequestCallback<TJResponse<PriceModel>> responseListener);


    /**
     * 保存最新的退款政策
     *
     * @param houseGuid        房屋guid
     * @param refundPerHour    此规则生效时间
     * @param cancelDay        提前取消的天数
     * @param refundPercent    退款比例
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable saveHouseRefundRule(String houseGuid, boolean refundPerHour, int cancelDay, int refundPercent,
                                      TypeToken<TJResponse<PriceModel>> type, RequestCallback<TJResponse<PriceModel>> responseListener);


    /**
     * 获取房屋公共数据
     *
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable loadQualification(TypeToken<TJResponse<Qualification>> type, RequestCallback<TJResponse<Qualification>> responseListener);


    /**
     * 发布房源
     *
     * @param houseGuid        房屋guid
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable postHousePublish(String houseGuid, TypeToken<TJResponse<PublishResult>> type, RequestCallback<TJResponse<PublishResult>> responseListener);

    /**
     * 通过houseguid 获取详细信息
     *
     * @param houseGuid        房屋guid
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable queryHouseDetails(String houseGuid, TypeToken<TJResponse<HouseDetail>> type, RequestCallback<TJResponse<HouseDetail>> responseListener);

    /**
     * 删除房屋
     */
    Cancelable postHouseDelete(String houseGuid, TypeToken<TJResponse> type, RequestCallback<TJResponse> responseListener);

    /**
     * 修改房屋的上下架状态
     *
     * @param houseGuid        房屋guid
     * @param active           上下架状态
     * @param type             类型
     * @param responseListener 保存回调
     */
    Cancelable postHouseActive(String houseGuid, boolean active, TypeToken<TJResponse> type, RequestCallback<TJResponse> responseListener);


}
