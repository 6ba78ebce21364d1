/*
 * Finds the agreement screen's title bar and content text view by id and stores them on the
 * activity. It nulls them again on unbind.
 */
package com.torroren.ygzj.core.guide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.agreementTitle = Utils.findRequiredViewAsType(source, R.id.agreement_title, "field 'agreementTitle'", SuperTextView.class);
    target.tvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tv_agreement_content, "field 'tvAgreementContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // A repeated unbind throws because target was cleared on the first call; this keeps the two
    // calls from being mistaken for one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementTitle = null;
    target.tvAgreementContent = null;
  }
}
