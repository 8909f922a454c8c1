/*
 * Runs one publish-post form: a title field, a body field with counters, a draggable image grid, a
 * strip of tappable text templates, tags, a linked house or location, a protocol checkbox, and
 * draft and publish buttons. The holder is tied to a FindPublishImageFragment (context), which
 * does the saving, navigation and image work, and to a FindPublishNewContent (data), which it
 * reads and writes back as the user edits. onInit must run first, because it finds every view.
 * onCreate then wires the listeners, and bindData fills the views from data. The image list, the
 * selected houses and maxWords are shared across methods, and updateSubmitState re-checks the
 * publish conditions whenever one of its inputs changes.
 */
package com.syvero.hotel.find.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.TextChangeWatcher;
import app.ui.header.BaseViewHolder2;
import app.util.KeyboardUtils;
import app.util.StringUtils2;
import app.utils.AndroidUtils2;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.util.CollectionUtils;
import com.syvero.base.util.ScreenUtils;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.find.m.FindPublishSourceEnum;
import com.syvero.hotel.find.m.content.ContentInfo;
import com.syvero.hotel.find.m.content.FindPublishNewContent;
import com.syvero.hotel.find.m.content.TitleInfo;
import com.syvero.hotel.find.m.en.EnumArticleStatus;
import com.syvero.hotel.find.m.model.ArticleImage;
import com.syvero.hotel.find.m.model.ArticleTag;
import com.syvero.hotel.find.m.model.HouseListModel;
import com.syvero.hotel.find.m.model.HouseLocationModel;
import com.syvero.hotel.find.v.adapter.FindPublishImageAdapter;
import com.syvero.hotel.find.v.adapter.PublishContentTemplateAdapter;
import com.syvero.hotel.find.v.adapter.PublishItemDragCallback;
import com.syvero.hotel.find.v.dialog.HouseListSelectDialog;
import com.syvero.hotel.find.v.fragment.FindPublishImageFragment;
import com.syvero.hotel.find.v.view.ArticleStatistics;
import com.syvero.hotel.find.v.view.KeyboardLayoutHelper;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.imageEngine.TJImageException;
import com.syvero.libs.view.recycler.BaseRecyclerAdapter;
import com.syvero.libs.view.recycler.holder.HolderRecycler;
import com.syvero.widget.roundedImageView.RoundedImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the template adapter (insertSuggestion) and for the house picker dialog
 * (onHouseSelectionChanged). Every method here, and in each anonymous listener below, first checks
 * its class's static $flashChange. When that field is set, the method hands its arguments to
 * _access$dispatch and returns without running its own body.
 */
public class PublishContentHolder extends BaseViewHolder2<FindPublishImageFragment, FindPublishNewContent> implements PublishContentTemplateAdapter.SuggestionListener, HouseListSelectDialog.HouseConfirmListener {
    /**
     * Static and null unless assigned from outside. While it is non-null, each method of this
     * class forwards to it instead of running its own logic.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Set to 80 by the static initializer below. It is the threshold for the contentLimitText hint
     * and is separate from maxWords, which caps the body field.
     */
    private static int maxTextLength;
    private TextView changeHouseText;
    private RelativeLayout houseInfoLayout;
    private LinearLayout houseListLayout;
    private RelativeLayout houseSelectLayout;
    private TextView houseNameText;
    private LinearLayout messageLayout;
    private RelativeLayout messageBox;
    private ImageView messageIcon;
    private TextView messageText;
    private RelativeLayout locationLayout;
    private TextView locationText;
    private ImageView landmarkIcon;
    private CheckBox protocolCheckBox;
    private TextView protocolText;
    private TextView draftButton;
    private TextView publishButton;
    private TextView contentLimitText;
    private EditText contentEdit;
    private TextView wordCountText;
    private TextView highlightText;
    private EditText titleEdit;
    private View tagsEmptyView;
    private LinearLayout tagsLayout;

    private TextView contentHeaderText;
    private TextView imageHeaderText;
    private TextView imageHintText;
    private RecyclerView imageRecycler;
    private RelativeLayout previewLayout;
    private FrameLayout previewClickArea;
    private ImageView previewImage;
    private ProgressBar previewProgress;

    private View contentTouchArea;
    private View submitButton;

    /**
     * Upper bound for the body text, defaulting to 1000 until bindContentInfo reads a positive
     * value from data. It feeds the "n/max" counter and the length check in insertSuggestion.
     */
    private int maxWords = 1000;

    private LinearLayout extraLayout;
    private LinearLayout suggestionContainer;
    private KeyboardLayoutHelper suggestionPopup;
    private RecyclerView suggestionRecycler;
    private LinearLayout suggestionSection;

    /**
     * The list backing the image grid; the adapter and the drag callback both receive this exact
     * instance in setupImageList. updateImages clears and refills it in place so they keep seeing
     * the current contents, with the add placeholder as the last item when there is room.
     */
    private List<ArticleImage> imageList;
    private FindPublishImageAdapter imageAdapter;
    private TextView titleText;
    private TextView storyHintText;
    /**
     * Guards checkContextDestroyed so the template popup is attached to the fragment view only
     * once.
     */
    private boolean suggestionShown = false;
    private PublishItemDragCallback dragCallback;
    private ItemTouchHelper itemTouchHelper;
    private PublishContentTemplateAdapter suggestionAdapter;
    public static final long serialVersionUID = 3465503454637868095L;
    /**
     * Saved by bindHighlight only when highlight text is shown. The highlight click handler reads
     * its publishJumpUrl.
     */
    private ContentInfo highlightInfo;
    /**
     * Rebuilt on every tap of the house entry. onHouseSelectionChanged reads the user's choice
     * back from whichever instance was shown last.
     */
    private HouseListSelectDialog houseSelectDialog;
    /**
     * Origin of the screen. It is passed to every statistics call and to the house dialog, and
     * bindHouseInfo compares it with merchantManager to choose its layout.
     */
    private int fromType;

