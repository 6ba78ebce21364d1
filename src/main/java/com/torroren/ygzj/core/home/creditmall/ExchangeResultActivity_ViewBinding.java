/*
 * Connects the result screen's seven display fields to their views and routes taps on the home and
 * record buttons to target.onViewClicked. The button views are kept in fields so unbind() can
 * detach their listeners. unbind() nulls the display fields, clears both listeners and throws if
 * it is called again.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class ExchangeResultActivity_ViewBinding implements Unbinder {
    private ExchangeResultActivity target;

    /**
     * Kept only so unbind() can remove the listener set on each button.
     */
    private View toHomePageView;
    private View toExchangeRecordView;

    public ExchangeResultActivity_ViewBinding(final ExchangeResultActivity target, View source) {
        this.target = target;

        // Reused for each button lookup.
        View view;
        target.exchangeResultTitle = Utils.findRequiredViewAsType(source, R.id.exchange_result_title, "field 'exchangeResultTitle'", SuperTextView.class);
        target.exchangeResultPicture = Utils.findRequiredViewAsType(source, R.id.exchange_result_picture, "field 'exchangeResultPicture'", ImageView.class);
        target.exchangeResultName = Utils.findRequiredViewAsType(source, R.id.exchange_result_name, "field 'exchangeResultName'", TextView.class);
        target.exchangeResultDiscount = Utils.findRequiredViewAsType(source, R.id.exchange_result_discount, "field 'exchangeResultDiscount'", TextView.class);
        target.exchangeResultOriginalPrice = Utils.findRequiredViewAsType(source, R.id.exchange_result_original_price, "field 'exchangeResultOriginalPrice'", TextView.class);
        target.exchangeResultCode = Utils.findRequiredViewAsType(source, R.id.exchange_result_code, "field 'exchangeResultCode'", TextView.class);
        target.exchangeResultBitmap = Utils.findRequiredViewAsType(source, R.id.exchange_result_bitmap, "field 'exchangeResultBitmap'", ImageView.class);
        // findRequiredView only checks that the id exists. The description names the method in the
        // failure if the id is missing.
        view = Utils.findRequiredView(source, R.id.to_home_page, "method 'onViewClicked'");
        toHomePageView = view;
        // DebouncingOnClickListener ignores taps that follow the first one too quickly, so a
        // double tap cannot start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the tapped view so onViewClicked can tell the two buttons apart by id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_exchange_record, "method 'onViewClicked'");
        toExchangeRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ExchangeResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.exchangeResultTitle = null;
        target.exchangeResultPicture = null;
        target.exchangeResultName = null;
        target.exchangeResultDiscount = null;
        target.exchangeResultOriginalPrice = null;
        target.exchangeResultCode = null;
        target.exchangeResultBitmap = null;

        // Each listener refers to target, so removing them drops the buttons' hold on the screen.
        toHomePageView.setOnClickListener(null);
        toHomePageView = null;
        toExchangeRecordView.setOnClickListener(null);
        toExchangeRecordView = null;
    }
}
