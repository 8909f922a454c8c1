/*
 * Renders a home-page module of room items: bindData takes a module object, pulls its MustSleepVo
 * detail, and setItemData fills a title, a subtitle, an optional more button and one
 * MustSleepItemView per item. Favorite state lives on the items themselves and in the id list kept
 * by FavoriteConfig. Bus events and h5 favorite events update both, then changeCount rebuilds the
 * whole item list through setItemData. The constructor registers the instance on EventBusHelper
 * and inflates the layout before findView looks up the child views.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.MustSleepItemVo;
import com.syvero.hotel.business.product.home.model.MustSleepVo;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.CollectionUtils2;
import unnamed.EventBusHelper;
import com.syvero.hotel.config.FavoriteConfig;
import unnamed.StringUtils2;
import com.syvero.project.router.UrlRouter;

/**
 * 首页必睡好房模块视图
 */

public class MustSleepView extends BaseModuleView implements View.OnClickListener{


    private static float  MAX_Y  = 15;

    private static float  MAX_MARGIN  = 15 ;
    private static float  MIN_TITLE_HEIGHT  = 45 ;
    private static float  MAX_TITLE_HEIGHT  = 55 ;
    private static float  MIN_TITLE_SIZE  = 16 ;
    private static float  MAX_TITLE_SIZE  = 24 ;
    private static float  MAX_RADIUS  = 25 ;







    private View mustSleepView;

    private HomePageModuleBaseVo homePageModuleBaseVo;

    private MustSleepVo mustSleepVo;

    private TextView tvTitle;

    private TextView tvSubtitle;

    private TextView tvBtnMore;

    private LinearLayout itemContainer;

    private String cmsID;

    private boolean status;


    @Override
    public View getView() {
        return mustSleepView;
    }

    @Override
    public void bindData(Object arg) {
        // Any other argument, null included, hides the module and keeps the previously stored
        // module and detail.
        if(arg instanceof HomePageModuleBaseVo) {
            homePageModuleBaseVo = (HomePageModuleBaseVo) arg;
            mustSleepVo =  homePageModuleBaseVo.getDetail(MustSleepVo.class);

            setItemData();
        }else {
            mustSleepView.setVisibility(View.GONE);

        }


    }

