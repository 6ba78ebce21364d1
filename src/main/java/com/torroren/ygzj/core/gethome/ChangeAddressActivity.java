/*
 * Lists the user's saved delivery addresses. When opened with an order number, tapping an address
 * asks the server to move that order to it and returns the chosen address id to the caller.
 * loadAddresses reads the order number and turns select mode on before fetching the list. The add
 * row, through the binding's onClick, opens the add-address screen, and the list reloads when that
 * screen reports a new address.
 */
package com.torroren.ygzj.core.gethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.github.library.BaseQuickAdapter;
import com.github.library.BaseViewHolder;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.OKLinearLayoutManager;
import com.torroren.ygzj.core.gethome.entity.AddressInfoBean;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.widgets.LoadingDialog;
import com.torroren.ygzj.widgets.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单地址修改界面
 */
public class ChangeAddressActivity extends BaseActivity {

  protected final String logTag = ChangeAddressActivity.class.getSimpleName();

  SuperTextView spTitle;
  RecyclerView rvList;
  LinearLayout llAddNewAddress;

  private List<AddressInfoBean> addressList = new ArrayList<>();

  private BaseQuickAdapter<AddressInfoBean, BaseViewHolder> adapter;
  private String orderNo; // 订单号
  private boolean selectMode = false; // true：传入了订单号，点击地址即修改该订单的地址

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_delivery_address);

    ButterKnife.bind(this);

    // The adapter has to exist before loadAddresses, because its callback replaces the adapter's
    // data.
    initTitle();
    initAdapter();
    loadAddresses();
  }

  private void initAdapter() {
    adapter = new BaseQuickAdapter<AddressInfoBean, BaseViewHolder>(R.layout.item_adress_change, addressList) {
      @Override protected void convert(BaseViewHolder holder, AddressInfoBean item) {
        bindItem(holder, item);
      }

      protected void bindItem(BaseViewHolder holder, final AddressInfoBean address) {
        // Non-empty parts are joined with no separator in province, city, county, street, detail
        // order. For example "A", "", "C", "", "E" gives "ACE".
        String str = "";
        String province = address.getProvince();
        String city = address.getCity();
        String area = address.getCounty();
        String community = address.getStreet();
        String details = address.getAddress();
        if (!TextUtils.isEmpty(province)) {
          str += province;
        }
        if (!TextUtils.isEmpty(city)) {
          str += city;
        }
        if (!TextUtils.isEmpty(area)) {
          str += area;
        }
        if (!TextUtils.isEmpty(community)) {
          str += community;
        }
        if (!TextUtils.isEmpty(details)) {
          str += details;
        }

        holder.setText(R.id.tv_name, TextUtils.isEmpty(address.getName()) ? "" : address.getName());
        holder.setText(R.id.tv_phone, TextUtils.isEmpty(address.getMobile()) ? "" : address.getMobile());
        holder.setText(R.id.tv_addressdetail, TextUtils.isEmpty(str) ? "" : str);

        // The listener is set again on each bind so that a recycled row acts on the address it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            onAddressClick(address);
          }
        });
      }
    };
    rvList.setLayoutManager(new OKLinearLayoutManager(this));
    rvList.setHasFixedSize(true);
    rvList.setAdapter(adapter);
    rvList.addItemDecoration(new SpaceItemDecoration(0, 30));
  }

  private void onAddressClick(AddressInfoBean address) {
    // When no order number was passed, tapping an address does nothing.
    if (selectMode) {
      changeOrderAddress(address);
    }
  }

  private void changeOrderAddress(AddressInfoBean address) {
    String addressId = "";
    // A null or empty id is sent as an empty string.
    if (TextUtils.isEmpty(address.getId())) {
      addressId = "";
    } else {
      addressId = address.getId();
    }
    Map<String, Object> params = new HashMap<>();
    params.put("addressId", addressId);
    params.put("orderNo", orderNo);
    // A final copy, so the callback can return the id that was sent.
    final String finalAddressId = addressId;
    ApiFactory.createApi().updateOrderAddress(params)
        .enqueue(new BaseCallback<BaseBean>() {
          @Override protected void onSuccess(BaseBean data) {
            if (AppLike.DEBUG) {
              Log.e(logTag + "订单修改地址：", data.toString());
            }
            // Only code "0" returns to the caller, with result code 102 and the id under
            // "addressId". On any other code the screen stays open.
            if (data.getCode().equals("0")) {
              Intent intent = new Intent();
              intent.putExtra("addressId", finalAddressId);
              setResult(102, intent);
              finish();
            }
          }

          @Override protected void handleError(ApiError error) {
            super.handleError(error);
            ToastUtil.showToast(error.getMessage());
          }
        });
  }

  private void loadAddresses() {
    if (null != getIntent()) {
      // The key here is lowercase "data". selectMode is only ever set to true, so a reload never
      // turns it off.
      orderNo = getIntent().getStringExtra("data");
      if (!TextUtils.isEmpty(orderNo)) {
        selectMode = true;
      }
    }
    LoadingDialog.show(this);
    HashMap<String, Object> params = new HashMap<>();
    // The request is sent with no parameters.
    ApiFactory.createApi().getAddressList(params)
        .enqueue(new BaseCallback<BaseBean<List<AddressInfoBean>>>() {
          @Override protected void onSuccess(BaseBean<List<AddressInfoBean>> data) {
            if (AppLike.DEBUG) {
              Log.e(logTag + "添加地址：", data.toString());
            }
            if (data.getCode().equals("0")) {
              // A null or empty list leaves the previously shown addresses in place instead of
              // clearing them.
              if (data.getData() != null && data.getData().size() > 0) {
                addressList.clear();
                addressList.addAll(data.getData());

                adapter.setNewData(addressList);
              }
            }
          }

          @Override protected void handleError(ApiError error) {
            super.handleError(error);
            ToastUtil.showToast(error.getMessage());
          }
        });
  }

  private void initTitle() {
    spTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
      @Override public void onClickListener() {
        ChangeAddressActivity.this.finish();
      }
    });
  }

  /**
   * Reached from the add-address row through the binding. Request code 10000 is the one that
   * onActivityResult checks.
   */
  public void onClick() {
    Intent intent = new Intent(this, AddNewAddressActivity.class);
    startActivityForResult(intent, 10000);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The list reloads only when the add screen answers with 10001. Any other result leaves the
    // list as it is.
    if (requestCode == 10000
        && resultCode == 10001) {
      loadAddresses();
    }
  }
}
