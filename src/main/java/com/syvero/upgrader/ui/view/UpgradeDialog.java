/*
 * Shows a fixed-layout dialog for a new version: version name, release date, description, a
 * remind-later action and an upgrade action. The caller constructs the dialog, calls
 * setUpgradeInfo and setListener, then shows it. onCreate reads the info and wires both actions to
 * UpgradeDialogListener. forceUpdate hides remind-later and stops the back key from closing the
 * dialog. installed switches the upgrade button's label.
 */
package com.syvero.upgrader.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvero.upgrader.R;

public class UpgradeDialog extends Dialog {


    private TextView versionNameView;
    private TextView releaseDateView;
    private TextView descriptionView;
    private TextView remindLaterButton;
    private TextView upgradeButton;

    private UpgradeDialogListener listener;
    /**
     * When true, there is no remind-later button and no way to back out, so the user can only
     * press the upgrade button.
     */
    private boolean forceUpdate = false;
    /**
     * versionName, releaseDate, description, forceUpdate and installed are read only once, in
     * onCreate. They are assigned through setUpgradeInfo, which must be called before the dialog
     * is first shown. releaseDate and description default to null, which leaves empty text.
     */
    private String versionName = "";

    private String releaseDate ;

    private String description ;

    private boolean installed = false;

    public UpgradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private Context context;

    public void setListener(UpgradeDialogListener listener) {
        this.listener = listener;
    }

    public void setUpgradeInfo(String versionName, String releaseDate, String description,
                               boolean forceUpdate, boolean installed) {
        this.versionName = versionName;
        this.releaseDate = releaseDate;
        this.description = description;
        this.forceUpdate = forceUpdate;
        this.installed = installed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_upgrade_dialog);
        // Turns off default cancellation. Backing out is handled only by the key listener below,
        // which calls cancel itself when the update is not forced.
        setCancelable(false);
        versionNameView = findViewById(R.id.tv_version_name);
        releaseDateView = findViewById(R.id.tv_release_date);
        descriptionView = findViewById(R.id.tv_version_desc);
        remindLaterButton = findViewById(R.id.tv_remind_later);
        upgradeButton = findViewById(R.id.tv_upgrade_version);

        // installed picks between an install label and an upgrade label. Both buttons call the
        // same onUpgrade either way.
        if(installed){
            upgradeButton.setText("去安装");
        } else {
            upgradeButton.setText("去升级");
        }

        versionNameView.setText(versionName);
        releaseDateView.setText(releaseDate);
        descriptionView.setText(description);

        if (forceUpdate) {
            remindLaterButton.setVisibility(View.GONE);
        } else {
            remindLaterButton.setVisibility(View.VISIBLE);
        }
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Not forced: the back key cancels the dialog and the event is consumed. Forced:
                // it returns false, and since the dialog is not cancelable, the default handling
                // leaves it open. Other keys pass through unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (forceUpdate) {
                        return false;
                    } else {
                        dialog.cancel();
                        return true;
                    }
                } else {
                    return false;
                }
            }
        });
        // Neither button dismisses the dialog itself. The listener has to close it when it should
        // go away.
        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemindLater();
                }
            }
        });

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpgrade();
                }
            }
        });
    }

    public interface UpgradeDialogListener {
        void onRemindLater();
        void onUpgrade();
    }
}
