/*
 * Shows a full-screen dialog that lists phone area codes and hands the row the user taps to a
 * listener the caller supplies, then closes. onAttach stores the activity. onCreateView inflates
 * the layout, builds the header and the list with a default "*" section, and starts a network
 * request for area codes with this dialog as the callback. onNetSuccess passes the returned code
 * list to setData, which refills the adapter and builds a side index whose touches scroll the
 * list. Every method except the super$ ones first reads the static $flashChange. When it is set,
 * the method forwards its call with a signature string and skips its own body.
 */
package com.syvero.hotel.flutter.plugin.tjplugin.bean;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.business.login.adapter.AreaSelectAdapter;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse.AreaCodeBean;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse.AreaCodeContent;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.project.utils.ListUtils;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;
import com.syvero.widget.dialog.BaseDialogFragment;
import com.syvero.widget.sectionListView.AmazingListView;
import com.syvero.widget.sectionListView.Pair;

import app.logout.DialogHelper;
import unnamed.VerifyCodeRequester;

import java.util.List;

public class AreaSelectDialog extends BaseDialogFragment implements NetCallback {
    /**
     * One value shared by all instances. While it is null, every method runs its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3122065860483278544L;
    private AmazingListView alvAreaList;
    private onAreaSelectOkClose areaSelectOk;
    private TJCommonHeader commonHeader;
    /**
     * Marked as selected only when the network list arrives in setData, so setting it after that
     * response does not change the shown list.
     */
    private String curAreaCode;
    private LinearLayout llySideIndex;
    private Activity mActivity;
    private AreaSelectAdapter mAreaSelectAdapter;
    private View rootView;
    /**
     * Height of one side-index slot in pixels, measured on the first touch. The value -1 means it
     * has not been measured yet.
     */
    private float heightPerDomestic = -1.0f;

    /**
     * The chosen bean is delivered through this callback, which must be registered with
     * setAreaSelectOk before the user taps a row.
     */
    public interface onAreaSelectOkClose {
        public static final long serialVersionUID = -6208314952143302916L;

