/*
 * Drives the house-name and house-description form: onInit inflates the layout, binds the views
 * and attaches text, click, focus and touch listeners, and bindData copies the HouseDescriptionVo
 * in `data` into the fields, then runs a quiet validation. Text watchers write each edit back into
 * `data`, update the length counters and switch the Next button on or off. validateName and
 * validateIntroduction share the nameValid and introductionValid flags, so each one can decide
 * Next from both fields. disableEditFocus makes the two edit fields non-focusable, and they become
 * focusable again only when tapped. When the static $flashChange hook is set, each method other
 * than the constructor and superBindData passes its call and arguments to it and skips its own
 * body.
 */
package com.syvero.house.publish.post.v.holder;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.fragment.HouseDescriptionFragment;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.widget.form.ListTextView;
import com.syvero.publishhouse.activity.HouseDescEditTextActivity;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import unnamed.StringUtils;
import unnamed.SimpleTextWatcher;
import unnamed.StringUtils2;
import unnamed.KeyboardUtil;
import unnamed.R;

public class HouseDescriptionViewHolder extends HousePostHolder<HouseDescriptionFragment, HouseDescriptionVo> {
    /**
     * Static hook read at the start of methods: when it is non-null, the call goes to its
     * _access$dispatch with a method descriptor and boxed arguments, and that result is returned
     * in place of the method's own work.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3569072183439292053L;
    /**
     * Last result of validateIntroduction. validateName reads it so Next is enabled only when both
     * fields passed. It starts false, so Next stays off until both validators have passed at least
     * once.
     */
    private boolean introductionValid;
    /**
     * Last result of validateName, read the same way by validateIntroduction.
     */
    private boolean nameValid;
    @BindView(R.id.house_detail_scroll)
    public ScrollView house_detail_scroll;
    @BindView(R.id.ltv_post_house_template)
    public ListTextView ltv_post_house_template;
    @BindView(R.id.post_house_introduction_content)
    public EditText post_house_introduction_content;
    @BindView(R.id.post_house_introduction_counter)
    public TextView post_house_introduction_counter;
    @BindView(R.id.post_house_name_counter)
    public TextView post_house_name_counter;
    @BindView(R.id.post_house_name_et)
    public EditText post_house_name_et;
    @BindView(R.id.tv_house_description_error)
    public TextView tv_house_description_error;
    @BindView(R.id.tv_house_description_tip)
    public TextView tv_house_description_tip;
    @BindView(R.id.tv_house_name_error)
    public TextView tv_house_name_error;
    @BindView(R.id.tv_house_name_tip)
    public TextView tv_house_name_tip;
    @BindView(R.id.tv_post_house_name_title)
    public TextView tv_post_house_name_title;

