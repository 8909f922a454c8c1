/*
 * Shows one member's article drafts as a paged list, lets the user open a draft for editing or
 * delete it, and keeps the list in step with the outcome. onCreate reads the member id and builds
 * a presenter that takes this fragment as its callback. loadPageData asks that presenter for page
 * mPageIndex, and loadMore and onRefresh set the page first. Edits are tracked through
 * mEditPosition, which is stored before the editor opens and read again in onActivityResultOk to
 * remove or update that row. Deletions go through a confirm dialog to the presenter, which reports
 * back through onArticleDeleted.
 */
package com.syvero.hotel.find.v.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.content.FindPublishContent;
import com.syvero.hotel.find.m.en.EnumArticleStatus;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.presenter.MyArticlePresenter;
import com.syvero.hotel.find.v.activity.FindPublishActivity;
import com.syvero.hotel.find.view.holder.FindDraftHolder;
import app.find.callback.MyArticleListCallback;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.libs.view.dialog.ConfirmDialogOrangeButton;

import app.presenter.PresenterContract;

import app.utils.ServiceInjector;

import java.io.Serializable;

public class FindDraftFragment extends StatusFragmentWithHeader<FindDraftHolder, FindMyArticleListResponse.ArticleListData>
        implements MyArticleListCallback.MyArticleListLoadCallback {
    /**
     * When this static hook is non-null, each method that checks it passes its arguments to the
     * hook and returns the hook's result instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;

    private static final String MEMBER_ID = "member_id";
    /**
     * Request code used when the editor is opened for a draft.
     */
    private static final int REQ_EDIT = 3001;
    public static final long serialVersionUID = -1703762057112397946L;

    private MyArticleListCallback.MyArticleActions mPresenter;
    /**
     * Page number sent to the presenter, starting at 0. loadMore and onRefresh set it before each
     * load, and onLoadMoreError compares against it.
     */
    private int mPageIndex;
    private int memberID = 0;
    /**
     * Row of the draft last opened for editing. Only one edit is tracked at a time, so a second
     * launch overwrites it.
     */
    private int mEditPosition;

    /**
     * The member id goes into the arguments bundle so that onCreate can read it back after the
     * fragment is recreated.
     */
    public static FindDraftFragment newInstance(int memberID) {
        if ($flashChange != null) {
            return (FindDraftFragment) $flashChange._access$dispatch("newInstance.(I)Lcom/syvero/hotel/find/v/fragment/FindDraftFragment;", memberID);
        }
        FindDraftFragment fragment = new FindDraftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MEMBER_ID, memberID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The presenter is handed to the base class and also kept here with its actions type, so that
     * loading and deleting can call it directly.
     */
    public void setPresenter(MyArticleListCallback.MyArticleActions presenter) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPresenter.(Lcp/a$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The launch arguments are read, as they survive recreation; the saved state is used only
        // when there are no arguments, and if neither has the key, memberID falls back to 0.
        Bundle args = getArguments() != null ? getArguments() : savedInstanceState;
        memberID = args.getInt(MEMBER_ID, 0);
        setTitle("草稿箱");

        // This fragment is passed in as the load callback, so results come back to onLoadMoreError
        // and onArticleDeleted.
        setPresenter(new MyArticlePresenter(getContext(), this, ServiceInjector.getService(FindService.class)));
    }


    @Override
    public void loadPageData() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("loadPageData.()V", this);
            return;
        }
        // Requests one page of 10 drafts for memberID at page mPageIndex.
        mPresenter.loadArticles(memberID, mPageIndex, 10);

    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($flashChange != null) {
            return (View) $flashChange._access$dispatch("createSuccessView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The holder is kept in mHolderSuccess because later callbacks use it to remove, update or
        // refresh rows.
        mHolderSuccess = new FindDraftHolder(this);
        return mHolderSuccess.getContentView();
    }

    public void onSelectHouseItem(ArticleDraft draft, int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onSelectHouseItem.(Lcom/syvero/hotel/find/m/model/ArticleDraft;I)V", this, draft, position);
            return;
        }
        // The position is saved before launching, because the edit result only carries the
        // content, not the row.
        mEditPosition = position;
        FindPublishActivity.startMe(this, draft.articleId, REQ_EDIT);
    }

    public void loadMore(int mLoadState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("loadMore.(I)V", this, mLoadState);
            return;
        }
        // Integer division by the page size of 10 turns the value into a page index. For example,
        // 25 gives page 2, and 9 gives page 0, the same page onRefresh loads.
        mPageIndex = mLoadState / 10;
        loadPageData();
    }

    @Override
    public void onLoadMoreError(int errorState) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onLoadMoreError.(I)V", this, errorState);
            return;
        }
        // A failure on page 0 only ends the refresh. On later pages the error shows only when
        // errorState matches the current page, so a late failure for an earlier page is ignored.
        if (mPageIndex == 0) {
            if (mHolderSuccess != null) {
                mHolderSuccess.completeRefresh();
            }
        } else {
            if (mPageIndex == errorState)
                mHolderSuccess.showLoadError();
        }
    }

    public void onItemDeleteClick(final ArticleDraft draft, final int position) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onItemDeleteClick.(Lcom/syvero/hotel/find/m/model/ArticleDraft;I)V", this, draft, position);
            return;
        }
        // Nothing is deleted until the user confirms. The presenter then does the deletion and
        // reports it through onArticleDeleted.
        new ConfirmDialogOrangeButton().setTitle("确认要删除我的发布吗")
                .setListener(new ConfirmDialogOrangeButton.OnConfirmListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -4190892696069174901L;

                    @Override
                    public boolean onConfirm() {
                        if ($flashChange != null) {
                            return (boolean) $flashChange._access$dispatch("a.()Z", this);
                        }
                        mPresenter.deleteArticleDraft(draft, position);
                        return false;
                    }
                })
                .show(this);
    }

    @Override
    public void onArticleDeleted(ArticleDraft article, int deletedPosition) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onArticleDeleted.(Lcom/syvero/hotel/find/m/model/ArticleDraft;I)V", this, article, deletedPosition);
            return;
        }
        // Removes the row and marks the result OK for the host. It finishes when the holder's
        // check returns true.
        mHolderSuccess.removeItem(deletedPosition);
        setResultOK();
        if (mHolderSuccess.checkContextDestroyed()) {
            finish();
        }

    }

    @Override
    public void onActivityResultOk(int requestCode, int requestType, Intent data) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onActivityResultOk.(IILandroid/content/Intent;)V", this, requestCode, requestType, data);
            return;
        }
        super.onActivityResultOk(requestCode, requestType, data);
        if (data != null) {
            Serializable object = data.getSerializableExtra("base_in_data");

            // Only a FindPublishContent under the key "base_in_data" is handled. Any other extra,
            // or a missing one, leaves the list unchanged.
            if (object != null && object instanceof FindPublishContent) {
                FindPublishContent content = (FindPublishContent) object;
                if (content.getStatus() == EnumArticleStatus.stable.getValue()) {
                    // onArticleDeleted does not read its article argument, so null here only
                    // carries the position of the edited row.
                    onArticleDeleted(null, mEditPosition);
                } else {
                    // Any other status keeps the draft in the list and refreshes that row with the
                    // returned content.
                    mHolderSuccess.updateContent(content, mEditPosition);
                }
            }

        }
    }

    public void onRefresh() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("onRefresh.()V", this);
            return;
        }
        // Going back to page 0 means the reload starts from the first page, and onLoadMoreError
        // then treats a failure as the end of a refresh.
        mPageIndex = 0;
        loadPageData();
    }

    //call to super
    public void super$onActivityResultOk(int requestCode, int requestType, Intent data) {
        // Runs only the base-class version, with no hook check, giving a direct path to the
        // superclass logic that the override wraps.
        super.onActivityResultOk(requestCode, requestType, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        // Calls the base-class onCreate without the hook check or the argument and presenter setup
        // done in the override.
        super.onCreate(savedInstanceState);
    }

    public void super$setPresenter(PresenterContract.PresenterListener presenter) {
        // Sets the presenter on the base class only, leaving mPresenter unchanged.
        super.setPresenter(presenter);
    }
}
