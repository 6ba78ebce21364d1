/*
 * Connects the info screen's fields to the views in its inflated layout, and later disconnects
 * them. The constructor looks up fourteen views in source by resource id, casts each one to the
 * field's type and stores it on target. unbind() clears the same fields and can run only once; a
 * second call throws.
 */
package com.torroren.ygzj.core.home.creditmall;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.widgets.RichText;

public class ExchangeInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound screen. It becomes null once unbind() has run, and that null is how a repeated
     * unbind is detected.
     */
    private ExchangeInfoActivity target;

    /**
     * source must be the root view that holds every id below. A missing id or a view of the wrong
     * type makes findRequiredViewAsType fail, and the quoted description names the field in that
     * failure.
     */
    public ExchangeInfoActivity_ViewBinding(ExchangeInfoActivity target, View source) {
        this.target = target;

        target.creditsRecordTitle = Utils.findRequiredViewAsType(source, R.id.credits_record_title, "field 'creditsRecordTitle'", SuperTextView.class);
        target.tvExchangeGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_exchange_goods_name, "field 'tvExchangeGoodsName'", TextView.class);
        target.payGoodsPicture = Utils.findRequiredViewAsType(source, R.id.pay_goods_picture, "field 'payGoodsPicture'", ImageView.class);
        target.goodsDiscount = Utils.findRequiredViewAsType(source, R.id.goods_discount, "field 'goodsDiscount'", TextView.class);
        target.goodsOriginalPrice = Utils.findRequiredViewAsType(source, R.id.goods_original_price, "field 'goodsOriginalPrice'", TextView.class);
        target.goodsExchangeTime = Utils.findRequiredViewAsType(source, R.id.goods_exchange_time, "field 'goodsExchangeTime'", TextView.class);
        target.orderCode = Utils.findRequiredViewAsType(source, R.id.order_code, "field 'orderCode'", TextView.class);
        target.orderBitmap = Utils.findRequiredViewAsType(source, R.id.order_bitmap, "field 'orderBitmap'", ImageView.class);
        target.bitmapStatue = Utils.findRequiredViewAsType(source, R.id.bitmap_statue, "field 'bitmapStatue'", ImageView.class);
        target.tvBitmapStatue = Utils.findRequiredViewAsType(source, R.id.tv_bitmap_statue, "field 'tvBitmapStatue'", TextView.class);
        target.tvBitmapLimit = Utils.findRequiredViewAsType(source, R.id.tv_bitmap_limit, "field 'tvBitmapLimit'", TextView.class);
        target.canuseShopName = Utils.findRequiredViewAsType(source, R.id.canuse_shop_name, "field 'canuseShopName'", TextView.class);
        target.toViewCanuseShop = Utils.findRequiredViewAsType(source, R.id.to_view_canuse_shop, "field 'toViewCanuseShop'", ImageButton.class);
        target.tvWarmTips = Utils.findRequiredViewAsType(source, R.id.tv_warm_tips, "field 'tvWarmTips'", RichText.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so the nulling below can
        // still reach the screen.
        ExchangeInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the views are released, so any later call to unbind() hits the exception
        // above.
        this.target = null;

        // Releases every view reference, so the screen object no longer holds on to its layout's
        // views.
        target.creditsRecordTitle = null;
        target.tvExchangeGoodsName = null;
        target.payGoodsPicture = null;
        target.goodsDiscount = null;
        target.goodsOriginalPrice = null;
        target.goodsExchangeTime = null;
        target.orderCode = null;
        target.orderBitmap = null;
        target.bitmapStatue = null;
        target.tvBitmapStatue = null;
        target.tvBitmapLimit = null;
        target.canuseShopName = null;
        target.toViewCanuseShop = null;
        target.tvWarmTips = null;
    }
}
