/*
 * Shows the privacy consent dialog in the MyTimeDialog style. Both buttons go through onClick,
 * which reports true only for tv_agree and false for tv_disagree. setCancelable(false) blocks the
 * back key and outside taps, and neither button dismisses the dialog here. setDialogCallback must
 * be called before the first tap.
 */
package com.cyrirex.functionclock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyrirex.functionclock.R;

/**
 * Asks for consent to the privacy policy on first launch. The choice goes to DialogCallback; the
 * dialog cannot be dismissed without one.
 */
public class PrivacyDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the user's choice; the dialog itself never dismisses, so the callback's owner
     * decides what happens next.
     */
    private DialogCallback dialogCallback;

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.MyTimeDialog);
    }

    public interface DialogCallback {
        void isAgree(boolean agree);
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dialogCallback.isAgree(v.getId() == R.id.tv_agree);
    }
}
