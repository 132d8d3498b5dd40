/*
 * Exercises PhotoEditingActivity2: setUp fills SharedState.bitmap with a 200 by 150 blue photo,
 * completes the square crop screen through PickCropTest and builds the editor from the intent that
 * screen started. Static selections and flags in the adapters, StickerView, FaceActivity, AppState
 * and SharedState are reset first because they outlive each test. Pixel checks draw views into
 * bitmaps in native graphics mode and compare colours channel by channel. The photo-sticker and
 * text tests play the editor's result round trips by hand: they build the crop and text screens
 * from the requested intents and feed the answers back.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.draw;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.tap;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.tapColor;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.touch;
import static gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.FaceActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import adapters.StickerAdapter;
import adapters.StickerListAdapter;
import app.remote.AppState;
import app.state.SharedState;
import app.stickers.StickerView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.CropImageActivitySqurePic;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.TextStickerview.TextActivity;
import textsticker.TextStickerView;

/** The photo editor's stickers, photo stickers and text, reached from the crop screen as a user reaches the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorStickerTextTest {
    private PhotoEditingActivity2 editor;

    @Before
    public void setUp() throws Exception {
        AppState.interstitialShown = false;
        FaceActivity.fromEditor = false;
        StickerAdapter.selectedIndex = 0;
        StickerListAdapter.selectedIndex = 0;
        StickerView.sourceType = 0;
        SharedState.returnForResult = false;
        SharedState.selectedMode = 2;
        SharedState.bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        SharedState.bitmap.eraseColor(Color.BLUE);
        Intent open = PickCropTest.done(Robolectric.buildActivity(CropImageActivitySqurePic.class).setup().get());
        editor = Robolectric.buildActivity(PhotoEditingActivity2.class, open).setup().get();
        // Advancing the clock one second runs the editor's delayed start-up work before any panel
        // is opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int centre(View view) {
        // Reads the pixel at the centre of the view as drawn, so tint and alpha applied to its
        // content show up in the result.
        return draw(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    private static void assertColor(int expected, int actual) {
        // Compares the four 8-bit channels one at a time, each within 3, so rounding in blending
        // does not fail the check; 0xFF7F0080 against 0xFF810082 passes with two channels off by
        // 2, and the message is the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >>> shift & 0xFF, actual >>> shift & 0xFF, 3);
        }
    }

    @Test
    public void packStickerIsTintedMadeHalfClearAndSavedWithThePhoto() throws Exception {
        click(R.id.Op_sticker);
        assertEquals(View.VISIBLE, editor.stickerLayout.getVisibility());
        // The first pack, then its first sticker, puts one StickerView into the overlay and
        // selects it.
        tap(editor.stickerListRecycler, 0);
        tap(editor.stickerRecycler, 0);
        StickerView sticker = (StickerView) editor.stickerOverlay.getChildAt(0);
        assertSame(sticker, editor.selectedSticker);
        assertEquals("STICKER", sticker.getComponentInfo().type);
        assertEquals(View.VISIBLE, editor.stickerEditLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.stickerColorPicker2.getVisibility());
        // Pack stickers get the second colour picker; the hue control is kept for photo stickers,
        // as the photo-sticker test shows.
        assertEquals(View.GONE, editor.hueOption.getVisibility());
        // The sticker image loads asynchronously, so tinting is only checked once the drawable is
        // there.
        waitFor(() -> sticker.imageView.getDrawable() != null);

        tapColor(editor.stickerColorPicker2, 3);
        assertEquals(editor.rainbowColors2[3], centre(sticker));
        // Progress maps straight onto alpha: 128 gives a centre alpha of 128, within 2.
        editor.stickerAlphaBar.setProgress(128);
        assertEquals(128, Color.alpha(centre(sticker)), 2);

        // a touch that moves hides the edit panel, the lift shows it again
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 60);
        assertEquals(View.INVISIBLE, editor.stickerEditLayout.getVisibility());
        touch(sticker, MotionEvent.ACTION_UP, 60, 60);
        assertEquals(View.VISIBLE, editor.stickerEditLayout.getVisibility());

        // Saving writes the PNG to SharedState.savedImagePath, hides the sticker's delete handle
        // and opens SaveActivity.
        click(R.id.saveImage);
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(SaveActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, sticker.deleteHandle.getVisibility());
        Bitmap png = BitmapFactory.decodeStream(new FileInputStream(SharedState.savedImagePath));
        // The window positions of sticker and frame give the sticker centre in saved-image
        // coordinates: its offset inside mainFrame plus half its size.
        int[] at = new int[2], frame = new int[2];
        sticker.getLocationInWindow(at);
        editor.mainFrame.getLocationInWindow(frame);
        int saved = png.getPixel(at[0] - frame[0] + sticker.getWidth() / 2, at[1] - frame[1] + sticker.getHeight() / 2);
        int tint = editor.rainbowColors2[3];
        // The expected pixel is the tint at alpha 128 over the blue photo, each channel being tint
        // times 128 plus photo times 127, over 255; a tint red of 255 gives 128, and a tint blue
        // of 0 gives 255 times 127 over 255, which is 127.
        assertColor(Color.rgb((Color.red(tint) * 128 + 0 * 127) / 255, (Color.green(tint) * 128) / 255,
                (Color.blue(tint) * 128 + 255 * 127) / 255), saved);
        // A corner pixel keeps the photo's blue, so the photo itself is saved beneath the sticker.
        assertEquals(Color.BLUE, png.getPixel(2, 2));
    }

    @Test
    public void lockedPackOpensTheUnlockOfferAndTheCounterLeadsToBuying() {
        click(R.id.Op_sticker);
        // Pack index 5 is locked: both adapters record it as selected, but tapping its sticker
        // adds nothing and shows the unlock dialog.
        tap(editor.stickerListRecycler, 5);
        assertEquals(5, StickerAdapter.selectedIndex);
        assertEquals(5, StickerListAdapter.selectedIndex);
        tap(editor.stickerRecycler, 0);
        assertEquals(0, editor.stickerOverlay.getChildCount());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The counter view starts BuyActivity for a result under request code 323.
        click(R.id.stickerscount);
        IntentForResult buy = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BuyActivity.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals(323, buy.requestCode);
    }

    @Test
    public void pickedAndCroppedPhotoBecomesAStickerWhoseHueTurns() throws Exception {
        // A 90 by 60 green PNG in a temporary file is the picture returned from the picker.
        File picked = File.createTempFile("sticker", ".png");
        picked.deleteOnExit();
        Bitmap green = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        PickCropTest.writePng(new java.io.FileOutputStream(picked), green);
        click(R.id.Op_addimage);
        // Adding an image asks for a picture under 333, then on the answer asks for a crop under
        // 369 and sets SharedState.returnForResult, after which the crop screen answers with
        // RESULT_OK.
        IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(333, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(369, asked.requestCode);
        assertTrue(SharedState.returnForResult);
        CropImageActivitySqurePic crop = Robolectric.buildActivity(CropImageActivitySqurePic.class, asked.intent).setup().get();
        PickCropTest.done(crop);
        // The finished crop leaves its bitmap in SharedState.bitmap; the editor's result handler
        // takes that same object and clears the field, as the checks below show.
        Bitmap cropped = SharedState.bitmap;
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        StickerView sticker = (StickerView) editor.stickerOverlay.getChildAt(0);
        assertEquals("STICKER3", sticker.getComponentInfo().type);
        assertSame(cropped, sticker.getComponentInfo().bitmap);
        assertNull(SharedState.bitmap);
        assertEquals(View.VISIBLE, editor.hueOption.getVisibility());
        assertEquals(View.VISIBLE, editor.stickerColorPicker.getVisibility());
        assertEquals(Color.GREEN, centre(sticker));
        // Progress 180 turns the hue far enough that pure green ends with red above half and green
        // below it.
        editor.stickerHueBar.setProgress(180);
        int hued = centre(sticker);
        assertTrue(Integer.toHexString(hued), Color.green(hued) < 128 && Color.red(hued) > 128);
    }

    /** Runs the text screen that the editor started: the words in red, the second font. */
    private static Intent write(IntentForResult asked, String words) {
        // 222 is the request code the editor uses for the text screen; the helper returns only
        // after the screen finished with RESULT_OK.
        assertEquals(222, asked.requestCode);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, asked.intent).setup().get();
        text.textInput.setText(words);
        tapColor(text.textColorLine, 2);
        text.fontList.getChildAt(1).performClick();
        text.findViewById(R.id.textDone).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        return shadowOf(text).getResultIntent();
    }

    @Test
    public void emptyTextIsRefused() {
        click(R.id.Op_text);
        TextActivity text = Robolectric.buildActivity(TextActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // Whitespace-only text counts as empty, so the screen shows a toast and stays open.
        text.textInput.setText("  ");
        text.findViewById(R.id.textDone).performClick();
        assertEquals("Please Enter Some Text !!", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void textFromTheTextScreenIsShownRecolouredAndOpenedAgainByATap() throws Exception {
        click(R.id.Op_text);
        IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        Intent result = write(asked, "Hello");
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals("fonts/DejaVuSansMono-Oblique.ttf", result.getStringExtra("fontName"));
        assertEquals(1, result.getIntExtra("fontPosition", 0));
        // The wi extra sent with the request comes back unchanged in the result.
        assertEquals(asked.intent.getIntExtra("wi", 0), result.getIntExtra("wi", -1));
        int red = editor.rainbowColorsText[2];
        assertEquals(red, result.getIntExtra("tColor", 0));

        // Feeding the answer back creates a TextStickerView, selects it and opens the text panel
        // with its opacity at 100.
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        TextStickerView text = (TextStickerView) editor.stickerOverlay.getChildAt(0);
        assertSame(text, editor.selectedText);
        assertEquals("Hello", text.textView.getText().toString());
        assertEquals("one word stays on one line", 1, text.textView.getLayout().getLineCount());
        assertNotEquals(Typeface.DEFAULT, text.textView.getTypeface());
        assertEquals(View.VISIBLE, editor.textEditLayout.getVisibility());
        assertEquals(red, text.textView.getCurrentTextColor());
        assertEquals(100, editor.textAlphaBar.getProgress());

        // the text panel: colour and opacity of the text, then of its background
        tapColor(editor.textColorPicker, 6);
        assertEquals(editor.rainbowColorsText[6], text.textView.getCurrentTextColor());
        editor.textAlphaBar.setProgress(50);
        // Opacity 50 out of 100 gives alpha 127, as 255 times 0.5 is 127.5 and the fraction is
        // dropped.
        assertEquals(127, Color.alpha(text.textView.getCurrentTextColor()));
        click(R.id.textBGeditorTV);
        // The background tab shows the background's own opacity, which starts at 0; raising it to
        // 100 and picking colour 5 paints an opaque background, read at pixel 16,16.
        assertEquals(0, editor.textAlphaBar.getProgress());
        editor.textAlphaBar.setProgress(100);
        tapColor(editor.textColorPicker, 5);
        assertEquals(editor.rainbowColorsText[5], text.getBgColor());
        assertEquals(editor.rainbowColorsText[5], draw(text).getPixel(16, 16));
        // The text opacity set earlier stays at 50 after the background changes.
        assertEquals(50, text.getTextAlpha());

        // a tap on the selected text opens it again, and the answer replaces it in place
        text.setRotation(30);
        // The rotation is set first so the request raised by the tap can be checked to carry it.
        touch(text, MotionEvent.ACTION_DOWN, 40, 40);
        touch(text, MotionEvent.ACTION_UP, 40, 40);
        IntentForResult again = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals("Hello", again.intent.getStringExtra("text"));
        assertEquals(30, again.intent.getFloatExtra("rotation", 0), 0.01);
        // textEditPending marks that the answer replaces this text instead of adding a new one; it
        // is cleared once the answer arrives.
        assertTrue(editor.textEditPending);
        Intent edited = write(again, "Hi");
        shadowOf(editor).receiveResult(again.intent, Activity.RESULT_OK, edited);
        // There is still one child: the same view now shows Hi and keeps its 30 degree rotation.
        assertEquals(1, editor.stickerOverlay.getChildCount());
        assertEquals("Hi", text.textView.getText().toString());
        assertEquals(30, text.getRotation(), 0.01);
        assertFalse(editor.textEditPending);
    }
}
