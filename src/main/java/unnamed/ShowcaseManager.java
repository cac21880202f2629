/*
 * Shows first-run showcase tours on several screens, recording which have appeared in a preference
 * store named SHOWCASE. Each show method checks its own boolean key and only while it is false
 * builds a ShowcaseSequence, starts it and sets the key, so a tour runs at most once per stored
 * flag even if the user leaves it early.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.telrilia.app.forsythia.R;

public class ShowcaseManager extends PreferenceHelper {

  private static volatile ShowcaseManager instance;

  /**
   * The method is synchronized and also double-checks the volatile field; the context from the
   * first call builds the instance and later contexts are ignored.
   */
  public synchronized static ShowcaseManager getInstance(Context context) {
    if (instance == null) {
      synchronized (ShowcaseManager.class) {
        if (instance == null) {
          instance = new ShowcaseManager(context);
        }
      }
    }
    return instance;
  }

  public ShowcaseManager(Context context) {
    super(context, "SHOWCASE");
  }

  public void showEmptyCarTip(View parent) {
    // These key strings are stored flags; changing one makes its tour show again for users who
    // already saw it.
    String key = "infomationEmptyCar";
    if (!getBoolean(key)) {
      ShowcaseSequence tour = new ShowcaseSequence(getContext());
      tour.addTarget(parent, R.id.carImage, R.string.showcaseMessageRegisterCar);
      tour.start(parent);
      putBoolean(key, true);
    }
  }

  public void showInfoTips(View parent, View basicSetting) {
    String key = "infomation";
    if (!getBoolean(key)) {
      ShowcaseSequence tour = new ShowcaseSequence(getContext());
      tour.addTarget(basicSetting, R.id.carSetting, R.string.showcaseMessageAdditional);
      tour.addTarget(parent, R.id.detailInfo, R.string.showcaseMessageCarInfo);
      tour.start(parent);
      putBoolean(key, true);
    }
  }

  public void showRefuelTips(View parent) {
    String key = "refuel";
    if (!getBoolean(key)) {
      ShowcaseSequence tour = new ShowcaseSequence(getContext());
      tour.addTarget(parent, R.id.btn_priceOrLiter, R.string.showcaseMessageInputType);
      tour.addTarget(parent, R.id.editTotalMileage, R.string.showcaseMessageOdometer);
      tour.addTarget(parent, R.id.btnAddInfo, R.string.showcaseMessageMoreRefuel);
      tour.start(parent);
      putBoolean(key, true);
    }
  }

  public void showPaymentTips(View parent) {
    String key = "payment";
    if (!getBoolean(key)) {
      ShowcaseSequence tour = new ShowcaseSequence(getContext());
      tour.addTarget(parent, R.id.btn_itemSetting, R.string.showcaseMessageServiceCycle);
      tour.addTarget(parent, R.id.btnAddInfo, R.string.showcaseMessageMorePayment);
      tour.start(parent);
      putBoolean(key, true);
    }
  }

  public void showStatisticsTips(View parent) {
    String key = "statistics";
    if (!getBoolean(key)) {
      ShowcaseSequence tour = new ShowcaseSequence(getContext());
      tour.addTarget(parent, R.id.btn_date_status, R.string.showcaseMessageStatisticsPeriod);
      tour.addTarget(parent, R.id.text_total_payment_label, R.string.showcaseMessageStatisticsInfo);
      tour.start(parent);
      putBoolean(key, true);
    }
  }

  public void showStatisticsPeriodTip(View parent) {
    String key = "statisticsPeriod";
    if (!getBoolean(key)) {
      ShowcaseSequence tour = new ShowcaseSequence(getContext());
      // The cursor image is swapped before any step is shown, so this tour's only step uses the
      // drag gesture image.
      tour.setCursorBackground(R.drawable.gesture_drag);
      tour.addTarget(parent, R.id.chart, R.string.showcaseMessageStatisticsPeriodDrag);
      tour.start(parent);
      putBoolean(key, true);
    }
  }

  public void showSettingTips(View parent, ListView list, ListItemAdapter adapter) {
    String key = "setting";
    if (!getBoolean(key)) {
      ShowcaseSequence tour = new ShowcaseSequence(getContext());
      // Only fixed targets are added here, which keeps each location at the same index as its
      // step.
      tour.addFixedTarget(measureTarget(list, adapter, 1), R.string.showcaseMessageBackUpData);
      tour.addFixedTarget(measureTarget(list, adapter, 2), R.string.showcaseMessageExportFile);
      tour.addFixedTarget(measureTarget(list, adapter, 4), R.string.showcaseMessageChangeEcoFuel);
      tour.addFixedTarget(measureTarget(list, adapter, 5), R.string.showcaseMessageChangeUnit);
      tour.start(parent);
      putBoolean(key, true);
    }
  }

  // itemIndexで指定した項目のターゲット位置を測定する
  private int[] measureTarget(ListView list, ListItemAdapter adapter, int itemIndex) {
    int lx = 200;
    int ly = 0;
    for (int i = 0; i <= itemIndex; i++) {
      View v = adapter.getView(i, null, list);
      // measure(0, 0) passes UNSPECIFIED specs so each row reports its natural size; rows are
      // built fresh because no convertView is passed.
      v.measure(0, 0);
      // 真ん中辺りを指し示すために高さを調整する
      if (i == itemIndex) {
        // Full heights of earlier rows plus half the target row: with 100-pixel rows and itemIndex
        // 2, ly is 100 + 100 + 50 = 250 before the list's screen top is added.
        ly += v.getMeasuredHeight() / 2;
      } else {
        ly += v.getMeasuredHeight();
      }
    }
    ly += ViewUtil.getScreenLocation(list)[1];
    return new int[] { lx, ly };
  }
}
