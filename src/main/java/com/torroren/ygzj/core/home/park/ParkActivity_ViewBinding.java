/*
 * Connects a ParkActivity to the views under a source view. The constructor looks up each view by
 * resource id, stores most of them in the activity's fields, and hooks seventeen of them to the
 * activity's single onViewClicked handler. Each clickable view is also kept in a private field
 * here so that unbind can later detach its listener. unbind undoes this work once: it clears the
 * activity's view fields, then removes every listener and drops the kept views. The layout must
 * already be in place under source when the constructor runs, and unbind must not be called a
 * second time.
 */
package com.torroren.ygzj.core.home.park;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.library.widget.EasySwipeMenuLayout;
import com.torroren.ygzj.R;

public class ParkActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. A null value marks the binding as
   * already cleared.
   */
  private ParkActivity target;

  /**
   * Each of these View fields keeps one clickable view whose listener unbind must remove. Five of
   * them (park back, use help, more car help and the three car delete views) have no matching
   * field on the activity, so these fields are the only references to them.
   */
  private View btAddCarView;

  private View btViewParkRecordView;

  private View tvShowMore1View;

  private View btCarPay1View;

  private View tvShowMore2View;

  private View btCarPay2View;

  private View tvShowMore3View;

  private View btCarPay3View;

  private View imgAddCarView;

  private View tvMoreParkRecordView;

  private View parkMenuView;

  private View parkBackView;

  private View tvToUseHelpView;

  private View tvMoreCarHelpView;

  private View car1DeleteView;

  private View car2DeleteView;

  private View car3DeleteView;

  /**
   * findRequiredView throws an IllegalStateException naming the described field or method when an
   * id is absent from source. The cast helpers throw when a view's type differs from the field's.
   * A layout that drops or retypes one of these ids therefore fails here, instead of leaving a
   * null field to surface later.
   */
  public ParkActivity_ViewBinding(final ParkActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. It carries the found view into the cast, the kept
    // field and the listener before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.bt_addCar, "field 'btAddCar' and method 'onViewClicked'");
    // castView types the view already found instead of looking it up again, so the same instance
    // is both stored on the activity and given the listener.
    target.btAddCar = Utils.castView(view, R.id.bt_addCar, "field 'btAddCar'", Button.class);
    btAddCarView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one on the main thread
    // has not yet been let through again, so a fast double tap does not run the handler twice.
    // doClick then forwards to the activity. Every listener in this constructor forwards to the
    // same onViewClicked, so the view it receives is the only thing that tells the handler which
    // one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_viewParkRecord, "field 'btViewParkRecord' and method 'onViewClicked'");
    target.btViewParkRecord = Utils.castView(view, R.id.bt_viewParkRecord, "field 'btViewParkRecord'", Button.class);
    btViewParkRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that the activity uses but that get no listener are found and cast in one call.
    target.llParkNoCar = Utils.findRequiredViewAsType(source, R.id.ll_park_noCar, "field 'llParkNoCar'", LinearLayout.class);
    // Car slot 1 is bound in this order: number, state, park time, position, info block, a
    // clickable show-more text, amount to pay, a clickable pay button and the enclosing llCar1.
    // Slots 2 and 3 repeat the same sequence with their own ids.
    target.tvCarNO1 = Utils.findRequiredViewAsType(source, R.id.tv_carNO1, "field 'tvCarNO1'", TextView.class);
    target.tvCarState1 = Utils.findRequiredViewAsType(source, R.id.tv_carState1, "field 'tvCarState1'", TextView.class);
    target.tvCarParkTime1 = Utils.findRequiredViewAsType(source, R.id.tv_carParkTime1, "field 'tvCarParkTime1'", TextView.class);
    target.tvCarParkPosition1 = Utils.findRequiredViewAsType(source, R.id.tv_carParkPosition1, "field 'tvCarParkPosition1'", TextView.class);
    target.llCar1ParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_car1_park_info, "field 'llCar1ParkInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_showMore1, "field 'tvShowMore1' and method 'onViewClicked'");
    target.tvShowMore1 = Utils.castView(view, R.id.tv_showMore1, "field 'tvShowMore1'", TextView.class);
    tvShowMore1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarShouldPay1 = Utils.findRequiredViewAsType(source, R.id.tv_carShouldPay1, "field 'tvCarShouldPay1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_carPay1, "field 'btCarPay1' and method 'onViewClicked'");
    target.btCarPay1 = Utils.castView(view, R.id.bt_carPay1, "field 'btCarPay1'", Button.class);
    btCarPay1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCar1 = Utils.findRequiredViewAsType(source, R.id.ll_car1, "field 'llCar1'", LinearLayout.class);
    // Second car slot, with the same sequence of fields and listeners as the first.
    target.tvCarNO2 = Utils.findRequiredViewAsType(source, R.id.tv_carNO2, "field 'tvCarNO2'", TextView.class);
    target.tvCarState2 = Utils.findRequiredViewAsType(source, R.id.tv_carState2, "field 'tvCarState2'", TextView.class);
    target.tvCarParkTime2 = Utils.findRequiredViewAsType(source, R.id.tv_carParkTime2, "field 'tvCarParkTime2'", TextView.class);
    target.tvCarParkPosition2 = Utils.findRequiredViewAsType(source, R.id.tv_carParkPosition2, "field 'tvCarParkPosition2'", TextView.class);
    target.llCar2ParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_car2_park_info, "field 'llCar2ParkInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_showMore2, "field 'tvShowMore2' and method 'onViewClicked'");
    target.tvShowMore2 = Utils.castView(view, R.id.tv_showMore2, "field 'tvShowMore2'", TextView.class);
    tvShowMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarShouldPay2 = Utils.findRequiredViewAsType(source, R.id.tv_carShouldPay2, "field 'tvCarShouldPay2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_carPay2, "field 'btCarPay2' and method 'onViewClicked'");
    target.btCarPay2 = Utils.castView(view, R.id.bt_carPay2, "field 'btCarPay2'", Button.class);
    btCarPay2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCar2 = Utils.findRequiredViewAsType(source, R.id.ll_car2, "field 'llCar2'", LinearLayout.class);
    // Third car slot, again with the same sequence, ending with llCar3.
    target.tvCarNO3 = Utils.findRequiredViewAsType(source, R.id.tv_carNO3, "field 'tvCarNO3'", TextView.class);
    target.tvCarState3 = Utils.findRequiredViewAsType(source, R.id.tv_carState3, "field 'tvCarState3'", TextView.class);
    target.tvCarParkTime3 = Utils.findRequiredViewAsType(source, R.id.tv_carParkTime3, "field 'tvCarParkTime3'", TextView.class);
    target.tvCarParkPosition3 = Utils.findRequiredViewAsType(source, R.id.tv_carParkPosition3, "field 'tvCarParkPosition3'", TextView.class);
    target.llCar3ParkInfo = Utils.findRequiredViewAsType(source, R.id.ll_car3_park_info, "field 'llCar3ParkInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_showMore3, "field 'tvShowMore3' and method 'onViewClicked'");
    target.tvShowMore3 = Utils.castView(view, R.id.tv_showMore3, "field 'tvShowMore3'", TextView.class);
    tvShowMore3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCarShouldPay3 = Utils.findRequiredViewAsType(source, R.id.tv_carShouldPay3, "field 'tvCarShouldPay3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_carPay3, "field 'btCarPay3' and method 'onViewClicked'");
    target.btCarPay3 = Utils.castView(view, R.id.bt_carPay3, "field 'btCarPay3'", Button.class);
    btCarPay3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llCar3 = Utils.findRequiredViewAsType(source, R.id.ll_car3, "field 'llCar3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_addCar, "field 'imgAddCar' and method 'onViewClicked'");
    target.imgAddCar = Utils.castView(view, R.id.img_addCar, "field 'imgAddCar'", ImageView.class);
    imgAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNotEnoughCarAdd = Utils.findRequiredViewAsType(source, R.id.ll_notEnoughCarAdd, "field 'llNotEnoughCarAdd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_moreParkRecord, "field 'tvMoreParkRecord' and method 'onViewClicked'");
    target.tvMoreParkRecord = Utils.castView(view, R.id.tv_moreParkRecord, "field 'tvMoreParkRecord'", TextView.class);
    tvMoreParkRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llParkCar = Utils.findRequiredViewAsType(source, R.id.ll_parkCar, "field 'llParkCar'", LinearLayout.class);
    target.imgAdv = Utils.findRequiredViewAsType(source, R.id.img_Adv, "field 'imgAdv'", ImageView.class);
    // The three EasySwipeMenuLayout views are bound as plain fields with no listener.
    target.esCar1 = Utils.findRequiredViewAsType(source, R.id.es_car1, "field 'esCar1'", EasySwipeMenuLayout.class);
    target.esCar2 = Utils.findRequiredViewAsType(source, R.id.es_car2, "field 'esCar2'", EasySwipeMenuLayout.class);
    target.esCar3 = Utils.findRequiredViewAsType(source, R.id.es_car3, "field 'esCar3'", EasySwipeMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.park_menu, "field 'parkMenu' and method 'onViewClicked'");
    target.parkMenu = Utils.castView(view, R.id.park_menu, "field 'parkMenu'", ImageView.class);
    parkMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCountdown1 = Utils.findRequiredViewAsType(source, R.id.tv_countdown1, "field 'tvCountdown1'", TextView.class);
    target.tvCountdown2 = Utils.findRequiredViewAsType(source, R.id.tv_countdown2, "field 'tvCountdown2'", TextView.class);
    target.tvCountdown3 = Utils.findRequiredViewAsType(source, R.id.tv_countdown3, "field 'tvCountdown3'", TextView.class);
    // From here on the views are bound for clicks only. The description names just the method, no
    // activity field is set, and the private field is the sole reference to each view.
    view = Utils.findRequiredView(source, R.id.park_back, "method 'onViewClicked'");
    parkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_use_help, "method 'onViewClicked'");
    tvToUseHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moreCarHelp, "method 'onViewClicked'");
    tvMoreCarHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three delete views report through the same onViewClicked as every other clickable view,
    // so each one is told apart only by the view that was clicked.
    view = Utils.findRequiredView(source, R.id.car1_delete, "method 'onViewClicked'");
    car1DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car2_delete, "method 'onViewClicked'");
    car2DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last listener set. unbind clears all seventeen listeners in the same order in
    // which they are set here.
    view = Utils.findRequiredView(source, R.id.car3_delete, "method 'onViewClicked'");
    car3DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * unbind can run once per binding. The target is read into a local and the field is nulled, so a
   * second call finds null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    ParkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so even a call that fails partway leaves the
    // binding marked as cleared, and a retry throws.
    this.target = null;

    // Nulling the activity's view fields stops the activity from keeping the view tree reachable.
    // Any activity code that reads these fields afterwards gets null.
    target.btAddCar = null;
    target.btViewParkRecord = null;
    target.llParkNoCar = null;
    target.tvCarNO1 = null;
    target.tvCarState1 = null;
    target.tvCarParkTime1 = null;
    target.tvCarParkPosition1 = null;
    target.llCar1ParkInfo = null;
    target.tvShowMore1 = null;
    target.tvCarShouldPay1 = null;
    target.btCarPay1 = null;
    target.llCar1 = null;
    target.tvCarNO2 = null;
    target.tvCarState2 = null;
    target.tvCarParkTime2 = null;
    target.tvCarParkPosition2 = null;
    target.llCar2ParkInfo = null;
    target.tvShowMore2 = null;
    target.tvCarShouldPay2 = null;
    target.btCarPay2 = null;
    target.llCar2 = null;
    target.tvCarNO3 = null;
    target.tvCarState3 = null;
    target.tvCarParkTime3 = null;
    target.tvCarParkPosition3 = null;
    target.llCar3ParkInfo = null;
    target.tvShowMore3 = null;
    target.tvCarShouldPay3 = null;
    target.btCarPay3 = null;
    target.llCar3 = null;
    target.imgAddCar = null;
    target.llNotEnoughCarAdd = null;
    target.tvMoreParkRecord = null;
    target.llParkCar = null;
    target.imgAdv = null;
    target.esCar1 = null;
    target.esCar2 = null;
    target.esCar3 = null;
    target.parkMenu = null;
    target.tvCountdown1 = null;
    target.tvCountdown2 = null;
    target.tvCountdown3 = null;

    // Each listener captured the constructor's target parameter, not this.target, so nulling the
    // field above does not release the activity. Removing the listener from its view breaks that
    // link, and the kept view reference is then dropped as well.
    btAddCarView.setOnClickListener(null);
    btAddCarView = null;
    btViewParkRecordView.setOnClickListener(null);
    btViewParkRecordView = null;
    tvShowMore1View.setOnClickListener(null);
    tvShowMore1View = null;
    btCarPay1View.setOnClickListener(null);
    btCarPay1View = null;
    tvShowMore2View.setOnClickListener(null);
    tvShowMore2View = null;
    btCarPay2View.setOnClickListener(null);
    btCarPay2View = null;
    tvShowMore3View.setOnClickListener(null);
    tvShowMore3View = null;
    btCarPay3View.setOnClickListener(null);
    btCarPay3View = null;
    imgAddCarView.setOnClickListener(null);
    imgAddCarView = null;
    tvMoreParkRecordView.setOnClickListener(null);
    tvMoreParkRecordView = null;
    parkMenuView.setOnClickListener(null);
    parkMenuView = null;
    parkBackView.setOnClickListener(null);
    parkBackView = null;
    tvToUseHelpView.setOnClickListener(null);
    tvToUseHelpView = null;
    tvMoreCarHelpView.setOnClickListener(null);
    tvMoreCarHelpView = null;
    car1DeleteView.setOnClickListener(null);
    car1DeleteView = null;
    car2DeleteView.setOnClickListener(null);
    car2DeleteView = null;
    // Every kept field is non-null at this point, because the constructor either assigns all
    // seventeen or throws before the binding exists. That is why these calls need no null checks.
    car3DeleteView.setOnClickListener(null);
    car3DeleteView = null;
  }
}
