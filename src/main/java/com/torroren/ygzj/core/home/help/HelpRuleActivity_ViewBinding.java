/*
 * Fills HelpRuleActivity's title and rule text fields from the source view by id and clears them
 * again on unbind; no click listeners are attached here.
 */
package com.torroren.ygzj.core.home.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class HelpRuleActivity_ViewBinding implements Unbinder {
    private HelpRuleActivity target;

    public HelpRuleActivity_ViewBinding(HelpRuleActivity target, View source) {
        this.target = target;

        // Either lookup throws if its id is missing from the layout or the view has the wrong
        // type.
        target.helpRuleTitle = Utils.findRequiredViewAsType(source, R.id.help_rule_title, "field 'helpRuleTitle'", SuperTextView.class);
        target.tvHelpRule = Utils.findRequiredViewAsType(source, R.id.tv_help_rule, "field 'tvHelpRule'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind() throw IllegalStateException rather than
        // clear the fields again.
        HelpRuleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helpRuleTitle = null;
        target.tvHelpRule = null;
    }
}
