package com.telvatia.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import com.renlara.ddtankbr.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * The avatar crop screen: the picked picture in its frame, rotate, save, and the saved path back to
 * the screen's caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File saved = new File(app.getFilesDir(), "avatar/head.png");

    /** The crop screen for a 200x120 picture picked from the gallery, as the game starts it. */
    private CropImageActivity open(int avatarSize) {
        Uri picked = Uri.parse("content://com.example.gallery/picked/7");
        // the gallery serves the picture; Robolectric's (legacy) bitmap decoder takes its size from the hint
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(new byte[16]));
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 200, 120);
        Intent intent = new Intent(app, CropImageActivity.class)
                .putExtra("path", picked.toString())
                .putExtra("avatarSize", avatarSize)
                .putExtra("outPath", saved.getPath());
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    @Test
    public void cropRotateAndSaveGiveTheSavedPathBack() throws Exception {
        CropImageActivity crop = open(50);
        CropImageView view = crop.findViewById(R.id.gl_modify_avatar_image);
        // Square frame on the short side, centred: (200 - 120) / 2 = 40, giving x from 40 to 160.
        assertEquals(new Rect(40, 0, 160, 120), view.getCropRect());

        // rotating runs on a worker thread and shows the turned picture (120x200) in a new frame
        crop.findViewById(R.id.gl_modify_avatar_rotate_right).performClick();
        // Polls for up to 5 s, idling the main looper so the worker's result is delivered. A top
        // of 0 means the old frame is still shown.
        long end = System.currentTimeMillis() + 5000;
        while (view.getCropRect().top == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After rotation the picture is 120x200, so the frame is centred vertically: y from 40 to
        // 160.
        assertEquals(new Rect(0, 40, 120, 160), view.getCropRect());

        crop.findViewById(R.id.gl_modify_avatar_save).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(saved.getAbsolutePath(), shadowOf(crop).getResultIntent().getStringExtra("path"));
        Bitmap avatar = BitmapFactory.decodeFile(saved.getPath());
        // The 120-pixel frame is saved scaled to the 50-pixel avatar size.
        assertEquals(50, avatar.getWidth());
        assertEquals(50, avatar.getHeight());
    }

    @Test
    public void aFrameSmallerThanTheAvatarSizeIsNotSaved() {
        // An avatar size of 150 exceeds the 120-pixel frame, so save returns no result and writes
        // no file.
        CropImageActivity crop = open(150);
        crop.findViewById(R.id.gl_modify_avatar_save).performClick();

        assertFalse(crop.isFinishing());
        assertNull(shadowOf(crop).getResultIntent());
        assertFalse(saved.exists());
    }
}
