/*
 * Looks up the four views of UserRightActivity by id and stores them in its fields; no click
 * bindings are made here, since the activity wires its own listeners. unbind clears those fields
 * and throws if it is called a second time.
 */
package com.torroren.ygzj.core.code;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class UserRightActivity_ViewBinding implements Unbinder {
  private UserRightActivity target;

  /**
   * Each lookup fails, naming the quoted field, if its id is absent from source or the view has
   * another type.
   */
  public UserRightActivity_ViewBinding(UserRightActivity target, View source) {
    this.target = target;

    target.userRightTitle = Utils.findRequiredViewAsType(source, R.id.user_right_title, "field 'userRightTitle'", SuperTextView.class);
    target.userRightCover = Utils.findRequiredViewAsType(source, R.id.user_right_cover, "field 'userRightCover'", ImageView.class);
    target.userRightContent = Utils.findRequiredViewAsType(source, R.id.user_right_content, "field 'userRightContent'", TextView.class);
    target.tvMoreUserRight = Utils.findRequiredViewAsType(source, R.id.tv_more_user_right, "field 'tvMoreUserRight'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userRightTitle = null;
    target.userRightCover = null;
    target.userRightContent = null;
    target.tvMoreUserRight = null;
  }
}
