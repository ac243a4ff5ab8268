/*
 * Builds a 200 by 300 picture whose left half is red and right half blue, shows it in a clip
 * layout forced to 400 by 600, and checks the size of the clipped bitmap. It also checks which
 * colour lies just inside its left and right edges.
 */
package com.tencent.sportsgames.widget.clipimage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The clip layout returns the square under its frame: 20dp in from the sides, centred. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageLayoutTest {

    @Test
    public void clipReturnsTheFramedSquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClipImageLayout layout = new ClipImageLayout(activity);
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.RED);
        // The clip confines the second fill to x 100 to 200, so only the right half turns blue.
        canvas.clipRect(100, 0, 200, 300);
        canvas.drawColor(Color.BLUE);
        layout.setImageBitmap(picture);
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 600);

        // The frame side in px is the layout width less 20dp on each side; at density 1 that is
        // 400 - 40 = 360.
        int side = 400 - 2 * (int) (20 * activity.getResources().getDisplayMetrics().density);
        Bitmap clip = layout.clip();
        assertEquals(side, clip.getWidth());
        assertEquals(side, clip.getHeight());
        // These pixels sit at mid-height, one in from each edge: x 1 falls in the red half and
        // side - 2 in the blue half. Both hold only if the framed square spans the picture's
        // centre.
        assertEquals(Color.RED, clip.getPixel(1, side / 2));
        assertEquals(Color.BLUE, clip.getPixel(side - 2, side / 2));
    }
}
