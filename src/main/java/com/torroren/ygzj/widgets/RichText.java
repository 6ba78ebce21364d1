/*
 * TextView that shows HTML, using one HtmlImageGetter per text to load the images and releasing it
 * when the text is replaced or the view leaves its window.
 */
package com.torroren.ygzj.widgets;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示 HTML 富文本的 TextView，&lt;img&gt; 图片由 HtmlImageGetter 用 Glide 加载。
 */
public class RichText extends TextView {

    /**
     * The getter for the text being shown; null until setRichText runs.
     */
    private HtmlImageGetter imageGetter;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置 HTML 内容，null 显示为空
     */
    public void setRichText(String html) {
        // The previous text's images are no longer shown, so their GIFs are released.
        if (imageGetter != null) {
            imageGetter.release();
        }
        // A fresh getter for each text, so the old getter is released before the new one loads
        // anything.
        imageGetter = new HtmlImageGetter(getContext(), this);
        // No tag handler is given, so tags that Html does not know are left out.
        setText(Html.fromHtml(html == null ? "" : html, imageGetter, null));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Released on detach as well, since the view may go away without another setRichText.
        if (imageGetter != null) {
            imageGetter.release();
        }
    }
}
