package com.velvenor.charging.Service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps each setting in its own private SharedPreferences file. Each file name and key pair must
 * stay unchanged, or values saved earlier read back as their defaults.
 */
public class InformationStore {

    private static InformationStore storeInformation;
    private static Context activity;

    public static InformationStore newInstance(Context activities) {
        // Only the first call stores a context. Later calls return the existing instance and
        // ignore the context they pass.
        if (storeInformation != null) {
            return storeInformation;
        } else {
            storeInformation = new InformationStore();
        }

        // Reached only when the instance is first created, so every getter and setter uses this
        // first context.
        activity = activities;
        return storeInformation;

    }


    //Save the value of Wifi Boolean
    public void setWifi(boolean wifi) {
        SharedPreferences.Editor mPreferences = activity.getSharedPreferences("WIFI", Context.MODE_PRIVATE).edit();
        mPreferences.putBoolean("WIFI", wifi);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        mPreferences.apply();
    }

    //Get the value of Wifi Boolean default value is false
    public boolean getWifi() {
        SharedPreferences mPreferences = activity.getSharedPreferences("WIFI", Context.MODE_PRIVATE);
        return mPreferences.getBoolean("WIFI", false);
    }


    //Save the value of Alert
    public void setAlert(String Alert) {
        SharedPreferences.Editor mPreferences = activity.getSharedPreferences("ALERT", Context.MODE_PRIVATE).edit();
        // Alert is kept in file "ALERT" under key "ISO", and reads must use the same pair.
        mPreferences.putString("ISO", Alert);
        mPreferences.apply();
    }

    //Get the value of Alert default value is on
    public String getAlert() {
        SharedPreferences mPreferences = activity.getSharedPreferences("ALERT", Context.MODE_PRIVATE);
        return mPreferences.getString("ISO", "on");
    }

    //Save the value of Temprature
    public void setTemp(int Temp) {
        // The file is "TEMPP" but the key is "TEMP", and both must match in the getter.
        SharedPreferences.Editor mPreferences = activity.getSharedPreferences("TEMPP", Context.MODE_PRIVATE).edit();
        mPreferences.putInt("TEMP", Temp);
        mPreferences.apply();
    }

    //Get the value of Temp default value is 1
    public int getTemp() {
        SharedPreferences mPreferences = activity.getSharedPreferences("TEMPP", Context.MODE_PRIVATE);
        return mPreferences.getInt("TEMP", 1);
    }

    //Save the value of Volume
    public void setVolume(int Volume) {
        SharedPreferences.Editor mPreferences = activity.getSharedPreferences("VOLUME", Context.MODE_PRIVATE).edit();
        mPreferences.putInt("VOL", Volume);
        mPreferences.apply();
    }

    //Get the value of Volume default value is 100
    public int getVolume() {
        SharedPreferences mPreferences = activity.getSharedPreferences("VOLUME", Context.MODE_PRIVATE);
        return mPreferences.getInt("VOL", 100);
    }

    //Save the value of Vibrate
    public void setVibrate(boolean Vibrate) {
        SharedPreferences.Editor mPreferences = activity.getSharedPreferences("VIBRATE", Context.MODE_PRIVATE).edit();
        mPreferences.putBoolean("VIB", Vibrate);
        mPreferences.apply();
    }

    //Get the value of Vibrate default value is true
    public boolean getVibrate() {
        SharedPreferences mPreferences = activity.getSharedPreferences("VIBRATE", Context.MODE_PRIVATE);
        return mPreferences.getBoolean("VIB", true);
    }

    //Save the value of Smart Feature
    public void setSmartFeature(boolean Smart) {
        SharedPreferences.Editor mPreferences = activity.getSharedPreferences("SMART", Context.MODE_PRIVATE).edit();
        mPreferences.putBoolean("SMA", Smart);
        mPreferences.apply();
    }

    //Get the value of Smart feature default value is true
    public boolean getSmartFeature() {
        SharedPreferences mPreferences = activity.getSharedPreferences("SMART", Context.MODE_PRIVATE);
        return mPreferences.getBoolean("SMA", true);
    }

    //Save the value of Airplane
    public void setAirplane(boolean Airplane) {
        SharedPreferences.Editor mPreferences = activity.getSharedPreferences("AIRPLANE", Context.MODE_PRIVATE).edit();
        mPreferences.putBoolean("AIR", Airplane);
        mPreferences.apply();
    }

    //Get the value of Airplane
    public boolean getAirplane() {
        SharedPreferences mPreferences = activity.getSharedPreferences("AIRPLANE", Context.MODE_PRIVATE);
        // Airplane reads as false until a value has been saved.
        return mPreferences.getBoolean("AIR", false);
    }
}
