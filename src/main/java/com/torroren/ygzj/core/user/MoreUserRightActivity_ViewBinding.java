/*
 * Fills MoreUserRightActivity's four view fields from the source root by id, and each lookup
 * throws if the view is missing or of the wrong type. No listeners are set here. unbind nulls the
 * fields again, and it throws on a second call because the first call clears target.
 */
package com.torroren.ygzj.core.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class MoreUserRightActivity_ViewBinding implements Unbinder {
  private MoreUserRightActivity target;

  public MoreUserRightActivity_ViewBinding(MoreUserRightActivity target, View source) {
    this.target = target;

    target.userLevelTitle = Utils.findRequiredViewAsType(source, R.id.user_level_title, "field 'userLevelTitle'", SuperTextView.class);
    target.tvUserLevelContent = Utils.findRequiredViewAsType(source, R.id.tv_user_level_content, "field 'tvUserLevelContent'", TextView.class);
    target.tvUserLevelTitle = Utils.findRequiredViewAsType(source, R.id.tv_user_level_title, "field 'tvUserLevelTitle'", TextView.class);
    target.imgUserLevel = Utils.findRequiredViewAsType(source, R.id.img_user_level, "field 'imgUserLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreUserRightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLevelTitle = null;
    target.tvUserLevelContent = null;
    target.tvUserLevelTitle = null;
    target.imgUserLevel = null;
  }
}
