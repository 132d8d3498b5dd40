package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.state.SharedState;
import b2.e_2;
import b2.f_2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker.PCM_CollageMakerActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.Area;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model.Config;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model.Image;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.ui.imagepicker.ImagePickerActivity;
import themes.TypeTwoTheme;
import utils.CollageUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageMakerTest {
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void reset() {
        PCM_CollageMakerActivity.imagePaths = null;
        PCM_CollageMakerActivity.collageType = 0;
        PCM_CollageMakerActivity.layoutIndex = 0;
        SharedState.bitmap = null;
        SharedState.savedImagePath = null;
        FaceActivity.fromEditor = false;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private String png(String name, int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(temp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Starts the screen with a red, a green and a blue photo and the three-area layouts. */
    private PCM_CollageMakerActivity startWithThree() throws Exception {
        PCM_CollageMakerActivity.imagePaths = new ArrayList<>(Arrays.asList(
                png("r.png", Color.RED, 60, 30), png("g.png", Color.GREEN, 60, 30), png("b.png", Color.BLUE, 60, 30)));
        PCM_CollageMakerActivity.collageType = 2;
        PCM_CollageMakerActivity.layoutIndex = 1;
        return start();
    }

    private PCM_CollageMakerActivity start() throws InterruptedException {
        PCM_CollageMakerActivity activity = Robolectric.buildActivity(PCM_CollageMakerActivity.class).setup().get();
        waitFor(() -> activity.puzzleView.pieces.size() == activity.collageLayout.j());
        return activity;
    }

    private static float[] centre(Area area) {
        float x = 0, y = 0;
        for (int i = 0; i < area.points.length; i += 2) {
            x += area.points[i] * 2 / area.points.length;
            y += area.points[i + 1] * 2 / area.points.length;
        }
        return new float[]{x, y};
    }

    private static int pixel(Bitmap bitmap, float[] at) {
        return bitmap.getPixel((int) at[0], (int) at[1]);
    }

    /** Draws the collage once a background's cross-fade, which starts at its first drawing, is over. */
    private static Bitmap render(f_2 view) {
        CollageUtils.createBitmap(view);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return CollageUtils.createBitmap(view);
    }

    private static void tap(View view, float[] at) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** The photo, as its matrix places it, covers the rectangle of its area. */
    private static void assertCovers(e_2 piece) {
        piece.c.mapPoints(piece.h, piece.g);
        Area photo = new Area(piece.h.clone());
        RectF r = piece.e.l();
        r.inset(1, 1);
        for (float[] p : new float[][]{{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}}) {
            assertTrue(photo.contains(p[0], p[1]));
        }
    }

    @Test
    public void threePhotosFillThreeAreasAndAnotherLayoutKeepsThem() throws Exception {
        PCM_CollageMakerActivity activity = startWithThree();
        Bitmap collage = CollageUtils.createBitmap(activity.puzzleView);
        for (int i = 0; i < 3; i++) {
            assertEquals(COLORS[i], pixel(collage, centre(activity.collageLayout.areas.get(i))));
        }
        activity.findViewById(R.id.Op_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_LL).getVisibility());
        RecyclerView list = activity.findViewById(R.id.puzzle_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2 + 6, list.getAdapter().getItemCount());
        // the second slanted theme: a top row, then two slanted columns
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CollageLayout theme = activity.collageLayout;
        assertTrue(theme instanceof TypeTwoTheme && theme.slant && theme.theme == 1);
        waitFor(() -> activity.puzzleView.pieces.size() == 3);
        collage = CollageUtils.createBitmap(activity.puzzleView);
        for (int i = 0; i < 3; i++) {
            assertEquals(COLORS[i], pixel(collage, centre(theme.areas.get(i))));
        }
        activity.findViewById(R.id.closesickeradjust).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.optionLL).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mainfooter).getVisibility());
    }

    @Test
    public void everyArrangementTilesTheSquare() {
        int[] counts = {6, 6, 6, 8, 17, 12, 9, 11, 8};
        int[] themes = {4, 2, 6};
        for (int type = 1; type <= 9; type++) {
            List<String> seen = new ArrayList<>();
            for (int kind = 0; kind < (type <= 3 ? 2 : 1); kind++) {
                for (int t = 0; t < (kind == 0 && type <= 3 ? themes[type - 1] : counts[type - 1]); t++) {
                    CollageLayout layout = CollageUtils.getCollageLayout(kind == 0 && type <= 3 ? 0 : 1, type, t);
                    layout.update(new RectF(0, 0, 1000, 1000), 0);
                    assertEquals(type + 1, layout.j());
                    double sum = 0;
                    StringBuilder key = new StringBuilder();
                    for (Area area : layout.areas) {
                        float[] p = area.points;
                        for (int i = 0; i < p.length; i += 2) {
                            sum += (p[i] * p[(i + 3) % p.length] - p[(i + 2) % p.length] * p[i + 1]) / 2;
                        }
                        key.append(area.l()).append(Arrays.toString(p));
                    }
                    assertEquals(1_000_000, Math.abs(sum), 1);
                    assertEquals(type, layout.lines.size());
                    boolean slanted = false;
                    for (float[] l : layout.lines) slanted |= Math.abs(l[0] - l[2]) > 0.01 && Math.abs(l[1] - l[3]) > 0.01;
                    assertEquals(kind == 0 && type <= 3, slanted);
                    assertFalse("arrangements differ", seen.contains(key.toString()));
                    seen.add(key.toString());
                }
            }
        }
    }

    @Test
    public void selectedPieceAloneIsRotatedFlippedAndMoved() throws Exception {
        PCM_CollageMakerActivity activity = startWithThree();
        f_2 view = activity.puzzleView;
        float[] at = centre(view.pieces.get(1).e);
        tap(view, at);
        assertSame(view.pieces.get(1), view.o);
        assertEquals(1, activity.selectedPieceIndex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editingoptionLL).getVisibility());
        Matrix first = new Matrix(view.pieces.get(0).c), last = new Matrix(view.pieces.get(2).c);
        e_2 piece = view.pieces.get(1);
        for (int button : new int[]{R.id.btn_rotate, R.id.btn_flip_horizontal, R.id.btn_flip_vertical}) {
            Matrix before = new Matrix(piece.c);
            activity.findViewById(button).performClick();
            assertNotEquals(before, piece.c);
            assertCovers(piece);
        }
        assertEquals(90, Math.abs(piece.h()), 0.01);
        assertEquals(first, view.pieces.get(0).c);
        assertEquals(last, view.pieces.get(2).c);
        // a drag far to the side moves the photo, and on release it covers its area again
        Matrix before = new Matrix(piece.c);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 400, 0));
        assertNotEquals(before, piece.c);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 400, 0));
        assertCovers(piece);
        assertEquals(first, view.pieces.get(0).c);
    }

    /** The device's MediaStore as the app's target (SDK 29, legacy storage) has it: file paths in "_data". */
    public static class FakeMedia extends ContentProvider {
        static final List<Object[]> rows = new ArrayList<>();
        static ContentValues inserted;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "bucket_display_name"});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ImagePickerActivity startPicker(Intent intent) throws Exception {
        FakeMedia.rows.clear();
        FakeMedia.rows.add(new Object[]{png("y.png", Color.YELLOW, 40, 40), "Camera"});
        FakeMedia.rows.add(new Object[]{png("m.png", Color.MAGENTA, 40, 40), "Camera"});
        FakeMedia.rows.add(new Object[]{temp.getRoot() + "/gone.png", "Camera"});
        FakeMedia.rows.add(new Object[]{png("c.png", Color.CYAN, 40, 40), "Other"});
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void click(ImagePickerActivity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.imagepicker_grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void replacePutsThePickedImageIntoTheSelectedPiece() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PCM_CollageMakerActivity activity = startWithThree();
        f_2 view = activity.puzzleView;
        tap(view, centre(view.pieces.get(2).e));
        activity.findViewById(R.id.btn_replace).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), asked.getComponent().getClassName());
        ImagePickerActivity picker = startPicker(asked);
        // folders first: Camera (two images that exist) and Other
        assertEquals(2, picker.shown.size());
        assertEquals("Album", picker.title.getText().toString());
        click(picker, 0);
        assertEquals(2, picker.shown.size());
        click(picker, 0);
        click(picker, 1);
        assertEquals(1, picker.selected.size());
        assertEquals(activity.getString(R.string.imagepicker_msg_limit_images), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.imagepicker_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<Image> images = result.getParcelableArrayListExtra("ImagePickerImages");
        String yellow = images.get(0).e;
        assertTrue(yellow.endsWith("y.png"));

        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        e_2 piece = view.pieces.get(2);
        waitFor(() -> ((BitmapDrawable) piece.b).getBitmap().getPixel(0, 0) == Color.YELLOW);
        assertEquals(yellow, piece.p);
        assertEquals(yellow, PCM_CollageMakerActivity.imagePaths.get(2));
        assertTrue(PCM_CollageMakerActivity.imagePaths.get(0).endsWith("r.png"));
        Bitmap collage = CollageUtils.createBitmap(view);
        assertEquals(Color.YELLOW, pixel(collage, centre(piece.e)));
        assertEquals(Color.RED, pixel(collage, centre(view.pieces.get(0).e)));
    }

    @Test
    public void pickerInSingleModeReturnsTheTappedImageAndLeavesWithoutPermission() throws Exception {
        Config config = new Config();
        config.m = 1;
        config.n = "Done";
        config.p = "Images";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra("ImagePickerConfig", config);
        ImagePickerActivity denied = startPicker(intent);
        assertTrue(denied.shown.isEmpty());
        denied.onRequestPermissionsResult(300, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertTrue(denied.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity picker = startPicker(intent);
        assertEquals(3, picker.shown.size());
        assertEquals(View.GONE, picker.done.getVisibility());
        click(picker, 2);
        ArrayList<Image> images = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("ImagePickerImages");
        assertTrue(images.get(0).e.endsWith("c.png"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void borderCornerAndPaddingBarsChangeTheLines() throws Exception {
        PCM_CollageMakerActivity activity = startWithThree();
        f_2 view = activity.puzzleView;
        SeekBar bar = activity.degreeSeekBar;
        SeekBar.OnSeekBarChangeListener degree = shadowOf(bar).getOnSeekBarChangeListener();
        activity.findViewById(R.id.btn_border).performClick();
        assertTrue(view.y);
        assertEquals(30, bar.getMax());
        assertEquals(View.VISIBLE, bar.getVisibility());
        degree.onProgressChanged(bar, 20, true);
        assertEquals(20, view.getLineSize());
        Bitmap collage = CollageUtils.createBitmap(view);
        float[] line = view.layout.lines.get(0);
        float[] onLine = {view.getWidth() * line[0], view.getHeight() / 2f};
        assertEquals(Color.GREEN, pixel(collage, onLine));

        activity.findViewById(R.id.btn_corner).performClick();
        assertEquals(2, activity.adjustMode);
        assertEquals(100, bar.getMax());
        assertEquals(20, view.getLineSize());
        degree.onProgressChanged(bar, 40, true);
        assertEquals(40f, view.getPieceRadian(), 0);
        RectF area = view.pieces.get(0).e.l();
        collage = CollageUtils.createBitmap(view);
        assertEquals(Color.WHITE, collage.getPixel((int) area.left + 2, (int) area.top + 2));
        assertEquals(Color.RED, collage.getPixel((int) area.left + 20, (int) area.centerY()));

        activity.findViewById(R.id.btn_border).performClick();
        assertFalse(view.y);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        shadowOf((SeekBar) activity.findViewById(R.id.seekbarpadding)).getOnSeekBarChangeListener()
                .onProgressChanged(activity.paddingSeekBar, 30, true);
        assertEquals(area.left + 20, view.pieces.get(0).e.l().left, 0.5);
        assertCovers(view.pieces.get(0));
    }

    @Test
    public void colourGradientAndPatternSetTheBackground() throws Exception {
        PCM_CollageMakerActivity activity = startWithThree();
        f_2 view = activity.puzzleView;
        float[] gap = {3, 3};
        activity.onColorSelected(3);
        assertEquals(activity.colorPalette[3], pixel(CollageUtils.createBitmap(view), gap));

        activity.findViewById(R.id.OP_gradient).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gradient_LL).getVisibility());
        waitFor(() -> view.getDrawable() != null);
        int[] colors = activity.gradientColors.clone();
        activity.findViewById(R.id.randomgradient).performClick();
        assertEquals(2, activity.gradientOrientation);
        assertEquals(GradientDrawable.Orientation.TR_BL, activity.gradientDrawable.getOrientation());
        assertArrayEquals(colors, activity.gradientDrawable.getColors());
        activity.findViewById(R.id.newgradient).performClick();
        assertFalse(Arrays.equals(colors, activity.gradientDrawable.getColors()));
        waitFor(() -> view.getDrawable() != null);
        Bitmap collage = render(view);
        assertNotEquals(activity.colorPalette[3], pixel(collage, gap));
        assertNotEquals(Color.WHITE, pixel(collage, gap));

        activity.onPatternSelected(5);
        Bitmap pattern = activity.createPatternBitmap(activity.patternResIds[5], view.getWidth(), view.getHeight());
        waitFor(() -> view.getDrawable() != null);
        assertEquals(pixel(pattern, gap), pixel(render(view), gap));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void saveWritesThePngAndOpensSaveActivity() throws Exception {
        PCM_CollageMakerActivity activity = startWithThree();
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(SharedState.savedImagePath);
        assertEquals(saved.getAbsolutePath(), FakeMedia.inserted.getAsString("_data"));
        assertEquals(activity.getString(R.string.app_name), saved.getParentFile().getName());
        assertTrue(saved.getName().matches("Baby_\\d+\\.png"));
        byte[] bytes = java.nio.file.Files.readAllBytes(saved.toPath());
        Bitmap png = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(activity.puzzleView.getWidth(), png.getWidth());
        assertEquals(Color.BLUE, pixel(png, centre(activity.collageLayout.areas.get(2))));
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
    }

    @Test
    public void doneOpensThePhotoEditorWithTheCollage() throws Exception {
        PCM_CollageMakerActivity activity = startWithThree();
        activity.findViewById(R.id.done).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PhotoEditingActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(FaceActivity.fromEditor);
        assertEquals(activity.puzzleView.getWidth(), SharedState.bitmap.getWidth());
        assertEquals(Color.GREEN, pixel(SharedState.bitmap, centre(activity.collageLayout.areas.get(1))));
    }

    @Test
    public void withNoPathsItShowsTheFallbackPiecesAndReplaceKeepsNoList() throws Exception {
        PCM_CollageMakerActivity activity = start();
        f_2 view = activity.puzzleView;
        assertEquals(2, view.pieces.size());
        Bitmap icon = ((BitmapDrawable) view.pieces.get(0).b).getBitmap();
        assertNotNull(icon);
        tap(view, centre(view.pieces.get(1).e));
        Intent result = new Intent().putParcelableArrayListExtra("ImagePickerImages",
                new ArrayList<>(Arrays.asList(new Image(png("y.png", Color.YELLOW, 40, 40)))));
        activity.onActivityResult(100, Activity.RESULT_OK, result);
        waitFor(() -> ((BitmapDrawable) view.pieces.get(1).b).getBitmap().getPixel(0, 0) == Color.YELLOW);
        assertNull(PCM_CollageMakerActivity.imagePaths);
    }

    @Test
    public void backClosesThePanelThenAsksBeforeLeaving() throws Exception {
        PCM_CollageMakerActivity activity = startWithThree();
        activity.findViewById(R.id.OP_color).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.color_LL).getVisibility());
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, activity.optionContainer.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
