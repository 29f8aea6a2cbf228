/*
 * Boots the app under Robolectric with native graphics and saves one frame of it. start() takes
 * the launcher class from the package manager's launch intent, builds that activity through
 * setup(), runs the main looper, then draws the decor view into a bitmap. If a dialog is showing,
 * it is drawn centred over a dimmed copy of the screen. collectTexts walks each view tree
 * depth-first, so texts are listed in tree order under a header naming the activity or dialog
 * class.
 */
package com.alteno.trademark.quick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alteno.trademark.quick.standin.StandInServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric is the app's host. It brings up the stand-in servers, starts the
 * application and its launcher activity as Android would, lets the main looper run, and writes what is on screen to
 * target/start-screen.png and its visible texts to target/start-texts.txt. It does the host's part only: no taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so whatever it starts is already running during
        // onCreate and the first looper passes.
        StandInServers.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alteno.trademark.quick");
        // asSubclass fails if the launcher class is not an Activity; setup() runs create through
        // resume with the launch intent attached.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Twenty rounds give about 2 s of looper time and 1 s of real sleep, so work posted from
        // other threads runs in the next round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        StringBuilder texts = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        collectTexts(screen, texts);
        // Only the most recently created dialog is drawn and listed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // The dialog is centred by half the size difference: a 1080×1920 screen and an 800×600
            // dialog give an offset of (140, 660).
            canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
            texts.append("[").append(dialog.getClass().getSimpleName()).append("]\n");
            collectTexts(dialogView, texts);
        }
        // The path is relative to the working directory, and the streams below cannot be opened
        // unless target already exists.
        File out = new File("target");
        try (FileOutputStream png = new FileOutputStream(new File(out, "start-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter writer = new PrintWriter(new File(out, "start-texts.txt"), "UTF-8")) {
            writer.print(texts);
        }
        System.out.print("Screen written to app/target/start-screen.png; visible texts:\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false if this view or any ancestor is not VISIBLE, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
