/*
 * Looks up five required views in the source view by resource ID, casts each one to its widget
 * type and stores it in the matching NoticeDetailActivity field. Unbind later sets those fields
 * back to null.
 */
package com.torroren.ygzj.core.circle;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.RichText;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. A null value means the bindings have already been cleared.
     */
    private NoticeDetailActivity target;

    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target, View source) {
        this.target = target;

        // A required lookup fails if the layout lacks the ID or the view has another type, so the
        // layout must provide all five views.
        target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", SuperTextView.class);
        target.rtContent = Utils.findRequiredViewAsType(source, R.id.rt_content, "field 'rtContent'", RichText.class);
        target.noticeWeb = Utils.findRequiredViewAsType(source, R.id.notice_web, "field 'noticeWeb'", WebView.class);
        target.noticeAbout = Utils.findRequiredViewAsType(source, R.id.notice_about, "field 'noticeAbout'", SuperTextView.class);
        target.noticeDetailTitle = Utils.findRequiredViewAsType(source, R.id.notice_detail_title, "field 'noticeDetailTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        // A second unbind call finds the target already null and throws instead of clearing it
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noticeTitle = null;
        target.rtContent = null;
        target.noticeWeb = null;
        target.noticeAbout = null;
        target.noticeDetailTitle = null;
    }
}
