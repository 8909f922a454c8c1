/*
 * Builds a card payment entry screen entirely in code and submits the entered card details as a
 * payment request. createContentView assembles the page: the card section from buildCardSection,
 * an agreement row, a confirm button, a service phone row and a bottom logo. buildCardSection
 * creates only the fields named in a comma-separated list of codes and stores each one in a field,
 * tagging every input with its red hint view so setErrorState and setHintVisible can show or hide
 * that hint. The static helpers let listener classes reach private state; submit validates the
 * fields in a fixed order, fills PayRequestData and posts it. onResponse and handleErrorCode then
 * dismiss the progress dialog, re-enable the confirm button and branch on action code 4 (the
 * payment post) or 513 (the SMS code request).
 */
package com.dallanex.paysdk.meituan;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dallanex.creditcard.android.PageNames;
import com.dallanex.creditcard.android.DallanexActivity;
import com.dallanex.creditcard.android.util.CardNumberFormatter;
import com.dallanex.creditcard.android.util.CommonUtils;
import com.dallanex.creditcard.android.util.DisplayUtils;
import com.dallanex.creditcard.android.util.EncryptUtils;
import com.dallanex.creditcard.android.util.PreferenceHelper;
import com.dallanex.creditcard.android.util.ResourceUtils;
import com.dallanex.creditcard.android.util.ResponseParser;
import com.dallanex.creditcard.android.util.SmsCountdown;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 支付要素输入页
 */
public class CardElementsInputView extends BaseInputView implements RequestCallback {

    /**
     * 上下文
     */
    final DallanexActivity activity;

    /**
     * Card category passed in by the caller; "1" selects one field list and business type "1", any
     * other value selects the other list and business type "4", and "0" picks alternative texts
     * for the card number row.
     */
    String cardType;

    /**
     * 卡号
     */
    EditText cardInput;

    /**
     * 持卡人姓名
     */
    EditText nameInput;

    /**
     * 持卡人身份证号
     */
    EditText idCardInput;

    /**
     * 有效期
     */
    EditText expiryInput;

    /**
     * 信用卡CVV码
     */
    EditText cvvInput;

    /**
     * 支付密码
     */
    EditText passwordInput;

    /**
     * 预留手机号
     */
    EditText mobileInput;

    /**
     * 验证码
     */
    EditText verifyCodeInput;

    /**
     * Agreement checkbox created checked in createContentView; submit reads it only when a new
     * card is being entered (isMasked false).
     */
    CheckBox agreeCheckBox;
    
    /**
     * log tag
     */
    String logTag = "UmpPayElementsInputView";
    //用于唯一识别的id
    private int passwordId = 0x30007;
    /**
     * View ids handed to createInput and used by createHintView as the RelativeLayout BELOW
     * anchor, so each value must stay unique within the layout that holds it.
     */
    private int confirmId = 0x30009;
    private int cvvId = 0x30011;
    private int nameId = 0x30003;
    private int expiryId = 0x32004;
    private int idCardId = 0x30004;
    /**
     * Public ids for the reserved mobile field, the SMS button and the verify code field, read by
     * code outside this class as well as here.
     */
    public int mobileId = 0x20001;
    public int smsId = 0x20002;
    public int verifyCodeId = 0x20003;
    public boolean extraFlag = false;
    /**
     * Id given to the card number input and used as the anchor for its hint view in buildInputRow.
     */
    private int cardInputId = 0x301230;
    /**
     * Saved mobile number passed to showSavedCard and written into mobileInput.
     */
    private String mobileNumber;

    /**
     * Zero-size EditText that holds focus so no visible field starts focused; submit moves focus
     * here before reading any text so the field being edited loses focus first.
     */
    EditText focusHolder;

    /**
     * Card number row built by buildInputRow; it exists only when the field list contains "01",
     * and showSavedCard hides it.
     */
    View cardLayoutView;

    /**
     * Row showing the masked saved card; hidden until showSavedCard makes it visible.
     */
    View maskedLayout;

    /**
     * Starts as "**** "; showSavedCard appends the saved card tail to it.
     */
    private TextView maskedText;

    /**
     * Agreement row; hidden by showSavedCard because a saved card needs no agreement flag.
     */
    View agreeLayout;

    /**
     * Confirm button; submit makes it unclickable while a request is in flight and both callbacks
     * make it clickable again.
     */
    Button confirmButton;

    /**
     * SMS code button, bound to SmsCountdown so the countdown started after a successful SMS
     * request drives it.
     */
    Button smsButton;

    /**
     * Progress dialog helper created in the constructor, shown by submit and dismissed by both
     * callbacks.
     */
    DialogHelper progress;
    /**
     * 发送短信到指定手机号
     */
    String smsSentTo = "";

    /**
     * True after showSavedCard; when set, submit skips card number and mobile validation, sends
     * cardTail instead of an encrypted number, sets new-card flag "0" and sends no agree flag.
     * resetMaskedFlag clears it.
     */
    boolean isMasked = false;
    boolean smsPending;
    /**
     * Card number with spaces removed, written by submit when a new card is entered.
     */
    String cardNumber;
    /**
     * Card tail sent in masked mode; it is the first argument given to showSavedCard.
     */
    String cardTail;

    /**
     * Request built by the last submit, or null when a field failed validation, in which case
     * nothing is posted.
     */
    PayRequestData requestData;

    /**
     * Clear icons, one per field, each created GONE by createClearIcon and made visible by
     * showClearIcon once its field has text.
     */
    ImageView idCardClearIcon;

    ImageView cardClearIcon;

    ImageView nameClearIcon;

    ImageView mobileClearIcon;

    ImageView verifyCodeClearIcon;

    ImageView expiryClearIcon;

    ImageView cvvClearIcon;

    ImageView passwordClearIcon;

    /**
     * Standard input height, 40 dp converted to pixels once in the constructor.
     */
    private final int fieldHeight;
    /**
     * Top margin between field rows, computed once in the constructor from a scaled dp value.
     */
    private final int marginTop;
    /**
     * Mode value for createSlideAnimation; 1 selects the horizontal translate animation.
     */
    private final int MODE_SHOW = 1;
    private final int MODE_HIDE = 2;

    /**
     * Pixel sizes are computed once here so every row built later shares them; the DialogHelper is
     * created here so progress is ready before any submit.
     */
    public CardElementsInputView(
            DallanexActivity activity, String cardType) {
        super(activity);
        this.activity = activity;
        fieldHeight = DisplayUtils.dip2px(activity, 40);
        // The 17.33 dp base is multiplied by DisplayUtils.scale before conversion; with scale 1.5
        // that gives 26 dp, then dip2px turns it into pixels.
        marginTop = DisplayUtils.dip2px(activity, (float) (DisplayUtils.scale * 17.333333333333332d));
        this.cardType = cardType;
        this.progress = new DialogHelper(activity);
    }

