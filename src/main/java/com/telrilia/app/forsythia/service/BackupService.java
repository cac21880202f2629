/*
 * Background service that starts one backup run for each request about a car. The two static
 * starters put the car's id and a backup type (1 or 2) into an Intent and start the service.
 * onStartCommand hands that Intent to an AutoSaveTask wrapped in a ProgressTask, and the task
 * reads the car id back through getCarIdFromService.
 */
package com.telrilia.app.forsythia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telrilia.app.forsythia.model.Car;

import unnamed.AutoSaveTask;
import unnamed.ProgressTask;

public class BackupService extends Service {

    // ------------------------------------------------------------------
    // Static Method (Factory Features)
    // ------------------------------------------------------------------
    public static void startRefuelBackup(Context context, Car car) {
        Intent intent = new Intent(context, BackupService.class);
        intent.putExtra("carId", car.id);
        intent.putExtra("backupType", 1);
        // Each call delivers a new Intent to onStartCommand, whether or not the service is already
        // running.
        context.startService(intent);
    }

    public static void startPaymentBackup(Context context, Car car) {
        Intent intent = new Intent(context, BackupService.class);
        intent.putExtra("carId", car.id);
        intent.putExtra("backupType", 2);
        context.startService(intent);
    }

    // ----------------------------------------------------------------------
    //
    // Service Life Cycle
    //
    // ----------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private ProgressTask backupTask;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new task is built for every request and replaces the field, so the field only holds
        // the most recent one.
        backupTask = ProgressTask.create(new AutoSaveTask(this, intent));
        backupTask.start();
        // After killing the service the system does not restart it with a null Intent, so
        // onStartCommand only sees real requests.
        return START_NOT_STICKY;
    }

    private int getCarId(Intent intent) {
        // A request without a carId extra yields 0.
        return intent.getIntExtra("carId", 0);
    }

    /**
     * AutoSaveTask runs outside this class and reads the request's car id through here.
     */
    public static int getCarIdFromService(BackupService service, Intent intent) {
        return service.getCarId(intent);
    }
}
