/*
 * Shows a house's media as a two-column grid of photos grouped by title, with optional video and
 * VR entries first, and keeps a tab strip in step with the grid. onCreate reads a serialized
 * booking bean from the intent. initData then builds one flat adapter list and one tab list, plus
 * two maps between a tab index and the grid position of its title row. initImageBrowser must run
 * after initData because it gets the regrouped photo list, and initBottomBookBar must run after
 * initView because it uses views found there. Scrolling the grid moves the pager, tapping a tab
 * scrolls the grid, and tapping a cell plays a video, opens the VR page or opens the image
 * browser.
 */
package com.syvero.hotel.business.product.newUnitDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.ImageBrowserBottomView;
import com.syvero.hotel.business.product.model.HouseDetailModel;
import com.syvero.hotel.business.product.model.HouseVideoModel;
import com.syvero.hotel.business.product.newUnitDetail.adapter.GridLayoutManagerWithSmoothScroller;
import com.syvero.hotel.business.product.newUnitDetail.adapter.NewPhotoListAdapter;
import com.syvero.hotel.business.product.newUnitDetail.adapter.PhotoFragmentAdapter;
import com.syvero.hotel.business.product.newUnitDetail.view.SpacesItemDecoration;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.model.Picture;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageBrowserHelper;
import unnamed.PhotoBookingBean;
import unnamed.PhotoItemBean;
import unnamed.ListUtils;
import unnamed.DensityUtils;
import unnamed.StringUtils2;
import com.syvero.project.router.UrlRouter;
import unnamed.WebRouter;

@NBSInstrumented
public class PhotoListActivity extends BaseActivity{

    private RecyclerView mRvPhotoList;
    /**
     * Starts as the bean's own housePics list. initData clears and refills this same list object
     * in group order, so the bean and the image browser both see the grouped order.
     */
    private List<Picture> mPhotoList = new ArrayList<>();
    /**
     * One entry per photo group, in group order, holding only the tab title. Each photo's
     * typeIndex is an index into this list, and video or VR tabs never appear in it.
     */
    private List<Picture> mTitleList = new ArrayList<>();
    /**
     * Groups photos by title. Keys keep insertion order, so groups appear in the order their first
     * photo appeared in the source list, and every group holds at least one photo.
     */
    private LinkedHashMap<String, List<Picture>> photoListHashMap = new LinkedHashMap<>();
    private SmartPagerTabLayout mTab;
    private TJCommonHeader mCommonHeader;
    private ViewPager viewPager;
    private ImageBrowserHelper mImageBrowserHelper;
    private List<HouseVideoModel> mHouseVideos;
    private String title;
    private String videoUrl;
    private int duration;
    private String vrUrl;
    private int mPosition;
    private NewPhotoListAdapter photoListAdapter;
    private PhotoBookingBean photoBookingBean;
    /**
     * Maps the grid position of each title row to its tab index. onScrolled uses it when a title
     * row becomes the first visible item.
     */
    private HashMap<Integer,Integer> recyclerHashMap = new HashMap<>();
    /**
     * The reverse of recyclerHashMap: tab index to the grid position of that tab's title row. Tab
     * clicks use it to find the scroll target.
     */
    private HashMap<Integer,Integer> tabHashMap = new HashMap<>();
    /**
     * The flat list the grid adapter shows. Title rows have no picture and span both columns,
     * while every video, VR and photo cell has a picture.
     */
    private List<PhotoItemBean> photoTitleItemBeans = new ArrayList<>();
    /**
     * The tab list: only the title rows, in the same order as they appear in photoTitleItemBeans.
     */
    private List<PhotoItemBean> titleItemBeans = new ArrayList<>();
    private GridLayoutManagerWithSmoothScroller mGridLayoutManager;
    /**
     * True once the user touches the grid and false after a tab click. While it is false, the
     * programmatic smooth scroll does not push the pager back to another tab.
     */
    private boolean isRecyclerScroll;
    private ImageBrowserBottomView imageBrowserBottomView;
    private View bookingBarDivider;
    private TabLayout tabLayout;
    private TextView tvTopTitle;

