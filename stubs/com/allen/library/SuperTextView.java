// Stand-in for com.allen.library.SuperTextView (not served by any registry), written from the app's calls.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A bar with a left, a centre and a right text and a right image. Layouts may give the texts
 * and images as sLeftTextString, sCenterTextString, sRightTextString, sLeftIconRes (drawn
 * before the left text, which it makes clickable) and sRightIconRes.
 */
public class SuperTextView extends RelativeLayout {
    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;
    private final ImageView rightImageView;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        leftView = addText(ALIGN_PARENT_LEFT, pad);
        centerView = addText(CENTER_IN_PARENT, 0);
        rightView = addText(ALIGN_PARENT_RIGHT, pad);
        rightImageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        lp.rightMargin = pad;
        addView(rightImageView, lp);
        // Only these five attributes are read; the others the library's SuperTextView takes, such
        // as text colours, sizes and divider lines, are ignored here.
        if (attrs != null) {
            leftView.setText(readText(attrs, "sLeftTextString"));
            centerView.setText(readText(attrs, "sCenterTextString"));
            rightView.setText(readText(attrs, "sRightTextString"));
            leftView.setCompoundDrawablesWithIntrinsicBounds(readResource(attrs, "sLeftIconRes"), 0, 0, 0);
            int icon = readResource(attrs, "sRightIconRes");
            if (icon != 0) {
                rightImageView.setImageResource(icon);
            }
        }
    }

    private TextView addText(int rule, int margin) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        addView(view, lp);
        return view;
    }

    private int indexOf(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return i;
            }
        }
        return -1;
    }

    private CharSequence readText(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return "";
        }
        int res = attrs.getAttributeResourceValue(i, 0);
        return res != 0 ? getResources().getText(res) : attrs.getAttributeValue(i);
    }

    private int readResource(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        centerView.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public SuperTextView setLeftTvClickListener(final OnLeftTvClickListener listener) {
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
        return this;
    }

    public SuperTextView setRightTvClickListener(final OnRightTvClickListener listener) {
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener();
            }
        });
        return this;
    }

    public SuperTextView setRightImageViewClickListener(final OnRightImageViewClickListener listener) {
        rightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(rightImageView);
            }
        });
        return this;
    }

    public interface OnLeftTvClickListener {
        void onClickListener();
    }

    public interface OnRightTvClickListener {
        void onClickListener();
    }

    public interface OnRightImageViewClickListener {
        void onClickListener(ImageView imageView);
    }
}
