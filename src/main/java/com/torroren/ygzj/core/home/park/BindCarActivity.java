/*
 * Lets the user type a vehicle plate on a custom on-screen keyboard and submit it to bind the car
 * to the current merchant district. A checkbox switches between a standard plate of seven cells
 * and a new-energy plate of eight cells, each in its own grid. plateType records which grid is
 * active, and every keyboard, submit and back handler branches on it. setupKeyboard must run again
 * after each switch, because it installs the keypad-layout listener only on the grid that is
 * active at that moment. The server's reply code decides whether the screen closes, a bound-plate
 * dialog opens, or the server's message is shown.
 */
package com.torroren.ygzj.core.home.park;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.SuperTextView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.R;
import com.torroren.ygzj.util.CommonUtil;
import com.torroren.ygzj.util.ToastUtil;
import com.torroren.ygzj.base.BaseActivity;
import com.torroren.ygzj.base.BaseBean;
import com.torroren.ygzj.network.ApiFactory;
import com.torroren.ygzj.network.ApiError;
import com.torroren.ygzj.network.BaseCallback;
import com.torroren.ygzj.widgets.YoungDialog;
import com.torroren.ygzj.widgets.LoadingDialog;

public class BindCarActivity extends BaseActivity {

    /**
     * Log tag taken from the class name.
     */
    protected final String tag = BindCarActivity.class.getSimpleName();
    @BindView(R.id.exchange_title)
    SuperTextView exchangeTitle;
    @BindView(R.id.gpvPlateNumber)
    GridPasswordView gpvPlateNumber;
    @BindView(R.id.gpvPlateNumber2)
    GridPasswordView gpvPlateNumber2;
    @BindView(R.id.ch_newEnergyCar)
    CheckBox chNewEnergyCar;
    //绑定车的类型 1：普通车牌  2: 新能源车牌
    private int plateType = 1;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;
    @BindView(R.id.bt_submitCar)
    Button btSubmitCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind looks up the views, and
        // bind must finish before initListeners touches any of them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car);
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        // The title's left button behaves like back: a press while the keyboard is shown only
        // hides it, and only a press with no keyboard showing closes the screen.
        exchangeTitle.setLeftTvClickListener(new SuperTextView.OnLeftTvClickListener() {
            @Override
            public void onClickListener() {
                if (viewKeyboard.isShown()) {
                    viewKeyboard.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        // Each grid's visibility is toggled once at setup; a second call on the same grid would
        // flip it back.
        gpvPlateNumber.togglePasswordVisibility();
        gpvPlateNumber2.togglePasswordVisibility();

        // plateType is still 1 at this point, so the first pass wires the standard grid.
        setupKeyboard();

        // Switching changes which grid is visible but leaves typed text in place, so a plate typed
        // before the switch stays in the now-hidden grid.
        chNewEnergyCar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    plateType = 2;
                    gpvPlateNumber.setVisibility(View.GONE);
                    gpvPlateNumber2.setVisibility(View.VISIBLE);
                    setupKeyboard();
                } else {
                    plateType = 1;
                    gpvPlateNumber2.setVisibility(View.GONE);
                    gpvPlateNumber.setVisibility(View.VISIBLE);
                    setupKeyboard();
                }
            }
        });

