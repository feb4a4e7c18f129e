/*
 * Starts the app through TestSupport.launchApp and reads the pack titles from the rows the
 * RecyclerView has laid out. It checks their order, the adapter counts for packs and sliders, and
 * the action bar title. It then keeps waiting for a while, draws the window's decor view into a
 * bitmap and writes that bitmap as a PNG.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansara.arabstickerswtsp.stickers.MainActivity;
import com.lansara.wastickerappsmorningevning.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the launcher with the real Application against the content-server
 * stand-in. It prints what the main screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherShowsTheBucketsPacks() throws Exception {
        MainActivity main = TestSupport.launchApp();
        RecyclerView packs = main.findViewById(R.id.rv_packs);
        // More than one row is needed because the title check reads the first two.
        TestSupport.waitUntil(() -> packs.getChildCount() > 1);
        List<String> titles = new ArrayList<>();
        // Only laid-out rows are children, so titles holds what is on screen, while the adapter
        // count below covers every pack.
        for (int i = 0; i < packs.getChildCount(); i++) {
            View row = packs.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.sticker_pack_title)).getText().toString();
            titles.add(title);
            System.out.println("main screen: " + title + " / " + ((TextView) row.findViewById(R.id.sticker_pack_publisher)).getText());
        }
        System.out.println("title: " + main.getSupportActionBar().getTitle());
        // the featured pack sorts first
        assertEquals(List.of("Morning Coffee", "Morning Sun"), titles.subList(0, 2));
        // The adapter holds three packs even if fewer rows are laid out.
        assertEquals(3, packs.getAdapter().getItemCount());
        RecyclerView sliders = main.findViewById(R.id.rv_sliders);
        assertEquals(2, sliders.getAdapter().getItemCount());
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());

        // A one-element array lets the lambda change the counter; it passes 100 only on its 101st
        // evaluation, so the condition stays false for the first 100 checks before the screenshot
        // is taken.
        int[] rounds = {0};
        TestSupport.waitUntil(() -> ++rounds[0] > 100);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // compress returns false on failure; PNG is lossless, so the quality value of 100 has
            // no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
