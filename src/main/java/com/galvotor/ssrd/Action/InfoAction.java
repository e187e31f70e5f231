/*
 * Keeps the app's session values in one private SharedPreferences file, so callers read and write
 * them through a single object. The constructor opens the file once. Each setter builds an editor,
 * writes its keys and applies the edit asynchronously. ExitApp wipes every key, schedules the
 * launcher activity and ends the process.
 */
package com.galvotor.ssrd.Action;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class InfoAction {
    Context context;
    /***
     * این کلاس وظیفه دارد اطلاعات و متغیر ها موردنظر را دریافت و یا ارسال کند
     * کلاس های دیگر برای دوباره کاری نیاز نیست بار ها و بار ها روند ارسال و دریافت از شیرد پرفرنس را انجام دهند
     * ***/

    String name_ShP="Ssrd";

    /**
     * Opened in the constructor and reused by every setter; GetInfo reassigns it to the same file
     * before each read.
     */
    SharedPreferences sharedPreferences;

    public InfoAction(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(name_ShP, Context.MODE_PRIVATE);
    }

    /**
     * Writes all six profile keys in one edit. inventory is stored as an int, so it has to be read
     * with getInt, because GetInfo uses getString. Always returns true, since apply() reports no
     * result.
     */
    public boolean SetInfo( String token ,
                            String name ,
                            int inventory ,
                            String car_name,
                            String name_office ,
                            String type ) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("token", token );
        editor.putString("name", name );
        editor.putInt("inventory", inventory );
        editor.putString("car_name", car_name );
        editor.putString("name_office", name_office );
        editor.putString("type", type );
        editor.apply();

        return true;
    }


    public String GetInfo(String name){
        sharedPreferences = context.getSharedPreferences(name_ShP  , Context.MODE_PRIVATE);
        // A missing key yields the four-letter string "null", not a null reference, so callers
        // must compare against that text.
        return sharedPreferences.getString(name, "null");
    }

    public boolean SetCountNoti(int count ) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt("noti_count", count );
        editor.apply();

        return true;
    }


    public boolean SetStatusNobat(String status ) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("stauts_nobat", status );
        editor.apply();

        return true;
    }


    public boolean SetStatusState(String status ) {

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("status_state", status );
        editor.apply();

        return true;
    }

    /**
     * Pairs key[i] with name[i], so name needs at least key.length entries or the loop throws once
     * it runs past its end. Empty arrays write nothing.
     */
    public void SetValue(String [] key , String [] name  ){
        SharedPreferences.Editor editor = sharedPreferences.edit();

        for (int i = 0 ; i< key.length ; i++ ){
            editor.putString(key[i], name[i] );
            editor.apply();
        }

    }


    public void ExitApp() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit() writes synchronously, so the cleared file is on disk before System.exit below
        // ends the process.
        editor.clear().commit();

        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires the launcher intent one millisecond from now, so the app starts again from scratch
        // after the exit that follows.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1, pendingIntent);
        System.exit(2);
    }
}
