/*
 * PagerAdapter whose pages are views built by the subclass's newView. Each page is added to the
 * container when instantiated and removed when destroyed, and a tap on a page reports its position
 * to the optional OnPagerClickedCallBack.
 */
package com.torroren.ygzj.base.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器基类：子类只需实现 newView，点击页面回调 OnPagerClickedCallBack。
 */
public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {

    protected List<T> mData;
    private OnPagerClickedCallBack mOnPagerCallBack;

    public AbstractViewPagerAdapter(List<T> data) {
        this.mData = data;
    }

    public abstract View newView(int position);

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = newView(position);
        // position is captured per page; because getItemPosition forces a rebuild on every
        // notifyDataSetChanged, the captured positions stay current.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPagerCallBack != null) {
                    mOnPagerCallBack.onClicked(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 数据刷新后 notifyDataSetChanged 重建所有页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setmOnPagerCallBack(OnPagerClickedCallBack callBack) {
        this.mOnPagerCallBack = callBack;
    }

    public interface OnPagerClickedCallBack {
        void onClicked(int position);
    }
}
