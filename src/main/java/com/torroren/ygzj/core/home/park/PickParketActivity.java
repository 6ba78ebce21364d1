/*
 * Shows the parking coupons the user can use now, lets them pick one, and returns that pick to the
 * calling screen. The caller passes a starting position as "selectIndex". Each resume fetches the
 * list from the server into parketList, which the adapter draws. The adapter and the confirm
 * button share selectedIndexes. Confirming returns the chosen coupon and its position with result
 * code 110 and closes the screen. The left title button closes without setting a result.
 */
package com.torroren.ygzj.core.home.park;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.park.entity.ItemParketBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class PickParketActivity extends BaseActivity {
    protected final String tag = PickParketActivity.class.getSimpleName();

    @BindView(R.id.pick_parket_title)
    SuperTextView pickParketTitle;
    @BindView(R.id.rv_pick_parket)
    RecyclerView rvPickParket;

    /**
     * The field always points to the same list, and each successful load clears and refills it in
     * place, so the adapter and the confirm listener read the same data.
     */
    private List<ItemParketBean> parketList = new ArrayList<>();
    private BaseQuickAdapter<ItemParketBean, BaseViewHolder> ticketAdapter;
    /**
     * Every write clears this list and then adds one value, so it always holds exactly one
     * position and get(0) is the current choice. It stores a position, not a coupon, so after a
     * reload the same position can point to a different coupon.
     */
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_parket);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The starting choice comes from the caller and is position 0 when the extra is absent.
        int selectIndex = getIntent().getExtras().getInt("selectIndex", 0);
        Log.e(tag, "选择的位置" + selectIndex);
        selectedIndexes.clear();
        selectedIndexes.add(selectIndex);
        pickParketTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        pickParketTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override
            public void onClickListener() {
                int index = selectedIndexes.get(0);
                // The list can be empty or shorter than the stored position, for example position
                // 2 with only two coupons loaded. Confirming then does nothing and the screen
                // stays open.
                if (index < 0 || index >= parketList.size()) {
                    return;
                }
                // The cast needs ItemParketBean to be Serializable. The caller reads the coupon as
                // "Parket" and its position as "index".
                Intent intent = new Intent();
                //把返回数据存入Intent
                intent.putExtra("Parket", (Serializable) parketList.get(selectedIndexes.get(0)));
                intent.putExtra("index", selectedIndexes.get(0));
                //设置返回数据
                PickParketActivity.this.setResult(110, intent);
                //关闭Activity
                PickParketActivity.this.finish();

            }
        });

        // Each row shows the coupon template's title and description, with a radio button that
        // mirrors selectedIndexes.
        ticketAdapter = new BaseQuickAdapter<ItemParketBean, BaseViewHolder>(R.layout.item_my_park_ticket, parketList) {
            @Override
            protected void convert(BaseViewHolder helper, ItemParketBean item) {
                //该用户可用优惠券
                bindTicketView(helper, item);
            }

            protected void bindTicketView(BaseViewHolder helper, final ItemParketBean item) {
                ItemParketBean.CouponTemplateBean template = item.getCouponTemplate();
                helper.setText(R.id.tv_park_time, template.getTitle());
                helper.setText(R.id.tv_parket_tips, template.getDiscription() != null ? template.getDiscription() : "");
                RadioButton radioButton = helper.getView(R.id.rb_parket_check);
                helper.setVisible(R.id.rb_parket_check, true);
                // The radio button only displays state, so the selection changes only through the
                // row click listener below.
                radioButton.setClickable(false);
                // indexOf matches by equals and returns the first match. The check state therefore
                // follows the item's place in parketList.
                if (selectedIndexes.contains(parketList.indexOf(item))) {
                    helper.setChecked(R.id.rb_parket_check, true);
                } else {
                    helper.setChecked(R.id.rb_parket_check, false);
                }

                helper.setOnClickListener(R.id.ll_item_my_park_ticket, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already chosen does nothing. Tapping another row
                        // replaces the single choice and redraws every row, so the old radio
                        // button becomes unchecked.
                        int nowChecked = parketList.indexOf(item);
                        if (selectedIndexes.contains(nowChecked)) {
                            //选择了已经选择的
                        } else {
                            //选择没有选择的
                            selectedIndexes.clear();
                            selectedIndexes.add(nowChecked);
                            ticketAdapter.notifyDataSetChanged();
                        }

                    }
                });


            }
        };

        // The adapter shows this full-size view while parketList is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_ticket_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ticketAdapter.setEmptyView(emptyView);

        rvPickParket.setLayoutManager(new OKLinearLayoutManager(this));
        rvPickParket.setHasFixedSize(true);
        rvPickParket.setAdapter(ticketAdapter);
        ((SimpleItemAnimator) rvPickParket.getItemAnimator()).setSupportsChangeAnimations(false);
        rvPickParket.addItemDecoration(new SpaceItemDecoration(0, 25));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, so the list is
        // current when the user comes back. It always sends an empty plate string.
        loadAvailableParkets(AppLike.merchantDistrictId, "");
    }

    //可用优惠券
    private void loadAvailableParkets(String ids, String inputPlate) {
        LoadingDialog.show(this);
        ApiFactory.createAppApi().getUsableParkTickets(ids, inputPlate).enqueue(new BaseCallback<BaseBean<List<ItemParketBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ItemParketBean>> response) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "可用停车券：", response.toString());
                }
                // Only code "0" with non-null data replaces the list. Any other code, or null
                // data, leaves the rows already shown.
                if (response.getCode().equals("0")) {//请求成功
                    if (response.getData() != null) {
                        parketList.clear();
                        parketList.addAll(response.getData());
                        ticketAdapter.setNewData(parketList);
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                super.handleError(error);
                // After the base handling, the error message appears as a toast and the list stays
                // unchanged.
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

}
