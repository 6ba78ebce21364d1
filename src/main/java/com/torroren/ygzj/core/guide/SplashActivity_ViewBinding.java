/*
 * Fills SplashActivity's five view fields from the inflated layout by id, with welcomPage coming
 * from the startPicture id. No click listeners are wired here. unbind nulls the fields once and
 * throws IllegalStateException if it is called again.
 */
package com.torroren.ygzj.core.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.torroren.ygzj.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup throws with its quoted description if the id is missing or the view has another
    // type, so the splash layout must hold all five ids.
    target.first_show = Utils.findRequiredViewAsType(source, R.id.first_show, "field 'first_show'", RelativeLayout.class);
    target.welcomeVP = Utils.findRequiredViewAsType(source, R.id.welcomeVP, "field 'welcomeVP'", ViewPager.class);
    target.start_Button = Utils.findRequiredViewAsType(source, R.id.start_Button, "field 'start_Button'", Button.class);
    target.welcomPage = Utils.findRequiredViewAsType(source, R.id.startPicture, "field 'welcomPage'", ImageView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", FlikerProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first_show = null;
    target.welcomeVP = null;
    target.start_Button = null;
    target.welcomPage = null;
    target.downloadProgress = null;
  }
}
