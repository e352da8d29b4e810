/*
 * Checks the helper classes with native graphics, so text measuring and bitmap pixels are real.
 * Fonts are compared by the measured width of one phrase. The photo transformations get a blue 300
 * by 200 bitmap and are checked by size and sampled pixels. The other tests cover Utils encoding,
 * stream copying and connectivity, and SharePreference.clearData.
 */
package com.ralnozo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Fonts, photo transformations, Utils and SharePreference; real graphics for fonts and pixels. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest extends AppTestBase {

    /**
     * Typefaces are compared through the width of one fixed phrase drawn in each.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        return paint.measureText("Profile visitors");
    }

    private void assertFont(String asset, TextView view) {
        assertEquals(width(Typeface.createFromAsset(app.getAssets(), asset)), width(view.getTypeface()), 0f);
        // The width must also differ from the default font's, so a view that fell back to the
        // default cannot pass.
        assertNotEquals(width(Typeface.DEFAULT), width(view.getTypeface()), 0f);
    }

    @Test
    public void customTextViewsAndSetFontUseTheirFontAssets() {
        // Inflating the layouts runs the custom text views' constructors, which set their fonts.
        View row = LayoutInflater.from(app).inflate(R.layout.list_item, null);
        assertFont("sbb.ttf", row.findViewById(R.id.user_txtname));
        assertFont("sbr.ttf", row.findViewById(R.id.txt_time));
        ViewGroup splash = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.splash_activity, null);
        assertFont("sbbb.ttf", (TextView) splash.getChildAt(0));
        Button button = new Button(app);
        // SetFont is given an activity as its second argument.
        Utils.SetFont(button, Robolectric.setupActivity(FragmentMoreApps.class));
        assertFont("rrr.ttf", button);
    }

    private static Bitmap blue300x200() {
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        return source;
    }

    @Test
    public void circleTransformCropsACircleOfTheShorterSide() {
        Bitmap circle = new CircleTransform(app).transform(new BitmapPoolAdapter(), blue300x200(), 0, 0);
        // The shorter side, 200, sets the square; the centre keeps the blue and the corner outside
        // the circle is transparent.
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());
        assertEquals(Color.BLUE, circle.getPixel(100, 100));
        assertEquals(Color.TRANSPARENT, circle.getPixel(0, 0));
    }

    @Test
    public void borderTransformationRingsACircleOfTheWidthInGreen() {
        Bitmap ringed = new BorderTransformation(app).transform(new BitmapPoolAdapter(), blue300x200(), 0, 0);
        // Here the width, 300, sets the square; x 2 on the middle row falls inside the green ring.
        assertEquals(300, ringed.getWidth());
        assertEquals(300, ringed.getHeight());
        assertEquals(Color.BLUE, ringed.getPixel(150, 150));
        assertEquals(app.getColor(R.color.app_green), ringed.getPixel(2, 150));
        assertEquals(Color.TRANSPARENT, ringed.getPixel(0, 0));
    }

    @Test
    public void convertToUtfFormEncodes() {
        // Form encoding: a space becomes "+" and "&" becomes "%26".
        assertEquals("a+b%26c", Utils.ConvertToUtf("a b&c"));
    }

    @Test
    public void copyStreamCopiesPastOneBuffer() {
        byte[] data = new byte[3000];
        // The fixed seed gives the same 3000 bytes on every run.
        new Random(1).nextBytes(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void internetCountsMobileOrWifi() {
        // Robolectric starts with a connected network; after offline, wifi alone counts as online
        // again.
        assertTrue(Utils.isInternetConnected(app));
        offline();
        assertFalse(Utils.isInternetConnected(app));
        wifiOnline();
        assertTrue(Utils.isInternetConnected(app));
    }

    @Test
    public void clearDataEmptiesThePreferences() {
        preferences.setmStringUserId("100001");
        preferences.setTime(1000);
        preferences.clearData();
        assertEquals("", preferences.getmStringUserId());
        assertEquals(0, preferences.getTime());
    }
}