    public static final long serialVersionUID = -1327554873635865816L;
    /**
     * Request code startMe uses when the caller is an Activity, so that caller gets this screen's
     * result.
     */
    public static final int TURN_TO_PHOTO_LIST = 301;
    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PhotoListActivity.this instanceof Activity) {
            // Tracing starts before super.onCreate so that all of creation is measured. The
            // matching end call runs on both the early-exit path and the normal path.
            NBSTraceEngine.startTracing(PhotoListActivity.this.getClass().getName());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list);
        photoBookingBean = (PhotoBookingBean) getIntent().getSerializableExtra("photobookingbean");
        // Without the house detail, its picture block or at least one photo there is nothing to
        // show, so the screen closes at once.
        if (photoBookingBean == null||photoBookingBean.houseDetailModel == null||photoBookingBean.houseDetailModel.housePicture == null||
                ListUtils.isEmpty(photoBookingBean.houseDetailModel.housePicture.housePics)){
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        mPhotoList = photoBookingBean.houseDetailModel.housePicture.housePics;
        videoUrl = photoBookingBean.houseDetailModel.housePicture.houseVideoURL;
        mHouseVideos = photoBookingBean.houseDetailModel.housePicture.houseVideos;
        vrUrl = photoBookingBean.houseDetailModel.housePicture.houseVRURL;
        duration = photoBookingBean.houseDetailModel.housePicture.houseVideoTimeSpan;
        // Position of the photo to show first. initView looks it up in the regrouped list, not in
        // the original order.
        mPosition = photoBookingBean.position;
        title =  photoBookingBean.houseDetailModel.houseName;
        // Order matters here. initData rebuilds mPhotoList, initImageBrowser is then given that
        // list, and initView assigns the bottom bar views that initBottomBookBar needs.
        initData();
        initImageBrowser();
        initView();
        initBottomBookBar();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initBottomBookBar() {
        // The booking bar appears when there is a booking URL, or when both check-in and check-out
        // dates are set, and is hidden otherwise.
        if (!TextUtils.isEmpty(photoBookingBean.bookingUrl)){
            imageBrowserBottomView.setVisibility(0);
            bookingBarDivider.setVisibility(View.VISIBLE);
        }else {
           if (photoBookingBean.checkInDate!=null&&photoBookingBean.checkOutDate!=null){
               imageBrowserBottomView.setVisibility(0);
               bookingBarDivider.setVisibility(View.VISIBLE);
           }else {
               imageBrowserBottomView.setVisibility(View.GONE);
               bookingBarDivider.setVisibility(View.GONE);
           }
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press and returns true, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    public static void startMe(Context context,PhotoBookingBean mPhotoBookingBean){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context,PhotoListActivity.class);
        bundle.putSerializable("photobookingbean",mPhotoBookingBean);
        intent.putExtras(bundle);
        // Only an Activity can start this screen for a result. Any other context gets a plain
        // start, and no result comes back.
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent,TURN_TO_PHOTO_LIST);
        }else {
            context.startActivity(intent);

        }

    }

    private void initProData() {
        List<HouseDetailModel.HousePictureEntity.PreferredProPicsEntity> preferredProPics = photoBookingBean.houseDetailModel.housePicture.preferredProPics;
        mPhotoList.clear();
        if (preferredProPics!=null&&preferredProPics.size() >0){
            for (int i = 0; i < preferredProPics.size(); i++) {
                mPhotoList.addAll(preferredProPics.get(i).pictures);
            }
        }

    }

    private void initData() {
        // Photos without a title are filed under a fixed fallback title, which is also written
        // back to the picture. Later code can then rely on picture.title being non-empty.
        for (int i = 0; i < mPhotoList.size(); i++) {
            Picture currentPicture = mPhotoList.get(i);
            String currentTitle = currentPicture.title;
            if (TextUtils.isEmpty(currentTitle)) {
                currentTitle = "其他";
                currentPicture.title = currentTitle;
            }
            if (!photoListHashMap.containsKey(currentTitle)) {
                photoListHashMap.put(currentTitle, new ArrayList<Picture>());
            }
            List<Picture> photos = photoListHashMap.get(currentTitle);
            photos.add(currentPicture);
        }
        int starIndex = 0;
        // Up to one leading tab is built here: video plus VR, video only, or VR only. starIndex
        // counts the cells added so far, so after this block it equals the grid position where the
        // first photo group's title row will go.
        if (ListUtils.isNotEmpty(mHouseVideos)&&!TextUtils.isEmpty(vrUrl)){
            PhotoItemBean photoTitleItemBean = new PhotoItemBean();
            photoTitleItemBean.setTitle("视频/VR");
            photoTitleItemBean.setIndex(0);
            titleItemBeans.add(photoTitleItemBean);
            photoTitleItemBeans.add(photoTitleItemBean);
            // The title row sits at grid position 0 and becomes tab 0, so both maps get the pair 0
            // and 0.
            recyclerHashMap.put(photoTitleItemBean.getIndex(),titleItemBeans.size()-1);
            tabHashMap.put(titleItemBeans.size()-1, photoTitleItemBean.getIndex());
            starIndex +=1;
            // The videos follow the title row. Their count, not the size of the source list, moves
            // starIndex forward because null videos are skipped.
            int videoCount = setHouseVideo(mHouseVideos,1);
            starIndex += videoCount;
            PhotoItemBean photoItemBean = new PhotoItemBean();
            photoItemBean.setWebUrl(vrUrl);
            photoItemBean.setColumn(1);
            photoItemBean.setIndex(1);
            // The VR cell uses the first photo in the original order as its picture. This also
            // gives it a non-null picture, so it takes one grid column.
            if (mPhotoList!=null&&mPhotoList.size()>0){
               photoItemBean.setPicture(mPhotoList.get(0));
            }
            photoTitleItemBeans.add(photoItemBean);
            starIndex +=1;
        }else if (ListUtils.isNotEmpty(mHouseVideos)){
          starIndex +=1;
          PhotoItemBean photoTitleItemBean = new PhotoItemBean();
          photoTitleItemBean.setTitle("视频");
          photoTitleItemBean.setIndex(0);
          titleItemBeans.add(photoTitleItemBean);
          photoTitleItemBeans.add(photoTitleItemBean);
          recyclerHashMap.put(photoTitleItemBean.getIndex(),titleItemBeans.size()-1);
          tabHashMap.put(titleItemBeans.size()-1, photoTitleItemBean.getIndex());
          int videoCount = setHouseVideo(mHouseVideos,1);
          starIndex +=videoCount;

        }else if (!TextUtils.isEmpty(vrUrl)){
            // VR only adds two cells, the title row and the VR cell, so starIndex jumps straight
            // to 2.
            starIndex +=2;
            PhotoItemBean photoTitleItemBean = new PhotoItemBean();
            photoTitleItemBean.setTitle("VR");
            photoTitleItemBean.setIndex(0);
            titleItemBeans.add(photoTitleItemBean);
            photoTitleItemBeans.add(photoTitleItemBean);
            recyclerHashMap.put(photoTitleItemBean.getIndex(),titleItemBeans.size()-1);
            tabHashMap.put(titleItemBeans.size()-1, photoTitleItemBean.getIndex());
            PhotoItemBean photoItemBean = new PhotoItemBean();
            photoItemBean.setWebUrl(vrUrl);
            photoItemBean.setColumn(0);
            photoItemBean.setIndex(1);
            if (mPhotoList!=null&&mPhotoList.size()>0){
               photoItemBean.setPicture(mPhotoList.get(0));
            }
            photoTitleItemBeans.add(photoItemBean);
        }

        // Regrouping step. Example with two videos plus VR, group A with 3 photos and group B with
        // 1: positions 0 title, 1 and 2 videos, 3 VR, 4 title A, 5 to 7 photos, 8 title B, 9
        // photo. recyclerHashMap becomes {0:0, 4:1, 8:2} and tabHashMap becomes {0:0, 1:4, 2:8}.
        mPhotoList.clear();
        Set<Map.Entry<String, List<Picture>>> entries = photoListHashMap.entrySet();
        for (Map.Entry<String, List<Picture>> entry : entries) {
            int photoIndex = 0;
            PhotoItemBean photoTitleItemBean = new PhotoItemBean();
            photoTitleItemBean.setIndex(starIndex);
            // This local title shadows the house-name field. It is the group key with the group's
            // photo count appended directly, so "A" with 3 photos becomes "A3".
            String title;
            if (entry.getValue()!=null&&entry.getValue().size()>=1){
               title = entry.getKey()+entry.getValue().size();
            }else {
               title = entry.getKey();
            }
            photoTitleItemBean.setTitle(title);
            titleItemBeans.add(photoTitleItemBean);
            photoTitleItemBeans.add(photoTitleItemBean);
            Picture mTitleItem = new Picture();
            mTitleItem.title = title;
            mTitleList.add(mTitleItem);
            recyclerHashMap.put(photoTitleItemBean.getIndex(),titleItemBeans.size()-1);
            tabHashMap.put(titleItemBeans.size()-1, photoTitleItemBean.getIndex());
            starIndex +=1;
            List<Picture> photos = entry.getValue();
            for (int i = 0; i < photos.size(); i++) {
                Picture currentPicture = photos.get(i);
                // typeIndex is the index of this group in mTitleList, which counts only photo
                // groups.
                currentPicture.typeIndex = mTitleList.size()-1;
                mPhotoList.add(currentPicture);
                PhotoItemBean photoItemTitleBean = new PhotoItemBean();
                photoItemTitleBean.setIndex(starIndex);
                photoItemTitleBean.setTitle(entry.getKey());
                photoItemTitleBean.setPicture(currentPicture);
                // Columns alternate 0, 1, 0 and so on within each group, restarting at 0 after
                // every title row.
                photoItemTitleBean.setColumn(photoIndex %2);
                photoTitleItemBeans.add(photoItemTitleBean);
                photoIndex ++;
                starIndex ++;

            }

        }
    }

    private void initImageBrowser() {


        // The browser gets the same mPhotoList object that initData rebuilt. Positions stored in
        // photoBookingBean.position therefore index the grouped order.
        mImageBrowserHelper = new ImageBrowserHelper()
                .setPhotos(mPhotoList)
                .setTitles(mTitleList)
                .setWidth(getViewWidth())
                .setHeight(getViewWidth()*3/4)
                .setFullScreen(true);
        mImageBrowserHelper.init(this);
    }

    private int getViewWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Half the screen width after taking 12dp off for spacing. A 1080 px screen at density 3
        // gives (1080-36)/2 = 522 px.
        return (dm.widthPixels- DensityUtils.dp2px(12))/2;
    }


    private void initView() {
        mTab = (SmartPagerTabLayout) findViewById(R.id.tab);
        tvTopTitle = findViewById(R.id.tv_top_title);
        // The top title shows only when the house has more than one unit instance.
        tvTopTitle.setVisibility(photoBookingBean.houseDetailModel.unitInstanceCount>1?View.VISIBLE:View.GONE);
        mCommonHeader = (TJCommonHeader) findViewById(R.id.page_title);
        mCommonHeader.setButtons(R.drawable.ic_menu_back, new View.OnClickListener(){
            public static final long serialVersionUID = 6539454428322618117L;

            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, getResources().getString(R.string.unit_detail_album_title));

        mRvPhotoList = (RecyclerView)findViewById(R.id.rv_photo_list);
        mGridLayoutManager = new GridLayoutManagerWithSmoothScroller(this,2,GridLayoutManager.VERTICAL,false);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static final long serialVersionUID = 7174686770920522207L;

            @Override
            public int getSpanSize(int position) {
                // Cells with a picture (photos, videos, VR) take one of the two spans. Title rows,
                // and any position past the end of the list, take the full width.
                if (position < photoTitleItemBeans.size() && photoTitleItemBeans.get(position).getPicture() != null)
                    return 1;   //每个item占的格子数
                else
                    return 2;
            }
        });
        mRvPhotoList.setLayoutManager(mGridLayoutManager);
        photoListAdapter = new NewPhotoListAdapter(this,photoTitleItemBeans,titleItemBeans,mRvPhotoList);

        mRvPhotoList.addItemDecoration(new SpacesItemDecoration(5,photoTitleItemBeans));
        mRvPhotoList.setAdapter(photoListAdapter);


        viewPager = findViewById(R.id.vp_index);
        // The pager has one page per tab, built from titleItemBeans, and the tab strip follows it.
        PhotoFragmentAdapter photoFragmentAdapter =  new PhotoFragmentAdapter(this,titleItemBeans);
        viewPager.setAdapter(photoFragmentAdapter);
        mTab.setViewPager(viewPager);

          mRvPhotoList.setOnTouchListener(new View.OnTouchListener() {
              public static final long serialVersionUID = -347177815600912421L;

              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  // Only real finger input marks the scroll as user-driven. Returning false leaves
                  // the touch for the RecyclerView to handle as usual.
                  if (event.getAction()== MotionEvent.ACTION_DOWN||event.getAction()== MotionEvent.ACTION_MOVE){
                      isRecyclerScroll = true;
                  }
                  return false;
              }
          });

          mRvPhotoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
              public static final long serialVersionUID = 4057608774636881551L;

              @Override
              public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                  super.onScrollStateChanged(recyclerView, newState);
              }
              @Override
              public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                  super.onScrolled(recyclerView, dx, dy);
                  if (isRecyclerScroll){
                      // The pager changes only when the first visible position is exactly a title
                      // row. Scrolling within a group leaves the current tab as it is.
                      int position = mGridLayoutManager.findFirstVisibleItemPosition();
                      if (recyclerHashMap.containsKey(position)){
                          int currentPosition = recyclerHashMap.get(position);
                          viewPager.setCurrentItem(currentPosition);
                      }
                  }
              }
          });

           mTab.setOnTabClickListener(new SmartPagerTabLayout.OnTabClickListener() {
               public static final long serialVersionUID = 2675296681563841030L;
               @Override
               public void onTabClicked(int position) {
                   // Clearing the flag stops the smooth scroll below from moving the pager through
                   // the tabs it passes.
                   isRecyclerScroll = false;
                   // Every tab index has an entry, since initData always adds a tab and its map
                   // entry together.
                   int currentSelectTabPosition = tabHashMap.get(position);
                   mRvPhotoList.smoothScrollToPosition(currentSelectTabPosition);
               }
           });
            photoListAdapter.setLayoutReadyListener(new NewPhotoListAdapter.LayoutReadyListener() {
                public static final long serialVersionUID = -185588621837567397L;
                @Override
                public void onLayoutReady() {
                    // Redraws the last item once the adapter reports that its layout is ready.
                    photoListAdapter.notifyItemChanged(photoListAdapter.getItemCount()-1);
                }
            });

            photoListAdapter.setItemClickListener(new NewPhotoListAdapter.ItemClickListener() {
                public static final long serialVersionUID = 4236216813087414845L;
                @Override
                public void onItemClick(View view, int position) {
                    PhotoItemBean photoItemBean = photoTitleItemBeans.get(position);
                    // Cells are checked in order: video URL first, then web URL (VR), then
                    // picture. A video cell also holds a placeholder picture, so this order
                    // decides what it opens.
                    if (!TextUtils.isEmpty(photoItemBean.getVideoUrl())){
                        String url  = SyveRoApplication.getProxy(getContext()).getProxyUrl(photoItemBean.getVideoUrl());
                        // The video is played through the app's proxy URL. An empty proxy result
                        // is passed as an empty string instead.
                        JZVideoPlayerStandard.startFullscreen(getContext(),JZVideoPlayerStandard.class, StringUtils2.isNotEmpty(url)?url:"","");
                    }else if (!TextUtils.isEmpty(photoItemBean.getWebUrl())){
                        WebRouter.with(getContext()).setType(2).setTitle(title).open(photoItemBean.getWebUrl());
                    }else {
                        Picture clickPhoto = photoItemBean.getPicture();
                        // Finds the clicked photo in the regrouped list and stores it in the bean
                        // as the browser's start index. The cell's on-screen rectangle is passed
                        // along with it.
                        int openPosition = mPhotoList.indexOf(clickPhoto);
                        photoBookingBean.position = openPosition;
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        mImageBrowserHelper.open(location[0], location[1], view.getWidth(),view.getHeight(),photoBookingBean,PhotoListActivity.this);
                    }
                }
            });
        // Starts at the number of leading video/VR tabs, 0 or 1, since every other tab is a photo
        // group.
        int currentSelectTab = titleItemBeans.size() - photoListHashMap.size();
        // A start position outside the regrouped list counts as no picture, and the last tab is
        // selected.
        Picture picture = (mPosition>=0&&mPosition<=mPhotoList.size()-1)?mPhotoList.get(mPosition):null;
        if (picture!=null&&!TextUtils.isEmpty(picture.title)){
            if (photoListHashMap.containsKey(picture.title)){
                Set<String> titles = photoListHashMap.keySet();
                // Counts the groups before the matching title to get its tab index. Counting
                // starts after any leading video/VR tab.
                for (String title : titles) {
                    if (TextUtils.equals(title,picture.title)){
                        break;
                    }
                    currentSelectTab++;
                }
            }
        }else {
            currentSelectTab = titleItemBeans.size()-1;
        }
        // Selects the starting tab by simulating a click on that tab's view.
        mTab.getTabAt(currentSelectTab).performClick();
        // These views are assigned only here, which is why initBottomBookBar must run after
        // initView.
        imageBrowserBottomView = findViewById(R.id.imageBrowserBottomView);
        bookingBarDivider = findViewById(R.id.bookingBarDivider);
        imageBrowserBottomView.setPhotoBookingBean(photoBookingBean);
        imageBrowserBottomView.setBackgroundColor(getResources().getColor(R.color.white));
        imageBrowserBottomView.setTvPriceDescBackground(getResources().getDrawable(R.drawable.bg_booking_btn_new));
        imageBrowserBottomView.setTvPriceColor("#FF9645");
        imageBrowserBottomView.setTvPriceDescColor("#FFFFFF");
        imageBrowserBottomView.setHouseDescColor("#666666");
        imageBrowserBottomView.setTvContent("");
        imageBrowserBottomView.setTvContentLast("");


        imageBrowserBottomView.setOnOrderClickListener(new ImageBrowserBottomView.OrderClickListener() {
            public static final long serialVersionUID = -4732024292768532711L;
            @Override
            public void onOrderClick(PhotoBookingBean bookingBean) {
                // A null bean is ignored. gotoBooking also does nothing when the bean has no
                // booking URL.
                if (bookingBean!=null){
                    gotoBooking(bookingBean);
                }
            }
        });
        try {
            JSONObject extraData = new JSONObject();
            // Tags the page for the event log with the house id as JSON. If building the JSON
            // fails, the stack trace is printed and the screen carries on.
            extraData.put("houseid", photoBookingBean.houseDetailModel.houseId);
            TAVOpenApi.setPageName(this, extraData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void gotoBooking(PhotoBookingBean bookingBean) {
        if (!TextUtils.isEmpty(bookingBean.bookingUrl)) {
            UrlRouter.open(this,bookingBean.bookingUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 4, result code 4 or 202 is passed back to this screen's caller and the
        // screen closes. Other result codes keep it open.
        if (requestCode == 4){
            if (resultCode == 4||resultCode == 202){
                setResult(resultCode);
                finish();
            }
        }
        // For request code 201, any result closes this screen and reports result code 4 to its
        // caller.
        if (requestCode == 201){
            setResult(4);
            super.finish();
        }
    }


    /**
     * Adds one grid cell per non-null video and returns how many were added, which keeps
     * initData's starIndex equal to the next grid position. Every cell gets the same index (type),
     * and its column alternates by its index i in the source list.
     */
    private int setHouseVideo(List<HouseVideoModel> list, int type) {
        int videoCount = 0;
        if (ListUtils.isNotEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                HouseVideoModel houseVideoModel = list.get(i);
                if (houseVideoModel == null) {
                    continue;
                }
                PhotoItemBean photoItemBean1 = new PhotoItemBean();
                photoItemBean1.setVideoUrl(houseVideoModel.houseVideoURL);
                photoItemBean1.setVideoTimeSpan(houseVideoModel.houseVideoTimeSpan);
                photoItemBean1.setIndex(type);
                photoItemBean1.setColumn(i%2);
                // A placeholder picture holding only the cover URL, so the span lookup gives the
                // video one column.
                Picture picture1 = new Picture();
                picture1.url = houseVideoModel.defaultPictureURL;
                photoItemBean1.setPicture(picture1);
                photoTitleItemBeans.add(photoItemBean1);
                videoCount ++;
            }
        }
        return videoCount;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the key press to the tracing agent, then hands the event to the normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the superclass call with begin and end calls to the
        // tracing agent, so that step's time is measured.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
