/*
 * Runs a scrapbook-style editor screen. It takes the picture left in SharedState.bitmap, caps its
 * width to the screen, shows a blurred copy as the background of a square canvas frame and drops
 * the picture onto that frame as a movable sticker. The background can then be swapped for a blur,
 * a colour tint, a random two-colour gradient, a tiled pattern or an asset image, and activeMode
 * with the pending indices records which one so a canvas resize can rebuild it. Pictures picked
 * from the gallery pass through a crop screen by request code and come back through
 * SharedState.bitmap. Saving or editing first captures the canvas frame into one bitmap.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.remote.AppState;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.BuyActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.CropImageActivitySqurePic;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.FaceActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.PhotoEditingActivity2;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.SaveActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import listeners.AspectRatioOptionClickListener;
import listeners.BackClickListener;
import listeners.BackgroundsOptionClickListener;
import listeners.BlurOptionClickListener;
import listeners.ClearFilterClickListener;
import listeners.CloseAdjustClickListener;
import listeners.ColorOptionClickListener;
import listeners.ColorPickerListener;
import listeners.DoneClickListener;
import listeners.EnhanceOptionClickListener;
import app.listeners.ExitNoListener;
import app.listeners.ExitYesListener;
import listeners.GradientOptionClickListener;
import listeners.HueSeekBarListener;
import listeners.OpacitySeekBarListener;
import listeners.PatternOptionClickListener;
import listeners.SaveClickListener;

import adapters.BackgroundAdapter;
import adapters.ColorAdapter;
import adapters.PatternAdapter;

import listeners.SelectionListener;

import utils.ImageUtils;
import common.AspectRatio;
import app.state.SharedState;

import org.json.JSONArray;
import org.json.JSONException;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

import uz.shift.colorpicker.LineColorPicker;

import app.stickers.StickerComponentInfo;
import app.stickers.StickerView;

import com.bumptech.glide.RequestBuilder;

/**
 * Receives the three background pickers' callbacks through its SelectionListener overrides, and
 * serves as the single OnClickListener for all ten aspect-ratio buttons, telling them apart by
 * view id in onClick.
 */
public class ScrapbookActivity extends AppCompatActivity implements SelectionListener, View.OnClickListener {

    /**
     * Holds the most recent gradient; both gradient builders replace it and then hand it to Glide
     * for the background view.
     */
    public GradientDrawable gradientDrawable;
    /**
     * Rainbow palette read from the rainbow array resource in onCreate and given to the line
     * colour picker, whose first entry starts selected.
     */
    public int[] colors;
    public LineColorPicker colorPicker;
    public LinearLayoutManager colorLayoutManager;
    public ColorAdapter colorAdapter;
    public LinearLayoutManager patternLayoutManager;
    public PatternAdapter patternAdapter;
    public LinearLayoutManager bgLayoutManager;
    public BackgroundAdapter bgAdapter;
    public SeekBar blurSeekBar;
    /**
     * The working picture: at most maxWidth pixels wide after onCreate or a new crop, and the
     * input to every blur, so moving the blur slider never blurs an already blurred image.
     */
    public Bitmap sourceBitmap;
    /**
     * Screen width and height from ImageUtils; the width caps sourceBitmap, and both bound the
     * decode of any picked image.
     */
    public int maxWidth;
    public int maxHeight;
    public SeekBar opacitySeekBar;
    public SeekBar hueSeekBar;
    public ArrayList<String> bgAssetPaths;
    public RecyclerView colorRecycler;
    public RecyclerView patternRecycler;
    public RecyclerView bgRecycler;
    public ImageView bgImageView;
    public LinearLayout progressLayout;
    /**
     * Colours from the androidcolors array resource; onColorSelected uses its index argument
     * directly on this array, and the same array backs the colour adapter.
     */
    public int[] presetColors;
    public static final int defaultTag = 0;
    /**
     * A single scroller shared by all three lists; scrollToItem only changes its target before
     * each start, so a call that matches no case reuses the previous target.
     */
    public LinearSmoothScroller smoothScroller;
    public ImageView newGradientButton, randomGradientButton;

    public Animation slideUpAnimation;
    /**
     * The sticker whose border was last shown; the opacity and hue seek bars are synced from it
     * and applyStickerColor acts on it, and hiding its border does not clear this reference.
     */
    public View selectedView;
    public LinearLayout gradientPanel, borderColorPanel, colorPanel, patternPanel, cutePanel, blurPanel;
    public FrameLayout mainFrame, canvasFrame;
    public ImageView addImageButton;
    public ImageView addBgButton;
    /**
     * Orientation selector from 1 to 8, mapped in both gradient builders: 1 is top-to-bottom, 3
     * right-to-left, 5 bottom-to-top, 7 left-to-right, and the even values are the diagonals.
     */
    public int gradientType = 1;
    /**
     * The two end colours of the gradient; both entries are filled with fresh random colours
     * before a new gradient is drawn.
     */
    public int[] gradientColors = new int[2];
    /**
     * Which background is showing: 0 after a colour tint or random gradient, 1 for an asset image,
     * 2 for a tiled pattern and 3 for the blur, which is the starting state; only 1 and 2 are
     * rebuilt when the canvas is resized.
     */
    public int activeMode = 3;
    public LinearLayout mainOptionPanel, aspectRatioPanel;
    public ImageView backButton;
    public LinearLayout enhanceOption, aspectRatioOption;
    public LinearLayout blurOption, colorOption, gradientOption, patternOption, bgsOption;
    public RelativeLayout optionPanel;
    public ImageView closeAdjustButton, clearFilterButton;
    public TextView doneText;
    public TextView saveText;
    /**
     * Last accepted pattern and asset indices, kept so reapplyActiveBackground can redraw the same
     * choice after a resize; a locked index never reaches them because the unlock check returns
     * first.
     */
    public int pendingPatternIndex = 0;
    public int pendingBgIndex = 0;
    public ImageView originalIcon;
    public LinearLayout freeRatioLayout, ratio1x1Layout, ratio3x4Layout, ratio2x3Layout;
    public LinearLayout ratio3x2Layout, ratio4x3Layout, ratio4x6Layout, ratio6x4Layout;
    public LinearLayout ratio9x16Layout, ratio16x9Layout;
    /**
     * Tiled pattern drawables ptn0 to ptn80, 81 entries; onPatternSelected indexes this array, and
     * indices 20 and above are offered only once AppState.interstitialShown is true.
     */
    public int[] patternDrawables = {R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19, R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39, R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59, R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79, R.drawable.ptn80};

    /**
     * Saves the canvas as a PNG in three phases: onPreExecute captures the frame on the UI thread,
     * doInBackground writes and registers the file, and onPostExecute opens SaveActivity or shows
     * an error toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, String, Object> {
        /**
         * Starts true, so the save counts as failed unless the write, flush, close and media scan
         * broadcast all finish; onPostExecute reads this field rather than the returned value.
         */
        public boolean failed = true;
        public Bitmap bitmap;

