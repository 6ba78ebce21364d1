/*
 * Shows the user's wallet: the coin balance, the list of owned cards, a toggle between a brief and
 * a detailed card layout, and a popup menu that opens four other card screens. onResume starts two
 * independent requests, loadWalletInfo and loadCards, and each fills its own part of the screen
 * when the server answers with code "0". showMode is shared state read by the adapter on every
 * bind; onViewClicked flips it, swaps the item decorations and rebinds all rows. Opening the menu
 * dims the window, and the menu's dismiss listener restores it.
 */
package com.torroren.ygzj.core.code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.RechargeActivity;
import com.torroren.ygzj.core.home.entity.WalletInfoBean;
import com.torroren.ygzj.core.user.entity.UserCardBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * These four views are set by ButterKnife.bind in onCreate.
     */
    ImageView imgWalletMenu;
    TextView yueCoin;
    TextView tvShowMore;
    RecyclerView rvMyCard;


    protected final String tag = MyWalletActivity.class.getSimpleName();
    private BaseQuickAdapter<UserCardBean, BaseViewHolder> cardAdapter;

    private List<UserCardBean> cards=new ArrayList<>();
    /**
     * Holds the last successful wallet response; it stays null until loadWalletInfo succeeds.
     */
    private WalletInfoBean walletInfo;
    private PopupMenu moreMenu;
    /**
     * Value 1 is the brief card layout and 2 the detailed one, which adds the validity date and
     * the usable area.
     */
    private int showMode = 1;
    /**
     * Request code that onActivityResult checks to recognize a return from RechargeActivity.
     */
    private int rechargeRequestCode=12;
    /**
     * Only one of these two decorations is attached at a time: bottomButtonDecoration in mode 1
     * and sideMarginDecoration in mode 2.
     */
    private SpaceItemDecoration bottomButtonDecoration;
    private SpaceItemDecoration sideMarginDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must come before initViews, which uses rvMyCard.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        cardAdapter = new BaseQuickAdapter<UserCardBean, BaseViewHolder>(R.layout.item_history_card, cards) {
            @Override
            protected void convert(BaseViewHolder helper, UserCardBean item) {
                bindCard(helper,item);
            }

            protected void bindCard(final BaseViewHolder holder, final UserCardBean card) {
                // showMode is read at bind time, so a change shows on visible rows only after the
                // notifyDataSetChanged in onViewClicked.
                if (showMode == 2) {
                    holder.setVisible(R.id.ll_card_more_info, true);
                    holder.setText(R.id.tv_card_limit, "有效期至：" + card.getEndTime());
                    holder.setText(R.id.tv_card_circle, "可用商圈：" + card.getCardTemplate().getScopeBusdName());
                } else {
                    holder.setVisible(R.id.ll_card_more_info, false);
                }
                // A null or empty image URL is replaced by an empty string, so Glide is never
                // given null.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(card.getCardTemplate().getImgUrl()) ? ""
                                : card.getCardTemplate().getImgUrl())
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into(((ImageView) holder.getView(R.id.pay_card_cover)));

                holder.setText(R.id.pay_card_name, card.getCardTemplate().getTitle());
                holder.setText(R.id.pay_card_balance, "卡余额：" + card.getRemain());
                holder.setText(R.id.pay_card_total, "卡面值：" + card.getAmount());
                holder.setText(R.id.pay_card_no, "卡号：" + card.getCardNo());

                holder.setVisible(R.id.pay_card_statue, false);
                // Tapping a card opens MyCardDetailActivity, passing the card id under the extra
                // key "Data".
                holder.setOnClickListener(R.id.cl_history_card, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyWalletActivity.this, MyCardDetailActivity.class);
                        intent.putExtra("Data", card.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        rvMyCard.setLayoutManager(new OKLinearLayoutManager(this));
        rvMyCard.setHasFixedSize(true);
        rvMyCard.setAdapter(cardAdapter);
        ((SimpleItemAnimator) rvMyCard.getItemAnimator()).setSupportsChangeAnimations(false);

        // Both decorations are built once and kept in fields, because removeItemDecoration needs
        // the same instance that was added.
        bottomButtonDecoration = new SpaceItemDecoration(0, -getResources().getDimensionPixelSize(R.dimen.bottom_button_height),false);
        sideMarginDecoration =new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.side_margin),false);

        rvMyCard.addItemDecoration(bottomButtonDecoration);
    }


    private void showCardMenu() {
        moreMenu = new PopupMenu(this, imgWalletMenu);
        moreMenu.getMenuInflater().inflate(R.menu.wallet_menu, moreMenu.getMenu());
        // Reflection reaches PopupMenu's private mPopup helper to force the menu icons to show. If
        // the field is missing or has another type, the exception is swallowed and the menu
        // appears without forced icons.
        try {
            Field field = moreMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);

            ((MenuPopupHelper) field.get(moreMenu)).setForceShowIcon(true);
        } catch (Exception ex) {
        }
        moreMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // 转卡
                    case R.id.wallet_card_give:
                        startActivity(new Intent(MyWalletActivity.this, GiveCardListActivity.class));
                        break;
                    case R.id.wallet_card_get:
                        startActivity(new Intent(MyWalletActivity.this, GetCardsActivity.class));
                        break;
                    case R.id.wallet_card_history:
                        startActivity(new Intent(MyWalletActivity.this, HistoryCardsActivity.class));
                        break;
                    case R.id.wallet_use_record:
                        startActivity(new Intent(MyWalletActivity.this, UsageRecordActivity.class));
                        break;
                }
                // Returns false, reporting the click as not consumed; the chosen screen has
                // already been started.
                return false;
            }
        });

        // Any dismissal, by choosing an item or tapping outside, undoes the dimming applied before
        // the menu opened.
        moreMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu popupMenu) {
                restoreWindow();
            }
        });

        moreMenu.show();
    }

    /**
     * Dispatches clicks by view id for the menu icon, the back text, the show-more toggle and the
     * recharge entry.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wallet_menu:
                // Dimming comes first so the window is already darkened when the menu appears.
                dimWindow();
                showCardMenu();
                break;
            case R.id.tv_shop_back:
                finish();
                break;
            case R.id.tv_show_more:
                // Switching to detailed mode swaps in the side-margin decoration, rebinds every
                // row so the extra card info appears, and marks the toggle as selected with the
                // other label.
                if (showMode == 1) {
                    showMode = 2;

                    rvMyCard.removeItemDecoration(bottomButtonDecoration);
                    rvMyCard.addItemDecoration(sideMarginDecoration);
                    cardAdapter.notifyDataSetChanged();

                    tvShowMore.setSelected(true);
                    tvShowMore.setText("简略展示");
                } else if (showMode == 2) {
                    showMode = 1;

                    rvMyCard.removeItemDecoration(sideMarginDecoration);
                    rvMyCard.addItemDecoration(bottomButtonDecoration);
                    cardAdapter.notifyDataSetChanged();

                    tvShowMore.setSelected(false);
                    tvShowMore.setText("展示更多");
                }

                break;
            case R.id.ll_user_to_recharge:
                // Started for a result so that onActivityResult can reload the balance after a
                // recharge.
                startActivityForResult(new Intent(this,RechargeActivity.class),rechargeRequestCode);
                break;
        }
    }

    //让手机的背景灰了(0.0完全透明 1.0完全不透明)
    private void dimWindow() {
        //得到window
        Window window = getWindow();
        //屏幕的越明参数
        WindowManager.LayoutParams wl = window.getAttributes();
        // Half-transparent window with FLAG_DIM_BEHIND; setAttributes has to be called for the
        // changed alpha to apply.
        wl.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(wl);
    }

    //背景归位
    private void restoreWindow() {
        //得到window
        Window window = getWindow();
        //屏幕的越明参数
        WindowManager.LayoutParams wl = window.getAttributes();
        // Sets alpha back to fully opaque and applies it with setAttributes.
        wl.alpha = 1f;
        window.setAttributes(wl);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run on every resume, so the balance and the cards reflect changes made in
        // screens opened from here.
        loadWalletInfo(AppLike.loginBean.getId());
        loadCards(AppLike.loginBean.getId());
    }

    /*获取钱包信息*/
    private void loadWalletInfo(String userId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getWalletInfo(userId).enqueue(new BaseCallback<BaseBean<WalletInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<WalletInfoBean> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取钱包信息:", data.toString());
                }
                // A null balance shows "0.00" and leaves the stored login data untouched. A
                // non-null balance is also written into AppLike.loginBean, which is then passed to
                // AppLike.setLoginBean.
                if (data.getCode().equals("0") && data.getData() != null) {
                    walletInfo = data.getData();
                    yueCoin.setText(walletInfo.getYueCoin()!=null? walletInfo.getYueCoin() :"0.00");
                    if(walletInfo.getYueCoin()!=null){
                        AppLike.loginBean.setAccountAmount(walletInfo.getYueCoin());
                        AppLike.setLoginBean(AppLike.loginBean);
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

    /*获取悦卡*/
    private void loadCards(String userId) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserCards(userId).enqueue(new BaseCallback<BaseBean<List<UserCardBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<UserCardBean>> data) {
                if (AppLike.DEBUG) {
                    Log.e(tag + "获取悦卡信息:", data.toString());
                }
                if (data.getCode().equals("0") && data.getData() != null) {
                    // cards is the same list the adapter was built with; it is cleared and
                    // refilled, then handed to setNewData.
                    cards.clear();
                    cards.addAll(data.getData());
                    cardAdapter.setNewData(cards);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the recharge request with result code 111 reloads the balance; any
        // other result is ignored here.
        if(resultCode==111&&requestCode==rechargeRequestCode){
            loadWalletInfo(AppLike.loginBean.getId());
        }
    }
}
