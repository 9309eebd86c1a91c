/*
 * Opens MainActivity2 whenever a charger is connected, but only while the service exists: onCreate
 * registers the power-connected receiver and onDestroy unregisters it, so starting or stopping the
 * service switches the feature on or off.
 */
package com.velvenor.charging.Service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.velvenor.charging.Activities.MainActivity2;

/**
 * The smart feature: while this service runs, connecting a charger opens the app.
 */
public class ChargerFastService extends Service {

    private BroadcastReceiver powerConnectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent open = new Intent(context, MainActivity2.class);
            // The context given here belongs to the service, not to an activity, and starting an
            // activity from it needs this flag or the start fails.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(powerConnectedReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(powerConnectedReceiver);
        super.onDestroy();
    }
}