    ///////////////////////////////////////////////
    // region 通用方法
    ///////////////////////////////////////////////

    /**
     * 创建卡号输入行
     *
     * @param errorText 输入错误时的提示文字
     * @param hintText 输入框提示文字
     * @return
     */
    private View buildInputRow(String errorText, String hintText, int bottomViewId) {
        RelativeLayout cardEditLayout = createFieldLayout();
        LinearLayout.LayoutParams layoutParam =
                (LinearLayout.LayoutParams) cardEditLayout.getLayoutParams();
        // The cast relies on createFieldLayout giving the layout LinearLayout.LayoutParams; the
        // row gets a scaled 40 dp top margin so it sits apart from the masked row above.
        layoutParam.setMargins(
                0,
                DisplayUtils.dip2px(baseActivity, (float) (DisplayUtils.scale * 40.0)),
                0,
                0
        );
        cardInput = createInput(hintText, bottomViewId, 0);
        cardInput.getLayoutParams().height = fieldHeight;
        // Two watchers run on each change: the formatter's watcher and a MaxLengthWatcher capped
        // at 23; submit strips spaces before its length check, so that check applies to digits
        // only.
        cardInput.addTextChangedListener(new CardNumberFormatter(cardInput).getWatcher());
        cardInput.addTextChangedListener(new MaxLengthWatcher(this, cardInput, 23));
        // Phone input type brings up the numeric phone keypad for card digits.
        cardInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Focus changes on the card field are handled by CardFocusListener with access to this
        // view.
        cardInput.setOnFocusChangeListener(new CardFocusListener(this));

        cardEditLayout.addView(cardInput);
        //提供清除内容的图标按钮
        cardClearIcon = createClearIcon(cardInput);
        //底部提示标签
        View hintView = createHintView(errorText, bottomViewId);
        // The hint view is kept in the input's tag; setHintVisible reads it back, so without this
        // tag errors would change only the border.
        cardInput.setTag(hintView);
        cardEditLayout.addView(cardClearIcon);
        cardEditLayout.addView(hintView);
        return cardEditLayout;
    }


    /**
     * 生成动画
     *
     * @param mode 1 平移，2 缩放
     * @param startOrEnd
     * @return
     */
    public static Animation createSlideAnimation(int mode, boolean startOrEnd) {
        Animation slideAnimation = null;
        if (mode == 1) {
            if (startOrEnd) {
                slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                        0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            } else {

                slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                        1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            }
        } else if (mode == 2) {
            if (startOrEnd) {
                // The last two arguments are absolute pivot coordinates in pixels, so the scale
                // grows from the top edge here and shrinks toward the one-pixel line below.
                slideAnimation = new ScaleAnimation(1f, 1f, 0f, 1f, 1f, 0f);
            }else{
                slideAnimation = new ScaleAnimation(1f, 1f, 1f, 0f, 1f, 1f);
            }
        }
        // fillAfter is false, so after 400 ms the view returns to whatever visibility was set
        // before the animation started; that visibility decides the final look.
        slideAnimation.setFillAfter(false);
        slideAnimation.setDuration(400);
        slideAnimation.setInterpolator(new AccelerateInterpolator());

        return slideAnimation;
    }

    /**
     * 创建清除输入内容的图标
     *
     * @param et
     * @return
     */
    private ImageView createClearIcon(final EditText et) {
        ImageView icon = new ImageView(baseActivity);
        icon.setImageResource(ResourceUtils.getResId(baseActivity, "drawable", "ump_icon_delete"));
        RelativeLayout.LayoutParams layoutParam = relativeWrapParams();
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParam.setMargins(0, 0, DisplayUtils.dip2px(baseActivity, 6), 0);
        icon.setLayoutParams(layoutParam);
        icon.setVisibility(View.GONE);
        icon.setOnClickListener(new ClearIconClickListener(this, et));
        return icon;
    }


    /**
     * 输入错误时 提示文字
     *
     * @param view
     * @param isShow
     */
    private static void setHintVisible(View view, boolean isShow) {
        View hintView = (View) view.getTag();
        if (hintView == null) {
            return;
        }
        if (isShow && hintView.getVisibility() == View.GONE) {
            hintView.setVisibility(View.VISIBLE);
            hintView.startAnimation(createSlideAnimation(2, true));
        } else if (!isShow && hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
            hintView.startAnimation(createSlideAnimation(2, false));
        }
    }


    /**
     * 设置错误状态 红色框
     *
     * @param view
     * @param isErrorState
     */
    private void setErrorState(EditText view, boolean isErrorState) {
        boolean isShow = false;
        if (isErrorState) {
            view.setBackgroundResource(ResourceUtils.getResId(activity, "drawable", "ump_edit_bg_error"));
            isShow = true;
        } else {
            view.setBackgroundResource(ResourceUtils.getResId(activity, "drawable", "ump_edit_bg_normal"));
        }
        setHintVisible(view, isShow);
    }

