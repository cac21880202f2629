/*
 * Background service that runs gas record and statistics work for one car per request.
 * startEcoForPayment converts a payment to a Refuel, compares it with the car's latest stored
 * refuel, and picks type 1 (startEcoUpdate) or type 2 (startEcoRebuild); both put carId and type
 * into an Intent. onCreate builds one SimpleDatabaseManager and one EcoManager that every request
 * shares. onStartCommand either sets the cancel flag on that EcoManager or starts a new EcoTask
 * inside a ProgressTask. EcoTask reaches the request data, the shared objects and lastCarId
 * through the static accessors.
 */
package com.telrilia.app.forsythia.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Payment;

import unnamed.CarStoryOpenHelper;
import unnamed.EcoManager;
import unnamed.EcoTask;
import unnamed.ProgressTask;
import unnamed.RefuelDao;
import unnamed.SimpleDatabaseManager;

/**
 * Refuel의 가스 레코드 및 가스 통계를 계산하기 위한 백그라운드 서비스
 *
 */
public class EcoService extends Service {

    // ------------------------------------------------------------------
    // Static Method (Factory Features)
    // ------------------------------------------------------------------
    public static void startEcoForPayment(Context context, Payment payment) {
        RefuelDao refuelDao = new RefuelDao(context);
        Car car = payment.car;
        Refuel refuel = Refuel.convert(payment);

        Refuel latestRefuel = refuelDao.findLatest(car);
        // Type 1 is chosen only when a latest refuel exists, equals the converted payment, and the
        // converted refuel has id 0; a car with no stored refuel, or any difference, leads to type
        // 2.
        if (latestRefuel != null && refuel.equals(latestRefuel) && refuel.id == 0) {
            startEcoUpdate(context, car);
        } else {
            startEcoRebuild(context, car);
        }
    }

    public static void startEcoUpdate(Context context, Car car) {
        Intent intent = new Intent(context, EcoService.class);
        intent.putExtra("carId", car.id);
        intent.putExtra("type", 1);
        context.startService(intent);
    }

    public static void startEcoRebuild(Context context, Car car) {
        Intent intent = new Intent(context, EcoService.class);
        intent.putExtra("carId", car.id);
        intent.putExtra("type", 2);
        context.startService(intent);
    }

    // ----------------------------------------------------------------------
    //
    // Service Life Cycle
    //
    // ----------------------------------------------------------------------

    private ProgressTask task;
    private SimpleDatabaseManager dataStore;
    /**
     * Both are created once in onCreate and last as long as the service, so successive requests
     * share them.
     */
    private EcoManager ecoUpdater;
    /**
     * Stays 0 until something calls setLastCarId; a request with no carId extra also reads as 0.
     */
    private int lastCarId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        dataStore = new SimpleDatabaseManager(getApplicationContext());
        // The helper is attached before EcoManager is built, so the manager receives a store that
        // already has its database helper.
        dataStore.setDatabaseHelper(new CarStoryOpenHelper(
                getApplicationContext()));
        ecoUpdater = new EcoManager(getApplicationContext(), dataStore);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Once a task exists, a request for the same car as lastCarId starts no new work and only
        // sets the cancel flag on the shared EcoManager; a request for a different car gets a new
        // EcoTask, which replaces the task field.
        if (task != null && lastCarId == getCarId(intent)) {
            ecoUpdater.setCancelled(true);
        } else {
            task = ProgressTask.create(new EcoTask(this, intent));
            task.start();
        }
        return START_NOT_STICKY;
    }

    private int getCarId(Intent intent) {
        return intent.getIntExtra("carId", 0);
    }

    private int getType(Intent intent) {
        // A missing type extra yields 0, which neither starter sends.
        return intent.getIntExtra("type", 0);
    }

    // ------------------------------------------------------------------
    // Accessors for EcoTask, which runs the work outside this class
    // ------------------------------------------------------------------

    /**
     * EcoTask reads the request's car through here, so a missing extra means car 0 for both.
     */
    public static int getCarIdFromService(EcoService service, Intent intent) {
        return service.getCarId(intent);
    }

    public static int getTypeFromService(EcoService service, Intent intent) {
        return service.getType(intent);
    }

    /**
     * The car of the running task, compared by onStartCommand to spot a repeated request.
     */
    public static int getLastCarId(EcoService service) {
        return service.lastCarId;
    }

    public static void setLastCarId(EcoService service, int carId) {
        service.lastCarId = carId;
    }

    public static EcoManager getEcoUpdater(EcoService service) {
        return service.ecoUpdater;
    }

    public static SimpleDatabaseManager getDataStore(EcoService service) {
        return service.dataStore;
    }

    /**
     * The task is kept so that a cancelled run can be started again with the same request.
     */
    public static ProgressTask getTask(EcoService service) {
        return service.task;
    }
}
