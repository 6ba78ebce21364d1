/*
 * Shows the user's bargain-help records as a paged list with pull-to-refresh and load-more.
 * onResume and pull-to-refresh both set page back to 1 and call loadFirstPage, which replaces the
 * rows in dataList. Reaching the list end calls loadNextPage after a delay, and that call appends
 * rows. page is the shared cursor: each successful response advances it by one, so a failed
 * load-more asks for the same page on the next attempt. Each row's status string picks its label,
 * its button and the screen a tap opens.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.torroren.ygzj.common.WeakHandler;
import com.torroren.ygzj.core.home.GoodPayActivity;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.user.entity.MyHelpPageBean;
import com.torroren.ygzj.core.user.order.MyGoodsInfoActivity;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帮助砍价列表
 */
public class MyCuttingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Used as the prefix of the debug log tags in both load callbacks.
	 */
	protected final String TAG = MyCuttingActivity.class.getSimpleName();

	/**
	 * These fields are set by ButterKnife.bind in onCreate, through MyCuttingActivity_ViewBinding,
	 * so they are null until that call. The binding class writes them directly from the same
	 * package, so they cannot be private.
	 */
	SuperTextView helpAreaTitle;
	RecyclerView rvHelpArea;
	SwipeRefreshLayout swipeHelpArea;

	/**
	 * page is the next page number to request. pageSize is both the request limit and the
	 * threshold that detects the last page.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Milliseconds to wait before a load-more request and before the pull-to-refresh reload.
	 */
	private final int loadMoreDelay = 500;

	private BaseQuickAdapter<MyHelpPageBean.ItemMyHelp,BaseViewHolder> adapter;
	/**
	 * This list is passed to the adapter as its backing data, so clearing and refilling it in
	 * loadFirstPage changes what the adapter shows.
	 */
	private List<MyHelpPageBean.ItemMyHelp> dataList  = new ArrayList<MyHelpPageBean.ItemMyHelp>();
	private WeakHandler<MyCuttingActivity> handler = new WeakHandler<>(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cutting);
		// Binding must come before initViews, because initViews dereferences the bound views right
		// away.
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		helpAreaTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
			@Override
			public void onClickListener() {
				finish();
			}
		});

		swipeHelpArea.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeHelpArea.setOnRefreshListener(this);
		// 列表
		adapter = new BaseQuickAdapter<MyHelpPageBean.ItemMyHelp,BaseViewHolder>(R.layout.item_seckill_goods,dataList) {
			@Override
			protected void convert(BaseViewHolder helper, MyHelpPageBean.ItemMyHelp item) {
				bindItem(helper,item);
			}

			// 列表item绑定数据
			protected void bindItem(BaseViewHolder holder,MyHelpPageBean.ItemMyHelp item) {
				MyHelpPageBean.ItemMyHelp.SkuBean skuBean = item.getSku();
				// 商品图片
				Glide.with(mContext).load(skuBean.getMainImages() != null ? skuBean.getMainImages() : "")
						.placeholder(R.drawable.place_holder)
						.crossFade()
						.into((ImageView) holder.getView(R.id.item_skgoods_cover));
				// 商品标题
				holder.setText(R.id.item_skgoods_title,skuBean.getTitle() != null ? skuBean.getTitle() : "" );
				// 商品原价
				TextView originalPrice = (TextView) holder.getView(R.id.skgoods_original_price);
				// setPaintFlags replaces the current flags, so the original price is drawn
				// anti-aliased and struck through.
				originalPrice.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
				// A null or empty original price shows as blank rather than a lone "¥".
				originalPrice.setText(TextUtils.isEmpty(skuBean.getOriginalPrice()) ? "" : "¥" + skuBean.getOriginalPrice());
				// 商品现价
				holder.setText(R.id.skgoods_discount,!TextUtils.isEmpty(skuBean.getDiscountPrice()) ? "¥" + skuBean.getDiscountPrice() : "");
				// 0砍价中，1成功待支付，2成功未支付，3砍成功，4砍失败，5下单未支付
				switch (item.getStatus()){
					case "0":
						holder.setText(R.id.skgoods_stock,"砍价进行中");
						holder.setVisible(R.id.item_help_goods_buy,false);
						holder.setVisible(R.id.item_help_goods_state,true);
						holder.setImageResource(R.id.item_help_goods_state,R.mipmap.helping);
						// 点击
						holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
							@Override
							public void onClick(View view){
								startActivity(new Intent(MyCuttingActivity.this,
										CuttingDetailActivity.class).putExtra("Data",item.getHelpId()));
							}
						});
						break;
					case "1":
						holder.setText(R.id.skgoods_stock,"砍价成功，待支付");
						holder.setVisible(R.id.item_help_goods_buy,true);
						holder.setText(R.id.item_help_goods_buy,"立即支付");
						holder.setVisible(R.id.item_help_goods_state,false);
						// 点击
						holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
							@Override
							public void onClick(View view){
								// Statuses 1 and 2 go to payment when an order number exists.
								// Otherwise they fall back to the detail screen keyed by helpId.
								if (item.getOrderNo() != null){
									startActivity(new Intent(MyCuttingActivity.this,
											GoodPayActivity.class).putExtra("Data",item.getOrderNo()));
								} else{
									startActivity(new Intent(MyCuttingActivity.this,
											CuttingDetailActivity.class).putExtra("Data",item.getHelpId()));
								}
							}
						});
						break;
					case "2":
						holder.setText(R.id.skgoods_stock,"砍价成功，未支付");
						holder.setVisible(R.id.item_help_goods_buy,true);
						holder.setText(R.id.item_help_goods_buy,"重新支付");
						holder.setVisible(R.id.item_help_goods_state,false);
						// 点击
						holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
							@Override
							public void onClick(View view){
								if (item.getOrderNo() != null){
									startActivity(new Intent(MyCuttingActivity.this,
											GoodPayActivity.class).putExtra("Data",item.getOrderNo()));
								} else{
									startActivity(new Intent(MyCuttingActivity.this,
											CuttingDetailActivity.class).putExtra("Data",item.getHelpId()));
								}
							}
						});
						break;
					case "3":
						holder.setText(R.id.skgoods_stock,"砍价成功");
						holder.setVisible(R.id.item_help_goods_buy,true);
						holder.setText(R.id.item_help_goods_buy,"立即使用");
						holder.setVisible(R.id.item_help_goods_state,false);
						// 点击
						holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
							@Override
							public void onClick(View view){
								startActivity(new Intent(MyCuttingActivity.this,
										MyGoodsInfoActivity.class).putExtra("Data",item.getGoodsId()));
							}
						});
						break;
					case "4":
						holder.setText(R.id.skgoods_stock,"砍价失败");
						holder.setVisible(R.id.item_help_goods_buy,false);
						holder.setVisible(R.id.item_help_goods_state,true);
						holder.setImageResource(R.id.item_help_goods_state,R.mipmap.help_over);
						// 点击
						holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
							@Override
							public void onClick(View view){
								startActivity(new Intent(MyCuttingActivity.this,
										MyGoodsInfoActivity.class).putExtra("Data",item.getGoodsId()));
							}
						});
						break;
					case "5":
						holder.setText(R.id.skgoods_stock,"已下单，未支付");
						holder.setVisible(R.id.item_help_goods_buy,true);
						holder.setText(R.id.item_help_goods_buy,"立即支付");
						holder.setVisible(R.id.item_help_goods_state,false);
						// 点击
						holder.setOnClickListener(R.id.rl_item_seckill_goods, new View.OnClickListener() {
							@Override
							public void onClick(View view){
								// Status 5 always goes to payment, passing the order number with
								// no fallback.
								startActivity(new Intent(MyCuttingActivity.this,
										GoodPayActivity.class).putExtra("Data",item.getOrderNo()));
							}
						});
						break;
				}
			}
		};
		rvHelpArea.setLayoutManager(new OKLinearLayoutManager(this));
		rvHelpArea.setHasFixedSize(true);
		rvHelpArea.setAdapter(adapter);
		((SimpleItemAnimator) rvHelpArea.getItemAnimator()).setSupportsChangeAnimations(false);
		rvHelpArea.addItemDecoration(new SpaceItemDecoration(0,15));

		adapter.openLoadAnimation(2);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The Runnable reads page when it runs, not when it is posted. So it requests
				// whatever page the last successful response left, 500 ms after the adapter asks
				// for more.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadNextPage(AppLike.merchantDistrictId,page,pageSize);
					}
				}, loadMoreDelay);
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
		ApiFactory.creatEAppApi().getMyHelpPage(areaId,pageNo,limit).enqueue(new BaseCallback<BaseBean<MyHelpPageBean>>() {

			@Override
			protected void onSuccess(BaseBean<MyHelpPageBean> result) {
				if (AppLike.DEBUG){
					Log.e(TAG + "我的助力：",result.toString());
				}
				// Only code "0" with non-null data and records updates the list. Any other
				// response leaves the old rows in place.
				if (result.getCode().equals("0") && result.getData() != null && result.getData().getRecords() != null){
					dataList.clear();
					// 保存第一页数据
					dataList.addAll(result.getData().getRecords());
					adapter.setNewData(dataList);
					page++;
					// 如果当前页加载数据小于页面容量，不再加载下一页
					if (result.getData().getRecords().size() < limit){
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
		ApiFactory.creatEAppApi().getMyHelpPage(areaId,pageNo,limit).enqueue(new BaseCallback<BaseBean<MyHelpPageBean>>() {

			@Override
			protected void onSuccess(BaseBean<MyHelpPageBean> result) {
				if (AppLike.DEBUG){
					Log.e(TAG+"更多我的助力：",result.toString());
				}
				if (result.getCode().equals("0") && result.getData() != null && result.getData().getRecords()!= null){
					// 适配器的数据即 dataList，只追加本页数据
					adapter.addData(result.getData().getRecords());
					page++;
					// 如果当前页加载数据小于页面容量，不再加载下一页
					if (result.getData().getRecords().size() < limit){
						adapter.loadMoreEnd();
					} else{
						adapter.loadMoreComplete();
					}
				} else{
					// A non-"0" code or missing records marks the footer as failed. page is not
					// advanced, so a retry requests the same page.
					adapter.loadMoreFail();
				}
			}

			@Override
			protected void handleError(ApiError error) {
				super.handleError(error);
				ToastUtil.showToast(error.getMessage());
				// Network or API errors also mark load-more as failed, which lets the user retry
				// the same page.
				adapter.loadMoreFail();
			}
		});
	}

	@Override
	public void onRefresh() {
		// After the delay, the reload runs only if the spinner is still showing. The spinner is
		// stopped before the request, and the LoadingDialog covers the wait instead.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (swipeHelpArea.isRefreshing()) {
					swipeHelpArea.setRefreshing(false);
					page = 1;
					// 下拉刷新仅请求第一页数据
					loadFirstPage(AppLike.merchantDistrictId,page,pageSize);
				}
			}
		}, loadMoreDelay);
	}
}