        @Override
        public void onPreExecute() {
            // Any open option panel is closed and the sticker deselected before the capture.
            ScrapbookActivity.this.showOptionPanel((View) null);
            ScrapbookActivity.this.clearStickerBorder();
            // Shows the progress overlay (0 is View.VISIBLE); onPostExecute hides it again with 8,
            // View.GONE.
            ScrapbookActivity.this.progressLayout.setVisibility(0);
            // Flag 16 is FLAG_NOT_TOUCHABLE, so the window ignores every touch while saving and
            // nothing can move a sticker between the capture and the write; onPostExecute clears
            // it whatever the outcome.
            ScrapbookActivity.this.getWindow().setFlags(16, 16);
            // The capture draws live views, so it runs here on the UI thread. A failed capture
            // leaves bitmap null, and the write in doInBackground then fails the save.
            try {
                bitmap = ScrapbookActivity.this.captureViewToBitmap(ScrapbookActivity.this.canvasFrame);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public Object doInBackground(String[] params) {
            try {
                try {
                    // The target folder is the external storage root plus the app_name string, so
                    // every save lands in one folder named after the app; mkdirs also creates
                    // missing parents.
                    File mediaDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ScrapbookActivity.this.getResources().getString(R.string.app_name));
                    // A folder that is missing and cannot be created makes the save fail without
                    // an exception, and nothing is written.
                    if (!mediaDirectory.exists() && !mediaDirectory.mkdirs()) {
                        failed = true;
                    } else {
                        // The name is "Baby_" plus the current time in milliseconds and ".png", so
                        // two saves in separate milliseconds never share a file.
                        String fileName = "Baby_" + System.currentTimeMillis() + ".png";
                        // The full path is stored in SharedState.savedImagePath before anything is
                        // written, so the field holds this path even when the write that follows
                        // fails.
                        SharedState.savedImagePath = mediaDirectory.getPath() + File.separator + fileName;
                        File imgFile = new File(SharedState.savedImagePath);
                        if (!imgFile.exists()) {
                            imgFile.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(imgFile);
                        try {
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output; a null capture throws here, and the catch below turns that
                            // into a failed save.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // Asks the media scanner to index the new file so gallery apps can list it
                        // without waiting for a full rescan.
                        ScrapbookActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imgFile)));
                        try {
                            ScrapbookActivity.insertImageIntoGallery(ScrapbookActivity.this, new File(SharedState.savedImagePath));
                        } catch (RuntimeException e) {
                            // A platform that keeps _data to itself refuses the insert; the file is
                            // already written and scanned, so the save stands.
                        }
                        failed = false;
                    }
                } catch (Exception | OutOfMemoryError e) {
                    failed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failed = true;
            }
            return failed;
        }

        @Override
        public void onProgressUpdate(String[] values) {
        }

        @Override
        public void onPostExecute(Object result) {
            // Drops the capture before forcing a collection; the file, or the failure, is already
            // settled at this point.
            bitmap = null;
            System.gc();
            // Clears FLAG_NOT_TOUCHABLE set in onPreExecute before either result, so the screen
            // accepts touches again on success or failure.
            ScrapbookActivity.this.getWindow().clearFlags(16);
            if (!failed) {
                ScrapbookActivity.this.startActivity(new Intent(ScrapbookActivity.this, SaveActivity.class));
            } else {
                // Duration 0 is Toast.LENGTH_SHORT; the progress overlay is hidden after the toast
                // or the navigation.
                Toast.makeText(ScrapbookActivity.this, "Fail To Save Image!!", 0).show();
            }
            ScrapbookActivity.this.progressLayout.setVisibility(8);
        }
    }
            /**
             * Captures the canvas into SharedState.bitmap and opens PhotoEditingActivity2 to edit
             * it; all real work happens in onPreExecute, and doInBackground only passes the flag
             * along.
             */
            @SuppressLint("StaticFieldLeak")
            public class PrepareEditTask extends AsyncTask<String, String, Object> {
        public boolean failed = true;

        @Override
        public void onPreExecute() {
            ScrapbookActivity.this.clearStickerBorder();
            ScrapbookActivity.this.progressLayout.setVisibility(0);
            ScrapbookActivity.this.getWindow().setFlags(16, 16);
            // The capture draws live views, so it runs here on the UI thread.
            try {
                // The shared static field is how the editor screen receives the capture; on
                // failure it keeps whatever value it held before.
                SharedState.bitmap = captureViewToBitmap(canvasFrame);
                failed = false;
            } catch (Exception | OutOfMemoryError e) {
                failed = true;
            } catch (Throwable th) {
                th.printStackTrace();
                failed = true;
            }
        }

        @Override
        public Object doInBackground(String[] params) {
            return failed;
        }

        @Override
        public void onProgressUpdate(String[] values) {
        }

        @Override
        public void onPostExecute(Object result) {
            System.gc();
            ScrapbookActivity.this.progressLayout.setVisibility(8);
            ScrapbookActivity.this.getWindow().clearFlags(16);
            if (failed) {
                // Duration 1 is Toast.LENGTH_LONG; returning here keeps the editor screen from
                // opening without a capture.
                Toast.makeText(ScrapbookActivity.this, "Fail On Saving Image Please Clear Catch Data", 1).show();
                return;
            }
            System.gc();
            // The static flag is set before the launch so it is already in place when the next
            // screen starts.
            FaceActivity.fromEditor = true;
            ScrapbookActivity.this.startActivity(new Intent(ScrapbookActivity.this, PhotoEditingActivity2.class));
        }
    }

