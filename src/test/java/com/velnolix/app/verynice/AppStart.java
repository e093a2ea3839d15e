package com.velnolix.app.verynice;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolix.stub.StandInServer;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

// The app's start: the Application from the manifest, then the LAUNCHER activity by its intent, then each
// activity it starts, as Android would, with the stand-in server of stubs/ answering the weather and config hosts.
// Prints the visible texts and writes target/screens/<launcher>[-<tab>].png.
// Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dlauncher=MainActivity] [-Dtab=短信]
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    // Starts the launcher whose class name ends with the given name, then what it starts; returns the top activity.
    public static Activity launch(String launcher) throws Exception {
        // Only the app's own package is queried, so launchers of other installed apps never match.
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        Intent intent = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            // The leading dot keeps "MainActivity" from matching a name like "XMainActivity"; if
            // several match, the last one wins.
            if (info.activityInfo.name.endsWith("." + launcher)) {
                intent = new Intent(main).setClassName(app, info.activityInfo.name);
            }
        }
        if (intent == null) {
            throw new IllegalArgumentException("no launcher " + launcher);
        }
        // Activities the launcher started during its own setup are run before this returns.
        return follow(start(intent));
    }

    // Runs each activity the app has started since, as Android would; returns the top one still open.
    public static Activity follow(Activity top) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Each call takes one intent off the queue, so activities started by the ones run here are
        // picked up too, and the loop ends only once nothing is left.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            // the app's own activities run; a system screen (such as a permission request) is left unanswered
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                Activity started = start(intent);
                // An activity that finished during its own setup, such as a screen that only
                // forwards, never becomes the top one.
                if (!started.isFinishing()) {
                    top = started;
                }
            }
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, resume and makes the window visible; idling then runs what
        // the activity posted.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    // A test begun in a day's last minutes waits for the next day, so what it expects and what the app shows share a day.
    public static ExternalResource oneDay() {
        return new ExternalResource() {
            @Override
            protected void before() throws InterruptedException {
                // The time left until the next midnight. At 23:57 it is 180 000 ms, under the 300
                // 000 ms limit, so the test sleeps 181 s.
                long left = new DateTime().plusDays(1).withTimeAtStartOfDay().getMillis() - System.currentTimeMillis();
                if (left < 5 * 60 * 1000) {
                    Thread.sleep(left + 1000);
                }
            }
        };
    }

    /**
     * Collects, depth first, every TextView with non-empty text that is shown, together with its
     * parents.
     */
    public static List<TextView> visibleTexts(View view, List<TextView> out) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so no child is looked at.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    // Clicks the visible text (or the clickable view that holds it); returns the top activity after it.
    public static Activity clickText(Activity activity, String text) throws Exception {
        return clickText(activity, activity.getWindow().getDecorView(), text);
    }

    // The same, for a text inside the given view only.
    public static Activity clickText(Activity activity, View root, String text) throws Exception {
        for (TextView view : visibleTexts(root, new ArrayList<TextView>())) {
            // contentEquals compares against any CharSequence, so spanned text matches on its
            // characters alone.
            if (text.contentEquals(view.getText())) {
                View target = view;
                // Climbs to the nearest clickable ancestor. At the top of the tree the climb
                // stops, and that view is clicked even if it is not clickable.
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                ShadowLooper.idleMainLooper();
                // If the click started nothing, the same activity comes back.
                return follow(activity);
            }
        }
        throw new IllegalArgumentException("no visible text " + text);
    }

    @Test
    public void start() throws Exception {
        String launcher = System.getProperty("launcher", "MainActivity");
        String tab = System.getProperty("tab", "");
        StandInServer server = StandInServer.start(0);
        try {
            show(launcher, tab);
        } finally {
            server.stop();
        }
    }

    private static void show(String launcher, String tab) throws Exception {
        Activity activity = launch(launcher);
        if (!tab.isEmpty()) {
            activity = clickText(activity, tab);
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view has its size from setup(); a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + launcher + (tab.isEmpty() ? "" : "-" + tab) + ".png");
        // The path is relative to the working directory, so the folder is created on the first
        // run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " → " + file);
        for (TextView view : visibleTexts(screen, new ArrayList<TextView>())) {
            System.out.println("  " + view.getText());
        }
    }
}
