/*
 * Checks that ChargerFastService opens MainActivity2 on a power-connected broadcast only between
 * its creation and its destruction.
 */
package com.velvenor.charging.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velvenor.charging.Activities.MainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ChargerFastServiceTest {

    @Test
    public void chargerOpensAppOnlyWhileRunning() {
        Application app = RuntimeEnvironment.getApplication();
        // create() alone is enough, since the receiver is registered in onCreate and no start
        // command is needed.
        ServiceController<ChargerFastService> service = Robolectric.buildService(ChargerFastService.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), opened.getComponent().getClassName());
        // The service's context is not an activity, so the start must carry this flag.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // onDestroy unregisters the receiver, so the same broadcast must now start nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
