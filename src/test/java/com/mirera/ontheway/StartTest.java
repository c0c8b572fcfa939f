/*
 * Starts the app as the home screen would, with a MAIN/LAUNCHER intent, and follows the splash
 * screen's hand-off to LoginActivity. The login screen is built from the Intent the splash started
 * and must show its name, password and login views. Its visible texts or hints are printed, and
 * its decor view is drawn to a 480 by 800 PNG. Native graphics mode makes that bitmap hold real
 * rendered pixels.
 */
package com.mirera.ontheway;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirera.ontheway.main.SplashActivity;
import com.mirera.ontheway.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host launches the launcher activity, which opens the login screen. Prints that
 * screen (activity and visible texts) and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends BackendTestBase {

    @Test
    public void splashOpensLoginForm() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash starts login during setup, since the started Intent is read without any
        // idling.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        View root = login.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.et_name).isShown());
        assertTrue(root.findViewById(R.id.et_pwd).isShown());
        assertTrue(root.findViewById(R.id.btn_login).isShown());

        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen: " + login.getClass().getName() + "\nVisible texts:" + texts);
        File png = new File("target/start-screen.png");
        writePng(root, png);
        // Fails the test when the PNG file was not written.
        assertNotNull(png.exists() ? png : null);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collectTexts(View v, StringBuilder out) {
        // A hidden view is skipped with its whole subtree, as isShown is false for any view under
        // a hidden parent.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // An empty field reports its hint instead, so the login inputs still print their
            // prompts.
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) {
                out.append("\n  ").append(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // Measures and lays out at exactly 480 by 800 before drawing, so the picture size does not
        // depend on the emulated screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The mkdirs result is ignored; if the folder cannot be made, opening the stream throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
