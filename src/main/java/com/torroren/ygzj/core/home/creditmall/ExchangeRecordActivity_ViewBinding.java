/*
 * Connects the record screen's title bar and list to the views credits_record_title and
 * rv_credits_record. unbind() clears both fields again and throws if it runs a second time.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); the second-call check tests this.
     */
    private ExchangeRecordActivity target;

    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
        this.target = target;

        target.creditsRecordTitle = Utils.findRequiredViewAsType(source, R.id.credits_record_title, "field 'creditsRecordTitle'", SuperTextView.class);
        target.rvCreditsRecord = Utils.findRequiredViewAsType(source, R.id.rv_credits_record, "field 'rvCreditsRecord'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ExchangeRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.creditsRecordTitle = null;
        target.rvCreditsRecord = null;
    }
}
