/*
 * Connects a FragmentWuYe instance to its inflated layout. The constructor looks up each id in the
 * source view, casts it to the field's declared type and stores it in the fragment. For the
 * thirteen clickable ids it also installs a listener that forwards to target.onViewClicked. It
 * keeps references to those clickable views because unbind needs them later to remove the
 * listeners. unbind is the single teardown path: it may run once, and afterwards every bound field
 * in the fragment is null again.
 */
package com.torroren.ygzj.core.wuye;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.torroren.ygzj.R;

public class FragmentWuYe_ViewBinding implements Unbinder {
  /**
   * The fragment being populated. unbind sets it to null, and that null is also the marker that
   * the bindings were already cleared.
   */
  private FragmentWuYe target;

  /**
   * This and each following ...View field keep one clickable view, so unbind can detach its
   * listener after the fragment's own fields are reset.
   */
  private View rlLoginedView;

  private View itemMenuWyfView;

  private View itemMenuSfView;

  private View itemMenuDfView;

  private View itemMenuCgfView;

  private View itemMenuJzfwView;

  private View itemMenuBmfwView;

  private View itemMenuBsbxView;

  private View itemMenuEsscView;

  private View itemMenuYckmView;

  private View itemMenuZhtcView;

  private View itemMenuFwcsczView;

  private View itemHomeMszqView;

