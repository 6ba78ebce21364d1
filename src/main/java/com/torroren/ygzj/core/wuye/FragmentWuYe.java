/*
 * Shows a screen of property-service menu entries. onCreateView inflates the layout, ButterKnife
 * injects its views into the annotated fields, and onDestroyView releases them again through the
 * stored Unbinder. Taps on the menu rows and on the logged-in header all arrive in onViewClicked,
 * which answers each handled id with a toast message instead of opening anything. The fields are
 * only valid between those two callbacks, so any code that reads them must run while the view
 * exists.
 */
package com.torroren.ygzj.core.wuye;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;
import com.torroren.ygzj.base.BaseFragment;
import com.torroren.ygzj.util.ToastUtil;

public class FragmentWuYe extends BaseFragment {

    @BindView(R.id.pg_mine_bg)
    ImageView pgMineBg;
    @BindView(R.id.user_title)
    SuperTextView userTitle;
    @BindView(R.id.user_nickname)
    ImageView userNickname;
    @BindView(R.id.user_center_phone)
    TextView userCenterPhone;
    @BindView(R.id.rl_Logined)
    LinearLayout rlLogined;
    @BindView(R.id.img_menu_wyf)
    ImageView imgMenuWyf;
    @BindView(R.id.tv_menu_wyf)
    TextView tvMenuWyf;
    @BindView(R.id.item_menu_wyf)
    RelativeLayout itemMenuWyf;
    @BindView(R.id.img_menu_sf)
    ImageView imgMenuSf;
    @BindView(R.id.tv_menu_sf)
    TextView tvMenuSf;
    @BindView(R.id.item_menu_sf)
    RelativeLayout itemMenuSf;
    @BindView(R.id.img_menu_df)
    ImageView imgMenuDf;
    @BindView(R.id.tv_menu_df)
    TextView tvMenuDf;
    @BindView(R.id.item_menu_df)
    RelativeLayout itemMenuDf;
    @BindView(R.id.img_menu_cgf)
    ImageView imgMenuCgf;
    @BindView(R.id.tv_menu_cgf)
    TextView tvMenuCgf;
    @BindView(R.id.item_menu_cgf)
    RelativeLayout itemMenuCgf;
    @BindView(R.id.img_menu_jzfw)
    ImageView imgMenuJzfw;
    @BindView(R.id.tv_menu_jzfw)
    TextView tvMenuJzfw;
    @BindView(R.id.item_menu_jzfw)
    RelativeLayout itemMenuJzfw;

    @BindView(R.id.img_menu_bmfw)
    ImageView imgMenuBmfw;
    @BindView(R.id.tv_menu_bmfw)
    TextView tvMenuBmfw;
    @BindView(R.id.item_menu_bmfw)
    RelativeLayout itemMenuBmfw;
    @BindView(R.id.img_menu_bsbx)
    ImageView imgMenuBsbx;
    @BindView(R.id.tv_menu_bsbx)
    TextView tvMenuBsbx;
    @BindView(R.id.item_menu_bsbx)
    RelativeLayout itemMenuBsbx;
    @BindView(R.id.img_menu_essc)
    ImageView imgMenuEssc;
    @BindView(R.id.tv_menu_essc)
    TextView tvMenuEssc;
    @BindView(R.id.item_menu_essc)
    RelativeLayout itemMenuEssc;
    @BindView(R.id.img_menu_yckm)
    ImageView imgMenuYckm;
    @BindView(R.id.tv_menu_yckm)
    TextView tvMenuYckm;
    @BindView(R.id.item_menu_yckm)
    RelativeLayout itemMenuYckm;
    @BindView(R.id.img_menu_zhtc)
    ImageView imgMenuZhtc;
    @BindView(R.id.tv_menu_zhtc)
    TextView tvMenuZhtc;
    @BindView(R.id.item_menu_zhtc)
    RelativeLayout itemMenuZhtc;
    @BindView(R.id.img_menu_fwcscz)
    ImageView imgMenuFwcscz;
    @BindView(R.id.tv_menu_fwcscz)
    TextView tvMenuFwcscz;
    @BindView(R.id.item_menu_fwcscz)
    RelativeLayout itemMenuFwcscz;
    @BindView(R.id.img_menu_mszq)
    ImageView imgMenuMszq;
    @BindView(R.id.tv_menu_name)
    TextView tvMenuName;
    @BindView(R.id.item_home_mszq)
    RelativeLayout itemHomeMszq;
    /**
     * Holds the handle returned by ButterKnife.bind. It may be unbound only once; a second unbind
     * throws IllegalStateException.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_wyfu)
    TextView tvWyfu;
    @BindView(R.id.tv_wyfu_phone)
    TextView tvWyfuPhone;
    @BindView(R.id.tv_wyfu_jiaofei)
    TextView tvWyfuJiaofei;

    /**
     * The hosting activity, captured in onCreateView and kept only as a plain Context.
     */
    private Context activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, and a view that already had a parent could not be added there again.
        View view = inflater.inflate(R.layout.fragment_wuye, container, false);
        activity = getActivity();
        // Binding must follow inflation, because each annotated id is looked up inside view.
        // ButterKnife locates FragmentWuYe_ViewBinding for this class and runs its constructor
        // with this fragment and view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field and click listener, so this fragment does not keep the
        // destroyed view hierarchy alive while it outlives its view, for example on the back
        // stack.
        unbinder.unbind();
    }

    /**
     * One handler serves all thirteen ids listed here. The binding class wires each of them to
     * this method through a debouncing listener.
     */
    @OnClick({R.id.item_menu_wyf,
            R.id.item_menu_sf,
            R.id.item_menu_df,
            R.id.item_menu_cgf,
            R.id.item_menu_jzfw,
            R.id.rl_Logined,
            R.id.item_menu_bmfw,
            R.id.item_menu_bsbx,
            R.id.item_menu_essc,
            R.id.item_menu_yckm,
            R.id.item_menu_zhtc,
            R.id.item_menu_fwcscz,
            R.id.item_home_mszq})
    public void onViewClicked(View view) {
        // Dispatch depends only on the clicked view's id. Switching on R.id values works because
        // they are compile-time constants in an application module.
        switch (view.getId()) {
            // The eleven menu-row ids fall through to one shared toast, so adding a row here only
            // needs another case label.
            case R.id.item_menu_wyf:
            case R.id.item_menu_sf:
            case R.id.item_menu_df:
            case R.id.item_menu_cgf:
            case R.id.item_menu_jzfw:
            case R.id.item_menu_bmfw:
            case R.id.item_menu_bsbx:
            case R.id.item_menu_essc:
            case R.id.item_menu_yckm:
            case R.id.item_menu_zhtc:
            case R.id.item_menu_fwcscz:
                ToastUtil.showToast("业主认证审核通过后开放");
                break;

            // The logged-in header row gets its own, separate message.
            case R.id.rl_Logined:

                ToastUtil.showToast("程序员小哥哥正在加班加点...");
                break;
        }
    }

}
