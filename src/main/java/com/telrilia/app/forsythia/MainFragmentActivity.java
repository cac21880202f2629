/*
 * Handles startup and exit for the main screen. onCreate installs the database helper on the
 * shared database manager, then hands app-status checking to a StartupCallback. The public static
 * wrappers expose the private migration dialog and legacy settings copy to other classes that hold
 * this activity. Leaving needs two back presses: the first sets a static flag and posts a delayed
 * message, and a press while the flag is still set exits and closes the databases.
 */
package com.telrilia.app.forsythia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.view.fragment.HABasicFragmentActivity;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.CarSettings;
import unnamed.CarCatalog;
import unnamed.CarStoryOpenHelper;
import unnamed.ConfirmDialog;
import unnamed.DialogAsyncTask;
import unnamed.MigrationTask;
import unnamed.ProgressHandler;
import unnamed.RefuelInputType;
import unnamed.SingletonDatabaseManager;
import unnamed.StartupCallback;

public class MainFragmentActivity extends HABasicFragmentActivity {
	/**
	 * Static, so the pending-exit state is shared by every instance of this activity; exitHandler
	 * receives the message posted on the first back press.
	 */
	private static Handler exitHandler = new ProgressHandler();
	private static boolean backPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at once
		// and skips all database and startup setup.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		// Installed before the status check below, and only when this instance is not being
		// finished.
		SingletonDatabaseManager.getInstance(this).setDatabaseHelper(new CarStoryOpenHelper(this));

		AppPreferences pref = AppPreferences.create(getApplicationContext());
		pref.checkAppStatus(new StartupCallback(this, pref));
	}

	public static void showMigrationDialog(MainFragmentActivity activity, String previousVersion, String currentVersion) {
		activity.showMigrationDialog(previousVersion, currentVersion);
	}

	private void showMigrationDialog(String previousVersion, String currentVersion) {
		DialogAsyncTask.create(new MigrationTask(this, previousVersion, currentVersion)).show(this,
				getString(R.string.messageMigration));
	}

	public static void migrateLegacyCarData(MainFragmentActivity activity, String appVersion, String previousAppVersion) {
		activity.migrateLegacyCarData(appVersion, previousAppVersion);
	}

	/**
	 * Copies app-wide refuel preferences into each car's settings, but only when a database
	 * upgrade is pending and the previous version string matches the literal checked below.
	 */
	private void migrateLegacyCarData(String appVersion, String previousAppVersion) {
		AppPreferences pref = AppPreferences.create(this);

		if (pref.isDbUpgrade() && "1.5.7".equals(previousAppVersion)) {
			CarCatalog carCatalog = new CarCatalog(getApplicationContext());
			List<Car> carList = carCatalog.listCars();

			boolean fullToFull = pref.isFullToFull();
			// Defaults to PRICE; VOLUME is chosen only when the stored refuel type equals the
			// literal checked next.
			RefuelInputType refuelInputType = RefuelInputType.PRICE;
			String refuelType = pref.getRefuelType();

			if (refuelType.equals("리터")) {
				refuelInputType = RefuelInputType.VOLUME;
			}

			CarSettings settingsStore = CarSettings.getInstance(this);

			// Each car gets the app-wide full-to-full flag and input type, plus the same fixed
			// currency, unit, date format and price tick values.
			for (Car car : carList) {
				settingsStore.setFullToFull(car, fullToFull);
				settingsStore.setRefuelInputType(car, refuelInputType);
				settingsStore.setCurrencyUnit(car, "원");
				settingsStore.setAtTheEnd(car, true);
				settingsStore.setDistanceUnit(car, getString(R.string.distanceUnitKm));
				settingsStore.setVolumeUnit(car, getString(R.string.volumeUnitL));
				settingsStore.setDateFormat(car, 6);
				settingsStore.setPriceTick(car, "10000");
			}
		}

		// Cleared outside the if, so the upgrade flag is reset whether or not the copy ran.
		pref.setDbUpgrade(false);
	}

	@Override
	public void onBackPressed() {
		// A second press before the handler resets the flag leaves the app
		if (backPressedOnce) {
			super.onBackPressed();
			// The databases are closed after the default back handling, and only on the exiting
			// press.
			SingletonDatabaseManager.getInstance(this).closeDatabases();
			return;
		}

		backPressedOnce = true;
		// The message is due 2000 ms later; setBackPressedOnce is the public way to reset the
		// flag.
		exitHandler.sendEmptyMessageDelayed(0, 2000);
		ConfirmDialog.showToast(getString(R.string.messageBackKey), Gravity.BOTTOM, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public static void setBackPressedOnce(boolean backPressed) {
		backPressedOnce = backPressed;
	}

}
