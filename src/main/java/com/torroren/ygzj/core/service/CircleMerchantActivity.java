/*
 * Lists service merchants for the district id held in AppLike.merchantDistrictId, reloading on
 * every resume. When the server returns code "0" with data, loadMerchants refills the merchants
 * list, which the adapter was built over. bindItem then fills each row with name, introduction,
 * hotline, position and a circle-cropped logo. Tapping a hotline hands it to callPhone, which
 * opens the dialer.
 */
package com.torroren.ygzj.core.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.service.entity.CircleMerchantBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CircleMerchantActivity extends BaseActivity {
    /**
     * Tag for the response dumps, which are logged only when AppLike.DEBUG is set.
     */
    protected final String logTag = CircleMerchantActivity.class.getSimpleName();
    /**
     * These fields are package-private so the binder in this package can assign them during
     * ButterKnife.bind.
     */
    SuperTextView circleServiceTitle;
    RecyclerView rvCirclService;
    private BaseQuickAdapter<CircleMerchantBean, BaseViewHolder> adapter;
    /**
     * List shared with the adapter, which loadMerchants clears and refills in place.
     */
    private List<CircleMerchantBean> merchants = new ArrayList<CircleMerchantBean>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_merchant_acitivity);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        circleServiceTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override public void onClickListener() {
                finish();
            }
        });

        // Rows use item_circle_service. convert runs for each row being shown and passes it to
        // bindItem, which sets the click listener again on each bind so it captures that row's
        // merchant.
        adapter = new BaseQuickAdapter<CircleMerchantBean, BaseViewHolder>(R.layout.item_circle_service, merchants) {

            @Override
            protected void convert(BaseViewHolder helper, CircleMerchantBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, final CircleMerchantBean merchant) {
                // Null text fields are shown as empty strings, so a row never displays "null".
                holder.setText(R.id.circle_sv_name, merchant.getServiceName() != null ? merchant.getServiceName() : "");
                holder.setText(R.id.circle_sv_info, merchant.getIntroduction() != null ? merchant.getIntroduction() : "");
                holder.setText(R.id.circle_sv_phone, "" + (merchant.getHotLine() != null ? merchant.getHotLine() : ""));
                holder.setText(R.id.circle_sv_address, "" + (merchant.getPosation() != null ? merchant.getPosation() : ""));

                holder.setOnClickListener(R.id.circle_sv_phone, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // A merchant with no hotline ignores the tap.
                        if (merchant.getHotLine() != null)
                            callPhone(merchant.getHotLine());
                    }
                });

                // Glide shows the default head image until the logo loads, then crops the logo to
                // a circle and cross-fades it in.
                Glide.with(mContext).load(merchant.getLogo())
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .crossFade()
                        .into((ImageView) (holder.getView(R.id.service_logo)));
            }
        };
        // The adapter shows this view in place of rows while the list is empty. It has no parent,
        // so it is sized by hand to fill the list.
        View view = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        rvCirclService.setLayoutManager(new OKLinearLayoutManager(this));
        rvCirclService.setHasFixedSize(true);
        // Change animations are then turned off, and the cast assumes the list's item animator is
        // a SimpleItemAnimator.
        rvCirclService.setAdapter(adapter);
        ((SimpleItemAnimator) rvCirclService.getItemAnimator()).setSupportsChangeAnimations(false);
        rvCirclService.addItemDecoration(new SpaceItemDecoration(0, 15));
    }

    @Override protected void onResume() {
        super.onResume();
        // The district id is read at each resume, so the list follows whatever value
        // AppLike.merchantDistrictId holds at that moment.
        loadMerchants(AppLike.merchantDistrictId);
    }

    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
        // example, "12345" becomes the URI tel:12345.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    private void loadMerchants(String districtId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getCircleMerchants(districtId)
                .enqueue(new BaseCallback<BaseBean<List<CircleMerchantBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<CircleMerchantBean>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "", response.toString());
                        }
                        // Any other code, or "0" with null data, leaves the current rows as they
                        // are and shows no message.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null) {
                                merchants.clear();
                                merchants.addAll(response.getData());
                                adapter.setNewData(merchants);
                            }
                        }
                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }
}
