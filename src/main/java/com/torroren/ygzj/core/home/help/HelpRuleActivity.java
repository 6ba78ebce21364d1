/*
 * Shows a help rule text passed in the launching intent under the key "Data", and closes itself
 * when the left text of the title bar is tapped.
 */
package com.torroren.ygzj.core.home.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

public class HelpRuleActivity extends BaseActivity {

    protected final String tag = HelpRuleActivity.class.getSimpleName();

    SuperTextView helpRuleTitle;
    TextView tvHelpRule;

    private String ruleText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_rule);
        // Binding must come before initViews(), which uses helpRuleTitle and tvHelpRule that
        // ButterKnife.bind fills in.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        helpRuleTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                HelpRuleActivity.this.finish();
            }
        });
        // getString returns "" when the key is absent; the text is then left unset, so the
        // TextView keeps whatever the layout gave it.
        ruleText = this.getIntent().getExtras().getString("Data", "");
        if (!TextUtils.isEmpty(ruleText)){
            tvHelpRule.setText(ruleText);
        }
    }
}
