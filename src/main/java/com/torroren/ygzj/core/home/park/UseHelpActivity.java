/*
 * Shows a fixed help text about parking payment, with a back action on the title bar. After the
 * layout is bound, initViews adds the close listener and fills the content view with one string
 * built in code.
 */
package com.torroren.ygzj.core.home.park;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseActivity;

/**
 * 使用帮助
 */
public class UseHelpActivity extends BaseActivity {
    protected final String tag = UseHelpActivity.class.getSimpleName();


    @BindView(R.id.use_help_title)
    SuperTextView useHelpTitle;
    @BindView(R.id.use_help_content)
    TextView useHelpContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usehelp);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Tapping the left title text closes the page.
        useHelpTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                finish();
            }
        });
        // The text is a numbered list of ten questions, each followed by its answer, with a blank
        // line between entries. It is written inline instead of in a string resource, so changing
        // the help page means editing this literal.
        String content = "01我怎么添加车牌呢?\n" +
                "首次使用“停车缴费”的用户需绑定车牌号,即可为车辆进行缴费。您可以最多添加三张车牌。" +
                "\n" +
                "\n" +
                "02有哪些方式可以缴纳停车费?" +
                "\n" +
                "我们仅支持微信支付。您还可以使用停车券进行减免。注" +
                "\n" +
                "意哦! 您必须在抵达岗亭前完成支付。" +
                "\n" +
                "\n" +
                "03如何获得停车券？" +
                "\n" +
                "打到店消费后,打开星河广场小程序找商家扫码领取。" +
                "\n" +
                "\n" +
                "04每次可以使用几张停车券?" +
                "\n" +
                "单次入场车辆仅限使用一张停车券,未离场再次支付时不再享有优惠哦!" +
                "\n" +
                "\n" +
                "05支付完毕后我需要做什么吗?" +
                "\n" +
                "您在支付完毕的规定时间内可以驾着您的爱车直接离场。" +
                "\n" +
                "\n" +
                "06支付完毕后未在规定时间内离场怎么办？" +
                "\n" +
                "不用担心,小程序上会显示您的超时信息,只需要点击“补缴”即可。" +
                "\n" +
                "\n" +
                "07如何查询停车订单?" +
                "\n" +
                "您可以在“停车记录”中看到您的历史停车信息。" +
                "\n" +
                "\n" +
                "08哪些用户不能在线支付停车费呢?" +
                "\n" +
                "目前车牌号输入仅支持各省简称、无车牌用户、教练车、特殊车牌(军用、武警、警车等)" +
                "暂不支持在线支付停车费,请进行线下支付。" +
                "\n" +
                "\n" +
                "09我为什么绑定(解绑)不了车牌?" +
                "\n" +
                "每位用户最多可同时绑定三张车牌。" +
                "\n" +
                "\n" +
                "10在使用操作过程中遇到问题怎么办?" +
                "\n" +
                "如您遇到任何使用上的问题可以咨询客服台。\n";

        // This replaces whatever text the layout gave the view.
        useHelpContent.setText(content);

    }
}
