package com.syvero.messagemodule.business.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.im.model.QuickReply;
import com.syvero.messagemodule.im.net.req.SaveChatQuickReplyParams;
import com.syvero.messagemodule.im.net.resp.SaveChatQuickReplyResp;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;

import unnamed.DialogHelper;
import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import com.syvero.base.widget.ToastMaker;

/**
 * 添加快捷回复界面
 */
public class QuickReplyEditActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2169324024748756183L;

    private Activity hostActivity;
    private EditText inputView;
    private TextView hintView;
    private TextView titleView;
    private int quickReplyId;
    private String originalContent;
    private String trimmedContent;

    /**
     * Starts this screen with request code 301; passing null quickReply opens it in add mode with no
     * extras.
     */
    public static void startForResult(Fragment fragment, QuickReply quickReply) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(Landroidx/fragment/app/Fragment;Lcom/syvero/messagemodule/im/model/QuickReply;)V", fragment, quickReply);
            return;
        }
        Intent intent = new Intent(fragment.getContext(), QuickReplyEditActivity.class);
        if (quickReply != null) {
            intent.putExtra("EXTRA_ID", quickReply.id);
            intent.putExtra("EXTRA_CONTENT", quickReply.content);
        }
        fragment.startActivityForResult(intent, 301);
    }

    private OnClickListener saveClickListener = new OnClickListener() {
        public transient volatile static FlashChange $flashChange;
        public static final long serialVersionUID = -7972062769447318286L;

        @Override
        public void onClick(View v) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                return;
            }
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Hides the keyboard before saving; the input is trimmed, so whitespace-only text
            // counts as empty.
            KeyboardUtils.hideSoftInput(hostActivity);
            String input = inputView.getText().toString().trim();
            saveQuickReply(quickReplyId, input);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        public transient volatile static FlashChange $flashChange;
        public static final long serialVersionUID = 9202854174808306901L;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, count, after);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, start, before, count);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (null != $flashChange) {
                $flashChange._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                return;
            }
            updateHintCount();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        hostActivity = this;
        setContentView(R.layout.im_activity_quick_reply_add);
        readIntentExtras();
        initViews();
    }


    /**
     * 解析extras，获取初始数据
     */
    private void readIntentExtras() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.()V", this);
            return;
        }
        final Intent intent = getIntent();
        if (intent != null) {
            // An id of 0 means a new reply; initViews picks the title from quickReplyId > 0.
            quickReplyId = intent.getIntExtra("EXTRA_ID", 0);
            originalContent = intent.getStringExtra("EXTRA_CONTENT");
            // trimmedContent stays null for empty content, so onBackPressed treats any non-empty
            // input as a change.
            if (!TextUtils.isEmpty(originalContent)) {
                trimmedContent = originalContent.trim();
            }
        }
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("b.()V", this);
            return;
        }
        findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            public transient volatile static FlashChange $flashChange;
            public static final long serialVersionUID = -8120895946469046229L;

            @Override
            public void onClick(View v) {
                if (null != $flashChange) {
                    $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        });
        findViewById(R.id.save).setOnClickListener(saveClickListener);

        titleView = findViewById(R.id.title);
        if (quickReplyId > 0) {
            titleView.setText("编辑快捷回复");
        } else {
            titleView.setText("新增快捷回复");
        }

        inputView = findViewById(R.id.input);
        // Caret goes to the end of any existing text so editing continues from there.
        inputView.setText(originalContent);
        if (!TextUtils.isEmpty(originalContent)) {
            inputView.setSelection(((inputView.getText().length())));
        }
        // Caps input at 500 characters, matching the "/500" counter in updateHintCount.
        inputView.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(500)});

        // Listener is added after setText so the initial content does not trigger it;
        // updateHintCount is then called directly.
        inputView.addTextChangedListener(textWatcher);
        hintView = findViewById(R.id.hint);
        updateHintCount();
    }


    /**
     * 保存快捷回复
     *
     * @param quickReplyId 快捷回复Id
     * @param input        输入的内容
     */
    private void saveQuickReply(final int quickReplyId, final String input) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("a.(ILjava/lang/String;)V", this, quickReplyId, input);
            return;
        }
        // Rejects empty input before any request is sent.
        if (TextUtils.isEmpty(input)) {
            ToastMaker.makeText(hostActivity, "快速回复内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        SaveChatQuickReplyParams params = new SaveChatQuickReplyParams(quickReplyId, input);
        NetAgentBuilder.init()
                .setParams(params.parameter)
                .setHostName(HostConfig.getHost("PMS"))
                .setControlerName(params.controllerName)
                .setApiEnum(params.requestType)
                .setResponseType(new TypeToken<SaveChatQuickReplyResp>() {
                    public transient volatile static FlashChange $flashChange;
                    public static final long serialVersionUID = -8458786130674362984L;
                }.getType())
                .setContext(hostActivity)
                .setTag(params)
                .setCallBack(new NetCallback() {
                    public transient volatile static FlashChange $flashChange;
                    public static final long serialVersionUID = -1622928650622665708L;

                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, tag);
                            return;
                        }
                        SaveChatQuickReplyResp.SaveChatQuickReplyContent response = (SaveChatQuickReplyResp.SaveChatQuickReplyContent) content;
                        // Falls back to the submitted id and text when the response list is empty;
                        // otherwise the first item from the server wins.
                        int id = quickReplyId;
                        String result = input;
                        if (ListUtils.isNotEmpty(response.list)) {
                            QuickReply quickReply = response.list.get(0);
                            id = quickReply.id;
                            result = quickReply.content;
                        }
                        // The result carries the same EXTRA_ID and EXTRA_CONTENT keys used to
                        // start the screen.
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_CONTENT", result);
                        intent.putExtra("EXTRA_ID", id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (null != $flashChange) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }
                        // Errors without a message are dropped silently and the screen stays open.
                        if (error == null || TextUtils.isEmpty(error.errorMessage)) {
                            return;
                        }
                        ToastMaker.makeText(hostActivity, String.valueOf(error.errorMessage), Toast.LENGTH_LONG).show();
                    }
                })
                .sendW();
    }

    /**
     * 刷新输入的文字数
     */
    private void updateHintCount() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("c.()V", this);
            return;
        }
        // Example: 500 characters shows "500/500" in the highlight color; 499 shows the normal
        // gray.
        int curNum = inputView.getText().length();
        hintView.setText(curNum + "/500");
        if (curNum >= 500) {
            hintView.setTextColor(getResources().getColor(R.color.im_fd8238));
        } else {
            hintView.setTextColor(getResources().getColor(R.color.im_aaaaaa));
        }
    }

    /**
     * 如果有修改需要提示。
     */
    @Override
    public void onBackPressed() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onBackPressed.()V", this);
            return;
        }
        final Activity context = hostActivity;
        KeyboardUtils.hideSoftInput(context);
        final String content = inputView.getText().toString().trim();
        // Asks only when the trimmed text is non-empty and differs from the trimmed original;
        // clearing all text exits without asking.
        if (!TextUtils.isEmpty(content) && !content.equals(trimmedContent)) {
            DialogHelper.createConfirmDialog(context, "是否保存当前编辑?",
                    "不保存", new OnClickListener() {
                        public transient volatile static FlashChange $flashChange;
                        public static final long serialVersionUID = -894578289472202665L;

                        @Override
                        public void onClick(View v) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            // Calls the superclass directly to leave without re-running this
                            // check.
                            QuickReplyEditActivity.super.onBackPressed();
                        }
                    }, "保存", new OnClickListener() {
                        public transient volatile static FlashChange $flashChange;
                        public static final long serialVersionUID = -4764657277179599506L;

                        @Override
                        public void onClick(View v) {
                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                                return;
                            }
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            // Saves the content captured when the dialog opened; on success the
                            // activity finishes with RESULT_OK.
                            saveQuickReply(quickReplyId, content);
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }
}
