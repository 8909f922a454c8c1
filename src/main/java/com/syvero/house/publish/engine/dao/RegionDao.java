package com.syvero.house.publish.engine.dao;

import androidx.annotation.Keep;

import java.util.List;

import com.syvero.publishhouse.basedata.PMSRegion;

/**
 * 地区数据操作层
 */
@Keep
public interface RegionDao {
    /**
     * Country id that queryChina selects and that queryOversea (countryId 0) removes from the
     * top-level list.
     */
    int COUNTRY_ID_OF_CHINA = 414;

    /**
     * 通过省市区地址，在地区节点中查找对应节点
     * 
     * @param nodes
     *            初始地区节点列表
     * @param names
     *            省市区地址
     */
    List<PMSRegion> queryAddressNodes(List<PMSRegion> nodes, String... names);

    /**
     * 查询所有地区
     */
    void queryAll();

    /**
     * 只查询中国
     */
    void queryChina();

    /**
     * 查询中国以外的地区
     */
    void queryOversea();

    /**
     * 按国家查询
     * 
     * <pre>
     * - countryId = -1：查询全部地区
     * - countryId = 0：查询中国以外别的国家
     * - countryId > 0：只查询该countryId的国家
     * </pre>
     */
    void queryById(Object tag, int countryId);

    /**
     * Returns this DAO so registration can be chained before a query is started.
     */
    RegionDao addListener(RegionDao.RegionListener listener);

    void remove(RegionDao.RegionListener listener);

    /**
     * 删除全部回调接口，并且取消网络请求
     */
    void removeAll();

    /**
     * Called once per successful local load, from the loading thread rather than the main thread.
     */
    interface RegionListener {
        void onRegionsLoaded(Object tag, List<PMSRegion> nodes);
    }
}
