/*
 * Asks the user to choose between the empty and full fueling types in an alert. Each button's
 * listener comes from FuelTypeDialog and saves the choice.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.telrilia.app.forsythia.R;

class FuelTypeConfirmClickListener implements View.OnClickListener {

  private final FuelTypeDialog owner;

  FuelTypeConfirmClickListener(FuelTypeDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    String message = owner.context.getString(R.string.messageKpgConfig);

    AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
    builder.setMessage(message);
    // Positive means empty and negative means full, so here the button roles carry no accept or
    // cancel meaning.
    builder.setPositiveButton(R.string.kpgTypeEmpty, owner.createEmptyListener());
    builder.setNegativeButton(R.string.kpgTypeFull, owner.createFullListener());

    AlertDialog dialog = builder.create();
    dialog.setTitle(R.string.app_name);
    dialog.show();
  }

}
