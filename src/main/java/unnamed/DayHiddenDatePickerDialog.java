/*
 * Date picker dialog that can hide its day column through reflection, leaving only year and month
 * selectable; the constructor passes everything straight to DatePickerDialog.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class DayHiddenDatePickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener {

  public DayHiddenDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
      int dayOfMonth) {
    super(context, callBack, year, monthOfYear, dayOfMonth);
  }

  public void hideDayPicker() {
    try {
      List<Field> fields;
      // getSuperclass is taken from the runtime class, so this reaches DatePickerDialog's private
      // picker field only when the object is exactly this class.
      Field[] datePickerDialogFields = this.getClass().getSuperclass().getDeclaredFields();
      for (Field datePickerDialogField : datePickerDialogFields) {
        if (datePickerDialogField.getName().equals("mDatePicker")) {
          datePickerDialogField.setAccessible(true);
          DatePicker datePicker = (DatePicker) datePickerDialogField.get(this);
          Class<DatePicker> datePickerClass = (Class<DatePicker>) datePickerDialogField.getType();
          fields = Arrays.asList(datePickerClass.getDeclaredFields());
          for (Field datePickerField : fields) {
            // Either field name is accepted; if neither exists, or any reflective step throws, the
            // catch below leaves the picker unchanged.
            if ("mDayPicker".equals(datePickerField.getName())
                || "mDaySpinner".equals(datePickerField.getName())) {
              datePickerField.setAccessible(true);
              Object dayPicker = datePickerField.get(datePicker);
              ((View) dayPicker).setVisibility(View.GONE);
            }
          }
        }
      }
    } catch (Exception ex) {
    }
  }
}
