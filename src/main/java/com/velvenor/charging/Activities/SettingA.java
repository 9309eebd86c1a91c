/*
 * Shows a settings screen whose checkboxes mirror flags kept in InformationStore and writes each
 * change back to it. onCreate binds the views, then checkStatus loads every stored flag into its
 * checkbox, starts or stops ChargerFastService to match the smart-feature flag, and only
 * afterwards attaches the change listeners. Each listener saves the new value through a fresh
 * InformationStore.newInstance call, and all but the wifi one confirm with a toast. The volume row
 * opens a CustomDialog, and the more_ap row opens the store listing for this app's own package,
 * with a web page as fallback.
 */
package com.velvenor.charging.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velvenor.charging.R;
import com.velvenor.charging.Service.ChargerFastService;
import com.velvenor.charging.Service.InformationStore;

public class SettingA extends AppCompatActivity {
    /**
     * The five toggles are bound in onCreate and get their listeners only at the end of
     * checkStatus.
     */
    private CheckBox ringtone,wifi,vibrate,smart_feature,plane;
    private TextView txt_title,txt_volume;
    private RelativeLayout relativeLayout;
    private ImageView backBtn,adViewBtn;
    private RelativeLayout more_ap,admob1,speed_app_cover;
    private Toolbar toolbar;
    private String package_App;
    private WifiManager wifiManager;
    private int retryAttempt;

