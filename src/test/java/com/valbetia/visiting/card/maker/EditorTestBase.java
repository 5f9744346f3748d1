/*
 * Every test gets a fresh editor started from the app's launcher intent. The helpers act as a user
 * would, by clicking, typing, choosing dialog items and touching, and each drains the main looper
 * so that posted work has run before the test checks. Checks read the pixels the editor's view
 * actually draws.
 */
package com.valbetia.visiting.card.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valbetia.visiting.card.maker.dragListener.DraggableImageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Starts the editor from the launcher intent and drives it as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {

    protected WorkONIMAGEActivity activity;
    protected DraggableImageView editPhoto;

    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup takes the activity through create, start, resume and becoming visible, so the
        // views have a size before any test touches them.
        activity = Robolectric.buildActivity(WorkONIMAGEActivity.class, intent).setup().get();
        editPhoto = activity.findViewById(R.id.editPhoto);
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        // Runs everything posted to the main looper, such as work a click schedules, before
        // returning.
        ShadowLooper.idleMainLooper();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void addText(String text) {
        // Nothing here checks that the popup opened; a text the editor rejects simply adds
        // nothing.
        click(R.id.txtBtn);
        ((EditText) activity.findViewById(R.id.editTxt)).setText(text);
        click(R.id.okButton);
    }

    /** Picks the first sticker of the first set from the sticker dialog and strip. */
    protected void addSticker() {
        click(R.id.petoryBtn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        HorizontalListView strip = activity.findViewById(R.id.hlvframes);
        // performItemClick calls the strip's OnItemClickListener for position 0, as a tap would.
        strip.performItemClick(strip.getChildAt(0), 0, 0);
    }

    /** Taps a swatch of the colour picker that is open: 0 red, 1 green, 2 blue. */
    protected static void pickColour(int swatch) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content's only child is the swatch row that ColorPickerDialog set, so its children
        // are the swatches in COLORS order.
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(swatch).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; going through dispatchTouchEvent reaches
        // the view's onTouchEvent as a real touch would.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    protected static int centreColour(int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId);
        // Reads only the middle pixel of the decoded resource, which is enough to tell presets
        // apart by that colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The bounds of the pixels of exactly this colour in what the view draws, or null. */
    protected static Rect find(View view, int color) {
        // The fresh bitmap has the view's own size, so it holds the background and the overlays
        // alike.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return find(drawn, color);
    }

    protected static Rect find(Bitmap bitmap, int color) {
        Rect bounds = null;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Requires exact ARGB equality, so blended edge pixels of another shade are not
                // counted.
                if (bitmap.getPixel(x, y) == color) {
                    if (bounds == null) {
                        bounds = new Rect(x, y, x + 1, y + 1);
                    }
                    bounds.union(x, y);
                }
            }
        }
        return bounds;
    }
}
