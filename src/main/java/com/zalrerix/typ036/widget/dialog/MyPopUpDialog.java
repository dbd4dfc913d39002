/*
 * A title-less yes/no dialog from dialog_pop_up whose title, message and both buttons are public
 * fields for callers to fill. Once a listener is set it receives both buttons and the dialog no
 * longer closes itself, so onConfirm and onCancel must call dismiss when it should close.
 */
package com.zalrerix.typ036.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zalrerix.typ036.R;

/**
 * A yes/no dialog with a title and a message. Yes and no go to the OnDialogClickListener; without
 * one they close the dialog.
 */
public class MyPopUpDialog extends Dialog {
    public TextView tvTitle;
    public TextView contentText;
    public TextView tvYes;
    public TextView tvNo;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }

    public MyPopUpDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pop_up);
        tvTitle = findViewById(R.id.pop_up_title);
        contentText = findViewById(R.id.pop_up_content);
        tvYes = findViewById(R.id.pop_up_yes);
        tvNo = findViewById(R.id.pop_up_no);
        // Both handlers read the listener field at click time, so one set after construction works
        // at once.
        tvYes.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            } else {
                dismiss();
            }
        });
        tvNo.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            } else {
                dismiss();
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
