/*
 * Builds the home-page landlord story module as one inflated view tree that the host reaches
 * through getView. The constructor inflates the layout, looks up the child views, sets the list
 * height, attaches a snapper and registers the module's exposure key. The inflated root must exist
 * before findView runs. bindData pulls a LandloadStoryModule out of the incoming
 * HomePageModuleBaseVo. If there are no stories it hides the whole module. Otherwise it fills the
 * title and subtitle, installs a fresh adapter and shows the "more" button only when the link has
 * a title.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.view5.HomeRecyclerView;
import com.syvero.hotel.model.LandloadStoryModule;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;

import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.LandlordStoryAdapter;
import unnamed.HomeRecyclerSnapper;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

/**
 * 首页系列模块之：房东说
 */
@SuppressWarnings("all")
public class LandlordStoryView extends BaseModuleView implements IHomeScrollWatcher {
    public static final long serialVersionUID = 1941857413854872430L;
    private HomePageModuleBaseVo vo;


    private View homestayBrandView;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvBtnMore;
    private HomeRecyclerView mListView;

    //滚动动画
    private static float MAX_Y = 15;
    private boolean enableAnimation = true;

    private LandlordStoryAdapter madapter;

    public LandlordStoryView(Context context) {
        super(context);

        // Inflated with no parent, so the caller attaches this root itself; findView and
        // initListener read it, so it must be assigned first.
        homestayBrandView = LayoutInflater.from(context).inflate(R.layout.home_rc_landlordstory, null);
        findView();
        initListener();

        //设置模块曝光的key
        try {
            JSONObject object = new JSONObject();
            object.put("module", "Landlord_story");
            // Any exception while building the JSON or registering exposure is swallowed, so
            // construction still completes.
            TAVOpenApi.setScrollViewExposure(homestayBrandView, object);
        } catch (Exception ex) {

        }
    }

    @Override
    public View getView() {
        return homestayBrandView;
    }

    private void initListener() {
        // Both callbacks only forward to the superclass, so the listener adds no behaviour of its
        // own.
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static final long serialVersionUID = -8205463122897788376L;


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void findView() {
        tvTitle = (TextView) homestayBrandView.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) homestayBrandView.findViewById(R.id.tv_subtitle);

        tvBtnMore = (TextView) homestayBrandView.findViewById(R.id.tvBtnMore);
        mListView = (HomeRecyclerView) homestayBrandView.findViewById(R.id.listView);
        // The cast requires the list's parent in the layout to be a LinearLayout; the height is
        // then fixed at 410 dp converted to pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mListView.getLayoutParams();
        params.height = DensityUtils.dipToPx(410f);
        mListView.setLayoutParams(params);
        //设置滑动
        HomeRecyclerSnapper snapper = new HomeRecyclerSnapper();
        snapper.attach(mListView);

    }

    @Override
    public void bindData(Object data) {
        // Anything that is not a HomePageModuleBaseVo, including null since instanceof is false
        // for it, hides the module.
        if (data instanceof HomePageModuleBaseVo) {
            vo = (HomePageModuleBaseVo) data;

            //模块详情
            LandloadStoryModule moduleVo = vo.getDetail(LandloadStoryModule.class);
            // A null detail, a null list or an empty list hides the module and returns before any
            // adapter is set, so a previous adapter stays attached.
            if (moduleVo == null || moduleVo.landlordStoryVos == null || moduleVo.landlordStoryVos.size() < 1) {
                homestayBrandView.setVisibility(View.GONE);
                return;
            }
            homestayBrandView.setVisibility(View.VISIBLE);
            tvTitle.setText(moduleVo.title);
            tvSubtitle.setText(moduleVo.text);

            // A new adapter is built on every bind, and its position is copied from modelPosition
            // before it is attached to the list.
            madapter = new LandlordStoryAdapter(mContext, moduleVo.landlordStoryVos);
            madapter.position = modelPosition;
            mListView.setAdapter(madapter);
            madapter.setModuleName(vo.moduleName);
            mListView.setItemViewCacheSize(4);

            // The button shows only when the link is non-null and its title has text; otherwise it
            // is hidden.
            if (vo.link != null && StringUtils.hasText(vo.link.title)) {
                tvBtnMore.setVisibility(View.VISIBLE);
                tvBtnMore.setText(vo.link.title);
                tvBtnMore.setOnClickListener(new View.OnClickListener() {

                    public static final long serialVersionUID = -3669621653193256438L;

                    @Override
                    public void onClick(View view) {
                        // This reads the vo field at click time, so a later bindData changes the
                        // target; an empty navigateUrl makes the click do nothing.
                        if (StringUtils.hasText(vo.link.navigateUrl)) {
                            UrlRouter.with(mContext).open(vo.link.navigateUrl);
                        }
                    }
                });
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", "More_landlord_story");
                    json.put("position", modelPosition);
                    // The tracking key is a JSON string holding the button id and the module
                    // position; a failure is printed and binding continues.
                    TAVOpenApi.setCustomKey(tvBtnMore, json.toString());
                } catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    JSONObject object = new JSONObject();
                    object.put("module", "More_landlord_story");
                    TAVOpenApi.setScrollViewExposure(tvBtnMore, object);
                } catch (Exception e) {

                }

            } else {
                tvBtnMore.setVisibility(View.GONE);
            }
        } else {
            homestayBrandView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnableAnimation(boolean enableAnimation) {
        if (!enableAnimation) {
            // The cast applies before the multiplication, so 15.0 becomes 15 and the offset passed
            // is 30. This runs before the field update, so onHomeScroll still sees the old flag.
            onHomeScroll((int) MAX_Y * 2);
        }
        this.enableAnimation = enableAnimation;
    }

    @Override
    public void onHomeScroll(int offset) {
        // Negative offsets, or a disabled animation flag, return at once.
        if (offset < 0 || !enableAnimation) {
            return;
        }
    }
}
