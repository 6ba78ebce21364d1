// Stand-in for GridPasswordView com.jungly.gridpasswordview (not served by any registry), written from the app's calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of gpvPasswordLength cells (layout attribute, 6 if absent), one character each, filled
 * through appendPassword/deletePassword. A tap, and every change, asks the listener's
 * beforeInput with the position of the next cell, so the caller can bring up its own keyboard.
 */
public class GridPasswordView extends LinearLayout {
    private final TextView[] cells;
    private final StringBuilder password = new StringBuilder();
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only gpvPasswordLength is read here. The library view also applies its other gpv
        // attributes, such as gpvTextColor and gpvLineColor, and takes typing through its own
        // EditText, while these cells fill only through appendPassword.
        int length = 6;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("gpvPasswordLength".equals(attrs.getAttributeName(i))) {
                length = attrs.getAttributeIntValue(i, length);
            }
        }
        cells = new TextView[length];
        for (int i = 0; i < length; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setBackgroundResource(android.R.drawable.edit_text);
            addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                askBeforeInput();
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return password.toString();
    }

    public void appendPassword(String text) {
        for (int i = 0; i < text.length() && password.length() < cells.length; i++) {
            password.append(text.charAt(i));
        }
        changed();
        if (listener != null && password.length() == cells.length) {
            listener.onInputFinish(getPassWord());
        }
    }

    public void deletePassword() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
        }
        changed();
    }

    /** Switches the cells between dots and the typed characters. */
    public void togglePasswordVisibility() {
        visible = !visible;
        refresh();
    }

    private void changed() {
        refresh();
        if (listener != null) {
            listener.onTextChanged(getPassWord());
        }
        askBeforeInput();
    }

    private void askBeforeInput() {
        if (listener != null) {
            listener.beforeInput(password.length());
        }
    }

    private void refresh() {
        for (int i = 0; i < cells.length; i++) {
            String c = i < password.length() ? String.valueOf(password.charAt(i)) : "";
            cells[i].setText(visible || c.isEmpty() ? c : "●");
        }
    }

    public interface OnPasswordChangedListener {
        /** The next input goes to position; true when the caller handles the input itself. */
        boolean beforeInput(int position);

        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
