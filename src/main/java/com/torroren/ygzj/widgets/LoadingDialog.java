/*
 * Shows one app-wide modal loading dialog with an animated GIF, held in a static field. show does
 * nothing while a dialog is showing, and dismiss closes it and clears the field so the next show
 * builds a fresh dialog.
 */
package com.torroren.ygzj.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torroren.ygzj.R;

public class LoadingDialog {

	private static Dialog dialog;

	public static void show(Context mContext) {
		// A dialog that still exists but is no longer showing gets replaced.
		if (dialog != null && dialog.isShowing())
			return;
		dialog = new Dialog(mContext, R.style.loadingdialog);
		View layout = View.inflate(mContext, R.layout.pri_loading, null);

		ImageView loading_progress = layout.findViewById(R.id.loading_progress);

		Glide.with(mContext)
				.load(R.drawable.loading)
				.asGif()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(loading_progress);

		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(false);//设置点击屏幕不可消失
		dialog.setCancelable(false);//设置点back键不可消失
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

}