        //提交绑定
        btSubmitCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // plateType is only ever set to 1 or 2 in this class, so one of the branches below
                // replaces this initial value.
                String aimPlateNumber = "";
                if (plateType == 1) {
                    aimPlateNumber = gpvPlateNumber.getPassWord();
                    // A partly filled grid is ignored without a message: for example, six of seven
                    // standard cells, or seven of eight new-energy cells, returns without sending
                    // a request.
                    if (aimPlateNumber.length() < 7) {
                        return;
                    }
                } else if (plateType == 2) {
                    aimPlateNumber = gpvPlateNumber2.getPassWord();
                    if (aimPlateNumber.length() < 8) {
                        return;
                    }
                }
                // isFastDoubleClick blocks a second call from a quick repeat tap, since each call
                // would show a loading dialog and send the bind again.
                if (!CommonUtil.isFastDoubleClick())
                    bindCar(AppLike.merchantDistrictId, aimPlateNumber);
            }
        });

    }

    /**
     * 绑定车辆
     */
    private void bindCar(String merchantDistrictId, String aimPlateNumber) {
        // The loading dialog is shown before the asynchronous request is queued.
        LoadingDialog.show(this);
        // enqueue sends the request asynchronously and reports back through the callback below.
        ApiFactory.createYsqAppApi().bindCar(merchantDistrictId, aimPlateNumber).enqueue(new BaseCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if(AppLike.DEBUG){
                    Log.e(tag+"",baseBean.toString());
                }
                // Reply codes are compared as strings: "0" closes the screen, "17000" opens the
                // bound-plate dialog, and any other code shows the server's message as a toast.
                if (baseBean.getCode().equals("0")) {
                    ToastUtil.showToast("");
                    finish();
                } else if (baseBean.getCode().equals("17000")) {
                    showBoundCarDialog();
                } else {
                    ToastUtil.showToast(baseBean.getMsg());
                }
            }

            @Override
            protected void handleError(ApiError error) {
                // Runs the base error handling first, then also shows the error's message as a
                // toast.
                super.handleError(error);
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    private void showBoundCarDialog() {
        // The dialog has two buttons: cancel only dismisses it, while confirm dismisses it and
        // opens CarCertificationActivity, leaving this screen on the back stack beneath it.
        YoungDialog dialog = new YoungDialog(this);
        dialog.setTitle("");
        dialog.setCloseHidden(false);
        // Tells the user the plate is already bound and asks them to certify the plate before
        // continuing.
        dialog.setContent("系统检测到您输入的车牌已被绑定，请认证车牌后继续使用！");
        dialog.setButtons(YoungDialog.TYPE_DOUBLE, "", "");
        dialog.show();
        // The anonymous listeners can capture the local dialog because it is never reassigned,
        // which makes it effectively final.
        dialog.setCancelListener(new YoungDialog.CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new YoungDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                startActivity(new Intent(BindCarActivity.this, CarCertificationActivity.class));
            }
        });
    }

    private void setupKeyboard() {
        // The key listener reads plateType on each key press, so keys go to whichever grid is
        // active at that moment, even though the listener was installed earlier.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String insertText) {
                if (plateType == 1)
                    gpvPlateNumber.appendPassword(insertText);
                else if (plateType == 2)
                    gpvPlateNumber2.appendPassword(insertText);
            }

            @Override
            public void onDeleteKeyEvent() {
                if (plateType == 1)
                    gpvPlateNumber.deletePassword();
                else if (plateType == 2)
                    gpvPlateNumber2.deletePassword();
            }
        });
        // Only the active grid receives a new layout listener; the other grid keeps any listener
        // an earlier call gave it.
        if (plateType == 1)
            gpvPlateNumber.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                // Picks the keypad for the cell about to be filled: cell 0 uses the province
                // layout, cell 1 the letter layout, cells 2 to 5 the layout without Chinese keys,
                // and cell 6, the last of seven, one of two layouts. Those cases return true; any
                // later position hides the keyboard and returns false.
                @Override
                public boolean beforeInput(int position) {
                    if (position == 0) {
                        viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.provice));
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 1 && position < 2) {
                        viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.english));
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 2 && position < 6) {
                        viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.qwerty_without_chinese));
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 6 && position < 7) {
                        if (gpvPlateNumber.getPassWord().startsWith("")) {
                            viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.qwerty));
                        } else {
                            viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.qwerty_without_chinese));
                        }
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        // Past the last cell, for example position 7 on a seven-cell grid, the
                        // keyboard is hidden and false is returned.
                        viewKeyboard.setVisibility(View.GONE);
                        return false;
                    }
                }

                // onTextChanged and onInputFinish only log the text; the length check happens on
                // submit.
                @Override
                public void onTextChanged(String text) {
                    Log.e(tag, "onTextChanged：" + text);
                }

                @Override
                public void onInputFinish(String text) {
                    Log.e(tag, "onInputFinish：" + text);
                }
            });
        else if (plateType == 2) {
            gpvPlateNumber2.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                // The same scheme shifted by one cell for the eight-cell grid: cells 2 to 6 use
                // the layout without Chinese keys, cell 7 is the last, and position 8 or later
                // hides the keyboard.
                @Override
                public boolean beforeInput(int position) {
                    if (position == 0) {
                        viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.provice));
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 1 && position < 2) {
                        viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.english));
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 2 && position < 7) {
                        viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.qwerty_without_chinese));
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else if (position >= 7 && position < 8) {
                        if (gpvPlateNumber2.getPassWord().startsWith("")) {
                            viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.qwerty));
                        } else {
                            viewKeyboard.setKeyboard(new Keyboard(BindCarActivity.this, R.xml.qwerty_without_chinese));
                        }
                        viewKeyboard.setVisibility(View.VISIBLE);
                        return true;
                    } else {
                        viewKeyboard.setVisibility(View.GONE);
                        return false;
                    }
                }

                @Override
                public void onTextChanged(String text) {
                    Log.e(tag, "onTextChanged：" + text);
                }

                @Override
                public void onInputFinish(String text) {
                    Log.e(tag, "onInputFinish：" + text);
                }
            });
        }
    }


    /**
     * Mirrors the title's left button, so the system back key first closes an open keyboard and
     * only then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