    private View.OnClickListener click_back_btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Saves the airplane flag and shows the matching toast; the branch reads
     * buttonView.isChecked(), which holds the same value as isChecked.
     */
    private CompoundButton.OnCheckedChangeListener click_airplane = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                InformationStore.newInstance(SettingA.this).setAirplane(true);
                plane.setChecked(true);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mode_airplane_turn_on),
                        Toast.LENGTH_SHORT).show();
            } else {
                InformationStore.newInstance(SettingA.this).setAirplane(false);
                plane.setChecked(false);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mode_airplane_turn_off),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Passes this app's own package name, so the listing opened is for this app.
     */
    private View.OnClickListener click_more = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            launchMarket(getPackageName());
        }
    };
    /**
     * The alert setting is stored as the string "on" or "off", and checkStatus compares it against
     * "on".
     */
    private CompoundButton.OnCheckedChangeListener click_ringtone = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                InformationStore.newInstance(SettingA.this).setAlert("on");
                ringtone.setChecked(true);
                Toast.makeText(getApplicationContext(), getResources().getString
                                (R.string.mode_alert_on),
                        Toast.LENGTH_SHORT).show();
            } else {
                InformationStore.newInstance(SettingA.this).setAlert("off");
                ringtone.setChecked(false);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mode_alert_off),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Saves the wifi flag only; this toggle shows no toast.
     */
    private CompoundButton.OnCheckedChangeListener click_wifi = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                InformationStore.newInstance(SettingA.this).setWifi(true);
                wifi.setChecked(true);

            } else {
                InformationStore.newInstance(SettingA.this).setWifi(false);
                wifi.setChecked(false);
            }
        }
    };
    /**
     * Starts or stops ChargerFastService before saving the flag, so the running service follows
     * the box; checkStatus applies the same rule on each onCreate.
     */
    private CompoundButton.OnCheckedChangeListener click_smart_feature = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                startService(new Intent(SettingA.this, ChargerFastService.class));
                InformationStore.newInstance(SettingA.this).setSmartFeature(true);
                smart_feature.setChecked(true);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mode_auto_open_turn_on)
                        , Toast.LENGTH_SHORT).show();
            } else {
                stopService(new Intent(SettingA.this, ChargerFastService.class));
                InformationStore.newInstance(SettingA.this).setSmartFeature(false);
                smart_feature.setChecked(false);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mode_auto_open_turn_off)
                        , Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Saves the vibrate flag and confirms with a toast.
     */
    private CompoundButton.OnCheckedChangeListener click_vibrate = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.isChecked()) {
                InformationStore.newInstance(SettingA.this).setVibrate(true);
                vibrate.setChecked(true);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mode_vibrate_turn_on)
                        , Toast.LENGTH_SHORT).show();
            } else {
                InformationStore.newInstance(SettingA.this).setVibrate(false);
                vibrate.setChecked(false);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mode_vibrate_turn_off)
                        , Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Builds a new CustomDialog on every tap, bound to this activity.
     */
    private View.OnClickListener click_volume = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomDialog dialog = new CustomDialog(SettingA.this);
            dialog.show();
        }
    };
    /**
     * The views must be found before checkStatus runs, because it calls setChecked and setText on
     * them and would hit null fields otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        txt_title = findViewById(R.id.main_toolbar_title);
        txt_title.setText(R.string.title_setting);
        relativeLayout = findViewById(R.id.change_volume);
        relativeLayout.setOnClickListener(click_volume);
        ringtone = findViewById(R.id.switch_ringtone);
        wifi = findViewById(R.id.switch_wifi);
        vibrate = findViewById(R.id.switch_vibrate);
        smart_feature = findViewById(R.id.switch_auto_charger);
        plane = findViewById(R.id.switch_auto_charger1);
        txt_volume = findViewById(R.id.txt_volume);
        // Restores the stored values and attaches the toggle listeners; the back and more buttons
        // are wired after it.
        checkStatus();
        backBtn = findViewById(R.id.setting_back_btn);
        backBtn.setOnClickListener(click_back_btn);

        adViewBtn = findViewById(R.id.setting_ad_btn);
        more_ap = findViewById(R.id.more_ap);
        more_ap.setOnClickListener(click_more);

    }

    /**
     * Clearing the translucent flag and asking the window to draw the system bar backgrounds lets
     * setStatusBarColor apply; the colour itself is set only on API 21 and above.
     */
    public void changeColorStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    //check connection status
    public boolean isAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first and short-circuits before isConnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Loads each stored flag into its checkbox and syncs the service, then attaches the listeners;
     * since no listener is set while the boxes are being restored, restoring neither writes back
     * to the store nor shows toasts.
     */
    public void checkStatus() {
        if (InformationStore.newInstance(SettingA.this).getAirplane()) {
            plane.setChecked(true);
        } else {
            plane.setChecked(false);
        }
        // Any stored value other than "on" leaves the box unchecked.
        if (InformationStore.newInstance(SettingA.this).getAlert().equals("on")) {
            ringtone.setChecked(true);
        } else {
            ringtone.setChecked(false);
        }
        // Runs on each call, so opening the screen starts the service when the flag is set and
        // stops it when it is not, even if the user never touches the box.
        if (InformationStore.newInstance(SettingA.this).getSmartFeature()) {
            startService(new Intent(getBaseContext(), ChargerFastService.class));
            smart_feature.setChecked(true);
        } else {
            stopService(new Intent(getBaseContext(), ChargerFastService.class));
            smart_feature.setChecked(false);
        }
        if (InformationStore.newInstance(SettingA.this).getVibrate()) {
            vibrate.setChecked(true);
        } else {
            vibrate.setChecked(false);
        }
        if (InformationStore.newInstance(SettingA.this).getWifi()) {
            wifi.setChecked(true);
        } else {
            wifi.setChecked(false);
        }
        // String.valueOf turns the stored volume into the label text.
        txt_volume.setText(String.valueOf(InformationStore.newInstance(SettingA.this).getVolume()));
        // Attached last on purpose; a listener set earlier would fire during the setChecked calls
        // above.
        plane.setOnCheckedChangeListener(click_airplane);
        wifi.setOnCheckedChangeListener(click_wifi);
        ringtone.setOnCheckedChangeListener(click_ringtone);
        vibrate.setOnCheckedChangeListener(click_vibrate);
        smart_feature.setOnCheckedChangeListener(click_smart_feature);
    }

    /**
     * Replaces only the shown volume text; nothing is written to InformationStore here.
     */
    public void callBackDialog(String text) {
        txt_volume.setText(text);
    }

    public void launchMarket(String package_App) {
        Uri uri = Uri.parse("market://details?id=" + package_App);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + package_App)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    int counter = 0;

    /**
     * Counts calls; the View argument is not read.
     */
    public void GiftHome(View view) {
        counter++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
