package com.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.image.loader.ImageLoader;
import com.note8edge.note8launcher.galaxynote.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ImageLoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static byte[] png(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper until the view no longer waits for a load (5 s at most). */
    private static void await(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && ak.pending.containsKey(view); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("load still running", ak.pending.containsKey(view));
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void fileAndResourceImagesGoIntoTheirViews() throws Exception {
        File file = new File(context.getCacheDir(), "red.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(Color.RED, 40, 30));
        }
        ImageView fromFile = new ImageView(context);
        ImageLoader.with(context).load(file.getPath()).placeholder(R.drawable.ic_launcher_home).into(fromFile);
        await(fromFile);
        assertEquals(40, shown(fromFile).getWidth());
        assertEquals(Color.RED, shown(fromFile).getPixel(5, 5));
        assertEquals(30, ImageLoader.with(context).load(Uri.fromFile(file)).get().getHeight());

        ImageView fromResource = new ImageView(context);
        ak.a(context).a(R.drawable.ic_launcher_home).a(R.drawable.ic_launcher_home).a(fromResource);
        Bitmap expected = ((BitmapDrawable) context.getDrawable(R.drawable.ic_launcher_home)).getBitmap();
        assertTrue(shown(fromResource).sameAs(expected));
    }

    @Test
    public void httpImageIsFittedToTheViewThenTheCallbackRuns() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = png(Color.BLUE, 64, 64);
        server.createContext("/blue.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            AtomicInteger calls = new AtomicInteger();
            ImageView view = new ImageView(context);
            view.layout(0, 0, 16, 16);
            ak.a(context).a(base + "/blue.png").a().a(view, calls::incrementAndGet);
            await(view);
            assertEquals(16, shown(view).getWidth());
            assertEquals(Color.BLUE, shown(view).getPixel(8, 8));
            assertEquals(1, calls.get());

            // A missing image shows the error image without the callback; a cancelled load shows nothing.
            ImageView failed = new ImageView(context);
            ak.a(context).a(base + "/missing.png").b(R.drawable.ic_launcher_home).a(failed, calls::incrementAndGet);
            await(failed);
            Bitmap error = ((BitmapDrawable) context.getDrawable(R.drawable.ic_launcher_home)).getBitmap();
            assertTrue(shown(failed).sameAs(error));
            ImageView cancelled = new ImageView(context);
            ak.a(context).a(base + "/blue.png").a(cancelled, calls::incrementAndGet);
            ak.a(context).a(cancelled);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, cancelled.getDrawable());
            assertEquals(1, calls.get());
        } finally {
            server.stop(0);
        }
    }
}
