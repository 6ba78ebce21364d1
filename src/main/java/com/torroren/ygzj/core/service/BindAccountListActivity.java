/*
 * Shows the user's bound door accounts as a list where each one can be paid, have its payment
 * record viewed, or be unbound, and links to the screen for adding one. Each time the screen
 * resumes, loadAccounts fetches the accounts into the accounts list, which the adapter was built
 * over. If any account still has only an old door number, it also shows a one-button notice. Each
 * row gets its number from doorNo, and that number goes to the payment screens and to the unbind
 * request. Unbinding passes through confirmDelete and then deleteAccount, which removes the
 * matching row once the server reports success.
 */
package com.torroren.ygzj.core.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.torroren.ygzj.core.service.entity.ItemAccountBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:已绑定账户列表
 */

public class BindAccountListActivity extends BaseActivity {

    /**
     * Tag for the response dumps, which are logged only when AppLike.DEBUG is set.
     */
    protected final String logTag = BindAccountListActivity.class.getSimpleName();
    /**
     * These fields are package-private so the view binder in this package can assign them while
     * ButterKnife.bind runs in onCreate.
     */
    SuperTextView electricTitle;
    RecyclerView rvElectricList;

    /**
     * Created in setupViews and used later from the network callbacks in loadAccounts and
     * deleteAccount.
     */
    private BaseQuickAdapter<ItemAccountBean, BaseViewHolder> adapter;
    /**
     * List shared with the adapter: every change goes into this list and is then followed by an
     * adapter update, so its indices must match the rows.
     */
    private List<ItemAccountBean> accounts = new ArrayList<ItemAccountBean>();

    /**
     * Views must be bound before setupViews, because it reads the bound fields at once.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {

        // The left title text closes the screen. The right one opens the bind screen, and when
        // that screen finishes, onResume reloads this list.
        electricTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override public void onClickListener() {
                finish();
            }
        });
        electricTitle.setRightTvClickListener(new SuperTextView.OnRightTvClickListener() {
            @Override public void onClickListener() {
                startActivity(new Intent(BindAccountListActivity.this, BindDoorActivity.class));
            }
        });
        // Each row uses item_door_account. convert runs for each row being shown and passes it to
        // bindItem, which sets the listeners again on every bind so they capture that row's
        // number.
        adapter = new BaseQuickAdapter<ItemAccountBean, BaseViewHolder>(R.layout.item_door_account, accounts) {
            @Override
            protected void convert(BaseViewHolder helper, ItemAccountBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(final BaseViewHolder holder, final ItemAccountBean account) {
                // An account with only an old door number is shown, paid and unbound by that number.
                final String doorNo = doorNo(account);
                holder.setText(R.id.account_no, doorNo);
                // Null names, phones and room names are shown as empty text.
                holder.setText(R.id.customer_name, account.getContactsName() == null ? "" : account.getContactsName());
                holder.setText(R.id.customer_phone, account.getContactsMobile() == null ? "" : account.getContactsMobile());
                holder.setText(R.id.room_no, account.getTheRoomName() != null ? account.getTheRoomName() : "");
                holder.setOnClickListener(R.id.tv_pay_fee_record, new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startActivity(new Intent(BindAccountListActivity.this, PayFeeRecordActivity.class)
                                .putExtra("Data", doorNo));
                    }
                });
                holder.getView(R.id.img_unbind_door).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // deleteAccount later matches the row by this number, not by the position.
                        confirmDelete(doorNo, holder.getAdapterPosition());
                    }
                });
                holder.getView(R.id.ll_bind_door_info).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        startActivity(new Intent(mContext, PayLiveFeeActivity.class)
                                .putExtra("Data", doorNo));
                    }
                });
            }
        };
        // The adapter shows this view in place of rows while the list is empty. It is inflated
        // with no parent, so its layout params are set by hand to fill the list.
        View view = getLayoutInflater().inflate(R.layout.activity_electric_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(view);
        // The empty view's add button opens the same bind screen as the title's right text.
        Button addBtn = view.findViewById(R.id.bt_add_account);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(BindAccountListActivity.this, BindDoorActivity.class));
            }
        });
        rvElectricList.setLayoutManager(new OKLinearLayoutManager(this));
        rvElectricList.setHasFixedSize(true);
        // After the adapter is attached, change animations are turned off. The cast assumes the
        // list's item animator is a SimpleItemAnimator and throws ClassCastException if it is not.
        rvElectricList.setAdapter(adapter);
        ((SimpleItemAnimator) rvElectricList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvElectricList.addItemDecoration(new SpaceItemDecoration(0, 15));
    }

    /**
     * Reloads on every resume, including the return from the bind screen, so a newly bound account
     * appears with no extra signalling.
     */
    @Override public void onResume() {
        super.onResume();
        loadAccounts();
    }

