/*
 * Runs the whole app as a Robolectric test with native graphics, so real pixels are drawn. A
 * KeyboardHost types the text, the typed result and the strip's words are printed, and then PNGs
 * are written of the keyboard window, the theme screen and the launcher. The target directory must
 * already exist, because FileOutputStream does not create it.
 */
package com.bribevio.afghankeyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;

import com.bribevio.afghankeyboard.android.KeyboardHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start (see README): the keyboard types the text given as -Dtext into an EditText, and
 * the keyboard with its strip, the theme screen and the launcher are drawn to target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        KeyboardHost host = new KeyboardHost(InputType.TYPE_CLASS_TEXT);
        // Falls back to "salam" when no text property is given.
        host.type(System.getProperty("text", "salam"));
        System.out.println("Typed: " + host.editText.getText());
        System.out.println("Strip: " + host.stripWords());
        // The framework lays the strip's area out again only when the extract view's state changes.
        host.service.setExtractViewShown(false);
        host.service.setExtractViewShown(true);
        // Runs the layout pass queued by the toggle above, so the strip is measured before it is
        // drawn.
        KeyboardHost.idle();
        draw(host.service.getWindow().getWindow().getDecorView(), "target/keyboard.png");
        draw(Robolectric.setupActivity(ThemeActivity.class), "target/theme.png");
        draw(Robolectric.setupActivity(MainActivity.class), "target/main.png");
    }

    private static void draw(Activity activity, String file) throws IOException {
        draw(activity.getWindow().getDecorView(), file);
    }

    private static void draw(View view, String file) throws IOException {
        // The bitmap takes the view's laid-out size; a view that was never laid out has size zero,
        // and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