    static {
        maxTextLength = 80;
    }

    /**
     * Houses currently tied to the post. It can be filled from data by bindHouseInfo or replaced
     * by the dialog in onHouseSelectionChanged. The publish click reads it to build the
     * "house_guid:" labels, skipping entries whose isSelected is false.
     */
    private ArrayList<HouseListModel.HouseItemModel> selectedHouses;

    /**
     * One shared "add image" tile that is appended to the end of imageList. Its name is the marker
     * that the drag and click handlers test to tell it apart from real images.
     */
    private ArticleImage addPlaceholderImage;
    private Context hostContext;
    /**
     * Vertical gap of 7dp, converted to pixels once, used as the margins between house rows in
     * showSelectedHouses.
     */
    private int itemSpacing;

    /**
     * Captures the fragment's Context for opening URLs and builds the placeholder tile before any
     * view exists; views are only looked up later in onInit.
     */
    public PublishContentHolder(FindPublishImageFragment fragment, int fromType) {
        super(fragment);
        hostContext = fragment.getContext();
        this.fromType = fromType;
        addPlaceholderImage = new ArticleImage();
        // This exact name is what onOrderChanged and the item click handler compare against to
        // recognise the placeholder.
        addPlaceholderImage.setName("local.item.add");
        itemSpacing = ScreenUtils.dpToPx(7.0F);
    }

    @Override
    public void onInit() {
        // Must run before onCreate, bindData or any other method that touches a view, since all
        // view fields stay null until the findView calls here.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        setLayout(2131492939);
        this.titleText = (TextView) findView(2131297908);
        this.protocolCheckBox = (CheckBox) findView(2131296850);
        // Looks up the same id as publishButton further down, so the background that
        // updateSubmitState sets lands on the publish button itself.
        this.submitButton = findView(2131301437);
        this.houseNameText = (TextView) findView(2131301447);
        this.landmarkIcon = (ImageView) findView(2131298215);
        this.tagsEmptyView = findView(2131301491);
        this.tagsLayout = (LinearLayout) findView(2131298761);
        this.titleEdit = (EditText) findView(2131297352);
        this.contentHeaderText = (TextView) findView(2131300576);
        this.contentEdit = (EditText) findView(com.syvero.tav.R.id.edit_content);
        this.protocolText = (TextView) findView(2131301469);
        this.previewImage = (ImageView) findView(2131298472);
        this.previewClickArea = (FrameLayout) findView(2131298473);
        this.previewLayout = (RelativeLayout) findView(2131298602);
        this.previewProgress = (ProgressBar) findView(2131299600);
        this.storyHintText = (TextView) findView(2131301448);
        this.imageRecycler = (RecyclerView) findView(com.syvero.tav.R.id.recycler_view);
        this.extraLayout = (LinearLayout) findView(2131300519);
        this.wordCountText = (TextView) findView(2131301413);
        this.suggestionRecycler = (RecyclerView) findView(2131300756);
        this.suggestionSection = (LinearLayout) findView(2131302537);
        this.suggestionContainer = (LinearLayout) findView(2131298769);
        this.contentTouchArea = findView(2131298768);
        this.imageHeaderText = (TextView) findView(2131300577);
        this.imageHintText = (TextView) findView(2131300578);
        // Wraps the protocol name in an HTML underline tag so it reads as a tappable link; the tap
        // is handled in onCreate.
        protocolText.setText(Html.fromHtml(String.format("<u>%s</u>", "《示例社区协议》")));
        this.contentLimitText = (TextView) findView(2131301993);
        this.highlightText = (TextView) findView(2131301470);
        this.draftButton = (TextView) findView(2131301481);
        this.publishButton = (TextView) findView(2131301437);
        houseInfoLayout = (RelativeLayout) findView(2131296414);
        houseSelectLayout = (RelativeLayout) findView(2131296413);
        changeHouseText = (TextView) findView(2131296424);
        houseListLayout = (LinearLayout) findView(2131296409);
        locationLayout = (RelativeLayout) findView(2131296412);
        locationText = (TextView) findView(2131296423);
        messageLayout = (LinearLayout) findView(2131296410);
        messageBox = (RelativeLayout) findView(2131296415);
        messageIcon = (ImageView) findView(2131296408);
        messageText = (TextView) findView(2131296425);
        // Only created here. It is attached to the fragment view later, in checkContextDestroyed,
        // once that view exists.
        this.suggestionPopup = new KeyboardLayoutHelper(context.getActivity());
        Drawable draft_pic = context.getResources().getDrawable(2131233544);
        // setCompoundDrawables draws a drawable at the bounds it already has, so the icon is given
        // a 22dp square first and then placed above the draft button's text.
        draft_pic.setBounds(0, 0, AndroidUtils2.dpToPx(22.0F), AndroidUtils2.dpToPx(22.0F));
        draftButton.setCompoundDrawables(null, draft_pic, null, null);
    }

