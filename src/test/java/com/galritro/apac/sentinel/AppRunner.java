/*
 * Registers an EWD device, opens the launcher activity and waits until the texts on screen stop
 * changing, then prints them and saves a PNG of the window. texts walks the view tree depth-first
 * and collects texts in layout order. The wait counts the screen as settled once the collected
 * list has stayed equal for more than 2 s. Any change copies the new list into shown and restarts
 * the clock, so shown ends as the last texts seen.
 */
package com.galritro.apac.sentinel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): the manifest's application and launcher activity on a device registered in EWD
 * mode (the broker and back end running); prints the screen's texts, writes target/screenshot.png.
 * Run by `mvn -B test -Dtest=AppRunner`; its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    private static void texts(View view, List<String> out) {
        // Hidden views and empty texts are skipped, so only what a user would read is collected.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void run() throws Exception {
        AppFlow.registerEwdDevice("SCF-1001");
        Activity activity = AppFlow.launch();
        View root = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        // A one-element array, so the lambda can reset the start time it captures.
        long[] since = {System.currentTimeMillis()};
        AppFlow.await("the screen to settle", () -> {
            List<String> now = new ArrayList<>();
            texts(root, now);
            if (!now.equals(shown)) {
                shown.clear();
                shown.addAll(now);
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 2000;
        });

        System.out.println("Screen " + activity.getClass().getName() + ":");
        shown.forEach(text -> System.out.println("  " + text));
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so the quality of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the stream fails to open.
        try (OutputStream png = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screenshot: target/screenshot.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
