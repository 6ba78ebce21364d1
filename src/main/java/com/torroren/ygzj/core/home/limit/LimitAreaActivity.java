/*
 * Hosts the limited-sale area, which has a tab strip over three goods fragments, a search box and
 * a category drop-down. The chosen category id and search text live in the static fields sortId
 * and searchKey, which the fragments read when they request pages. Each change is also posted as a
 * String on the default EventBus, so String subscribers such as FrgLimitGoodsNew.Event reload page
 * 1. The category list is fetched once in onCreate, and both statics are reset to "" in onDestroy.
 */
package com.torroren.ygzj.core.home.limit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.KeyboardUtils;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.common.adapter.IndexPagerAdapter;
import com.torroren.ygzj.common.adapter.SpinnerAdapter;
import com.torroren.ygzj.common.SortPopupWindow;
import com.torroren.ygzj.core.home.goodgoods.entity.GoodsSort;
import com.torroren.ygzj.core.push.entity.MySearchEvent;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LimitAreaActivity extends BaseActivity implements SpinnerAdapter.OnItemSelectedListener {
    protected final String tag = LimitAreaActivity.class.getSimpleName();

    XTabLayout limitTabSwitch;
    TextView limitSortSelect;
    ViewPager limitPager;
    SearchView searching;
    View vShow;

    private List<String> titles;
    private List<Fragment> fragments;
    private IndexPagerAdapter pagerAdapter;
    private SpinnerAdapter sortAdapter;
    private SortPopupWindow sortPopup;
    private List<GoodsSort> sortList;
    /**
     * Cleared by the popup's dismiss listener and by onItemSelected.
     */
    private boolean sortOpened = false;//商品分类菜单是否打开，false为关闭（初始）

    /**
     * Static, so the fragments share it and it stays set across activity instances until
     * onDestroy. The value "" means all categories, which matches the id of the "全部分类" entry.
     */
    public static String sortId = "";//商品分类id，默认""
    public static String searchKey = "";//搜索关键字，默认""

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_area);
        // Views must be bound before setupViews reads them. setupViews must also run before
        // loadSortList, because that callback fills sortList and sortPopup.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setupViews();
        //商品分类列表接口
        loadSortList(AppLike.merchantDistrictId);
    }

    private void setupViews() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Titles and fragments are matched by index, so the third tab shows FrgLimitGoodsNew.
        titles.add("默认");
        titles.add("折扣");
        titles.add("最新");
        fragments.add(new FrgLimitGoodsDefault());
        fragments.add(new FrgLimitGoodsDiscount());
        fragments.add(new FrgLimitGoodsNew());
        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        limitPager.setAdapter(pagerAdapter);
        limitTabSwitch.setupWithViewPager(limitPager);

        SearchView.SearchAutoComplete searchAutoComplete=searching.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        searching.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {//提交
                searchKey = query;
                // Posts the raw search string, which makes FrgLimitGoodsNew.Event reload page 1.
                EventBus.getDefault().post(searchKey);
                searching.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {//文字改变
                searchKey = newText;
                // Fires on every text change, so each keystroke, including clearing the box, posts
                // a reload.
                EventBus.getDefault().post(searchKey);
                return true;
            }
        });

        sortList = new ArrayList<>();
        sortAdapter = new SpinnerAdapter(this);
        sortPopup = new SortPopupWindow(this);
        sortPopup.setAdapter(this.sortAdapter);
        // The popup holds an empty list until loadSortList succeeds.
        this.sortAdapter.setItems(sortList, 0);

        sortPopup.setItemListener(this);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortOpened = false;
                limitSortSelect.setSelected(false);
            }
        });

    }

    private void showSortPopup(View anchor) {
        // The popup takes the anchor's width, and onViewClicked passes vShow as the anchor.
        sortPopup.setWidth(anchor.getWidth());
        sortPopup.showAsDropDown(anchor);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载商品分类列表
     **/
    private void loadSortList(String districtId) {
        LoadingDialog.show(this);
        ApiFactory
                .createYsqAppApi()
                .getLimitSalesCategoryList(districtId)
                .enqueue(new BaseCallback<BaseBean<List<GoodsSort>>>() {
                    @Override
                    protected void onSuccess(BaseBean<List<GoodsSort>> data) {
                        if (AppLike.DEBUG) {
                            Log.e(tag + "商品分类列表：", data.toString());
                        }
                        // Only a successful, non-empty result replaces the list, otherwise the
                        // popup keeps its earlier items. The "全部分类" entry with id "" goes first at
                        // position 0.
                        if (data.getCode().equals("0") && data.getData() != null &&!data.getData().isEmpty()) {
                            sortList.clear();
                            sortList.add(new GoodsSort("", "全部分类"));
                            sortList.addAll(data.getData());
                            sortPopup.setItems(sortList, 0);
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
    public void onItemSelected(int position) {
        // Returns early on a negative position.
        if (position < 0 || position > sortList.size()) {
            return;
        }
        limitSortSelect.setText(sortList.get(position).getName());//商品分类
        // A null id becomes "", which is the same as all categories. The id is posted as a String
        // so the fragments reload. A MySearchEvent is then posted, and onMessageEvent below
        // handles it by clearing search focus and hiding the keyboard.
        sortId = sortList.get(position).getId() == null ? "" : sortList.get(position).getId();
        EventBus.getDefault().post(sortId);
        EventBus.getDefault().post(new MySearchEvent(200));
        sortOpened = false;
        limitSortSelect.setSelected(false);

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_limitBack:
                finish();
                break;
            case R.id.limit_sort_select:
                // The first click opens the popup below vShow. A click while it is marked open
                // only clears the flag and the selected state.
                if (!sortOpened) {
                    sortOpened = true;
                    limitSortSelect.setSelected(true);
                    showSortPopup(vShow);//显示商品分类
                } else {
                    sortOpened = false;
                    limitSortSelect.setSelected(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the statics so a later visit starts without the old search or category.
        searchKey = "";
        sortId = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MySearchEvent event) {
        Log.e("onMessageEvent","MySearchEvent");
        searching.clearFocus();
        KeyboardUtils.hideKeyboard(searching);
    }
}
