package com.torroren.ygzj.base;

import android.support.v4.app.Fragment;

/**
 * 所有页签的基类
 */
public class BaseFragment extends Fragment {

    /**
     * 加载数据；需要刷新的页签重写它
     */
    public void getData() {
    }
}
