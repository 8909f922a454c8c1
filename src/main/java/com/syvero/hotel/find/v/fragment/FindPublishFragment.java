/*
 * Hosts the publish editor: it adds either the video editor or the image editor into
 * R.id.fl_content, blank or prefilled from an article loaded from the server. onCreateView reads
 * isVideo, article_type and articleId from the activity intent. It picks StoryService for "story"
 * and FindService for any other non-empty type, then either loads the article or opens a blank
 * editor. The load shows a loading dialog, posts a GetUserArticleRequest, opens the editor with
 * the returned content on success, and finishes the activity on error; each method forwards to
 * $flashChange when it is set.
 */
package com.syvero.hotel.find.v.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.StoryService;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.model.request.GetUserArticleRequest;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.dialog.LoadingDialog;

import app.utils.ServiceInjector;

import java.lang.reflect.Type;

/**
 * 发布页发布类型选择：按是否为视频加载对应的编辑页
 */
public class FindPublishFragment extends BaseFragment {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1143080871338215387L;

    /**
     * Kept across view recreation, so later onCreateView calls reuse it rather than inflating
     * again.
     */
    private View mRootView;
    private LoadingDialog mLoadingDialog;

    public static FindPublishFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FindPublishFragment) change._access$dispatch("newInstance.()Lcom/syvero/hotel/find/v/fragment/FindPublishFragment;");
        }
        return new FindPublishFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.tjb_find_edit_container, container, false);
        } else {
            // A view can have only one parent, so the reused root is detached from its old
            // container before it is returned.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }

        boolean isVideo = false;
        String articleType = "";
        int articleId = 0;
        FindService mService = null;

        if (getActivity() != null) {
            int isVideoI = getActivity().getIntent().getIntExtra("isVideo", 0);
            // Here isVideo arrives as an int, and only the value 1 means video.
            isVideo = isVideoI == 1;
            articleType = getActivity().getIntent().getStringExtra("article_type");
            articleId = getActivity().getIntent().getIntExtra("articleId", 0);
            // When "articleId" is missing or 0, the id is taken from the int extra "base_in_data".
            if (articleId == 0) {
                Bundle extras = getActivity().getIntent().getExtras();
                if (extras != null) {
                    articleId = extras.getInt("base_in_data", 0);
                }
            }
        }
        // A null or empty type leaves mService null, and the load then uses the
        // discoverGetUserArticle URL because null is not a StoryService.
        if (!TextUtils.isEmpty(articleType)) {
            if ("story".equals(articleType)) { //旅行故事
                mService = ServiceInjector.getService(this, StoryService.class);
            } else { //图文旅行
                mService = ServiceInjector.getService(this, FindService.class);
            }
        }
        // An editor restored with this fragment's state, or kept while its view was gone, is not
        // added again.
        if (getChildFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return mRootView;
        }
        // Only a positive id loads an existing article; 0 or a negative id opens a blank editor.
        if (articleId > 0) {
            loadArticleContentWithId(mService, articleId, isVideo);
        } else {
            gotoEditPublish(isVideo, null);
        }
        return mRootView;
    }

    public void gotoEditPublish(boolean isVideo, FindPublishNewContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotoEditPublish.(ZLcom/syvero/hotel/find/m/content/FindPublishNewContent;)V", this, new Boolean(isVideo), content);
            return;
        }
        // Uses add, so this method must not run twice for the same container; the check in
        // onCreateView prevents that on view recreation.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isVideo) {
            transaction.add(
                    R.id.fl_content,
                    content != null ? FindPublishVideoFragment.newInstance(content) : FindPublishVideoFragment.newInstance());
        } else {
            transaction.add(
                    R.id.fl_content,
                    content != null ? FindPublishImageFragment.newInstance(content) : FindPublishImageFragment.newInstance());
        }
        // Commits even when state has already been saved, as can happen when this runs from a
        // network callback; in that case the editor is not part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    private void showLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoadingDialog.()V", this);
            return;
        }
        // The dialog is created lazily and reused for later loads.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.newInstance();
        }
        // Shown through this fragment's own fragment manager, not the child manager that holds the
        // editor.
        mLoadingDialog.show(getFragmentManager());
    }

    private void dismissLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("dismissLoadingDialog.()V", this);
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    //获取文章详情
    public void loadArticleContentWithId(FindService mService, int id, final boolean isVideo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadArticleContentWithId.(Lcom/syvero/hotel/find/m/FindService;IZ)V", this, mService, new Integer(id), new Boolean(isVideo));
            return;
        }
        showLoadingDialog();
        // Defaults to the discover endpoint; only a StoryService switches it to the PMS endpoint.
        String url = ApiHelper.getFunctionUrl(EnumRequestType.discoverGetUserArticle);
        if (mService instanceof StoryService) {
            url = ApiHelper.getFunctionUrl(EnumRequestType.PmsDiscoverGetUserArticle);
        }
        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed as
        // SimpleResponse<FindPublishNewContent>.
        Type type = new TypeToken<SimpleResponse<FindPublishNewContent>>() {
            public static final long serialVersionUID = -8136799746434394719L;
        }.getType();

        GetUserArticleRequest request = new GetUserArticleRequest();
        request.parameter.articleId = id;
        // publishType is 1 for video and 0 for images.
        request.parameter.publishType = isVideo ? 1 : 0;

        new RequestConfig.Builder<>()
                .setResponseType(type)
                .setUrl(url).setParams(request)
                .setContext(mContext)
                .create(new NetCallback() {
                    public static final long serialVersionUID = -8379834653224886486L;

                    @Override
                    public void onNetSuccess(Object model, Object msg) {
                        dismissLoadingDialog();
                        if (model != null && model instanceof FindPublishNewContent) {
                            // The editor type follows the server's getIsVideo() value, not the
                            // intent flag; a null or differently typed model only closes the
                            // dialog, and no editor is added.
                            gotoEditPublish(((FindPublishNewContent) model).getIsVideo() == 1, (FindPublishNewContent) model);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object msg) {
                        // On any error the host activity is closed, provided the fragment is still
                        // attached.
                        dismissLoadingDialog();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
    }
}
