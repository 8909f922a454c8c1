/*
 * Lets the user edit the caption and category of each photo in a house listing, then hands the
 * edited list back to the caller. startPhotoEdit packs the content and the tapped index. initData
 * reads them, fills a looping pager and, through a base-data callback, adds one radio button per
 * category option. On each page change the caption and checked label on screen are saved into the
 * outgoing photo, then loaded from the incoming one; currentPosition names the photo they belong
 * to. Save flushes the visible photo and returns the content with RESULT_OK.
 */
package com.syvero.publishhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.publishhouse.model.business.HouseImageContent;
import com.syvero.publishhouse.model.business.HouseImageModel;
import com.syvero.publishhouse.view.TJLoopViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.DensityUtils;
import com.syvero.publishhouse.basedata.FieldOption;
import com.syvero.publishhouse.basedata.BaseDataManager;
import unnamed.HousePhotoPagerAdapter;

@NBSInstrumented
public class HousePhotoEditActivity extends BaseActivity {
    /**
     * When non-null, each method of this class passes its signature string and arguments to this
     * object's _access$dispatch and returns at once, skipping its own body. Each anonymous
     * listener holds its own field of the same name that works the same way.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1266171040134375800L;
    /**
     * savePhotoInfo and showPhotoInfo treat -1 as out of range, so while it holds -1 nothing is
     * saved from or shown in the edit box and label group.
     */
    private int currentPosition = -1;//当前图片所在位置
    /**
     * Assigned from photoContent.houseImages, so caption and category edits change the same model
     * objects that finishWithResult puts back into the content.
     */
    private List<HouseImageModel> photos;//图片列表
    private HouseImageContent photoContent;
    private Bundle extras;
    private HousePhotoPagerAdapter adapter;
    public ScrollView scrollContainer;
    public TJCommonHeader header;
    public TJLoopViewPager photoPager;//图片列表
    public RadioGroup labelGroup;//图片标签
    public HorizontalScrollView labelScroll;//标签滚动view
    public EditText infoEdit;//图片描述
    /**
     * Category options, filled asynchronously by BaseDataManager; child i of labelGroup corresponds
     * to labels.get(i).
     */
    public List<FieldOption> labels;

