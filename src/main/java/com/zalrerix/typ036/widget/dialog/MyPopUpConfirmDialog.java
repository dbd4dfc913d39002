/*
 * A title-less dialog built from dialog_pop_up_confirm whose message view and button are public
 * fields for direct styling. Setting a listener takes over the button: the dialog then stays open
 * after confirm unless the listener dismisses it, because dismiss runs only when no listener is
 * set. The lambda reads the listener field on each click, so setting or replacing it after
 * construction takes effect at once.
 */
package com.zalrerix.typ036.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalrerix.typ036.R;

/**
 * A message with one confirm button. Confirm goes to the OnDialogClickListener; without one it
 * closes the dialog.
 */
public class MyPopUpConfirmDialog extends Dialog {
    public TextView contentText;
    public Button confirmButton;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onConfirmClick();
    }

    public MyPopUpConfirmDialog(Context context) {
        super(context);
        // This must precede setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pop_up_confirm);
        contentText = findViewById(R.id.pop_up_confirm_content);
        confirmButton = findViewById(R.id.pop_up_confirm_button);
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmClick();
            } else {
                dismiss();
            }
        });
    }

    public void setContent(String text) {
        contentText.setText(text);
    }

    /** The message and its gravity (android.view.Gravity, e.g. 3 = LEFT). */
    public void setContent(String text, int gravity) {
        contentText.setText(text);
        contentText.setGravity(gravity);
    }

    /**
     * resId is a string resource that replaces the button text from the layout.
     */
    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