    private void setItemData(){
        // A missing detail, a missing list or an empty list hides the module and returns early, so
        // the old child views stay in the container but are not shown.
        if(mustSleepVo == null ||mustSleepVo.mustSleepVoList ==null || CollectionUtils2.isEmpty(mustSleepVo.mustSleepVoList)) {
            mustSleepView.setVisibility(View.GONE);
            return;
        }

        mustSleepView.setVisibility(View.VISIBLE);
        // For logged-in users, each item's isCollection flag is recomputed from the locally cached
        // favorite ids before the item views are built.
        if(SyveRoApplication.getInstance().isLogin()){
            getCollection(mustSleepVo);
        }
        tvTitle.setText(mustSleepVo.title);
        tvSubtitle.setText(mustSleepVo.text);
        // Clearing first matters because every favorite change runs this method again; without it
        // the new item views would be appended after the old ones.
        itemContainer.removeAllViews();
        setItemView(mustSleepVo.mustSleepVoList);

        // The more button appears only when the link has both a non-empty title and a non-empty
        // navigateUrl.
        if(homePageModuleBaseVo != null && homePageModuleBaseVo.link!= null && StringUtils2.isNotEmpty(homePageModuleBaseVo.link.title)
                && StringUtils2.isNotEmpty(homePageModuleBaseVo.link.navigateUrl)){
            tvBtnMore.setVisibility(View.VISIBLE);
            tvBtnMore.setText(homePageModuleBaseVo.link.title);
            tvBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils2.isNotEmpty(homePageModuleBaseVo.link.navigateUrl)) {
                        UrlRouter.with(mContext).open(homePageModuleBaseVo.link.navigateUrl);
                    }
                }
            });
            // Tags the button for click tracking with a fixed id and the module position; a JSON
            // failure here is printed and does not stop the exposure tagging below.
            try {
                JSONObject object = new JSONObject();
                object.put("id", "More_must_try_list");
                object.put("position",modelPosition);
                TAVOpenApi.setCustomKey(tvBtnMore,object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject object = new JSONObject();
                object.put("module", "More_must_try_list");
                TAVOpenApi.setScrollViewExposure(tvBtnMore, object);
            } catch (Exception e) {

            }
        }else {
            tvBtnMore.setVisibility(View.GONE);
        }
    }

    /**
     * Bus event type 43 marks the item with the bundle's unitid as collected, and type 44 marks it
     * as not collected; other types are ignored.
     */
    public void onEventMainThread(EventBusHelper.BusEvent event) {
        int type = event.getType();
        Bundle bundle = event.getBundle();
        switch (type) {
            case 43: {
                changeCount(bundle.getString("unitid"),true);
                break;
            }
            case 44: {
                changeCount(bundle.getString("unitid"),false);
                break;
            }

            default:
                break;
        }

    }

    /**
     * 处理首页h5发来的收藏状态变化事件
     * @param event
     */
    public void onEventMainThread(HybridEvent event) {
        // A true status removes the cmsId from the cache and decrements the item, but only if the
        // id was cached; a false status adds the id and increments the item. For example, with
        // cache [a] and status true for a, the cache becomes [] and item a's count drops by one.
        if("h5cms_favorite".equals(event.name)){
            JSONObject data = event.data;
            cmsID = data.optString("cmsId");
            status = data.optBoolean("status");
            //保存cmsid到本地
            List<String> caches =  FavoriteConfig.get();
            if(status){
                if(caches!=null&&caches.contains(cmsID)) {//集合包含了
                    caches.remove(cmsID);//从集合中移除
                    FavoriteConfig.save(caches);//将集合保存到本地
                    changeCount(cmsID,false);//将收藏状态设置成false
                }
            }else {
                caches.add(cmsID);
                FavoriteConfig.save(caches);
                changeCount(cmsID,true);
            }
        }
    }


    /**
     * Only the first item whose cmsId equals id is changed, and the view is rebuilt even when no
     * item matches. When the user is logged in and the cache is non-empty, the rebuild re-derives
     * isCollection from the cache, so the cached state replaces the flag set here while the count
     * change stays.
     */
    private void changeCount(String id, boolean isCollect ){
        if(id==null){
            return;
        }
        if(mustSleepVo!=null && CollectionUtils2.isNotEmpty(mustSleepVo.mustSleepVoList)){
            for(MustSleepItemVo data : mustSleepVo.mustSleepVoList){//更新收藏数
                if(data!=null&& !TextUtils.isEmpty(data.cmsId) && id.equals(data.cmsId)){
                    if(isCollect){
                        data.favoriteCount++;
                        data.isCollection = true;
                    }else{
                        data.favoriteCount--;
                        data.isCollection = false;
                    }
                    break;
                }
            }
        }
        setItemData();//更新视图
    }


    /**
     * Rebinds the stored module; if nothing was bound yet, the null argument fails the type check
     * and the module is hidden.
     */
    public void requestData(){
        bindData(homePageModuleBaseVo);

    }
    /**获取收藏状态
     * @param list
     */
    private void getCollection(MustSleepVo list){
        // An empty cache returns early and leaves each item's existing isCollection flag as it
        // was.
        List<String> cacheIds =  FavoriteConfig.get();//获取本地保存起来的收藏ID
        if(CollectionUtils2.isEmpty(cacheIds)){
            return;
        }
        for(MustSleepItemVo data : list.mustSleepVoList){
            if(data == null){
                continue;
            }
            boolean isCollection = false;//默认是不收藏
            for(String cacheId : cacheIds){
                // Null items are skipped above, and an item without a cmsId matches no cached id.
                if(data.cmsId != null && data.cmsId.equals(cacheId)){//数据的ID和本地的ID相等，说明是收藏的
                    isCollection =true;
                }
            }
            data.isCollection = isCollection;
        }
    }


    /**
     * Builds one home-style view per non-null entry. Tags count only the views that are added, so
     * [x, null, y] gives tags 0 and 1. Each entry gets the module name and position before
     * bandData, and each view is registered for exposure tracking.
     */
    private void setItemView(List<MustSleepItemVo> list){
        int index = 0;
        for (final MustSleepItemVo data : list) {
            if (data != null) {
                MustSleepItemView view = new MustSleepItemView(mContext);
                view.setIsHome(true);
                view.setTag(index++);
                data.moduleName = homePageModuleBaseVo.moduleName;
                data.modelPosition = modelPosition;
                view.bandData(data);
                itemContainer.addView(view);
                try {
                    JSONObject object = new JSONObject();
                    object.put("module", "Must_try_list");
                    TAVOpenApi.setScrollViewExposure(view, object);
                } catch (Exception e) {

                }
            }
        }
    }

    public MustSleepView(Context context) {
        super(context);
        EventBusHelper.register(this);
        mustSleepView =  LayoutInflater.from(context).inflate(2131494527,null);
        findView();

    }

    private void findView() {
        tvTitle = (TextView)mustSleepView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView)mustSleepView.findViewById(R.id.tv_subtitle);
        tvBtnMore = (TextView)mustSleepView.findViewById(R.id.tv_btn_more);
        itemContainer = (LinearLayout)mustSleepView.findViewById(R.id.item_container);
    }

    @Override
    public void onClick(View view) {

    }

}
