/*
 * Drives MainActivity2 under Robolectric from a sticky battery broadcast and checks what the
 * battery page shows, how its buttons react and when ChargerFastService starts. Each test builds a
 * battery intent with battery(), hands it to start(), which posts it and runs the main looper,
 * then reads views by id. Later broadcasts stand for battery changes while the screen is open, and
 * the package manager is taught to resolve an intent where a test needs a handler.
 */
package com.velvenor.charging.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velvenor.charging.R;
import com.velvenor.charging.Service.ChargerFastService;
import com.velvenor.charging.Service.InformationStore;
import com.velvenor.charging.StoreReset;

import me.relex.circleindicator.CircleIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // InformationStore caches its first context statically, and dropping it here keeps one
        // test's application from reaching the next.
        StoreReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Only health and plug vary, while level 57, temperature 305 in tenths of a degree and voltage
     * 4123 mV stay fixed, so the text checks can hard-code them.
     */
    private static Intent battery(int health, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123);
    }

    private MainActivity2 start(Intent sticky) {
        // Sticky, as the real battery broadcast is, so the receiver MainActivity2 registers on
        // start gets this state at once.
        app.sendStickyBroadcast(sticky);
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Delivers queued broadcasts and posted work before the caller reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MainActivity2 activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private FraBatteryInfo page(MainActivity2 activity) {
        // The pager's single page, the FraBatteryInfo fragment, sits at index 0.
        return (FraBatteryInfo) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The start: MainActivity2 as the launcher opens it, with the phone's battery state on screen. */
    @Test
    public void startsAndShowsBatteryState() {
        MainActivity2 activity = start(battery(BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB));

        ViewPager pager = activity.findViewById(R.id.vpPager);
        // One page, one indicator dot, and the service started because the smart feature is on by
        // default.
        assertEquals(FraBatteryInfo.class, activity.getSupportFragmentManager().getFragments().get(0).getClass());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, ((CircleIndicator) activity.findViewById(R.id.indicator)).getChildCount());
        assertEquals(ChargerFastService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        assertEquals("Good", text(activity, R.id.health1));
        assertEquals("57%", text(activity, R.id.charge1));
        assertEquals("USB", text(activity, R.id.plugged1));
        // tenths of a degree are cut: 305 is 30 degrees
        assertEquals("30\u00B0C", text(activity, R.id.temperature1));
        assertEquals("Li-ion", text(activity, R.id.technology1));
        assertEquals("4123mV", text(activity, R.id.voltage1));
    }

    @Test
    public void smartFeatureOffStartsNoService() {
        InformationStore.newInstance(app).setSmartFeature(false);
        // Plug value 0 means unplugged, and with the feature off no service may start.
        start(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void unknownHealthKeepsTextAndOtherPlugShowsNone() {
        MainActivity2 activity = start(battery(BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_PLUGGED_AC));
        assertEquals("Charger", text(activity, R.id.plugged1));

        // Unknown health leaves the last label, Overheated, in place, while wireless charging has
        // no label of its own and reads None.
        app.sendBroadcast(battery(BatteryManager.BATTERY_HEALTH_UNKNOWN, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Overheated", text(activity, R.id.health1));
        assertEquals("None", text(activity, R.id.plugged1));
    }

    @Test
    public void temperatureTapConvertsAndModeSurvivesRestart() throws Exception {
        MainActivity2 activity = start(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0));
        activity.findViewById(R.id.vol).performClick();
        // 305 is cut to 30 degrees before converting: 30 * 9 / 5 + 32 gives 86.0, not the 86.9
        // that 30.5 would give.
        assertEquals("86.0\u00B0F", text(activity, R.id.temperature1));

        // Drops only the cached store instance, so the Fahrenheit choice must be read back from
        // the saved settings on the new start.
        StoreReset.reset();
        MainActivity2 again = start(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0));
        assertEquals("86.0\u00B0F", text(again, R.id.temperature1));
        again.findViewById(R.id.vol).performClick();
        // Switching back shows one decimal, unlike the first Celsius text.
        assertEquals("30.0\u00B0C", text(again, R.id.temperature1));
    }

    @Test
    public void settingsRefusedWhileCharging() {
        MainActivity2 activity = start(battery(BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_AC));
        activity.findViewById(R.id.setting).performClick();
        // An AC plug counts as charging, so the tap only shows a warning toast and opens nothing.
        assertEquals(activity.getString(R.string.warning_charging), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Unplugging through a new broadcast lets the same tap open SettingA.
        app.sendBroadcast(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.setting).performClick();
        assertEquals(SettingA.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batteryUsageOpensOnlyWhenResolved() {
        MainActivity2 activity = start(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0));
        activity.findViewById(R.id.battery_usage).performClick();
        // With nothing to handle the power usage screen, the tap starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        resolvable(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        activity.findViewById(R.id.battery_usage).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void ratingOpensMarketThenWebFallback() {
        MainActivity2 activity = start(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0));
        activity.findViewById(R.id.rating).performClick();
        // Robolectric records started intents without checking for a handler, so the market link
        // goes through here.
        assertEquals(Uri.parse("market://details?id=com.velvenor.charging"), shadowOf(app).getNextStartedActivity().getData());

        String web = "https://play.google.com/store/apps/details?id=com.velvenor.charging";
        // From here a start with no handler throws, so the market link fails and only the web
        // link, made resolvable below, is started.
        shadowOf(app).checkActivities(true);
        resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        activity.findViewById(R.id.rating).performClick();
        assertEquals(Uri.parse(web), shadowOf(app).getNextStartedActivity().getData());
    }

    /** Makes an activity resolve the intent, as an installed app would. */
    static void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Handler";
        // Registered with the shadow package manager, so both resolving and checked starts find
        // this handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void batteryLevelBands() {
        FraBatteryInfo info = new FraBatteryInfo();
        // Each band includes its upper bound: 10 gives b10 but 11 gives b20, and 70 gives b70 but
        // 71 gives b80; above 70 the bands are uneven, 71 to 85 for b80, 86 to 95 for b90 and 96
        // up for b100.
        assertEquals(R.drawable.b10, info.batteryLevelSet(10));
        assertEquals(R.drawable.b20, info.batteryLevelSet(11));
        assertEquals(R.drawable.b70, info.batteryLevelSet(70));
        assertEquals(R.drawable.b80, info.batteryLevelSet(71));
        assertEquals(R.drawable.b80, info.batteryLevelSet(85));
        assertEquals(R.drawable.b90, info.batteryLevelSet(86));
        assertEquals(R.drawable.b90, info.batteryLevelSet(95));
        assertEquals(R.drawable.b100, info.batteryLevelSet(96));
    }

    @Test
    public void networkAvailableOnlyWhenConnected() {
        MainActivity2 activity = start(battery(BatteryManager.BATTERY_HEALTH_GOOD, 0));
        // SettingA has its own isAvailable, checked against the same network state.
        SettingA settings = Robolectric.buildActivity(SettingA.class).setup().get();
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);

        // No active network means unavailable for both.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(page(activity).isAvailable(activity));
        assertFalse(settings.isAvailable(settings));

        // A connected Wi-Fi network makes both report available.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(page(activity).isAvailable(activity));
        assertTrue(settings.isAvailable(settings));
    }
}
