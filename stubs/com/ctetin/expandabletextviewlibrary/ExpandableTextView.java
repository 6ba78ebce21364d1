// Stand-in for ExpandableTextView com.ctetin.expandabletextviewlibrary (not served by any registry), written from the app's calls.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** Shows its content folded to a few lines; a tap unfolds it, another folds it again. */
public class ExpandableTextView extends TextView {
    private static final int FOLDED_LINES = 4;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        // Unlike the library, this stub adds no expand or collapse label; a tap anywhere on the
        // view toggles it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
            }
        });
    }

    public void setContent(String content) {
        expanded = false;
        setMaxLines(FOLDED_LINES);
        setText(content);
    }
}
