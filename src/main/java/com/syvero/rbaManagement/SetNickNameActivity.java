package com.syvero.rbaManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syvero.project.BaseActivity;

/**
 * Lets the manager type a new nickname; on done the name goes back to the caller as the "data"
 * extra with RESULT_OK (RBAProfileEditorActivity shows it).
 */
public class SetNickNameActivity extends BaseActivity {

    public static void startMe(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SetNickNameActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((view, actionId, event) -> {
            Intent data = new Intent();
            data.putExtra("data", input.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
        setContentView(input);
    }
}
