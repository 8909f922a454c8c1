/*
 * Runs the house-location step of the post flow: a doorplate field, a selected-address line and a
 * sliding list of address suggestions, all of which write into the bound HousePosition held in
 * data. Each change to the doorplate, the address or a chosen suggestion ends in
 * refreshPostEnabled, so the next step is enabled only while data reports itself complete. onInit
 * must run before bindData, because it inflates the layout, binds the views and creates the
 * watcher that bindData detaches and reattaches. Choosing an address and moving the map are handed
 * to the owning fragment, while the public update methods feed results back into data and the
 * views.
 */
package com.syvero.house.publish.post.v.holder;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvero.house.publish.post.v.fragment.HouseLocationFragment;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.publishhouse.model.response.HouseLocationSuggestionModel;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.QueryLocationResponse;
import com.syvero.publishhouse.adapter.MapSuggestionAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.KeyboardUtil;
import unnamed.ListUtils;
import unnamed.SimpleTextWatcher;
import com.syvero.base.widget.ToastMaker;

public class HouseLocationViewHolder extends HousePostHolder<HouseLocationFragment, HousePosition> {

    @BindView(R.id.houseNo)
    public EditText editTextHouseNum;
    @BindView(R.id.location_bottom_address_list)
    public ListView locationBottomAddrLv;
    @BindView(R.id.fl_location_bottom_address)
    public FrameLayout flLocationBottomAddress;
    @BindView(R.id.address_select)
    public TextView addressSelectText;
    @BindView(R.id.map_content)
    public View map_content;
    @BindView(R.id.iv_arrows_right)
    public ImageView ivArrowsRight;

    /**
     * Created on the first non-empty suggestion list and reused afterwards, so the ListView keeps
     * a single adapter.
     */
    private MapSuggestionAdapter locationAdapter;
    // dialog
    private ConfirmDialog confirmDialog;

    /**
     * Kept in a field so bindData can take off and put back this same watcher instance.
     */
    private SimpleTextWatcher addressTextWatcher;

    public HouseLocationViewHolder(HouseLocationFragment fragment) {
        super(fragment);
    }