    private void loadAccounts() {
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .getBindAccounts()
                .enqueue(new BaseCallback<BaseBean<List<ItemAccountBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<ItemAccountBean>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "", response.toString());
                        }
                        // The list is replaced only when the code is "0" and data is present. Any
                        // other code, or "0" with null data, leaves the current rows as they are
                        // and shows no message.
                        if (response.getCode().equals("0") && response.getData() != null) {
                            accounts.clear();
                            accounts.addAll(response.getData());
                            adapter.setNewData(accounts);
                            // Notify once if any account still uses an old door number
                            for (ItemAccountBean account : accounts) {
                                // The notice appears at most once per load, but again on each
                                // resume while such an account remains. For example, two
                                // old-number accounts still produce one dialog.
                                if (account.isTheExistDoorno()) {
                                    showUpgradeNotice();
                                    break;
                                }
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
     * Notice telling the user that old door numbers have been replaced by new ones and that the
     * new number must be entered when adding. The close control is hidden and confirm dismisses
     * it.
     */
    private void showUpgradeNotice() {
        final YoungDialog dialog = new YoungDialog(this);
        dialog.setTitle("");
        dialog.setCloseHidden(true);
        dialog.setContent("尊敬的用户您好：由于系统升级老户号于11月12号（上线日期）全部更新为新户号，增加户号时需输入新户号，可咨询物业公司获取新户号。");
        dialog.setButtons(YoungDialog.TYPE_SINGLE, "", "");
        dialog.show();
        dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
    }

    /** The account's new door number, or its old one where it has no new one. */
    private static String doorNo(ItemAccountBean account) {
        return account.getNewDoorno() == null ? account.getDoorno() : account.getNewDoorno();
    }

    /**
     * Two-button confirmation: cancel only dismisses, while confirm dismisses and then starts the
     * unbind request.
     */
    private void confirmDelete(final String doorNo, final int pos) {
        final YoungDialog dialog = new YoungDialog(this);
        dialog.setTitle("");
        dialog.setCloseHidden(true);
        dialog.setContent("是否确定删除？");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "", "");
        dialog.show();
        dialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                deleteAccount(doorNo, pos);
            }
        });
    }

    /**
     * Sends the number under the key "doorno", the same key BindDoorActivity uses for binding. On
     * code "0" it removes the first row whose doorNo equals the sent number and notifies the
     * adapter at that index. For example, with rows [new N1, old-only D2], unbinding "D2" removes
     * index 1. Other codes toast the server's message.
     */
    private void deleteAccount(String doorNo, final int pos) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("doorno", doorNo);
        LoadingDialog.show(this);
        ApiFactory.createYsqAppApi()
                .unbindDoor(params)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        if (AppLike.DEBUG) {
                            Log.e(logTag + "", response.toString());
                        }
                        if (response.getCode().equals("0")) {
                            for (int i = 0; i < accounts.size(); i++) {
                                // Matching by number instead of by tapped position keeps the right
                                // row even if a reload changed the list while the dialog was open.
                                // Only the first match is removed, so any duplicates stay shown
                                // until the next reload.
                                if (TextUtils.equals(doorNo(accounts.get(i)), doorNo)) {
                                    accounts.remove(i);
                                    adapter.notifyItemRemoved(i);
                                    break;
                                }
                            }

                        } else {
                            ToastUtil.showToast(response.getMsg());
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
