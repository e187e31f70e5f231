/*
 * Checks one runtime permission and, if it is not granted, asks for it with request code 101. It
 * returns true only when the permission was already granted. The answer reaches the Activity's
 * onRequestPermissionsResult, so the Context must be an Activity.
 */
package com.galvotor.ssrd.Action;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class SetPermission {

    public static boolean CheckPermission(Context context,  String permission ){

        if (ActivityCompat.checkSelfPermission(context , permission  ) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{permission},
                    101);
            return false;
        } else {
            return true;
        }

    }
}
