/*
 * Shows the current merchant district's group-buy items in a two-column grid, with pull-to-refresh
 * and paged load-more. Each onResume resets pageNo to 1 and calls loadGroups, which replaces the
 * shared groups list. Reaching the end of the list calls loadMoreGroups after a short delay, and
 * that method appends the next page. Both loaders move pageNo forward only on a non-empty success,
 * and they end load-more when a page comes back shorter than pageSize. A refresh waits delayMillis
 * and then reloads page 1 the same way.
 */
package com.torroren.ygzj.core.home.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.activity.entity.GroupPageBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Prefix for the debug log lines written by both loaders.
   */
  protected final String tag = GroupListActivity.class.getSimpleName();
  /**
   * These three views are assigned by ButterKnife.bind in onCreate and are null before that call.
   */
  SuperTextView groupListTitle;
  RecyclerView rvGroupList;
  SwipeRefreshLayout swipeGroup;

  private BaseQuickAdapter<GroupPageBean.GroupBean, BaseViewHolder> adapter;
  /**
   * Delay in milliseconds before a load-more or refresh request is started.
   */
  private final int delayMillis = 200;
  /**
   * The next page to request. It is reset to 1 on resume and refresh and incremented after each
   * non-empty success. With pageSize 20, a first page of 20 sets it to 2 and keeps load-more open;
   * a next page of 7 sets it to 3 and ends load-more.
   */
  private int pageNo = 1;
  private int pageSize = 20;
  /**
   * The same list instance is given to the adapter, and loadGroups clears and refills it in place.
   */
  private List<GroupPageBean.GroupBean> groups = new ArrayList<>();
  /**
   * Runs the delayed load-more and refresh runnables.
   */
  private WeakHandler<GroupListActivity> handler = new WeakHandler<>(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_list);
    // bind must come before setupViews, which uses the bound views at once.
    ButterKnife.bind(this);

    setupViews();
  }

  private void setupViews() {
    groupListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
      @Override
      public void onClickListener() {
        finish();
      }
    });

    swipeGroup.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    swipeGroup.setOnRefreshListener(this);

    // 拼团列表
    rvGroupList.setLayoutManager(new GridLayoutManager(this, 2));
    // Each cell gets half the screen width; on a 1080-pixel screen that is 540 pixels, which is
    // used as the image load width.
    final int imageWidth = getResources().getDisplayMetrics().widthPixels / 2;
    adapter = new BaseQuickAdapter<GroupPageBean.GroupBean, BaseViewHolder>(
        R.layout.item_activity_goods, groups) {

      @Override
      protected void convert(BaseViewHolder helper, GroupPageBean.GroupBean item) {
        bindItem(helper, item);
      }

      protected void bindItem(BaseViewHolder helper, final GroupPageBean.GroupBean item) {
        // Missing fields fall back to an empty URL, an empty title or "0" counts and prices, so
        // the text never shows null.
        String imageUrl = "";
        if (item.getImgs() != null) {
          imageUrl = item.getImgs();
        }
        Glide.with(mContext)
            .load(imageUrl)
            .placeholder(R.drawable.place_holder)
            .override(imageWidth, Integer.MIN_VALUE)
            .crossFade()
            .into((ImageView) helper.getView(R.id.activity_goods_cover));
        helper.setText(R.id.tv_activity_lab, "拼团");
        helper.setBackgroundRes(R.id.tv_activity_lab, R.mipmap.icon_group_lab);
        String title = "";
        if (item.getName() != null) {
          title = item.getName();
        }
        helper.setText(R.id.activity_goods_title, title);
        // When sku is null, the price views are left as they are.
        if (item.getSku() != null) {
          String discountPrice = "0";
          if (item.getSku().getDiscountPrice() != null) {
            discountPrice = item.getSku().getDiscountPrice();
          }
          helper.setText(R.id.activity_goods_discount, "¥" + discountPrice);
          String originalPrice = "0";
          if (item.getSku().getOriginalPrice() != null) {
            originalPrice = item.getSku().getOriginalPrice();
          }
          helper.setText(R.id.activity_goods_original_price, "¥" + originalPrice);
          helper.setPaintFlags(R.id.activity_goods_original_price);
        }

        String groupStd = "0";
        if (item.getGrouponNum() != null) {
          groupStd = item.getGrouponNum();
        }
        // For example, a grouponNum of "3" shows as 【3人团】.
        helper.setText(R.id.activity_name, "【" + groupStd + "人团】");

        String groupJoin = "0";
        if (item.getJoinNum() != null) {
          groupJoin = item.getJoinNum();
        }
        helper.setText(R.id.activity_members, groupJoin + "人已拼团");

        // 拼团详情
        helper.setOnClickListener(R.id.item_activity_goods, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The detail screen receives the item's id under the extra key "Data".
            startActivity(new Intent(mContext, GroupDetailActivity.class).putExtra("Data", item.getId()));
          }
        });
      }
    };

    adapter.onAttachedToRecyclerView(rvGroupList);
    rvGroupList.addItemDecoration(new SpaceItemDecoration(10, 15));
    rvGroupList.setAdapter(adapter);
    rvGroupList.setNestedScrollingEnabled(false);

    // The adapter shows this full-size view when it has no items.
    View empty = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
    empty.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    adapter.setEmptyView(empty);

    adapter.openLoadAnimation(2);
    // A load-more request waits delayMillis and then asks for page pageNo.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            loadMoreGroups(AppLike.merchantDistrictId, pageNo, pageSize);
          }
        }, delayMillis);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // 首次加载拼团列表
    pageNo = 1;
    loadGroups(AppLike.merchantDistrictId, pageNo, pageSize);
  }

  /**
   * 首次加载拼团列表
   */
  public void loadGroups(String id, int page, final int size) {
    LoadingDialog.show(this);
    ApiFactory.createAppApi()
        .getGroupPage(id, page, size)
        .enqueue(new BaseCallback<BaseBean<GroupPageBean>>() {
          @Override
          protected void onSuccess(BaseBean<GroupPageBean> result) {
            if (AppLike.DEBUG) {
              Log.e(tag + "首次获取拼团列表：", result.toString());
            }
            // The list changes only when code is "0" and records is non-empty; otherwise the
            // current items stay and pageNo is not moved.
            if (result.getCode().equals("0") && result.getData() != null
                && result.getData().getRecords() != null && !result.getData()
                .getRecords()
                .isEmpty()) {
              groups.clear();
              groups.addAll(result.getData().getRecords());
              adapter.setNewData(groups);
              pageNo++;
              // A page with fewer than size records is treated as the last one, so load-more
              // stops.
              if (result.getData().getRecords().size() < size) {
                adapter.loadMoreEnd();
              } else {
                adapter.loadMoreComplete();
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

  /**
   * 更多拼团列表
   */
  public void loadMoreGroups(String id, int page, final int size) {
    LoadingDialog.show(this);
    ApiFactory.createAppApi()
        .getGroupPage(id, page, size)
        .enqueue(new BaseCallback<BaseBean<GroupPageBean>>() {
          @Override
          protected void onSuccess(BaseBean<GroupPageBean> result) {
            if (AppLike.DEBUG) {
              Log.e(tag + "获取更多拼团列表：", result.toString());
            }
            // Uses the same success test as loadGroups, but here it appends instead of replacing.
            if (result.getCode().equals("0") && result.getData() != null
                && result.getData().getRecords() != null && !result.getData()
                .getRecords()
                .isEmpty()) {
              adapter.addData(result.getData().getRecords());
              pageNo++;
              if (result.getData().getRecords().size() < size) {
                adapter.loadMoreEnd();
              } else {
                adapter.loadMoreComplete();
              }
            } else {
              // An empty page or a non-"0" code marks load-more as failed instead of ended.
              adapter.loadMoreFail();
            }
          }

          @Override
          protected void handleError(ApiError error) {
            super.handleError(error);
            // A network or API error also marks load-more as failed, and the message is shown as a
            // toast.
            adapter.loadMoreFail();
            ToastUtil.showToast(error.getMessage());
          }
        });
  }

  @Override
  public void onRefresh() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // The reload happens only if the indicator is still spinning after the delay; it is
        // stopped first, then page 1 is requested.
        if (swipeGroup.isRefreshing()) {
          swipeGroup.setRefreshing(false);
          pageNo = 1;
          loadGroups(AppLike.merchantDistrictId, pageNo, pageSize);
        }
      }
    }, delayMillis);
  }
}