    // Accessors used by the listeners created in init()
    public static Object getNameVo(HouseDescriptionViewHolder holder) {
        // Returns the shared `data` object; the name watcher casts it to HouseDescriptionVo and
        // writes the typed name into it.
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/holder/HouseDescriptionViewHolder;)Ljava/lang/Object;", holder);
        }
        return holder.data;
    }

    public static Object getIntroductionVo(HouseDescriptionViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("b.(Lcom/syvero/house/publish/post/v/holder/HouseDescriptionViewHolder;)Ljava/lang/Object;", holder);
        }
        return holder.data;
    }

    /**
     * Both fragment accessors return `context`, and the focus and touch listeners cast it to
     * HouseDescriptionFragment, so these casts depend on context holding that fragment type.
     */
    public static Object getNameFragment(HouseDescriptionViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("c.(Lcom/syvero/house/publish/post/v/holder/HouseDescriptionViewHolder;)Ljava/lang/Object;", holder);
        }
        return holder.context;
    }

    public static Object getTouchFragment(HouseDescriptionViewHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            return change._access$dispatch("d.(Lcom/syvero/house/publish/post/v/holder/HouseDescriptionViewHolder;)Ljava/lang/Object;", holder);
        }
        return holder.context;
    }

    @OnClick({R.id.ltv_post_house_template})
    public void ltv_post_house_template() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("ltv_post_house_template.()V", this);
            return;
        }
        // Delegates to the fragment. The template row is visible only when data.localShowFeature
        // is true (see bindData).
        this.context.openTemplate();
    }

    @OnClick({R.id.post_house_location_sel})
    public void post_house_location_sel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("post_house_location_sel.()V", this);
            return;
        }
        // On Android, making a focused view non-focusable clears its focus. So if the name field
        // had focus, its focus listener runs and saves a non-blank name before the editor screen
        // opens.
        disableEditFocus();
        // Opens the text editor for the location entry and passes it the enum's value as the
        // description type, the whole Vo and a screen title.
        HouseDescEditTextActivity.launchFromFragment((BaseFragment) this.context, EnumDescType.Location.getValue(), this.data, "交通位置");
    }

    @OnClick({R.id.post_house_surrounding_sel})
    public void post_house_surrounding_sel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("post_house_surrounding_sel.()V", this);
            return;
        }
        disableEditFocus();
        // Same flow as the location entry, with the Surround type and its own title.
        HouseDescEditTextActivity.launchFromFragment((BaseFragment) this.context, EnumDescType.Surround.getValue(), this.data, "周边介绍");
    }

    public HouseDescriptionViewHolder(HouseDescriptionFragment fragment) {
        super(fragment);
    }

    @Override // unnamed.BaseViewHolder
    public void onInit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // contentView and throws if a required one is missing.
        setContentLayout(R.layout.activity_house_description);
        ButterKnife.bind(this, this.contentView);
        // Fetched once here because both click listeners use it to show the keyboard;
        // "input_method" is the input method service name.
        final InputMethodManager imm = (InputMethodManager) this.context.getActivity().getSystemService("input_method");
        this.post_house_name_et.addTextChangedListener(new SimpleTextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6278306650459447098L;

            @Override // unnamed.SimpleTextWatcher, android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                    return;
                }
                ((HouseDescriptionVo) HouseDescriptionViewHolder.getNameVo(HouseDescriptionViewHolder.this)).name = s.toString();
                // The previous line keeps data.name in step with every keystroke as raw, untrimmed
                // text. 4 is View.INVISIBLE, so the error is hidden but keeps its space and the
                // layout does not shift.
                HouseDescriptionViewHolder.this.tv_house_name_error.setVisibility(4);
                // The counter uses the untrimmed length; for example, "ab " shows 3/20.
                HouseDescriptionViewHolder.this.post_house_name_counter.setText(String.format("%s/20", Integer.valueOf(s.toString().length())));
                // Next is enabled only when the name has 2 to 20 chars and the description has 30
                // to 1000 chars, both measured untrimmed. For example, a 5-char name with a
                // 29-char description disables Next. validateName and validateIntroduction trim
                // before measuring, so padded text can give a different result there.
                if (s.toString().length() < 2 || s.toString().length() > 20 || HouseDescriptionViewHolder.this.post_house_introduction_content.getText().toString().length() < 30 || HouseDescriptionViewHolder.this.post_house_introduction_content.getText().toString().length() > 1000) {
                    HouseDescriptionViewHolder.this.setNextEnabled(false);
                } else {
                    HouseDescriptionViewHolder.this.setNextEnabled(true);
                }
            }
        });
        this.post_house_introduction_content.addTextChangedListener(new SimpleTextWatcher() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -945427063382835362L;

            @Override // unnamed.SimpleTextWatcher, android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                    return;
                }
                ((HouseDescriptionVo) HouseDescriptionViewHolder.getIntroductionVo(HouseDescriptionViewHolder.this)).introduction = s.toString();
                // Mirrors the name watcher: the line above writes the text into data.introduction,
                // and this line hides the error before the x/1000 counter is updated.
                HouseDescriptionViewHolder.this.tv_house_description_error.setVisibility(4);
                HouseDescriptionViewHolder.this.post_house_introduction_counter.setText(String.format("%s/1000", Integer.valueOf(s.toString().length())));
                // Same combined rule as the name watcher, checked from the description side, so
                // editing either field re-evaluates both limits.
                if (s.toString().length() < 30 || s.toString().length() > 1000 || HouseDescriptionViewHolder.this.post_house_name_et.getText().toString().length() < 2 || HouseDescriptionViewHolder.this.post_house_name_et.getText().toString().length() > 20) {
                    HouseDescriptionViewHolder.this.setNextEnabled(false);
                } else {
                    HouseDescriptionViewHolder.this.setNextEnabled(true);
                }
            }
        });
        this.post_house_name_et.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6483489243138096691L;

            @Override
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // The instrumentation enter and exit calls bracket the handler body and must stay
                // paired.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Restores the focusability that disableEditFocus removed, then takes focus and
                // opens the keyboard. Without this, the field stays unfocusable after validateForm
                // or after an editor screen was opened.
                HouseDescriptionViewHolder.this.post_house_name_et.setFocusable(true);
                HouseDescriptionViewHolder.this.post_house_name_et.setFocusableInTouchMode(true);
                HouseDescriptionViewHolder.this.post_house_name_et.requestFocus();
                HouseDescriptionViewHolder.this.post_house_name_et.findFocus();
                // Flag 0 asks for no special show behaviour.
                imm.showSoftInput(HouseDescriptionViewHolder.this.post_house_name_et, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.post_house_name_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 128634983975203611L;

            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View v, boolean hasFocus) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
                } else if (!hasFocus) {
                    // Only a non-blank trimmed name goes to the fragment's saveDescription. For
                    // example, "  Sea View " is saved as "Sea View", and "   " is skipped.
                    String name = HouseDescriptionViewHolder.this.post_house_name_et.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        ((HouseDescriptionFragment) HouseDescriptionViewHolder.getNameFragment(HouseDescriptionViewHolder.this)).saveDescription(name);
                    }
                    // 8 is View.GONE, so the tip disappears and frees its space. On gaining focus,
                    // the tip is shown (0, VISIBLE) and any error is hidden.
                    HouseDescriptionViewHolder.this.tv_house_name_tip.setVisibility(8);
                } else {
                    HouseDescriptionViewHolder.this.tv_house_name_tip.setVisibility(0);
                    HouseDescriptionViewHolder.this.tv_house_name_error.setVisibility(4);
                }
            }
        });
        this.post_house_introduction_content.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8547382801659002563L;

            @Override
            public void onClick(View view) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Same focus-and-keyboard sequence as the name field, for the description field.
                HouseDescriptionViewHolder.this.post_house_introduction_content.setFocusable(true);
                HouseDescriptionViewHolder.this.post_house_introduction_content.setFocusableInTouchMode(true);
                HouseDescriptionViewHolder.this.post_house_introduction_content.requestFocus();
                HouseDescriptionViewHolder.this.post_house_introduction_content.findFocus();
                imm.showSoftInput(HouseDescriptionViewHolder.this.post_house_introduction_content, 0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        this.post_house_introduction_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1115271757859563969L;

            @Override // android.view.View.OnFocusChangeListener
            public void onFocusChange(View v, boolean hasFocus) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onFocusChange.(Landroid/view/View;Z)V", this, v, new Boolean(hasFocus));
                } else if (hasFocus) {
                    HouseDescriptionViewHolder.this.tv_house_description_tip.setVisibility(0);
                    HouseDescriptionViewHolder.this.tv_house_description_error.setVisibility(4);
                    // Scrolls so that the name title's top edge sits at the top of the ScrollView.
                    int top = HouseDescriptionViewHolder.this.tv_post_house_name_title.getTop();
                    HouseDescriptionViewHolder.this.house_detail_scroll.scrollTo(0, top);
                } else {
                    HouseDescriptionViewHolder.this.tv_house_description_tip.setVisibility(8);
                }
            }
        });
        // Tapping anywhere in the scroll area hides the keyboard. 0 is MotionEvent.ACTION_DOWN, so
        // this runs once per gesture, and returning false leaves the event unconsumed so scrolling
        // still works.
        this.house_detail_scroll.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7177573068185236058L;

            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, view, motionEvent)).booleanValue();
                }
                if (motionEvent.getAction() == 0) {
                    KeyboardUtil.hideSoftInput(((HouseDescriptionFragment) HouseDescriptionViewHolder.getTouchFragment(HouseDescriptionViewHolder.this)).getActivity(), HouseDescriptionViewHolder.this.post_house_name_et);
                }
                return false;
            }
        });
    }

    /**
     * Only hintType 1 changes the name hint; any other value leaves the layout's hint as it is.
     */
    public void applyHintType(int hintType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(hintType));
        } else if (hintType == 1) {
            this.post_house_name_et.setHint(R.string.post_nav_item_feature_default_name_house);
        }
    }

    /**
     * Called before validation and before opening editor screens. The two click listeners are the
     * only code here that makes the fields focusable again.
     */
    public void disableEditFocus() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("E_.()V", this);
            return;
        }
        this.post_house_name_et.setFocusable(false);
        this.post_house_introduction_content.setFocusable(false);
    }

    @Override // unnamed.BaseViewHolder
    public void bindData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // 0 is VISIBLE and 8 is GONE.
        this.ltv_post_house_template.setVisibility(this.data.localShowFeature ? 0 : 8);
        // The name is written only when it is non-empty, so an empty Vo name leaves the field's
        // current text; the description is always written. Each setText fires the watchers, which
        // copy the text back into data and recompute Next.
        if (StringUtils.isNotEmpty(this.data.name)) {
            this.post_house_name_et.setText(this.data.name);
        }
        this.post_house_introduction_content.setText(this.data.introduction);
        TextView textView = this.post_house_name_counter;
        Object[] objArr = new Object[1];
        // The counters come from the Vo lengths, with null counted as 0; for example, name "Loft"
        // gives 4/20.
        objArr[0] = Integer.valueOf(this.data.name == null ? 0 : this.data.name.length());
        textView.setText(String.format("%s/20", objArr));
        TextView textView2 = this.post_house_introduction_counter;
        Object[] objArr2 = new Object[1];
        objArr2[0] = Integer.valueOf(this.data.introduction == null ? 0 : this.data.introduction.length());
        textView2.setText(String.format("%s/1000", objArr2));
        // Quiet validation: no error becomes visible and empty fields fail, but the error texts
        // are still set and both fields lose focusability.
        refreshValidation(false);
    }

    /**
     * Wraps validateForm with allowEmpty false. The boolean result is dropped; only the Next state
     * and the validity flags change.
     */
    private void refreshValidation(boolean showError) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Z)V", this, new Boolean(showError));
            return;
        }
        validateForm(showError, false);
    }

    /**
     * Validates the name, then the introduction, and stops early: if the name fails, the
     * description is not checked and introductionValid keeps its previous value. The final
     * setNextEnabled overrides the calls made inside the two validators. With allowEmpty, a blank
     * field counts as passing.
     */
    public boolean validateForm(boolean showError, boolean allowEmpty) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("a.(ZZ)Z", this, new Boolean(showError), new Boolean(allowEmpty))).booleanValue();
        }
        disableEditFocus();
        boolean validatePass = validateName(showError, allowEmpty);
        if (validatePass) {
            validatePass = validateIntroduction(showError, allowEmpty);
        }
        setNextEnabled(validatePass);
        return validatePass;
    }

    private boolean validateIntroduction(boolean showError, boolean allowEmpty) {
        boolean validatePass;
        boolean formValid = true;
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("b.(ZZ)Z", this, new Boolean(showError), new Boolean(allowEmpty))).booleanValue();
        }
        // Length is measured after trimming, so 3 spaces plus 29 letters counts as 29 and fails.
        int len = this.post_house_introduction_content.getText().toString().trim().length();
        if (len >= 30 && len <= 1000) {
            this.tv_house_description_error.setVisibility(4);
            validatePass = true;
        } else if (showError) {
            this.tv_house_description_error.setVisibility(0);
            this.tv_house_description_tip.setVisibility(8);
            if (len == 0) {
                // An empty description passes only with allowEmpty. In that case the error is
                // hidden again even though its text is still set below.
                if (allowEmpty) {
                    this.tv_house_description_error.setVisibility(4);
                    validatePass = true;
                } else {
                    validatePass = false;
                }
                this.tv_house_description_error.setText("房屋描述不能为空");
            } else {
                validatePass = false;
                this.tv_house_description_error.setText("房屋特色需在30-1000个字符间");
            }
        } else {
            if (len == 0) {
                if (allowEmpty) {
                    this.tv_house_description_error.setVisibility(4);
                    validatePass = true;
                } else {
                    validatePass = false;
                }
                this.tv_house_description_error.setText("房屋描述不能为空");
            } else {
                validatePass = false;
                this.tv_house_description_error.setText("房屋特色需在30-1000个字符间");
            }
        }
        // Records this result so validateName can combine it, and enables Next only if the last
        // name check also passed.
        this.introductionValid = validatePass;
        if (!validatePass || !this.nameValid) {
            formValid = false;
        }
        setNextEnabled(formValid);
        return validatePass;
    }

    private boolean validateName(boolean showError, boolean allowEmpty) {
        boolean validatePass;
        boolean refresh = true;
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("c.(ZZ)Z", this, new Boolean(showError), new Boolean(allowEmpty))).booleanValue();
        }
        // Trimmed length; for example, " a " counts as 1 and fails the 2-20 range.
        int len = this.post_house_name_et.getText().toString().trim().length();
        if (len < 2 || len > 20) {
            // Unlike validateIntroduction, the pass/fail logic below is shared by both modes;
            // showError only decides whether the error becomes visible.
            if (showError) {
                this.tv_house_name_error.setVisibility(0);
                this.tv_house_name_tip.setVisibility(8);
            }
            // An empty name passes only when allowEmpty is set, which also hides the error; the
            // empty-field message is set either way.
            if (len == 0) {
                if (allowEmpty) {
                    this.tv_house_name_error.setVisibility(4);
                    validatePass = true;
                } else {
                    validatePass = false;
                }
                this.tv_house_name_error.setText("房屋名称不能为空");
            } else {
                validatePass = false;
                this.tv_house_name_error.setText("房屋名称需在2-20个字符间");
            }
        } else {
            this.tv_house_name_error.setVisibility(4);
            validatePass = true;
        }
        // validateForm calls this first, so introductionValid here holds the previous description
        // result, not a fresh one.
        this.nameValid = validatePass;
        if (!validatePass || !this.introductionValid) {
            refresh = false;
        }
        setNextEnabled(refresh);
        return validatePass;
    }

    public void showNameTakenError() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("F_.()V", this);
            return;
        }
        // Shows a fixed message without changing nameValid or the Next button.
        this.tv_house_name_error.setText("房屋名称已被使用，另取一个吧！");
        this.tv_house_name_error.setVisibility(0);
    }

    public void showNameError(String errorMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/lang/String;)V", this, errorMsg);
            return;
        }
        // Shows the caller's text as the name error; nameValid and Next are left unchanged.
        this.tv_house_name_error.setText(errorMsg);
        this.tv_house_name_error.setVisibility(0);
    }

    public void showDescriptionError(String errorMessage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;)V", this, errorMessage);
            return;
        }
        // Same as showNameError, for the description error line.
        this.tv_house_description_error.setText(errorMessage);
        this.tv_house_description_error.setVisibility(0);
    }

    public void appendIntroduction(String intro) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Ljava/lang/String;)V", this, intro);
            return;
        }
        // Existing text is trimmed and then checked with StringUtils2.containsContent. When that
        // check passes, the new text is appended after a newline and a notice is shown; otherwise
        // the new text replaces the field. For example, "Quiet street" plus "Near park" gives
        // "Quiet street\nNear park", which is 22 chars.
        String introducion = this.post_house_introduction_content.getText().toString().trim();
        if (StringUtils2.containsContent(introducion)) {
            intro = String.format("%s\n%s", introducion, intro);
            this.tv_house_description_error.setText("文中所涉及内容请根据房屋实际情况删减或增加");
            this.tv_house_description_error.setVisibility(0);
        }
        // data is set directly here, and setText then fires the watcher, which writes the same
        // text and counter again. The counter here uses the final combined length.
        this.data.introduction = intro;
        this.post_house_introduction_content.setText(intro);
        this.post_house_introduction_counter.setText(String.format("%s/1000", Integer.valueOf(intro.length())));
    }

    public void superBindData() {
    }
}
