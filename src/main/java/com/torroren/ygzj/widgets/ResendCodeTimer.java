/*
 * Drives a resend-code countdown on a TextView. Each tick disables the view and shows the seconds
 * left in the counting colors, and onFinish restores the normal colors, shows the resend prompt
 * and makes the view clickable again.
 */
package com.torroren.ygzj.widgets;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.torroren.ygzj.R;

public class ResendCodeTimer extends CountDownTimer {

    private TextView textView;


    /**
     * These four hold color resource ids, not color values; all default to white until setColors
     * replaces them.
     */
    private int normalBackground = R.color.white;    //无倒计时状态背景
    private int countingBackground = R.color.white;  //倒计时过程中背景
    private int normalTextColor = R.color.white;     // 无倒计时状态文字颜色
    private int countingTextColor = R.color.white;   // 倒计时过程中字体颜色

    /**
     * @param textView          倒计时控件
     * @param millisInFuture    倒计时毫秒数
     * @param countDownInterval 倒计时间隔
     */
    public ResendCodeTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    /**
     * The fields are read on every tick and at finish, so calling this after start affects later
     * ticks.
     */
    public void setColors(int normalBackground, int countingBackground, int normalTextColor, int countingTextColor) {
        this.normalBackground = normalBackground;
        this.countingBackground = countingBackground;
        this.normalTextColor = normalTextColor;
        this.countingTextColor = countingTextColor;
    }

    //计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division drops the remainder: 59999 ms left shows 59.
        textView.setText((millisUntilFinished / 1000) + "秒后重发");
        textView.setBackgroundResource(countingBackground);
        textView.setTextColor(textView.getContext().getResources().getColor(countingTextColor));

        SpannableString spannableString = new SpannableString(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(textView.getContext().getResources().getColor(countingTextColor));
        // Colors the first two characters, which are both digits for counts of 10 and up but a
        // digit and the 秒 character below 10.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

    }

    //计时完毕的方法
    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setBackgroundResource(normalBackground);
        textView.setTextColor(textView.getContext().getResources().getColor(normalTextColor));
        textView.setClickable(true);

    }
}
