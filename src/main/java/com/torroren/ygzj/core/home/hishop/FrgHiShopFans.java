/*
 * Shows the shop's fans as a vertical list under a header whose index text is refreshed from
 * HiShopDetailActivity.defaultCode on every resume. Each row shows the fan's avatar cropped to a
 * circle, name, fan count and a follow toggle, and the first three fans get rank backgrounds and
 * labels. Tapping the toggle for anyone but the logged-in user calls followUser, which updates
 * that row in place when the server answers with code "0". Pull-to-refresh hides the spinner after
 * 500 ms.
 */
package com.torroren.ygzj.core.home.hishop;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.entity.ItemShopFansBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FrgHiShopFans extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Bound by FrgHiShopFans_ViewBinding and set to null on unbind.
     */
    RecyclerView rvShopFans;
    SwipeRefreshLayout swipeShopFans;
    Unbinder unbinder;
    protected String tag;
    private WeakHandler<FrgHiShopFans> handler = new WeakHandler<>(this);
    private List<ItemShopFansBean> fans;
    private BaseQuickAdapter<ItemShopFansBean, BaseViewHolder> adapter;
    /**
     * Kept so onResume can update the index text inside it; created in initView, which runs before
     * the first onResume.
     */
    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_shop_fans, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {

        swipeShopFans.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeShopFans.setOnRefreshListener(this);


        adapter = new BaseQuickAdapter<ItemShopFansBean, BaseViewHolder>(R.layout.item_shop_fans,fans){
            @Override
            protected void convert(BaseViewHolder helper, ItemShopFansBean item) {
                bindFan(helper, item);
            }

            protected void bindFan(final BaseViewHolder holder, final ItemShopFansBean fan) {

                String url = fan.getHeadImg()!= null?fan.getHeadImg():"";
                Glide.with(getActivity()).load(url)
                        .placeholder(R.mipmap.defaulthead)
                        .bitmapTransform(new CropCircleTransformation(getActivity()))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.item_fans_head));

                // The header added in initView takes adapter position 0, so positions 1 to 3 are
                // the first three fans; e.g. the second fan in the list is at position 2 and gets
                // fans_top2.
                switch (holder.getAdapterPosition()) {
                    case 1: {
                        holder.setBackgroundRes(R.id.item_fans_head,R.mipmap.fans_top1);
                        holder.setVisible(R.id.item_fans_top_name,true);
                        holder.setText(R.id.item_fans_top_name,"第1名");
                        break;
                    }
                    case 2: {
                        holder.setBackgroundRes(R.id.item_fans_head,R.mipmap.fans_top2);
                        holder.setVisible(R.id.item_fans_top_name,true);
                        holder.setText(R.id.item_fans_top_name,"第2名");
                        break;
                    }
                    case 3: {
                        holder.setBackgroundRes(R.id.item_fans_head,R.mipmap.fans_top3);
                        holder.setVisible(R.id.item_fans_top_name,true);
                        holder.setText(R.id.item_fans_top_name,"第3名");
                        break;
                    }
                    // Rows are reused, so lower ranks must clear the rank background and hide the
                    // label that a top-three row may have left.
                    default:
                        holder.setBackgroundRes(R.id.item_fans_head,0);
                        holder.setVisible(R.id.item_fans_top_name,false);
                }

                holder.setText(R.id.item_fans_name,!TextUtils.isEmpty(fan.getNickName())?fan.getNickName():"");
                // A null fan count shows as "0位粉丝".
                holder.setText(R.id.item_fans_fans,(fan.getFansNum()!= null?fan.getFansNum():"0")+"位粉丝");
                // A reused row may still be disabled by an earlier follow of another fan.
                holder.getView(R.id.to_care_fans).setEnabled(true);
                // Set on every bind because a recycled row carries the previous fan's checked
                // state.
                if(fan.isMutual()){
                    holder.setChecked(R.id.to_care_fans,true);
                }else{
                    holder.setChecked(R.id.to_care_fans,false);
                }

                //关注用户
                holder.setOnClickListener(R.id.to_care_fans, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skips the request when the row is the logged-in user; TextUtils.equals
                        // also counts two null ids as equal.
                        if(!TextUtils.equals(fan.getId(), AppLike.loginBean.getId())){
                            followUser(AppLike.merchantDistrictId,fan,holder);
                        }
                    }
                });
            }
        };

        rvShopFans.setLayoutManager(new OKLinearLayoutManager(getActivity()));
        rvShopFans.setHasFixedSize(true);
        rvShopFans.setAdapter(adapter);
        ((SimpleItemAnimator)rvShopFans.getItemAnimator()).setSupportsChangeAnimations(false);
        rvShopFans.addItemDecoration(new SpaceItemDecoration(0,15));

        //头部布局
        headerView = getLayoutInflater().inflate(R.layout.rv_fans_header,null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addHeaderView(headerView);
        //空布局
        View view = getLayoutInflater().inflate(R.layout.rv_fans_empty,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        });

    }

    /**
     * Follows the given fan. On code "0" the fan is marked mutual, and the row's button is checked and
     * disabled so the same row cannot send the request again; otherwise the server message is shown.
     */
    private void followUser(String districtId, final ItemShopFansBean fan, final BaseViewHolder holder) {

        LoadingDialog.show(getActivity());

        ApiFactory.createYsqAppApi().follow(districtId,fan.getId())
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "关注悦友", bean.toString());
                        }

                        // Only code "0" counts as success; the bean itself is marked mutual so a
                        // later rebind shows the row as checked.
                        if (bean.getCode().equals("0")) {
                            ToastUtil.showToast("关注成功！");
                            fan.setMutual(true);
                            holder.setChecked(R.id.to_care_fans,true);
                            // Shows one more than the stored count, e.g. "12" becomes "13位粉丝"; the
                            // count must parse as an int.
                            holder.setText(R.id.item_fans_fans,(Integer.parseInt(String.valueOf(fan.getFansNum()!= null?fan.getFansNum():"0"))+1)+"位粉丝");
                            ((ImageButton)holder.getView(R.id.to_care_fans)).setEnabled(false);
                        }else{
                            ToastUtil.showToast(bean.getMsg());
                        }

                    }

                    @Override
                    protected void handleError(ApiError error) {
                        super.handleError(error);
                        ToastUtil.showToast(error.getMessage());
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // headerView exists by now because onCreateView runs before onResume; the index is read
        // again each time, so a changed value shows on return.
        TextView header = headerView.findViewById(R.id.beauty_index);
        header.setText(HiShopDetailActivity.defaultCode+"%");
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers the view having been unbound before the delayed runnable
                // runs; only the spinner is stopped here.
                if (swipeShopFans != null && swipeShopFans.isRefreshing()) {
                    swipeShopFans.setRefreshing(false);

                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which the refresh runnable checks.
        unbinder.unbind();
    }
}
