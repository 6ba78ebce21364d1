/*
 * Shows one promotional banner on the service tab and sends taps on it, and on two fixed entries,
 * to other screens. Each onResume refetches adverts for AppLike.merchantDistrictId. When the
 * response has code "0" and a non-empty list, the list is replaced, its first entry becomes
 * currentAdver and that entry's image is loaded into serviceHot. The click handler reads
 * currentAdver's type to choose the destination, so a banner tap before the first successful load
 * does nothing. Views are bound in onCreateView and released in onDestroyView through the stored
 * Unbinder.
 */
package com.torroren.ygzj.core.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.core.home.creditmall.CreditsMallActivity;
import com.torroren.ygzj.core.home.entity.AdverData;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsDetailActivity;
import com.torroren.ygzj.core.home.goodgoods.GoodGoodsListActivity;
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.hicard.HiCardListActivity;
import com.torroren.ygzj.core.home.hishop.HiShopListActivity;
import com.torroren.ygzj.core.home.limit.LimitAreaActivity;
import com.torroren.ygzj.core.home.limit.LimitGoodsDetailActivity;
import com.torroren.ygzj.core.home.park.ParkActivity;
import com.torroren.ygzj.core.home.seckill.SeckillAreaActivitySecond;
import com.torroren.ygzj.core.home.seckill.SeckillGoodsActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class FragmentService extends BaseFragment {
    @BindView(R.id.service_hot)
    ImageView serviceHot;
    
    /**
     * Set in onCreateView and unbound in onDestroyView, so onDestroyView relies on onCreateView
     * having completed first.
     */
    Unbinder unbinder;
    
    /**
     * Used as a log prefix and also passed as the "From" extra when the shop list is opened.
     */
    protected final String tag = FragmentService.class.getSimpleName();
    /**
     * Replaced as a whole on each non-empty response, but only its first entry is ever shown or
     * acted on.
     */
    private List<AdverData> adverList = new ArrayList<>();
    /**
     * Null until a load succeeds with data. A later empty or failed response leaves the previous
     * advert in place.
     */
    private AdverData currentAdver;
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, so the banner is refetched each time the tab
        // becomes visible again.
        loadAdverts(AppLike.merchantDistrictId);
    }
    
    /**
     * 个人中心品宣展示
     */
    private void loadAdverts(String merchantDistrictId) {
        LoadingDialog.show(getActivity());
        ApiFactory.createYsqAppApi().getUserAdverts(merchantDistrictId)
                .enqueue(new BaseCallback<BaseBean<List<AdverData>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<AdverData>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "个人中心品宣展示：", response.toString());
                        }
                        // Any code other than "0", or an empty list, is ignored without feedback,
                        // and the current banner stays as it is.
                        if (response.getCode().equals("0")) {
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                adverList.clear();
                                adverList.addAll(response.getData());
                                currentAdver = adverList.get(0);
                                // Falls back to an empty string when the advert carries no image
                                // path.
                                String url = "";
                                if (currentAdver.getImg() != null) {
                                    url = currentAdver.getImg();
                                }
                                // The response can arrive after onDestroyView has nulled
                                // serviceHot or after the fragment has lost its activity, and both
                                // checks skip the image load in those cases.
                                if (serviceHot != null && getActivity() != null) {
                                    Glide.with(getActivity()).load(url).placeholder(R.drawable.place_holder).crossFade().into(serviceHot);
                                }
                            }
                        }
                    }
                    
                    @Override
                    protected void handleError(ApiError error) {
                        // Network or API errors only show the error message as a toast, and the
                        // previous banner and currentAdver are kept.
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });
    }
    
    @OnClick({R.id.service_hot, R.id.img_pay_fee, R.id.img_circle_service})
    public void onViewClicked(View view) {
        // One handler serves all three bound views and dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.service_hot:
                if (currentAdver != null) {
                    // Type 0 opens a web page with the advert's url, and types 1 and 3 to 5 open a
                    // detail screen with its SPU id. Types 6 to 10, 13 and 14 open list or area
                    // screens, and any other type does nothing.
                    switch (currentAdver.getType()) {
                        case 0://h5
                            startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", currentAdver.getUrl()));
                            break;
                        case 1:
                            startActivity(new Intent(getActivity(), GoodGoodsDetailActivity.class).putExtra("Data", currentAdver.getSpuId()));
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), SeckillGoodsActivity.class).putExtra("Data", currentAdver.getSpuId()));
                            break;
                        case 4:
                            startActivity(new Intent(getActivity(), LimitGoodsDetailActivity.class).putExtra("Data", currentAdver.getSpuId()));
                            break;
                        case 5://好卡
                            startActivity(new Intent(getActivity(), HiCardDetailActivity.class).putExtra("Data", currentAdver.getSpuId()));
                            break;
                        case 6://好商品
                            startActivity(new Intent(getActivity(), GoodGoodsListActivity.class));
                            break;
                        case 7://好卡
                            // The card list opens only when AppLike.isLogin returns true for the
                            // current activity.
                            if (AppLike.isLogin(getActivity())) {
                                startActivity(new Intent(getActivity(), HiCardListActivity.class));
                            }
                            break;
                        case 8://包月停车
                            startActivity(new Intent(getActivity(), ParkActivity.class));
                            break;
                        case 9://好店
                            // Passes this fragment's tag so the shop list receives the caller's
                            // name under "From".
                            startActivity(new Intent(getActivity(), HiShopListActivity.class).putExtra("From", tag));
                            break;
                        case 10:
                            //积分商城
                            startActivity(new Intent(getActivity(), CreditsMallActivity.class));
                            break;
                        case 13://秒杀专区
                            startActivity(new Intent(getActivity(), SeckillAreaActivitySecond.class));
                            break;
                        case 14://限时特惠
                            startActivity(new Intent(getActivity(), LimitAreaActivity.class));
                            break;
                    }
                }
                break;
            case R.id.img_pay_fee:
                startActivity(new Intent(getActivity(), BindAccountListActivity.class));
                break;
            case R.id.img_circle_service:
                startActivity(new Intent(getActivity(), CircleMerchantActivity.class));
                break;
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets serviceHot to null, which the advert callback checks before loading an
        // image.
        unbinder.unbind();
    }
}
