/*
 * Starts the app on the configured 360 by 640 dp xhdpi screen, draws the window's decor view into
 * a bitmap of its laid-out size and saves it as a PNG under target.
 */
package com.obvizo.v2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app as its host would, with the shipped settings, and writes a picture of
 * the screen to target/screen.png (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        View screen = Screens.start().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target directory does not exist; PNG ignores the quality
        // value of 100.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