        void onAreaSelectOk(AreaCodeBean areaCodeBean);
    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        // Used as the context for the adapter, the index views, the request and the toasts. It is
        // set here because onCreateView runs after onAttach.
        this.mActivity = activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (View) flashChange._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, layoutInflater, viewGroup, bundle);
        }
        // The layout must be inflated first because initHeader and initView look up their views
        // inside rootView.
        this.rootView = layoutInflater.inflate(R.layout.uc_dialog_area_select, viewGroup, false);
        this.alvAreaList = (AmazingListView) this.rootView.findViewById(R.id.area_list);
        this.llySideIndex = (LinearLayout) this.rootView.findViewById(R.id.lly_sideIndex);
        initHeader();
        initView();
        // The request reports back to onNetSuccess or onNetError on this dialog.
        getData();
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.dialog_bottom_animations);
        // 1 is Window.FEATURE_NO_TITLE. A window feature must be requested before the window gets
        // its content, so this call comes before the super call.
        window.requestFeature(1);
        super.onActivityCreated(bundle);
        // -1 is MATCH_PARENT on both axes, so the dialog fills the screen.
        window.setLayout(-1, -1);
    }

    public void setCurAreaCode(String curAreaCode) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setCurAreaCode.(Ljava/lang/String;)V", this, curAreaCode);
        } else {
            this.curAreaCode = curAreaCode;
        }
    }

    private void initHeader() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initHeader.()V", this);
            return;
        }
        this.commonHeader = (TJCommonHeader) this.rootView.findViewById(R.id.top_header);
        this.commonHeader.setBottomShadowVisible(true);
        this.commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8351876534610504932L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                } else {
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    AreaSelectDialog.this.dismiss();
                }
            }
        }, "", null, "");
    }

    private void getData() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("getData.()V", this);
        } else {
            VerifyCodeRequester.request(this.mActivity, EnumRequestType.getAreaCode, this);
        }
    }

    private void initView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("initView.()V", this);
            return;
        }
        this.mAreaSelectAdapter = new AreaSelectAdapter(this.mActivity);
        this.alvAreaList.setAdapter(this.mAreaSelectAdapter);
        // The default codes appear at once as a "*" section, so the list is not empty while the
        // request is running.
        this.mAreaSelectAdapter.getSections().add(new Pair<>("*", DialogHelper.getDefaultAreaCodes()));
        this.mAreaSelectAdapter.notifyDataSetChanged();
        this.alvAreaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7949755153926769574L;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, adapterView, view, new Integer(position), new Long(id));
                } else {
                    TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(position), Long.valueOf(id), "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                    // The adapter maps the clicked position to its bean. areaSelectOk must already
                    // be set at this point.
                    AreaSelectDialog.this.areaSelectOk.onAreaSelectOk(AreaSelectDialog.this.mAreaSelectAdapter.getAreaCode(position));
                    AreaSelectDialog.this.dismiss();
                }
            }
        });
    }

    public void setAreaSelectOk(onAreaSelectOkClose onareaselectokclose) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setAreaSelectOk.(Lcom/syvero/hotel/flutter/plugin/tjplugin/bean/AreaSelectDialog$onAreaSelectOkClose;)V", this, onareaselectokclose);
        } else {
            this.areaSelectOk = onareaselectokclose;
        }
    }

    @Override
    public void onNetSuccess(Object content, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
        } else if (content instanceof AreaCodeContent) {
            AreaCodeContent areaCodeContent = (AreaCodeContent) content;
            // A response of another type, or one with a null or empty countryCodes list, is
            // ignored, and the list keeps only its default section.
            if (areaCodeContent == null || !ListUtils.isNotEmpty(areaCodeContent.countryCodes)) {
            } else {
                setData(areaCodeContent.countryCodes);
            }
        }
    }

    private void setData(List<AreaCodeBean> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setData.(Ljava/util/List;)V", this, list);
        } else if (!isVisible()) {
        } else {
            // Reached only while the dialog is visible, so a response that arrives after the
            // dialog is dismissed is dropped. The selected code is applied after the new data is
            // set.
            this.mAreaSelectAdapter.setData(list);
            this.mAreaSelectAdapter.setSelectedArea(this.curAreaCode);
            // Old index entries are removed first, so a repeated call does not add a second set of
            // titles.
            this.llySideIndex.removeAllViews();
            List<Pair<String, List<AreaCodeBean>>> sections = this.mAreaSelectAdapter.getSections();
            int size = sections.size();
            for (int i = 0; i < size; i++) {
                String sectionTitle = sections.get(i).first;
                TextView textView = new TextView(this.mActivity);
                textView.setText(sectionTitle);
                // 17 is Gravity.CENTER.
                textView.setGravity(17);
                textView.setTextColor(Color.parseColor("#333333"));
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 12 dp.
                textView.setTextSize(1, 12.0f);
                // Full width, wrapped height and weight 1 give every title an equal share of the
                // index height, and the slot math in the touch handler relies on this.
                textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0f));
                this.llySideIndex.addView(textView);
            }
            // With no sections the slot height would be a division by zero, so no delegate is
            // installed.
            if (this.mAreaSelectAdapter.getSections().size() > 0) {
                // Maps a touch on the side index to the matching section of the list
                this.llySideIndex.setTouchDelegate(new TouchDelegate(new Rect(), this.llySideIndex) {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 8341159329753702372L;

                    @Override
                    public boolean onTouchEvent(MotionEvent motionEvent) {
                        FlashChange flashChange2 = $flashChange;
                        if (flashChange2 != null) {
                            return ((Boolean) flashChange2._access$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", this, motionEvent)).booleanValue();
                        }
                        if (AreaSelectDialog.this.heightPerDomestic == -1.0f) {
                            // For example, an index 520 px tall with 26 sections gives 20 px per
                            // slot. The value is cached, so it uses the height and section count
                            // at the first touch.
                            AreaSelectDialog.this.heightPerDomestic = AreaSelectDialog.this.llySideIndex.getHeight() / Float.valueOf(AreaSelectDialog.this.mAreaSelectAdapter.getSections().size()).floatValue();
                        }
                        // Continuing the example, a touch at y = 65 px gives slot 3. Each event
                        // handed to the delegate, moves as well as presses, scrolls the list.
                        int y = (int) (motionEvent.getY() / AreaSelectDialog.this.heightPerDomestic);
                        // Slot 0 scrolls to the top of the list, and slot n goes to section n as
                        // the adapter counts it, the leading "*" section being section 0.
                        if (y == 0) {
                            AreaSelectDialog.this.alvAreaList.setSelection(y);
                        } else {
                            AreaSelectDialog.this.alvAreaList.setSelection(AreaSelectDialog.this.mAreaSelectAdapter.getPositionForSection(y));
                        }
                        // Returning true marks every event as handled.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
        } else if (!isVisible()) {
        } else {
            // Runs only while the dialog is visible. For example, errorCode -2 shows the fixed
            // fallback text even when a message is present, while errorCode 0 with a non-empty
            // message shows that message.
            if (error.errorCode < -1 || !StringUtils2.isNotEmpty(error.errorMessage)) {
                ToastMaker.makeText((Context) this.mActivity, (CharSequence) "网络出错啦", 1).show();
            } else {
                ToastMaker.makeText((Context) this.mActivity, (CharSequence) error.errorMessage, 1).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onDestroyView.()V", this);
            return;
        }
        // The adapter is null if initView never ran. Otherwise its sections are emptied before the
        // view is torn down.
        AreaSelectAdapter areaSelectAdapter = this.mAreaSelectAdapter;
        if (areaSelectAdapter != null) {
            areaSelectAdapter.getSections().clear();
        }
        super.onDestroyView();
    }

    /**
     * Calls the parent's onActivityCreated directly, bypassing this class's override and its
     * $flashChange check. The two methods below do the same for onAttach and onDestroyView.
     */
    public void super$onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void super$onDestroyView() {
        super.onDestroyView();
    }
}