    /**
     * The content goes under "photoList" and the tapped index under "clickPosition", the keys
     * initData reads. The edited content reaches the caller's onActivityResult with this
     * requestCode, under the same "photoList" key.
     */
    public static void startPhotoEdit(Activity activity, HouseImageContent houseImageContent, int currentIndex, int requestCode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Lcom/syvero/publishhouse/model/response/HouseImageContent;II)V",
                    activity, houseImageContent, new Integer(currentIndex), new Integer(requestCode));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, HousePhotoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photoList", houseImageContent);
        bundle.putInt("clickPosition", currentIndex);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen first appears, and the caption box is not
        // focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_house_photo_edit);
        // Views must be bound before their first use below, including initData and initHeader,
        // which use labelGroup, photoPager and header.
        bindViews();
        super.FixScrollOnTransparentHeader(scrollContainer);
        infoEdit.clearFocus();
        mNeedLogin = false;
        initData();
        initHeader();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //绑定控件
    private void bindViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        scrollContainer = (ScrollView) findViewById(R.id.container);
        header = (TJCommonHeader) findViewById(R.id.house_photo_edit_header);
        photoPager = (TJLoopViewPager) findViewById(R.id.vp_house_photo);
        labelGroup = (RadioGroup) findViewById(R.id.photo_label_group);
        labelScroll = (HorizontalScrollView) findViewById(R.id.photo_scroll);
        infoEdit = (EditText) findViewById(R.id.photo_info_edit);
    }

    //初始化头部
    private void initHeader() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        // Back only calls onBackPressed, which sets no result, so Save is the single path that
        // returns the edits to the caller.
        header.setButtonsWithRightTitle(R.drawable.selector_btn_back,
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -1905359386445142750L;

                    @Override
                    public void onClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                getString(R.string.btn_save),
                new View.OnClickListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3743174842670743000L;

                    @Override
                    public void onClick(View v) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        // The visible photo is otherwise saved only when the page changes. It must
                        // be flushed here before the list is returned, or whatever is still on
                        // screen would be left out.
                        savePhotoInfo(currentPosition);
                        finishWithResult();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                },
                getString(R.string.house_photo_title));

        header.setBottomShadowVisible(true);
        header.setHeaderBgColor(Color.parseColor("#22242c"));
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        extras = getIntent().getExtras();
        if (extras == null) {
            photos = new ArrayList<>();
        }
        BaseDataManager.loadData(new BaseDataManager.BaseDataCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 968596766362376176L;

            @Override
            public void onBaseDataLoaded(BaseDataManager loader) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Ldvd;)V", this, loader);
                    return;
                }
                // Options are read from the houseImages.enumPictureCategory path of the loaded
                // base data. If that yields null, the label group stays empty and checkLabel
                // returns early.
                String fields = BaseDataManager.joinPath(new String[]{"houseImages",
                        "houseImages.enumPictureCategory"});
                labels = loader.getEnumOptions(fields);
                if (labels != null) {
                    int len = labels.size();
                    for (int i = 0; i < len; i++) {
                        // Each button is inflated with no parent, so only the RadioGroup params
                        // below set its size: 85 by 30 dp, with a 15 dp gap on its right.
                        RadioButton photoLabel = (RadioButton) LayoutInflater.from(getContext())
                                .inflate(R.layout.rb_house_photo_label, null);
                        photoLabel.setText(labels.get(i).display);
                        photoLabel.setGravity(Gravity.CENTER);
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                                DensityUtils.dipToPx(getContext(), 85.0F),
                                DensityUtils.dipToPx(getContext(), 30.0F));
                        lp.setMargins(0, 0, DensityUtils.dipToPx(getContext(), 15.0F), 0);
                        labelGroup.addView(photoLabel, lp);
                    }
                }
            }
        });

        currentPosition = extras.getInt("clickPosition");
        photoContent = (HouseImageContent) extras.getSerializable("photoList");
        photos = photoContent.houseImages;
        // With a null or empty list, no adapter and no page listener are set, and savePhotoInfo
        // and showPhotoInfo return early for every position.
        if (photos != null && photos.size() > 0) {
            adapter = new HousePhotoPagerAdapter(this, photos, true);
            photoPager.setAdapter(adapter);
            // The start item is one past the tapped index, wrapped by the real photo count.
            // Tapping index 2 of 5 photos selects item 3, and tapping the last one, index 4, gives
            // (4 + 1) % 5 = 0.
            int visible = (extras.getInt("clickPosition") + 1) % adapter.getRealCount();
            photoPager.setCurrentItem(visible);
            showPhotoInfo(currentPosition);
            photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 691595531015405129L;

                @Override
                public void onPageSelected(int position) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                        return;
                    }
                    NBSActionInstrumentation.onPageSelectedEnter(position, this);
                    // The outgoing photo must be saved under the old currentPosition before the
                    // new one is shown, because showPhotoInfo overwrites the edit box and clears
                    // the check. currentPosition moves last so the next save targets the photo now
                    // on screen.
                    savePhotoInfo(currentPosition);
                    showPhotoInfo(position);
                    currentPosition = position;
                    NBSActionInstrumentation.onPageSelectedExit();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position),
                                new Float(positionOffset), new Integer(positionOffsetPixels));
                        return;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
                        return;
                    }
                }
            });
        }
    }

    //保存最后一张编辑的图片信息
    private void savePhotoInfo(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(position));
            return;
        }
        // Indexes outside 0..size-1, including the starting -1, are ignored.
        if (position >= photos.size() || position <= -1) {
            return;
        }
        int count = labelGroup.getChildCount();
        // A null or empty caption is stored as an empty string, so clearing the box erases the
        // photo's earlier caption.
        if (infoEdit.getText() != null && !TextUtils.isEmpty(infoEdit.getText().toString()))
            photos.get(position).pictureExplain = infoEdit.getText().toString();
        else
            photos.get(position).pictureExplain = "";
        // Child i is matched against the checked id, and the option at the same index supplies the
        // value parsed into the category. With nothing checked no child matches, and the photo
        // keeps its earlier category.
        for (int i = 0; i < count; i++) {
            if (labelGroup.getChildAt(i).getId() == labelGroup.getCheckedRadioButtonId()) {
                photos.get(position).enumPictureCategory = Integer.parseInt(labels.get(i).value);
            }
        }
    }

    //显示图片相关信息
    private void showPhotoInfo(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(position));
            return;
        }
        if (position >= photos.size() || position <= -1) {
            return;
        }
        // An empty caption clears the box so the previous photo's text does not carry over.
        if (!TextUtils.isEmpty(photos.get(position).pictureExplain))
            infoEdit.setText(photos.get(position).pictureExplain);
        else
            infoEdit.setText("");
        // Clearing first means a photo whose category matches no option ends with nothing checked,
        // rather than with the previous photo's label.
        labelGroup.clearCheck();
        checkLabel(position);
    }

    //选中标签
    private void checkLabel(int position) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(I)V", this, new Integer(position));
            return;
        }
        // Before the options load there are no buttons to check.
        if (labels == null || labels.size() == 0) {
            return;
        }
        int count = labels.size();
        for (int i = 0; i < count; i++) {
            // Option values must parse as integers, since parseInt throws otherwise. The first
            // option equal to the photo's category is checked. The label strip is then scrolled to
            // that button's x position, so its left edge sits at the start of the visible area.
            if (Integer.parseInt(labels.get(i).value) == photos.get(position).enumPictureCategory) {
                labelGroup.check(labelGroup.getChildAt(i).getId());
                labelScroll.scrollTo((int) labelGroup.getChildAt(i).getX(), 0);
                break;
            }
        }
    }

    //返回结果，传递图片
    private void finishWithResult() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list is written back into the content before it is serialized under the "photoList"
        // key that startPhotoEdit used, so the caller reads the result the same way it packed the
        // input.
        photoContent.houseImages = photos;
        bundle.putSerializable("photoList", photoContent);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        // No setResult call happens on this path, so the caller receives RESULT_CANCELED and no
        // data.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatcher's return value is unboxed and used as this method's result.
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this,
                    new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onRestart.()V", this);
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStop.()V", this);
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Each super$ method runs the BaseActivity implementation directly, bypassing this class's
     * override and its $flashChange check.
     */
    public void super$FixScrollOnTransparentHeader(FrameLayout layout) {
        super.FixScrollOnTransparentHeader(layout);
    }

    public void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void super$onRestart() {
        super.onRestart();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    @Override
    public void super$onStop() {
        super.onStop();
    }
}
