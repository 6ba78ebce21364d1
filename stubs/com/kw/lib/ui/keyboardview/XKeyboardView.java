// Stand-in for XKeyboardView com.kw.lib.ui.keyboardview (not served by any registry), written from the app's calls.
package com.kw.lib.ui.keyboardview;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * A KeyboardView that reports a pressed key as its label (onInsertKeyEvent) or, for the delete
 * key, onDeleteKeyEvent.
 */
public class XKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {
    private IOnKeyboardListener listener;

    public XKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreviewEnabled(false);
        setOnKeyboardActionListener(this);
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (listener == null) {
            return;
        }
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            listener.onDeleteKeyEvent();
            return;
        }
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            if (key.codes.length > 0 && key.codes[0] == primaryCode) {
                listener.onInsertKeyEvent(key.label != null ? key.label.toString()
                        : String.valueOf((char) primaryCode));
                return;
            }
        }
    }

    @Override
    public void onText(CharSequence text) {
        if (listener != null) {
            listener.onInsertKeyEvent(text.toString());
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String insertText);

        void onDeleteKeyEvent();
    }
}
