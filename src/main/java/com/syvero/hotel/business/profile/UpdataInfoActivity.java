/*
 * Builds a one-field edit screen in code, with a title, an input prefilled with the old value and
 * a save button. Saving trims the text and refuses an empty value with a toast. Otherwise it posts
 * an UpdateUserInfoReq whose type is the caller's flag and whose value is that text. On success
 * the saved text goes back to the caller and the screen closes. On failure the error message is
 * shown and the screen stays open for another try.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.model.request.UpdateUserInfoReq;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgent;

/**
 * Edits one field of the user's profile. The caller passes "topTitle", "flag" (an
 * {@link UpdateField} value, also the UpdateUserInfoNew type) and the old "value"; on a saved
 * change the new value comes back as "backResult" with RESULT_OK.
 */
public class UpdataInfoActivity extends BaseActivity implements NetCallback {

    /** The editable fields; 4 and 5 are the gender and birthday types the settings screen sends itself. */
    public enum UpdateField {
        UserName("用户名", 1),
        RealName("真实姓名", 2),
        Email("邮箱", 3),
        Mobile("手机号", 6),
        City("城市", 7);

        private final String name;
        private final int value;

        UpdateField(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    private EditText input;
    /**
     * Read once in onCreate and sent unchanged as the request type on every save; a caller that
     * omits "flag" gets 0.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        flag = intent.getIntExtra("flag", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("topTitle"));
        input = new EditText(this);
        input.setText(intent.getStringExtra("value"));
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The vertical layout stacks the views in the order they are added: title, input, then
        // save button.
        root.addView(title);
        root.addView(input);
        root.addView(save);
        setContentView(root);
    }

    private void save() {
        // Trimming makes whitespace-only input count as empty, so "   " is refused the same as "".
        String value = input.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastMaker.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.parameter.type = flag;
        req.parameter.value = value;
        // The trimmed value doubles as the request tag, so onNetSuccess can return exactly the
        // text that was saved, even if the field changed while the request was in flight.
        NetAgent.postWithDialog(this, value, ApiHelper.getFunctionUrl(EnumRequestType.UpdateUserInfoNew),
                req, new TypeToken<NoDataResponse>() {
                }.getType(), this);
    }

    @Override
    public void onNetSuccess(Object result, Object requestTag) {
        Intent data = new Intent();
        // The cast holds because save always passes a String as the tag.
        data.putExtra("backResult", (String) requestTag);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onNetError(TJError error, Object requestTag) {
        // The activity is not finished here, so the user can correct the value and press save
        // again.
        ToastMaker.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
