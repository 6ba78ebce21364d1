/*
 * Assigns UploadRecordActivity's title bar and list fields from its content view, and clears them
 * again on unbind.
 */
package com.torroren.ygzj.core.home.exchange;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class UploadRecordActivity_ViewBinding implements Unbinder {
    private UploadRecordActivity target;

    /**
     * Looks up each id in source and assigns the matching field. The lookup fails, naming the
     * quoted field, if the view is missing or has another type.
     */
    public UploadRecordActivity_ViewBinding(UploadRecordActivity target, View source) {
        this.target = target;

        target.parkUploadRecordTitle = Utils.findRequiredViewAsType(source, R.id.park_upload_record_title, "field 'parkUploadRecordTitle'", SuperTextView.class);
        target.rvParkUploadRecord = Utils.findRequiredViewAsType(source, R.id.rv_park_upload_record, "field 'rvParkUploadRecord'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UploadRecordActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parkUploadRecordTitle = null;
        target.rvParkUploadRecord = null;
    }
}
