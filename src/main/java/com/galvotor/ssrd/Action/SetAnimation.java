/*
 * Plays a library animation on a view of the current activity and can call back once the animation
 * should have ended. The Context must be an Activity because of the cast.
 */
package com.galvotor.ssrd.Action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class SetAnimation {
    Context context;

    public SetAnimation(Context context) {
        this.context = context;
    }

    public void animation(Techniques techniques , int view, int duration, int repeat , boolean finish , Finish finishCallback ) {
        YoYo.with(techniques)
                .duration(duration)
                .repeat(repeat)
                .playOn(((Activity) context).findViewById(view));

        if (finish) {
            // The Handler binds to the calling thread's looper, so call this from the main thread.
            // The callback waits one duration only, however many repeats were asked for.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCallback.finish();
                }
            }, duration);
        }

    }

    public interface Finish{
        void finish( );
    }
}
