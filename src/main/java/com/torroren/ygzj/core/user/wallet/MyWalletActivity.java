/*
 * Shows the user's wallet: a balance text, a list of owned cards, and a popup menu that leads to
 * the other card screens. Each onResume fetches the balance and the card list from the API using
 * the login id. The callbacks write into walletInfo, cardList and the adapter. Clicks arrive
 * through onViewClicked, which can open the dimmed menu, start recharge for a result, close the
 * screen, or flip cardShowMode between compact and expanded card rows. When recharge returns with
 * result code 111, the balance is fetched again.
 */
package com.torroren.ygzj.core.user.wallet;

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
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.home.RechargeActivity;
import com.torroren.ygzj.core.home.entity.WalletInfoBean;
import com.torroren.ygzj.core.user.entity.UserCardBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyWalletActivity extends BaseActivity {

    TextView yueCoin;
    RecyclerView rvMyCard;
    ImageView imgWalletMenu;
    TextView tvShowMore;

    protected final String TAG = MyWalletActivity.class.getSimpleName();

    private PopupMenu walletMenu;
    //用户拥有卡片的数据集合
    private List<UserCardBean> cardList;
    /**
     * Binds each UserCardBean from cardList into an item_history_card row. How every row looks
     * depends on the value of cardShowMode at bind time.
     */
    private BaseQuickAdapter<UserCardBean, BaseViewHolder> walletCardAdapter;
    private WalletInfoBean walletInfo;

    /**
     * Only one of these two decorations is attached to rvMyCard at a time: negativeSpaceDecoration
     * in mode 1 and sideSpaceDecoration in mode 2. onViewClicked swaps them when the mode flips.
     */
    private SpaceItemDecoration negativeSpaceDecoration;
    private SpaceItemDecoration sideSpaceDecoration;

    /**
     * Mode 1 shows compact rows and mode 2 shows the extra validity and business circle block; no
     * other value is ever assigned.
     */
    private int cardShowMode = 1;
    /**
     * Request code for RechargeActivity. onActivityResult checks it together with result code 111.
     */
    private int rechargeRequestCode = 12;

    /**
     * The list is created once, so the adapter built in initViews and the card loading callback
     * share the same instance.
     */
    public MyWalletActivity() {
        cardList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Views must be bound before initViews, because it uses rvMyCard right away.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        walletCardAdapter = new BaseQuickAdapter<UserCardBean, BaseViewHolder>(R.layout.item_history_card, cardList) {
            @Override
            protected void convert(BaseViewHolder holder, UserCardBean item) {
                bindCard(holder, item);
            }

            protected void bindCard(BaseViewHolder holder, final UserCardBean card) {
                // In mode 2 the extra block is filled from the card's end time and its template's
                // scope name. In mode 1 the block is only hidden.
                if (cardShowMode == 2) {
                    holder.setVisible(R.id.ll_card_more_info, true);
                    holder.setText(R.id.tv_card_limit, "有效期至：" + card.getEndTime());
                    holder.setText(R.id.tv_card_circle, "可用商圈：" + card.getCardTemplate().getScopeBusdName());
                } else {
                    holder.setVisible(R.id.ll_card_more_info, false);
                }
                // A null or empty template image url becomes an empty string, so the empty_card
                // placeholder stays in place. The image gets rounded corners of radius 15 and
                // margin 0 on every side.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(card.getCardTemplate().getImgUrl()) ? "" : card.getCardTemplate().getImgUrl())
                        .placeholder(R.drawable.empty_card)
                        .bitmapTransform(new RoundedCornersTransformation(mContext, 15, 0, RoundedCornersTransformation.CornerType.ALL))
                        .crossFade()
                        .into((ImageView) holder.getView(R.id.pay_card_cover));
                holder.setText(R.id.pay_card_name, card.getCardTemplate().getTitle());
                holder.setText(R.id.pay_card_balance, "卡余额：" + card.getRemain());
                holder.setText(R.id.pay_card_total, "卡面值：" + card.getAmount());
                holder.setText(R.id.pay_card_no, "卡号：" + card.getCardNo());
                // The status badge is always hidden on this screen.
                holder.setVisible(R.id.pay_card_statue, false);
                // Tapping a card opens MyCardDetailActivity, passing the card id under the extra
                // key Data.
                holder.setOnClickListener(R.id.cl_history_card, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyWalletActivity.this, MyCardDetailActivity.class);
                        intent.putExtra("Data", card.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        rvMyCard.setLayoutManager(new OKLinearLayoutManager(this));
        rvMyCard.setHasFixedSize(true);
        rvMyCard.setAdapter(walletCardAdapter);
        ((SimpleItemAnimator) rvMyCard.getItemAnimator()).setSupportsChangeAnimations(false);
        // The compact decoration uses the negated bottom_button_height size and the expanded one
        // uses side_margin. Compact is attached first to match the starting cardShowMode of 1.
        negativeSpaceDecoration = new SpaceItemDecoration(0, -getResources().getDimensionPixelSize(R.dimen.bottom_button_height), false);
        sideSpaceDecoration = new SpaceItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.side_margin), false);
        rvMyCard.addItemDecoration(negativeSpaceDecoration);
    }

    //展示个人钱包菜单
    private void showWalletMenu() {
        // A new PopupMenu anchored to the menu icon is built on every open, so listeners never
        // pile up on an old instance.
        walletMenu = new PopupMenu(this, imgWalletMenu);
        walletMenu.getMenuInflater().inflate(R.menu.wallet_menu, walletMenu.getMenu());
        // Any failure here, such as the mPopup field not being found, is swallowed, and the menu
        // still shows without forced icons.
        try {
            // 通过反射强制菜单显示图标
            Field mpop = walletMenu.getClass().getDeclaredField("mPopup");
            mpop.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) mpop.get(walletMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e) {
        }

        walletMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each known item opens its own screen; any other id does nothing.
                switch (item.getItemId()) {
                    case R.id.wallet_card_get:
                        startActivity(new Intent(MyWalletActivity.this, GetCardsActivity.class));
                        break;
                    case R.id.wallet_card_give:
                        startActivity(new Intent(MyWalletActivity.this, GiveCardListActivity.class));
                        break;
                    case R.id.wallet_card_history:
                        startActivity(new Intent(MyWalletActivity.this, HistoryCardsActivity.class));
                        break;
                    case R.id.wallet_use_record:
                        startActivity(new Intent(MyWalletActivity.this, UsageRecordActivity.class));
                        break;
                }
                return false;
            }
        });
        // Dismissing the menu, either by picking an item or by tapping outside, undoes the dimming
        // applied in onViewClicked before the menu opened.
        walletMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                restoreWindow();
            }
        });
        walletMenu.show();
    }

    /**
     * Receives clicks from the four views wired up in the view binding, and each case handles one
     * of those ids.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wallet_menu: //菜单
                // The window is dimmed before the menu opens and restored by the menu's dismiss
                // listener.
                dimWindow();
                showWalletMenu();
                break;
            case R.id.ll_user_to_recharge: //充值
                // onActivityResult checks the result and reloads the balance when the result code
                // is 111.
                startActivityForResult(new Intent(MyWalletActivity.this, RechargeActivity.class), rechargeRequestCode);
                break;
            case R.id.tv_shop_back: //返回
                finish();
                break;
            case R.id.tv_show_more: //展示更多
                // Example: in mode 1, a tap sets mode 2, swaps the negative decoration for the
                // side one, and rebinds all rows so the extra block shows. It also selects the
                // button and labels it 简略展示. The next tap reverses each of these steps.
                if (cardShowMode == 1) {
                    cardShowMode = 2;
                    rvMyCard.removeItemDecoration(negativeSpaceDecoration);
                    rvMyCard.addItemDecoration(sideSpaceDecoration);
                    walletCardAdapter.notifyDataSetChanged();
                    tvShowMore.setSelected(true);
                    tvShowMore.setText("简略展示");
                } else if (cardShowMode == 2) {
                    cardShowMode = 1;
                    rvMyCard.removeItemDecoration(sideSpaceDecoration);
                    rvMyCard.addItemDecoration(negativeSpaceDecoration);
                    walletCardAdapter.notifyDataSetChanged();
                    tvShowMore.setSelected(false);
                    tvShowMore.setText("展示更多");
                }
                break;
        }
    }

    /**
     * Halves the window alpha and sets FLAG_DIM_BEHIND while the popup menu is up.
     */
    private void dimWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
    }

    /**
     * Sets the alpha back to 1. Only the menu's dismiss listener calls this.
     */
    private void restoreWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        window.setAttributes(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the balance and the cards are fetched again on every resume, so changes made in
        // screens opened from here show up on return. The login id is passed as the token.
        loadWalletInfo(AppLike.loginBean.getId());
        loadUserCards(AppLike.loginBean.getId());
    }

    private void loadWalletInfo(String token) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getWalletInfo(token).enqueue(new BaseCallback<BaseBean<WalletInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<WalletInfoBean> baseBean) {
                if (AppLike.DEBUG) Log.e(TAG + "获取钱包信息:", baseBean.toString());
                // Only a response with code "0" and non-null data changes anything; any other
                // response leaves the screen as it was.
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    walletInfo = baseBean.getData();
                    // A null balance shows as 0.00 and leaves the login bean untouched. A non-null
                    // balance is also copied into AppLike.loginBean, which is then passed to
                    // AppLike.setLoginBean.
                    yueCoin.setText(walletInfo.getYueCoin() != null ? walletInfo.getYueCoin() : "0.00");
                    if (walletInfo.getYueCoin() != null) {
                        AppLike.loginBean.setAccountAmount(walletInfo.getYueCoin());
                        AppLike.setLoginBean(AppLike.loginBean);
                    }
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // After the base handling, the error message is also shown as a toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void loadUserCards(String token) {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi().getUserCards(token).enqueue(new BaseCallback<BaseBean<List<UserCardBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<UserCardBean>> baseBean) {
                if (AppLike.DEBUG) Log.e(TAG + "获取悦卡信息:", baseBean.toString());
                if (baseBean.getCode().equals("0") && baseBean.getData() != null) {
                    // The list is cleared and refilled in place, so the adapter's list and
                    // cardList remain the same object. An empty data list empties the card list on
                    // screen.
                    cardList.clear();
                    cardList.addAll(baseBean.getData());
                    walletCardAdapter.setNewData(cardList);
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
        // Both the request code and result code 111 must match. Only the balance is reloaded here,
        // not the cards.
        if (resultCode == 111 && requestCode == rechargeRequestCode) {
            loadWalletInfo(AppLike.loginBean.getId());
        }
    }
}
