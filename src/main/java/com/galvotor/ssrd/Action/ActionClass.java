package com.galvotor.ssrd.Action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvotor.ssrd.R;

/**
 * Small helpers shared by every screen: the app's toast, Persian digits, thousands grouping, the
 * registering of the app's own receivers and the connection check.
 */
public class ActionClass {

    public static void CustomToast(Context context, String text) {
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        TextView Tv_title_toast = layout.findViewById(R.id.Tv_title_toast);
        Tv_title_toast.setText(text);

        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Writes the digits 0-9 as Persian digits and leaves every other character as it is.
     */
    public static String SetNumberFa(String text) {
        StringBuilder fa = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            fa.append(c >= '0' && c <= '9' ? (char) ('۰' + (c - '0')) : c);
        }
        return fa.toString();
    }

    /**
     * Groups the integer's thousands with commas: "1500000" gives "1,500,000".
     */
    public static String GetformatInteger(String number) {
        StringBuilder grouped = new StringBuilder(number);
        int start = number.startsWith("-") ? 1 : 0;
        for (int i = grouped.length() - 3; i > start; i -= 3) {
            grouped.insert(i, ',');
        }
        return grouped.toString();
    }

    /**
     * Registers a receiver of the app's own broadcast, not exported: on Android 13+ by its flag,
     * before that behind the app's own signature permission of the manifest.
     */
    public static void RegisterOwnReceiver(Context context, BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, new IntentFilter(action), "com.galvotor.ssrd.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
    }

    public static boolean internetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
