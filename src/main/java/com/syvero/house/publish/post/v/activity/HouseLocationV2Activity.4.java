package com.syvero.house.publish.post.v.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.listener.TextChangeWatcher;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.view.HouseNoInfoDialog;
import com.syvero.house.publish.post.v.view.PublishHouseBottomView;
import com.syvero.project.BaseActivity;
import com.syvero.project.router.UrlRouter;
import unnamed.StringUtils2;
import com.syvero.project.utils.ViewUtil;
import com.syvero.publishhouse.R;
import flutter.FlutterRouter;
import ui.util.KeyboardHeightObserver;
import java.util.HashMap;
import java.util.Map;

// initListener wires up the tap, focus, touch and text-change listeners of the screen.
// It relies on these members declared elsewhere in the class:
// getHouseModel(), getRejectView(), trackClick(...), isApproved(), showToast(...),
// getDoorplateTip(), refreshSaveState(), getCommunityTip(), getPublishView(),
// trackPublishEvent(...), submit(), finishStep(...), openMap(), getAddressView(),
// getSelectedAddressView(), getHouseGuid(), getHostActivity(), getLocationTipsView(),
// resetCommunityFocus(), getCommunityTrackView(), getCommunityId(), buildCommunityExtra(...),
// trackEvent(...), trackClickEvent(...), getPageView()
public class HouseLocationV2Activity extends BaseActivity {

    public static transient volatile FlashChange $flashChange;
    private View addressSelect;
    private TextView addressSelectText;
    private TextView btnPublish;
    private View communityView;
    private View customerService;
    private EditText editAddrInstruction;
    private View editHouseSaveBtn;
    private EditText editTextHouseNum;
    private ImageView headerBtnLeft;
    private View houseNoTitle;
    private View llAddress;
    private View llCity;
    private View mapCover;
    private PublishHouseBottomView publishBottomButtonView;
    private TextView tvErrorBtn;