    /**
     * Adds a MediaStore row for the saved file, giving its absolute path in the _data column and
     * image/png as the MIME type, under the external images collection.
     */
    public static void insertImageIntoGallery(ScrapbookActivity activity, File imageFile) {
        Objects.requireNonNull(activity);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", imageFile.getAbsolutePath());
        contentValues.put("mime_type", "image/png");
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    @Override
    public void onBackgroundSelected(int index) {
        if (!AppState.interstitialShown && index >= 10) {
            showUnlockDialog();
            return;
        }
        this.pendingBgIndex = index;
        this.activeMode = 1;
        // selectedPosition is a static field on each adapter, and -1 means nothing is highlighted;
        // the adapter is refreshed only when the value actually changes.
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.notifyDataSetChanged();
        }
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            this.patternAdapter.notifyDataSetChanged();
        }
        // A fully transparent tint leaves the image unchanged, so this removes any colour chosen
        // earlier from the colour list.
        this.bgImageView.setColorFilter(0);
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load("file:///android_asset/" + this.bgAssetPaths.get(index));
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(this.bgImageView);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            // A failed load shows a toast and closes the whole screen rather than leaving the
            // background half-changed.
            finish();
        }
        scrollToItem(index, this.bgLayoutManager);
        // The view may have been hidden (4, View.INVISIBLE) by reapplyActiveBackground, so it is
        // made visible again once the new image is requested.
        if (this.bgImageView.getVisibility() != 0) {
            this.bgImageView.setVisibility(0);
        }
    }

    @Override
    public void onPatternSelected(int index) {
        if (!AppState.interstitialShown && index >= 20) {
            showUnlockDialog();
            return;
        }
        this.pendingPatternIndex = index;
        this.activeMode = 2;
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.notifyDataSetChanged();
        }
        if (BackgroundAdapter.selectedPosition != -1) {
            BackgroundAdapter.selectedPosition = -1;
            this.bgAdapter.notifyDataSetChanged();
        }
        this.bgImageView.setColorFilter(0);
        try {
            // Needs the background view to be laid out: a width or height of 0 makes
            // Bitmap.createBitmap throw IllegalArgumentException, which ends in the catch below,
            // showing a toast and closing the screen.
            Bitmap patternBitmap = createPatternBitmap(this.patternDrawables[index], this.bgImageView.getWidth(), this.bgImageView.getHeight());
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(patternBitmap);
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.apply(RequestOptions.skipMemoryCacheOf(true)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(this.bgImageView);
        } catch (Exception | OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
        }
        scrollToItem(index, this.patternLayoutManager);
        if (this.bgImageView.getVisibility() != 0) {
            this.bgImageView.setVisibility(0);
        }
    }

    @Override
    public void onColorSelected(int index) {
        this.activeMode = 0;
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            this.patternAdapter.notifyDataSetChanged();
        }
        if (BackgroundAdapter.selectedPosition != -1) {
            BackgroundAdapter.selectedPosition = -1;
            this.bgAdapter.notifyDataSetChanged();
        }
        // setColorFilter(int) tints with source-atop blending, so opaque pixels take this colour
        // and transparent pixels stay transparent.
        this.bgImageView.setColorFilter(this.presetColors[index]);
        scrollToItem(index, this.colorLayoutManager);
    }

    public void onItemScroll(int index) {
        scrollToItem(index, null);
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 1024 is FLAG_FULLSCREEN, which hides the status bar while this screen is shown.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_scapbook);
        this.addImageButton = findViewById(R.id.addImage);
        // Starts picking a picture to add as a new sticker. It tries ACTION_PICK for images first
        // and falls back to ACTION_GET_CONTENT when no app handles PICK; both reply under request
        // code 120.
        this.addImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ScrapbookActivity activity = ScrapbookActivity.this;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 120);
                    return;
                }
                Intent intent3 = new Intent("android.intent.action.GET_CONTENT");
                intent3.setType("image/*");
                activity.startActivityForResult(intent3, 120);
            }
        });
        this.newGradientButton = (ImageView) findViewById(R.id.newgradient);
        this.randomGradientButton = (ImageView) findViewById(R.id.randomgradient);
        this.progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        // Keeps the current orientation and replaces both end colours, giving a fresh gradient in
        // the same direction; activeMode and any tint are left as they are.
        this.newGradientButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ScrapbookActivity activity = ScrapbookActivity.this;
                activity.gradientColors[0] = activity.randomColor();
                ScrapbookActivity activity2 = ScrapbookActivity.this;
                activity2.gradientColors[1] = activity2.randomColor();
                ScrapbookActivity.applyGradientBackground(ScrapbookActivity.this);
            }
        });
        this.randomGradientButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ScrapbookActivity activity = ScrapbookActivity.this;
                int i = activity.gradientType;
                // Cycle through the eight gradient orientations
                if (i == 1) {
                    activity.gradientType = 2;
                } else if (i == 2) {
                    activity.gradientType = 3;
                } else if (i == 3) {
                    activity.gradientType = 4;
                } else if (i == 4) {
                    activity.gradientType = 5;
                } else if (i == 5) {
                    activity.gradientType = 6;
                } else if (i == 6) {
                    activity.gradientType = 7;
                } else if (i == 7) {
                    activity.gradientType = 8;
                } else if (i == 8) {
                    activity.gradientType = 1;
                }
                // Redraws with the same two colours, so only the direction changes; for example
                // type 8 wraps around to 1, which is top-to-bottom.
                ScrapbookActivity.applyGradientBackground(activity);
            }
        });
        this.opacitySeekBar = (SeekBar) findViewById(R.id.opacity_seekbar);
        this.hueSeekBar = (SeekBar) findViewById(R.id.hue_seekbar);

        this.hueSeekBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));

        this.opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        this.aspectRatioPanel = (LinearLayout) findViewById(R.id.aspect_ratio_LL);
        this.blurPanel = (LinearLayout) findViewById(R.id.blurbg_LL);
        this.colorPanel = (LinearLayout) findViewById(R.id.color_LL);
        this.gradientPanel = (LinearLayout) findViewById(R.id.gradient_LL);
        this.patternPanel = (LinearLayout) findViewById(R.id.pattern_LL);
        this.cutePanel = (LinearLayout) findViewById(R.id.cutebg_LL);
        this.borderColorPanel = (LinearLayout) findViewById(R.id.border_color_LL);
        this.blurSeekBar = (SeekBar) findViewById(R.id.blurseekbar);
        this.optionPanel = findViewById(R.id.optionLL);
        this.mainOptionPanel = findViewById(R.id.main_optionLL);
        this.addBgButton = findViewById(R.id.addbg);
        // Outline clipping exists from API 21, so older devices show the button without its
        // clipped shape.
        if (Build.VERSION.SDK_INT >= 21) {
            this.addBgButton.setClipToOutline(true);
        }
        // Same picker flow as the add-image button but with request code 111, whose result goes
        // through the crop screen as code 246 and becomes the new blur source instead of a
        // sticker.
        this.addBgButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                ScrapbookActivity activity = ScrapbookActivity.this;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivityForResult(intent, 111);
                    return;
                }
                Intent intent3 = new Intent("android.intent.action.GET_CONTENT");
                intent3.setType("image/*");
                activity.startActivityForResult(intent3, 111);
            }
        });
        this.originalIcon = (ImageView) findViewById(R.id.original_img_icon);
        if (Build.VERSION.SDK_INT >= 21) {
            this.originalIcon.setClipToOutline(true);
        }
        // Returns the background to the blur of the current picture: clears any tint, moves the
        // blur slider, and sets a radius-25 blur directly on the view.
        this.originalIcon.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                ScrapbookActivity.this.bgImageView.setColorFilter(0);
                ScrapbookActivity.this.blurSeekBar.setProgress(5);
                ScrapbookActivity activity = ScrapbookActivity.this;
                activity.bgImageView.setImageBitmap(activity.blurBitmap(activity.sourceBitmap, 25));
            }
        });
        this.enhanceOption = (LinearLayout) findViewById(R.id.OP_enhance);
        this.aspectRatioOption = (LinearLayout) findViewById(R.id.OP_aspectration);
        this.blurOption = (LinearLayout) findViewById(R.id.OP_blur);
        this.colorOption = (LinearLayout) findViewById(R.id.OP_color);
        this.gradientOption = (LinearLayout) findViewById(R.id.OP_gradient);
        this.patternOption = (LinearLayout) findViewById(R.id.OP_patturn);
        this.bgsOption = (LinearLayout) findViewById(R.id.OP_bgs);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.doneText = (TextView) findViewById(R.id.done);
        this.saveText = (TextView) findViewById(R.id.save);
        this.colorRecycler = (RecyclerView) findViewById(R.id.colorHV);
        this.patternRecycler = (RecyclerView) findViewById(R.id.patternHV);
        this.bgRecycler = (RecyclerView) findViewById(R.id.cutebgHV);
        this.mainFrame = (FrameLayout) findViewById(R.id.mainLL);
        this.canvasFrame = (FrameLayout) findViewById(R.id.squrepicRL);
        this.closeAdjustButton = (ImageView) findViewById(R.id.closesickeradjust);
        this.clearFilterButton = (ImageView) findViewById(R.id.clearColorFilter);
        // A TypedArray must be recycled after reading, so the colours are copied out into a plain
        // array first; an entry that is not a colour reads as 0.
        TypedArray colorArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        int[] colors = new int[colorArray.length()];
        for (int i = 0; i < colorArray.length(); i++) {
            colors[i] = colorArray.getColor(i, 0);
        }
        this.colors = colors;
        colorArray.recycle();
        this.colorPicker = (LineColorPicker) findViewById(R.id.horizontalPicker2);
        this.colorPicker.setColors(this.colors);
        this.colorPicker.setSelectedColor(this.colors[0]);
        this.colorPicker.setOnColorChangedListener(new ColorPickerListener(this));

        // The canvas starts as a square as wide as the screen and centred (17 is Gravity.CENTER),
        // which is why the 1:1 ratio button is highlighted at the end of onCreate.
        int dimen = getResources().getDisplayMetrics().widthPixels;
        this.canvasFrame.setLayoutParams(new FrameLayout.LayoutParams(dimen, dimen, 17));
        this.bgImageView = (ImageView) findViewById(R.id.bgsqureimgview);
        // Tapping the background closes any option panel and hides the sticker border;
        // selectedView still points at that sticker afterwards.
        this.bgImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ScrapbookActivity activity = ScrapbookActivity.this;
                activity.showOptionPanel(null);
                ScrapbookActivity.this.clearStickerBorder();
            }
        });
        this.freeRatioLayout = (LinearLayout) findViewById(R.id.lll_free);
        this.freeRatioLayout.setOnClickListener(this);
        this.ratio1x1Layout = (LinearLayout) findViewById(R.id.lll_1_1);
        this.ratio1x1Layout.setOnClickListener(this);
        this.ratio3x4Layout = (LinearLayout) findViewById(R.id.lll_3_4);
        this.ratio3x4Layout.setOnClickListener(this);
        this.ratio2x3Layout = (LinearLayout) findViewById(R.id.lll_2_3);
        this.ratio2x3Layout.setOnClickListener(this);
        this.ratio3x2Layout = (LinearLayout) findViewById(R.id.lll_3_2);
        this.ratio3x2Layout.setOnClickListener(this);
        this.ratio4x3Layout = (LinearLayout) findViewById(R.id.lll_4_3);
        this.ratio4x3Layout.setOnClickListener(this);
        this.ratio4x6Layout = (LinearLayout) findViewById(R.id.lll_4_6);
        this.ratio4x6Layout.setOnClickListener(this);
        this.ratio6x4Layout = (LinearLayout) findViewById(R.id.lll_6_4);
        this.ratio6x4Layout.setOnClickListener(this);
        this.ratio9x16Layout = (LinearLayout) findViewById(R.id.lll_9_16);
        this.ratio9x16Layout.setOnClickListener(this);
        this.ratio16x9Layout = (LinearLayout) findViewById(R.id.lll_16_9);
        this.ratio16x9Layout.setOnClickListener(this);

        try {
            this.sourceBitmap = SharedState.bitmap;
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
            return;
        }

        // A null bitmap means no picture was handed over, so the screen closes with a long toast
        // before any view depends on sourceBitmap.
        if (this.sourceBitmap == null) {
            Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", 1).show();
            finish();
            return;
        }
        this.maxWidth = ImageUtils.getScreenWidth(this);
        this.maxHeight = ImageUtils.getScreenHeight(this);
        // Scales down keeping the aspect ratio, multiplying before dividing to keep integer
        // precision: a 2160×1620 picture on a 1080-wide screen becomes 1080 × (1620×1080/2160) =
        // 1080×810. Narrower pictures are kept as they are.
        if (this.sourceBitmap.getWidth() > this.maxWidth) {
            Bitmap bitmap = this.sourceBitmap;
            this.sourceBitmap = ImageUtils.resizeBitmap(bitmap, this.maxWidth, (bitmap.getHeight() * this.maxWidth) / this.sourceBitmap.getWidth());
        }
        // Clears the shared reference once this screen holds the picture, so SharedState no longer
        // keeps it.
        SharedState.bitmap = null;
        System.gc();
        this.clearFilterButton.setOnClickListener(new ClearFilterClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.closeAdjustButton.setOnClickListener(new CloseAdjustClickListener(this));
        this.doneText.setOnClickListener(new DoneClickListener(this));
        this.saveText.setOnClickListener(new SaveClickListener(this));
        this.enhanceOption.setOnClickListener(new EnhanceOptionClickListener(this));
        this.aspectRatioOption.setOnClickListener(new AspectRatioOptionClickListener(this));
        this.blurOption.setOnClickListener(new BlurOptionClickListener(this));
        this.colorOption.setOnClickListener(new ColorOptionClickListener(this));
        this.gradientOption.setOnClickListener(new GradientOptionClickListener(this));
        this.patternOption.setOnClickListener(new PatternOptionClickListener(this));
        this.bgsOption.setOnClickListener(new BackgroundsOptionClickListener(this));
        try {
            TypedArray androidColors = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colorList = new int[androidColors.length()];
            for (int i2 = 0; i2 < androidColors.length(); i2++) {
                colorList[i2] = androidColors.getColor(i2, 0);
            }
            androidColors.recycle();
            this.presetColors = colorList;
        } catch (Exception e) {
        }
        // The three lists scroll horizontally and use fixed sizes, so adapter changes do not
        // relayout the RecyclerView itself.
        this.colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setLayoutManager(this.colorLayoutManager);
        this.colorAdapter = new ColorAdapter(this, this.presetColors);
        this.colorRecycler.setAdapter(this.colorAdapter);
        this.patternLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.patternRecycler.setHasFixedSize(true);
        this.patternRecycler.setLayoutManager(this.patternLayoutManager);
        this.patternAdapter = new PatternAdapter(this, this.patternDrawables);
        this.patternRecycler.setAdapter(this.patternAdapter);
        // Rebuilds the background from sourceBitmap on every move with radius (progress + 1) × 5,
        // so progress 0 gives radius 5 and progress 4 gives 25; it also removes any tint.
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ScrapbookActivity.this.bgImageView.setColorFilter(0);
                ScrapbookActivity activity = ScrapbookActivity.this;
                activity.bgImageView.setImageBitmap(activity.blurBitmap(activity.sourceBitmap, (progress + 1) * 5));
            }

            // activeMode becomes 3 and all list highlights are cleared only when the finger lifts,
            // not on each intermediate value.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ScrapbookActivity activity = ScrapbookActivity.this;
                activity.activeMode = 3;
                if (ColorAdapter.selectedPosition != -1) {
                    ColorAdapter.selectedPosition = -1;
                    activity.colorAdapter.notifyDataSetChanged();
                }
                if (BackgroundAdapter.selectedPosition != -1) {
                    BackgroundAdapter.selectedPosition = -1;
                    ScrapbookActivity.this.bgAdapter.notifyDataSetChanged();
                }
                if (PatternAdapter.selectedPosition != -1) {
                    PatternAdapter.selectedPosition = -1;
                    ScrapbookActivity.this.patternAdapter.notifyDataSetChanged();
                }
            }
        });
        // Loaded only when the list is null or empty; each JSON array entry is turned into a
        // string and prefixed with "Bgs/", for example "a.png" becomes "Bgs/a.png".
        if (this.bgAssetPaths == null || this.bgAssetPaths.size() <= 0) {
            this.bgAssetPaths = new ArrayList<>();
            String assetContent = ImageUtils.loadJsonFromAsset(this, "Bgs/info.json");
            boolean loaded = false;
            try {
                JSONArray jSONArray = new JSONArray(assetContent);
                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                    this.bgAssetPaths.add("Bgs/" + jSONArray.get(i3).toString());
                    jSONArray.get(i3).toString();
                }
                loaded = true;
            } catch (JSONException e) {
                e.printStackTrace();
                e.getMessage();
            }
            if (!loaded) {
                finish();
                Toast.makeText(this, "Error On Loading Frames!", 0).show();
            }
        }
        this.bgLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.bgRecycler.setHasFixedSize(true);
        this.bgRecycler.setLayoutManager(this.bgLayoutManager);

       
        // The adapter is given the same list object the selection handlers index, so adapter
        // positions and bgAssetPaths indices match.
        this.bgAdapter = new BackgroundAdapter(this, this.bgAssetPaths);
        this.bgRecycler.setAdapter(this.bgAdapter);

        Bitmap blurredBitmap;
        try {
            // The first background is a radius-25 blur, the upper end of the slider's range.
            blurredBitmap = blurBitmap(this.sourceBitmap, 25);
        } catch (Exception e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
            return;
        }
        // The same blurred bitmap goes into the background view with a cross-fade and into the
        // small icon, which loads a one-tenth-size thumbnail request first.
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(blurredBitmap);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(this.bgImageView);

        RequestBuilder<Drawable> imageRequest = Glide.with(this).load(blurredBitmap);
        imageRequest.thumbnail(0.1f);
        imageRequest.into(this.originalIcon);
        System.gc();
        this.bgImageView.setColorFilter(0);
        // Starts with the main option bar showing and every sub-panel hidden.
        showOptionPanel((View) null);
        this.smoothScroller = new LinearSmoothScroller(this) {

            // Scroll speed scaled by screen density
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // calculateSpeedPerPixel returns milliseconds per pixel, so on a 440 dpi screen
                // this gives 300/440 ≈ 0.68 ms per pixel, and a 1000-pixel scroll takes about 0.68
                // seconds.
                return 300.0f / ((float) displayMetrics.densityDpi);
            }
        };
        // The 500 ms delay gives the canvas frame time to be measured; addStickerFromBitmap
        // centres the sticker on the frame's width and height, which read 0 before layout.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ScrapbookActivity activity = ScrapbookActivity.this;
                activity.addStickerFromBitmap(activity.sourceBitmap);
            }
        }, 500);
        highlightRatioButton(ratio1x1Layout);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lll_16_9:
                highlightRatioButton(ratio16x9Layout);
                setCanvasAspectRatio(new AspectRatio(16, 9));
                reapplyActiveBackground();
                return;
            case R.id.lll_1_1:
                highlightRatioButton(ratio1x1Layout);
                setCanvasAspectRatio(new AspectRatio(1, 1));
                reapplyActiveBackground();
                return;
            case R.id.lll_2_3:
                highlightRatioButton(ratio2x3Layout);
                setCanvasAspectRatio(new AspectRatio(2, 3));
                reapplyActiveBackground();
                return;
            case R.id.lll_3_2:
                highlightRatioButton(ratio3x2Layout);
                setCanvasAspectRatio(new AspectRatio(3, 2));
                reapplyActiveBackground();
                return;
            case R.id.lll_3_4:
                highlightRatioButton(ratio3x4Layout);
                setCanvasAspectRatio(new AspectRatio(3, 4));
                reapplyActiveBackground();
                return;
            case R.id.lll_4_3:
                highlightRatioButton(ratio4x3Layout);
                setCanvasAspectRatio(new AspectRatio(4, 3));
                reapplyActiveBackground();
                return;
            case R.id.lll_4_6:
                highlightRatioButton(ratio4x6Layout);
                setCanvasAspectRatio(new AspectRatio(4, 6));
                reapplyActiveBackground();
                return;
            case R.id.lll_6_4:
                highlightRatioButton(ratio6x4Layout);
                setCanvasAspectRatio(new AspectRatio(6, 4));
                reapplyActiveBackground();
                return;
            case R.id.lll_9_16:
                highlightRatioButton(ratio9x16Layout);
                setCanvasAspectRatio(new AspectRatio(9, 16));
                reapplyActiveBackground();
                return;
            case R.id.lll_free:
                highlightRatioButton(freeRatioLayout);
                // Free ratio fills the parent (-1 is MATCH_PARENT) centred, and unlike the fixed
                // ratios it does not rebuild the background.
                this.canvasFrame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
                return;
            default:
                return;
        }
    }

    /**
     * Fits the largest frame of the given ratio inside the screen width and mainFrame's current
     * height. The code treats getRatio() as width over height. With a 1080-wide screen and a
     * 1500-high area, 9:16 gives 0.5625 × 1500 = 843, under 1080, so 843×1500; 16:9 gives 1080 /
     * 1.778 = 607, within 1500, so 1080×607.
     */
    public final void setCanvasAspectRatio(AspectRatio aspectRatio) {
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        // Read at click time, so mainFrame must already be laid out; the height of the area around
        // the canvas limits tall ratios.
        int availableHeight = this.mainFrame.getHeight();
        int[] dimensions = new int[2];
        // Fit the canvas inside the screen width and the available height
        if (aspectRatio.height > aspectRatio.width) {
            int heightForWidth = (int) (((float) availableHeight) * aspectRatio.getRatio());
            // Portrait ratios first try the full height; when the resulting width would reach the
            // screen width they use the full width and derive the height instead.
            if (heightForWidth < screenSize.x) {
                dimensions[0] = heightForWidth;
                dimensions[1] = availableHeight;
            } else {
                dimensions[0] = screenSize.x;
                dimensions[1] = (int) (((float) dimensions[0]) / aspectRatio.getRatio());
            }
        } else {
            // Landscape and square ratios first try the full screen width, and fall back to the
            // full height only when the derived height would overflow; 1:1 on the example screen
            // gives 1080×1080.
            dimensions[1] = (int) (((float) screenSize.x) / aspectRatio.getRatio());
            if (dimensions[1] > availableHeight) {
                dimensions[0] = (int) (((float) availableHeight) * aspectRatio.getRatio());
                dimensions[1] = availableHeight;
            } else {
                dimensions[0] = screenSize.x;
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimensions[0], dimensions[1]);
        params.gravity = 17;
        this.canvasFrame.setLayoutParams(params);
    }

    // Picks a scroll target near the chosen item so it stays visible, then scrolls there
    public final void scrollToItem(int position, LinearLayoutManager layoutManager) {
        try {
            // Positions near the left edge target one or two items before the chosen one so it
            // does not sit at the very edge; for example with item 5 first visible, choosing 6
            // targets 4, and positions 0 and 1 always target 0.
            if (layoutManager.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    this.smoothScroller.setTargetPosition(position - 1);
                } else {
                    this.smoothScroller.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(position - 1);
                }
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    this.smoothScroller.setTargetPosition(position - 1);
                } else {
                    this.smoothScroller.setTargetPosition(position - 2);
                }
            } else if (layoutManager.findLastVisibleItemPosition() + 1 == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() + 1 == position) {
                this.smoothScroller.setTargetPosition(position + 2);
            } else if (layoutManager.findLastVisibleItemPosition() == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            } else if (layoutManager.findLastCompletelyVisibleItemPosition() == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            }
        } catch (NumberFormatException e) {
            return;
        }
        try {
            // Any exception from starting the scroll is swallowed, so a failed scroll never undoes
            // the selection that was just applied.
            layoutManager.startSmoothScroll(this.smoothScroller);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // showOptionPanel leaves the main bar INVISIBLE (4) exactly when a sub-panel is open, so
        // back first closes that panel and only asks about leaving when the main bar is showing.
        if (this.mainOptionPanel.getVisibility() == 4) {
            showOptionPanel((View) null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Are You Sure ?");
            builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
            builder.setPositiveButton("Yes", new ExitYesListener(this, 0));
            builder.setNegativeButton("No", new ExitNoListener(this));
            builder.show();
        }
    }

    /**
     * Draws a new random two-colour gradient in the current orientation and, unlike
     * applyGradientBackground, also sets mode 0 and removes any tint first, so the gradient is not
     * hidden under an earlier colour.
     */
    public void setRandomGradient() {
        this.activeMode = 0;
        this.bgImageView.setColorFilter(0);
        this.gradientColors[0] = randomColor();
        this.gradientColors[1] = randomColor();
        int i = this.gradientType;
        if (i == 1) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.gradientColors);
        } else if (i == 2) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, this.gradientColors);
        } else if (i == 3) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.gradientColors);
        } else if (i == 4) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, this.gradientColors);
        } else if (i == 5) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.gradientColors);
        } else if (i == 6) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, this.gradientColors);
        } else if (i == 7) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.gradientColors);
        } else if (i == 8) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.gradientColors);
        }
        // Type 0 is a linear gradient; the 300 radius only affects radial gradients, so it does
        // not change this one.
        this.gradientDrawable.setGradientType(0);
        this.gradientDrawable.setGradientRadius(300.0f);
        this.gradientDrawable.setCornerRadius(0.0f);
        RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(this.gradientDrawable);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(this.bgImageView);
    }

    /**
     * Rebuilds the gradient from the current colours and orientation without touching activeMode
     * or the tint, so a colour chosen earlier still shows over the new gradient.
     */
    public static void applyGradientBackground(ScrapbookActivity activity) {
        int gradientType = activity.gradientType;
        if (gradientType == 1) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, activity.gradientColors);
        } else if (gradientType == 2) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, activity.gradientColors);
        } else if (gradientType == 3) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, activity.gradientColors);
        } else if (gradientType == 4) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, activity.gradientColors);
        } else if (gradientType == 5) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, activity.gradientColors);
        } else if (gradientType == 6) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, activity.gradientColors);
        } else if (gradientType == 7) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, activity.gradientColors);
        } else if (gradientType == 8) {
            activity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, activity.gradientColors);
        }
        activity.gradientDrawable.setGradientType(0);
        activity.gradientDrawable.setGradientRadius(300.0f);
        activity.gradientDrawable.setCornerRadius(0.0f);
        RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(activity.gradientDrawable);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.into(activity.bgImageView);
    }

    /**
     * Always opaque (alpha 255); nextInt(256) returns 0 to 255, so every channel value can occur.
     */
    public int randomColor() {
        Random rand = new Random();
        return Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
    }

   
    /**
     * Uses the system display density, not the context passed in, and truncates: 100 dp at density
     * 2.75 gives 275 px, and 101 dp gives 277 px from 277.75.
     */
    public int dpToPx(Context context, int dp) {
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

  
    /**
     * Decodes the drawable once and repeats it in both directions over a width×height rectangle,
     * so a tile smaller than the view fills it without stretching. On OutOfMemoryError it shows a
     * toast, closes the screen and returns null.
     */
    public final Bitmap createPatternBitmap(int drawableResId, int width, int height) {
        Rect bounds = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), drawableResId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap resultBitmap = null;
        try {
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(resultBitmap).drawRect(bounds, paint);
        } catch (OutOfMemoryError e) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
        }
        return resultBitmap;
    }

  
    /**
     * This draws view into a new ARGB_8888 bitmap of its laid-out size, so the free ratio's
     * MATCH_PARENT frame is captured too. A 1080×1080 capture takes about 4.7 MB.
     */
    public Bitmap captureViewToBitmap(View view) {
        // A view not yet laid out has width or height 0, and then this call throws; the two tasks
        // catch that as a failed capture.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out again at its current bounds so its children are positioned before
        // drawing.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Shows a full-screen translucent dialog offering to unlock locked items. It cannot be closed
     * with back; only its three buttons close it, and one of them first opens BuyActivity.
     */
    public final void showUnlockDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before setContentView or the
        // window throws.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.m_unlock_dialog);
        dialog.setCancelable(false);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeratedialog);
        TextView unlockNowText = (TextView) dialog.findViewById(R.id.notlike);
        ((TextView) dialog.findViewById(R.id.likeit)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Activity activity = ScrapbookActivity.this;
                Objects.requireNonNull(activity);
                activity.startActivity(new Intent(activity, BuyActivity.class));
                // If cancel throws, the dialog is dismissed directly as long as it is still
                // showing.
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        unlockNowText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
    
            @Override
            public void onClick(View view) {
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        // BadTokenException means the activity's window is already gone, so a toast replaces the
        // dialog instead of crashing.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(this, "Something Went Wrong Please Restart The App.", 0).show();
        }
    }

    /**
     * Adds the bitmap as a 200 dp square sticker centred on the canvas and selects it. On a
     * 1080×1080 frame at density 2.75 it sits at 540 − 275 = 265 on both axes, 550 px wide. It
     * then syncs the seek bars, opens the border-colour panel and clears SharedState.bitmap.
     */
    public void addStickerFromBitmap(Bitmap bitmap) {
        clearStickerBorder();
        // The static source type is set before the view is created, so it is in place when the new
        // StickerView is constructed and given its component info.
        StickerView.sourceType = 1;
        StickerComponentInfo stickerComponentInfo = new StickerComponentInfo();
        stickerComponentInfo.posX = (this.canvasFrame.getWidth() / 2) - dpToPx(this, 100);
        stickerComponentInfo.posY = (this.canvasFrame.getHeight() / 2) - dpToPx(this, 100);
        stickerComponentInfo.height = dpToPx(this, 200);
        stickerComponentInfo.width = dpToPx(this, 200);
        stickerComponentInfo.rotation = 0.0f;
        stickerComponentInfo.bitmap = bitmap;
        stickerComponentInfo.type = "STICKER3";
        final StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(stickerComponentInfo);
        this.canvasFrame.addView(stickerView);
        stickerView.stickerListener = new StickerView.StickerListener() {
            @Override
            public void onTextEdit(View view, String action) {
            }

            @Override
            public void onTouchDown(View view) {
                ScrapbookActivity activity = ScrapbookActivity.this;
                // A touch on another sticker hides the old border and moves the seek bars to the
                // new sticker's stored opacity and hue; touching the same sticker again only shows
                // its border.
                if (view != activity.selectedView) {
                    activity.clearStickerBorder();
                    ScrapbookActivity stickerActivity = ScrapbookActivity.this;
                    stickerActivity.selectedView = view;
                    View selectedView = stickerActivity.selectedView;
                    if (selectedView instanceof StickerView) {
                        stickerActivity.opacitySeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
                        ScrapbookActivity activity2 = ScrapbookActivity.this;
                        activity2.hueSeekBar.setProgress(((StickerView) activity2.selectedView).getHueProg());
                    }
                }
                stickerView.setBorderVisibility(true);
            }

            @Override
            public void onDelete() {
            }

            @Override
            public void onTouchUp(View view) {
                // Lifting the finger reopens the border-colour panel only when it is not already
                // showing, so a tap does not restart the slide-up animation.
                if (ScrapbookActivity.this.optionPanel.getVisibility() != 0) {
                    ScrapbookActivity activity = ScrapbookActivity.this;
                    activity.showOptionPanel(activity.borderColorPanel);
                }
            }

            @Override
            public void onTouchMove(View view) {
                // Dragging hides the option panel (4, View.INVISIBLE) so it does not cover the
                // canvas; onTouchUp shows it again.
                if (ScrapbookActivity.this.optionPanel.getVisibility() == 0) {
                    ScrapbookActivity.this.optionPanel.setVisibility(4);
                }
            }
        };
        stickerView.setBorderVisibility(true);
        this.selectedView = stickerView;
        // Syncs the sliders to the new sticker right away, because it is selected without any
        // touch having happened.
        this.opacitySeekBar.setProgress(((StickerView) this.selectedView).getAlphaProg());
        this.hueSeekBar.setProgress(((StickerView) this.selectedView).getHueProg());
        showOptionPanel(this.borderColorPanel);
        SharedState.bitmap = null;
        System.gc();
    }

    /**
     * Only hides the border; selectedView is kept, so the seek bars and applyStickerColor still
     * act on that sticker.
     */
    public void clearStickerBorder() {
        View view = this.selectedView;
        if (view != null && (view instanceof StickerView)) {
            ((StickerView) view).setBorderVisibility(false);
        }
    }

    public final void reapplyActiveBackground() {
        int i = this.activeMode;
        // Tint (0) and blur (3) do not depend on the canvas size, so nothing is redone for them.
        if (i != 3 && i != 0) {
            // Hides the old background while the frame resizes; the handler that runs again makes
            // it visible once the new image is requested.
            this.bgImageView.setVisibility(4);
            // Posting the call lets the current click finish and the new layout size take effect,
            // so a pattern is tiled to the resized view.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ScrapbookActivity activity = ScrapbookActivity.this;
                    int i = activity.activeMode;
                    if (i == 1) {
                        activity.onBackgroundSelected(activity.pendingBgIndex);
                    } else if (i == 2) {
                        activity.onPatternSelected(activity.pendingPatternIndex);
                    }
                }
            }, 10);
        }
    }

    /**
     * Hides all seven sub-panels before showing one, so at most one is ever visible. Null shows
     * the main bar and removes the option panel; any other view turns the main bar INVISIBLE,
     * which keeps its space and is the state onBackPressed checks, and slides the option panel up.
     */
    public final void showOptionPanel(View view) {
        this.gradientPanel.setVisibility(8);
        this.borderColorPanel.setVisibility(8);
        this.colorPanel.setVisibility(8);
        this.blurPanel.setVisibility(8);
        this.patternPanel.setVisibility(8);
        this.aspectRatioPanel.setVisibility(8);
        this.cutePanel.setVisibility(8);
        if (view == null) {
            this.mainOptionPanel.setVisibility(0);
            this.optionPanel.setVisibility(8);
            return;
        }
        this.mainOptionPanel.setVisibility(4);
        view.setVisibility(0);
        this.optionPanel.setVisibility(0);
        this.optionPanel.startAnimation(this.slideUpAnimation);
    }

    /**
     * Clears the backgrounds of all ten ratio buttons, then highlights the chosen one; a failure
     * while clearing is ignored, so the highlight is still applied.
     */
    public final void highlightRatioButton(View selectedRatioLayout) {
        try {
            this.freeRatioLayout.setBackgroundResource(0);
            this.ratio1x1Layout.setBackgroundResource(0);
            this.ratio2x3Layout.setBackgroundResource(0);
            this.ratio3x2Layout.setBackgroundResource(0);
            this.ratio3x4Layout.setBackgroundResource(0);
            this.ratio4x3Layout.setBackgroundResource(0);
            this.ratio4x6Layout.setBackgroundResource(0);
            this.ratio6x4Layout.setBackgroundResource(0);
            this.ratio9x16Layout.setBackgroundResource(0);
            this.ratio16x9Layout.setBackgroundResource(0);
        } catch (Exception e) {
        }
        selectedRatioLayout.setBackgroundResource(R.drawable.gradientbg1);
    }

    /**
     * Shrinks the picture to 40% per side, for example 1080×810 to 432×324, blurs it with the
     * intrinsic Gaussian blur, and returns the small result for the ImageView to scale up.
     * Shrinking first cuts the work and makes a given radius look stronger.
     */
    public Bitmap blurBitmap(Bitmap original, int blurRadius) {
        Bitmap scaledSource = Bitmap.createScaledBitmap(original, Math.round(((float) original.getWidth()) * 0.4f), Math.round(((float) original.getHeight()) * 0.4f), false);
        Bitmap blurredBitmap = Bitmap.createBitmap(scaledSource);
        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur gaussianBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation sourceAllocation = Allocation.createFromBitmap(renderScript, scaledSource);
        Allocation targetAllocation = Allocation.createFromBitmap(renderScript, blurredBitmap);
        // ScriptIntrinsicBlur accepts radii greater than 0 and up to 25 and throws outside that
        // range.
        gaussianBlur.setRadius((float) blurRadius);
        gaussianBlur.setInput(sourceAllocation);
        gaussianBlur.forEach(targetAllocation);
        // The result is copied back into the bitmap before the allocations and the RenderScript
        // context are destroyed; each call creates and releases its own context.
        targetAllocation.copyTo(blurredBitmap);
        sourceAllocation.destroy();
        targetAllocation.destroy();
        gaussianBlur.destroy();
        renderScript.destroy();
        return blurredBitmap;
    }

    /**
     * Applies a colour tint to the selected sticker, first setting its hue and the hue slider to 0
     * so the tint is not mixed with an earlier hue shift. Nothing happens when no sticker is
     * selected, and any exception is swallowed.
     */
    public final void applyStickerColor(int color) {
        try {
            View view = this.selectedView;
            if (view != null && (view instanceof StickerView)) {
                ((StickerView) view).setHueProg(0);
                this.hueSeekBar.setProgress(0);
                ((StickerView) this.selectedView).setStickerColorFiter(color);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bitmap croppedBitmap;
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 246 is the crop result for a new background, and -1 is RESULT_OK. The cropped
        // picture replaces sourceBitmap with the same width cap as in onCreate, and the background
        // returns to a radius-25 blur in mode 3 with every list highlight cleared.
        if (requestCode == 246 && resultCode == -1) {
            if (SharedState.bitmap == null) {
                Toast.makeText(this, "Can Not Handle This Image Please Choose another One !!", 1).show();
                return;
            }
            this.blurSeekBar.setProgress(5);
            try {
                this.sourceBitmap = SharedState.bitmap;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
                finish();
                return;
            }
            if (this.sourceBitmap.getWidth() > this.maxWidth) {
                Bitmap bitmap = this.sourceBitmap;
                this.sourceBitmap = ImageUtils.resizeBitmap(bitmap, this.maxWidth, (bitmap.getHeight() * this.maxWidth) / this.sourceBitmap.getWidth());
            }
            SharedState.bitmap = null;
            System.gc();
            try {
                croppedBitmap = blurBitmap(this.sourceBitmap, 25);
            } catch (Exception e) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
                finish();
                return;
            }
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(croppedBitmap);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.into(this.originalIcon);
            this.bgImageView.setImageBitmap(croppedBitmap);
            this.bgImageView.setColorFilter(0);
            this.activeMode = 3;
            if (ColorAdapter.selectedPosition != -1) {
                ColorAdapter.selectedPosition = -1;
                this.colorAdapter.notifyDataSetChanged();
            }
            if (BackgroundAdapter.selectedPosition != -1) {
                BackgroundAdapter.selectedPosition = -1;
                this.bgAdapter.notifyDataSetChanged();
            }
            if (PatternAdapter.selectedPosition != -1) {
                PatternAdapter.selectedPosition = -1;
                this.patternAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 369 && resultCode == -1) {
            // Code 369 is the crop result for a new sticker; the cropped picture arrives in
            // SharedState.bitmap and addStickerFromBitmap clears that field afterwards.
            croppedBitmap = SharedState.bitmap;
            if (croppedBitmap == null) {
                Toast.makeText(this, "Failed To Add Image!", 0).show();
                return;
            }
            addStickerFromBitmap(croppedBitmap);
        } else if (requestCode == 120 && resultCode == -1) {
            try {
                // Code 120 comes from the add-image picker: the chosen image is decoded within the
                // screen bounds into SharedState.bitmap, then sent to the crop screen, which
                // answers with 369.
                SharedState.selectedUri = intent.getData();
                if (SharedState.selectedUri == null) {
                    Toast.makeText(this, "Failed To Add Image!", 0).show();
                    return;
                }
                try {
                    SharedState.bitmap = ImageUtils.decodeBitmap(this, SharedState.selectedUri, this.maxWidth, this.maxHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (SharedState.bitmap != null) {
                    // returnForResult is set just before starting the crop screen, so that screen
                    // already sees it when it starts.
                    SharedState.returnForResult = true;
                    startActivityForResult(new Intent(this, CropImageActivitySqurePic.class), 369);
                } else {
                    Toast.makeText(this, "Fail to add image Sorry!!", 0).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Failed To Add Image!", 0).show();
            }
        } else if (requestCode == 111 && resultCode == -1 && intent != null && intent.getData() != null) {
            SharedState.selectedUri = intent.getData();
            SharedState.returnForResult = true;
            try {
                Bitmap decodeFile = ImageUtils.decodeBitmap(this, SharedState.selectedUri, this.maxWidth, this.maxHeight);
                SharedState.bitmap = decodeFile;
                if (decodeFile == null) {
                    Toast.makeText(this, "Can't Load This Image Sorry!!", 0).show();
                    return;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(this, "Can Not Handle This Image Sorry !!", 0).show();
                return;
            }
            if (SharedState.selectedUri != null) {
                startActivityForResult(new Intent(this, CropImageActivitySqurePic.class), 246);
            }
        } else if (requestCode == 555 && resultCode == -1) {
            // A successful result under code 555 closes this screen.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared mode to 4 each time this screen returns to the foreground, not only when
        // it is first created.
        SharedState.selectedMode = 4;
    }
}
