/*
 * Shows the user's delivery addresses in a list loaded from the app API, and lets each row become
 * the default, open the editor or be deleted. onCreate binds the views, wires the back button and
 * the adapter, then does the first load. Each change ends in loadAddressList, which clears and
 * refills the shared addressList behind the adapter. That covers a successful delete, a successful
 * set-default, and a return from the edit or add screen with result 10001. The add-address row
 * reaches onClick only through the generated binding class.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.torroren.ygzj.core.gethome.entity.AddressInfoBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.SpaceItemDecoration;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeliveryAddressActivity extends BaseActivity {

    /**
     * Prefix for the debug log lines written in each network callback.
     */
    protected final String tag = DeliveryAddressActivity.class.getSimpleName();

    SuperTextView spTitle;

    RecyclerView rvList;

    LinearLayout llAddNewAddress;

    /**
     * The one list instance the adapter renders; loads change it in place rather than replacing
     * it.
     */
    private List<AddressInfoBean> addressList = new ArrayList<>();

    private BaseQuickAdapter<AddressInfoBean, BaseViewHolder> addressAdapter;
    /**
     * Set from the "data" extra each time loadAddressList runs; hasIntentData is only ever
     * switched to true, never back to false.
     */
    private String intentData;
    private boolean hasIntentData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_delivery_address);
        // Must run before initTitleBar and initAdapter, because spTitle and rvList stay null until
        // the binding assigns them; it also attaches the add-address click.
        ButterKnife.bind(this);
        initTitleBar();
        initAdapter();

        // Runs after the adapter is attached, so the first response fills a list that is already
        // on screen.
        loadAddressList();
    }

    private void initAdapter() {

        // Each row is inflated from item_adress_detail and filled by convert, which passes it
        // straight to bindItem.
        addressAdapter = new BaseQuickAdapter<AddressInfoBean, BaseViewHolder>(R.layout.item_adress_detail, addressList) {
            @Override
            protected void convert(BaseViewHolder helper, AddressInfoBean item) {
                this.bindItem(helper, item);
            }

            // Joins the non-empty address parts with no separator. For example, province "A", city
            // null, county "C", an empty street and detail "D" give "ACD". If every part is empty
            // the text stays "".
            protected void bindItem(BaseViewHolder holder, final AddressInfoBean item) {
                String province = item.getProvince();
                String city = item.getCity();
                String county = item.getCounty();
                String street = item.getStreet();
                String detail = item.getAddress();
                String totalAddress = "";
                if (!TextUtils.isEmpty(province)) {
                    totalAddress = totalAddress + province;
                }
                if (!TextUtils.isEmpty(city)) {
                    totalAddress = totalAddress + city;
                }
                if (!TextUtils.isEmpty(county)) {
                    totalAddress = totalAddress + county;
                }
                if (!TextUtils.isEmpty(street)) {
                    totalAddress = totalAddress + street;
                }
                if (!TextUtils.isEmpty(detail)) {
                    totalAddress = totalAddress + detail;
                }

                // The icon alone marks the default; the server's isAddressDefault flag picks
                // between the selected and unselected image.
                if (item.isAddressDefault()) {
                    Glide.with(mContext).load(R.mipmap.address_selece).crossFade().into((ImageView) holder.getView(R.id.iv_default));
                } else {
                    Glide.with(mContext).load(R.mipmap.address_unselect).crossFade().into((ImageView) holder.getView(R.id.iv_default));
                }

                // Null or empty name and phone show as blank text.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
                holder.setText(R.id.tv_phone, TextUtils.isEmpty(item.getMobile()) ? "" : item.getMobile());
                holder.setText(R.id.tv_addressdetail, TextUtils.isEmpty(totalAddress) ? "" : totalAddress);

                // Tapping the icon always sends a set-default request for this row, even if it is
                // already the default.
                holder.setOnClickListener(R.id.iv_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefaultAddress(item);
                    }
                });
                // Opens the editor with the address id under the key "Data" and request code
                // 10000. The list reloads only if the editor returns result 10001.
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DeliveryAddressActivity.this, AddressEditActivity.class);
                        intent.putExtra("Data", item.getId());
                        startActivityForResult(intent, 10000);
                    }
                });

                // The delete request is sent as soon as the icon is tapped.
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAddress(item);
                    }
                });

                // Tapping anywhere else on the row opens the same editor with the same id and
                // request code as the edit icon.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DeliveryAddressActivity.this, AddressEditActivity.class);
                        intent.putExtra("Data", item.getId());
                        startActivityForResult(intent, 10000);
                    }
                });
            }
        };

        // Inflated with no parent, so full-size layout params are set by hand; the adapter shows
        // it when the list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.rv_goods_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addressAdapter.setEmptyView(emptyView);
        rvList.setLayoutManager(new OKLinearLayoutManager(this));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(addressAdapter);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 30));
    }

    /**
     * Sends the row's id to the delete endpoint. Only a code of "0" shows the success toast and
     * reloads. Any other code leaves the list as it is with no message, and a network or API error
     * shows its message.
     */
    private void deleteAddress(AddressInfoBean item) {
        String id = item.getId();


        ApiFactory.createYsqAppApi()
                .deleteAddress(id)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean weixinPayAll) {
                        if (AppLike.DEBUG)
                            Log.e(DeliveryAddressActivity.this.tag + "删除地址：", weixinPayAll.toString());
                        if (weixinPayAll.getCode().equals("0")) {
                            ToastUtil.showToast("删除成功");
                            loadAddressList();
                        }

                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }

    /**
     * Sends the row's id to the set-default endpoint and, on code "0", reloads the whole list, so
     * every row's icon is redrawn from the server's flags.
     */
    private void setDefaultAddress(AddressInfoBean item) {
        String id = item.getId();
        ApiFactory.createYsqAppApi()
                .setDefaultAddress(id)
                .enqueue(new BaseCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean weixinPayAll) {
                        if (AppLike.DEBUG)
                            Log.e(DeliveryAddressActivity.this.tag + "添加地址：", weixinPayAll.toString());
                        if (weixinPayAll.getCode().equals("0")) {
                            ToastUtil.showToast("设置成功");
                            loadAddressList();
                        }

                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }


    /**
     * Rereads the "data" intent extra, shows the loading dialog and requests the full address
     * list.
     */
    private void loadAddressList() {
        if (getIntent() != null) {
            intentData = getIntent().getStringExtra("data");
            if (!TextUtils.isEmpty(intentData)) {
                hasIntentData = true;

            }
        }
        LoadingDialog.show(this);
        // The parameter map is sent empty, so the request carries no filters.
        HashMap<String, Object> map = new HashMap<>();
        ApiFactory.createYsqAppApi()
                .getAddressList(map)
                .enqueue(new BaseCallback<BaseBean<List<AddressInfoBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<AddressInfoBean>> weixinPayAll) {
                        if (AppLike.DEBUG)
                            Log.e(DeliveryAddressActivity.this.tag + "添加地址：", weixinPayAll.toString());
                        // Only code "0" replaces the rows; any other code keeps the last loaded
                        // list on screen.
                        if (weixinPayAll.getCode().equals("0")) {
                            // Clearing first makes each reload replace the rows instead of
                            // appending duplicates. A null data field also clears the list, so a
                            // deleted last address disappears.
                            addressList.clear();
                            if (weixinPayAll.getData() != null) {
                                addressList.addAll(weixinPayAll.getData());
                            }
                            // Passes the same addressList instance back, so the adapter and this
                            // activity keep sharing one list.
                            addressAdapter.setNewData(addressList);
                        }

                    }

                    @Override
                    protected void handleError(ApiError apiError) {
                        super.handleError(apiError);
                        ToastUtil.showToast(apiError.getMessage());
                    }
                });
    }


    /**
     * The left text of the title bar acts as back and closes this screen.
     */
    private void initTitleBar() {
        spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                DeliveryAddressActivity.this.finish();
            }
        });

    }

    /**
     * Adding uses the same request code 10000 as editing, so both return through the reload in
     * onActivityResult.
     */
    public void onClick() {
        startActivityForResult(new Intent(this, AddNewAddressActivity.class), 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a cancelled or differently ended add or edit screen does not
        // trigger a reload.
        if (requestCode == 10000 && resultCode == 10001) {
            loadAddressList();
        }
    }

}