    private void initListener() {
        FlashChange change = $flashChange;
        // All listeners are registered only when no FlashChange is present. Otherwise the whole
        // method is forwarded at the end and none of the listeners below are attached.
        if (change == null) {
            headerBtnLeft.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6490971127215139892L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Every callback below starts the same way. A set $flashChange takes the call
                    // and the local body is skipped. Otherwise TASMDispatcher is notified before
                    // the body runs.
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The back button behaves exactly like the system back key.
                    HouseLocationV2Activity.this.onBackPressed();
                }
            });
            this.tvErrorBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2015525761438803485L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // When an appeal is in a state of 1 and has a URL, tapping the error button
                    // opens that URL and stops there. No tracking is sent and no dialog is shown
                    // in that case.
                    if (HouseLocationV2Activity.this.getHouseModel().appealStatus == 1 && !TextUtils.isEmpty(HouseLocationV2Activity.this.getHouseModel().appealUrl)) {
                        UrlRouter.openUrl(HouseLocationV2Activity.this.getContext(), HouseLocationV2Activity.this.getHouseModel().appealUrl);
                        return;
                    }
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    // Otherwise the reject click is always tracked. The extra appeal event is sent
                    // only when an appeal URL exists, even though the state did not match above.
                    houseLocationV2Activity.trackClick(houseLocationV2Activity.getRejectView(), "o_bb_house_reject_app");
                    if (!TextUtils.isEmpty(HouseLocationV2Activity.this.getHouseModel().appealUrl)) {
                        HouseLocationV2Activity houseLocationV2Activity2 = HouseLocationV2Activity.this;
                        houseLocationV2Activity2.trackClick(houseLocationV2Activity2.getRejectView(), "o_bb_house_reject_appeal_app");
                    }
                    HouseNoInfoDialog houseNoInfoDialog = new HouseNoInfoDialog();
                    // The dialog shows the reject reason and the appeal URL, which may be empty.
                    // Its inner listener only sends a tracking event; the dialog itself handles
                    // any navigation.
                    houseNoInfoDialog.setContent("驳回原因", HouseLocationV2Activity.this.getHouseModel().rejectReason, HouseLocationV2Activity.this.getHouseModel().appealUrl, new View.OnClickListener() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -6939630521082381527L;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view2) {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view2);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, view2, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            HouseLocationV2Activity houseLocationV2Activity3 = HouseLocationV2Activity.this;
                            houseLocationV2Activity3.trackClick(houseLocationV2Activity3.getRejectView(), "c_bb_house_reject_appeal_app");
                        }
                    });
                    houseNoInfoDialog.show(HouseLocationV2Activity.this.getSupportFragmentManager());
                }
            });
            this.llCity.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5161696017429372406L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Once the house is approved, its city can no longer be changed. A toast is
                    // shown instead of opening the search screen.
                    if (HouseLocationV2Activity.this.isApproved()) {
                        HouseLocationV2Activity.this.showToast("已审核通过，不可修改");
                    } else {
                        HouseLocationSearchActivity.startMeForResult(HouseLocationV2Activity.this);
                    }
                }
            });
            // The doorplate watcher is built here but attached only after the address watcher,
            // which is when editTextHouseNum is registered.
            TextChangeWatcher textChangeWatcher = new TextChangeWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 8664681998789343523L;

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                        return;
                    }
                    // Doorplate input is capped at 30 characters after trimming. Within the limit,
                    // the trimmed text goes into the house model. Above it, the text is cut to its
                    // first 30 characters and written back to the field.
                    if (editable == null || editable.toString().trim() == null || editable.toString().trim().length() <= 30) {
                        if (editable != null && editable.toString().trim() != null && HouseLocationV2Activity.this.getHouseModel() != null) {
                            HouseLocationV2Activity.this.getHouseModel().doorplate = editable.toString().trim();
                        }
                    } else {
                        ToastMaker.makeText(HouseLocationV2Activity.this.getContext(), "门牌号不可超过30个字符", 0).show();
                        // Worked example: a trimmed entry of 34 characters keeps characters 0
                        // through 29. The last 4 are dropped, both on screen and in the model.
                        CharSequence subSequence = editable.toString().trim().subSequence(0, 30);
                        // Calling setText here fires this same watcher again with the shortened
                        // text. On that second pass the length check goes down the first branch,
                        // so the cut text is stored once more and no further toast is shown.
                        HouseLocationV2Activity.this.editTextHouseNum.setText(subSequence);
                        // The cursor goes to position 30, the end of the shortened text. This is
                        // valid because the text just set is exactly 30 characters long.
                        HouseLocationV2Activity.this.editTextHouseNum.setSelection(30);
                        if (HouseLocationV2Activity.this.getHouseModel() != null) {
                            // The model is updated directly as well as through the re-entrant
                            // pass, so doorplate matches the shortened text even when the model is
                            // null-checked here.
                            HouseLocationV2Activity.this.getHouseModel().doorplate = subSequence.toString();
                        }
                    }
                    // Bold or normal style follows the raw, untrimmed length. Text made only of
                    // spaces still shows as bold, even though the stored doorplate is empty.
                    if (editable != null && editable.length() > 0) {
                        HouseLocationV2Activity.this.editTextHouseNum.setTypeface(null, 1);
                    } else {
                        HouseLocationV2Activity.this.editTextHouseNum.setTypeface(null, 0);
                    }
                    // Any edit hides the doorplate tip. The save state is then recomputed, so the
                    // save control always reflects the latest doorplate, including after
                    // shortening.
                    HouseLocationV2Activity.this.getDoorplateTip().setVisibility(8);
                    HouseLocationV2Activity.this.refreshSaveState();
                }

                @Override // app.listener.TextChangeWatcher, android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                    }
                }
            };
            this.addressSelectText.addTextChangedListener(new TextChangeWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5921538209642460987L;

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                    } else {
                        super.afterTextChanged(editable);
                    }
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                    } else {
                        super.beforeTextChanged(charSequence, i, i2, i3);
                    }
                }

                @Override // app.listener.TextChangeWatcher, android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                        return;
                    }
                    // The parent callback runs first, so the base watcher keeps its own behaviour
                    // before the bold state is set.
                    super.onTextChanged(charSequence, i, i2, i3);
                    // The selected-address text is bolded through its Paint instead of
                    // setTypeface. It turns off again when the text becomes empty or null.
                    if (charSequence != null && charSequence.length() > 0) {
                        HouseLocationV2Activity.this.addressSelectText.getPaint().setFakeBoldText(true);
                    } else {
                        HouseLocationV2Activity.this.addressSelectText.getPaint().setFakeBoldText(false);
                    }
                }

                // These super$ methods call the parent implementations directly. They let
                // forwarded calls reach TextChangeWatcher's behaviour, which the overrides above
                // would otherwise hide.
                public void super$afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                }

                public void super$beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    super.beforeTextChanged(charSequence, i, i2, i3);
                }

                public void super$onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    super.onTextChanged(charSequence, i, i2, i3);
                }
            });
            // This watcher handles the community or instruction field. It is attached to
            // editAddrInstruction.
            TextChangeWatcher textChangeWatcher2 = new TextChangeWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7419065725015170167L;

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, editable);
                    } else if (editable != null) {
                        if (HouseLocationV2Activity.this.getHouseModel() != null) {
                            // The community name is stored trimmed. Unlike the doorplate, it has
                            // no length cap and does not trigger refreshSaveState.
                            HouseLocationV2Activity.this.getHouseModel().residentialQuarterName = editable.toString().trim();
                        }
                        // As with the doorplate, the style follows the raw length, so text made
                        // only of spaces still shows bold.
                        if (editable.length() > 0) {
                            HouseLocationV2Activity.this.editAddrInstruction.setTypeface(null, 1);
                        } else {
                            HouseLocationV2Activity.this.editAddrInstruction.setTypeface(null, 0);
                        }
                        HouseLocationV2Activity.this.getCommunityTip().setVisibility(8);
                    }
                }

                @Override // app.listener.TextChangeWatcher, android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, charSequence, new Integer(i), new Integer(i2), new Integer(i3));
                    }
                }
            };
            // The doorplate watcher is attached before the focus listener. Text set on the field
            // from now on runs the 30-character rule.
            this.editTextHouseNum.addTextChangedListener(textChangeWatcher);
            this.editTextHouseNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7295646772225722856L;

                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean z) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, view, new Boolean(z));
                    } else if (z) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        // Focus tracking fires only on gaining focus, never on losing it.
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "门牌号编辑聚焦", 103, "");
                    }
                }
            });
            this.editAddrInstruction.addTextChangedListener(textChangeWatcher2);
            this.editAddrInstruction.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3335597192277048768L;

                @Override // android.view.View.OnFocusChangeListener
                public void onFocusChange(View view, boolean z) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, view, new Boolean(z));
                    } else if (z) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "说明编辑聚焦", 109, "");
                    }
                }
            });
            // A touch-down anywhere on the input layout hides the keyboard. Returning false does
            // not consume the event, so child views still get their own touches and clicks.
            findViewById(R.IdRes2.location_input_layout).setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7999508554659527810L;

                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, motionEvent)).booleanValue();
                    }
                    if (motionEvent.getAction() == 0) {
                        // The keyboard is hidden using the doorplate field's token. This works
                        // whichever of the two edit fields is focused, since both are in the same
                        // window.
                        ViewUtil.hideKeyboard(HouseLocationV2Activity.this.getContext(), HouseLocationV2Activity.this.editTextHouseNum);
                        return false;
                    }
                    return false;
                }
            });
            this.btnPublish.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3509721142423294116L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    // The publish event records the selected address and doorplate text exactly as
                    // shown, untrimmed, before submit runs.
                    houseLocationV2Activity.trackPublishEvent(houseLocationV2Activity.getPublishView(), "房源页面操作", 102, HouseLocationV2Activity.this.addressSelectText.getText().toString(), HouseLocationV2Activity.this.editTextHouseNum.getText().toString());
                    HouseLocationV2Activity.this.submit();
                }
            });
            this.publishBottomButtonView.setButtonClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 5256738977654429952L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "保存并退出", 100, "");
                    // "Save and exit" passes step 0 and "next" passes step 1. The bottom view's
                    // save button and editHouseSaveBtn share the same tracking id 100 and the same
                    // step.
                    HouseLocationV2Activity.this.finishStep(0);
                }
            }, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6048167364955363263L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "下一步", 101, "");
                    HouseLocationV2Activity.this.finishStep(1);
                }
            });
            // This second save control does the same as the bottom view's first button, so both
            // paths stay in step.
            this.editHouseSaveBtn.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4491632533000242992L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "保存并退出", 100, "");
                    HouseLocationV2Activity.this.finishStep(0);
                }
            });
            // The keyboard observer is registered against this activity. It keeps its listener for
            // as long as that registration lasts.
            KeyboardHeightObserver.register(this, new KeyboardHeightObserver.KeyboardListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7163706019896135990L;

                @Override // ui.util.KeyboardHeightObserver.KeyboardListener
                public void onKeyboardShow(int i) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(I)V", this, new Integer(i));
                    }
                }

                @Override // ui.util.KeyboardHeightObserver.KeyboardListener
                public void onKeyboardHide(int i) {
                    FlashChange change = $flashChange;
                    // When the keyboard is hidden, both edit fields lose focus. A later tap then
                    // raises onFocusChange with true again, so each focus tracking event fires
                    // once per editing session.
                    if (change == null) {
                        HouseLocationV2Activity.this.editAddrInstruction.clearFocus();
                        HouseLocationV2Activity.this.editTextHouseNum.clearFocus();
                    } else {
                        change._access$dispatch("b.(I)V", this, new Integer(i));
                    }
                }
            });
            this.houseNoTitle.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3725306667229080457L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // The help dialog opens only when the model has a non-empty houseNumberTip.
                    // Otherwise the tap does nothing and nothing is tracked.
                    if (HouseLocationV2Activity.this.getHouseModel() != null && StringUtils2.isNotEmpty(HouseLocationV2Activity.this.getHouseModel().houseNumberTip)) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "门牌号右侧问号", 104, "");
                        HouseNoInfoDialog houseNoInfoDialog = new HouseNoInfoDialog();
                        houseNoInfoDialog.setContent("\u2ed4\u724c\u53f7\u8bf4\u660e", HouseLocationV2Activity.this.getHouseModel().houseNumberTip);
                        houseNoInfoDialog.show(HouseLocationV2Activity.this.getSupportFragmentManager());
                    }
                }
            });
            this.customerService.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7564994100560954677L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Nothing happens without a top-right URL. The button type picks the label: 0
                    // gives the customer-service label, and any other value gives the live label.
                    if (HouseLocationV2Activity.this.getHouseModel() != null && StringUtils2.isNotEmpty(HouseLocationV2Activity.this.getHouseModel().topRightButtonUrl)) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), HouseLocationV2Activity.this.getHouseModel().topRightButtonType == 0 ? "客服" : "直播", 108, HouseLocationV2Activity.this.getHouseModel().topRightButtonType == 0 ? "客服" : "直播");
                        UrlRouter.openUrl(HouseLocationV2Activity.this.getContext(), HouseLocationV2Activity.this.getHouseModel().topRightButtonUrl);
                    }
                }
            });
            this.mapCover.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7159681146916347441L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // When the house is approved, map taps are ignored with no toast, unlike the
                    // city row.
                    if (!HouseLocationV2Activity.this.isApproved()) {
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getPageView(), "地图", 106, "");
                        HouseLocationV2Activity.this.openMap();
                    }
                }
            });
            this.llAddress.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 7890081649684750731L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Here the map opens before the tracking call, the reverse of mapCover. Both
                    // still send nothing when the house is approved.
                    if (!HouseLocationV2Activity.this.isApproved()) {
                        HouseLocationV2Activity.this.openMap();
                        HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                        houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getAddressView(), "地址编辑聚焦", 102, "");
                    }
                }
            });
            // The existing-address picker is opened whatever the approval state. The result comes
            // back to the host activity under request code 4608, which its result handling must
            // match.
            this.addressSelect.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6363144420564574770L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    houseLocationV2Activity.trackClickEvent(houseLocationV2Activity.getSelectedAddressView(), "已有地址", 105, "");
                    Map<String, Object> hashMap = new HashMap<>();
                    // The house GUID and the present flag are the arguments passed to the address
                    // route.
                    hashMap.put("houseGuid", HouseLocationV2Activity.this.getHouseGuid());
                    hashMap.put("present", true);
                    FlutterRouter.openForResult(HouseLocationV2Activity.this.getHostActivity(), "flutter/house_location_address", hashMap, 4608);
                }
            });
            findViewById(R.IdRes2.location_map_tips).setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1614599390862181813L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Tapping the map tips area forwards the tap to the location tips view, so
                    // both share one click handler.
                    HouseLocationV2Activity.this.getLocationTipsView().performClick();
                }
            });
            this.communityView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -9158802036818973658L;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                        return;
                    }
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    HouseLocationV2Activity houseLocationV2Activity = HouseLocationV2Activity.this;
                    // The community tap sends a tracking event with the community id extra before
                    // focus is reset. This keeps the recorded id at its value from before the
                    // reset.
                    houseLocationV2Activity.trackEvent(houseLocationV2Activity.getCommunityTrackView(), "c_bb_house_geo_new1_app", "点击小区填写框", HouseLocationV2Activity.this.buildCommunityExtra(HouseLocationV2Activity.this.getCommunityId()), 112, true);
                    HouseLocationV2Activity.this.resetCommunityFocus();
                }
            });
            // Returning here keeps the local setup and the forwarded call from both running.
            return;
        }
        change._access$dispatch("initListener.()V", this);
    }
}
