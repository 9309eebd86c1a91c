/*
 * Opens SettingA under Robolectric against a fresh InformationStore and checks that each control
 * shows the saved value, writes changes back to the store and shows the expected toast. The
 * smart-feature switch is checked to stop and start ChargerFastService, the volume through its
 * dialog, and the store links through the same market-then-web fallback as MainActivity2.
 */
package com.velvenor.charging.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvenor.charging.R;
import com.velvenor.charging.Service.ChargerFastService;
import com.velvenor.charging.Service.InformationStore;
import com.velvenor.charging.StoreReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingATest {
    private Application app;
    private InformationStore store;

    @Before
    public void setUp() throws Exception {
        // Clears the statically cached store so it binds to this test's application.
        StoreReset.reset();
        app = RuntimeEnvironment.getApplication();
        // Tests write through this instance to set what the screen should load.
        store = InformationStore.newInstance(app);
    }

    private SettingA open() {
        return Robolectric.buildActivity(SettingA.class).setup().get();
    }

    private static boolean checked(SettingA activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    private static String text(SettingA activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The ids do not follow the setting names: switch_auto_charger1 shows airplane mode,
     * switch_ringtone the alert and switch_auto_charger the smart feature.
     */
    private static void assertShown(SettingA activity, boolean airplane, boolean alert, boolean smart,
                                    boolean vibrate, boolean wifi, String volume) {
        assertEquals(airplane, checked(activity, R.id.switch_auto_charger1));
        assertEquals(alert, checked(activity, R.id.switch_ringtone));
        assertEquals(smart, checked(activity, R.id.switch_auto_charger));
        assertEquals(vibrate, checked(activity, R.id.switch_vibrate));
        assertEquals(wifi, checked(activity, R.id.switch_wifi));
        assertEquals(volume, text(activity, R.id.txt_volume));
    }

    @Test
    public void opensWithDefaults() {
        SettingA activity = open();
        assertEquals("Settings", text(activity, R.id.main_toolbar_title));
        // Defaults are airplane and Wi-Fi off, alert, smart feature and vibrate on, and volume
        // 100.
        assertShown(activity, false, true, true, true, false, "100");
    }

    @Test
    public void opensWithSavedFlags() {
        store.setAirplane(true);
        // Alert is stored as text, and the value off leaves its box unchecked.
        store.setAlert("off");
        store.setSmartFeature(false);
        store.setVibrate(false);
        store.setWifi(true);
        store.setVolume(42);
        assertShown(open(), true, false, false, false, true, "42");
    }

    @Test
    public void togglesSaveFlagsWithToasts() {
        SettingA activity = open();
        activity.findViewById(R.id.switch_auto_charger1).performClick();
        assertTrue(store.getAirplane());
        assertEquals("Airplane mode on", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.switch_ringtone).performClick();
        assertEquals("off", store.getAlert());
        assertEquals("Alert off", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.switch_vibrate).performClick();
        assertFalse(store.getVibrate());
        assertEquals("Vibrate off", ShadowToast.getTextOfLatestToast());

        // Wi-Fi is the one switch here that saves without a toast, so the toast count must not
        // change.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.switch_wifi).performClick();
        assertTrue(store.getWifi());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void smartFeatureStopsAndStartsService() {
        SettingA activity = open();
        // Opening the screen with the smart feature on starts the service.
        assertEquals(ChargerFastService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Unchecking saves false and stops the service, and checking again saves true and starts
        // it.
        activity.findViewById(R.id.switch_auto_charger).performClick();
        assertFalse(store.getSmartFeature());
        assertEquals(ChargerFastService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Auto open on charging off", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.switch_auto_charger).performClick();
        assertTrue(store.getSmartFeature());
        assertEquals(ChargerFastService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void volumeDialogSavesAndShowsValue() {
        store.setVolume(40);
        SettingA activity = open();
        activity.findViewById(R.id.change_volume).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seekbar_volume);
        // The seek bar opens at the saved volume.
        assertEquals(40, seekBar.getProgress());

        seekBar.setProgress(65);
        // The dialog's label follows the bar as it moves, before any save.
        assertEquals("65", dialog.levelText.getText().toString());
        // OK saves the value, closes the dialog and refreshes the settings screen's volume text.
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(65, store.getVolume());
        assertFalse(dialog.isShowing());
        assertEquals("65", text(activity, R.id.txt_volume));
    }

    @Test
    public void backButtonFinishes() {
        SettingA activity = open();
        activity.findViewById(R.id.setting_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsOpensMarketThenWebFallback() {
        SettingA activity = open();
        activity.findViewById(R.id.more_ap).performClick();
        assertEquals(Uri.parse("market://details?id=com.velvenor.charging"), shadowOf(app).getNextStartedActivity().getData());

        String web = "https://play.google.com/store/apps/details?id=com.velvenor.charging";
        // After the market link fails for lack of a handler, only the web link is started.
        shadowOf(app).checkActivities(true);
        MainActivity2Test.resolvable(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        activity.findViewById(R.id.more_ap).performClick();
        assertEquals(Uri.parse(web), shadowOf(app).getNextStartedActivity().getData());
        // Exactly one start is queued for the second tap, because the failed market attempt is not
        // recorded.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void giftButtonCountsTaps() {
        SettingA activity = open();
        activity.findViewById(R.id.setting_ad_btn).performClick();
        // One tap leaves counter at 1, so it starts at zero on a fresh screen.
        assertEquals(1, activity.counter);
    }
}
