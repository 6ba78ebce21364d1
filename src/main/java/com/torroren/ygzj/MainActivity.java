/*
 * Hosts six tab fragments behind a RadioGroup built at runtime, with button ids 1 to 6 mapping to
 * tabs[id - 1]. Switching tabs hides every other added fragment and shows or adds the chosen one.
 * On a first launch with no stored circle, it opens the circle picker with request 101 and checks
 * tab 1 only when that result comes back. The home screen's circle, scan and message buttons call
 * the public methods here.
 */
package com.torroren.ygzj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import com.google.zxing.client.android.CaptureActivity2;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.core.circle.FragmentCircle;
import com.torroren.ygzj.core.gethome.FragmentGetHome;
import com.torroren.ygzj.core.home.FragmentHome;
import com.torroren.ygzj.core.home.SwitchBusinessCircleActivity;
import com.torroren.ygzj.core.service.FragmentService;
import com.torroren.ygzj.core.user.FragmentUser;
import com.torroren.ygzj.core.user.MsgListActivity;
import com.torroren.ygzj.core.wuye.FragmentWuYe;

/**
 * 首页：底部页签切换各个模块，打开时和从成功页返回时显示第一个页签。
 * 首页顶部的商圈、扫一扫和消息由这里打开（fragment_home 的 onClick）。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private final String[] tabNames = {"首页", "到家", "圈子", "服务", "物业", "我的"};
    private final FragmentHome home = new FragmentHome();
    private final BaseFragment[] tabs = {home, new FragmentGetHome(), new FragmentCircle(),
            new FragmentService(), new FragmentWuYe(), new FragmentUser()};

    private RadioGroup mainTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时移除系统恢复的旧页签，改用本实例的页签
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // The field initializers create fresh fragments on every creation, so the ones the
        // FragmentManager restored would otherwise stay attached under the new ones; commitNow
        // removes them before the tabs are added.
        if (savedInstanceState != null && restored != null) {
            FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : restored) {
                if (fragment != null) {
                    removal.remove(fragment);
                }
            }
            removal.commitNow();
        }
        setContentView(R.layout.activity_main);
        mainTabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.length; i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_main_tab, mainTabs, false);
            // Ids start at 1, so the last button (i = 5) gets id 6 and maps back to tabs[5].
            button.setId(i + 1);
            button.setText(tabNames[i]);
            mainTabs.addView(button);
        }
        mainTabs.setOnCheckedChangeListener(this);
        // 首次打开先选商圈，首页要用商圈ID加载
        if (TextUtils.isEmpty(AppLike.merchantDistrictId) && AppLike.getUserLastCircle() == null) {
            startActivityForResult(new Intent(this, SwitchBusinessCircleActivity.class), 101);
        } else {
            mainTabs.check(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The -1 check limits this to the first-launch request, which is made before any tab is
        // checked; the result is handed to home whatever the resultCode, and tab 1 is shown either
        // way.
        if (requestCode == 101 && mainTabs.getCheckedRadioButtonId() == -1) {
            home.onActivityResult(requestCode, resultCode, data);
            mainTabs.check(1);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // home_merchantName exists only once the home tab's view is attached, hence the null
        // check; this refreshes the district name each time fragments resume.
        TextView merchantName = findViewById(R.id.home_merchantName);
        if (merchantName != null) {
            merchantName.setText(AppLike.merchantDistrictName);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        BaseFragment tab = tabs[checkedId - 1];
        // RadioGroup may report one check twice
        if (tab.isAdded() && !tab.isHidden()) {
            return;
        }
        // commitNow applies the change immediately, so isAdded and isHidden are already current
        // when a repeated check arrives.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabs) {
            if (fragment != tab && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (tab.isAdded()) {
            transaction.show(tab).commitNow();
            // getData runs only when an already added tab is shown again, not on its first add.
            tab.getData();
        } else {
            transaction.add(R.id.main_content, tab).commitNow();
        }
    }

    public void switchCircle(View view) {
        // These requests are started through home, so the results for 101 and 105 are delivered to
        // FragmentHome.
        home.startActivityForResult(new Intent(this, SwitchBusinessCircleActivity.class), 101);
    }

    public void scan(View view) {
        home.startActivityForResult(new Intent(this, CaptureActivity2.class), 105);
    }

    public void openMessages(View view) {
        if (AppLike.isLogin(this)) {
            startActivity(new Intent(this, MsgListActivity.class));
        }
    }
}
