/*
 * Exercises three rules under Robolectric with native graphics: a theme zip download that holds an
 * entry whose path climbs out of the theme folder, the parsing of an icon pack's appfilter.xml and
 * drawable.xml into lists and icons, and the crop window of CropImageView. Each test builds its
 * own input, either on disk or in memory, and then checks the result through toasts, files,
 * broadcasts or sampled pixel colours. The first two tests use the real theme folder path, so the
 * download test empties that folder first and the icon-pack test deletes its own folder at the
 * end.
 */
package com.alroto.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alroto.launcher.theme.ThemeUtil;
import com.alroto.launcher.theme.store.ThemeInstalledView;
import com.alroto.launcher.theme.store.util.DownLoaderTaskUtil;
import com.alroto.launcher.util.FileUtil;
import com.note8edge.note8launcher.galaxynote.R;
import com.s8.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Rules the theme jobs rest on: safe unzip, icon-pack files, crop window maths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeRulesTest {

    @Test
    public void downloadedZipWithAnEntryLeavingTheThemeFolderIsRefusedAndLeavesNothing() throws Exception {
        // Starts from an empty theme folder, so the final listing check sees only what this
        // download could have left behind.
        File dir = new File(FileUtil.THEME_FILE_PATH);
        FileUtil.deleteFolder(dir.getPath());
        File zip = File.createTempFile("theme", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The first entry is harmless and would land under .evil inside the theme folder. The
            // second entry resolves as theme/.evil/../../outside.txt, which becomes
            // theme/../outside.txt, a file beside the theme folder in its parent.
            out.putNextEntry(new ZipEntry(".evil/appfilter.xml"));
            out.write("<resources/>".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry(".evil/../../outside.txt"));
            out.write("x".getBytes("UTF-8"));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The source is the temporary zip's file URI, so no server is involved, and the target is
        // the theme folder with a trailing slash.
        new DownLoaderTaskUtil(zip.toURI().toString(), dir.getPath() + "/", activity).execute();
        // The failure toast is the only sign that the background task has ended, so the test polls
        // for it before asserting.
        ThemeStoreTest.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.theme_download_failed), ShadowToast.getTextOfLatestToast());
        // Refusal is all or nothing: the escaping file is absent, and so is the harmless .evil
        // entry that came earlier in the zip.
        assertFalse(new File(dir.getParentFile(), "outside.txt").exists());
        assertFalse(new File(dir, ".evil").exists());
        // dir.list() must return an empty array here, because a null array would throw inside
        // Arrays.asList. The folder is therefore expected to exist and hold nothing.
        assertEquals(Arrays.asList(), Arrays.asList(dir.list()));
        // A refused download must not announce an installed theme.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> ThemeInstalledView.ACTION_INSTALLED_THEME.equals(i.getAction())));
    }

    @Test
    public void iconPackMapsComponentsListsCategoriesAndPutsOtherAppsOnItsBackPlate() throws Exception {
        // The folder name .pack matches the last segment of the package name passed to
        // setThemePackage below.
        File pack = new File(FileUtil.THEME_FILE_PATH + ".pack");
        // iconback names the back-plate drawable and scale sets the factor 0.5. One item maps a
        // full component, while the other has a component string with no slash.
        ThemeStoreTest.write(new File(pack, "appfilter.xml"), "<resources>"
                + "<iconback img1=\"back\"/><scale factor=\"0.5\"/>"
                + "<item component=\"ComponentInfo{com.example.mail/com.example.mail.Main}\" drawable=\"mail\"/>"
                + "<item component=\"ComponentInfo{broken}\" drawable=\"broken\"/>"
                + "</resources>");
        // Category titles appear in the drawable list with a "<>" prefix, and items follow in file
        // order.
        ThemeStoreTest.write(new File(pack, "drawable.xml"), "<resources><category title=\"Apps\"/>"
                + "<item drawable=\"mail\"/><item drawable=\"maps\"/><category title=\"Games\"/><item drawable=\"chess\"/></resources>");
        ThemeStoreTest.png(new File(pack, "mail.png"), Color.BLUE);
        ThemeStoreTest.png(new File(pack, "back.png"), Color.YELLOW);
        Bitmap appIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        appIcon.eraseColor(Color.RED);

        // The constructor flag decides what unmapped apps get: with true they get the back plate,
        // and with false getIcon returns null, as the second ThemeUtil below shows.
        ThemeUtil theme = new ThemeUtil(true);
        theme.setThemePackage(RuntimeEnvironment.getApplication(), "com.alroto.launcher.pack");
        assertEquals(Arrays.asList("<>Apps", "mail", "maps", "<>Games", "chess"), theme.getDrawableList());
        // The malformed component is still kept: getDrawableHashMap maps the drawable name to the
        // raw component string.
        assertEquals("ComponentInfo{broken}", theme.getDrawableHashMap().get("broken"));
        Bitmap mail = theme.getIcon(new ComponentName("com.example.mail", "com.example.mail.Main"), appIcon);
        // A mapped component takes the pack's own mail.png, which is solid blue, in place of the
        // app icon.
        assertEquals(Color.BLUE, mail.getPixel(24, 24));
        Bitmap other = theme.getIcon(new ComponentName("com.example.maps", "com.example.maps.Main"), appIcon);
        // With factor 0.5, the red app icon covers only the middle of the result, so the centre is
        // red while a pixel near the corner shows the yellow plate.
        assertEquals(Color.RED, other.getPixel(24, 24));
        assertEquals(Color.YELLOW, other.getPixel(4, 4));

        ThemeUtil noBackPlate = new ThemeUtil(false);
        noBackPlate.setThemePackage(RuntimeEnvironment.getApplication(), "com.alroto.launcher.pack");
        assertNull(noBackPlate.getIcon(new ComponentName("com.example.maps", "com.example.maps.Main"), appIcon));
        // Deletes the pack folder because it sits under the shared theme path.
        FileUtil.deleteFolder(pack.getPath());
    }

    @Test
    public void cropWindowIsTheLargestCentredOneOfTheRatioAndMovesOnlyInsideTheImage() {
        // The left half is red and the right half is green, so the sampled colour shows which
        // source columns a crop covers.
        Bitmap image = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                image.setPixel(x, y, x < 200 ? Color.RED : Color.GREEN);
            }
        }
        // Layout happens before the image is set. A 400x200 image in a 200x200 view is shown at
        // scale 0.5, as 200x100, centred vertically.
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setImageBitmap(image);
        view.fixAspectRatio();
        view.setAspectRatio(1, 1);

        // image shown at (0,50)-(200,150), window (50,50)-(150,150): source x 100..300
        Bitmap crop = view.getCroppedImage();
        // Crop sizes are in source pixels: the 100-pixel window at scale 0.5 becomes 200x200.
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());
        // Crop x 50 is source x 150, which is red; crop x 150 is source x 250, which is green.
        assertEquals(Color.RED, crop.getPixel(50, 100));
        assertEquals(Color.GREEN, crop.getPixel(150, 100));

        // Dragging the window centre 100 pixels right would place it at x 150..250, but the image
        // ends at 200, so it stops at 100..200. That is source x 200..400, all green.
        drag(view, 100, 100, 200, 100);
        crop = view.getCroppedImage();
        // Moving the window never resizes it.
        assertEquals(200, crop.getWidth());
        assertEquals(Color.GREEN, crop.getPixel(0, 100));

        view.setAspectRatio(2, 1);
        // The largest centred 2:1 window is the whole displayed 200x100 image, which is 400x200 in
        // source pixels.
        assertEquals(400, view.getCroppedImage().getWidth());
        assertEquals(200, view.getCroppedImage().getHeight());
        view.setAspectRatio(0, 1);
        // A zero width term is accepted, and the crop stays at the full 400-pixel width.
        assertEquals(400, view.getCroppedImage().getWidth());
    }

    /**
     * Feeds a down, a single move and an up straight to onTouchEvent, all at one timestamp and in
     * view coordinates. No intermediate moves are sent, so the view must handle a jump of the
     * whole distance in one event.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
