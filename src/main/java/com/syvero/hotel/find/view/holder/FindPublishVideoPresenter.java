/*
 * Drives the video-publishing form shown by its fragment: it fills the views from a
 * FindPublishNewContent model and writes the user's title and content edits back into that model.
 * onInit must run first to look up every view, onCreate then wires the listeners, and bindData
 * finally copies the model into the views. The video area follows an integer state: -1 before any
 * upload event, 0 after the cover is cleared, 1 while uploading, 2 when a retry is offered, and 3
 * once an upload result has arrived. That state decides which cover, play and retry taps do
 * anything. Every content edit rescans the text for hash topics, colours them, and marks the hot
 * topics already used. Navigation, saving and the upload work itself are handed back to the owning
 * fragment.
 */
package com.syvero.hotel.find.view.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.TextChangeWatcher;
import app.ui.header.BaseViewHolder2;
import app.util.KeyboardUtils;
import app.util.StringUtils2;
import app.utils.AndroidUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import unnamed.StringUtils;
import com.syvero.hotel.R;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.content.ContentInfo;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.content.ImageInfo;
import com.syvero.hotel.find.m.content.TitleInfo;
import com.syvero.hotel.find.m.content.TopicTagItemData;
import com.syvero.hotel.find.m.content.VideoInfo;
import com.syvero.hotel.find.m.en.EnumArticleStatus;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.v.adapter.PublishContentTemplateAdapter;
import com.syvero.hotel.find.v.adapter.PublishTopicListAdapter;
import com.syvero.hotel.find.v.dialog.HouseListSelectDialog;
import com.syvero.hotel.find.v.fragment.FindPublishVideoFragment;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.hotel.find.v.view.KeyboardLayoutHelper;
import com.syvero.house.publish.view.widget.RoundRelativeLayout;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;
import com.syvero.project.upload.LocalVideoModel;
import com.syvero.project.upload.VideoThumbnails;
import com.syvero.project.widget.dialog.ConfirmDialogConfig;
import com.syvero.publishhouse.model.business.UploadVideoModel;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The presenter is its own callback for the template list (insertTemplate) and for the house
 * picker dialog (onHouseConfirm), so both of those flows come back into this class.
 */
public class FindPublishVideoPresenter extends BaseViewHolder2<FindPublishVideoFragment, FindPublishNewContent> implements PublishContentTemplateAdapter.OnTemplateClickListener, HouseListSelectDialog.HouseConfirmListener {


    private CheckBox protocolCheckBox;
    /**
     * Despite its name, this bounds the content box, not the title. applyContentInfo replaces the
     * default of 1000 with a positive max word count. The value then feeds the "count/max" label
     * and the length check in insertTemplate.
     */
    private int maxTitleLength = 1000;
    private TextView protocolText;
    private ImageView messageIcon;
    private TextView messageText;
    private ImageView houseIcon;
    private LinearLayout suggestionContainer;
    private LinearLayout tagsContainer;
    private TextView publishText;
    private TextView titleText;
    private RecyclerView templateRecycler;
    private TextView coverText;
    private ImageView coverDeleteIcon;
    private RoundRelativeLayout coverLayout;
    private ArrayList<HouseListModel.HouseItemModel> selectedHouses;
    private RelativeLayout locationLayout;
    private RelativeLayout houseSelectLayout;
    private RelativeLayout messageBg;
    private TextView houseNameText;
    private TextView locationText;
    private ImageView coverImage;
    private ImageView videoPlayIcon;
    private TextView uploadRetryText;
    private CircleLoadingView loadingView;
    /**
     * Starts at -1. The cover delete button sets 0, showUploadProgress sets 1, showUploadIdle sets
     * 2 and onVideoUploaded sets 3. The play, retry and cover taps each check for specific values.
     */
    private int videoUploadState = -1;
    private HouseListSelectDialog houseDialog;
    private UploadVideoModel uploadModel;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private NestedScrollView scrollView;
    private KeyboardLayoutHelper previewHelper;
    private LinearLayout rootLayout;
    private TextView storyTipText;
    private RelativeLayout houseSection;
    private LinearLayout selectedHousesContainer;
    /**
     * A static threshold shared by every instance. updateWordCount shows the remaining count below
     * it and the over-limit count at or above it.
     */
    private static int maxContentLength = 80;
    private TextView contentCountText;
    private TextView wordCountText;
    private View tagsEmptyView;
    private TextView contentHeaderText;
    private TextView contentHintText;
    private LinearLayout messageContainer2;
    private TextView headerText;
    private PublishContentTemplateAdapter templateAdapter;
    private int fromType;
    private TextView highlightText;
    private Context fragmentContext;
    private TextView topicText;
    private TextView changeHouseText;
    private View previewDivider;
    private TextView saveDraftText;
    private LinearLayout coverContainer;
    private LinearLayout previewContainer;
    /**
     * The distinct topics, leading "#" included, from the most recent highlightTopics scan, kept
     * in the order they first appear.
     */
    public List<String> hashTags = new ArrayList<>();
    /**
     * A copy of the topic list last applied to the hot-tag row. updateHotTagSelection returns
     * early when a new scan equals it.
     */
    public List<String> selectedHashTags = new ArrayList<>();
    /**
     * True means highlightTopics puts the caret back where it was after re-setting the text.
     * insertTextAtCursor sets it to false so that its own caret placement wins. Each highlight
     * pass sets it back to true.
     */
    public boolean skipTextWatch = true;
    private EditText contentEdit;
    private EditText titleEdit;
    /**
     * Once true, attachPreview does nothing, so the preview helper is attached at most once.
     */
    private boolean isTitleFocusHandled = false;
    /**
     * Re-entry guard for the content watcher. highlightTopics calls setText, and without this
     * guard that call would fire afterTextChanged again.
     */
    private boolean isEditingFromCode = false;
    private LinearLayout hotTagContainer;
    private RecyclerView hotTagRecycler;
    private PublishTopicListAdapter hotTagAdapter;
    /**
     * Measured once in the constructor and compared with the visible window height by the layout
     * listener. It stays 0 if the fragment has no activity at construction time.
     */
    private int screenHeight = 0;
    private ContentInfo contentInfo;
    private View publishBg;
    private int itemPadding;
    /**
     * Working copies of the server's hot tags that back the topic adapter. A copy's tagName is set
     * to null once the content uses that topic. The server list in data stays intact, so it can be
     * used to restore the copies.
     */
    private List<TopicTagItemData> hotTags = new ArrayList<>();
    /**
     * Captures the fragment's context and entry source, converts 7dp of house-row spacing to
     * pixels, and reads the screen height from the default display for the keyboard listener.
     */
    public FindPublishVideoPresenter(FindPublishVideoFragment context, int fromType) {
        super(context);
        this.fragmentContext = context.getContext();
        this.fromType = fromType;
        this.itemPadding = ScreenUtils.dpToPx(7);
        if (screenHeight == 0 && context.getActivity() != null) {
            Display display = context.getActivity().getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            screenHeight = screenSize.y;
        }
    }

