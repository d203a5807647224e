package com.norraren.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norraren.main.view.activity.NewLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ApiServer;
import stubserver.ApiServerRule;

/**
 * The README's start command (mvn test -Dtest=AppStart): starts the API stand-in, points the app's
 * hosts at it, starts the app from its Application and launcher NewLogin, and writes what the first
 * screen shows to target/start/screen.txt (its visible texts) and target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServerRule.startServer();
        try {
            NewLogin activity = Robolectric.buildActivity(NewLogin.class).setup().get();
            AppDriver.settle();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            AppDriver.texts(root, texts);
            File dir = new File("target/start");
            dir.mkdirs();
            Files.write(new File(dir, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("First screen (" + activity.getClass().getSimpleName() + "):\n" + texts);
        } finally {
            server.stop();
            System.clearProperty("norraren.host");
        }
    }
}
