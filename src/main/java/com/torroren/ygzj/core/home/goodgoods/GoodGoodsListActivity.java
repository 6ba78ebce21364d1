/*
 * Hosts a three-tab goods list (default, popularity and newest fragments) with a search box and a
 * category dropdown, and broadcasts the chosen filters. Search text and the selected category id
 * are written to the public static fields searchKeyword and sortId. They are also posted as plain
 * String events on the default EventBus, and onDestroy resets both to empty strings. Categories
 * are fetched on every onResume, prefixed with an all-categories entry, and fed to a
 * SortPopupWindow whose selection comes back through onItemSelected. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.torroren.ygzj.core.home.goodgoods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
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

public class GoodGoodsListActivity extends BaseActivity implements SpinnerAdapter.OnItemSelectedListener {

    protected final String TAG = GoodGoodsListActivity.class.getSimpleName();

    /**
     * Static so other classes can read the current filter without a reference to this activity. An
     * empty string means no category filter and is also the id of the all-categories entry.
     */
    public static String sortId = "";
    public static String searchKeyword = "";

    /**
     * Tracks whether the dropdown counts as open; the dismiss listener and onItemSelected both set
     * it back to false.
     */
    private boolean sortShowing = false;
    private SortPopupWindow sortPopup;
    private SpinnerAdapter sortAdapter;
    /**
     * Starts empty and stays empty until the first successful category request returns a non-empty
     * list.
     */
    private List<GoodsSort> sortList = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * These view fields are package-private rather than private so the ViewBinding class in the
     * same package can assign them.
     */
    SuperTextView superTicketListTitle;
    SearchView searching;
    XTabLayout ticketTabSwitch;
    ViewPager superTicketPager;
    private IndexPagerAdapter pagerAdapter;
    TextView ticketSortSelect;
    View vShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_goods_list);
        // Assigns the view fields below; it must run before initViews(), which dereferences them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        superTicketListTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // The tab titles (default, popularity, newest) pair by index with the three fragments
        // added next, so both lists must keep the same order.
        titles.add("默认");
        titles.add("人气");
        titles.add("最新");
        fragments.add(new FrgGoodGoodsDefault());
        fragments.add(new FrgGoodGoodsHot());
        fragments.add(new FrgGoodGoodsNew());
        pagerAdapter = new IndexPagerAdapter(getSupportFragmentManager(), titles, fragments);
        superTicketPager.setAdapter(pagerAdapter);
        ticketTabSwitch.setupWithViewPager(superTicketPager);

        // Shrinks the SearchView's internal text field to 12sp by looking it up through the
        // support library's search_src_text id.
        SearchView.SearchAutoComplete textView = searching.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);

        searching.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // On submit the keyword is stored and posted. Then a MySearchEvent(200) is posted,
                // which this activity's own onMessageEvent receives on the main thread to hide the
                // keyboard.
                searchKeyword = query;
                EventBus.getDefault().post(searchKeyword);
                searching.clearFocus();
                EventBus.getDefault().post(new MySearchEvent(200));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // While typing, only an emptied box is broadcast, so clearing the text resets the
                // search at once while non-empty text waits for submit.
                if (TextUtils.isEmpty(newText)) {
                    searchKeyword = newText;
                    EventBus.getDefault().post(searchKeyword);
                }
                return true;
            }
        });
        sortAdapter = new SpinnerAdapter(this);
        sortPopup = new SortPopupWindow(this);
        sortPopup.setAdapter(sortAdapter);
        // Set with the still-empty list; real items arrive later through sortPopup.setItems once
        // categories load.
        sortAdapter.setItems(sortList, 0);
        sortPopup.setItemListener(this);
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortShowing = false;
                ticketSortSelect.setSelected(false);
            }
        });
        ticketSortSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening with no categories loaded still marks the selector as selected but shows
                // nothing. The next tap takes the else branch, which only clears the flag and the
                // selection.
                if (!sortShowing) {
                    sortShowing = true;
                    ticketSortSelect.setSelected(true);
                    if (sortList.isEmpty()) {
                        return;
                    }
                    showSortDropdown(vShow);
                } else {
                    sortShowing = false;
                    ticketSortSelect.setSelected(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests categories for AppLike.merchantDistrictId each time the screen returns to the
        // foreground, not only once at creation.
        loadGoodsSorts(AppLike.merchantDistrictId);
    }

    private void loadGoodsSorts(String serviceDistrictId) {
        LoadingDialog.show(this);
        ApiFactory.getApi()
                .getGoodsSortList(serviceDistrictId)
                .enqueue(new BaseCallback<BaseBean<List<GoodsSort>>>() {

                    @Override
                    protected void onSuccess(BaseBean<List<GoodsSort>> response) {
                        if (AppLike.DEBUG) {
                            Log.e(TAG + "商品分类列表：", response.toString());
                        }
                        // Code "0" counts as success and other codes are ignored silently. A null
                        // or empty list returns early, keeping any previously loaded categories.
                        if (response.getCode().equals("0")) {
                            if (response.getData() == null || response.getData().isEmpty()) {
                                return;
                            }
                            sortList.clear();
                            // An entry with an empty id is put at index 0. For example, a server
                            // list of 3 categories gives 4 items, and selecting index 0 sets
                            // sortId to empty.
                            sortList.add(new GoodsSort("", "全部分类"));
                            sortList.addAll(response.getData());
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

    private void showSortDropdown(View anchor) {
        // Sizes the popup to the anchor's current width so the dropdown lines up with vShow;
        // before layout that width is 0.
        sortPopup.setWidth(anchor.getWidth());
        sortPopup.showAsDropDown(anchor);
    }

    @Override
    public void onItemSelected(int index) {
        // Out-of-range indexes are ignored and leave the selector state unchanged.
        if (index >= 0 && index < sortList.size()) {
            ticketSortSelect.setText(sortList.get(index).getName());
            // A null id becomes an empty string, so sortId is never null and the post below always
            // sends a String.
            sortId = sortList.get(index).getId() == null ? "" : sortList.get(index).getId();
            // Posted as a bare String, the same event type as the search keyword, so receivers
            // cannot tell the two apart by type alone.
            EventBus.getDefault().post(sortId);
            sortShowing = false;
            ticketSortSelect.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the statics keeps the next instance of this screen from starting with this
        // one's search text and category.
        searchKeyword = "";
        sortId = "";
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MySearchEvent event) {
        Log.e("onMessageEvent", "MySearchEvent");
        searching.clearFocus();
        KeyboardUtils.hideKeyboard(searching);
    }
}
