/*
 * Connects MyCuttingActivity's three view fields to views looked up by id under source, and nulls
 * them again on unbind. Each lookup is required, so a missing or wrongly typed view fails at bind
 * time, with the field name in the message.
 */
package com.torroren.ygzj.core.code;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

/**
 * 绑定 MyCuttingActivity
 */
public class MyCuttingActivity_ViewBinding implements Unbinder {
	private MyCuttingActivity target;

	public MyCuttingActivity_ViewBinding(MyCuttingActivity target, View source) {
		this.target = target;

		target.helpAreaTitle = Utils.findRequiredViewAsType(source, R.id.help_area_title, "field 'helpAreaTitle'", com.allen.library.SuperTextView.class);
		target.rvHelpArea = Utils.findRequiredViewAsType(source, R.id.rv_help_area, "field 'rvHelpArea'", RecyclerView.class);
		target.swipeHelpArea = Utils.findRequiredViewAsType(source, R.id.swipe_help_area, "field 'swipeHelpArea'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		MyCuttingActivity target = this.target;
		// target is cleared by the first unbind, so a second call throws instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.helpAreaTitle = null;
		target.rvHelpArea = null;
		target.swipeHelpArea = null;
	}
}
