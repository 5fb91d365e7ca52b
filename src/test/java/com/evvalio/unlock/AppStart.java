/*
 * Drives one real start-up under Robolectric and saves what the first screen draws, so a person
 * can look at it. The launcher activity is found from the manifest's launch intent and not named
 * in the code, so the test follows whatever the manifest declares.
 */
package com.evvalio.unlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start (mvn -B test -Dtest=AppStart): Robolectric creates TTApplication
 * from the manifest, the launcher activity is started as a device would, and its window is drawn
 * into target/start.png. -Donline.config=FILE hands the online-config stand-in FILE as its server's
 * answer. It asserts nothing, and the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String onlineConfig = System.getProperty("online.config");
        // Without the property, no answer file is placed; Files.copy throws if that file already
        // exists.
        if (onlineConfig != null) {
            Files.copy(Paths.get(onlineConfig), new File(app.getFilesDir(), OnlineConfigAgent.FILE_NAME).toPath());
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked, hence the suppression; Class.forName throws if the component
        // names a class that is not on the test classpath.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the decor view is laid
        // out to the qualifier's size before it is drawn.
        View window = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        // With w360dp-h640dp-xhdpi the window measures 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels rather than leave the bitmap empty.
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; its screen: " + png);
    }
}
