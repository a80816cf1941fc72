package br.com.jalvanex.commons.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class LocationUtils {

    /**
     * Returns whether location services are turned on, using the location mode on KitKat
     * and later and the allowed providers list on older platforms.
     */
    public static boolean isLocationEnabled(Context context) {
        // Stays 0 if the setting is missing, and 0 equals LOCATION_MODE_OFF, so a missing setting
        // counts as disabled.
        int locationMode = 0;
        String locationProviders;
        boolean isEnabled;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            isEnabled = locationMode != Settings.Secure.LOCATION_MODE_OFF;


        } else {
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // Before KitKat the setting is a comma-separated list of providers; null or empty
            // means none are allowed.
            isEnabled = !TextUtils.isEmpty(locationProviders);
        }


        return isEnabled;
    }
}
