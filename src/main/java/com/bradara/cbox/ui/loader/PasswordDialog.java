/*
 * Shows the password_dialog layout in a dialog with a transparent window background. The first
 * listener passed to the constructor is wired to the submit button and the second to the cancel
 * button. Callers read the typed password through getPasswordInput.
 */
package com.bradara.cbox.ui.loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradara.cbox.R;

public final class PasswordDialog extends Dialog {
    private View.OnClickListener cancelListener;
    private Button cancelButton;
    private EditText passwordInput;
    private View.OnClickListener submitListener;
    private Button submitButton;

    public PasswordDialog(Context context, View.OnClickListener onclicklistener, View.OnClickListener onclicklistener1)
    {
        super(context);
        submitListener = onclicklistener;
        cancelListener = onclicklistener1;
    }

    /**
     * Returns null until onCreate has run, because the field is assigned only there.
     */
    public final EditText getPasswordInput() {
        return passwordInput;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.password_dialog);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        passwordInput = (EditText) findViewById(R.id.password);
        submitButton = (Button) findViewById(R.id.submit);
        cancelButton = (Button) findViewById(R.id.cancle);
        submitButton.setOnClickListener(submitListener);
        cancelButton.setOnClickListener(cancelListener);
    }
}