  /**
   * source is the root returned by inflate, and every lookup runs against it. The constructor must
   * therefore run after inflation and before any bound field is read.
   */
  public FragmentWuYe_ViewBinding(FragmentWuYe target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view across its lookup, cast and listener setup.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not of the requested class. The quoted text only feeds that exception's message.
    target.pgMineBg = Utils.findRequiredViewAsType(source, R.id.pg_mine_bg, "field 'pgMineBg'", ImageView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.user_title, "field 'userTitle'", SuperTextView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", ImageView.class);
    target.userCenterPhone = Utils.findRequiredViewAsType(source, R.id.user_center_phone, "field 'userCenterPhone'", TextView.class);
    // Clickable views are looked up and cast in two steps so the error text can name both the
    // field and onViewClicked. The uncast View is the one that receives the listener and is saved
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_Logined, "field 'rlLogined' and method 'onViewClicked'");
    target.rlLogined = Utils.castView(view, R.id.rl_Logined, "field 'rlLogined'", LinearLayout.class);
    rlLoginedView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any view
    // using it is still pending, until a posted re-enable runs on the main thread. For example,
    // two taps on item_menu_sf within one frame show one toast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view, not the stored field, so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    // Each lookup is independent of the others. Their order only decides which missing id is
    // reported first when several are absent.
    target.tvWyfuJiaofei = Utils.findRequiredViewAsType(source, R.id.tv_wyfu_jiaofei, "field 'tvWyfuJiaofei'", TextView.class);
    // The same pattern repeats for every menu row. The icon and label are plain lookups, and only
    // the RelativeLayout row gets a click listener.
    target.imgMenuWyf = Utils.findRequiredViewAsType(source, R.id.img_menu_wyf, "field 'imgMenuWyf'", ImageView.class);
    target.tvMenuWyf = Utils.findRequiredViewAsType(source, R.id.tv_menu_wyf, "field 'tvMenuWyf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_wyf, "field 'itemMenuWyf' and method 'onViewClicked'");
    target.itemMenuWyf = Utils.castView(view, R.id.item_menu_wyf, "field 'itemMenuWyf'", RelativeLayout.class);
    itemMenuWyfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuSf = Utils.findRequiredViewAsType(source, R.id.img_menu_sf, "field 'imgMenuSf'", ImageView.class);
    target.tvMenuSf = Utils.findRequiredViewAsType(source, R.id.tv_menu_sf, "field 'tvMenuSf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_sf, "field 'itemMenuSf' and method 'onViewClicked'");
    target.itemMenuSf = Utils.castView(view, R.id.item_menu_sf, "field 'itemMenuSf'", RelativeLayout.class);
    itemMenuSfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuDf = Utils.findRequiredViewAsType(source, R.id.img_menu_df, "field 'imgMenuDf'", ImageView.class);
    target.tvMenuDf = Utils.findRequiredViewAsType(source, R.id.tv_menu_df, "field 'tvMenuDf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_df, "field 'itemMenuDf' and method 'onViewClicked'");
    target.itemMenuDf = Utils.castView(view, R.id.item_menu_df, "field 'itemMenuDf'", RelativeLayout.class);
    itemMenuDfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuCgf = Utils.findRequiredViewAsType(source, R.id.img_menu_cgf, "field 'imgMenuCgf'", ImageView.class);
    target.tvMenuCgf = Utils.findRequiredViewAsType(source, R.id.tv_menu_cgf, "field 'tvMenuCgf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_cgf, "field 'itemMenuCgf' and method 'onViewClicked'");
    target.itemMenuCgf = Utils.castView(view, R.id.item_menu_cgf, "field 'itemMenuCgf'", RelativeLayout.class);
    itemMenuCgfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuJzfw = Utils.findRequiredViewAsType(source, R.id.img_menu_jzfw, "field 'imgMenuJzfw'", ImageView.class);
    target.tvMenuJzfw = Utils.findRequiredViewAsType(source, R.id.tv_menu_jzfw, "field 'tvMenuJzfw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_jzfw, "field 'itemMenuJzfw' and method 'onViewClicked'");
    target.itemMenuJzfw = Utils.castView(view, R.id.item_menu_jzfw, "field 'itemMenuJzfw'", RelativeLayout.class);
    itemMenuJzfwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuBmfw = Utils.findRequiredViewAsType(source, R.id.img_menu_bmfw, "field 'imgMenuBmfw'", ImageView.class);
    target.tvMenuBmfw = Utils.findRequiredViewAsType(source, R.id.tv_menu_bmfw, "field 'tvMenuBmfw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_bmfw, "field 'itemMenuBmfw' and method 'onViewClicked'");
    target.itemMenuBmfw = Utils.castView(view, R.id.item_menu_bmfw, "field 'itemMenuBmfw'", RelativeLayout.class);
    itemMenuBmfwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuBsbx = Utils.findRequiredViewAsType(source, R.id.img_menu_bsbx, "field 'imgMenuBsbx'", ImageView.class);
    target.tvMenuBsbx = Utils.findRequiredViewAsType(source, R.id.tv_menu_bsbx, "field 'tvMenuBsbx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_bsbx, "field 'itemMenuBsbx' and method 'onViewClicked'");
    target.itemMenuBsbx = Utils.castView(view, R.id.item_menu_bsbx, "field 'itemMenuBsbx'", RelativeLayout.class);
    itemMenuBsbxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuEssc = Utils.findRequiredViewAsType(source, R.id.img_menu_essc, "field 'imgMenuEssc'", ImageView.class);
    target.tvMenuEssc = Utils.findRequiredViewAsType(source, R.id.tv_menu_essc, "field 'tvMenuEssc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_essc, "field 'itemMenuEssc' and method 'onViewClicked'");
    target.itemMenuEssc = Utils.castView(view, R.id.item_menu_essc, "field 'itemMenuEssc'", RelativeLayout.class);
    itemMenuEsscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuYckm = Utils.findRequiredViewAsType(source, R.id.img_menu_yckm, "field 'imgMenuYckm'", ImageView.class);
    target.tvMenuYckm = Utils.findRequiredViewAsType(source, R.id.tv_menu_yckm, "field 'tvMenuYckm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_yckm, "field 'itemMenuYckm' and method 'onViewClicked'");
    target.itemMenuYckm = Utils.castView(view, R.id.item_menu_yckm, "field 'itemMenuYckm'", RelativeLayout.class);
    itemMenuYckmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuZhtc = Utils.findRequiredViewAsType(source, R.id.img_menu_zhtc, "field 'imgMenuZhtc'", ImageView.class);
    target.tvMenuZhtc = Utils.findRequiredViewAsType(source, R.id.tv_menu_zhtc, "field 'tvMenuZhtc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_zhtc, "field 'itemMenuZhtc' and method 'onViewClicked'");
    target.itemMenuZhtc = Utils.castView(view, R.id.item_menu_zhtc, "field 'itemMenuZhtc'", RelativeLayout.class);
    itemMenuZhtcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuFwcscz = Utils.findRequiredViewAsType(source, R.id.img_menu_fwcscz, "field 'imgMenuFwcscz'", ImageView.class);
    target.tvMenuFwcscz = Utils.findRequiredViewAsType(source, R.id.tv_menu_fwcscz, "field 'tvMenuFwcscz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_menu_fwcscz, "field 'itemMenuFwcscz' and method 'onViewClicked'");
    target.itemMenuFwcscz = Utils.castView(view, R.id.item_menu_fwcscz, "field 'itemMenuFwcscz'", RelativeLayout.class);
    itemMenuFwcsczView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgMenuMszq = Utils.findRequiredViewAsType(source, R.id.img_menu_mszq, "field 'imgMenuMszq'", ImageView.class);
    target.tvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tvMenuName'", TextView.class);
    // item_home_mszq is the thirteenth id given to @OnClick, so it is wired the same way as the
    // menu rows above.
    view = Utils.findRequiredView(source, R.id.item_home_mszq, "field 'itemHomeMszq' and method 'onViewClicked'");
    target.itemHomeMszq = Utils.castView(view, R.id.item_home_mszq, "field 'itemHomeMszq'", RelativeLayout.class);
    itemHomeMszqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last two text fields are plain lookups with no listener, but unbind still resets them.
    target.tvWyfu = Utils.findRequiredViewAsType(source, R.id.tv_wyfu, "field 'tvWyfu'", TextView.class);
    target.tvWyfuPhone = Utils.findRequiredViewAsType(source, R.id.tv_wyfu_phone, "field 'tvWyfuPhone'", TextView.class);
  }

  /**
   * Reached from the fragment's onDestroyView through the Unbinder it stored from
   * ButterKnife.bind.
   */
  @Override
  public void unbind() {
    // Copied into a local before this.target is cleared, so the fragment's fields can still be
    // reset through it.
    FragmentWuYe target = this.target;
    // A second call finds target null and fails fast instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first marks the binding as used, before any field or listener is touched.
    this.target = null;

    // Every field assigned in the constructor is reset here. After unbind the fragment holds no
    // view from the destroyed hierarchy, and any code that reads these fields sees null.
    target.pgMineBg = null;
    target.userTitle = null;
    target.userNickname = null;
    target.userCenterPhone = null;
    target.rlLogined = null;
    target.tvWyfuJiaofei = null;
    target.imgMenuWyf = null;
    target.tvMenuWyf = null;
    target.itemMenuWyf = null;
    target.imgMenuSf = null;
    target.tvMenuSf = null;
    target.itemMenuSf = null;
    target.imgMenuDf = null;
    target.tvMenuDf = null;
    target.itemMenuDf = null;
    target.imgMenuCgf = null;
    target.tvMenuCgf = null;
    target.itemMenuCgf = null;
    target.imgMenuJzfw = null;
    target.tvMenuJzfw = null;
    target.itemMenuJzfw = null;
    target.imgMenuBmfw = null;
    target.tvMenuBmfw = null;
    target.itemMenuBmfw = null;
    target.imgMenuBsbx = null;
    target.tvMenuBsbx = null;
    target.itemMenuBsbx = null;
    target.imgMenuEssc = null;
    target.tvMenuEssc = null;
    target.itemMenuEssc = null;
    target.imgMenuYckm = null;
    target.tvMenuYckm = null;
    target.itemMenuYckm = null;
    target.imgMenuZhtc = null;
    target.tvMenuZhtc = null;
    target.itemMenuZhtc = null;
    target.imgMenuFwcscz = null;
    target.tvMenuFwcscz = null;
    target.itemMenuFwcscz = null;
    target.imgMenuMszq = null;
    target.tvMenuName = null;
    target.itemHomeMszq = null;
    target.tvWyfu = null;
    target.tvWyfuPhone = null;

    // Removing each listener takes the anonymous listener, which holds the fragment through
    // target, off the view. The saved view reference is then dropped as well.
    rlLoginedView.setOnClickListener(null);
    rlLoginedView = null;
    itemMenuWyfView.setOnClickListener(null);
    itemMenuWyfView = null;
    itemMenuSfView.setOnClickListener(null);
    itemMenuSfView = null;
    itemMenuDfView.setOnClickListener(null);
    itemMenuDfView = null;
    itemMenuCgfView.setOnClickListener(null);
    itemMenuCgfView = null;
    itemMenuJzfwView.setOnClickListener(null);
    itemMenuJzfwView = null;
    itemMenuBmfwView.setOnClickListener(null);
    itemMenuBmfwView = null;
    itemMenuBsbxView.setOnClickListener(null);
    itemMenuBsbxView = null;
    itemMenuEsscView.setOnClickListener(null);
    itemMenuEsscView = null;
    itemMenuYckmView.setOnClickListener(null);
    itemMenuYckmView = null;
    itemMenuZhtcView.setOnClickListener(null);
    itemMenuZhtcView = null;
    itemMenuFwcsczView.setOnClickListener(null);
    itemMenuFwcsczView = null;
    // The last clickable view is released here. After this the binding holds neither views nor the
    // fragment.
    itemHomeMszqView.setOnClickListener(null);
    itemHomeMszqView = null;
  }
}
