/*
 * Runs the app under Robolectric for a fixed wall-clock time and prints what it sees, with no
 * assertions. A loop builds the activity named by the last started intent, runs the main looper,
 * logs each new notification's target, and takes the next started activity, until the deadline
 * passes. The last activity built is then reported. Its visible texts are printed, and those of a
 * showing dialog after them. The dialog's view, or else the activity's, is drawn into a PNG. LogIn
 * runs on every built screen but acts only when a mobile property is set and the screen has the
 * login button.
 */
package com.galvotor.ssrd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * The start of the app in its host, Robolectric, against the driver API stand-in (stubs/): it
 * starts the launcher activity of the manifest, runs the main looper, builds each activity the
 * app starts in turn, then prints the screen it ends on and saves its picture as
 * target/start-screen.png. Run alone: mvn test -Dtest=StartApp [-Dseconds=N]
 * [-Dmobile=... -Dpassword=... to type them on the login screen].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Deadline in milliseconds from now: with no -Dseconds the loop runs 8 seconds, and
        // -Dseconds=3 gives now plus 3000.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 8);
        // Seeds the loop with the manifest's launcher intent, so the first pass builds the
        // launcher activity.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Identity hash codes of notifications already printed, so each is logged once although
        // the shadow returns all of them on every pass.
        Set<Integer> shownNotifications = new HashSet<>();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        while (System.currentTimeMillis() < end) {
            // Only intents that name a component are built; an implicit one, such as a view intent
            // for a link, is skipped and the current screen stays.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // setup takes the activity through create, start, resume and visible, so its views
                // exist before LogIn looks them up.
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("[start] screen " + type.getSimpleName());
                LogIn(screen);
            }
            // Runs the work queued on the main thread, such as callbacks posted when replies
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (shownNotifications.add(System.identityHashCode(n))) {
                    // The pending intent's shadow exposes the intent it would fire, which gives
                    // the screen the notification opens and its extras.
                    Intent open = shadowOf(n.contentIntent).getSavedIntent();
                    System.out.println("[start] notification -> " + open.getComponent().getShortClassName() + " " + open.getExtras());
                }
            }
            // Takes the oldest activity start recorded and not yet read, or null when there is
            // none, so nothing is built until the app starts another activity.
            next = shadowOf(app).getNextStartedActivity();
            // The short pause gives background threads time to deliver replies before the next
            // idle.
            Thread.sleep(50);
        }

        // Reports the last activity built, without checking whether it has since finished.
        System.out.println("[start] ends on " + screen.getClass().getSimpleName() + ":");
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // getLatestDialog returns the most recent dialog even if it was dismissed, so isShowing
        // decides whether it is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] with a dialog:");
            // When a dialog shows, its window replaces the activity's as the view that is drawn.
            root = dialog.getWindow().getDecorView();
            printTexts(root);
        }
        // The bitmap takes its size from root's last layout.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels into the bitmap.
        root.draw(new Canvas(picture));
        // A relative path resolves against the working directory, so the file lands in that
        // directory's target folder.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: " + file.getAbsolutePath());
    }

    /** Types -Dmobile and -Dpassword on the login screen, as the driver would. */
    static void LogIn(Activity screen) {
        String mobile = System.getProperty("mobile");
        // Leaves the screen alone unless a mobile number was given and the screen has the login
        // button.
        if (mobile == null || screen.findViewById(R.id.Btn_login) == null) return;
        ((EditText) screen.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) screen.findViewById(R.id.password)).setText(System.getProperty("password", ""));
        screen.findViewById(R.id.Btn_login).performClick();
    }

    static void printTexts(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only non-empty texts are printed; EditText and Button are TextViews, so typed values and
        // button labels print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth-first in child order, so texts print top to bottom as
            // laid out in the tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
