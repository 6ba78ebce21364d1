/*
 * Connects ExchangeActivity to its layout. The constructor finds each view by id in the source
 * view and assigns it into the activity's fields. It sends clicks on the upload image, the upload
 * record text and the exchange button to onViewClicked through debouncing listeners. unbind undoes
 * this by nulling the fields and detaching the listeners; a second call throws
 * IllegalStateException.
 */
package com.torroren.ygzj.core.home.exchange;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View imgUploadView;

  private View tvUploadRecordView;

  private View tvExchangeView;

  /**
   * If a required id is missing or has the wrong type, the lookup fails, and the description
   * string names the field in the error.
   */
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.exchangeTitle = Utils.findRequiredViewAsType(source, R.id.exchange_title, "field 'exchangeTitle'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'onViewClicked'");
    target.imgUpload = Utils.castView(view, R.id.img_upload, "field 'imgUpload'", ImageView.class);
    imgUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.autoTvMerchant = Utils.findRequiredViewAsType(source, R.id.auto_tv_merchant, "field 'autoTvMerchant'", AutoCompleteTextView.class);
    target.edtParkCoast = Utils.findRequiredViewAsType(source, R.id.edt_park_coast, "field 'edtParkCoast'", EditText.class);
    target.radGroup = Utils.findRequiredViewAsType(source, R.id.rad_Group, "field 'radGroup'", RadioGroup.class);
    target.llExchangeSelect = Utils.findRequiredViewAsType(source, R.id.ll_exchange_select, "field 'llExchangeSelect'", LinearLayout.class);
    target.tvExchangeTips = Utils.findRequiredViewAsType(source, R.id.tv_exchange_tips, "field 'tvExchangeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload_record, "field 'tvUploadRecord' and method 'onViewClicked'");
    target.tvUploadRecord = Utils.castView(view, R.id.tv_upload_record, "field 'tvUploadRecord'", TextView.class);
    tvUploadRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange' and method 'onViewClicked'");
    target.tvExchange = Utils.castView(view, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    tvExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the views can still be nulled and a
    // repeat call is detected.
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exchangeTitle = null;
    target.imgUpload = null;
    target.autoTvMerchant = null;
    target.edtParkCoast = null;
    target.radGroup = null;
    target.llExchangeSelect = null;
    target.tvExchangeTips = null;
    target.tvUploadRecord = null;
    target.tvExchange = null;

    imgUploadView.setOnClickListener(null);
    imgUploadView = null;
    tvUploadRecordView.setOnClickListener(null);
    tvUploadRecordView = null;
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
  }
}
