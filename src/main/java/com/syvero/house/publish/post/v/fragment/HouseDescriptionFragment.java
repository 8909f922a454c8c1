/*
 * Runs the third step of posting a house: a form for its name and description, backed by a
 * HouseDescriptionVo model. onCreate sets up the presenter and step code and may take a ready
 * model from the arguments. loadPageData then either asks the presenter for the description, asks
 * it for a template, or shows the model directly. The view holder shows and validates the form,
 * saveDescription submits through the presenter, jumpNext moves on to the facility step, and
 * onActivityResult takes text back from other screens. Each method except showNameTakenError and
 * the super$ ones forwards to $flashChange when it is set.
 */
package com.syvero.house.publish.post.v.fragment;

import com.syvero.house.publish.post.view.fragment.BaseHousePostFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.holder.HouseDescriptionViewHolder;
import com.syvero.publishhouse.activity.DescTemplateActivity;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import java.io.Serializable;

import unnamed.R;
import unnamed.HouseDescriptionPresenter;
import unnamed.KeyboardUtil;
import unnamed.PublishTracker;
import unnamed.PresenterFactory;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.cio;

/**
 * 发布房屋第三步
 * 填写房屋描述
 */
public class HouseDescriptionFragment
        extends BaseHousePostFragment<HouseDescriptionViewHolder, HouseDescriptionVo>
        implements cio.View {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2207273778413069918L;

    private cio.a presenter;
    /**
     * Read in onCreate and handed to the holder's applyHintType in createSuccessView, so onCreate
     * must have run before the view is built.
     */
    private int stepCode;

    /**
     * No arguments are set, so onCreate finds nothing under BASE_IN_DATA and leaves the model to
     * the base class.
     */
    public static HouseDescriptionFragment newInstance() {
        FlashChange change = $flashChange;
        return (change == null ?
                new HouseDescriptionFragment() :
                (HouseDescriptionFragment) change._access$dispatch(
                        "c.()Lcom/syvero/house/publish/post/v/fragment/HouseDescriptionFragment;"));
    }

    /**
     * The base class receives the presenter first. The typed copy kept here is the one that
     * loadPageData and saveDescription call.
     */
    public void setDescriptionPresenter(cio.a presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcio$a;)V", this, presenter);
            return;
        }
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        setTitle(getString(R.string.post_nav_item_feature_title));
        setDescriptionPresenter(new HouseDescriptionPresenter(this,
                PresenterFactory.getService(this, HousePostService.class),
                PresenterFactory.getService(this, ModelService.class)));
        this.stepCode = HousePostStepActivity.getHouseResource2();
        // Arguments may be absent, and only a HouseDescriptionVo is taken. Any other serializable
        // value leaves mModelSuccess as it was.
        Serializable serializable = getArguments() == null ? null : getArguments().getSerializable(BASE_IN_DATA);
        if (serializable != null && (serializable instanceof HouseDescriptionVo)) {
            this.mModelSuccess = (HouseDescriptionVo) serializable;
        }
    }

    @Override
    public void loadPageData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
        } else if (this.mModelSuccess == null) {
            this.presenter.loadDescription(this.mHouseUnitID);
        } else if (this.mModelSuccess.showTemplate) {
            this.presenter.loadTemplate(this.mModelSuccess);
        } else {
            setSuccessContent(this.mModelSuccess);
        }
    }

    @Override
    public View createSuccessView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change
                    ._access$dispatch("b.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                            this, layoutInflater, viewGroup, bundle);
        }
        this.mHolderSuccess = new HouseDescriptionViewHolder(this);
        this.mHolderSuccess.applyHintType(this.stepCode);
        return this.mHolderSuccess.getContentView();
    }

    @Override
    public void onSuccessHolderCreated() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k_.()V", this);
            return;
        }
        super.onSuccessHolderCreated();
        // In draft mode the title gains a step count: 3/8 when HouseListFragment.hideQualification
        // is set and 3/9 otherwise, so the total has one step fewer when it is hidden.
        setModelWhenEnter(this.mModelSuccess);
        if (mDraftHouse) {
            String string = getString(R.string.post_nav_item_feature_title);
            if (HouseListFragment.hideQualification) {
                setTitle(string + "(3/8)");
            } else {
                setTitle(string + "(3/9)");
            }
        }
    }

    public void hideNameKeyboard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("k.()V", this);
            return;
        }
        // The success holder must already exist, since its name field is the view the keyboard is
        // hidden from.
        KeyboardUtil.hideSoftInput(getActivity(), this.mHolderSuccess.post_house_name_et);
    }

    @Override
    public void jumpNext() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("n.()V", this);
        } else {
            // The next step opens for the same mHouseUnitID that this page loaded.
            HousePostStepActivity.startFacilityStepByUnit(this, this.mHouseUnitID);
        }
    }

    public void saveDescription(String description) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Ljava/lang/String;)V", this, description);
        } else {
            // The unit guid comes from HousePostStepActivity, not from this fragment.
            this.presenter.submitDescription(description, HousePostStepActivity.getUnitGuid2());
        }
    }

    public boolean validateForm(boolean showMessage) {
        FlashChange change = $flashChange;
        // The holder's first flag is fixed to true, and only whether messages show is left to the
        // caller.
        return change != null ?
                (Boolean) change._access$dispatch("a.(Z)Z", this, new Boolean(showMessage)) :
                this.mHolderSuccess.validateForm(true, showMessage);
    }

    @Override
    public boolean onSaveHouseInfoCheckedError(BaseHouseInfo baseHouseInfo) {
        FlashChange change = $flashChange;
        boolean filled = false;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)Z",
                    this, baseHouseInfo);
        }
        // The name and introduction values of the returned model are passed to the holder's error
        // displays, and true is returned if either was non-empty. For example, a non-empty name
        // with an empty introduction shows only the name error and returns true. A model of
        // another type throws inside the try, is printed, and gives false.
        try {
            HouseDescriptionVo houseDescriptionVo = (HouseDescriptionVo) baseHouseInfo;
            if (StringUtils.isNotEmpty(houseDescriptionVo.name)) {
                this.mHolderSuccess.showNameError(houseDescriptionVo.name);
                filled = true;
            }
            if (StringUtils.isNotEmpty(houseDescriptionVo.introduction)) {
                this.mHolderSuccess.showDescriptionError(houseDescriptionVo.introduction);
                filled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this,
                    new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK (-1) with a non-null intent is handled, whatever the request code. A msg
        // extra is stored as the location or surroundings text depending on type; type defaults to
        // 0, and the text is ignored if type matches neither value. A non-empty template extra is
        // appended to the introduction, and both extras are checked on the same intent.
        if (resultCode == -1 && intent != null) {
            if (intent.hasExtra("msg")) {
                String stringExtra = intent.getStringExtra("msg");
                int intExtra = intent.getIntExtra("type", 0);
                if (intExtra == EnumDescType.Location.getValue()) {
                    if (this.mModelSuccess != null) {
                        this.mModelSuccess.locationIntroduction = stringExtra;
                    }
                } else if (intExtra == EnumDescType.Surround.getValue() && this.mModelSuccess
                        != null) {
                    this.mModelSuccess.surroundingIntroduction = stringExtra;
                }
            }
            if (intent.hasExtra("template")) {
                String stringExtra2 = intent.getStringExtra("template");
                if (StringUtils2.isNotEmpty(stringExtra2)) {
                    this.mHolderSuccess.appendIntroduction(stringExtra2);
                }
            }
        }
    }

    @Override
    public void showNameTakenError() {
        this.mHolderSuccess.showNameTakenError();
    }

    public void openTemplate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        // The click is recorded first. Then the template picker opens with the feature list of the
        // model's local template, so mModelSuccess and its localTemplateModel must be set.
        PublishTracker.trackClick(this, "4", "描述模板");
        DescTemplateActivity.launchFromFragment(this,
                this.mModelSuccess.localTemplateModel.featureList);
    }

    /**
     * The super$ methods call the base implementations directly, with no dispatch check.
     */
    public void super$a(cio.a presenter) {
        super.setPresenter(presenter);
    }

    public void super$k_() {
        super.onSuccessHolderCreated();
    }

    public void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
