/*
 * A single Robolectric test runs the app the way a device would. It resolves the activity, builds
 * it through setup(), and creates and starts each service the activity queued, one after another.
 * It then lets about two seconds of real and looper time pass, draws the decor view into a PNG and
 * walks the view tree for its texts. Native graphics mode makes the drawing produce real pixels.
 */
package com.mivorio.dev597170.app561136;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host here: starts the manifest's launcher activity, or the activity named by the
 * system property "activity", runs the services it starts and the main looper, writes
 * target/screen.png and prints the texts on screen. Run it with: mvn test -Dtest=AppHost [-Dactivity=RSSFeedActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        final String name = System.getProperty("activity");
        // A name without a dot is taken as a class in the app's package, so RSSFeedActivity
        // becomes com.mivorio.dev597170.app561136.RSSFeedActivity. A name with a dot is used as it
        // is.
        final Intent intent = name == null
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        name.contains(".") ? name : "com.mivorio.dev597170.app561136." + name);
        // buildActivity needs the class itself, so it is loaded from the component the intent
        // resolved to.
        final Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // The system's part: services that the app starts run, and their work reaches the screen.
        for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
            // Each service is created and then given its intent with flags 0 and start id 1. The
            // loop ends when the activity's queue of started services is empty.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
        }
        // Twenty rounds of a 100 ms sleep plus 100 ms of looper time, about 2 s in all. This lets
        // work on other threads post back and the main looper run it.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        final View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view's laid-out size; a width or height of 0 would
        // make createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under mvn test.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png; texts on screen:");
        printTexts(root);
    }

    private static void printTexts(final View view) {
        // An INVISIBLE or GONE view is skipped along with its whole subtree, so only texts that
        // can be seen are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons and other TextView subclasses are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
