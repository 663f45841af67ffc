/*
 * Builds a one-button message dialog: Builder collects context, title, button text and an optional
 * listener, and build passes the builder to the private constructor, which sets the layout, fills
 * title and button, and wires the click.
 */
package com.syvero.toonauth.authentication.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * A message with one button; the button closes it and calls the listener.
 */
public class AuthErrorDialog extends Dialog {

    /**
     * Private, so Builder.build is the only way in; the context handed to Dialog is
     * builder.context, so setContext has to be called before build.
     */
    private AuthErrorDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.auth_error_dialog);
        ((TextView) findViewById(R.id.auth_error_title)).setText(builder.titleStr);
        TextView button = (TextView) findViewById(R.id.auth_error_button);
        button.setText(builder.btnStr);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when doOk runs.
                dismiss();
                // With no listener set, the button only closes the dialog.
                if (builder.listener != null) {
                    builder.listener.doOk();
                }
            }
        });
    }

    public interface OnDialogClickListener {
        void doOk();
    }

    public static class Builder {
        private Context context;
        private String titleStr;
        private String btnStr;
        private OnDialogClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitleStr(String titleStr) {
            this.titleStr = titleStr;
            return this;
        }

        public Builder setBtnStr(String btnStr) {
            this.btnStr = btnStr;
            return this;
        }

        public Builder setOnClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AuthErrorDialog build() {
            return new AuthErrorDialog(this);
        }
    }
}