    @Override
    public void onInit() {
        setContentLayout(R.layout.activity_location);
        ButterKnife.bind(this, contentView);
        addressTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text over 30 characters is cut to its first 30, for example 35
                // characters become 30. setText inside afterTextChanged fires this watcher again,
                // and that second pass, now at 30 characters, takes the else branch and stores the
                // value.
                if (s != null && s.toString().trim() != null && s.toString().trim().length() > 30) {
                    ToastMaker.makeText(context.getContext(), "门牌号不可超过30个字符", Toast.LENGTH_SHORT).show();
                    CharSequence charSequence = s.toString().trim().subSequence(0, 30);
                    editTextHouseNum.setText(charSequence);
                    // The caret goes to 30, the end of the text just set, so the user keeps typing
                    // at the end.
                    editTextHouseNum.setSelection(30);
                    // data may not be bound yet when the user types, so the doorplate is only
                    // stored once a HousePosition is present.
                    if (data != null) {
                        data.setDoorplate(charSequence.toString());
                    }
                } else if (s != null && s.toString().trim() != null) {
                    // 编辑-门牌号保持正确
                    if (data != null) {
                        data.setDoorplate(s.toString().trim());
                    }
                }

                // Runs on every edit, including the truncating one, so the next button follows the
                // stored doorplate.
                refreshPostEnabled();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        editTextHouseNum.addTextChangedListener(addressTextWatcher);
        // click outside event
        findView(R.id.location_input_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press hides the keyboard. Returning false leaves the touch
                // unconsumed, so views inside the layout still receive it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(context.getActivity(), editTextHouseNum);
                }
                return false;
            }
        });
        // measure the map container after the first layout
        map_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once, after the first layout pass.
                map_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (map_content.getMeasuredHeight() <= 0) {
                    map_content.measure(0, 0);
                    int height = map_content.getMeasuredHeight();
                }
            }
        });
        //对话框
        confirmDialog = ConfirmDialog.newInstance("地址匹配失败，请手动输入", "提示", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, "", null);
    }

    @OnClick(R.id.ll_address_select)
    public void onAddressSelectClick(View v) {
        context.chooseAddress();
        hideAddressPanelOnBack();
    }

    @Override
    public void bindData() {
        // The watcher is taken off while bound data is written in. Otherwise the bound doorplate
        // would go through the length check and toast, and be written back into data.
        editTextHouseNum.removeTextChangedListener(addressTextWatcher);
        editTextHouseNum.setText(data.getDoorplate());
        KeyboardUtil.hideKeyboard(editTextHouseNum);
        editTextHouseNum.addTextChangedListener(addressTextWatcher);

        if (data != null && data.getAddress() != null) {
            addressSelectText.setText(data.getAddress().trim());
        }

        // A position whose address may not change is greyed out and loses its arrow. The row's
        // click handler stays attached.
        if (!data.allowChangeAddress) {
            addressSelectText.setTextColor(ContextCompat.getColor(context.getContext(), R.color.grey_3));
            ivArrowsRight.setVisibility(View.GONE);
        }

        // Rechecks completeness against the newly bound values, since the watcher was detached
        // while the doorplate was written.
        refreshPostEnabled();
    }

    /**
     * Stores the address and shows it, then re-evaluates whether the step can proceed.
     */
    public void updateAddress(String address) {
        data.setAddress(address);
        addressSelectText.setText(address);
        refreshPostEnabled();
    }

    public void saveUid(String uid) {
        data.setUid(uid);
    }

    /**
     * The parameter named data shadows the holder's data field, which is why the click listener
     * below reaches it through HouseLocationViewHolder.this.
     */
    public void showSuggestions(List<HouseLocationSuggestionModel> data) {
        if (ListUtils.isNotEmpty(data)) {
            if (locationAdapter == null) {
                locationAdapter = new MapSuggestionAdapter(context.getActivity(), data);
                locationBottomAddrLv.setAdapter(locationAdapter);
            } else {
                locationAdapter.setData(data);
            }
            showBottomAddress();

            // The listener is reassigned on each non-empty list. It reads locationAdapter at click
            // time, so the position maps into the latest list.
            locationBottomAddrLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    //选择地址
                    HouseLocationSuggestionModel houseLocationSuggestionModel = locationAdapter.getSuggestion(position);
                    // Picking a suggestion copies its coordinates into the position and uses its
                    // street as the residential quarter name, then closes the panel and rechecks
                    // completeness.
                    HouseLocationViewHolder.this.data.setLatitude(houseLocationSuggestionModel.latitude);
                    HouseLocationViewHolder.this.data.setLongitude(houseLocationSuggestionModel.longitude);
                    HouseLocationViewHolder.this.data.setResidentialQuarterName(houseLocationSuggestionModel.street);
                    hideBottomAddress();
                    refreshPostEnabled();
                }
            });
        } else {
            // An empty or null list hides the panel at once, with no slide-out animation.
            flLocationBottomAddress.setVisibility(View.GONE);
        }
    }

    public void onPause() {
        KeyboardUtil.hideKeyboard(context.getActivity(), editTextHouseNum);
    }

    /**
     * Does nothing while no position is bound, leaving the next button as it was.
     */
    private void refreshPostEnabled() {
        if (data != null) {
            setNextEnabled(data.isComplete());
        }
    }

    /**
     * 隐藏底部地址备选视图
     */
    public void hideAddressPanelOnBack() {
        // Public entry point that closes the suggestion panel, for example on back or when the
        // address row is tapped.
        hideBottomAddress();
    }

    public void onLocationQueried(QueryLocationResponse queryLocationResponse, String address) {
        // TODO 测试数据，请根据实际接口情况处理
        List<HouseLocationSuggestionModel> locationSuggestion = new ArrayList<>();
        for (int index = 0; index < 10; index++) {
            HouseLocationSuggestionModel houseLocationSuggestionModel = new HouseLocationSuggestionModel();
            houseLocationSuggestionModel.nation = "写字楼" + index;
            houseLocationSuggestionModel.addressStr = "门牌号" + index;
            houseLocationSuggestionModel.latitude = 22.0;
            houseLocationSuggestionModel.longitude = 32.0;
            locationSuggestion.add(houseLocationSuggestionModel);
        }
        showSuggestions(locationSuggestion);

        // After the suggestions are shown, the fragment recenters the map on the query response.
        context.refreshMapCenter(queryLocationResponse);
    }


    /*
    底部的地址备选视图
    */

    private void showBottomAddress() {
        // Runs only from GONE, so a panel already on screen is not animated in again. The panel
        // starts one full own height below its place and slides up over 300 ms.
        if (flLocationBottomAddress.getVisibility() == View.GONE) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
            );

            mHiddenAction.setDuration(300);
            flLocationBottomAddress.startAnimation(mHiddenAction);
            // The panel becomes visible right after the animation starts, so it is on screen for
            // the whole slide.
            flLocationBottomAddress.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottomAddress() {
        // Runs only while VISIBLE. The panel slides down by its own height, and a second call
        // before the animation ends starts the slide again, because visibility has not yet
        // changed.
        if (flLocationBottomAddress.getVisibility() == View.VISIBLE) {
            TranslateAnimation mHiddenAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
            );

            mHiddenAction.setDuration(300);
            flLocationBottomAddress.startAnimation(mHiddenAction);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only when the slide ends, so the panel stays drawn while it
                    // moves out.
                    flLocationBottomAddress.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void onResume() {

    }

    public boolean isValid() {
        return false;
    }


}
