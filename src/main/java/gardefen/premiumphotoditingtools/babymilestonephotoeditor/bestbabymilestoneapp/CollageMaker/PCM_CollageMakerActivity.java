/*
 * Runs a collage editor screen. onCreate builds the collage layout from the static layoutIndex and
 * collageType, wires the buttons, option panels, colour and pattern lists and the layout list, and
 * then queues loadPieceImages to fill the pieces from the static imagePaths, or from placeholder
 * icons when that list is null. The background choices (solid colour, pattern and gradient)
 * replace one another by resetting the other adapters' static selectedPosition fields. Replace,
 * flip and rotate act on the piece held in the puzzle view's o field when it is non-null. Two
 * AsyncTasks render the view into a bitmap: one passes it to PhotoEditingActivity2 through
 * ImageHolder, and the other writes a PNG and registers it with the media store.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CollageMaker;

import listeners.BackgroundSelectListener;

import aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa.k_2;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BackgroundAdapter;
import adapters.ColorAdapter;
import adapters.PatternAdapter;

import b2.f_2;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.CustomCollage.CollageLayout;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model.Config;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model.Image;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.model.SavePath;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Imagepicker.ui.imagepicker.ImagePickerActivity;

import collage.BackButtonListener;
import collage.CloseOptionListener;
import collage.DefaultImageTarget;
import collage.DegreeSeekBarListener;
import collage.DialogButtonListener;
import collage.DialogCancelListener;
import collage.DoneButtonListener;
import collage.LayoutChangedRunnable;
import collage.LoaderRunnable;
import collage.NewGradientListener;
import collage.PaddingSeekBarListener;
import collage.PathImageTarget;
import collage.PieceSelectedListener;
import collage.PuzzleItemClickListener;
import collage.PuzzleListAdapter;
import collage.RandomGradientListener;
import collage.SaveButtonListener;

import holder.ImageHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import k3.g_2;

import layouts.TypeEightLayout;
import layouts.TypeFiveLayout;
import layouts.TypeFourLayout;
import layouts.TypeNineLayout;
import layouts.TypeOneLayout;
import layouts.TypeSevenLayout;
import layouts.TypeSixLayout;
import layouts.TypeThreeLayout;
import layouts.TypeTwoLayout;

import s0.q_2;

import themes.TypeOneTheme;
import themes.TypeThreeTheme;
import themes.TypeTwoTheme;

import utils.CollageUtils;

public class PCM_CollageMakerActivity extends k_2 implements View.OnClickListener, BackgroundSelectListener {

    /**
     * Static and shared across instances, so it must be set before this activity starts. Null
     * makes loadPieceImages use placeholders, onActivityResult swaps single entries in place, and
     * onDestroy clears it when the activity finishes.
     */
    public static List<String> imagePaths;
    /**
     * Read once in onCreate to pick the starting layout, always with style 0.
     */
    public static int layoutIndex;
    public LinearLayout blurButton,colorButton,patternButton,gradientButton,layoutButton,borderButton;
    /**
     * Selects the layout family in CollageUtils.getCollageLayout and decides which themes and
     * layouts fill the layout list in onCreate. Values 1 to 9 add layouts, and only 1 to 3 also
     * add themes.
     */
    public static int collageType;
    public LinearLayout blurPanel,colorPanel,patternPanel,gradientPanel,layoutPanel,borderPanel,editingOptionPanel;
    public RelativeLayout optionContainer;
    public ImageView closeAdjustButton;
    public RecyclerView colorList;
    public LinearLayoutManager colorListManager;
    public ColorAdapter colorAdapter;

    public RecyclerView patternList;
    public LinearLayoutManager patternListManager;
    public PatternAdapter patternAdapter;

    public LinearLayout mainFooter;
    public ImageView newGradientButton, randomGradientButton;

    @SuppressLint("StaticFieldLeak")
    public class PrepareEditTask extends AsyncTask<String, String, Object> {

        /**
         * Starts as true so that any path that never reaches the success assignment counts as a
         * failure.
         */
        public boolean saveFailed = true;

        public PrepareEditTask() {
            saveFailed = true;
        }

        @Override
        public Object doInBackground(String... params) {
            try {
                ImageHolder.bitmap = CollageUtils.createBitmap(puzzleView);
                saveFailed = false;
            } catch (Exception | OutOfMemoryError e) {
                saveFailed = true;
            } catch (Throwable e) {
                e.printStackTrace();
                saveFailed = true;
            }
            return saveFailed;
        }

        @Override
        public void onPostExecute(Object obj) {
            Boolean saveFailed_ = (Boolean) obj;
            System.gc();
            progressLayout.setVisibility(View.GONE);
            // Undoes the FLAG_NOT_TOUCHABLE set in onPreExecute. Without this the screen would
            // stay unresponsive after the task ends, whether it succeeded or failed.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (saveFailed) {
                Toast.makeText(PCM_CollageMakerActivity.this, "Fail On Saving Image Please Clear Catch Data", Toast.LENGTH_LONG).show();
            } else {
                System.gc();
                FaceActivity.fromCollage = true;
                startActivity(new Intent(PCM_CollageMakerActivity.this, PhotoEditingActivity2.class));
            }
        }

        @Override
        public void onPreExecute() {
            loaderText.setText("Saving Image...");
            progressLayout.setVisibility(View.VISIBLE);
            // Blocks touch input while the bitmap is rendered, so the collage cannot be edited
            // halfway through the capture.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onProgressUpdate(String... params) {
        }
    }
    public int[] colorPalette;

    public GradientDrawable gradientDrawable;
    public LinearLayoutManager puzzleListManager;

    public LinearLayout progressLayout;
    public TextView loaderText;

    public q_2 smoothScroller;

    public int screenWidth = 0;
    public CollageLayout collageLayout;

    public f_2 puzzleView;
    public SeekBar degreeSeekBar;

    public SeekBar paddingSeekBar;

    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, String, Object> {

        public boolean saveFailed = true;
        public Bitmap bitmap;

        public SaveImageTask() {
        }

        @Override
        public Object doInBackground(String... param) {
            try {
                bitmap = CollageUtils.createBitmap(puzzleView);
                try {
                    // The folder is the external storage root plus the app_name string. If it
                    // neither exists nor can be created, the task reports failure without writing
                    // anything.
                    String ff = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
                    File f = new File(ff);
                    if (f.exists() || f.mkdirs()) {
                        // The millisecond timestamp gives each save its own name, for example
                        // Baby_<millis>.png, so an earlier file is never overwritten.
                        String fileName = "Baby_" + System.currentTimeMillis() + ".png";
                        // The path is stored on ImageHolder before the write, so SaveActivity can
                        // find the file once this task succeeds.
                        ImageHolder.savedPath = f.getPath() + File.separator + fileName;
                        File f_out = new File(ImageHolder.savedPath);
                        if (!f_out.exists()) {
                            f_out.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(f_out);
                        try {
                            // PNG is lossless, so the quality value 100 does not change the
                            // output. The finally block closes the stream even if compress or
                            // flush throws.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // Both the scanner broadcast and the direct insert into MediaStore are
                        // used so the new file shows up in gallery apps.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(f_out)));
                        insertIntoGallery(PCM_CollageMakerActivity.this, new File(ImageHolder.savedPath));
                        saveFailed = false;
                    } else {
                        saveFailed = true;
                    }
                } catch (Exception | OutOfMemoryError e) {
                    saveFailed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                saveFailed = true;
            }
            return saveFailed;
        }

        @Override
        public void onPostExecute(Object obj) {
            Boolean saveFailed_ = (Boolean) obj;
            // Drops the reference to the full-size render so it can be collected before the next
            // screen opens.
            bitmap = null;
            System.gc();
            progressLayout.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            if (saveFailed) {
                Toast.makeText(PCM_CollageMakerActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(PCM_CollageMakerActivity.this, SaveActivity.class));
            }
        }

        @Override
        public void onPreExecute() {
            loaderText.setText("Saving Image...");
            progressLayout.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

        @Override
        public void onProgressUpdate(String... values) {
        }
    }

    /**
     * Set to 1 by the border button and 2 by the corner button. A corner tap while this is 2 and
     * the seek bar is visible hides the seek bar instead of reopening it.
     */
    public int adjustMode = 2;
    /**
     * Requests one image per piece and caps the count at what collageLayout.j() returns. Every
     * request uses the PREFER_RGB_565 config and a square target of screenWidth, and all targets
     * share one result list and the total count.
     */
    public static void loadPieceImages(final PCM_CollageMakerActivity activity) {
        int i;

        n3.b_2 config = n3.b_2.PREFER_RGB_565;
        int imgCount;
        // With no paths given, launcher icons stand in for photos, at most nine of them.
        if (imagePaths == null) {
            final ArrayList arrayList = new ArrayList();
            int[] defImgs = {
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher,
                    R.mipmap.ic_launcher
            };
            // For example, if collageLayout.j() returns 4, four icons are requested; if it returns
            // 12, only 9 are, because the array holds nine.
            imgCount = Math.min(defImgs.length, activity.collageLayout.j());
            for (i = 0; i < imgCount; i++) {
                ((g_2)((g_2) k3.b_2.e(activity).k().D(defImgs[i]).c()).i(config)).A(new DefaultImageTarget(activity, activity.screenWidth, activity.screenWidth, arrayList, imgCount, defImgs));
            }
            return;
        }
        ArrayList arrayList2 = new ArrayList();
        // The same cap applies to real paths: three paths with a layout that takes four give three
        // requests.
        imgCount = Math.min(imagePaths.size(), activity.collageLayout.j());
        for (i = 0; i < imgCount; i++) {
            g_2 requestBuilder = k3.b_2.e(activity).k();
            requestBuilder.E(imagePaths.get(i));
            ((g_2)((g_2) requestBuilder.c()).i(config)).A(new PathImageTarget(activity, activity.screenWidth, activity.screenWidth, arrayList2, imgCount));
        }
    }

    /**
     * Replaces the collage layout using the static collageType and posts LayoutChangedRunnable, so
     * it runs on the view's queue after the new layout has been set.
     */
    public static void applyLayout(PCM_CollageMakerActivity activity, int layoutNumber, int style) {
        activity.collageLayout = CollageUtils.getCollageLayout(layoutNumber,collageType , style);
        activity.puzzleView.setPuzzleLayout(activity.collageLayout);
        activity.puzzleView.post(new LayoutChangedRunnable(activity));
    }

    /**
     * Adds a MediaStore row whose _data column points at the written file, with a PNG mime type,
     * in the external images table.
     */
    public static void insertIntoGallery(PCM_CollageMakerActivity activity, File f) {
        ContentValues values = new ContentValues();
        values.put("_data", f.getAbsolutePath());
        values.put("mime_type", "image/png");
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Applies the pattern at this index of patternResIds as the background. It first clears the
     * colour and background-list selections so only the pattern list shows a selection.
     */
    @Override
    public void onPatternSelected(int position) {
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.a.b();
        }
        if (BackgroundAdapter.selectedPosition != -1) {
            BackgroundAdapter.selectedPosition = -1;
        }
        // Sets the background to white (-1 is 0xFFFFFFFF) and replaces any colour filter value
        // left by onColorSelected with 0 before the pattern is drawn.
        this.puzzleView.setBackgroundColor(-1);
        this.puzzleView.setColorFilter(0);
        try {
            // The bitmap is sized to the view's current width and height. A zero size makes
            // Bitmap.createBitmap throw IllegalArgumentException, which lands in the catch below
            // and finishes the activity.
            g_2<Drawable> requestBuilder = k3.b_2.e(this).n(createPatternBitmap(this.patternResIds[position], this.puzzleView.getWidth(), this.puzzleView.getHeight()));
            requestBuilder.H(z3.c_2.b());
            requestBuilder.C(this.puzzleView);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        scrollToItem(position, this.patternListManager);
    }

    /**
     * Uses the palette colour at this index for both the background and the colour filter, after
     * clearing the pattern and background-list selections.
     */
    @Override
    public void onColorSelected(int position) {
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            this.patternAdapter.a.b();
        }
        if (BackgroundAdapter.selectedPosition != -1) {
            BackgroundAdapter.selectedPosition = -1;
        }
        this.puzzleView.setBackgroundColor(this.colorPalette[position]);
        this.puzzleView.setColorFilter(this.colorPalette[position]);
        scrollToItem(position, this.colorListManager);
    }

    /**
     * Orientation values 1 to 8 step the gradient's start point round by 45 degrees, from
     * TOP_BOTTOM to TL_BR. Any other value leaves gradientDrawable unchanged before it is styled
     * and loaded into the view.
     */
    public final void createGradientDrawble() {
        if (this.gradientOrientation == 1) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.gradientColors);
        } else if (this.gradientOrientation == 2) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, this.gradientColors);
        } else if (this.gradientOrientation == 3) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.gradientColors);
        } else if (this.gradientOrientation == 4) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, this.gradientColors);
        } else if (this.gradientOrientation == 5) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.gradientColors);
        } else if (this.gradientOrientation == 6) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, this.gradientColors);
        } else if (this.gradientOrientation == 7) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.gradientColors);
        } else if (this.gradientOrientation == 8) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.gradientColors);
        }
        // Type 0 is a linear gradient, so the 300 radius has no visible effect unless the type
        // changes to radial.
        this.gradientDrawable.setGradientType(0);
        this.gradientDrawable.setGradientRadius(300.0f);
        this.gradientDrawable.setCornerRadius(0.0f);
        this.puzzleView.setBackgroundColor(-1);
        this.puzzleView.setColorFilter(0);
        g_2<Drawable> requestBuilder = k3.b_2.e(this).o(this.gradientDrawable);
        requestBuilder.H(z3.c_2.b());
        requestBuilder.C(this.puzzleView);
    }

    /**
     * Hides all seven panels, shows the option container and hides the footer. INVISIBLE keeps the
     * footer's space, so the layout does not shift. A null argument opens the editing-option panel
     * instead of a chosen panel.
     */
    public final void optionPanelController(LinearLayout optionPanel) {
        borderPanel.setVisibility(View.GONE);
        layoutPanel.setVisibility(View.GONE);
        editingOptionPanel.setVisibility(View.GONE);
        patternPanel.setVisibility(View.GONE);
        gradientPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        blurPanel.setVisibility(View.GONE);
        optionContainer.setVisibility(View.VISIBLE);
        mainFooter.setVisibility(View.INVISIBLE);
        if (optionPanel != null) {
            optionPanel.setVisibility(View.VISIBLE);
            puzzleView.f();
        } else {
            editingOptionPanel.setVisibility(View.VISIBLE);
        }
    }

    // Chooses a smooth-scroll target near the selected item, based on which items are visible.
    public final void scrollToItem(int pos, LinearLayoutManager layout) {
        try {
            // The target is written to smoothScroller.a. For example, if l1() returns 5 and pos is
            // 5, the target is 4; if pos is 6 (l1()+1), the target is also 4. Positions 0 and 1
            // clamp to 0 so the target never goes below the first item.
            if (layout.l1() == pos) {
                if(pos == 0){
                    smoothScroller.a = 0;
                }else if(pos == 1){
                    smoothScroller.a = 0;
                }
                else {
                    smoothScroller.a = pos - 1;
                }
            } else if (layout.l1()+1 == pos) {

                if(pos == 0){
                    smoothScroller.a = 0;
                }
                else if(pos == 1){
                    smoothScroller.a = 0;
                }
                else if(pos == 2){
                    smoothScroller.a = pos-1;
                }
                else {
                    smoothScroller.a = pos - 2;
                }
            } else if (layout.h1()== pos) {
                if(pos == 0){
                    smoothScroller.a = 0;
                }
                else if(pos == 1){
                    smoothScroller.a = 0;
                }
                else {
                    smoothScroller.a = pos - 1;
                }
            } else if (layout.h1()+1== pos) {

                if(pos == 0){
                    smoothScroller.a = 0;
                }
                else if(pos == 1){
                    smoothScroller.a = 0;
                }
                else if(pos == 2){
                    smoothScroller.a = pos-1;
                }
                else {
                    smoothScroller.a = pos - 2;
                }
            } else if(layout.o1()+1 == pos){
                smoothScroller.a = pos + 1;
            }
            else if(layout.m1()+1 == pos){
                smoothScroller.a = pos + 2;
            }
            else if (layout.o1() == pos) {
                smoothScroller.a = pos + 1;
            } else if (layout.m1() == pos) {
                smoothScroller.a = pos + 1;
            }
        } catch (NumberFormatException e) {
            return;
        }
        try {
            // Exceptions from starting the scroll are swallowed, so a failed scroll leaves the
            // list where it is.
            layout.X0(smoothScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Read only by createGradientDrawble. See there for the 1 to 8 mapping.
     */
    public int gradientOrientation = 1;

    /**
     * Holds two colours. Opening the gradient panel refills both with random opaque colours.
     */
    public int[] gradientColors = new int[2];

    /**
     * The position given to onPatternSelected indexes this array, and the same array is handed to
     * PatternAdapter, so list order and pattern order match.
     */
    public int[] patternResIds = new int[]{
            R.drawable.ptn0,
            R.drawable.ptn1,
            R.drawable.ptn2,
            R.drawable.ptn3,
            R.drawable.ptn4,
            R.drawable.ptn5,
            R.drawable.ptn6,
            R.drawable.ptn7,
            R.drawable.ptn8,
            R.drawable.ptn9,
            R.drawable.ptn10,
            R.drawable.ptn11,
            R.drawable.ptn12,
            R.drawable.ptn13,
            R.drawable.ptn14,
            R.drawable.ptn15,
            R.drawable.ptn16,
            R.drawable.ptn17,
            R.drawable.ptn18,
            R.drawable.ptn19,
            R.drawable.ptn20,
            R.drawable.ptn21,
            R.drawable.ptn22,
            R.drawable.ptn23,
            R.drawable.ptn24,
            R.drawable.ptn25,
            R.drawable.ptn26,
            R.drawable.ptn27,
            R.drawable.ptn28,
            R.drawable.ptn29,
            R.drawable.ptn30,
            R.drawable.ptn31,
            R.drawable.ptn32,
            R.drawable.ptn33,
            R.drawable.ptn34,
            R.drawable.ptn35,
            R.drawable.ptn36,
            R.drawable.ptn37,
            R.drawable.ptn38,
            R.drawable.ptn39,
            R.drawable.ptn40,
            R.drawable.ptn41,
            R.drawable.ptn42,
            R.drawable.ptn43,
            R.drawable.ptn44,
            R.drawable.ptn45,
            R.drawable.ptn46,
            R.drawable.ptn47,
            R.drawable.ptn48,
            R.drawable.ptn49,
            R.drawable.ptn50,
            R.drawable.ptn51,
            R.drawable.ptn52,
            R.drawable.ptn53,
            R.drawable.ptn54,
            R.drawable.ptn55,
            R.drawable.ptn56,
            R.drawable.ptn57,
            R.drawable.ptn58,
            R.drawable.ptn59,
            R.drawable.ptn60,
            R.drawable.ptn61,
            R.drawable.ptn62,
            R.drawable.ptn63,
            R.drawable.ptn64,
            R.drawable.ptn65,
            R.drawable.ptn66,
            R.drawable.ptn67,
            R.drawable.ptn68,

            R.drawable.ptn69,
            R.drawable.ptn70,
            R.drawable.ptn71,
            R.drawable.ptn72,

            R.drawable.ptn73,
            R.drawable.ptn74,
            R.drawable.ptn75,
            R.drawable.ptn76,

            R.drawable.ptn77,
            R.drawable.ptn78,
            R.drawable.ptn79,
            R.drawable.ptn80


            };

    /**
     * onActivityResult uses this as the imagePaths position to overwrite when the list holds more
     * than one path.
     */
    public int selectedPieceIndex = -1;

    /**
     * Alpha is always 255, and each channel is drawn from 0 to 255.
     */
    public int randomColor() {
        Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

    // Tiles the pattern resource over a bitmap of the given size; returns null when memory runs out.
    public final Bitmap createPatternBitmap(int mResId, int width, int height) {
        Rect rectBackground = new Rect(0, 0, width, height);
        Paint bmpPaint = new Paint();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), mResId, new BitmapFactory.Options());
        // REPEAT on both axes tiles the decoded resource across the rectangle. For example, a 100
        // by 100 tile over 1080 by 1080 repeats about 11 times on each axis, with the last tile
        // cut off.
        bmpPaint.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap patternBitmap = null;
        try {
            // ARGB_8888 takes 4 bytes per pixel, so 1080 by 1080 needs about 4.7 MB. On
            // OutOfMemoryError the method toasts, finishes the activity and returns null.
            patternBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(patternBitmap).drawRect(rectBackground, bmpPaint);
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
            finish();
        }
        return patternBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the cfg.u value set by the replace button, and -1 is RESULT_OK.
        // A cancelled picker or missing data does nothing.
        if (requestCode == 100 && resultCode == -1 && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("ImagePickerImages");
            final String imagePath;
            try {
                // Only the first picked image is used. A null or empty list throws inside the try,
                // so the method toasts and returns.
                imagePath = ((Image) images.get(0)).e;
            } catch (Exception e) {
                Toast.makeText(this, "Something Went Wrong!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            g_2 requestBuilder = k3.b_2.e(this).k();
            requestBuilder.E(imagePath);
            ((g_2)((g_2) requestBuilder.c()).i(n3.b_2.PREFER_RGB_565)).A(new h4.c_2(this.screenWidth, this.screenWidth) {
                @Override
                public void b(Object obj, i4.d_2 transition) {
                    Bitmap bm = (Bitmap) obj;
                    // With a single path, index 0 is replaced whatever selectedPieceIndex holds.
                    if (PCM_CollageMakerActivity.imagePaths.size() == 1) {
                        PCM_CollageMakerActivity.imagePaths.remove(0);
                        PCM_CollageMakerActivity.imagePaths.add(0, imagePath);
                    } else {
                        // Removing and then inserting at the same index keeps the list size and
                        // order, so other pieces keep their paths.
                        PCM_CollageMakerActivity.imagePaths.remove(PCM_CollageMakerActivity.this.selectedPieceIndex);
                        PCM_CollageMakerActivity.imagePaths.add(PCM_CollageMakerActivity.this.selectedPieceIndex, imagePath);
                    }
                    f_2 fv = PCM_CollageMakerActivity.this.puzzleView;
                    String path = imagePath;
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(fv.getResources(), bm);
                    bitmapDrawable.setAntiAlias(true);
                    bitmapDrawable.setFilterBitmap(true);
                    b2.e_2 oldPiece = fv.o;
                    // The drawable swap happens only when the view's o field is non-null, but the
                    // imagePaths update above has already happened either way.
                    if (oldPiece != null) {
                        oldPiece.p = path;
                        oldPiece.o(bitmapDrawable);
                        Matrix matrix = b2.h_2.a(oldPiece.e, oldPiece.b, 0.0f);
                        oldPiece.c.set(matrix);
                        oldPiece.l(null);
                        fv.invalidate();
                    }
                }

                @Override
                public void g(Drawable errorDrawable) {
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A first Back press closes an open option panel and brings the footer back. Only when no
        // panel is open does the exit confirmation appear.
        if (this.optionContainer.getVisibility() == View.VISIBLE) {
            this.optionContainer.setVisibility(View.GONE);
            this.mainFooter.setVisibility(View.VISIBLE);
            return;
        }
        aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa.g_2.a_2 builder = new aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa.g_2.a_2(this);
        AlertController.b_2 params = builder.a;
        params.d = "Are You Sure ?";
        params.k = true;
        params.f = "Do You Wanna EXIT Without Saving Your Editing ?";
        DialogButtonListener yesListener = new DialogButtonListener(this, 0);
        params.g = "Yes";
        params.h = yesListener;
        DialogCancelListener noListener = new DialogCancelListener(this);
        params.i = "No";
        params.j = noListener;
        try {
            // BadTokenException is ignored, so a dialog requested after the window has gone is
            // simply not shown.
            builder.b();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Several config fields are assigned twice, and the later values win: m ends as 1, l as
        // false, o as "Album" and u as 100. The request code therefore matches the check in
        // onActivityResult, and the fallback to 100 only applies when u is 0.
        case R.id.btn_replace: {
            ArrayList<Image> images = new ArrayList();
            Config cfg = new Config();
            Resources res = getResources();
            cfg.i = false;
            cfg.j = true;
            cfg.k = true;
            cfg.l = true;
            cfg.m = Integer.MAX_VALUE;
            cfg.n = res.getString(R.string.imagepicker_action_done);
            cfg.o = res.getString(R.string.imagepicker_title_folder);
            cfg.p = res.getString(R.string.imagepicker_title_image);
            cfg.q = res.getString(R.string.imagepicker_msg_limit_images);
            cfg.r = SavePath.c;
            cfg.s = false;
            cfg.t = false;
            cfg.v = new ArrayList();
            cfg.k = true;
            cfg.i = false;
            cfg.l = false;
            cfg.o = "Album";
            cfg.j = true;
            cfg.v = images;
            cfg.m = 1;
            cfg.h = "#212121";
            cfg.s = true;
            cfg.u = 100;
            cfg.t = true;
            Intent intent = new Intent(this, ImagePickerActivity.class);
            intent.putExtra("ImagePickerConfig", cfg);
            int requestCode = cfg.u;
            if (requestCode == 0) {
                requestCode = 100;
            }
            if (cfg.i) {
                overridePendingTransition(0, 0);
            }
            startActivityForResult(intent, requestCode);
            return;
        }

            case R.id.btn_flip_horizontal: {
                f_2 fv = this.puzzleView;
                b2.e_2 handling_ = fv.o;
                if (handling_ != null) {
                    // A scale of -1 on x mirrors the piece's matrix around the point given by
                    // e.m() and e.e(). The view is then invalidated to redraw it.
                    handling_.c.postScale(-1.0f, 1.0f, handling_.e.m(), handling_.e.e());
                    fv.o.n();
                    fv.invalidate();
                    return;
                }
                return;
            }
            case R.id.btn_flip_vertical: {
                f_2  fv = this.puzzleView;
                b2.e_2 handling_ = fv.o;
                if (handling_ != null) {
                    // Same as the horizontal flip, but with -1 on y, so the mirror runs top to
                    // bottom.
                    handling_.c.postScale(1.0f, -1.0f, handling_.e.m(), handling_.e.e());
                    fv.o.n();
                    fv.invalidate();
                }
                return;
            }
        case R.id.btn_border:
            adjustMode = 1;

            // Toggles line drawing, then reads puzzleView.y again to decide whether the seek bar
            // should show. The progress is set before the max drops to 30, so a larger progress is
            // clamped down to 30.
            puzzleView.setNeedDrawLine(!puzzleView.y);
            if (puzzleView.y) {
                degreeSeekBar.setVisibility(View.VISIBLE);
                degreeSeekBar.setProgress(puzzleView.getLineSize());
                degreeSeekBar.setMax(30);
            } else {
                degreeSeekBar.setVisibility(View.INVISIBLE);
            }
            return;
        case R.id.btn_corner:
            // A second corner tap while the corner mode is active hides the seek bar. Otherwise
            // the bar shows the piece radian cast to int, so 12.7 becomes 12.
            if (adjustMode == 2 && degreeSeekBar.getVisibility() == View.VISIBLE) {
                degreeSeekBar.setVisibility(View.INVISIBLE);
                return;
            }
            degreeSeekBar.setProgress((int) puzzleView.getPieceRadian());
            adjustMode = 2;
            degreeSeekBar.setVisibility(View.VISIBLE);
            degreeSeekBar.setMax(100);
            return;
            case R.id.btn_rotate: {
                // Rotates the selected piece by 90 degrees, then scales and moves it so it still covers its area.
                f_2 puzzle_s = this.puzzleView;
                b2.e_2 handling_ = puzzle_s.o;
                if (handling_ != null) {
                    handling_.c.postRotate(90.0f, handling_.e.m(), handling_.e.e());
                    // After the 90 degree turn, the piece is scaled up about its point f() when
                    // its scale falls below the minimum from h_2.d. For example, a scale of 0.8
                    // with a minimum of 1.0 grows it by 1.25.
                    float minScale = b2.h_2.d(handling_);
                    if (handling_.i() < minScale) {
                        PointF p = new PointF();
                        p.set(handling_.f());
                        handling_.m(minScale / handling_.i(), minScale / handling_.i(), p);
                    }
                    float angle = handling_.h();
                    // The shared matrix is reset before each use so no earlier transform leaks
                    // into these mappings. Both point sets are rotated by minus the piece angle,
                    // so their bounds compare in the piece's own frame.
                    Matrix mMatrix = b2.h_2.b;
                    mMatrix.reset();
                    mMatrix.setRotate(-angle);
                    float[] xx = new float[8];
                    float[] yy = new float[8];
                    handling_.c.mapPoints(handling_.h, handling_.g);
                    mMatrix.mapPoints(xx, handling_.h);
                    mMatrix.mapPoints(yy, b2.h_2.b(handling_.e.l()));
                    RectF xf = b2.h_2.e(xx);
                    RectF yf = b2.h_2.e(yy);
                    if (!xf.contains(yf)) {
                        mMatrix.reset();
                        mMatrix.setRotate(-handling_.h());
                        handling_.c.mapPoints(handling_.h, handling_.g);
                        xx = Arrays.copyOf(handling_.h, handling_.h.length);
                        yy = b2.h_2.b(handling_.e.l());
                        mMatrix.mapPoints(xx);
                        mMatrix.mapPoints(yy);
                        xf = b2.h_2.e(xx);
                        yf = b2.h_2.e(yy);
                        float dx1 = xf.left - yf.left;
                        float dy1 = xf.top - yf.top;
                        float dx2 = xf.right - yf.right;
                        float dy2 = xf.bottom - yf.bottom;
                        // Keeps only the gaps where the piece's bounds sit inside the area: a
                        // positive left or top gap, or a negative right or bottom gap. For
                        // example, at angle 0 with the piece's left edge 5 px inside the area, dx1
                        // is 5 and the translation below is -5 on x.
                        float[] fArr = new float[]{dx1 > 0.0f ? dx1 : 0.0f, dy1 > 0.0f ? dy1 : 0.0f, dx2 < 0.0f ? dx2 : 0.0f, dy2 < 0.0f ? dy2 : 0.0f};
                        mMatrix.reset();
                        mMatrix.setRotate(handling_.h());
                        // The four values are mapped as two points, which turns the gaps back into
                        // screen axes before they are summed and negated into one translation.
                        mMatrix.mapPoints(fArr);
                        dx1 = -(fArr[0] + fArr[2]);
                        dy1 = -(fArr[1] + fArr[3]);
                        handling_.c.postTranslate(dx1, dy1);
                    }
                    puzzle_s.o.n();
                    puzzle_s.invalidate();
                }
                return;
            }

            case R.id.OP_blur:
                optionPanelController(blurPanel);
                return;
            case R.id.OP_color:
                optionPanelController(colorPanel);
                return;
            // Each time the gradient panel opens it gets a new random pair of colours and redraws
            // the background before the panel shows.
            case R.id.OP_gradient:


                this.gradientColors[0] = randomColor();
                this.gradientColors[1] = randomColor();
                createGradientDrawble();
                optionPanelController(gradientPanel);
                return;
            case R.id.OP_patturn:
                optionPanelController(patternPanel);
                return;
            case R.id.Op_border:
                optionPanelController(borderPanel);
                return;
            case R.id.Op_layout:
                optionPanelController(layoutPanel);
                return;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loader stays visible while LoaderRunnable waits its 1000 ms delay.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_process);

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.collageLayout = CollageUtils.getCollageLayout(layoutIndex, collageType,  0);
        new StringBuilder().append("bitmapPaint== ").append(imagePaths).toString();
        CollageUtils.initActivity(this);
        CollageUtils.prepareActivity(this);


        progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);
        loaderText = (TextView) findViewById(R.id.loadertext);
        loaderText.setText("Loading...");
        progressLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new LoaderRunnable(this), 1000);


        blurButton = (LinearLayout) findViewById(R.id.OP_blur);
        colorButton = (LinearLayout) findViewById(R.id.OP_color);
        gradientButton = (LinearLayout) findViewById(R.id.OP_gradient);
        patternButton = (LinearLayout) findViewById(R.id.OP_patturn);
        layoutButton = (LinearLayout) findViewById(R.id.Op_layout);
        borderButton = (LinearLayout) findViewById(R.id.Op_border);


        blurPanel = (LinearLayout) findViewById(R.id.blurbg_LL);
        colorPanel = (LinearLayout) findViewById(R.id.color_LL);
        gradientPanel = (LinearLayout) findViewById(R.id.gradient_LL);
        patternPanel = (LinearLayout) findViewById(R.id.pattern_LL);

        optionContainer = (RelativeLayout) findViewById(R.id.optionLL);
        optionContainer.setVisibility(View.GONE);

        mainFooter = (LinearLayout) findViewById(R.id.mainfooter);
        mainFooter.setVisibility(View.VISIBLE);

        borderPanel = (LinearLayout) findViewById(R.id.border_LL);
        layoutPanel = (LinearLayout) findViewById(R.id.layout_LL);
        editingOptionPanel = (LinearLayout) findViewById(R.id.editingoptionLL);

        closeAdjustButton = (ImageView) findViewById(R.id.closesickeradjust);

        closeAdjustButton.setOnClickListener(new CloseOptionListener(this));
        blurButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        gradientButton.setOnClickListener(this);
        patternButton.setOnClickListener(this);
        layoutButton.setOnClickListener(this);
        borderButton.setOnClickListener(this);


        colorList = (RecyclerView) findViewById(R.id.colorHV);
        patternList = (RecyclerView) findViewById(R.id.patternHV);
        RecyclerView cuteBgList = (RecyclerView) findViewById(R.id.cutebgHV);

        // The palette comes from the androidcolors array, with 0 for any entry that cannot be
        // read. If reading fails, colorPalette stays as it was before being passed to
        // ColorAdapter.
        try {
            Resources resources = getApplication().getResources();
            TypedArray ta = resources.obtainTypedArray(R.array.androidcolors);
            int[] colors = new int[ta.length()];
            for (int n = 0; n < ta.length(); n++) {
                colors[n] = ta.getColor(n, 0);
            }
            ta.recycle();
            colorPalette = colors;
        } catch (Exception e) {
        }
        colorListManager = new LinearLayoutManager(0, false);
        colorList.setHasFixedSize(true);
        colorList.setLayoutManager(colorListManager);
        this.colorAdapter = new ColorAdapter(this, colorPalette);
        colorList.setAdapter(colorAdapter);

        patternListManager = new LinearLayoutManager(0, false);
        patternList.setHasFixedSize(true);
        patternList.setLayoutManager(patternListManager);
        this.patternAdapter = new PatternAdapter(this, patternResIds);
        patternList.setAdapter(patternAdapter);


        newGradientButton = (ImageView) findViewById(R.id.newgradient);
        randomGradientButton = (ImageView) findViewById(R.id.randomgradient);

        newGradientButton.setOnClickListener(new NewGradientListener(this));


        randomGradientButton.setOnClickListener(new RandomGradientListener(this));

        ((ImageView) findViewById(R.id.back)).setOnClickListener(new BackButtonListener(this));


        puzzleView = (f_2) findViewById(R.id.puzzle_view);
        degreeSeekBar = (SeekBar) findViewById(R.id.degree_seek_bar);
        paddingSeekBar = (SeekBar) findViewById(R.id.seekbarpadding);

        // Starts with the border lines hidden, a line size of 10 and a piece padding of 10. The
        // degree seek bar below starts at that line size with a max of 100.
        puzzleView.setPuzzleLayout(collageLayout);
        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setLineSize(10);
        puzzleView.setLineColor(Color.GREEN);
        puzzleView.setSelectedLineColor(Color.RED);
        puzzleView.setHandleBarColor(Color.RED);
        puzzleView.setAnimateDuration(300);


        puzzleView.setOnPieceSelectedListener(new PieceSelectedListener(this));


        puzzleView.setPiecePadding(10.0f);


        ImageView replaceView = (ImageView) findViewById(R.id.btn_replace);
        ImageView rotateView = (ImageView) findViewById(R.id.btn_rotate);
        ImageView flipHoriView = (ImageView) findViewById(R.id.btn_flip_horizontal);
        ImageView flipVerView = (ImageView) findViewById(R.id.btn_flip_vertical);
        ImageView btnBorderView = (ImageView) findViewById(R.id.btn_border);
        ImageView btnCornerView = (ImageView) findViewById(R.id.btn_corner);
        ImageView btnPaddingView = (ImageView) findViewById(R.id.btn_padding);


        replaceView.setOnClickListener(this);

        rotateView.setOnClickListener(this);

        flipHoriView.setOnClickListener(this);

        flipVerView.setOnClickListener(this);

        btnBorderView.setOnClickListener(this);

        btnCornerView.setOnClickListener(this);

        btnPaddingView.setOnClickListener(this);


        ((TextView) findViewById(R.id.done)).setOnClickListener(new DoneButtonListener(this));

        ((TextView) findViewById(R.id.save)).setOnClickListener(new SaveButtonListener(this));


        paddingSeekBar.setOnSeekBarChangeListener(new PaddingSeekBarListener(this));

        degreeSeekBar.setProgress(puzzleView.getLineSize());
        degreeSeekBar.setMax(100);

            degreeSeekBar.setOnSeekBarChangeListener(new DegreeSeekBarListener(this));



        // Queued on the view so piece loading runs after onCreate returns, once collageLayout and
        // screenWidth are set.
        puzzleView.post(new Runnable() {
            @Override
            public void run() {
                PCM_CollageMakerActivity.loadPieceImages(PCM_CollageMakerActivity.this);
            }
        });



        RecyclerView puzzleList = (RecyclerView) findViewById(R.id.puzzle_list);
        this.puzzleListManager = new LinearLayoutManager(0, false);
        puzzleList.setLayoutManager(this.puzzleListManager);
        puzzleList.setHasFixedSize(true);
        PuzzleListAdapter puzzleListAdapter = new PuzzleListAdapter();
        puzzleList.setAdapter(puzzleListAdapter);
        // Themes come first, then layouts. For example, collageType 2 gives 2 themes and 6
        // layouts, 8 items in all. Types 4 to 9 give only layouts, and any other value leaves the
        // list empty.
        int currentType = PCM_CollageMakerActivity.collageType;
        ArrayList allList = new ArrayList();
        ArrayList themeList = new ArrayList();
        switch (currentType) {
        case 1:
            for (int i = 0; i < 4; i++) {
                themeList.add(new TypeOneTheme(i));
            }
            break;
        case 2:
            for (int j = 0; j < 2; j++) {
                themeList.add(new TypeTwoTheme(j));
            }
            break;
        case 3:
            for (int k = 0; k < 6; k++) {
                themeList.add(new TypeThreeTheme(k));
            }
            break;
        }
        allList.addAll(themeList);
        ArrayList filterList = new ArrayList();

        int r = currentType;

        switch (r) {
            case 1:
            for (int i = 0; i < 6; i++) {
                filterList.add(new TypeOneLayout(i));
            }

            break;
        case 2:
            for (int i = 0; i < 6; i++) {
                filterList.add(new TypeTwoLayout(i));
            }

            break;
        case 3:
            for (int i = 0; i < 6; i++) {
                filterList.add(new TypeThreeLayout(i));
            }

            break;
        case 4:
            for (int i = 0; i < 8; i++) {
                filterList.add(new TypeFourLayout(i));
            }

            break;
        case 5:
            for (int i = 0; i < 17; i++) {
                filterList.add(new TypeFiveLayout(i));
            }

            break;
        case 6:
            for (int i = 0; i < 12; i++) {
                filterList.add(new TypeSixLayout(i));
            }

            break;
        case 7:
            for (int i = 0; i < 9; i++) {
                filterList.add(new TypeSevenLayout(i));
            }

            break;
        case 8:
            for (int i = 0; i < 11; i++) {
                filterList.add(new TypeEightLayout(i));
            }

            break;
        case 9:
            for (int i = 0; i < 8; i++) {
                filterList.add(new TypeNineLayout(i));
            }

            break;

            default:
                break;

        }


        allList.addAll(filterList);


        puzzleListAdapter.layoutList = allList;
        puzzleListAdapter.previewList = null;
        puzzleListAdapter.a.b();
        puzzleListAdapter.onItemClickListener = new PuzzleItemClickListener(this, puzzleListAdapter);

        // Created last in onCreate, yet scrollToItem needs it. The override returns 300 divided by
        // densityDpi, for example 0.625 at 480 dpi, so the value shrinks on denser screens.
        this.smoothScroller = new q_2(this) {
            @Override
            public float f(DisplayMetrics displayMetrics) {
                return 300.0f / ((float) displayMetrics.densityDpi);
            }
        };
    }

    @Override
    public void onDestroy() {
        // imagePaths is static, so clearing it affects every later user of the list, not just this
        // activity.
        // A screen destroyed only to be recreated keeps the list for its successor.
        if (imagePaths != null && isFinishing()) {
            imagePaths.clear();
        }
        // Calls cleanup methods on the puzzle view and the collage layout when they exist. The
        // removeExtra calls then strip four extras from the launching intent.
        if (this.puzzleView != null) {
            this.puzzleView.g();
        }
        if (this.collageLayout != null) {

            this.collageLayout.l();
        }
        getIntent().removeExtra("type");
        getIntent().removeExtra("piece_size");
        getIntent().removeExtra("theme_id");
        getIntent().removeExtra("photo_path");
        super.onDestroy();
    }

    /**
     * Both BackgroundSelectListener callbacks below are empty, so selecting or previewing an item
     * from that list has no effect here.
     */
    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onItemPreview(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
