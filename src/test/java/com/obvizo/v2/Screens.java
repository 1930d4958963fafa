/*
 * Helpers that drive MainActivity under Robolectric as a user would. Start, tap and back each end
 * by running the main looper, so fragment transactions and layout have happened before a test
 * reads the screen. The shown section is whichever fragment sits in android.R.id.content, and its
 * navbar title and list are read from it.
 */
package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The app's screens as a user meets them: start, the shown section's navbar title and list.
 */
public class Screens {

    public static MainActivity start() {
        // setup runs the activity through create, start and resume and makes its window visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** A tap on a view, then what it starts */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Back, as the framework's Activity.onBackPressed does it: Robolectric's shadow of that method
     * only finishes the activity.
     */
    public static void back(Activity activity) {
        activity.getFragmentManager().popBackStackImmediate();
        idle();
    }

    /** Runs what the main thread has to do: transactions, layout, posted images */
    public static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs every task due by then, which
        // also lets short posted delays fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content).getView();
    }

    public static String title(Activity activity) {
        return ((TextView) shown(activity).findViewById(R.id.simple_navbar_title)).getText().toString();
    }

    public static ListView list(Activity activity) {
        return (ListView) shown(activity).findViewById(R.id.simple_navbar_list);
    }

    /** The picture that an ImageView below a view shows */
    public static Bitmap bitmap(View view, int id) {
        return ((BitmapDrawable) ((ImageView) view.findViewById(id)).getDrawable()).getBitmap();
    }

    /** The texts that a view shows, in order */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible, non-empty TextViews count, so hidden halves and empty labels drop out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition ends the walk at plain views; children are
        // visited depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