    @Override
    public void onInit() {
        // Inflates the form and caches every view used later. onCreate, bindData and the upload
        // callbacks all dereference these fields, so this must run before any of them.
        setLayout(R.layout.activity_publish_video);
        titleText = (TextView) findView(R.id.title);
        this.protocolCheckBox = (CheckBox) this.findView(R.id.cb_agreement);
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_checked);
        // setCompoundDrawables draws a drawable with whatever bounds it already has, so the check
        // icon is given an explicit 12dp square first.
        drawable1.setBounds(0, 0, AndroidUtils2.dpToPx(12), AndroidUtils2.dpToPx(12));
        this.protocolCheckBox.setCompoundDrawables(drawable1, null, null, null);
        // publishBg and publishText are the same view. publishBg is only used by
        // updatePublishState to swap the enabled or disabled background.
        publishBg = findView(R.id.tv_publish);
        this.houseNameText = (TextView) findView(R.id.tv_house_name);
        this.houseIcon = (ImageView) findView(R.id.iv_house);
        this.tagsEmptyView = findView(R.id.tv_tips1);
        this.tagsContainer = (LinearLayout) findView(R.id.ll_tag_container);
        this.titleEdit = (EditText) findView(R.id.et_content);
        this.headerText = (TextView) findView(R.id.tv_text_header);
        this.contentEdit = (EditText) findView(com.syvero.tav.R.id.edit_content);
        this.protocolText = (TextView) findView(R.id.tv_agreement);
        this.contentHeaderText = (TextView) findView(R.id.tv_content_header);
        this.contentHintText = (TextView) findView(R.id.tv_hint);
        this.storyTipText = (TextView) findView(R.id.tv_story_tip);
        this.scrollView = (NestedScrollView) findView(R.id.scrollView);
        this.rootLayout = (LinearLayout) findView(R.id.ll_root);
        this.hotTagContainer = (LinearLayout) findView(R.id.ll_hottag_container);
        this.hotTagRecycler = (RecyclerView) findView(R.id.rv_hottag_list);
        this.coverContainer = (LinearLayout) findView(R.id.ll_cover_container);
        this.wordCountText = (TextView) findView(R.id.tv_title_count);
        this.templateRecycler = (RecyclerView) findView(R.id.templateRecycler);
        this.suggestionContainer = (LinearLayout) findView(R.id.suggestionContainer);
        this.previewContainer = (LinearLayout) findView(R.id.previewContainer);
        this.previewDivider = findView(R.id.previewDivider);
        this.coverDeleteIcon = (ImageView) findView(R.id.iv_cover_delete);


        // The agreement label is rendered underlined through an HTML u tag. Tapping it opens the
        // protocol through the fragment.
        protocolText.setText(Html.fromHtml(String.format(
                "<u>%s</u>", "《示例平台社区协议》")));

        this.contentCountText = (TextView) findView(2131301993);
        this.highlightText = (TextView) findView(R.id.tv_light);
        this.saveDraftText = (TextView) findView(R.id.tv_draft);
        this.publishText = (TextView) findView(R.id.tv_publish);
        this.topicText = (TextView) findView(R.id.tv_topic);
        this.coverText = (TextView) findView(R.id.tv_tips);
        this.houseSection = (RelativeLayout) findView(R.id.rl_house_section);
        this.houseSelectLayout = (RelativeLayout) findView(R.id.house_select_layout);
        this.changeHouseText = (TextView) findView(R.id.tv_change_house);
        this.selectedHousesContainer = (LinearLayout) findView(R.id.ll_selected_houses);
        this.locationLayout = (RelativeLayout) findView(R.id.location_layout);
        this.locationText = (TextView) findView(R.id.tv_location);
        this.messageContainer2 = (LinearLayout) findView(R.id.ll_message_container);
        this.messageBg = (RelativeLayout) findView(R.id.rl_svip_bubble);
        this.messageIcon = (ImageView) findView(R.id.iv_message_icon);
        this.messageText = (TextView) findView(R.id.tv_message);
        this.coverLayout = (RoundRelativeLayout) findView(R.id.covert_layout);
        this.coverImage = (ImageView) findView(R.id.iv_cover);
        this.videoPlayIcon = (ImageView) findView(R.id.iv_play);
        this.uploadRetryText = (TextView) findView(R.id.tv_upload_retry);
        this.loadingView = (CircleLoadingView) findView(R.id.upload_loading);
        this.loadingView.setParams(context.getActivity(), 6, 2, 5);
        // The keyboard preview helper is enabled when the content box gains focus and disabled
        // when the title box does. It is attached in attachPreview and detached in onRelease.
        previewHelper = new KeyboardLayoutHelper(context.getActivity());

        // The draft icon is sized to 22dp and placed above the draft label's text. As with the
        // checkbox, it needs explicit bounds because setCompoundDrawables does not size it.
        Drawable drawable = context.getResources().getDrawable(R.drawable.v_found_publish_draft);
        drawable.setBounds(0,0, AndroidUtils2.dpToPx(22), AndroidUtils2.dpToPx(22));

        saveDraftText.setCompoundDrawables(null,drawable,null,null);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The left header button passes its clicks straight to the fragment, which acts as the
        // View.OnClickListener.
        findView(com.syvero.tav.R.id.header_btn_left).setOnClickListener(this.context);