    /**
     * Attaches the template popup to the fragment's view and the template container, but only when
     * both exist and it has not been attached yet. If the view is still null nothing happens, so a
     * later call can retry; after success the flag makes further calls no-ops.
     */
    public void checkContextDestroyed() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("e.()V", this);
        } else if (this.context.getView() != null && this.suggestionContainer != null && !this.suggestionShown) {
            //传入Activity的根View，以及建议模板窗口的容器
            this.suggestionPopup.attach(this.context.getView(), this.suggestionContainer);
            this.suggestionShown = true;
        }
    }

    /**
     * Builds a four-column grid over a fresh imageList, with an adapter sized by the fragment's
     * publishImageCount read at this moment. It then adds drag-to-reorder through ItemTouchHelper,
     * click-to-preview and long-press-to-drag. Any adapter or list from an earlier call is
     * replaced.
     */
    public void setupImageList() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("f.()V", this);
            return;
        }
        final int spanCount = 4;
        this.imageRecycler.setLayoutManager(new GridLayoutManager(context.getActivity(), spanCount));
        this.imageList = new ArrayList<>();
        this.imageAdapter = new FindPublishImageAdapter(this.context, this.imageList, context.publishImageCount, new FindPublishImageAdapter.ItemImageRemoveListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3832699812198900676L;

            @Override
            public void onImageRemove(int index) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(I)V", this, Integer.valueOf(index));
                    return;
                }
                // Removal is passed to the fragment by index. This holder does not edit imageList
                // here; the list changes when updateImages is called again.
                PublishContentHolder.this.context.onDeleteImage(index);
            }
        });
        this.dragCallback = new PublishItemDragCallback(imageAdapter, imageList, new PublishItemDragCallback.OnOrderChangedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6080409678798513872L;

            @Override
            public void onOrderChanged(List<ArticleImage> newOrderList) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("a.(Ljava/util/List;)V", this, newOrderList);
                    return;
                }
                // Copies the reordered grid and drops the placeholder tile before handing it to
                // the fragment, so only real images are reported. For example, after a drag leaves
                // [A, add, B], the fragment receives [A, B].
                List<ArticleImage> realList = new ArrayList<>();
                realList.addAll(newOrderList);

                for (ArticleImage image : newOrderList) {
                    if (!TextUtils.isEmpty(image.getName()) && image.getName().equals("local.item.add")) {
                        realList.remove(image);
                    }
                }
                PublishContentHolder.this.context.onRefreshImage(realList);
            }
        });
        this.itemTouchHelper = new ItemTouchHelper(dragCallback);
        this.imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1724922335248341629L;

            @Override
            public void onItemClick(HolderRecycler holder, int position) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onItemClick.(Lcom/syvero/libs/view/recycler/holder/HolderRecycler;I)V", this, holder, Integer.valueOf(position));
                } else if (imageList.get(position).getName() == "local.item.add") {
                    context.toPhotoBrowserView(imageList.get(position), position);
                } else if (context.getSelectImages() != null && context.getSelectImages().size() > 0 && context.getSelectImages().size() > position) {
                    ArticleImage articleImage = context.getSelectImages().get(position);
                    loadPreviewImage(articleImage);
                }
            }
        });
        this.imageAdapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6108183561988791448L;

            @Override
            public boolean onItemLongClick(HolderRecycler holder, int position) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onItemLongClick.(Lcom/syvero/libs/view/recycler/holder/HolderRecycler;I)Z", this, holder, Integer.valueOf(position))).booleanValue();
                } else {
                    // The adapter's fixedPosition item is excluded from dragging. Returning false
                    // leaves the long press unconsumed.
                    if (holder.getAdapterPosition() != imageAdapter.fixedPosition) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            }
        });
        // The touch helper is attached to the RecyclerView before the adapter is set, so dragging
        // works as soon as items appear.
        this.itemTouchHelper.attachToRecyclerView(this.imageRecycler);
        this.imageRecycler.setAdapter(this.imageAdapter);
    }

    public void setPageTitle() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("g.()V", this);
        } else
            this.titleText.setText("发布图文");
    }

    /**
     * Wires every click, focus, text and touch handler after the base class has set up. Most
     * handlers record a statistics event and then forward to the fragment, which performs the
     * navigation or saving.
     */
    @Override
    public void onCreate() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        super.onCreate();
        // The fragment itself handles the header's left button.
        findView(com.syvero.tav.R.id.header_btn_left).setOnClickListener(context);
        findView(2131298697).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5176916106994204526L;

            @Override
            public void onClick(View it) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                // Each click listener reports the click to TASMDispatcher first and then does its
                // own work.
                TASMDispatcher.dispatchVirtualMethod(this, it, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ArticleStatistics.trackArticleTagged(highlightText, fromType, "F3", "房源位置", "入口", null, null, false);
                PublishContentHolder.this.context.toHouseLocationSelectPage();
            }
        });

        View.OnClickListener tagClickListener = new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9163910708470225359L;

            @Override
            public void onClick(View it) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, it, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ArticleStatistics.trackArticleTagged(draftButton, fromType, "F1", "标签", "入口", "", null, false);
                PublishContentHolder.this.context.toArticleTagPage();
            }
        };
        // The tag entry row and the tag list share one listener, so tapping either opens the tag
        // page.
        findView(2131298760).setOnClickListener(tagClickListener);
        findView(2131298761).setOnClickListener(tagClickListener);

        //存草稿
        draftButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5819058561306745348L;

            @Override
            public void onClick(View it) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, it, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ArticleStatistics.trackArticleTagged(draftButton, fromType, "F0", "页面基础操作", "存草稿", contentEdit.getText().toString().trim(), null, false);
                // Saving a draft and publishing go through the same saveDraft call; only the
                // status passed in differs (draft here, stable in the publish handler).
                PublishContentHolder.this.context.saveDraft(EnumArticleStatus.draft);
            }
        });

        protocolText.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1375628687080482242L;

            @Override
            public void onClick(View it) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, it, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                context.showProtocol();
            }
        });

        //发布
        publishButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -924503417242795368L;

            @Override
            public void onClick(View it) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, it, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Builds one label per selected house for the publish event, in the form
                // "house_guid:" plus unitId (for example, unitId 42 gives "house_guid:42").
                // Unselected entries are skipped, and with no houses the list stays empty.
                ArrayList<String> labels = new ArrayList<>();
                if (null != selectedHouses && selectedHouses.size() > 0) {
                    for (HouseListModel.HouseItemModel item : selectedHouses) {
                        if (item.isSelected) {
                            String label = "house_guid:" + item.unitId;
                            labels.add(label);
                        }
                    }
                }
                ArticleStatistics.trackArticleTypedEvent(publishButton, fromType, "F0", "页面基础操作", "发布", contentEdit.getText().toString().trim(), labels, false,
                        context.getCode());
                context.saveDraft(EnumArticleStatus.stable);
            }
        });
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4792374192047162538L;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", this, buttonView, Boolean.valueOf(isChecked));
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, buttonView, isChecked, "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
                // The protocol checkbox is one of the publish conditions, so every toggle
                // re-evaluates the button state.
                updateSubmitState();
            }
        });

        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4410003783257290414L;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, view, Boolean.valueOf(hasFocus));
                    return;
                }
                // Focusing the body enables the template popup, and the title field's focus
                // handler disables it. The template bar is therefore active only while the body is
                // being edited.
                suggestionPopup.setEnabled(true);
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(context.getActivity(), contentEdit);
                }
            }
        });

        this.contentEdit.addTextChangedListener(new TextChangeWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7551423386993520763L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count));
                    return;
                }
                super.onTextChanged(s, start, before, count);
                String content = s.toString();
                updateWordCount(content);
                // Creates a ContentInfo when data has none, so data always holds the current body
                // text for saving. The submit state is then re-checked, because an empty body
                // blocks publishing.
                ContentInfo info = data.getContentInfo();
                if (data.getContentInfo() == null)
                    info = new ContentInfo();
                info.setContent(content);
                data.setContentInfo(info);
                updateSubmitState();
            }
        });
        this.titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6123847182857690583L;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, view, Boolean.valueOf(hasFocus));
                    return;
                }
                suggestionPopup.setEnabled(false);
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(context.getActivity(), contentEdit);
                }
            }
        });
        this.titleEdit.addTextChangedListener(new TextChangeWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1694041874003984610L;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count));
                } else {
                    super.onTextChanged(s, start, before, count);
                    String title = s.toString();
                    // Keeps data's TitleInfo in step with the field, creating one if it is
                    // missing. The submit state is not re-checked here because the title is not
                    // one of its conditions.
                    TitleInfo titleInfo = data.getTitleInfo();
                    if (titleInfo == null) {
                        titleInfo = new TitleInfo();
                    }
                    titleInfo.setTitle(title);
                    data.setTitleInfo(titleInfo);
                }
            }
        });


        //点击下面空白区域，隐藏键盘
        contentTouchArea.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6595883792914911307L;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event)).booleanValue();
                }
                // Consumes the touch by returning true, so the blank area only closes the
                // keyboard.
                KeyboardUtils.hideKeyboard(context.getActivity(), contentEdit);
                return true;
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1997268832696154827L;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    return ((Boolean) flashChange._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, event)).booleanValue();
                }
                // Returns false so that, after the keyboard is hidden, the touch still reaches the
                // views inside the content area.
                KeyboardUtils.hideKeyboard(context.getActivity(), contentEdit);
                return false;
            }
        });

        highlightText.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5509324836926101749L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Does nothing unless bindHighlight stored info with a non-empty jump URL.
                // Tracking runs inside try/catch, so an exception thrown by tracking is printed
                // and does not escape the click after the URL has opened.
                if (highlightInfo == null || StringUtils2.isEmpty(highlightInfo.publishJumpUrl)) {
                    return;
                }
                BrowserOpener.createBuilder(hostContext).openUrl(highlightInfo.publishJumpUrl);
                try {
                    ArticleStatistics.trackArticleTagged(highlightText, fromType, "F0", "点击查看优质标准", "入口", null, null, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        houseSelectLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 117218061037589552L;

            @Override
            public void onClick(View it) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, it, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Creates a new dialog each time, with this holder registered as the confirm
                // listener. The selection comes back through onHouseSelectionChanged, which reads
                // this same instance.
                houseSelectDialog = new HouseListSelectDialog();
                houseSelectDialog.setHouseConfirmClickListener(PublishContentHolder.this);
                houseSelectDialog.setFromPublish(true);
                houseSelectDialog.setFromType(fromType);
                houseSelectDialog.show(context.getActivity().getSupportFragmentManager());
                ArticleStatistics.trackArticleTagged(publishButton, fromType, "F2", "房源", "入口", "", null, false);
            }
        });
        locationLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7637205512777815029L;

            @Override
            public void onClick(View it) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, it);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, it, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ArticleStatistics.trackArticleTagged(publishButton, fromType, "F3", "位置", "入口", "", null, false);
                context.jumpToSelectLocationList();
            }
        });

        previewClickArea.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4863654096266389162L;

            @Override
            public void onClick(View v) {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Tapping the preview's click area closes the preview overlay.
                previewLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the form from data in a fixed order. updateWordCount runs after bindContentInfo so the
     * counter uses the data's maxWords. publishImageCount is set before setupImageList because the
     * adapter reads it when it is built, and setImages comes after setupImageList because
     * updateImages relies on imageAdapter. The getImageInfo calls below do not first check that
     * data is non-null.
     */
    @Override
    public void bindData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
            return;
        } else {
            setPageTitle();
            showMessageBanner();
            if (this.data != null && this.data.getTitleInfo() != null) {
                bindTitleInfo(this.data.getTitleInfo());
            }

            if (this.data != null && this.data.getContentInfo() != null) {
                bindContentInfo(this.data.getContentInfo());
            }
            updateWordCount(contentEdit.getText().toString());
            if (this.data != null && this.data.getContentInfo() != null) {
                bindHighlight(this.data.getContentInfo());
            }
            if (this.data.getImageInfo() != null
                    && this.data.getImageInfo().getMaxCount() > 0) {
                this.context.publishImageCount = this.data.getImageInfo().getMaxCount();
            }
            if (this.data.getImageInfo() != null
                    && !TextUtils.isEmpty(this.data.getImageInfo().getHeader())) {
                imageHeaderText.setText(this.data.getImageInfo().getHeader());
            }
            if (this.data.getImageInfo() != null
                    && !TextUtils.isEmpty(this.data.getImageInfo().getHintDesc())) {
                imageHintText.setText(this.data.getImageInfo().getHintDesc());
            }

            setupImageList();

            if (this.data.getImageInfo() != null) {
                setImages(this.data.getImageInfo().getArticleImages());
            }

            // The story hint uses INVISIBLE rather than GONE, so its space stays reserved when the
            // article type is not "story".
            boolean isStory = context.getArticleType() != null && context.getArticleType().equals("story");
            storyHintText.setVisibility(isStory ? View.VISIBLE : View.INVISIBLE);
            bindHouseInfo();
            bindTags();
            setupSuggestions();
        }
    }

    /**
     * Applies only the parts of TitleInfo that are present: the hint and text only when non-empty,
     * and a length cap only when maxWords is positive. When no cap is given, the field keeps
     * whatever filters it already had.
     */
    public void bindTitleInfo(TitleInfo titleInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/find/m/content/TitleInfo;)V", this, titleInfo);
            return;
        }
        if (!TextUtils.isEmpty(titleInfo.getPlaceHold())) {
            this.titleEdit.setHint(titleInfo.getPlaceHold());
        }
        if (!TextUtils.isEmpty(titleInfo.getTitle())) {
            this.titleEdit.setText(titleInfo.getTitle());
        }
        if (titleInfo.getMaxWords() > 0) {
            InputFilter[] filters = {new InputFilter.LengthFilter(titleInfo.getMaxWords())};
            this.titleEdit.setFilters(filters);
        }
    }

    public void bindContentInfo(ContentInfo contentInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/find/m/content/ContentInfo;)V", this, contentInfo);
            return;
        }
        if (!TextUtils.isEmpty(contentInfo.getHeader())) {
            this.contentHeaderText.setText(contentInfo.getHeader());
        }
        if (!TextUtils.isEmpty(contentInfo.getPlaceHold())) {
            this.contentEdit.setHint(contentInfo.getPlaceHold());
        }
        if (!TextUtils.isEmpty(contentInfo.getContent())) {
            this.contentEdit.setText(contentInfo.getContent());
        }
        // A positive maxWords from the data replaces the default of 1000. It drives both
        // the length filter and the "n/max" counter.
        if (contentInfo.getMaxWords() > 0) {
            this.maxWords = contentInfo.getMaxWords();
            InputFilter[] filters = {new InputFilter.LengthFilter(maxWords)};
            this.contentEdit.setFilters(filters);
        }
    }

    /**
     * Counts characters with String.length, not words. The limit line has three forms: with no
     * text, the first message is filled with 80; from 80 characters up, the second message is
     * filled with the actual count; below 80, the third is filled with the number left (30
     * characters gives 50). The counter shows count over maxWords, for example "30/1000".
     */
    public void updateWordCount(String content) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Ljava/lang/String;)V", this, content);
            return;
        }
        final int wordCount = content == null ? 0 : content.length();
        if (StringUtils2.isEmpty(content)) {
            this.contentLimitText.setText(MessageFormat.format(getString(2131757232), maxTextLength));
        } else {
            if (maxTextLength <= wordCount) {
                this.contentLimitText.setText(MessageFormat.format(getString(2131757230), wordCount));
            } else {
                this.contentLimitText.setText(MessageFormat.format(getString(2131757231), maxTextLength - wordCount));
            }
        }
        wordCountText.setText(wordCount + "/" + maxWords);
    }

    /**
     * Lays out data's templates as one horizontal row, with this holder as the adapter's listener
     * for insertSuggestion. The whole section is hidden when data has no templates (null or
     * empty).
     */
    public void setupSuggestions() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("h.()V", this);
            return;
        }
        this.suggestionRecycler.setLayoutManager(new LinearLayoutManager(this.context.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.suggestionAdapter = new PublishContentTemplateAdapter(this.context.getContext(), this.data.getSugs(), this);
        this.suggestionRecycler.setAdapter(this.suggestionAdapter);
        boolean hasSugs = this.data.getSugs() != null && this.data.getSugs().size() != 0;
        this.suggestionSection.setVisibility(hasSugs ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the message banner with fixed orange colours and icon when data carries a non-empty
     * message. Otherwise the banner is hidden, so a rebind with no message clears an earlier one.
     */
    private void showMessageBanner() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("r.()V", this);
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.getMessageDesc())) {
            messageLayout.setVisibility(View.VISIBLE);
            messageBox.setBackgroundColor(Color.parseColor("#FFFFEFE5"));
            messageIcon.setImageResource(2131233543);
            messageText.setTextColor(Color.parseColor("#FF6E16"));
            messageText.setText(data.getMessageDesc());
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of four displays. Merchant-manager entry shows data's selected houses plus the
     * location label. Otherwise, a non-empty simple house list from data is turned into selected
     * house rows and the location-entry view is hidden. With no house name, the placeholder text
     * or the location label is shown; with a name, the name is shown with a different icon.
     * selectedHouses is taken from data first in every case.
     */
    public void bindHouseInfo() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("i.()V", this);
            return;
        }
        HouseLocationModel location = data.getLandmark();
        String houseName = data.getHouseName();
        selectedHouses = data.getSelectedHouseLists();
        if (fromType == FindPublishSourceEnum.merchantManager.getFromType()) {
            if (selectedHouses != null && selectedHouses.size() > 0) {
                showSelectedHouses(selectedHouses);
            }
            if (location != null) {
                locationText.setText(location.getLabel());
            }
        } else if (data.getHouseSimpleInfoList() != null && data.getHouseSimpleInfoList().size() > 0) {
            houseInfoLayout.setVisibility(View.VISIBLE);
            locationLayout.setVisibility(View.VISIBLE);
            findView(2131298697).setVisibility(View.GONE);
            // Replaces selectedHouses with items built from the simple list, each marked selected
            // and carrying a single summary line, so the publish labels and the house rows both
            // use these entries.
            selectedHouses = new ArrayList<>();
            for (FindPublishNewContent.HouseSimpleInfo member : data.getHouseSimpleInfoList()) {
                HouseListModel.HouseItemModel hil = new HouseListModel.HouseItemModel();
                hil.isSelected = true;
                hil.unitId = member.houseId;
                hil.unitName = member.houseName;
                hil.smallPictureUrl = member.url;
                ArrayList<HouseListModel.HouseUnitSummeryModel> summeryModelList = new ArrayList<>();
                HouseListModel.HouseUnitSummeryModel summeryModel = new HouseListModel.HouseUnitSummeryModel();
                summeryModel.text = member.houseSummary;
                summeryModelList.add(summeryModel);
                hil.unitSummeries = summeryModelList;
                selectedHouses.add(hil);
            }
            showSelectedHouses(selectedHouses);
            if (location != null) {
                locationText.setText(location.getLabel());
            }
        } else if (StringUtils2.isEmpty(houseName)) {
            if (location == null) {
                houseNameText.setText("添加房源/位置");
                landmarkIcon.setImageResource(2131232234);
            } else {
                houseNameText.setText(location.getLabel());
                landmarkIcon.setImageResource(2131232234);
            }
        } else {
            houseNameText.setText(houseName);
            landmarkIcon.setImageResource(2131232235);
        }
    }

    /**
     * Clears the tag row before adding views, so a repeated bind does not stack duplicate tags.
     * Each tag becomes a centred 14sp orange TextView with 15dp side padding. When the data has no
     * tags, the empty placeholder view is shown instead.
     */
    public void bindTags() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("j.()V", this);
            return;
        }
        final List<ArticleTag> articleTagList = this.data.getTags();
        this.tagsLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(articleTagList)) {
            int padding = AndroidUtils2.dpToPx(15.0F);
            this.tagsEmptyView.setVisibility(View.GONE);
            for (ArticleTag t : articleTagList) {
                TextView tagView = new TextView(this.context.getActivity());
                tagView.setTextSize(14);
                tagView.setGravity(Gravity.CENTER);

                tagView.setPadding(padding, 0, padding, 0);
                tagView.setBackgroundResource(2131231278);

                tagView.setTextColor(context.getResources().getColorStateList(com.syvero.tav.R.color.orange));
                tagView.setText(t.getTagName());
                this.tagsLayout.addView(tagView);
            }
        } else
            this.tagsEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the link when there is no info or no highlight text. Otherwise it renders the text as
     * HTML with a 9dp icon at the end, its bounds shifted 1dp down (top 1dp, bottom 10dp). The
     * info is stored only on this visible path.
     */
    public void bindHighlight(ContentInfo cInfo) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Lcom/syvero/hotel/find/m/content/ContentInfo;)V", this, cInfo);
            return;
        }
        if (cInfo == null || TextUtils.isEmpty(cInfo.highLightContent)) {
            highlightText.setVisibility(View.GONE);
            return;
        }
        highlightInfo = cInfo;
        highlightText.setVisibility(View.VISIBLE);
        highlightText.setText(Html.fromHtml(cInfo.highLightContent));
        Drawable cDrawable = context.getResources().getDrawable(2131232707);
        cDrawable.setBounds(0, AndroidUtils2.dpToPx(1.0F), AndroidUtils2.dpToPx(9.0F), AndroidUtils2.dpToPx(10.0F));
        highlightText.setCompoundDrawables(null, null, cDrawable, null);
    }

    /**
     * Initial fill without scrolling; updateImages accepts a scroll flag for callers that want it.
     */
    public void setImages(List<ArticleImage> images) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;)V", this, images);
            return;
        }
        boolean scrollToEnd = false;
        updateImages(images, scrollToEnd);
    }

    /**
     * Refills the shared imageList in place, appends the add tile only while fewer than 10 items
     * are present, refreshes the grid and re-checks the submit state. For example, 9 images give
     * 10 items including the tile, while 10 images give 10 items and no tile. imageAdapter must
     * already exist, so setupImageList has to run first.
     */
    public void updateImages(List<ArticleImage> images, boolean isScroll) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;Z)V", this, images, Boolean.valueOf(isScroll));
            return;
        }
        if (this.imageList == null) {
            this.imageList = new ArrayList<>();
        }
        imageList.clear();
        if (CollectionUtils.isNotEmpty(images)) {
            imageList.addAll(images);
        }

        if (imageList.size() < 10)
            imageList.add(addPlaceholderImage);

        this.imageAdapter.notifyMyDataSetChanged();

        if (isScroll) {
            // The scroll is posted so it runs after the adapter change has been laid out; the
            // target is the last item, usually the add tile.
            imageRecycler.post(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1490564745390414576L;

                @Override
                public void run() {
                    FlashChange flashChange = $flashChange;
                    if (flashChange != null) {
                        flashChange._access$dispatch("run.()V", this);
                        return;
                    }
                    imageRecycler.scrollToPosition(imageList.size() - 1);
                }
            });
        }
        updateSubmitState();
    }

    /**
     * Computes whether publishing is allowed, updates only the button background to match, and
     * returns the result for callers. Four conditions must all hold: the media check, a non-empty
     * body, a checked protocol box, and no image still uploading or failed. For an image post, the
     * grid must hold more than one item because of the add tile: [add] fails, [A, add] passes. For
     * a video post with video info, a non-empty video URL is required instead.
     */
    public boolean updateSubmitState() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("k.()Z", this)).booleanValue();
        }
        boolean isLiveValid;
        if (this.data != null && this.data.getIsVideo() == 1 && this.data.getVideoInfo() != null) {
            isLiveValid = !TextUtils.isEmpty(this.data.getVideoInfo().getVideoUrl());
        } else {
            isLiveValid = this.imageList != null && this.imageList.size() > 1;
        }
        boolean isLiveValid4 = !TextUtils.isEmpty(this.contentEdit.getText().toString());
        boolean isValidNumberImages = countUploadingImages() <= 0;
        boolean enabled = isLiveValid && this.protocolCheckBox.isChecked() && isLiveValid4 && isValidNumberImages;
        this.submitButton.setBackgroundResource(enabled ? 2131230976 : 2131230977);
        return enabled;
    }

    /**
     * Counts grid items that are still uploading or whose upload failed. Any such item keeps
     * publishing disabled in updateSubmitState. An empty or null list counts as 0.
     */
    public int countUploadingImages() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("l.()I", this)).intValue();
        }
        int imagesCount = 0;

        if (this.imageList == null || this.imageList.size() == 0)
            return 0;

        for (ArticleImage image : imageList) {
            if (image.isLocalUploading() || image.isLocalUploadError())
                imagesCount++;
        }

        return imagesCount;
    }

    /**
     * The index is a position in imageList as the grid shows it, so the add tile at the end also
     * has a position.
     */
    public void notifyImageChanged(int index) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(I)V", this, Integer.valueOf(index));
            return;
        }
        this.imageAdapter.notifyItemChanged(index);
    }

    /**
     * Shows data's landmark label, or the default "add location" text when no landmark is set.
     */
    public void updateLandmarkText() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("m.()V", this);
            return;
        }

        HouseLocationModel location = this.data.getLandmark();
        if (location == null) {
            this.locationText.setText("添加位置");
        } else {
            this.locationText.setText(location.getLabel());
        }
    }

    /**
     * Reads the dialog's full list into selectedHouses, unselected entries included, but writes
     * only the selected ones back into data. An empty list leaves data unchanged while still
     * clearing the shown rows. Nothing happens when no dialog exists or it returned no list.
     */
    @Override
    public void onHouseSelectionChanged() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
            return;
        }
        if (houseSelectDialog == null || houseSelectDialog.getHouseInfoVoLists() == null) {
            return;
        }
        selectedHouses = houseSelectDialog.getHouseInfoVoLists();
        if (selectedHouses != null && selectedHouses.size() > 0) {
            ArrayList<HouseListModel.HouseItemModel> isSelecteds = new ArrayList<>();
            for (HouseListModel.HouseItemModel item : selectedHouses) {
                if (true == item.isSelected)
                    isSelecteds.add(item);
            }

            data.setSelectedHouseLists(isSelecteds);
        }
        showSelectedHouses(selectedHouses);
    }

    /**
     * Rebuilds the house rows from scratch, adding a row only for entries whose isSelected is
     * true. The "change" label and the list's visibility depend on the total list size, selected
     * or not.
     */
    private void showSelectedHouses(ArrayList<HouseListModel.HouseItemModel> listModels) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/ArrayList;)V", this, listModels);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context.getContext());
        changeHouseText.setText(listModels.size() > 0 ? "更换" : "");
        houseListLayout.setVisibility(listModels.size() > 0 ? View.VISIBLE : View.GONE);
        houseListLayout.removeAllViews();
        for (int i = 0, size = listModels.size(); i < size; i++) {
            if (listModels.get(i).isSelected) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View itemView = inflater.inflate(2131493775, null);
                RoundedImageView houseImage = (RoundedImageView) itemView.findViewById(2131298684);
                LinearLayout houseInfoLayout = (LinearLayout) itemView.findViewById(2131298685);
                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) houseImage.getLayoutParams();
                RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) houseInfoLayout.getLayoutParams();
                // Spacing depends on rows already added, not on the index i. The first selected
                // house gets no top margin and the standard bottom margin; each later one gets the
                // gap above and below its image and above its text block.
                if (houseListLayout.getChildCount() == 0) {
                    imageParams.topMargin = 0;
                    imageParams.bottomMargin = itemSpacing;
                } else {
                    imageParams.topMargin = imageParams.bottomMargin = itemSpacing;
                    infoParams.topMargin = itemSpacing;
                }
                houseImage.setLayoutParams(imageParams);
                houseInfoLayout.setLayoutParams(infoParams);
                TextView houseName = (TextView) itemView.findViewById(2131298688);
                TextView houseAbt = (TextView) itemView.findViewById(2131298687);
                ImageEngine.load(listModels.get(i).smallPictureUrl).placeholder(com.syvero.tav.R.drawable.base_view_pic_default_140px).disableAnimation().into(houseImage);
                houseName.setText(listModels.get(i).unitName);
                if (listModels.get(i).unitSummeries != null && listModels.get(i).unitSummeries.size() > 0) {
                    // Joins the summary texts with a middle dot and no trailing separator. For
                    // example, ["2 rooms", "sea view"] becomes "2 rooms·sea view".
                    StringBuilder stringBuilder = new StringBuilder();
                    int abtSize = listModels.get(i).unitSummeries.size();
                    for (int j = 0; j < abtSize; j++) {
                        stringBuilder.append(listModels.get(i).unitSummeries.get(j).text);
                        if (abtSize - 1 > j) {
                            stringBuilder.append("·");
                        }
                    }
                    houseAbt.setText(stringBuilder.toString());
                }
                // The row is inflated without a parent, so its width comes from these MATCH_PARENT
                // parameters when it is added.
                houseListLayout.addView(itemView, params);
            }
        }
    }

    @Override
    public void insertSuggestion(String suggestion) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/lang/String;)V", this, suggestion);
            return;
        }
        if (TextUtils.isEmpty(suggestion)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        String content = contentEdit.getText().toString();
        if ((content.length() + suggestion.length()) > maxWords) {
            return;
        }

        // Worked example: body "abc" and template "Title:\nbody" (newline at index 6) give 3 - 1 +
        // 6 + 1 = 9, plus 1 below, so 10. That is the end of "Title:" in "abc\nTitle:\nbody". With
        // an empty body the cursor lands at 6. A template with no newline puts the cursor at the
        // end of the old text, or at 0 when the body was empty.
        int position = content.length() - 1 + suggestion.indexOf("\n") + 1;
        if (!TextUtils.isEmpty(content)) {
            sb.append(content);
            position++;
        }
        if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
            sb.append("\n");
        }
        sb.append(suggestion);
        content = sb.toString();
        contentEdit.setText(content);

        // Math.max keeps the cursor at 0 or higher; without it, an empty body plus a template with
        // no newline would give -1.
        contentEdit.setSelection(Math.max(position, 0));
        ArticleStatistics.trackArticleTagged(highlightText, fromType, "F0", "快捷模板", "入口", null, null, false);
    }

    /**
     * Shows an overlay preview by joining data's image host and the image's relative URL into one
     * URI. It returns without showing anything if the host, the image or its URL is missing.
     */
    public void loadPreviewImage(ArticleImage image) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/ArticleImage;)V", this, image);
            return;
        }
        if (TextUtils.isEmpty(this.data.getImgHost())) {
            return;
        }

        if (image == null) {
            return;
        }

        if (TextUtils.isEmpty(image.getUrl())) {
            return;
        }

        ImageEngine.load(Uri.parse(this.data.getImgHost() + image.getUrl()))
                .placeholder(com.syvero.tav.R.drawable.base_view_pic_default_140px).disableAnimation()
                .setListener(new ImageEngine.LoadCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7464983344378167500L;

                    @Override
                    public void onResourceReady(Object model, Object resource, long inBytes) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;J)V", this, model, resource, Long.valueOf(inBytes));
                            return;
                        }
                        // The spinner appears on progress callbacks and is hidden again on success
                        // or error, so a failed load does not leave it spinning.
                        previewProgress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onProgress(Object model, long numComplete) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("a.(Ljava/lang/Object;J)V", this, model, Long.valueOf(numComplete));
                            return;
                        }
                        previewProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Object model, TJImageException e) {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("a.(Ljava/lang/Object;Lcom/syvero/libs/imageEngine/TJImageException;)V", this, model, e);
                            return;
                        }
                        previewProgress.setVisibility(View.GONE);
                    }
                }).into(previewImage);
        // The overlay is shown at once, before loading finishes; the placeholder drawable fills it
        // until the image arrives.
        this.previewLayout.setVisibility(View.VISIBLE);
    }

    public boolean isPreviewVisible() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("n.()Z", this)).booleanValue();
        }
        return this.previewLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the spinner together with the overlay, so no spinner stays visible after the preview
     * is dismissed mid-load.
     */
    public void hidePreview() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("o.()V", this);
            return;
        }
        previewProgress.setVisibility(View.GONE);
        this.previewLayout.setVisibility(View.GONE);
    }

    /**
     * Returns false rather than failing when called before onInit has found the checkbox.
     */
    public boolean isProtocolChecked() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("p.()Z", this)).booleanValue();
        }
        if (protocolCheckBox == null) {
            return false;
        }
        return protocolCheckBox.isChecked();
    }

    /**
     * Detaches the template popup from the fragment view on release; the null check covers a
     * release that happens before onInit created the popup.
     */
    @Override
    public void onRelease() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("q.()V", this);
            return;
        }
        super.onRelease();
        if (null != suggestionPopup)
            suggestionPopup.detach();
    }
}
