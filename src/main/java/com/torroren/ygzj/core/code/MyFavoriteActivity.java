/*
 * Lists the shops the user has favorited, with pull-to-refresh, paged load-more, an empty
 * placeholder and a delete button on each row. onResume and pull-to-refresh set page to 1 and call
 * loadFirstPage. The load-more listener calls loadNextPage with the current page after
 * refreshDelay, and each success advances page. favoriteList is kept in step with the adapter's
 * rows, so deleteFavorite can remove a row by adapter position and hand the trimmed list back to
 * the adapter.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.github.library.BaseItemDraggableAdapter;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.hishop.HiShopDetailActivity;
import com.torroren.ygzj.core.user.entity.FavoriteShopBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	protected final String TAG = MyFavoriteActivity.class.getSimpleName();

	SuperTextView myFavoriteTitle;
	RecyclerView rvFavorite;
	SwipeRefreshLayout swipeLayout;

	private int page = 1;
	private int pageSize = 10;
	/**
	 * Milliseconds (200) to wait before both load-more and the pull-to-refresh reload.
	 */
	private final int refreshDelay = 200;

	private BaseItemDraggableAdapter<FavoriteShopBean,BaseViewHolder> adapter;
	private WeakHandler<MyFavoriteActivity> handler = new WeakHandler<>(this);
	/**
	 * favoriteList starts as the adapter's backing list. After a first-page load it is a separate
	 * list holding the same records.
	 */
	private List<FavoriteShopBean> favoriteList = new ArrayList<FavoriteShopBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		myFavoriteTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
			@Override
			public void onClickListener() {
				finish();
			}
		});

		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeLayout.setOnRefreshListener(this);
		// 列表
		adapter = new BaseItemDraggableAdapter<FavoriteShopBean,BaseViewHolder>(R.layout.item_favorite_shop,favoriteList) {

			@Override
			protected void convert(BaseViewHolder helper, FavoriteShopBean item) {
				bindItem(helper,item);
			}
			// 列表item绑定数据
			protected void bindItem(BaseViewHolder holder,FavoriteShopBean item) {
				// 店铺图片
				Glide.with(mContext)
						.load(TextUtils.isEmpty(item.getLogo()) ? "" : item.getLogo())
						.placeholder(R.drawable.place_holder)
						.bitmapTransform(new RoundedCornersTransformation(mContext,10,0, RoundedCornersTransformation.CornerType.ALL))
						.crossFade()
						.into((ImageView) holder.getView(R.id.favorite_shop_cover));
				// 店铺名称
				holder.setText(R.id.favorite_shop_name,!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
				// 美女指数
				holder.setText(R.id.favorite_beauty_index,"美女指数：" + (item.getRatio() != null ? item.getRatio() : "0") + "%");
				// 收藏人数
				holder.setText(R.id.favorite_count,"收藏人数：" + item.getCount());
				// 滑动删除
				holder.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The position is read at click time, not bind time, so it reflects rows
						// removed or added since this row was bound.
						deleteFavorite(item.getId(),holder.getAdapterPosition());
					}
				});
				// 点击监听
				holder.getView(R.id.ll_item_favorite).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						startActivity(new Intent(MyFavoriteActivity.this,
								HiShopDetailActivity.class).putExtra("Data",item.getId()));
					}
				});
			}
		};
		rvFavorite.setLayoutManager(new OKLinearLayoutManager(this));
		rvFavorite.setHasFixedSize(true);
		rvFavorite.setAdapter(adapter);
		((SimpleItemAnimator) rvFavorite.getItemAnimator()).setSupportsChangeAnimations(false);
		rvFavorite.addItemDecoration(new SpaceItemDecoration(0,25));

		// 获取空白View
		View nullView = getLayoutInflater().inflate(R.layout.rv_myfavorite_empty,null);
		nullView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		adapter.setEmptyView(nullView);

		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadNextPage(AppLike.merchantDistrictId,page,pageSize);
					}
				}, refreshDelay);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 打开页面自动刷新
		page = 1;
		loadFirstPage(AppLike.merchantDistrictId,page,pageSize);
	}

	/**
	 * 加载第一页的数据
	 * @param areaId	行政区域
	 * @param pageNo	页码
	 * @param limit		页面容量
	 */
	private void loadFirstPage(String areaId,int pageNo,int limit){
		LoadingDialog.show(this);
		ApiFactory.creatEAppApi().getFavoriteShops(areaId,pageNo,limit).enqueue(new BaseCallback<BaseBean<List<FavoriteShopBean>>>() {

			@Override
			protected void onSuccess(BaseBean<List<FavoriteShopBean>> result) {
				if (AppLike.DEBUG){
					Log.e(TAG+"收藏商铺列表：",result.toString());
				}
				// Only the code and a non-null list are checked here. An empty list still replaces
				// the rows, which then brings up the empty view.
				if (result.getCode().equals("0") && result.getData() != null){
					favoriteList.clear();
					// 保存第一页数据
					favoriteList.addAll(result.getData());
					// The adapter receives the response list itself, while favoriteList receives
					// copies of its items. After a first-page load, the two are distinct lists
					// with equal contents.
					adapter.setNewData(result.getData());
					page++;
					// 如果当前页加载数据小于页面容量，不再加载下一页
					if (result.getData().size() < limit){
						adapter.loadMoreEnd();
					} else{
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
	 * 加载下一页的数据
	 * @param areaId	行政区域
	 * @param pageNo	页码
	 * @param limit		页面容量
	 */
	private void loadNextPage(String areaId,int pageNo,int limit){
		LoadingDialog.show(this);
		ApiFactory.creatEAppApi().getFavoriteShops(areaId,pageNo,limit).enqueue(new BaseCallback<BaseBean<List<FavoriteShopBean>>>() {

			@Override
			protected void onSuccess(BaseBean<List<FavoriteShopBean>> result) {
				if (AppLike.DEBUG){
					Log.e(TAG+"更多收藏商铺列表：",result.toString());
				}
				if (result.getCode().equals("0") && result.getData() != null){
					// This identity check keeps favoriteList matching the adapter. If they are
					// distinct lists, both get the new page; if they are the same list, addData
					// alone appends it once.
					if (favoriteList != adapter.getData()) {
						favoriteList.addAll(result.getData());
					}
					adapter.addData(result.getData());
					page++;
					// 如果当前页加载数据小于页面容量，不再加载下一页
					if (result.getData().size() < limit){
						adapter.loadMoreEnd();
					} else{
						adapter.loadMoreComplete();
					}
				} else {
					// A failed response leaves page unchanged, so the retry requests the same
					// page.
					adapter.loadMoreFail();
				}
			}

			@Override
			protected void handleError(ApiError error) {
				super.handleError(error);
				ToastUtil.showToast(error.getMessage());
				adapter.loadMoreFail();
			}
		});
	}

	/**
	 * 删除收藏的商铺
	 * @param areaId	商铺id
	 * @param position	删除位置
	 */
	private void deleteFavorite(String areaId,int position){
		LoadingDialog.show(this);
		ApiFactory.creatEAppApi().deleteFavoriteShop(areaId).enqueue(new BaseCallback<BaseBean>() {
			@Override
			protected void onSuccess(BaseBean result) {
				if (AppLike.DEBUG){
					Log.e(TAG+"删除收藏：",result.toString());
				}
				// Only code "0" changes the list. For example, deleting the third row removes
				// index 2 from favoriteList, then setNewData redraws the adapter from that list.
				if (result.getCode().equals("0")){
					ToastUtil.showToast("删除成功！");
					favoriteList.remove(position);
					adapter.setNewData(favoriteList);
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
	public void onRefresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The reload runs only while the spinner is still showing, and the spinner is
				// stopped before the page-1 request.
				if (swipeLayout.isRefreshing()) {
					swipeLayout.setRefreshing(false);
					page = 1;
					// 下拉刷新仅请求第一页数据
					loadFirstPage(AppLike.merchantDistrictId,page,pageSize);
				}
			}
		}, refreshDelay);
	}

}
