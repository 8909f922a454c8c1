/*
 * Shows the comment thread of one article in a paged RecyclerView, with a bottom input box for
 * posting top-level comments or replies and a popup sheet for replying to, deleting or reporting
 * one comment. Launch extras name a target comment id and whether to open the reply input or the
 * action sheet for it once the first page arrives. Taps store shared target state (moreType,
 * outerPosition, innerPosition, parentId, parentUserId), and the presenter's send and delete
 * callbacks read it to decide where in commentList the result belongs; clearCacheParams resets it
 * after each action. commentList is the same list the adapter draws, so each change to it is
 * followed by a notify call. Further pages come from CustomLoadMoreListener, which asks the
 * presenter for them with isLoad set to true.
 */
package com.syvero.hotel.find.v.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast2.ToastHelper;
import app.util.ListUtils;
import app.util.StringUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseApplication;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.m.model.ArticleCommentVo;
import com.syvero.hotel.find.m.model.CommentResponseBean;
import com.syvero.hotel.find.m.model.SearchArticleCommentData;
import com.syvero.hotel.find.m.model.request.ReportDiscoveryCommentAndActicleResponse;
import com.syvero.hotel.find.presenter.ArticleCommentPresenter;
import com.syvero.hotel.find.v.adapter.FindCommentListAdapter;
import com.syvero.hotel.find.v.adapter.FindReplyListAdapter;
import com.syvero.hotel.find.v.dialog.DialogPublishLoading;
import com.syvero.hotel.find.v.view.CustomPreImeEditText;
import com.syvero.hotel.find.v.view.EndlessRecyclerOnScrollListener;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.tav.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindCommentListActivity extends BaseActivity implements View.OnClickListener, ArticleCommentPresenter.ArticleCommentView, FindCommentListAdapter.OnCommentActionListener, FindReplyListAdapter.ReplyClickListener, CustomPreImeEditText.OnKeyBackListener {

    /**
     * The page size is used both for the first request and for the offset arithmetic in
     * onLoadMore.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * The value -1 means the next sent text is a new top-level comment, and it is the value
     * clearCacheParams restores.
     */
    public static final int DEFAULT_COMMENT_TYPE = -1;
    /**
     * With this value, the target is the top-level comment at outerPosition.
     */
    public static final int OUTER_MORE_TYPE = 0;
    /**
     * With this value, the target is the child at innerPosition inside the top-level comment at
     * outerPosition.
     */
    public static final int INNER_MORE_TYPE = 1;
    /**
     * This is the request code that startMe passes to startActivityForResult.
     */
    public static final int COMMENT_ACTIVITY = 11;

    private ImageView ivBack;
    private RecyclerView commentRecyclerView;
    private CustomPreImeEditText etInputComment;
    private TextView tvSend;

    /**
     * This is the comment id from the launch extras (default -1) that getPosition searches for in
     * commentList.
     */
    private int id;
    private int articleId;
    /**
     * When true, the first page opens the reply input for the target comment.
     */
    private boolean isReply;
    /**
     * When true, the first page opens the action sheet for the target comment, and only once.
     */
    private boolean isMore;
    /**
     * Both positions use -1 to mean "none". replyPosition is also read by the layout listener,
     * which sets the reply hint once and then resets it to -1.
     */
    private int scrollPosition;
    private int replyPosition;

    private RelativeLayout llRootContainer;
    private InputMethodManager inputManager;
    private ArrayList<ArticleCommentVo> commentList = new ArrayList<>();
    private LinearLayoutManager manager;
    private FindCommentListAdapter findCommentListAdapter;
    private DialogPublishLoading sendCommentDialog;
    private PopupWindow popupWindow;
    /**
     * This is the server's total comment count from the last page. onLoadMore uses it to decide
     * whether more pages remain.
     */
    private int totalSize;

    private ArticleCommentPresenter findCommentListPresenter;
    /**
     * These are the parent values passed to sendComment. They are 0 after clearCacheParams.
     */
    private int parentId;
    private int parentUserId;
    private int moreType = DEFAULT_COMMENT_TYPE;
    private int outerPosition;
    private int innerPosition;
    /**
     * This flag is kept up to date by the global layout listener and cleared by onKeyBack.
     */
    private boolean isSoftInputShow;

    /**
     * This joins the localized reply prefix to the user name in the input hint.
     */
    public static final String CHARACTER = "@";
    /**
     * This is the delay, in ms, before the keyboard and focus work in showSoftInput and
     * hideSoftInput.
     */
    public static final int DEFAULT_DELAY_MILLS = 200;
    /**
     * This is the pixel gap above which the layout listener treats the keyboard as open.
     */
    public static final int DEFAULT_SOFT_INPUT_DIFF = 200;

    /**
     * The positions start at -1 because the field default of 0 would be a valid row index.
     */
    public FindCommentListActivity() {
        scrollPosition = -1;
        replyPosition = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before registerEvent, which attaches listeners to those views.
        // initData runs last because it starts the first load, whose callback uses the adapter.
        setContentView(2131492936);
        initView();
        registerEvent();
        initData();
    }

    @Override
    public void handleCommentList(SearchArticleCommentData data, boolean isLoad) {
        if (data == null || data.items == null) return;
        // This clears the adapter's load-more state so that onLoadMore may request the next page.
        findCommentListAdapter.setLoadMore(false);
        totalSize = data.totalCount;

        if (!isLoad) {
            commentList.clear();
        }
        commentList.addAll(data.items);
        // An appended page resets both positions, so scrolling to or replying to the target
        // happens only for the first page.
        if (isLoad) {
            scrollPosition = -1;
            replyPosition = -1;
        } else if (isReply) {
            replyPosition = getPosition();
        } else {
            scrollPosition = getPosition();
        }

        findCommentListAdapter.notifyDataSetChanged();

        // scrollPosition is set only on a fresh load's non-reply path; it stays -1 when the target
        // id is not in the loaded items.
        if (scrollPosition >= 0) {
            findCommentListAdapter.setExpand(true, scrollPosition);
            ((LinearLayoutManager) commentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
        }

        // In the reply path, the row's replies are expanded if it has any, and jumpToReply stores
        // the row as the reply target and opens the keyboard. replyPosition stays set until the
        // layout listener uses it to write the hint.
        if (replyPosition >= 0) {
            if (commentList.get(replyPosition).childItems != null && commentList.get(replyPosition).childItems.size() > 0) {
                findCommentListAdapter.setExpand(true, replyPosition);
            }
            jumpToReply(commentList.get(replyPosition), replyPosition);
            ((LinearLayoutManager) commentRecyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, 0);
        }

        // The bounds check also rejects -1 when the target id is absent. isMore is cleared so that
        // later pages do not reopen the sheet.
        int position = getPosition();
        if (isMore && ListUtils.isNotEmpty(commentList) && position >= 0 && position < commentList.size()) {
            isMore = false;
            moreType = OUTER_MORE_TYPE;
            outerPosition = position;
            showBottomDialogNew(commentList.get(position));
        }
    }

    /**
     * This is a linear scan for the first row whose id equals id, returning -1 if there is none.
     * For example, ids [5, 9, 12] with id 9 gives 1.
     */
    private int getPosition() {
        int position = -1;
        for (int i = 0, size = commentList.size(); i < size; i++) {
            if (commentList.get(i).id == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * The extras written here are the ones initData reads back. The activity is started for a
     * result with COMMENT_ACTIVITY.
     */
    public static void startMe(Activity activity, int articleId, int id, boolean isReply, boolean isMore) {
        Intent intent = new Intent(activity, FindCommentListActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("id", id);
        intent.putExtra("isReply", isReply);
        intent.putExtra("isMore", isMore);
        activity.startActivityForResult(intent, COMMENT_ACTIVITY);
    }

    @Override
    public void handleSendCommentSuccess(CommentResponseBean bean) {

        if (sendCommentDialog != null) {
            sendCommentDialog.showSuccess(getResources().getString(2131755381));
        }
        // This dismisses the loading dialog one second later, so its success text stays visible
        // briefly.
        showToastOnPublished();

        if (moreType != OUTER_MORE_TYPE && moreType != INNER_MORE_TYPE) {
            ArticleCommentVo articleCommentVo = ArticleCommentVo.getArticleCommentVo(bean);

            // The new comment goes to the top, so every reply adapter moves down one position
            HashMap<Integer, FindReplyListAdapter> adapterHashMap = new HashMap<>();
            // For example, reply adapters keyed {0, 3} become {1, 4}, matching the rows after the
            // insert at index 0.
            for (Integer key : findCommentListAdapter.getReplyAdapterHashMap().keySet()) {
                adapterHashMap.put(key + 1, findCommentListAdapter.getReplyAdapterHashMap().get(key));
            }

            commentList.add(0, articleCommentVo);
            findCommentListAdapter.getReplyAdapterHashMap().clear();
            findCommentListAdapter.setReplyAdapterHashMap(adapterHashMap);
            findCommentListAdapter.notifyDataSetChanged();

        } else {
            // A reply to a row needs a non-empty list, because outerPosition indexes into it.
            if (commentList == null || commentList.size() == 0) return;
            ArticleCommentVo articleCommentVo = ArticleCommentVo.getArticleCommentVo(bean);
            // A row without a child list gets a new one holding only the reply. In both branches
            // the row is expanded so the new reply shows.
            if (commentList.get(outerPosition).childItems == null) {
                List<ArticleCommentVo> childItems = new ArrayList<>();
                childItems.add(articleCommentVo);
                commentList.get(outerPosition).childItems = childItems;
                findCommentListAdapter.setExpand(true, outerPosition);
                findCommentListAdapter.notifyDataSetChanged();

            } else {
                commentList.get(outerPosition).childItems.add(0, articleCommentVo);
                findCommentListAdapter.setExpand(true, outerPosition);
                findCommentListAdapter.notifyDataSetChanged();
            }
        }

        // The delayed hide also clears the typed text and the target state, so the next send
        // defaults to top-level.
        hideSoftInput();
    }


    @Override
    public void handleSendCommentFail() {
        if (sendCommentDialog != null) {
            sendCommentDialog.showError(getResources().getString(2131755370));
        }
        showToastOnPublished();
    }

    @Override
    public void handleDeleteCommentSuccess() {
        if (moreType == OUTER_MORE_TYPE) {
            if (commentList == null || commentList.size() == 0) return;

            commentList.remove(outerPosition);
            if (findCommentListAdapter.getReplyAdapterHashMap() != null) {
                findCommentListAdapter.getReplyAdapterHashMap().remove(outerPosition);
                // Reply adapters after the removed comment move up one position
                HashMap<Integer, FindReplyListAdapter> adapterHashMap = new HashMap<>();
                for (Integer key : findCommentListAdapter.getReplyAdapterHashMap().keySet()) {
                    // For example, keys {0, 2, 5} with outerPosition 2 lose 2 and become {0, 4}.
                    if (key > outerPosition) {
                        adapterHashMap.put(key - 1, findCommentListAdapter.getReplyAdapterHashMap().get(key));
                    } else {
                        adapterHashMap.put(key, findCommentListAdapter.getReplyAdapterHashMap().get(key));
                    }
                }
                findCommentListAdapter.getReplyAdapterHashMap().clear();
                findCommentListAdapter.setReplyAdapterHashMap(adapterHashMap);
            }
            findCommentListAdapter.notifyDataSetChanged();
            ToastMaker.makeText(this, this.getResources().getString(2131755455), Toast.LENGTH_SHORT).show();
        } else if (moreType == INNER_MORE_TYPE) {
            if (commentList == null || commentList.size() == 0) return;

            // If the last child is removed, the row's reply adapter is dropped and only that row
            // is redrawn. Otherwise only the reply adapter for that row is refreshed.
            commentList.get(outerPosition).childItems.remove(innerPosition);
            if (commentList.get(outerPosition).childItems.size() == 0) {
                if (findCommentListAdapter.getReplyAdapterHashMap() != null) {
                    findCommentListAdapter.getReplyAdapterHashMap().remove(outerPosition);
                }
                findCommentListAdapter.notifyItemChanged(outerPosition);
            } else {
                if (findCommentListAdapter.getReplyAdapterHashMap() != null) {
                    findCommentListAdapter.getReplyAdapterHashMap().get(outerPosition).notifyDataSetChanged();
                }
            }
            ToastMaker.makeText(this, this.getResources().getString(2131755455), Toast.LENGTH_SHORT).show();
        }

        // An empty list after a delete closes the screen.
        if (commentList.size() == 0) {
            finish();
        }

        // The target state is reset so that the next send is a new top-level comment.
        clearCacheParams();
    }

    @Override
    public void handleDeleteCommentFail() {
        ToastMaker.makeText(this, this.getResources().getString(2131755454), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void handleReportCommentSuccess(ReportDiscoveryCommentAndActicleResponse.ReportDiscoveryCommentAndActicleContent content) {
        // The callback may arrive after the screen is closing, and then no toast is shown. A
        // non-empty server reportText is preferred over the local fallback string.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String toastText = null;
        if (content != null && StringUtils2.isNotEmpty(content.reportText)) {
            toastText = content.reportText;
        } else {
            toastText = getResources().getString(2131756794);
        }
        ToastHelper.showToastWithGravity(this, toastText, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    @Override
    public void handleReportCommentFail(TJError error) {
        // The same guard applies here. A non-empty server error message is preferred over the
        // local fallback string.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        String toastText = null;
        if (error != null && StringUtils2.isNotEmpty((CharSequence) error.errorMessage)) {
            toastText = error.errorMessage;
        } else {
            toastText = getResources().getString(2131756793);
        }
        ToastHelper.showToastWithGravity(this, toastText, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    @Override
    public void onReplyClick(ArticleCommentVo commentVo, int outerPosition) {
        if (!SyveRoApplication.getInstance().isLogin()) {
            LoginMobileActivity.startMe(this, null);
            return;
        }
        this.outerPosition = outerPosition;
        moreType = OUTER_MORE_TYPE;
        etInputComment.setHint(getResources().getString(2131756791) + CHARACTER + commentVo.userName);
        parentId = commentVo.parentCommentId;
        parentUserId = commentVo.userId;
        showSoftInput();
    }

    @Override
    public void onMoreClick(ArticleCommentVo commentVo, int outerPosition) {
        this.outerPosition = outerPosition;
        moreType = OUTER_MORE_TYPE;
        parentId = commentVo.parentCommentId;
        parentUserId = commentVo.userId;
        showBottomDialogNew(commentVo);
    }

    @Override
    public void onInnerReplyClick(ArticleCommentVo commentVo, int outerPosition, int innerPosition) {

        if (!SyveRoApplication.getInstance().isLogin()) {
            LoginMobileActivity.startMe(this, null);
            return;
        }
        this.outerPosition = outerPosition;
        this.innerPosition = innerPosition;
        moreType = INNER_MORE_TYPE;
        etInputComment.setHint(getResources().getString(2131756791) + CHARACTER + commentVo.userName);
        parentId = commentVo.parentCommentId;
        parentUserId = commentVo.userId;
        showSoftInput();
    }

    @Override
    public void onInnerMoreClick(ArticleCommentVo commentVo, int outerPosition, int innerPosition) {
        this.outerPosition = outerPosition;
        this.innerPosition = innerPosition;
        moreType = INNER_MORE_TYPE;
        parentId = commentVo.parentCommentId;
        parentUserId = commentVo.userId;
        showBottomDialogNew(commentVo);
    }

    @Override
    public void onKeyBack() {
        if (isSoftInputShow) {
            hideSoftInput();
            isSoftInputShow = false;
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the back button, the input box and the send button are routed here.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.etInputComment:
                // Tapping the input box while logged out opens login instead of the keyboard.
                if (!SyveRoApplication.getInstance().isLogin()) {
                    LoginMobileActivity.startMe(this, null);
                    return;
                }
                showSoftInput();
                break;

            case R.id.tvSend:
                if (!SyveRoApplication.getInstance().isLogin()) {
                    LoginMobileActivity.startMe(this, null);
                    return;
                }
                // Text is trimmed, so input that is only whitespace is rejected with a toast.
                String content = etInputComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastMaker.makeText(this, getResources().getString(2131755372), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loading dialog is shown before the request, and the send callbacks close it
                // through showToastOnPublished.
                showLoadingDialog();
                findCommentListPresenter.sendComment(articleId, content, parentId, parentUserId);
                break;
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        commentRecyclerView = (RecyclerView) findViewById(R.id.commentRecyclerView);
        etInputComment = (CustomPreImeEditText) findViewById(R.id.etInputComment);
        tvSend = (TextView) findViewById(R.id.tvSend);
        llRootContainer = (RelativeLayout) findViewById(R.id.rlRootContainer);

        // The adapter gets the same commentList instance, so every change made here reaches it
        // through a notify call.
        findCommentListAdapter = new FindCommentListAdapter(this, commentList, this, this);
        manager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(manager);
        commentRecyclerView.setAdapter(findCommentListAdapter);
    }

    private void registerEvent() {
        ivBack.setOnClickListener(this);
        etInputComment.setOnClickListener(this);
        etInputComment.setOnKeyBackListener(this);
        tvSend.setOnClickListener(this);
        // The scroll listener drives paging, and the layout listener tracks whether the keyboard
        // is open.
        commentRecyclerView.addOnScrollListener(new CustomLoadMoreListener(manager));
        addSoftInputHideListener();
    }

    private void initData() {
        Intent intent = getIntent();
        articleId = intent.getIntExtra("articleId", 0);
        // When the id extra is missing, it defaults to -1, so getPosition matches no row unless a
        // comment has id -1.
        id = intent.getIntExtra("id", -1);
        isReply = intent.getBooleanExtra("isReply", false);
        isMore = intent.getBooleanExtra("isMore", false);

        inputManager = (InputMethodManager) etInputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        findCommentListPresenter = new ArticleCommentPresenter(this);
        findCommentListPresenter.setView(this);
        // The first page requests offset 0 with isLoad false, so handleCommentList treats it as a
        // fresh load.
        findCommentListPresenter.reload();
        findCommentListPresenter.loadComments(articleId, 0, DEFAULT_PAGE_SIZE, false);
    }


    /**
     * The 200 ms delay runs the focus request and the keyboard call after the current layout or
     * popup dismissal finishes.
     */
    public void showSoftInput() {
        etInputComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                etInputComment.setFocusable(true);
                etInputComment.setFocusableInTouchMode(true);
                etInputComment.requestFocus();
                inputManager.showSoftInput(etInputComment, 0);
            }
        }, DEFAULT_DELAY_MILLS);
    }

    /**
     * The text, the hint and the target state are all reset inside the delayed runnable, not at
     * call time, so callers may still read the target state right after calling this.
     */
    public void hideSoftInput() {
        etInputComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                etInputComment.getText().clear();
                etInputComment.setHint(getResources().getString(2131755371));
                inputManager.hideSoftInputFromWindow(etInputComment.getWindowToken(), 0);
                clearCacheParams();
            }
        }, DEFAULT_DELAY_MILLS);
    }

    /**
     * moreType -1 makes the next send a top-level comment. The positions return to 0, not -1.
     */
    private void clearCacheParams() {
        parentId = 0;
        parentUserId = 0;
        moreType = DEFAULT_COMMENT_TYPE;
        outerPosition = 0;
        innerPosition = 0;
    }


    /**
     * This runs on every layout pass of the root container, so it also fires on scrolling and list
     * changes, not only on keyboard changes.
     */
    private void addSoftInputHideListener() {
        llRootContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                llRootContainer.getWindowVisibleDisplayFrame(rect);

                // A large gap below the visible frame means the soft keyboard is open
                int screenHeight = llRootContainer.getRootView().getHeight();
                // For example, a root height of 2000 and rect.bottom of 1200 give 800, which is
                // above 200, so the keyboard counts as open.
                int heightDifference = screenHeight - rect.bottom;

                // When the keyboard is seen as closed, the text and hint are reset, so any unsent
                // typed text is discarded.
                if (heightDifference <= DEFAULT_SOFT_INPUT_DIFF) {
                    etInputComment.setHint(getResources().getString(2131755371));
                    etInputComment.getText().clear();
                    isSoftInputShow = false;
                } else {
                    isSoftInputShow = true;
                    // When the keyboard opens after a reply launch, the reply hint is set once and
                    // replyPosition is consumed.
                    if (replyPosition >= 0) {
                        etInputComment.setHint(getResources().getString(2131756791) + CHARACTER + commentList.get(replyPosition).userName);
                        replyPosition = -1;
                    }
                }
            }
        });
    }


    private void showBottomDialogNew(final ArticleCommentVo commentVo) {
        // Nothing is shown for a null comment or a negative userId.
        if (commentVo == null || commentVo.userId < 0) return;

        View inflate = LayoutInflater.from(this).inflate(2131493788, null);
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        TextView replyTv = (TextView) inflate.findViewById(R.id.reply_tv);
        TextView deleteTv = (TextView) inflate.findViewById(R.id.delete_tv);
        TextView reportTv = (TextView) inflate.findViewById(R.id.report_tv);
        TextView cancelTv = (TextView) inflate.findViewById(R.id.cancel_tv);

        // Only the comment's author sees delete; everyone else sees report. No cached user info
        // means report is shown.
        UserInfo userInfo = (UserInfo) FavoriteConfig.getConfig(EnumConfigType.UserInfoCache);
        boolean isAuthor = userInfo != null && userInfo.getUserID() >= 0 && commentVo.userId == userInfo.getUserID();
        if (isAuthor) {
            deleteTv.setVisibility(View.VISIBLE);
            reportTv.setVisibility(View.GONE);
        } else {
            deleteTv.setVisibility(View.GONE);
            reportTv.setVisibility(View.VISIBLE);
        }

        // The target state was already stored by the caller of this method. performClick then goes
        // through onClick, which checks login and calls showSoftInput again.
        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (!SyveRoApplication.getInstance().isLogin()) {
                    LoginMobileActivity.startMe(FindCommentListActivity.this, null);
                    popupWindow.dismiss();
                    return;
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    etInputComment.setHint(getResources().getString(2131756791) + CHARACTER + commentVo.userName);
                    popupWindow.dismiss();
                    showSoftInput();
                    etInputComment.performClick();
                }
            }
        });

        // The presenter's delete result is applied in handleDeleteCommentSuccess using the
        // moreType and positions stored before the sheet opened.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (!SyveRoApplication.getInstance().isLogin()) {
                    LoginMobileActivity.startMe(FindCommentListActivity.this, null);
                    popupWindow.dismiss();
                    return;
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    findCommentListPresenter.deleteComment(commentVo.id);
                }
            }
        });


        // The report sends the comment id with the article id. Only a toast follows, and
        // commentList is left unchanged.
        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (!SyveRoApplication.getInstance().isLogin()) {
                    LoginMobileActivity.startMe(FindCommentListActivity.this, null);
                    popupWindow.dismiss();
                    return;
                }

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    findCommentListPresenter.reportComment(commentVo.id, articleId);
                }
            }
        });

        // Cancel clears the target state, so the next send becomes a top-level comment.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (popupWindow != null && popupWindow.isShowing()) {
                    clearCacheParams();
                    popupWindow.dismiss();
                }
            }
        });

        // The popup is focusable and touchable, and outside touches do not dismiss it, so it
        // closes only through its buttons. It fills the window and is anchored at the bottom of
        // the decor view.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.update();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * This variant sizes the popup to the content view's height. It offers only reply, delete and
     * cancel, and has no login or author checks.
     */
    private void showBottomDialog(final ArticleCommentVo commentVo) {
        View inflate = LayoutInflater.from(this).inflate(2131493787, null);
        View contentView = findViewById(android.R.id.content);
        int contentHeight = contentView.getHeight();
        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, contentHeight);

        TextView replyTv = (TextView) inflate.findViewById(2131298729);
        TextView deleteTv = (TextView) inflate.findViewById(2131298728);
        TextView cancelTv = (TextView) inflate.findViewById(2131298727);

        replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (popupWindow != null && popupWindow.isShowing()) {
                    etInputComment.setHint(getResources().getString(2131756791) + CHARACTER + commentVo.userName);
                    popupWindow.dismiss();
                    showSoftInput();
                    etInputComment.performClick();
                }
            }
        });

        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    findCommentListPresenter.deleteComment(commentVo.id);
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (popupWindow != null && popupWindow.isShowing()) {
                    clearCacheParams();
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.update();
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A single dialog instance is reused across sends. It is switched to its loading text each
     * time and shown again.
     */
    public void showLoadingDialog() {
        if (sendCommentDialog == null) {
            sendCommentDialog = new DialogPublishLoading();
        }
        sendCommentDialog.showLoading(getResources().getString(2131755377));
        sendCommentDialog.show(getSupportFragmentManager());
    }

    /**
     * The one-second delay on the main handler lets the success or error state be seen before the
     * dialog is dismissed.
     */
    private void showToastOnPublished() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        };
        BaseApplication.getMainHandler().postDelayed(runnable, 1000);
    }

    /**
     * The dialog is dismissed only when it is currently visible.
     */
    private void dismissLoadingDialog() {
        if (sendCommentDialog != null && sendCommentDialog.isVisible()) {
            sendCommentDialog.dismiss();
        }
    }


    /**
     * This stores the same target state as onReplyClick but sets no hint, because the layout
     * listener writes the hint from replyPosition once the keyboard opens.
     */
    private void jumpToReply(final ArticleCommentVo commentVo, final int replyPosition) {
        this.outerPosition = replyPosition;
        moreType = OUTER_MORE_TYPE;
        parentId = commentVo.parentCommentId;
        parentUserId = commentVo.userId;
        showSoftInput();
    }

    /**
     * pageNo comes from the base listener. The request offset is pageNo times DEFAULT_PAGE_SIZE.
     */
    public class CustomLoadMoreListener extends EndlessRecyclerOnScrollListener {

        public CustomLoadMoreListener(LinearLayoutManager manager) {
            super(manager);
        }

        @Override
        public void onLoadMore(int pageNo) {
            // For example, with totalSize 25: pageNo 1 gives offset 10 and 15 left, so it loads;
            // pageNo 2 gives offset 20 and 5 left, so it loads; pageNo 3 gives offset 30 and -5
            // left, so it stops.
            int pageIndex = pageNo * DEFAULT_PAGE_SIZE;
            int restCount = totalSize - pageIndex;
            // Both branches send the same request. A request is skipped while the adapter reports
            // that it is loading.
            if (restCount > DEFAULT_PAGE_SIZE) {
                if (!findCommentListAdapter.isLoading()) {
                    findCommentListAdapter.setLoadMore(true);
                    findCommentListPresenter.loadComments(articleId, pageIndex, DEFAULT_PAGE_SIZE, true);
                }
            } else if (restCount > 0) {
                if (!findCommentListAdapter.isLoading()) {
                    findCommentListAdapter.setLoadMore(true);
                    findCommentListPresenter.loadComments(articleId, pageIndex, DEFAULT_PAGE_SIZE, true);
                }
            } else {
                // When no comments remain, the load-more state is cleared and no request is made.
                findCommentListAdapter.setLoadMore(false);
            }
        }
    }
}
