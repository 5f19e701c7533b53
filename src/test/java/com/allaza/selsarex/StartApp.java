package com.allaza.selsarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allaza.selsarex.activities.IntroductionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (Surefire runs it only when named): starts the backend
 * stand-in, launches the app from its launcher intent under Robolectric and lets it run. Each
 * screen it reaches is printed (activity and visible text) and saved as target/start-N.png; on the
 * intro it taps the button as a user would, until the intro ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The backend must be started before the app makes its first request.
        Backends.get();
        Context context = RuntimeEnvironment.getApplication();
        // The same intent a launcher sends, so the app's declared start activity runs.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        AppHost host = new AppHost();
        host.launch(launcher);
        Activity shown = null;
        int count = 0;
        while (true) {
            // Each round runs the app for 3 s and returns the screen on top.
            Activity screen = host.runFor(Duration.ofSeconds(3));
            // A screen that stays on top is printed and saved only once.
            if (screen != shown) {
                show(screen, ++count);
                shown = screen;
            }
            // Only the intro is tapped through; the first other screen ends the run.
            if (!(screen instanceof IntroductionActivity)) {
                break;
            }
            screen.findViewById(R.id.slide_button).performClick();
        }
    }

    private static void show(Activity screen, int count) throws IOException {
        View root = screen.getWindow().getDecorView();
        // The picture has the window's own size. Native graphics mode makes draw produce real
        // pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/start-" + count + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + count + ": " + screen.getClass().getName());
        System.out.println("  Text: " + String.join(" | ", AppHost.visibleText(screen)));
        System.out.println("  Picture: " + png.getAbsolutePath());
    }
}
