/*
 * Builds and posts one heads-up notification for a new service, a cancelled service or a center
 * message, using a custom layout that opens a matching screen when tapped. Create picks the icon,
 * layout text and target activity from the type string. It registers the notification channel on
 * Android 8 and later, wraps the target in a PendingIntent and posts it under a per-instance
 * counter. Only the types "service", "cancel_service" and "message" get a layout and a target.
 */
package com.galvotor.ssrd.Action;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.galvotor.ssrd.R;

import org.json.JSONObject;

public class NotificationCreate {

    Context context;
    /**
     * Per-instance counter that is not shared between instances, so each new NotificationCreate
     * counts again from zero.
     */
    int notificationId = 0;
    public static String show_notification = "ok";



    public NotificationCreate(Context context) {
        this.context = context;
    }

    /**
     * service_info is read only for "service" and data only for "message", where data[0] must be
     * non-null. Either argument may be null for the other types.
     */
    public void Create( String type  , JSONObject service_info ,  String  [] data ) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder and the channel below must use this same id, or the notification is not
        // shown on Android 8 and later.
        String id = "parsarianapp"; // this channel id

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id)
                .setAutoCancel(true);

        if (type.equals("service"))
            builder.setSmallIcon(R.drawable.ic_new_service);

        else
        builder.setSmallIcon(R.drawable.ic_notification);

        builder.setColor(Color.RED);

        RemoteViews contentView = null ;

        if (type.equals("service") ) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.service_notifi);
            contentView.setTextViewText(R.id.title, "سرویس جدید");
            contentView.setTextViewText(R.id.content, "سرویس جدید از طرف مرکز برای شما ارسال شد !");
        }

        if (type.equals("cancel_service")) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.message_notifi);
            contentView.setTextViewText(R.id.title, "کنسلی");
            contentView.setTextViewText(R.id.content, "سرویس توسط مرکز کنسل شد !");
        }

        if (type.equals("message")) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.message_notifi);
            contentView.setTextViewText(R.id.title, "پیغام");

            // Rewrites the caller's array element, so the change is visible to the caller after
            // this returns. A written \n becomes a space on the one-line notification.
            data[0] = data[0].replace("\\n" ," ");

            contentView.setTextViewText(R.id.content, data[0]);
        }

        builder.setCustomContentView(contentView);


        //Oreo Or Newer Version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "GalvoTorApp notification";
            String Description = "GalvoTorApp notification channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel that already exists is allowed and leaves its importance as it
            // was, so registering it on every Create does no harm.
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(Description);
            mChannel.enableVibration(true);
            mChannel.enableLights(true);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }


             /** برای ارسال نوتیفیکیشن همیشه مستقیم به سمت کلاس مورد نظر یک اینتنت داریم
              *  که کلاس آن با جستجوی نام پیدا میشود
              */
        Class<?> activityClass = null;
             try {

                 // Target activities are looked up by name at run time. If a lookup fails, the
                 // stack trace is printed and activityClass stays null.
                 if ( type.equals("service"))
                      activityClass = Class.forName("com.galvotor.ssrd.Order.ServiceActivity");

                 if ( type.equals("cancel_service"))
                     activityClass = Class.forName("com.galvotor.ssrd.main.MainActivity");

                 if ( type.equals("message"))
                     activityClass = Class.forName("com.galvotor.ssrd.main.NotificationList.NotificationListActivity");

             } catch (ClassNotFoundException e) {
                 e.printStackTrace();
             }
             // The target gets data only for a new service: the service JSON as text under the
             // extra "service_info".
             Intent intent = new Intent(context , activityClass);
             /***
              *  ارسال اطلاعات سرویس به اینتنت
              * ***/
               if ( type.equals("service"))
                   intent.putExtra("service_info" , service_info.toString());

             // Request code 0 for every type: FLAG_UPDATE_CURRENT puts this intent's extras into
             // the shared slot, so each notification carries its own service.
             PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
             builder.setContentIntent(pi);

             // The pre-increment gives ids 1, 2, 3 for one instance, and a distinct id adds a
             // notification instead of replacing one. A fresh instance starts again at id 1 and
             // replaces whatever is shown under it.
             notificationManager.notify(++notificationId, builder.build());
        }

}
