/*
 * Builds and posts a local notification when a broadcast arrives, taking the title from the "tt"
 * extra, the text from "msg" and an integer from "number". That integer is both the PendingIntent
 * request code and the notification id, so each distinct number keeps its own notification and
 * posting the same number again replaces it. Numbers below 100 get an expandable big-text layout,
 * and the others show only the collapsed text. On API 26 and later the notification is built on
 * AppActivity's channel, while older versions set sound and vibration defaults on the notification
 * itself.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.zennerel.dream.home.puzzle.games.gp.R;

public class MyBroadcast extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getStringExtra("number");
        // Integer.parseInt throws NumberFormatException if the "number" extra is missing or not a
        // decimal integer, so every sender must put it in as a numeric string.
        int nTime = Integer.parseInt(s);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent it = new Intent(context, AppActivity.class);

        // Tapping opens AppActivity. Using nTime as the request code keeps pending intents for
        // different numbers apart, and FLAG_UPDATE_CURRENT updates an existing one with the same
        // code instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                nTime,
                it,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );

        // Notification channels exist only from API 26, so the builder constructor that takes a
        // channel id is chosen there, and the channel-less constructor is used below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            Notification.Builder builder = new Notification.Builder(context, AppActivity.CHANNEL_ID);

            Log.d("Alarm", "### MyBroadcast = " +  nTime + " ###");

            // Example: number 5 takes this branch and gets BigTextStyle, so a long message can be
            // expanded in full. Number 150 takes the else branch and shows only the one-line
            // content text.
            if (nTime < 100)
            {
                builder.setSmallIcon(R.mipmap.ic_launcher1)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigicon))
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(intent.getStringExtra("tt"))
                        .setContentText(intent.getStringExtra("msg"))
                        .setStyle(new Notification.BigTextStyle().bigText(intent.getStringExtra("msg")))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
            }
            else
            {
                builder.setSmallIcon(R.mipmap.ic_launcher1)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigicon))
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(intent.getStringExtra("tt"))
                        .setContentText(intent.getStringExtra("msg"))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
            }
            manager.notify(nTime , builder.build());
        }
        else
        {
            // Below API 26 there is no channel to carry sound and vibration, so setDefaults in
            // both branches supplies them.
            Notification.Builder builder = new Notification.Builder(context);

            Log.d("Alarm", "### MyBroadcast = " +  nTime + " ###");

            if (nTime < 100)
            {
                builder.setSmallIcon(R.mipmap.ic_launcher1)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigicon))
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(intent.getStringExtra("tt"))
                        .setContentText(intent.getStringExtra("msg"))
                        .setStyle(new Notification.BigTextStyle().bigText(intent.getStringExtra("msg")))
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
            }
            else
            {
                builder.setSmallIcon(R.mipmap.ic_launcher1)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.bigicon))
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle(intent.getStringExtra("tt"))
                        .setContentText(intent.getStringExtra("msg"))
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
            }
            manager.notify(nTime, builder.build());
        }
    }
}
