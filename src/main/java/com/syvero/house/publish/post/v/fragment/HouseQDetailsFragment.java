/*
 * Shows a house's qualification details on a status page with a header. onCreate builds a
 * QualificationPresenterImpl over HouseQService and reads the HouseBrifeInfo extra. loadPageData
 * hands that info to the presenter, and createSuccessView supplies the QualificationView that
 * shows the result. From the loaded model the page opens a full-screen picture gallery, and it
 * launches HouseQualificationActivity to edit. The picture host is resolved once and shared by the
 * gallery and the editor. Whenever the static $flashChange hook is set, every method except the
 * super$ ones forwards its call to the hook and skips its own body.
 */
package com.syvero.house.publish.post.v.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.engine.service.HouseQService;
import com.syvero.house.publish.m.model.BaseHouseInfo;
import com.syvero.house.publish.post.m.model.HouseQImage;
import com.syvero.house.publish.post.v.activity.HouseQualificationActivity;
import com.syvero.house.publish.view.dialog.FullScreenGalleryDialog;
import com.syvero.libs.view.base.StatusFragmentWithHeader;
import com.syvero.publishhouse.model.response.HouseBrifeInfo;

import java.io.Serializable;
import java.util.List;

import app.presenter.PresenterContract;
import app.ui.header.HeaderBar;
import house.publish.callback.HouseInfoCallbacks;
import unnamed.DensityUtils;
import unnamed.HousePostData;
import unnamed.QualificationContract;
import unnamed.QualificationView;
import unnamed.PresenterFactory;
import unnamed.StringUtils;
import unnamed.R;
import com.syvero.project.config.HostConfig2;
import unnamed.QualificationPresenterImpl;

public class HouseQDetailsFragment extends StatusFragmentWithHeader<QualificationView, HousePostData> implements HouseInfoCallbacks.SaveCallback<HousePostData> {

    /**
     * Static hook shared by all instances; when non-null it gets a signature string, the receiver
     * for instance methods, and the arguments, and its return value replaces the method's result.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7631359388925213853L;

    /**
     * Null unless the serializable extra read in onCreate is a HouseBrifeInfo; a null value is
     * still passed to presenter.load and to the edit screen.
     */
    private HouseBrifeInfo houseBrifeInfo;
    private HeaderBar titleBar;

    private QualificationContract.QualificationPresenter presenter;
    /**
     * Lazily filled cache for getPicHost, null until first requested.
     */
    private String picUrl;

    public HouseBrifeInfo getHouseBrifeInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseBrifeInfo) change._access$dispatch("c.()Lcom/syvero/publishhouse/model/response/HouseBrifeInfo;",
                    this);
        }
        return houseBrifeInfo;
    }

    public String getPicHost() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("d.()Ljava/lang/String;", this);
        }
        // Resolution runs only while the cache is null, so the first non-null result is kept; if
        // the config also yields null, the lookup repeats on the next call.
        if (picUrl == null) {
            picUrl = getStringExtra("in_data_static_url");
            if (StringUtils.isEmpty(picUrl)) {
                // 如果没有从参数里获取到，则使用默认config里的PIC
                picUrl = HostConfig2.getHost("PIC");
            }
        }
        return picUrl;
    }

    public static HouseQDetailsFragment newInstance() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (HouseQDetailsFragment) change._access$dispatch("f.()Lcom/syvero/house/publish/post/v/fragment/HouseQDetailsFragment;");
        }
        return new HouseQDetailsFragment();
    }

    public void setQualificationPresenter(QualificationPresenterImpl presenter) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcjm;)V", this, presenter);
            return;
        }
        // Both steps are needed: setPresenter registers the presenter with the base class, while
        // the typed field is what loadPageData calls load on.
        setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // loadPageData dereferences presenter without a null check, so it relies on onCreate
        // having run first.
        setQualificationPresenter(new QualificationPresenterImpl(this, PresenterFactory.getService(this, HouseQService.class)));
        // Any other serializable type, or none, leaves houseBrifeInfo null instead of failing a
        // cast.
        Serializable data = getSerializableExtra();
        if (data instanceof HouseBrifeInfo) {
            this.houseBrifeInfo = (HouseBrifeInfo) data;
        }
    }

    @Override
    public void onStatusHolderCreated() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e_.()V", this);
            return;
        }
        super.onStatusHolderCreated();
        // The header's left close view is reused as the page title: visible, flush left, 18dp
        // text.
        titleBar = getHolderHeader();
        if (titleBar != null) {
            // Assumes the header content holds header_left_close inside a RelativeLayout;
            // otherwise the cast or getLayoutParams call fails.
            TextView button = (TextView) titleBar.getContentView().findViewById(R.id.header_left_close);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            params.leftMargin = DensityUtils.dp2px(0.0F);
            button.setVisibility(View.VISIBLE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
            button.setText("房屋资质");
            // The params are set again after editing so the changed margin is applied.
            button.setLayoutParams(params);
        }
    }

    @Override
    public void loadPageData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        presenter.load(houseBrifeInfo);
    }

    @Override
    public View createSuccessView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("b.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                    this, inflater, container, savedInstanceState);
        }
        // Stores the view in the inherited mHolderSuccess field as well as returning its root.
        mHolderSuccess = new QualificationView(this);
        return mHolderSuccess.getContentView();
    }

    public void showQualificationPictures(int selectPos, int componentIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(II)V", this, new Integer(selectPos), new Integer(componentIndex));
            return;
        }
        // Reads the loaded model from the inherited mModelSuccess, so page data and its
        // houseQualificationVo must already be present; the gallery then opens at componentIndex.
        List<HouseQImage> list = mModelSuccess.houseQualificationVo.qualificationPictures;
        FullScreenGalleryDialog dialog = new FullScreenGalleryDialog();
        // Images are shown against the same host that getPicHost() resolves for this page.
        dialog.setPicHost(getPicHost());
        dialog.setImages(list);
        dialog.setPosition(componentIndex);
        dialog.show(getFragmentManager());
    }

    public void editQualification() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }
        // The editor gets the current info, possibly null, and the cached picture host; its result
        // returns through onActivityResult.
        HouseQualificationActivity.startForResult(this, houseBrifeInfo, getPicHost());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode),
                    new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3001 with RESULT_OK closes this page; any other code or a cancelled
        // result leaves it open.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onHouseInfoSaved(BaseHouseInfo houseInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, houseInfo);
            return;
        }
    }

    public void b(BaseHouseInfo houseInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)V", this, houseInfo);
            return;
        }
    }

    @Override
    public boolean onSaveHouseInfoCheckedError(BaseHouseInfo houseInfo) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("c.(Lcom/syvero/house/publish/post/m/model/BaseHouseInfo;)Z", this,
                    houseInfo);
        }
        // Without a hook this always answers false.
        return false;
    }

    /**
     * Each super$ method calls the superclass version directly, with no hook check and bypassing
     * this class's override.
     */
    public void super$a(PresenterContract.PresenterListener presenter) {
        super.setPresenter(presenter);
    }

    public void super$e_() {
        super.onStatusHolderCreated();
    }

    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
