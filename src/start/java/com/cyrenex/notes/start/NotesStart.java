/*
 * Drives one start-up run in a fixed order. The server, its HTTP routing and the TEST server mode
 * are all set before MainActivity is built, so the requests the app makes while starting meet
 * them. The run then waits, prints the visible texts and saves a picture of the screen.
 */
package com.cyrenex.notes.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrenex.notes.MainActivity;
import com.zero.iad.core.config.ServerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the notes app in its host, Robolectric: the ad server stand-in comes up and the JVM's
 * http proxy points at it, then NotesApplication (from the manifest) and MainActivity start. The
 * texts on the screen are printed and the screen is written to target/notes-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesStart {

    @Test
    public void start() throws Exception {
        AdServer server = new AdServer().start();
        server.routeHttp();
        ServerManager.setAppModle(ServerManager.TEST);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of idling the main looper and sleeping 50 ms give work running off the
        // main thread about a second to post its results back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap uses the decor view's laid-out size. GraphicsMode NATIVE on the class is what
        // lets draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/notes-start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden view and its whole subtree are skipped
        // and only texts a user could see are printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
