/*
 * Displays live battery details (health, charge level, plug source, technology, voltage and
 * temperature) taken from the system's battery-changed broadcasts. onCreateView inflates the
 * layout, wires the settings, usage, rating and temperature controls, and registers the receiver,
 * which onDestroy unregisters. Each broadcast refreshes the text views and sets the shared
 * FragHome.isCharging flag, which settingClick reads to decide whether the settings screen may
 * open. The temperature unit is a persisted mode, 0 for Fahrenheit and 1 for Celsius, that both
 * the receiver and the tap toggle consult.
 */
package com.velvenor.charging.Activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velvenor.charging.R;
import com.velvenor.charging.Service.InformationStore;

public class FraBatteryInfo extends Fragment {
    private ImageView settings, batteryusage, rating;
    private TextView vol, charge, health, technology,
            temperature, plugged;
private RelativeLayout volView,inforlayout;
    private int currentLevel;
    private int batteryLevel;
    private int retryAttempt;
    private String healthString;
    private String batteryPlug;
    private FrameLayout nativead;
    private int mode;
    /**
     * Last temperature in whole degrees Celsius from a broadcast; being static, it is shared by
     * every instance.
     */
    private static int temp;
    private Object Activity;

    public FraBatteryInfo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_batteryinfo, container, false);
        settings = view.findViewById(R.id.setting);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingClick();
            }
        });
        batteryusage = view.findViewById(R.id.battery_usage);
        batteryusage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionsBattery();
            }
        });

        rating = view.findViewById(R.id.rating);
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getActivity().getPackageName();
              launchMarket(getContext(), appPackageName);
            }
        });
        // Loads the saved unit mode before any broadcast arrives, so the first reading appears in
        // the remembered unit.
        mode = InformationStore.newInstance(getActivity()).getTemp();
        vol = view.findViewById(R.id.voltage1);
        temperature = view.findViewById(R.id.temperature1);
        health = view.findViewById(R.id.health1);
        charge = view.findViewById(R.id.charge1);
        technology = view.findViewById(R.id.technology1);
        plugged = view.findViewById(R.id.plugged1);
        inforlayout = view.findViewById(R.id.inforlayout);
        volView = view.findViewById(R.id.vol);
        volView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the number already on screen rather than a fresh reading: a 35°C
                // reading shows as 95.0°F, and a tap turns "95.0°F" into 95.0, then into 35.0°C.
                String curTemp = temperature.getText().toString();
                // strip the two-character unit suffix
                String curTempInt = curTemp.substring(0, curTemp.length() - 2);
                // Mode 0 means the label is in Fahrenheit, so it converts to Celsius and switches
                // to mode 1; saving the mode lets the receiver and later launches use it.
                if (mode == 0) {
                    temperature.setText(String.valueOf(convertFahrenheitToCelsius(Float.valueOf(curTempInt))) + "\u00B0C");
                    mode = 1;
                    InformationStore.newInstance(getActivity()).setTemp(mode);
                } else {
                    temperature.setText(String.valueOf(convertCelsiusToFahrenheit(Float.valueOf(curTempInt))) + "\u00B0F");
                    mode = 0;
                    InformationStore.newInstance(getActivity()).setTemp(mode);
                }

            }
        });

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires at once with the
        // current state and the views fill without waiting for a change.
        getActivity().registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    private boolean turnOnConnectionCheck = false;


    /**
     * Gets the connectivity service through the hosting activity and returns true only when an
     * active network exists and is connected.
     */
    public boolean isAvailable(Context context) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }


    public void openOptionsBattery() {
        Intent mIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // Opens the battery usage screen only if some activity resolves the intent, so on devices
        // without one the tap does nothing.
        if (getContext().getPackageManager().resolveActivity(mIntent, 0) != null) {// checks if an activity can handle it
            startActivity(mIntent);//start the new intent
        }
    }


    public void launchMarket(Context ctx, String packageName) {
        // Tries the store app's market URI first; if no app handles it, startActivity throws
        // ActivityNotFoundException and the same listing opens as a web page.
        try {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void settingClick() {

        // The flag is written by the battery receiver, so settings open only while unplugged;
        // while charging a warning toast appears instead.
        if (FragHome.isCharging == false) {
            Intent intent = new Intent(getActivity(), SettingA.class);
            startActivity(intent);

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.warning_charging), Toast.LENGTH_SHORT).show();
        }
    }


    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            // Extras read as 0 when absent; 0 matches none of the health constants checked below,
            // and a plug value of 0 counts as not charging.
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

            currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            int mBatteryPlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            FragHome.isCharging = mBatteryPlug != 0;

            String mBatteryTech = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            // Temperature arrives in tenths of a degree Celsius; integer division drops the
            // fraction, so 312 becomes 31.
            int mBatteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
            int mBatteryVolt = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            batteryLevel = currentLevel;
            // Only these four health codes set the text; any other code leaves the previous string
            // in place.
            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                healthString = getString(R.string.good);
            }
            if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                healthString = getString(R.string.over_heat);
            }
            if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                healthString = getString(R.string.battery_dead);
            }

            if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                healthString = getString(R.string.battery_cool);
            }
            if (mBatteryPlug == BatteryManager.BATTERY_PLUGGED_USB) {
                batteryPlug = getString(R.string.usb);
            }
            if (mBatteryPlug == BatteryManager.BATTERY_PLUGGED_AC) {
                batteryPlug = getString(R.string.charger);
            }


            // Any plug value other than AC or USB, including 0, shows the none label.
            if (mBatteryPlug != BatteryManager.BATTERY_PLUGGED_AC && mBatteryPlug != BatteryManager.BATTERY_PLUGGED_USB) {
                batteryPlug = getString(R.string.none);
                turnOnConnectionCheck = false;
            }
            FraBatteryInfo.this.health.setText(healthString);
            charge.setText(currentLevel + "%");

            plugged.setText(batteryPlug);
            // Mode 1 shows Celsius directly; otherwise the reading is converted, so 35 is shown as
            // 95.0°F.
            if (mode == 1) {
                temperature.setText(mBatteryTemp + "\u00B0C");
            } else {
                temperature.setText(convertCelsiusToFahrenheit(mBatteryTemp) + "\u00B0F");
            }
            technology.setText(mBatteryTech);
            vol.setText(mBatteryVolt + "mV");
            temp = mBatteryTemp ;
        }

    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // Releases the receiver that onCreateView registered with the same activity.
        getActivity().unregisterReceiver(batteryInfoReceiver);
        super.onDestroy();
    }

    private FraBatteryInfo getFraBatteryInfo() {
        return FraBatteryInfo.this;
    }


    /**
     * Maps a charge percentage to a battery drawable in steps of ten up to 70, then wider bands:
     * 71 to 85 gives b80, 86 to 95 gives b90, anything above gives b100, and 10 or less gives b10.
     */
    public int batteryLevelSet(int level) {
        int batt = 0;
        if (level <= 10) {
            batt = R.drawable.b10;
        } else if (level <= 20) {
            batt = R.drawable.b20;
        } else if (level <= 30) {
            batt = R.drawable.b30;
        } else if (level <= 40) {
            batt = R.drawable.b40;
        } else if (level <= 50) {
            batt = R.drawable.b50;
        } else if (level <= 60) {
            batt = R.drawable.b60;
        } else if (level <= 70) {
            batt = R.drawable.b70;
        } else if (level <= 85) {
            batt = R.drawable.b80;
        } else if (level <= 95) {
            batt = R.drawable.b90;
        } else {
            batt = R.drawable.b100;
        }
        return batt;
    }

    public float convertCelsiusToFahrenheit(float tmp) {
        // Float formula, so 35 gives 35*9/5+32 = 95.0.
        return (tmp * 9) / 5 + 32;
    }

    public float convertFahrenheitToCelsius(float tmp) {

        // Inverse of the Celsius conversion: 95 gives (95-32)*5/9 = 35.0.
        return ((tmp - 32) * 5) / 9;
    }


}
