package com.torroren.ygzj;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseFragment;

/**
 * 首页：底部页签切换各个模块，打开时和从成功页返回时显示第一个页签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private final String[] tabNames = {};
    private final BaseFragment[] tabs = {};

    private RadioGroup mainTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainTabs = (RadioGroup) findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.length; i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_main_tab, mainTabs, false);
            button.setId(i + 1);
            button.setText(tabNames[i]);
            mainTabs.addView(button);
        }
        mainTabs.setOnCheckedChangeListener(this);
        if (tabs.length > 0) {
            mainTabs.check(1);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        BaseFragment tab = tabs[checkedId - 1];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabs) {
            if (fragment != tab && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (tab.isAdded()) {
            transaction.show(tab).commit();
            tab.getData();
        } else {
            transaction.add(R.id.main_content, tab).commit();
        }
    }
}