        this.findView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleStatistics.trackArticleTagged(highlightText, fromType, "F3", "房源位置", "入口", null, null, true);
                context.toHouseLocationSelectPage();
            }
        });

        // One listener serves both the tag row and the tag chip container, so a tap on either one
        // opens the tag page.
        View.OnClickListener toTagListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleStatistics.trackArticleTagged(saveDraftText, fromType, "F1", "标签", "入口", "", null, true);
                context.toArticleTagPage();
            }
        };
        this.findView(R.id.tagLayout).setOnClickListener(toTagListener);
        //点击事件
        this.findView(R.id.ll_tag_container).setOnClickListener(toTagListener);

        this.saveDraftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleStatistics.trackArticleTagged(saveDraftText, fromType, "F0", "页面基础操作", "存草稿", contentEdit.getText().toString().trim(), null, true);
                // Saving a draft and publishing both go through context.saveDraft. Only the status
                // argument differs: draft here, stable for publish.
                context.saveDraft(EnumArticleStatus.draft);
            }
        });

        this.protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.showProtocol();
            }
        });

        this.publishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected house ids are collected only for the tracking event. For example, two
                // selected houses with unitId 11 and 12 give ["house_guid:11", "house_guid:12"].
                // Unselected entries are skipped.
                ArrayList<String> houseIds = new ArrayList<>();
                if (selectedHouses != null && selectedHouses.size() > 0) {
                    for(HouseListModel.HouseItemModel model : selectedHouses)
                    {
                        if(model.isSelected)
                        {
                            houseIds.add("house_guid:"+ model.unitId);
                        }
                    }
                }
                ArticleStatistics.trackArticleTypedEvent(publishText, fromType, "F0", "页面基础操作", "发布", contentEdit.getText().toString().trim(), houseIds, true, context.getCode());
                context.saveDraft(EnumArticleStatus.stable);
            }
        });


        this.protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The protocol tick is one of the publish conditions, so each change recomputes
                // the publish button background.
                updatePublishState();
            }
        });

        // Focus on the content box turns the preview helper on. Losing focus hides the keyboard.
        contentEdit.setOnFocusChangeListener((v, hasFocus) -> {
            previewHelper.setEnabled(true);
            if (!hasFocus) {
                KeyboardUtils.hideKeyboard(context.getActivity(), contentEdit);
            }
        });


        contentEdit.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                String text = s.toString();
                // The counters are refreshed before the model is updated. The text is then stored
                // in the model's ContentInfo, and a new ContentInfo is created when the model has
                // none.
                updateWordCount(text);

                ContentInfo contentInfo = data.getContentInfo();

                if (data.getContentInfo() == null) {
                    contentInfo = new ContentInfo();
                }
                contentInfo.setContent(text);
                data.setContentInfo(contentInfo);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 高亮时会再次 setText，避免重复进入
                if (isEditingFromCode) {
                    return;
                }
                // The flag is cleared only after highlightTopics returns. The nested
                // afterTextChanged fired by its setText therefore exits at once, while the nested
                // onTextChanged still runs and stores the same text again.
                isEditingFromCode = true;
                highlightTopics(s.toString(), contentEdit);
                isEditingFromCode = false;
            }
        });


        titleEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus on the title box turns the preview helper off, so the preview only follows the
            // content box.
            previewHelper.setEnabled(false);
            if (!hasFocus) {
                KeyboardUtils.hideKeyboard(context.getActivity(), contentEdit);
            }
        });


        titleEdit.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                TitleInfo titleInfo = data.getTitleInfo();

                if (titleInfo == null) {
                    titleInfo = new TitleInfo();
                }
                // The title is written into TitleInfo, creating one if needed. A title is required
                // to publish, so the publish state is then recomputed.
                titleInfo.setTitle(s.toString());
                data.setTitleInfo(titleInfo);
                updatePublishState();

            }
        });

        // Any touch on the page hides the keyboard. Returning false lets the touch continue to the
        // views' normal handling.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideKeyboard(context.getActivity(), contentEdit);
                return false;
            }
        });

        highlightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contentInfo field is set only by showHighlight, and only when it has
                // highlight text. Until then this tap does nothing.
                if (contentInfo != null && !StringUtils2.isEmpty(contentInfo.publishJumpUrl)) {
                    BrowserOpener.createBuilder(
                            FindPublishVideoPresenter.this.fragmentContext)
                            .openUrl(contentInfo.publishJumpUrl);
                    try {
                        ArticleStatistics.trackArticleTagged(highlightText, fromType, "F0", "点击查看优质标准", "入口", null, null, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        houseSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is created on every tap and stored in houseDialog. onHouseConfirm
                // reads the picked houses from this field, so it always sees the latest dialog.
                houseDialog = new HouseListSelectDialog();
                houseDialog.setHouseConfirmClickListener(FindPublishVideoPresenter.this);
                houseDialog.setFromPublish(true);
                houseDialog.setFromType(fromType);
                houseDialog.show(context.getActivity().getSupportFragmentManager());

                ArticleStatistics.trackArticleTagged(publishText, fromType, "F2", "房源", "入口", "", null, true);

            }
        });

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleStatistics.trackArticleTagged(publishText, fromType, "F3", "位置", "入口", "", null, true);
                context.jumpToSelectLocationList();
            }
        });

        videoPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int videoState = videoUploadState;
                // Playback is allowed only after a finished upload (3) or before any upload event
                // (-1), and only when the model holds a full video URL. It opens the
                // "startHouseVideo" route with that URL.
                if (videoState == 3 || videoState == -1) {
                    if ((data != null) && (data.getVideoInfo() != null) && !StringUtils.isEmpty((data.getVideoInfo().getFullUrl()))) {

                        final RouterModel model = new RouterModel.RouterModelBuilder()
                                .path("startHouseVideo")
                                .param("url", data.getVideoInfo().getFullUrl())
                                .build();
                        UrlRouter.openModel(context.getContext(), model);
                    }

                }
            }
        });

        uploadRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry is only requested in state 2. showUploadIdle is the only place that sets
                // state 2 and shows this label.
                if (videoUploadState == 2) {
                    context.onVideoUploadRetry();
                }
            }
        });

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a new video from the cover works only in state 0, which is reached only
                // through the delete button below.
                if (videoUploadState == 0) {
                    context.toSelectVideo();
                }
            }
        });

        coverDeleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverImage.setImageResource(R.drawable.bg_video_default);
                // Both media models are replaced with empty ones. The following updatePublishState
                // then finds no video URL, so the button shows as disabled.
                data.setVideoInfo(new VideoInfo());
                data.setImageInfo(new ImageInfo());
                videoUploadState = 0;
                coverDeleteIcon.setVisibility(View.GONE);
                videoPlayIcon.setVisibility(View.GONE);
                uploadRetryText.setVisibility(View.GONE);
                coverText.setText("添加封面");
                coverText.setVisibility(View.GONE);

                updatePublishState();
            }
        });

        topicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bare "#" is inserted at the caret. The highlight pass that this triggers
                // colours it as a topic, since the topic pattern also matches a lone "#".
                insertTextAtCursor("#");
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", "c_bb_videostory_page");
                    jsonObject.put("module_name", "自定义话题");
                    jsonObject.put("moduleid", "1");
                    TAVOpenApi.manualStatistics(topicText, "click", jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        coverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument 1 is passed to the fragment's image picker when the cover label is
                // tapped.
                context.toSelectImage(1);
            }
        });

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (context.getActivity() != null) {
                    Rect r = new Rect();
                    context.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取当前窗口实际的可见区域
                    int height = r.bottom - r.top;

                    // The visible frame is compared with the full screen height. For example, with
                    // a screen of 2400 and a visible height of 1400, the difference of 1000
                    // exceeds 800 (one third), so the root scrolls up by 500. With a visible
                    // height of 2300 the difference is 100, so the root scrolls back to 0.
                    int heightDifference = screenHeight - height;
                    boolean flag = true;
                    if (heightDifference <= screenHeight / 3) {
                        //超过屏幕三分之一则表示弹出了输入法
                        flag = false;
                    }
                    if (flag) {
                        rootLayout.scrollTo(0, heightDifference / 2);

                    } else {
                        rootLayout.scrollTo(0, 0);
                    }
                }

            }
        };

        this.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top notice text opens its jump URL through the router, and only when the
                // model supplies one.
                if (!TextUtils.isEmpty(data.getTopTipsJumpUrl())) {
                    UrlRouter.openUrl(fragmentContext, data.getTopTipsJumpUrl());
                }

            }
        });

        // This listener is registered here and removed in onRelease. Both steps use the same
        // layoutListener field.
        this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }


    /**
     * Only sets the header title to the fixed video-publish text. bindData calls this first.
     */
    public void checkContextDestroyed() {
        titleText.setText("发布视频");
    }

    /**
     * 在光标位置插入文本
     *
     * @param text 要插入的文本
     */
    public void insertTextAtCursor(String text) {
        if (contentEdit == null) {
            // 编辑框未初始化
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // 插入的文本为空
            return;
        }
        // 请求焦点
        if (!contentEdit.hasFocus()) {
            contentEdit.requestFocus();
        }
        // Turning the flag off makes the highlight pass triggered by the setText below leave the
        // caret alone. The setSelection call that follows then places it after the inserted text.
        skipTextWatch = false;
        // 获取编辑框内容
        String editText = contentEdit.getText().toString();
        // 获取编辑框文字的长度
        int textLength = editText.length();
        // 获取光标位置
        int cursor = contentEdit.getSelectionStart();
        // A caret at position 0 in non-empty text is treated as end of text. For example, "abc"
        // with the caret at 0 becomes "abc#", so a caret genuinely at the start also appends.
        if (cursor == 0 && !editText.isEmpty()) {
            // 光标默认没有初始化，如果有内容默认光标在最后
            cursor = textLength;
        }
        // getSelectionStart can return -1, which makes substring throw, and setSelection throws if
        // a length filter shortened the new text. Either exception is swallowed. In the first case
        // nothing is inserted; in the second the text changes but the caret is not moved.
        try {
            // 将光标前面的内容和后面的内容拆分
            String editText2 = editText.substring(0, cursor);
            String editText3 = editText.substring(cursor, textLength);
            // 在光标位置插入话题
            contentEdit.setText(editText2 + text + editText3);
            // 获取光标之前的文本加上插入的文本
            editText2 = editText2 + text;
            // 重新设置光标位置
            contentEdit.setSelection(editText2.length());
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * 高亮话题
     */
    public void highlightTopics(String text, EditText editText) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (editText == null) {
            return;
        }
        try {
            // A topic is a "#" that is not followed by another "#", plus the run of characters
            // that are neither "#" nor whitespace. For example, "hi #trip ##x #" yields "#trip",
            // then "#x" (from the second # of ##x), then a bare "#".
            Pattern p = Pattern.compile("#(?!#)[^#\\s]*");
            Matcher matcher = p.matcher(text);
            SpannableString ss = new SpannableString(text);

            if (hashTags == null) {
                hashTags = new ArrayList<>();
            }
            hashTags.clear();
            while (matcher.find()) {
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6E16")), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String topic = text.substring(matcher.start(), matcher.end()).trim();
                if (!hashTags.contains(topic)) {
                    hashTags.add(topic);
                }
            }

            // The caret is read before setText because replacing the text resets the selection. It
            // is restored only when skipTextWatch is still true.
            int index = contentEdit.getSelectionStart();
            editText.setText(ss);

            if (skipTextWatch) {
                contentEdit.setSelection(index);
            }
            skipTextWatch = true;

            // Each rescan ends by syncing the hot-tag row with the topics just found.
            updateHotTagSelection(hashTags);
        } catch (Exception ignored) {
        }
    }

    /**
     * Marks the hot tags that the content already uses by nulling their names. With hot names X
     * and Y, the topics [X] null X and notify index 1. A later scan of [Z] matches nothing, so
     * hotTags is rebuilt from the server list and X reappears. An empty topic list never enters
     * the loop, so only selectedHashTags changes.
     */
    public void updateHotTagSelection(List<String> hashTags) {
        if (hashTags == null) {
            return;
        }
        if (hotTags == null || hotTags.isEmpty()) {
            return;
        }
        if (hotTagAdapter == null) {
            return;
        }
        if (hashTags.equals(selectedHashTags)) {
            return;
        }

        try {
            boolean isNeeUpdateTag = false;
            boolean isNeeUpdatePlantTag = false;

            // 深拷贝数组
            List<TopicTagItemData> tempHotTags1 = new ArrayList<>();
            // A fresh copy of the server list, with every name present, is built on each call. It
            // is the source for restoring tags whose names were nulled earlier.
            for (TopicTagItemData item : data.getHotTagList()) {
                TopicTagItemData temp = new TopicTagItemData();
                temp.tagId = item.tagId;
                temp.tagName = item.tagName;
                tempHotTags1.add(temp);
            }

            for (String tag : hashTags) {
                // 匹配热门标签
                for (int i = 0; i < hotTags.size(); i++) {
                    TopicTagItemData one = hotTags.get(i);
                    if (one != null && !TextUtils.isEmpty(one.tagName)) {
                        if (tag.equals(one.tagName)) {
                            isNeeUpdateTag = true;
                            hotTags.get(i).tagName = null;
                        }
                    }
                }

                // isNeeUpdateTag never goes back to false, so once any topic matches a hot tag,
                // the fallback copy is no longer consulted for later topics.
                if (!isNeeUpdateTag) {
                    for (int i = 0; i < tempHotTags1.size(); i++) {
                        TopicTagItemData tagItemData = tempHotTags1.get(i);
                        if (tagItemData != null && !TextUtils.isEmpty(tagItemData.tagName)) {
                            isNeeUpdatePlantTag = true;
                            if (tag.equals(tagItemData.tagName)) {
                                tempHotTags1.get(i).tagName = null;
                            }
                        }
                    }
                }

            }

            // selectedHashTags is updated before the adapter is notified, so the early equality
            // check skips the same list next time.
            selectedHashTags.clear();
            // 更新选中状态
            selectedHashTags.addAll(hashTags);
            if (isNeeUpdateTag) {
                hotTagAdapter.notifyData(findFirstTaggedIndex(hotTags));
            } else if (isNeeUpdatePlantTag) {
                hotTags.clear();
                hotTags.addAll(tempHotTags1);
                // 用副本重置列表并刷新
                hotTagAdapter.notifyData(findFirstTaggedIndex(hotTags));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the index of the first entry whose name is still present, or -1 when the list is
     * empty or every name has been nulled.
     */
    public int findFirstTaggedIndex(List<TopicTagItemData> hotTags) {
        for (int i = 0; i < hotTags.size(); i++) {
            if (hotTags.get(i) != null && hotTags.get(i).tagName != null) {
                return i;
            }
        }
        return -1;
    }

    public void showHotTags() {
        if (data.getHotTagList() != null && !data.getHotTagList().isEmpty()) {
            hotTagContainer.setVisibility(View.VISIBLE);
            // 设置布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.HORIZONTAL, false);
            hotTagRecycler.setLayoutManager(layoutManager);
            // 设置数据
            if (hotTags == null) {
                hotTags = new ArrayList<>();
            }
            // Copies are appended here so that nulling a name in hotTags never changes the model's
            // own hot tag list.
            for (TopicTagItemData item : this.data.getHotTagList()) {
                TopicTagItemData one = new TopicTagItemData();
                one.tagId = item.tagId;
                one.tagName = item.tagName;
                hotTags.add(one);
            }

            // 创建适配器
            hotTagAdapter = new PublishTopicListAdapter(fragmentContext, hotTags, new PublishTopicListAdapter.OnTopicItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The trailing space ends the topic match, because the pattern stops at
                    // whitespace. The tag is therefore coloured and later matched as a whole word.
                    String text = hotTags.get(position).tagName + " ";
                    // 插入文本
                    insertTextAtCursor(text);
                    // 数据采集
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", "c_bb_videostory_page");
                        jsonObject.put("module_name", "有奖话题");
                        jsonObject.put("moduleid", "2");
                        jsonObject.put("position", position + "");
                        jsonObject.put("name", text);
                        TAVOpenApi.manualStatistics(topicText, "click", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // 设置适配器
            hotTagRecycler.setAdapter(hotTagAdapter);
            // 数据采集
            if (hotTags != null && !hotTags.isEmpty()) {
                // One exposure event is logged per hot tag, with its position and name, right
                // after the adapter is attached.
                for (int i = 0; i < hotTags.size(); i++) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", "o_bb_videostory_page");
                        jsonObject.put("module_name", "有奖话题");
                        jsonObject.put("moduleid", "2");
                        jsonObject.put("position", i + "");
                        jsonObject.put("name", hotTags.get(i).tagName);
                        TAVOpenApi.manualStatistics(hotTagRecycler, "exposure", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            hotTagContainer.setVisibility(View.GONE);
        }
    }

    public void onCoverImageSelected(ArticleImage image) {
        if (image == null || coverImage == null) {
            return;
        }

        // The picked image is shown right away from its local URI, and the fragment then starts
        // the upload.
        ImageEngine.load(image.getUri()).centerCrop().into(coverImage);

        context.startUploadAlbum(image);

    }

    public void showCoverImage(ArticleImage image) {
        if (image == null || coverImage == null) {
            return;
        }
        ImageEngine.load(image.getUri()).centerCrop().into(coverImage);
        // The image is shown with the spinner running. showUploadError and hideUploadProgress end
        // the spinner later, with the edit or add label respectively.
        setUploadLoading(true, false);
    }

    public void showUploadError() {
        setUploadLoading(false, true);
    }

    public void hideUploadProgress() {
        setUploadLoading(false, false);
    }

    @Override
    public void bindData() {
        // Title and content are applied before updateWordCount, so the counters reflect the loaded
        // text and any new limit. The calls further down read data without a null check, so data
        // must be set before this runs.
        checkContextDestroyed();
        showMessage();

        if (data != null && data.getTitleInfo() != null) {
            applyTitleInfo(data.getTitleInfo());
        }

        if (data != null && data.getContentInfo() != null) {
            applyContentInfo(data.getContentInfo());
        }

        updateWordCount(contentEdit.getText().toString());

        if (data != null && data.getContentInfo() != null) {
            showHighlight(data.getContentInfo());
        }

        if (data.getImageInfo() != null && data.getImageInfo().getMaxCount() > 0) {
            // A positive image limit from the model is pushed into the fragment's
            // publishImageCount.
            context.publishImageCount = data.getImageInfo().getMaxCount();
        }

        if (data.getImageInfo() != null && !TextUtils.isEmpty(data.getImageInfo().getHeader())) {
            contentHeaderText.setText(data.getImageInfo().getHeader());
        }

        if (data.getImageInfo() != null && !TextUtils.isEmpty(data.getImageInfo().getHintDesc())) {
            contentHintText.setText(data.getImageInfo().getHintDesc());
        }

        showCover();
        boolean isStory = context.getArticleType() != null && context.getArticleType().equals("story");
        // Only the "story" article type shows the tip. Otherwise the tip is INVISIBLE rather than
        // GONE, so it keeps its layout space.
        storyTipText.setVisibility(isStory ? View.VISIBLE : View.INVISIBLE);
        refreshHouseInfo();
        showTags();

        setupTemplates();
        showHotTags();

    }

    public void applyTitleInfo(TitleInfo titleInfo) {
        if (!TextUtils.isEmpty(titleInfo.getPlaceHold())) {
            titleEdit.setHint(titleInfo.getPlaceHold());
        }
        if (!TextUtils.isEmpty(titleInfo.getTitle())) {
            // The stored title is set before any length filter is installed, so the filter does
            // not cut the loaded title. When maxWords is 0 or less, the existing filters are kept.
            titleEdit.setText(titleInfo.getTitle());
        }

        if (titleInfo.getMaxWords() > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(titleInfo.getMaxWords())};
            titleEdit.setFilters(filters);
        }
    }

    public void applyContentInfo(ContentInfo contentInfo) {
        if (!TextUtils.isEmpty(contentInfo.getHeader())) {
            headerText.setText(contentInfo.getHeader());
        }
        if (!TextUtils.isEmpty(contentInfo.getPlaceHold())) {
            contentEdit.setHint(contentInfo.getPlaceHold());
        }
        if (!TextUtils.isEmpty(contentInfo.getContent())) {
            contentEdit.setText(contentInfo.getContent());
        }

        // A positive max word count for the content is stored in maxTitleLength. That field drives
        // the content filter, the "count/max" label and the insertTemplate limit.
        if (contentInfo.getMaxWords() > 0) {
            maxTitleLength = contentInfo.getMaxWords();
            InputFilter[] filters = {new InputFilter.LengthFilter(maxTitleLength)};
            contentEdit.setFilters(filters);
        }
    }

    /**
     * Length is counted in String.length units. With the limit of 80: empty text shows the
     * remaining format with 80, 30 characters show it with 50, and 80 or more show the excess
     * format with the count. The second label reads, for example, "30/1000".
     */
    public void updateWordCount(String content) {
        int count = content == null ? 0 : content.length();
        if (StringUtils2.isEmpty(content)) {
            contentCountText.setText(MessageFormat.format(getString(R.string.article_remain_content), new Object[]{maxContentLength}));
        } else {
            if (maxContentLength <= count) {
                contentCountText.setText(MessageFormat.format(getString(R.string.article_excess_content), new Object[]{count}));
            } else {
                contentCountText.setText(MessageFormat.format(getString(R.string.article_remain_content2), new Object[]{maxContentLength - count}));
            }
        }
        wordCountText.setText(count + "/" + this.maxTitleLength);
    }

    /**
     * 初始化快捷模板列表
     */
    public void setupTemplates() {
        templateRecycler.setLayoutManager(new LinearLayoutManager(context.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is built even when the model has no suggestions. In that case the whole
        // suggestion row is hidden below. Template taps arrive in insertTemplate.
        templateAdapter = new PublishContentTemplateAdapter(context.getContext(), data.getSugs(), this);
        templateRecycler.setAdapter(templateAdapter);

        if (data.getSugs() == null || data.getSugs().size() == 0) {
            suggestionContainer.setVisibility(View.GONE);
        } else {
            suggestionContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showMessage() {
        if (data == null || TextUtils.isEmpty(data.getMessageDesc())) {
            messageContainer2.setVisibility(View.GONE);
        } else {
            messageContainer2.setVisibility(View.VISIBLE);
            messageBg.setBackgroundColor(Color.parseColor("#FFFFEFE5"));
            messageIcon.setImageResource(R.drawable.v_publish_house_full);
            messageText.setTextColor(Color.parseColor("#FF6E16"));
            messageText.setText(data.getMessageDesc());
        }

    }

    public void refreshHouseInfo() {
        HouseLocationModel locationModel = data.getLandmark();

        String houseName = data.getHouseName();

        selectedHouses = data.getSelectedHouseLists();

        // There are three cases. The merchant-manager source shows the houses chosen earlier. A
        // model carrying house summaries shows them as pre-selected rows. Otherwise a single label
        // shows the house name, else the landmark label, else the default prompt.
        if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
            if (selectedHouses != null && selectedHouses.size() > 0) {
                showSelectedHouses(selectedHouses);
            }
            if (locationModel != null) {
                locationText.setText(locationModel.getLabel());
            }
        } else if (this.data.getHouseSimpleInfoList() != null && this.data.getHouseSimpleInfoList().size() > 0) {
            houseSection.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.VISIBLE);
            findView(R.id.container).setVisibility(View.GONE);

            ArrayList<HouseListModel.HouseItemModel> houseItemModels = new ArrayList<>();
            // Each summary becomes a selected HouseItemModel with a single summary line. This
            // replaces the selectedHouses field used by publish tracking without writing back to
            // data.
            for (FindPublishNewContent.HouseSimpleInfo info : data.getHouseSimpleInfoList()) {
                HouseListModel.HouseItemModel model = new HouseListModel.HouseItemModel();

                model.isSelected = true;
                model.unitId = info.houseId;
                model.unitName = info.houseName;
                model.smallPictureUrl = info.url;

                ArrayList<HouseListModel.HouseUnitSummeryModel> houseUnitSummeryModels = new ArrayList<>();
                HouseListModel.HouseUnitSummeryModel unitSummeryModel = new HouseListModel.HouseUnitSummeryModel();
                unitSummeryModel.text = info.houseSummary;
                houseUnitSummeryModels.add(unitSummeryModel);

                model.unitSummeries = houseUnitSummeryModels;
                houseItemModels.add(model);
            }

            selectedHouses = houseItemModels;
            showSelectedHouses(selectedHouses);
            if (locationModel != null) {
                locationText.setText(locationModel.getLabel());
            }
        } else {
            if (StringUtils.isEmpty(houseName)) {
                // 没有房源名称时显示位置或默认文案
                if (locationModel == null) {
                    houseNameText.setText("添加房源/位置");
                    this.houseIcon.setImageResource(R.drawable.ic_house);
                } else {
                    houseNameText.setText(locationModel.getLabel());
                    this.houseIcon.setImageResource(R.drawable.ic_house);
                }
            } else {
                houseNameText.setText(houseName);
                this.houseIcon.setImageResource(R.drawable.ic_jiufendian);
            }
        }
    }

    public void showTags() {
        List<ArticleTag> tags = this.data.getTags();
        // The chips are rebuilt from scratch on every call. The empty hint shows only when the
        // model has no tags.
        tagsContainer.removeAllViews();
        if (CollectionUtils.isNotEmpty(tags)) {
            int padding = AndroidUtils2.dpToPx(15);
            tagsEmptyView.setVisibility(View.GONE);
            for (ArticleTag tag : tags) {
                TextView tagText = new TextView(context.getActivity());
                tagText.setTextSize(14);
                tagText.setGravity(Gravity.CENTER);
                tagText.setPadding(padding, 0, padding, 0);
                tagText.setBackgroundResource(R.drawable.article_tags_bg_selector);
                tagText.setTextColor(context.getResources().getColorStateList(com.syvero.tav.R.color.orange));
                tagText.setText(tag.getTagName());
                tagsContainer.addView(tagText);
            }
        } else {
            tagsEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showHighlight(ContentInfo contentInfo) {
        if (contentInfo == null || TextUtils.isEmpty(contentInfo.highLightContent)) {
            highlightText.setVisibility(View.GONE);
            return;
        }
        // The ContentInfo is kept only when it has highlight text. The highlight label's click
        // handler reads its publishJumpUrl.
        this.contentInfo = contentInfo;
        highlightText.setVisibility(View.VISIBLE);
        highlightText.setText(Html.fromHtml(contentInfo.highLightContent));
    }

    public void showCover() {
        coverContainer.setVisibility(View.VISIBLE);
        coverLayout.setVisibility(View.VISIBLE);
        // Both cover containers are always made visible. The image, delete icon and label are
        // shown only when the first article image has a full URL. The label reads "修改封面" for a
        // custom cover (isCustom == 1) and "添加封面" otherwise.
        if (data != null && data.getImageInfo() != null && data.getImageInfo().getArticleImages() != null && data.getImageInfo().getArticleImages().size() > 0
                && data.getImageInfo().getArticleImages().get(0) != null && StringUtils.isNotEmpty(data.getImageInfo().getArticleImages().get(0).getFullUrl())) {
            coverDeleteIcon.setVisibility(View.VISIBLE);
            // 加载封面图
            ImageEngine.load(data.getImageInfo().getArticleImages().get(0).getFullUrl()).centerCrop().into(coverImage);
            coverText.setText(data.getImageInfo().getArticleImages().get(0).getIsCustom() == 1 ? "修改封面" : "添加封面");
            coverText.setVisibility(View.VISIBLE);
        }
    }

    public void showLocalVideo(LocalVideoModel video) {
        coverLayout.setVisibility(View.VISIBLE);
        coverContainer.setVisibility(View.VISIBLE);
        loadVideoThumbnail(video, coverImage);
    }

    public void loadVideoThumbnail(LocalVideoModel video, ImageView target) {

        try {
            // From API 30, the thumbnail is decoded at screen size by VideoThumbnails. A missing
            // URI leaves result null, so the placeholder or error drawable is shown instead.
            if (Build.VERSION.SDK_INT >= 30) {
                Bitmap result = null;
                if (video.getUri() != null) {
                    WindowManager manager = (WindowManager) context.getContext().getSystemService(Context.WINDOW_SERVICE);
                    Display defaultDisplay = manager.getDefaultDisplay();
                    Point size = new Point();
                    defaultDisplay.getSize(size);

                    result = VideoThumbnails.loadVideoThumbnail(context.getContext(), Uri.parse(video.getUri()), size.x, size.y);

                }
                ImageEngine.load(result).centerCrop().placeholder(com.syvero.tav.R.drawable.default_unit_big).error(com.syvero.tav.R.drawable.default_unit_big).into(target);
            } else {
                // Below API 30, Glide extracts a video frame. The value passed to frame is in
                // microseconds, so 1000000 means one second into the clip.
                Glide.with(context.getContext()).applyDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()).load(video.getUri()).into(target);
            }
        } catch (Exception e) {
        }
    }

    public boolean updatePublishState() {
        boolean canPublish;
        boolean hasVideo = false;

        if (data.getIsVideo() == 1 && data.getVideoInfo() != null) {
            hasVideo = !TextUtils.isEmpty(data.getVideoInfo().getVideoUrl());
        }

        boolean hasTitle = !TextUtils.isEmpty(titleEdit.getText().toString());

        // uploadSuccess is true whenever hasVideo is, so publishing comes down to three checks: a
        // video URL is set in video mode, the protocol is ticked, and the title is not empty.
        boolean uploadSuccess = (hasVideo ? true : (getUploadState() >= 3));

        canPublish = hasVideo && protocolCheckBox.isChecked() && hasTitle && uploadSuccess;
        if (canPublish) {
            publishBg.setBackgroundResource(R.drawable.found_publish_bg2);
        } else {
            publishBg.setBackgroundResource(R.drawable.found_publish_bg);
        }

        return canPublish;
    }


    /**
     * Shows the landmark label, or the add-location prompt when no landmark is set.
     */
    public void refreshLocation() {
        HouseLocationModel locationModel = data.getLandmark();
        if (locationModel == null) {
            locationText.setText("添加位置");
        } else {
            locationText.setText(locationModel.getLabel());
        }
    }

    public void showUploadProgress(float progress) {
        // Only the first call switches the view into state 1 and starts the spinner. Repeated
        // progress calls return early.
        if (videoUploadState == 1) {
            return;
        }
        videoUploadState = 1;
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
        uploadRetryText.setVisibility(View.GONE);
        coverDeleteIcon.setVisibility(View.GONE);
        videoPlayIcon.setVisibility(View.GONE);
    }

    public void showUploadIdle() {
        // State 2 shows the retry label and keeps delete available, while play stays hidden.
        videoUploadState = 2;
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        uploadRetryText.setVisibility(View.VISIBLE);
        coverDeleteIcon.setVisibility(View.VISIBLE);
        videoPlayIcon.setVisibility(View.GONE);
    }

    public void onVideoUploaded(UploadVideoModel model) {
        // A missing response, or a response without data, falls back to the retry state instead of
        // storing a result.
        if (model == null || model.data == null) {
            showUploadIdle();
            return;
        }
        uploadModel = model;

        videoUploadState = 3;
        coverDeleteIcon.setVisibility(View.VISIBLE);
        videoPlayIcon.setVisibility(View.VISIBLE);
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        uploadRetryText.setVisibility(View.GONE);
        coverText.setText("添加封面");
        coverText.setVisibility(View.VISIBLE);
        data.setIsVideo(1);
        // fullUrl holds the preview link used by the play button, and videoUrl is the value
        // updatePublishState checks. The single first-picture image built below replaces any cover
        // chosen earlier.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setFullUrl(model.data.previewVideoUrl);
        videoInfo.setVideoUrl(model.data.url);
        ImageInfo imageInfo = new ImageInfo();
        ArticleImage image = new ArticleImage();
        image.setFirstPicture(true);
        image.setFullUrl(model.data.previewImgUrl);
        image.setUrl(model.data.imgUrl);
        image.setHeight(model.data.ratioHeight);
        image.setWidth(model.data.ratioWidth);

        List<ArticleImage> articleImages = new ArrayList<ArticleImage>();

        articleImages.add(image);
        imageInfo.setArticleImages(articleImages);

        data.setVideoInfo(videoInfo);
        data.setImageInfo(imageInfo);

        ImageEngine.load(model.data.previewImgUrl).centerCrop().into(coverImage);

        updatePublishState();

        // After a successful upload the user is asked to add a cover. Both the publish state and
        // the cover image are updated before the dialog opens.
        showCoverDialog();

    }

    public int getUploadState() {
        return videoUploadState;
    }

    public UploadVideoModel getUploadModel() {
        return uploadModel;
    }

    public void setUploadLoading(boolean isLoading, boolean isEdit) {
        if (loadingView == null) {
            return;
        }
        if (isLoading) {
            loadingView.start();
            loadingView.setVisibility(View.VISIBLE);
            coverText.setVisibility(View.GONE);
            // While loading, the cover label is both hidden and cleared. The not-loading branch
            // sets its text again.
            coverText.setText("");
        } else {
            loadingView.stop();
            loadingView.setVisibility(View.GONE);
            coverText.setVisibility(View.VISIBLE);

            if (isEdit) {
                coverText.setText("修改封面");
            } else {
                coverText.setText("添加封面");
                try {
                    // With no image info, or an empty image list, the reload throws, and only
                    // NullPointerException is caught here, so the cover stays as it was in that
                    // case.
                    ImageEngine.load(data.getImageInfo().getArticleImages().get(0).getFullUrl()).centerCrop().into(coverImage);
                } catch (NullPointerException ignored) {
                }
            }

        }
    }

    public void showCoverDialog() {
        // The listener is attached with setNegativeListener. It simulates a tap on coverText,
        // which calls toSelectImage(1).
        new ConfirmDialogConfig.Builder().setTitle("提示").setMessage("给视频添加一个封面图，可以获得更多赞哦~").setPositiveText("添加封面").setNegativeText("取消").setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverText.performClick();
            }
        }).build().show3(context.getContext());
    }

    @Override
    public void onHouseConfirm() {
        if (houseDialog == null || houseDialog.getHouseInfoVoLists() == null)
            return;

        // The field keeps the dialog's full list, unselected entries included, while data receives
        // only the selected ones. When the list is empty, data is left unchanged and the display
        // is cleared.
        selectedHouses = houseDialog.getHouseInfoVoLists();

        if (selectedHouses != null && selectedHouses.size() > 0) {
            ArrayList<HouseListModel.HouseItemModel> housesTemp = new ArrayList<>();
            for (HouseListModel.HouseItemModel model : selectedHouses) {
                if (model.isSelected) {
                    housesTemp.add(model);
                }
            }

            data.setSelectedHouseLists(housesTemp);
        }

        showSelectedHouses(selectedHouses);

    }

    private void showSelectedHouses(ArrayList<HouseListModel.HouseItemModel> houses) {

        LayoutInflater inflater = LayoutInflater.from(context.getContext());
        // The change label and the container depend on the list size, not on how many entries are
        // selected.
        changeHouseText.setText(houses.size() > 0 ? "更换" : "");
        selectedHousesContainer.setVisibility(houses.size() > 0 ? View.VISIBLE : View.GONE);
        selectedHousesContainer.removeAllViews();
        for (int i = 0, size = houses.size(); i < size; i++) {
            if (!houses.get(i).isSelected) {
                continue;
            }

            LinearLayout.LayoutParams houseParams = new LinearLayout.LayoutParams(-1, -2);
            View houseItem = inflater.inflate(R.layout.item_selected_house, null);
            RoundedImageView houseCover = (RoundedImageView) houseItem.findViewById(R.id.iv_house_cover);
            LinearLayout houseDescLl = (LinearLayout) houseItem.findViewById(R.id.ll_house_desc);
            RelativeLayout.LayoutParams coverParam = (RelativeLayout.LayoutParams) houseCover.getLayoutParams();
            RelativeLayout.LayoutParams descParam = (RelativeLayout.LayoutParams) houseDescLl.getLayoutParams();
            // The child count is used instead of i, so skipped unselected houses do not count. The
            // first row drawn gets no top margin, and each later row gets itemPadding above both
            // its cover and its description.
            if (selectedHousesContainer.getChildCount() == 0) {
                coverParam.topMargin = 0;
                coverParam.bottomMargin = itemPadding;
            } else {
                coverParam.topMargin = itemPadding;
                coverParam.bottomMargin = itemPadding;
                descParam.topMargin = itemPadding;
            }
            houseCover.setLayoutParams(coverParam);
            houseDescLl.setLayoutParams(descParam);
            TextView houseTitleTv = (TextView) houseItem.findViewById(R.id.tv_house_title);
            TextView houseMiddleInfoTv = (TextView) houseItem.findViewById(R.id.tv_house_middle_info);

            ImageEngine.load(houses.get(i).smallPictureUrl).placeholder(com.syvero.tav.R.drawable.base_view_pic_default_140px).centerCrop().into(houseCover);

            houseTitleTv.setText(houses.get(i).unitName);
            if (houses.get(i).unitSummeries != null && houses.get(i).unitSummeries.size() > 0) {
                StringBuilder houseMiddleInfoStr = new StringBuilder();
                // The summary pieces are joined with "·" and no trailing separator. For example,
                // ["2 rooms", "60m²"] becomes "2 rooms·60m²".
                for (int j = 0, count = houses.get(i).unitSummeries.size(); j < count; j++) {
                    houseMiddleInfoStr.append(houses.get(i).unitSummeries.get(j).text);
                    if (count - 1 > j) {
                        houseMiddleInfoStr.append("·");
                    }
                }

                houseMiddleInfoTv.setText(houseMiddleInfoStr.toString());
            }
            selectedHousesContainer.addView(houseItem, houseParams);
        }
    }


    @Override
    public void insertTemplate(String templateContent) {
        if (TextUtils.isEmpty(templateContent)) {
            return;
        }
        StringBuilder newText = new StringBuilder();
        String oldText = contentEdit.getText().toString();

        // 检查是否超过最大字数
        if (oldText.length() + templateContent.length() > maxTitleLength) {
            return;
        }

        // 计算换行符位置，用于光标定位
        int newlineIndex = oldText.length() - 1 + (templateContent.contains("\n") ? templateContent.indexOf("\n") : templateContent.length()) + 1;

        if (!TextUtils.isEmpty(oldText)) {
            newText.append(oldText);
            newlineIndex++;
        }
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            newText.append("\n");
        }
        newText.append(templateContent);

        contentEdit.setText(newText.toString());
        contentEdit.setSelection(newlineIndex);
        ArticleStatistics.trackArticleTagged(highlightText, fromType, "F0", "快捷模板", "入口", null, null, true);
    }

    public boolean isProtocolChecked() {
        // Returns false before onInit has looked up the checkbox.
        if (protocolCheckBox == null) {
            return false;
        }

        return protocolCheckBox.isChecked();
    }

    @Override
    public void onRelease() {
        // Undoes onCreate's registration and releases the preview helper. Both steps are skipped
        // if the objects were never created.
        super.onRelease();
        if (previewHelper != null) {
            previewHelper.detach();
        }
        if (rootLayout != null && layoutListener != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void attachPreview() {
        // Attaches the helper to the fragment's view only once, and only when the view and the
        // preview container both exist.
        if (context.getView() != null && previewContainer != null && !isTitleFocusHandled) {
            previewHelper.attach(context.getView(), previewContainer);
            isTitleFocusHandled = true;
        }
    }
}