    /**
     * 有内容时显示清除图标
     */
    static void showClearIcon(ImageView icon, EditText et) {
        if (et != null && et.getText().length() > 0 && icon != null && icon.getVisibility() != View.VISIBLE) {
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 校验输入并提交支付请求
     */
    static void submit(CardElementsInputView view) {
        // Focus goes to the hidden holder and the keyboard is hidden before any text is read.
        view.focusHolder.requestFocus();
        CommonUtils.hideKeyboard(view.activity);
        PayRequestData data = new PayRequestData();
        data.setCardType(view.cardType);
        // Terminal id comes from stored preferences; the order number comes from the activity's
        // order info.
        data.setTerminalId(new PreferenceHelper(view.activity).getString("terminalId"));
        data.setSdkVersion(SdkConfig.version);
        data.setOrderId(view.baseActivity.orderInfo.getOrderNo());
        // New-card flag is "0" when a saved card is shown and "1" otherwise.
        data.setNewCardFlag(view.isMasked ? "0" : "1");
        data.setBusinessType("1".equals(view.cardType) ? "1" : "4");
        // The agree flag is sent only for a new card, since the agreement row is hidden in masked
        // mode.
        if (!view.isMasked) {
            data.setAgreeFlag(view.agreeCheckBox.isChecked() ? "1" : "0");
        }
        // Clears every red border and hint first without clearing text, so after this run only the
        // first failing field is marked.
        view.clearInputs(false);
        PayRequestData result = null;
        // 第一个校验失败的输入框
        EditText invalidInput = null;
        // Labelled block: each failing check sets invalidInput and breaks out, leaving result null
        // so no request is sent.
        validation:
        {
            // A new card number must have 15 to 25 characters after spaces are removed; for
            // example "6222 0200 1234 5678" becomes "6222020012345678", 16 digits, and passes.
            if (view.cardInput != null) {
                if (!view.isMasked) {
                    view.cardNumber = view.cardInput.getText().toString();
                    view.cardNumber = view.cardNumber.replaceAll(" ", "");
                    if (TextUtils.isEmpty(view.cardNumber) || view.cardNumber.length() < 15
                            || view.cardNumber.length() > 25) {
                        invalidInput = view.cardInput;
                        break validation;
                    }
                }
                String tail;
                if (!view.isMasked) {
                    // A sequence value stored in preferences is passed to the encryption along
                    // with the number, falling back to empty text when none is stored.
                    String seq = new PreferenceHelper(view.baseActivity).getString("newestUmpSeq");
                    data.setEncryptedCardNo(EncryptUtils.encrypt(view.cardNumber,
                            TextUtils.isEmpty(seq) ? "" : seq));
                    // Tail is the last four digits; "6222020012345678" gives "5678".
                    tail = view.cardNumber.substring(view.cardNumber.length() - 4, view.cardNumber.length());
                } else {
                    // In masked mode the card tail comes from showSavedCard instead of the input.
                    tail = view.cardTail;
                }
                data.setCardTail(tail);
            }
            // The holder name only has to be non-empty.
            if (view.nameInput != null) {
                if (TextUtils.isEmpty(view.nameInput.getText().toString())) {
                    invalidInput = view.nameInput;
                    break validation;
                }
                data.setHolderName(view.nameInput.getText().toString());
            }
            // ID text is uppercased both before matching and before it is stored, so a lowercase
            // letter typed by the user is sent uppercase; id type "1" goes with it.
            if (view.idCardInput != null) {
                String text = view.idCardInput.getText().toString();
                String upper = TextUtils.isEmpty(text) ? "" : text.toUpperCase();
                if (!Pattern.compile("").matcher(upper).matches()) {
                    invalidInput = view.idCardInput;
                    break validation;
                }
                data.setIdNumber(view.idCardInput.getText().toString().toUpperCase());
                data.setIdType("1");
            }
            // Expiry is typed as MMYY and must be exactly four characters; the current year and
            // month come from the first four characters of the trade time, read as two-digit year
            // then two-digit month.
            if (view.expiryInput != null) {
                String text = view.expiryInput.getText().toString();
                boolean valid;
                if (!TextUtils.isEmpty(text) && text.length() == 4) {
                    // 交易时间的前4位为年月
                    String today = "" + view.activity.tradeTime.substring(0, 4);
                    if (TextUtils.isEmpty(text)) {
                        CommonUtils.showMessage(view.activity, "", "请选择有效期");
                        valid = false;
                    } else {
                        String digits = text.replace("/", "");
                        int year = Integer.parseInt(digits.substring(2, digits.length()));
                        int currentYear = Integer.parseInt(today.subSequence(0, 2).toString());
                        int currentMonth = Integer.parseInt(today.subSequence(2, today.length()).toString());
                        // Trace: input "0827" gives month 8, year 27; a trade time starting "2505"
                        // gives currentYear 25 and currentMonth 5, so yearDiff 2 and the date is
                        // valid.
                        int month = Integer.parseInt(digits.substring(0, 2));
                        // Months outside 1 to 12 fail; the expression accepts a later year, or the
                        // same year with a month not before the current one, so "0425" against
                        // "2505" fails since 4 is before 5.
                        if (month > 0 && month <= 12) {
                            int yearDiff = year - currentYear;
                            valid = yearDiff > 0 || (yearDiff != 0 || month - currentMonth >= 0) && yearDiff >= 0;
                        } else {
                            valid = false;
                        }
                    }
                } else {
                    valid = false;
                }
                if (!valid) {
                    invalidInput = view.expiryInput;
                    break validation;
                }
                // MMYY 转为 YYMM
                char[] chars = view.expiryInput.getText().toString().toCharArray();
                StringBuffer buffer = new StringBuffer();
                if (chars.length >= 4) {
                    buffer.append(chars[2]);
                    buffer.append(chars[3]);
                    buffer.append(chars[0]);
                    buffer.append(chars[1]);
                }
                data.setExpiry(buffer.toString());
            }
            // CVV must be exactly three digits.
            if (view.cvvInput != null) {
                String text = view.cvvInput.getText().toString();
                if (TextUtils.isEmpty(text) || text.length() != 3 || !CommonUtils.isDigits(text)) {
                    invalidInput = view.cvvInput;
                    break validation;
                }
                data.setCvv(view.cvvInput.getText().toString());
            }
            // Payment password must be exactly six digits and is encrypted before it goes into the
            // request.
            if (view.passwordInput != null) {
                String text = view.passwordInput.getText().toString();
                if (TextUtils.isEmpty(text) || text.length() != 6 || !CommonUtils.isDigits(text)) {
                    invalidInput = view.passwordInput;
                    break validation;
                }
                data.setPassword(EncryptUtils.encrypt(view.passwordInput.getText().toString(), ""));
            }
            // Mobile format is checked only for a new card; in masked mode the number was filled
            // in by showSavedCard.
            if (!view.isMasked && view.mobileInput != null) {
                String text = view.mobileInput.getText().toString();
                if (TextUtils.isEmpty(text) || !CommonUtils.isMobileNumber(text)) {
                    invalidInput = view.mobileInput;
                    break validation;
                }
            }
            // The mobile number is sent whenever the field exists, in both new and masked mode.
            if (view.mobileInput != null) {
                data.setMobile(view.mobileInput.getText().toString());
            }
            // The verify code must be exactly four characters long.
            if (view.verifyCodeInput != null) {
                String text = view.verifyCodeInput.getText().toString();
                if (text == null || text.length() != 4) {
                    invalidInput = view.verifyCodeInput;
                    break validation;
                }
                data.setVerifyCode(view.verifyCodeInput.getText().toString());
            }
            data.setTradeTime(view.baseActivity.tradeTime);
            result = data;
        }
        // Only the first failing input is marked, because the block stops at the first failure.
        if (invalidInput != null) {
            view.setErrorState(invalidInput, true);
        }
        view.requestData = result;
        if (view.requestData != null) {
            // The button stays unclickable until onResponse or handleErrorCode re-enables it,
            // which blocks a second submit while one is in flight.
            view.confirmButton.setClickable(false);
            view.progress.showProgress("正在处理，请稍候...");
            EventLogger.log(view.baseActivity, PageNames.nameOf(PayRequestData.class), "",
                    "(" + "" + ")", false);
            // Posts the built request; SubmitCallback receives the outcome for this view.
            AsyncHttpClient.getInstance(view.baseActivity)
                    .post(view.baseActivity, "https://m.payment.example:8080/wirelessbusi/commenurl",
                            new RequestParams("", view.requestData), new SubmitCallback(view));
        }
    }

    /**
     * Posts ResetFlagRunnable to the target view's queue so it runs on the UI thread after the
     * current event has finished.
     */
    static void postDeferredTask(CardElementsInputView view, View target) {
        target.post(new ResetFlagRunnable(view));
    }

    /**
     * Static wrappers let listener classes reach the private setErrorState and clearInputs.
     */
    static void markError(CardElementsInputView view, EditText et) {
        view.setErrorState(et, true);
    }

    static void resetInputs(CardElementsInputView view, boolean clearText) {
        view.clearInputs(clearText);
    }


    /**
     * 重置所有输入框的错误状态，可选清空内容
     *
     * @param clearText
     */
    private void clearInputs(boolean clearText) {
        if (cardInput != null) {
            setErrorState(cardInput, false);
            if (clearText) {
                cardInput.setText("");
            }
        }
        if (nameInput != null) {
            setErrorState(nameInput, false);
            if (clearText) {
                nameInput.setText("");
            }
        }
        if (idCardInput != null) {
            setErrorState(idCardInput, false);
            if (clearText) {
                idCardInput.setText("");
            }
        }
        if (expiryInput != null) {
            setErrorState(expiryInput, false);
            if (clearText) {
                expiryInput.setText("");
            }
        }
        if (cvvInput != null) {
            setErrorState(cvvInput, false);
            if (clearText) {
                cvvInput.setText("");
            }
        }
        if (passwordInput != null) {
            setErrorState(passwordInput, false);
            if (clearText) {
                passwordInput.setText("");
            }
        }
        if (mobileInput != null) {
            setErrorState(mobileInput, false);
            if (clearText) {
                mobileInput.setText("");
            }
        }
        if (verifyCodeInput != null) {
            setErrorState(verifyCodeInput, false);
            if (clearText) {
                verifyCodeInput.setText("");
            }
        }
    }

    /**
     * 创建下方提示框
     *
     * @param hintText
     * @return
     */
    private View createHintView(String hintText, int ruleBelow) {

        LinearLayout hintView = new LinearLayout(baseActivity);
        hintView.setBackgroundResource(ResourceUtils.getResId(baseActivity, "drawable", ""));
        TextView tv = new TextView(baseActivity);
        tv.setTextColor(UiColors.colorErrorRed);
        tv.setText(hintText);
        tv.setTextSize(12f);
        hintView.addView(tv);
        RelativeLayout.LayoutParams lp = relativeWrapParams();
        // The BELOW and right-align rules apply only while these RelativeLayout params are kept;
        // the expiry, CVV and verify code rows replace them with LinearLayout params.
        lp.addRule(RelativeLayout.BELOW, ruleBelow);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.setMargins(0, DisplayUtils.dip2px(activity, 3), 0, 0);
        lp.height = DisplayUtils.dip2px(activity, 24);
        hintView.setLayoutParams(lp);
        hintView.setVisibility(View.GONE);
        return hintView;
    }

    // endregion

    static void showConfirmDialog(CardElementsInputView view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.baseActivity);
        builder.setTitle("");
        builder.setMessage("");
        builder.setPositiveButton("", new DialogConfirmListener(view));
        builder.setNegativeButton("", new DialogCancelListener(view));
        if (!view.activity.isFinishing()) {
            builder.create();
            builder.show();
        }
        EventLogger.log(view.baseActivity, "", "", "", false);
    }

    /**
     * 渲染卡信息部分的布局
     *
     * @return
     */
    private View buildCardSection() {
        LinearLayout linearLayout = new LinearLayout(baseActivity);
        linearLayout.setLayoutParams(matchWidthParams());
        linearLayout.setOrientation(LinearLayout.VERTICAL);


            // Zero-size input that takes initial focus so no visible field opens with focus and
            // the keyboard.
            focusHolder = createInput("just for Focus", -1, 0);
            focusHolder.setClickable(true);
            focusHolder.setFocusable(true);
            focusHolder.requestFocus();
            focusHolder.setInputType(InputType.TYPE_CLASS_PHONE);
            LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(0, 0);
            marginParams.setMargins(0, DisplayUtils.dip2px(baseActivity, 0), 0, 0);
            focusHolder.setLayoutParams(marginParams);
            linearLayout.addView(focusHolder);

        //显示已保存卡尾号的布局
        RelativeLayout hiddenCardNumberLayout = new RelativeLayout(baseActivity);
        LinearLayout.LayoutParams layoutLp = matchWidthParams();
        layoutLp.setMargins(DisplayUtils.dip2px(activity, DisplayUtils.scale * 10),
                DisplayUtils.dip2px(baseActivity, (float) (DisplayUtils.scale * 40.0)), 0, 0);
        hiddenCardNumberLayout.setLayoutParams(layoutLp);
        TextView defCardPrefix = new TextView(baseActivity);
        defCardPrefix.setText("");
        // The prefix's id is the anchor maskedText is placed RIGHT_OF, so both values must match.
        defCardPrefix.setId(0x201307);
        defCardPrefix.setTextSize(DisplayUtils.scale * 20);
        defCardPrefix.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams lp = relativeWrapParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        defCardPrefix.setLayoutParams(lp);
        maskedText = new TextView(baseActivity);
        maskedText.setTextSize(DisplayUtils.scale * 20);
        maskedText.setTextColor(Color.BLACK);
        maskedText.setText("**** ");
        lp = relativeWrapParams();
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.RIGHT_OF, 0x201307);
        maskedText.setLayoutParams(lp);
        // switchButton区域
        Button switchButton = new Button(baseActivity);
        //点击后的处理
        switchButton.setOnClickListener(new ResetViewClickListener(this));
        switchButton.setTextColor(baseActivity.getResources().getColor(ResourceUtils.getResId(baseActivity, "color", "ump_color_btn_switch_text")));
        switchButton.setText(ResourceUtils.getResId(activity, "string", "ump_string_btn_switch"));
        switchButton.setPadding(DisplayUtils.dip2px(baseActivity, 3), 0, DisplayUtils.dip2px(baseActivity, 3), 0);
        //TODO:将这些颜色代码迁移到颜色文件中
        switchButton.setTextColor(Color.rgb(0x92, 0x92, 0x92));
        switchButton.setTextSize(DisplayUtils.scale * 19);
        // A StateListDrawable uses the first state set that matches, so pressed sets go in before
        // the plain enabled set: pressed shows the focus colour, every other enabled state the
        // normal colour.
        StateListDrawable bgDra = new StateListDrawable();
        ContextHolder factory = new ContextHolder(baseActivity);
        Drawable foucsed = factory.context.getResources().getDrawable(ResourceUtils.getResId(factory.context, "color", "ump_color_btn_switch_focus"));
        Drawable normal = factory.context.getResources().getDrawable(ResourceUtils.getResId(factory.context, "color", "ump_color_btn_switch"));
        bgDra.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed}, foucsed);
        bgDra.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, foucsed);
        bgDra.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, normal);
        bgDra.addState(new int[]{android.R.attr.state_enabled}, normal);
        switchButton.setBackgroundDrawable(bgDra);


        lp = relativeWrapParams();
        lp.setMargins(0, 0, 0, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchButton.setLayoutParams(lp);
        hiddenCardNumberLayout.addView(defCardPrefix);
        hiddenCardNumberLayout.addView(maskedText);
        hiddenCardNumberLayout.addView(switchButton);
        /*设置切换卡的高度*/
        switchButton.post(new ButtonHeightRunnable(this, switchButton));
        maskedLayout = hiddenCardNumberLayout;
        // Masked row stays hidden until showSavedCard switches to saved card mode.
        maskedLayout.setVisibility(LinearLayout.GONE);
        linearLayout.addView(maskedLayout);
        // The field list is chosen by cardType and split on commas into field codes that drive the
        // loop below.
        String NeedFiled[] = "1".equals(cardType)?"".split(","):"".split(",");
        //根据配置项展示字段
        for (String type : NeedFiled) {
            // Codes starting with "[" and code "05" add no row; other unknown codes are ignored
            // too.
            if (type.startsWith("[")) {  //是入参加入的字段
            } else if (type.equals("01")) {//卡号
                // Card number row; the hint text and the hint string resource change when cardType
                // is "0".
                cardLayoutView = buildInputRow(cardType.equals("0") ? "" : "", ResourceUtils.getString(activity, ResourceUtils.getResId(activity, "string", cardType.equals("0") ? "" : "")), cardInputId);
                linearLayout.addView(cardLayoutView);
            } else if (type.equals("04")) {//姓名
                // Name row; its MaxLengthWatcher limit of Integer.MAX_VALUE puts no practical cap
                // on length.
                int tempId = nameId;
                RelativeLayout nameLayout = createFieldLayout();
                LinearLayout.LayoutParams lp2 = matchWidthParams();
                lp2.setMargins(0,marginTop,0,0);
                nameLayout.setLayoutParams(lp2);
                nameInput = createInput("办理该卡时填写的姓名", tempId, -1);
                nameInput.addTextChangedListener(new MaxLengthWatcher(this, nameInput, Integer.MAX_VALUE));
                nameInput.setOnFocusChangeListener(new NameFocusListener(this));
                nameLayout.addView(nameInput, inputLayoutParams());
                nameClearIcon = createClearIcon(nameInput);
                nameLayout.addView(nameClearIcon);
                View hintView = createHintView("办理该卡时填写的姓名", tempId);
                nameInput.setTag(hintView);
                nameLayout.addView(hintView);
                linearLayout.addView(nameLayout);
            } else if (type.equals("05")) {//持卡人手机号，不展示
            } else if (type.equals("06")) {//证件号
                // ID number row, capped at 18 characters by its watcher.
                int tempId = idCardId;
                RelativeLayout idCard = createFieldLayout();
                LinearLayout.LayoutParams lp2 = matchWidthParams();
                lp2.setMargins(0,marginTop,0,0);
                idCard.setLayoutParams(lp2);
                idCardInput = createInput("办理该卡时填写的身份证号码", tempId, 0);
                idCardInput.setOnFocusChangeListener(new IdCardFocusListener(this));
                idCardInput.setCursorVisible(true);
                idCardInput.addTextChangedListener(new MaxLengthWatcher(this, idCardInput, 18));
                idCardInput.setClickable(true);
                idCardInput.setFocusable(true);
                idCard.addView(idCardInput, inputLayoutParams());
                idCardClearIcon = createClearIcon(idCardInput);
                idCard.addView(idCardClearIcon);
                View hintView = createHintView("办理该卡时填写的身份证号码", tempId);
                idCardInput.setTag(hintView);
                idCard.addView(hintView);
                linearLayout.addView(idCard);
            } else if (type.equals("03")) {//有效期
                String hintText_expire = ResourceUtils.getString(activity,
                        ResourceUtils.getResId(activity, "string",
                                "ump_string_validate"));
                int tempId = expiryId;
                TableLayout expireLayout = new TableLayout(baseActivity);
                expireLayout.setColumnShrinkable(0, true);
                expireLayout.setColumnStretchable(0, true);
                LinearLayout.LayoutParams lp3 = matchWidthParams();
                lp3.setMargins(0,marginTop,0,0);
                expireLayout.setLayoutParams(lp3);
                TableRow row1 = new TableRow(baseActivity);
                row1.setGravity(Gravity.CENTER_VERTICAL);
                TableRow.LayoutParams rp = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                expiryInput = createInput(hintText_expire, tempId, View.NO_ID);
                // The four-character cap matches the four-character MMYY check in submit.
                expiryInput.addTextChangedListener(new MaxLengthWatcher(this, expiryInput, 4));
                expiryInput.setOnFocusChangeListener(new ViewFocusListener(this));
                expiryInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                RelativeLayout expiryLayout = createFieldLayout();
                expiryClearIcon = createClearIcon(expiryInput);
                expiryLayout.addView(expiryInput, inputLayoutParams());
                expiryLayout.addView(expiryClearIcon);
                row1.addView(expiryLayout, rp);
                // 第二行
                TableRow row2 = new TableRow(baseActivity);
                LinearLayout expirytip = new LinearLayout(baseActivity);
                expirytip.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL);
                View hintView = createHintView("请输入正确的有效期", tempId);
                LinearLayout.LayoutParams lp2 = wrapParams();
                lp2.setMargins(0, DisplayUtils.dip2px(activity, 3), DisplayUtils.dip2px(activity, 3), 0);
                hintView.setLayoutParams(lp2);

                expiryInput.setTag(hintView);

                expirytip.addView(hintView);
                TableRow.LayoutParams rp2 = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                row2.addView(expirytip, rp2);
                TableLayout.LayoutParams tp = new TableLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                expireLayout.addView(row1, tp);
                expireLayout.addView(row2, tp);
                linearLayout.addView(expireLayout);
            } else if (type.equals("02")) {//cvv2
                String hintText_cvv2 = ResourceUtils.getString(activity,
                        ResourceUtils.getResId(activity, "string", ""));
                int tempId = cvvId;
                TableLayout expireLayout = new TableLayout(baseActivity);
                expireLayout.setColumnShrinkable(0, true);
                expireLayout.setColumnStretchable(0, true);
                LinearLayout.LayoutParams lp3 = matchWidthParams();
                lp3.setMargins(0,marginTop,0,0);
                expireLayout.setLayoutParams(lp3);
                TableRow row1 = new TableRow(baseActivity);
                row1.setGravity(Gravity.CENTER_VERTICAL);
                TableRow.LayoutParams rp = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                cvvInput = createInput(hintText_cvv2, tempId, View.NO_ID);
                cvvInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                cvvInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                cvvInput.setOnFocusChangeListener(new CvvFocusListener(this));
                cvvInput.addTextChangedListener(new MaxLengthWatcher(this, cvvInput, 3));
                RelativeLayout cvvLayout = createFieldLayout();
                cvvClearIcon = createClearIcon(cvvInput);
                cvvLayout.addView(cvvInput, inputLayoutParams());
                cvvLayout.addView(cvvClearIcon);
                row1.addView(cvvLayout, rp);
                // 第二行
                TableRow row2 = new TableRow(baseActivity);
                LinearLayout cvvtip = new LinearLayout(baseActivity);
                cvvtip.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL);

                View hintView = createHintView(hintText_cvv2, tempId);
                LinearLayout.LayoutParams lp2 = wrapParams();
                lp2.setMargins(0, DisplayUtils.dip2px(activity, 3), DisplayUtils.dip2px(activity, 3), 0);
                hintView.setLayoutParams(lp2);
                cvvInput.setTag(hintView);

                cvvtip.addView(hintView);
                TableRow.LayoutParams rp2 = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                row2.addView(cvvtip, rp2);
                TableLayout.LayoutParams tp = new TableLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                expireLayout.addView(row1, tp);
                expireLayout.addView(row2, tp);
                linearLayout.addView(expireLayout);
            } else if (type.equals("07")) {//支付密码
                String hintText_password = ResourceUtils.getString(activity,
                        ResourceUtils.getResId(activity, "string",
                                "ump_string_password"));
                int tempId = passwordId;
                RelativeLayout passwortLayout = createFieldLayout();
                LinearLayout.LayoutParams lp2 = matchWidthParams();
                lp2.setMargins(0,marginTop,0,0);
                passwortLayout.setLayoutParams(lp2);

                passwordInput = createInput(hintText_password,
                        tempId, View.NO_ID);
                passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setOnFocusChangeListener(new SecondViewFocusListener(this));
                passwordInput.addTextChangedListener(
                        new MaxLengthWatcher(this, passwordInput, 6));

                passwordClearIcon = createClearIcon(passwordInput);

                passwortLayout.addView(passwordInput, inputLayoutParams());
                passwortLayout.addView(passwordClearIcon);
                View hintView = createHintView(
                            "请输入正确的密码", tempId);
                passwordInput.setTag(hintView);
                passwortLayout.addView(hintView);
                linearLayout.addView(passwortLayout);
            } else if (type.equals("08")) {//预留手机号
                LinearLayout mobileBindLayout = new LinearLayout(baseActivity);
                LinearLayout.LayoutParams lp2 = matchWidthParams();
                lp2.setMargins(0,marginTop,0,0);
                mobileBindLayout.setLayoutParams(lp2);
                mobileBindLayout.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout mobileBind = createFieldLayout();
                String hintText_phonenum = ResourceUtils.getString(activity,
                        ResourceUtils.getResId(activity, "string",
                                "ump_string_mobileid"));
                mobileInput = createSimpleInput(hintText_phonenum, mobileId);
                mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
                mobileInput.setOnFocusChangeListener(new ThirdViewFocusListener(this));
                // The eleven-character cap limits typing; the format itself is checked by submit.
                mobileInput.addTextChangedListener(new MaxLengthWatcher(this, mobileInput, 11));

                LinearLayout.LayoutParams llp = matchWidthParams();
                mobileInput.setLayoutParams(llp);
                mobileBind.addView(mobileInput, inputLayoutParams());
                View hintView = createHintView("请输入正确的手机号码", mobileId);
                mobileInput.setTag(hintView);
                mobileBind.addView(hintView);
                //提供清除按钮
                mobileClearIcon = createClearIcon(mobileInput);
                mobileBind.addView(mobileClearIcon);
                mobileBindLayout.addView(mobileBind);

                TableLayout expireLayout = new TableLayout(baseActivity);
                expireLayout.setColumnShrinkable(0, true);
                expireLayout.setColumnStretchable(0, true);
                LinearLayout.LayoutParams lp3 = matchWidthParams();
                lp3.setMargins(0,marginTop,0,0);
                expireLayout.setLayoutParams(lp3);
                TableRow row1 = new TableRow(baseActivity);
                row1.setGravity(Gravity.CENTER_VERTICAL);
                //控制第一行的布局
                TableRow.LayoutParams rp = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Right margin keeps the verify code input apart from the SMS button.
                rp.setMargins(0, 0, DisplayUtils.dip2px(activity, (DisplayUtils.scale * 17)), 0);
                RelativeLayout vercodeIsLayout = new RelativeLayout(baseActivity);
                LinearLayout.LayoutParams llp1 = wrapParams();
                vercodeIsLayout.setLayoutParams(llp1);
                //用于输入验证码
                verifyCodeInput = createBareInput();
                verifyCodeInput.setHint(ResourceUtils.getString(activity,
                        ResourceUtils.getResId(activity, "string",
                                "ump_string_vercode")));
                // This id is the anchor of the verify code hint created below, so the two must
                // match.
                verifyCodeInput.setId(0x120111);

                verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                //添加焦点监听器
                verifyCodeInput.setOnFocusChangeListener(new FourthViewFocusListener(this));
                verifyCodeInput.addTextChangedListener(
                        new MaxLengthWatcher(this, verifyCodeInput, 4));
                vercodeIsLayout.addView(verifyCodeInput);
                verifyCodeClearIcon = createClearIcon(verifyCodeInput);
                vercodeIsLayout.addView(verifyCodeClearIcon);


                row1.addView(vercodeIsLayout, rp);

                // 短信按钮
                smsButton = createSmallButton(smsId, ResourceUtils.getString(activity,
                        ResourceUtils.getResId(activity, "string",
                                "ump_string_btn_sms")));
                // Binding lets SmsCountdown drive this button once onResponse starts the countdown
                // after a successful SMS request.
                SmsCountdown.getInstance().bindButton(smsButton);
                TableRow.LayoutParams rp1 = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                //把短信发送按钮添加到第一行布局
                row1.addView(smsButton, rp1);

                //仅用于获取焦点的输入框
                EditText cardInput = createInput("just for Focus", -1, 0);
                cardInput.setClickable(true);
                cardInput.setFocusable(true);
                cardInput.requestFocus();
                cardInput.setInputType(InputType.TYPE_CLASS_PHONE);
                LinearLayout.LayoutParams hldMarginParams = new LinearLayout.LayoutParams(0, 0);
                hldMarginParams.setMargins(0, DisplayUtils.dip2px(baseActivity, 0), 0, 0);
                cardInput.setLayoutParams(hldMarginParams);
                row1.addView(cardInput);

                // The SMS click handler gets this view and the hidden focus input.
                smsButton.setOnClickListener(new SendSmsCodeClickListener(this, cardInput));
                // 第二行
                TableRow row2 = new TableRow(baseActivity);

                LinearLayout vertip = new LinearLayout(baseActivity);
                vertip.setGravity(Gravity.RIGHT
                        | Gravity.CENTER_VERTICAL);

                //展示错误提示
                hintView = createHintView("", 0x120111);
                LinearLayout.LayoutParams lp2_1 = wrapParams();
                lp2_1.setMargins(0, DisplayUtils.dip2px(activity, 3), DisplayUtils.dip2px(activity, 20), 0);
                hintView.setLayoutParams(lp2_1);
                verifyCodeInput.setTag(hintView);
                vertip.addView(hintView);
                TableRow.LayoutParams rp2 = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                row2.addView(vertip, rp2);
                TableLayout.LayoutParams tp = new TableLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                expireLayout.addView(row1, tp);
                expireLayout.addView(row2, tp);
                mobileBindLayout.addView(expireLayout);
                linearLayout.addView(mobileBindLayout);
            }
        }

        return linearLayout;
    }

    /**
     * Leaves saved card mode so the next submit treats the card as new; always returns false.
     */
    static boolean resetMaskedFlag(CardElementsInputView view) {
        view.isMasked = false;
        return false;
    }


    /**
     * Ignores the call once the activity is finishing; otherwise dismisses progress, re-enables
     * confirm, logs by action code and chooses one of two messages depending on whether an active,
     * available network exists.
     */
    @Override
    public final void handleErrorCode(int errorcode) {
        if (baseActivity.isFinishing()) {
            return;
        }
        progress.dismissDialogs();
        confirmButton.setClickable(true);
        switch (errorcode) {
            case 4:
                EventLogger.log(baseActivity,
                        PageNames.nameOf(PayRequestData.class),
                        "", "", false);
                break;
            case 513:
                EventLogger.log(baseActivity,
                        PageNames.nameOf(CardElementsInputView.class),
                        "", "", false);
                break;
            default:
                break;
        }
        boolean isConnected = true;

        ConnectivityManager connMgr = (ConnectivityManager) baseActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        // No active network, or one that is not available, counts as disconnected.
        if (info == null) {
            isConnected = false;
        } else {
            if (!info.isAvailable()) {
                isConnected = false;
            }
        }
        if (!isConnected) {
            CommonUtils.showMessage(baseActivity, "", "");
        } else {
            CommonUtils.showMessage(baseActivity, "", "");
        }
    }

    /**
     * requestid carries the response text and is cast to String; the UI is restored before
     * parsing, so both the success and error paths leave the confirm button clickable.
     */
    @Override
    public final void onResponse(int actionCode, Object requestid) {
        if (baseActivity.isFinishing()) {
            return;
        }
        confirmButton.setClickable(true);
        String respStr = (String) requestid;
        progress.dismissDialogs();
        Map<String, Object> resmap = ResponseParser.parse(respStr);
        if (resmap != null) {
            String rpcd = (String) resmap.get("");
            String rpms = (String) resmap.get("");
            switch (actionCode) {
                case 4:
                    EventLogger.log(baseActivity,
                            PageNames.nameOf(PayRequestData.class),
                            "", "" + rpcd
                                    + "" + rpms, false);
                    // Code "0000" for the payment action finishes the activity with a success
                    // result; any other code offers a choice dialog to clear the fields or retry.
                    if ("0000".equals(rpcd)
                            ) {
                        activity.finishWithResult("0000", "");
                    } else {
                        CommonUtils.showChoiceDialog(activity, "", rpms,
                                new ClearFieldsClickListener(this), new RetryClickListener(this));
                    }
                    break;
                case 513:
                    EventLogger.log(baseActivity,
                            PageNames.nameOf(CardElementsInputView.class),
                            "", "" + rpcd
                                    + "" + rpms, false);
                    // A successful SMS request starts the shared countdown and shows a message
                    // naming smsSentTo; other codes show the server's message.
                    if ("0000".equals(rpcd)) {
                        SmsCountdown.getInstance().start();
                        CommonUtils.showMessage(baseActivity, "", "短信验证码已下发至" + smsSentTo + "");
                    } else {
                        CommonUtils.showMessage(baseActivity, "", rpms);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // An unparseable response is only logged; no dialog is shown.
            EventLogger.log(baseActivity,
                    PageNames.nameOf(PayRequestData.class),
                    "", CommonUtils.formatResponse(respStr), false);
        }
    }


    /**
     * Switches to saved card mode; it dereferences cardLayoutView, maskedLayout, maskedText and
     * agreeLayout, so createContentView must have run with the card row configured. The first
     * argument is stored as the tail, so "5678" makes the row read "**** 5678".
     */
    public final void showSavedCard(String cardNumber, String mobileNumber) {
        isMasked = true;
        this.cardTail = cardNumber;
        this.mobileNumber = mobileNumber;
        cardLayoutView.setVisibility(LinearLayout.GONE);
        maskedLayout.setVisibility(View.VISIBLE);
        maskedText.setText(maskedText.getText()+this.cardTail);
        agreeLayout.setVisibility(LinearLayout.GONE);
        // 缓动效果
        cardLayoutView.startAnimation(createSlideAnimation(MODE_SHOW, true));
        maskedLayout.startAnimation(createSlideAnimation(MODE_SHOW, false));
        if (mobileInput != null) {
            mobileInput.setText(this.mobileNumber);
            // After filling the mobile number, PostFocusRunnable runs later on the UI thread.
            mobileInput.post(new PostFocusRunnable(this));
        }
    }

    /*页面主体布局，包括协议部分*/
    protected final LinearLayout createContentView() {
        LinearLayout layout = new LinearLayout(baseActivity);
        layout.setLayoutParams(matchParentParams());
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout = new LinearLayout(baseActivity);
        linearLayout.setLayoutParams(matchWidthParams());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(buildCardSection());
        layout.addView(linearLayout);
        // This local shadows the agreeLayout field until it is assigned to the field further down.
        LinearLayout agreeLayout = new LinearLayout(baseActivity);
        LinearLayout.LayoutParams linearLayoutParams = matchWidthParams();
        linearLayoutParams.setMargins(0, DisplayUtils.dip2px(baseActivity, 12), 0, 0);
        agreeLayout.setLayoutParams(linearLayoutParams);
        agreeLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreeLayout.setPadding(0, 0, 0, 0);
        agreeCheckBox = new CheckBox(baseActivity);
        LinearLayout.LayoutParams cbParam = wrapParams();
        agreeCheckBox.setChecked(true);
        int id = ResourceUtils.getResId(
                baseActivity, "drawable", "ump_checkbox_focus");
        Drawable drawable = getResources().getDrawable(id);
        agreeCheckBox.setButtonDrawable(drawable);
        agreeCheckBox.setBackgroundDrawable(null);
        // Left padding of drawable width plus 10 dp keeps the label clear of the custom check
        // drawable.
        agreeCheckBox.setPadding(drawable.getIntrinsicWidth()+DisplayUtils.dip2px(activity, 10),0,0,0);
        agreeCheckBox.setText("");
        agreeCheckBox.setTextSize(DisplayUtils.scale * 17);
        agreeCheckBox.setTextColor(Color.rgb(0x8d, 0x8b, 0x88));
        //监听checkBox的状态
        agreeCheckBox.setOnCheckedChangeListener(new CheckBoxStateListener(this, id));

        agreeLayout.addView(agreeCheckBox, cbParam);


        LinearLayout.LayoutParams tvParam = wrapParams();
        tvParam.setMargins(-DisplayUtils.getTextOffset(activity), 0, 0, 0);
        tvParam.gravity = Gravity.CENTER_VERTICAL;
        TextView agreeTextView = new TextView(baseActivity);
        agreeTextView.setText("");
        agreeTextView.setTextSize(DisplayUtils.scale * 17);
        agreeTextView.setTextColor(Color.rgb(0x8d, 0x8b, 0x88));

        this.agreeLayout = agreeLayout;
        layout.addView(this.agreeLayout);

        int tempId = confirmId;
        confirmButton = createButton(tempId, ResourceUtils.getString(activity,
                ResourceUtils.getResId(activity, "string",
                        "ump_string_btn_confirm")));
        confirmButton.setTextSize(17);
        // Confirm gets a 14 dp top margin and a 50 dp height; setMargins sets the same top margin
        // again.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) confirmButton
                .getLayoutParams();
        int margin = DisplayUtils.dip2px(activity, 14);
        ll.topMargin = margin;
        ll.height = DisplayUtils.dip2px(activity, 50);
        ll.setMargins(0, margin, 0, 0);
        confirmButton.setEnabled(true);
        // Tapping confirm runs ActionClickListener with this view.
        confirmButton.setOnClickListener(new ActionClickListener(this));

        layout.addView(confirmButton, ll);
        LinearLayout phoneNumberLayout = new LinearLayout(baseActivity);
        LinearLayout.LayoutParams lp6 = matchWidthParams();
        //将支付按钮和客服电话之间的距离调整
        lp6.setMargins(0, DisplayUtils.dip2px(baseActivity, (DisplayUtils.scale * 14)), 0, 0);
        phoneNumberLayout.setLayoutParams(lp6);
        phoneNumberLayout.setOrientation(LinearLayout.HORIZONTAL);
        phoneNumberLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView phontip = new TextView(baseActivity);
        phontip.setGravity(Gravity.CENTER);
        phontip.setTextColor(baseActivity.getResources().getColor(ResourceUtils.getResId(
                activity, "color", "ump_color_service_label")));
        phontip.setTextSize(DisplayUtils.scale * 17);
        LinearLayout.LayoutParams p = wrapParams();
        phontip.setText("");
        phontip.setLayoutParams(p);
        phoneNumberLayout.addView(phontip);
        TextView phoneNumberText = new TextView(baseActivity);
        phoneNumberText.setGravity(Gravity.CENTER);
        phoneNumberText.setTextSize(DisplayUtils.scale * 17);
        phoneNumberText.setTextColor(baseActivity.getResources().getColor(ResourceUtils.getResId(
                activity, "color", "ump_color_service_mobile")));
        phoneNumberText.setText("");
        phoneNumberText.setOnClickListener(new ServicePhoneClickListener(this));

        // LinkMovementMethod makes link spans in the phone text respond to taps.
        phoneNumberText.setMovementMethod(LinkMovementMethod.getInstance());
        p = wrapParams();
        phoneNumberText.setLayoutParams(p);
        phoneNumberLayout.addView(phoneNumberText);
        layout.addView(phoneNumberLayout);


        // Logo row fills the remaining space with bottom gravity, so the logo sits at the bottom
        // between scaled 18 dp margins.
        LinearLayout bottomLogoLayout = new LinearLayout(activity);
        //为layout布局设置layoutparams
        LinearLayout.LayoutParams bottomLp = matchParentParams();
        bottomLp.setMargins(0, DisplayUtils.dip2px(activity,
                (18 * DisplayUtils.scale)), 0, DisplayUtils.dip2px(activity, (DisplayUtils.scale * 18)));
        bottomLogoLayout.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM);
        bottomLogoLayout.setLayoutParams(bottomLp);
        bottomLogoLayout.setOrientation(LinearLayout.HORIZONTAL);
        //为imageview布局设置layoutparam
        LinearLayout.LayoutParams imgLp = wrapParams();
        ImageView bottomLogo = new ImageView(activity);
        int tempResid = ResourceUtils.getResId(activity, "drawable",
                "ump_bottom_logo");
        bottomLogo.setBackgroundResource(tempResid);
        bottomLogoLayout.addView(bottomLogo, imgLp);
        //把Bottomlogolayout添加到总布局
        layout.addView(bottomLogoLayout);

        return layout;
    }


}
