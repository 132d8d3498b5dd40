/*
 * Builds a square picture: the user's photo sits in a frame as wide as the screen, over a
 * background that can be a blurred copy of a photo, a color tint, a two-color gradient, a tiled
 * pattern or an asset image. The photo arrives through SharedState.bitmap, which onCreate takes,
 * shrinks to screen width and then clears. A new background photo comes back the same way from the
 * crop screen in onActivityResult. The adapters call back through the SelectionListener methods;
 * each of the color, pattern and asset callbacks clears the other two lists' static highlight, and
 * scrollToItem keeps the chosen item in view. showOption switches between the main bar and one
 * option panel. SaveImageTask and CaptureForEditTask capture the square on the UI thread, then
 * write it to a PNG or hand it to the next editor.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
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
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import adapters.BorderColorAdapter;
import adapters.ColorAdapter;
import adapters.BackgroundAdapter;
import adapters.PatternAdapter;

import listeners.BackClickListener;
import listeners.BgsClickListener;
import listeners.BlurClickListener;
import listeners.CloseClickListener;
import listeners.ColorClickListener;
import listeners.DoneClickListener;
import listeners.EnhanceClickListener;
import app.listeners.ExitNoListener;
import app.listeners.ExitYesListener;
import listeners.GradientClickListener;
import listeners.PatternClickListener;
import listeners.SaveClickListener;
import listeners.SelectionListener;

import gestures.PhotoTouchListener;

import com.bumptech.glide.RequestBuilder;

import utils.ImageUtils;

import app.state.SharedState;

import org.json.JSONArray;
import org.json.JSONException;

import com.bumptech.glide.Glide;

public class SqurepicActivity extends AppCompatActivity implements SelectionListener {
    public static final int ZERO_CODE = 0;
    public TextView doneText;
    public TextView saveText;
    public LinearLayout enhanceOption;
    public LinearLayout blurOption;
    public LinearLayout colorOption;
    public LinearLayout gradientOption;
    public LinearLayout patternOption;
    public LinearLayout bgsOption;
    public RelativeLayout optionLayout;
    public ImageView closeAdjustButton;
    public LinearLayout mainOptionLayout;
    public ImageView addBgButton;
    public ImageView originalImageIcon;
    public SeekBar paddingSeekBar;
    public LinearLayout blurBgLayout;
    public LinearLayout colorLayout;
    public LinearLayout gradientLayout;
    public LinearLayout patternLayout;
    public LinearLayout borderColorLayout;
    public LinearLayout cuteBgLayout;
    public SeekBar blurSeekBar;
    /**
     * Screen width from ImageUtils; any photo wider than this is scaled down to it, keeping its
     * aspect ratio. maxHeight is only passed to the gallery decode.
     */
    public int maxWidth;
    public int maxHeight;
    /**
     * Filled in onCreate from the androidcolors array resource and shared by the color list and
     * the border color list, so the same position means the same color in both.
     */
    public int[] colors;
    public ColorAdapter colorAdapter;
    public PatternAdapter patternAdapter;
    public BackgroundAdapter frameAdapter;
    public LinearSmoothScroller smoothScroller;
    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager patternLayoutManager;
    public LinearLayoutManager borderColorLayoutManager;
    public LinearLayoutManager frameLayoutManager;
    public ImageView newGradientButton;
    public ImageView gradientDirectionButton;
    public GradientDrawable gradientDrawable;
    public LinearLayout progressLayout;
    public Animation slideUpAnimation;
    /**
     * Asset paths that already carry the "Bgs/" prefix, in the order of Bgs/info.json. A list
     * position is both the frame list's index and the index onBackgroundSelected reads.
     */
    public ArrayList<String> bgPaths;
    public ImageView backgroundImage;
    public ImageView squareImage;
    public FrameLayout squareFrame;
    /**
     * The bitmap every blur is computed from. A cropped background photo replaces it, while
     * originalBitmap keeps the photo the screen opened with.
     */
    public Bitmap currentBitmap;
    public Bitmap originalBitmap;
    public RecyclerView colorRecycler;
    public RecyclerView patternRecycler;
    public RecyclerView borderColorRecycler;
    public RecyclerView frameRecycler;
    public ImageView backButton;
    /**
     * Index order is the pattern list's order; onPatternSelected locks indexes 20 and up for users
     * who are not premium.
     */
    public int[] patterns = {R.drawable.ptn0, R.drawable.ptn1, R.drawable.ptn2, R.drawable.ptn3, R.drawable.ptn4, R.drawable.ptn5, R.drawable.ptn6, R.drawable.ptn7, R.drawable.ptn8, R.drawable.ptn9, R.drawable.ptn10, R.drawable.ptn11, R.drawable.ptn12, R.drawable.ptn13, R.drawable.ptn14, R.drawable.ptn15, R.drawable.ptn16, R.drawable.ptn17, R.drawable.ptn18, R.drawable.ptn19, R.drawable.ptn20, R.drawable.ptn21, R.drawable.ptn22, R.drawable.ptn23, R.drawable.ptn24, R.drawable.ptn25, R.drawable.ptn26, R.drawable.ptn27, R.drawable.ptn28, R.drawable.ptn29, R.drawable.ptn30, R.drawable.ptn31, R.drawable.ptn32, R.drawable.ptn33, R.drawable.ptn34, R.drawable.ptn35, R.drawable.ptn36, R.drawable.ptn37, R.drawable.ptn38, R.drawable.ptn39, R.drawable.ptn40, R.drawable.ptn41, R.drawable.ptn42, R.drawable.ptn43, R.drawable.ptn44, R.drawable.ptn45, R.drawable.ptn46, R.drawable.ptn47, R.drawable.ptn48, R.drawable.ptn49, R.drawable.ptn50, R.drawable.ptn51, R.drawable.ptn52, R.drawable.ptn53, R.drawable.ptn54, R.drawable.ptn55, R.drawable.ptn56, R.drawable.ptn57, R.drawable.ptn58, R.drawable.ptn59, R.drawable.ptn60, R.drawable.ptn61, R.drawable.ptn62, R.drawable.ptn63, R.drawable.ptn64, R.drawable.ptn65, R.drawable.ptn66, R.drawable.ptn67, R.drawable.ptn68, R.drawable.ptn69, R.drawable.ptn70, R.drawable.ptn71, R.drawable.ptn72, R.drawable.ptn73, R.drawable.ptn74, R.drawable.ptn75, R.drawable.ptn76, R.drawable.ptn77, R.drawable.ptn78, R.drawable.ptn79, R.drawable.ptn80};
    /**
     * Only values 1 to 8 are used; each one picks a GradientDrawable direction in applyGradient
     * and applyRandomGradient.
     */
    public int gradientOrientation = 1;
    /**
     * Both entries start at 0, a fully transparent color, until a random gradient fills them, so a
     * gradient drawn before that shows nothing.
     */
    public int[] gradientColors = new int[2];

    /**
     * Rebuilds the gradient from the current orientation and colors and cross-fades it into the
     * background. Orientations 1 to 8 move the start side clockwise in 45-degree steps: top,
     * top-right, right, bottom-right, bottom, bottom-left, left, top-left. Unlike
     * applyRandomGradient it does not reset the color filter, so an earlier color tint stays over
     * the new gradient.
     */
    public static void applyGradient(SqurepicActivity squrepicActivity) {
        int orientation = squrepicActivity.gradientOrientation;
        if (orientation == 1) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, squrepicActivity.gradientColors);
        } else if (orientation == 2) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, squrepicActivity.gradientColors);
        } else if (orientation == 3) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, squrepicActivity.gradientColors);
        } else if (orientation == 4) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, squrepicActivity.gradientColors);
        } else if (orientation == 5) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, squrepicActivity.gradientColors);
        } else if (orientation == 6) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, squrepicActivity.gradientColors);
        } else if (orientation == 7) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, squrepicActivity.gradientColors);
        } else if (orientation == 8) {
            squrepicActivity.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, squrepicActivity.gradientColors);
        }
        // Type 0 is a linear gradient, so the colors run along the chosen direction. A fresh
        // drawable is built on every call rather than mutating the old one.
        squrepicActivity.gradientDrawable.setGradientType(0);
        squrepicActivity.gradientDrawable.setGradientRadius(300.0f);
        squrepicActivity.gradientDrawable.setCornerRadius(0.0f);
        // Glide loads the drawable into backgroundImage with a cross-fade, replacing whatever
        // blur, pattern or asset was there.
        RequestBuilder<Drawable> request = Glide.with(squrepicActivity).load(squrepicActivity.gradientDrawable);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(squrepicActivity.backgroundImage);
    }

    /**
     * Adds a MediaStore image row that points at the saved file's absolute path with a PNG mime
     * type. SaveImageTask catches the RuntimeException this can throw, so a refused insert does
     * not fail the save.
     */
    public static void insertIntoGallery(SqurepicActivity squrepicActivity, File file) {
        Objects.requireNonNull(squrepicActivity);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", file.getAbsolutePath());
        contentValues.put("mime_type", "image/png");
        squrepicActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * The bitmap size comes from the view's layout params, not from its measured size. It works
     * for squareFrame only because onCreate gives it explicit pixel params; a MATCH_PARENT or
     * WRAP_CONTENT param is negative and would make createBitmap throw. At 1080 px wide, ARGB_8888
     * needs 1080 × 1080 × 4 = 4,665,600 bytes.
     */
    public static Bitmap captureView(View view) {
        Bitmap createBitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Lays the view out again at its current bounds before drawing, so the canvas draws it at
        // the position it already has on screen.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return createBitmap;
    }

    @Override
    public void onPatternSelected(int position) {
        // Patterns from index 20 on are locked for non-premium users
        if (!AppState.interstitialShown && position >= 20) {
            showUnlockDialog();
            return;
        }
        // Turns off the color list's highlight, since a pattern now replaces the color background.
        // The same is done for the asset list below.
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.notifyDataSetChanged();
        }
        if (BackgroundAdapter.selectedPosition != -1) {
            BackgroundAdapter.selectedPosition = -1;
            this.frameAdapter.notifyDataSetChanged();
        }
        // A filter color of 0 is fully transparent, so it removes any tint left by onColorSelected
        // and lets the pattern show.
        this.backgroundImage.setColorFilter(0);
        try {
            // The pattern is tiled over a bitmap the size backgroundImage has now, so it must
            // already be laid out. A failure here, including running out of memory, ends the
            // screen after the toast.
            RequestBuilder<Drawable> request = Glide.with(this).load(createPatternBitmap(this.patterns[position], this.backgroundImage.getWidth(), this.backgroundImage.getHeight()));
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.into(this.backgroundImage);
        } catch (Exception | OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
        }
        scrollToItem(position, this.patternLayoutManager);
    }

    /**
     * Paints a solid color background by tinting whatever backgroundImage currently shows.
     * setColorFilter with one color uses SRC_ATOP, so an opaque color covers every drawn pixel.
     * The image underneath stays loaded, which is why choosing a pattern or asset later must clear
     * the filter.
     */
    @Override
    public void onColorSelected(int position) {
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            this.patternAdapter.notifyDataSetChanged();
        }
        if (BackgroundAdapter.selectedPosition != -1) {
            BackgroundAdapter.selectedPosition = -1;
            this.frameAdapter.notifyDataSetChanged();
        }
        this.backgroundImage.setColorFilter(this.colors[position]);
        scrollToItem(position, this.colorLayoutManager);
    }

    /**
     * Returns a fully opaque color with each of red, green and blue drawn from 0 to 255. A new
     * Random is made on every call.
     */
    public int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Picks two new random colors, clears any tint and draws the gradient in the current
     * orientation. It follows the same orientation mapping as applyGradient, so a change to one
     * mapping should be made in both.
     */
    public void applyRandomGradient() {
        this.backgroundImage.setColorFilter(0);
        this.gradientColors[0] = randomColor();
        this.gradientColors[1] = randomColor();
        int orientation = this.gradientOrientation;
        if (orientation == 1) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, this.gradientColors);
        } else if (orientation == 2) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, this.gradientColors);
        } else if (orientation == 3) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, this.gradientColors);
        } else if (orientation == 4) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, this.gradientColors);
        } else if (orientation == 5) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, this.gradientColors);
        } else if (orientation == 6) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, this.gradientColors);
        } else if (orientation == 7) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, this.gradientColors);
        } else if (orientation == 8) {
            this.gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, this.gradientColors);
        }
        this.gradientDrawable.setGradientType(0);
        this.gradientDrawable.setGradientRadius(300.0f);
        this.gradientDrawable.setCornerRadius(0.0f);
        RequestBuilder<Drawable> request = Glide.with(this).load(this.gradientDrawable);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(this.backgroundImage);
    }

    // Shows the given option panel, or the main option bar when view is null
    public final void showOption(View view) {
        // Hides all six option panels first, so at most the one passed in is visible afterward.
        this.gradientLayout.setVisibility(8);
        this.borderColorLayout.setVisibility(8);
        this.colorLayout.setVisibility(8);
        this.blurBgLayout.setVisibility(8);
        this.patternLayout.setVisibility(8);
        this.cuteBgLayout.setVisibility(8);
        if (view == null) {
            this.mainOptionLayout.setVisibility(0);
            this.optionLayout.setVisibility(8);
            return;
        }
        // The main bar is made INVISIBLE (4), not GONE. onBackPressed checks for exactly this
        // value to tell that an option panel is open.
        this.mainOptionLayout.setVisibility(4);
        view.setVisibility(0);
        this.optionLayout.setVisibility(0);
        // Each time a panel opens, the option area slides up with the animation loaded in
        // onCreate.
        this.optionLayout.startAnimation(this.slideUpAnimation);
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask<String, String, Boolean> {

        public Bitmap bitmap;
        /**
         * Starts as true and is set to false only after the file is written, so any exit path that
         * skips that line counts as a failure.
         */
        public boolean failed = true;

        public SaveImageTask() {
        }

        @Override
        public Boolean doInBackground(String... strings) {
            try {
                try {
                    // The target folder is named after the app's name string and sits at the root
                    // of external storage. It is created on first use.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + SqurepicActivity.this.getResources().getString(R.string.app_name));
                    if (!file.exists() && !file.mkdirs()) {
                        this.failed = true;
                    } else {
                        // The file name carries the current time in milliseconds, so saves made at
                        // different moments do not overwrite each other.
                        String str = "Baby_" + System.currentTimeMillis() + ".png";
                        // The path is published in SharedState before the file is written, so it
                        // is already set even when the write later fails.
                        SharedState.savedImagePath = file.getPath() + File.separator + str;
                        File file2 = new File(SharedState.savedImagePath);
                        if (!file2.exists()) {
                            file2.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        try {
                            // PNG is lossless, so the quality value of 100 does not change the
                            // output. A null bitmap throws here and is caught as a failed save.
                            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        // Asks the media scanner to index the new file, so it appears in gallery
                        // apps.
                        SqurepicActivity.this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
                        try {
                            SqurepicActivity.insertIntoGallery(SqurepicActivity.this, file2);
                        } catch (RuntimeException e) {
                            // A platform that keeps _data to itself refuses the insert; the file is
                            // already written and scanned, so the save stands.
                        }
                        this.failed = false;
                    }
                } catch (Exception | OutOfMemoryError unused) {
                    this.failed = true;
                }
            } catch (Throwable th) {
                th.printStackTrace();
                this.failed = true;
            }
            // onPostExecute reads the failed field, not this return value, so both must stay in
            // step.
            return Boolean.valueOf(this.failed);
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Drops the captured bitmap once the write is done so its memory can be reclaimed.
            this.bitmap = null;
            System.gc();
            // Clears the window flag set in onPreExecute, so the screen takes touches again
            // whichever way the save ended.
            SqurepicActivity.this.getWindow().clearFlags(16);
            if (!this.failed) {
                SqurepicActivity.this.startActivity(new Intent(SqurepicActivity.this, SaveActivity.class));
            } else {
                Toast.makeText(SqurepicActivity.this, "Fail To Save Image!!", 0).show();
            }
            SqurepicActivity.this.progressLayout.setVisibility(8);
        }

        @Override
        public void onPreExecute() {
            // Returns to the main option bar before the capture and blocks touches, so nothing can
            // change the frame while the save runs.
            SqurepicActivity.this.showOption(null);
            SqurepicActivity.this.progressLayout.setVisibility(0);
            SqurepicActivity.this.getWindow().setFlags(16, 16);
            // The capture draws live views, so it runs here on the UI thread. A failed capture
            // leaves bitmap null, and the write in doInBackground then fails the save.
            try {
                this.bitmap = SqurepicActivity.captureView(SqurepicActivity.this.squareFrame);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class CaptureForEditTask extends AsyncTask<String, String, Boolean> {

        public boolean failed = true;

        public CaptureForEditTask() {
        }

        @Override
        public Boolean doInBackground(String... strings) {
            return Boolean.valueOf(this.failed);
        }

        @Override
        public void onPostExecute(Boolean result) {
            System.gc();
            SqurepicActivity.this.progressLayout.setVisibility(8);
            SqurepicActivity.this.getWindow().clearFlags(16);
            if (this.failed) {
                Toast.makeText(SqurepicActivity.this, "Fail On Saving Image Please Clear Catch Data", 1).show();
            } else {
                System.gc();
                // The flag on FaceActivity is set before the editor starts, so that screen can see
                // it was opened from here.
                FaceActivity.fromEditor = true;
                SqurepicActivity.this.startActivity(new Intent(SqurepicActivity.this, PhotoEditingActivity2.class));
            }
        }

        @Override
        public void onPreExecute() {
            SqurepicActivity.this.progressLayout.setVisibility(0);
            SqurepicActivity.this.getWindow().setFlags(16, 16);
            // The capture draws live views, so it runs here on the UI thread.
            try {
                // The capture is handed over through SharedState.bitmap; the editor screen finds
                // the picture there.
                SharedState.bitmap = SqurepicActivity.captureView(SqurepicActivity.this.squareFrame);
                this.failed = false;
            } catch (Exception | OutOfMemoryError unused) {
                this.failed = true;
            } catch (Throwable th) {
                th.printStackTrace();
                this.failed = true;
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
        }
    }

    /**
     * Shows the full-screen translucent offer for locked items. It cannot be cancelled with back,
     * so only its three controls close it. "likeit" opens BuyActivity before closing; "notlike"
     * and the close icon only close it.
     */
    public final void showUnlockDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.m_unlock_dialog);
        dialog.setCancelable(false);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeratedialog);
        TextView notLikeText = (TextView) dialog.findViewById(R.id.notlike);
        TextView likeText = (TextView) dialog.findViewById(R.id.likeit);
        likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity squrepicActivity = SqurepicActivity.this;
                int i = SqurepicActivity.ZERO_CODE;
                Objects.requireNonNull(squrepicActivity);
                squrepicActivity.startActivity(new Intent(squrepicActivity, BuyActivity.class));
                try {
                    // If cancel throws, the dialog is dismissed instead, but only while it is
                    // still showing.
                    dialog.cancel();
                } catch (Exception unused) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        notLikeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.cancel();
                } catch (Exception unused) {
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
                } catch (Exception unused) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        try {
            // show throws BadTokenException when the activity's window is no longer valid; a toast
            // is shown instead.
            dialog.show();
        } catch (WindowManager.BadTokenException unused) {
            Toast.makeText(this, "Something Went Wrong Please Restart The App.", 0).show();
        }
    }

    // Smooth-scrolls the list so the selected item stays in view
    public final void scrollToItem(int position, LinearLayoutManager lm) {
        try {
            // The branches move the scroll target so that neighbors of the tapped item become
            // visible. A tap at or just after the left edge aims one or two items before it; a tap
            // at or just past the right edge aims one or two items after it. For example, if
            // position 5 is the first visible item and the user taps 6, the second branch sets the
            // target to 4. Targets never go below 0.
            if (lm.findFirstVisibleItemPosition() == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(position - 1);
                }
            } else if (lm.findFirstVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    this.smoothScroller.setTargetPosition(position - 1);
                } else {
                    this.smoothScroller.setTargetPosition(position - 2);
                }
            } else if (lm.findFirstCompletelyVisibleItemPosition() == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else {
                    this.smoothScroller.setTargetPosition(position - 1);
                }
            } else if (lm.findFirstCompletelyVisibleItemPosition() + 1 == position) {
                if (position == 0) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 1) {
                    this.smoothScroller.setTargetPosition(0);
                } else if (position == 2) {
                    this.smoothScroller.setTargetPosition(position - 1);
                } else {
                    this.smoothScroller.setTargetPosition(position - 2);
                }
            } else if (lm.findLastVisibleItemPosition() + 1 == position) {
                // Near the right edge the target runs past the tapped item. The last index may
                // then point beyond the list; the scroll below is wrapped in a try so such a call
                // is ignored.
                this.smoothScroller.setTargetPosition(position + 1);
            } else if (lm.findLastCompletelyVisibleItemPosition() + 1 == position) {
                this.smoothScroller.setTargetPosition(position + 2);
            } else if (lm.findLastVisibleItemPosition() == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            } else if (lm.findLastCompletelyVisibleItemPosition() == position) {
                this.smoothScroller.setTargetPosition(position + 1);
            }
        } catch (NumberFormatException e2) {
            return;
        }
        try {
            // One LinearSmoothScroller, created at the end of onCreate, is reused for all four
            // lists. Any exception from starting the scroll is ignored.
            lm.startSmoothScroll(this.smoothScroller);
        } catch (Exception e3) {
        }
    }

    /**
     * Shrinks the bitmap to 40% of its size before blurring and returns the small result. The
     * ImageView scales it back up, so the blur looks stronger than the radius alone and costs
     * less. A 1080 × 1440 input becomes 432 × 576. ScriptIntrinsicBlur accepts radii only up to
     * 25, which is the value most callers pass.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int radius) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        // The output bitmap is a same-size copy of the scaled input, so the script can read one
        // allocation and write the other.
        Bitmap createBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript renderScript = RenderScript.create(this);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, createBitmap);
        blurScript.setRadius((float) radius);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(createBitmap);
        // Each call makes its own RenderScript context and frees everything it made, so no
        // RenderScript state outlives the call.
        inputAllocation.destroy();
        outputAllocation.destroy();
        blurScript.destroy();
        renderScript.destroy();
        return createBitmap;
    }

    // Tiles the pattern resource over a bitmap of the given size
    public final Bitmap createPatternBitmap(int resId, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        // REPEAT on both axes tiles the decoded pattern from the top-left corner until the whole
        // rectangle is covered.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), resId, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap createBitmap = null;
        try {
            createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(createBitmap).drawRect(rect, paint);
        } catch (OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
        }
        return createBitmap;
    }

    /**
     * The border color is the photo view's background. It shows only in the padding that the
     * padding slider adds around the photo, so with zero padding the border is hidden.
     */
    @Override
    public void onBorderColorSelected(int position) {
        this.squareImage.setBackgroundColor(this.colors[position]);
        scrollToItem(position, this.borderColorLayoutManager);
    }

    @Override
    public void onBackgroundSelected(int position) {
        // Backgrounds from index 10 on are locked for non-premium users
        if (!AppState.interstitialShown && position >= 10) {
            showUnlockDialog();
            return;
        }
        if (ColorAdapter.selectedPosition != -1) {
            ColorAdapter.selectedPosition = -1;
            this.colorAdapter.notifyDataSetChanged();
        }
        if (PatternAdapter.selectedPosition != -1) {
            PatternAdapter.selectedPosition = -1;
            this.patternAdapter.notifyDataSetChanged();
        }
        this.backgroundImage.setColorFilter(0);
        try {
            // Glide reads the image straight from the APK's assets through the android_asset URI.
            // bgPaths entries already start with "Bgs/".
            RequestBuilder<Drawable> request = Glide.with(this).load("file:///android_asset/" + this.bgPaths.get(position));
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.into(this.backgroundImage);
        } catch (Exception | OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
        }
        scrollToItem(position, this.frameLayoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 246 && resultCode == -1) {
            if (SharedState.bitmap == null) {
                Toast.makeText(this, "Can Not Handle This Image Please Choose another One !!", 1).show();
                return;
            }
            // Puts the blur slider back to its starting position before the new photo replaces the
            // blur source.
            this.blurSeekBar.setProgress(5);
            Bitmap croppedBitmap;
            try {
                // Only currentBitmap takes the cropped photo; originalBitmap keeps the first
                // photo, so the original-image icon still restores that one.
                croppedBitmap = this.currentBitmap = SharedState.bitmap;
            } catch (OutOfMemoryError unused) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
                finish();
                return;
            }
            if (croppedBitmap.getWidth() > this.maxWidth) {
                // Keeps the aspect ratio while scaling down: a 2160 × 2880 photo with maxWidth
                // 1080 becomes 1080 × (2880 × 1080 / 2160) = 1080 × 1440.
                this.currentBitmap = ImageUtils.resizeBitmap(this.currentBitmap, this.maxWidth, (this.currentBitmap.getHeight() * this.maxWidth) / this.currentBitmap.getWidth());
            }
            // Clears the handoff so no later screen picks up this bitmap again.
            SharedState.bitmap = null;
            System.gc();
            // The new background is always shown at the full radius of 25, whatever the slider
            // shows.
            this.backgroundImage.setImageBitmap(blurBitmap(this.currentBitmap, 25));
            this.backgroundImage.setColorFilter(0);
        }
        if (requestCode == 111 && resultCode == -1 && data != null && data.getData() != null) {
            // The picked Uri and the returnForResult flag go into SharedState before decoding, so
            // they are set even when decoding fails.
            SharedState.selectedUri = data.getData();
            SharedState.returnForResult = true;
            try {
                // Decodes the picked image bounded by the screen size into SharedState.bitmap,
                // where the crop screen reads it. A null result stops here, and the crop screen is
                // not opened.
                if ((SharedState.bitmap = ImageUtils.decodeBitmap(this, SharedState.selectedUri, this.maxWidth, this.maxHeight)) == null) {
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
        }
        if (requestCode == 555 && resultCode == -1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.mainOptionLayout.getVisibility() == 4) {
            showOption(null);
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Are You Sure ?");
        dialogBuilder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
        ExitYesListener yesListener = new ExitYesListener(this, 0);
        dialogBuilder.setPositiveButton("Yes", yesListener);
        ExitNoListener noListener = new ExitNoListener(this);
        dialogBuilder.setNegativeButton("No", noListener);
        dialogBuilder.show();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a window flag for this screen before the layout is inflated.
        getWindow().setFlags(1024, 1024);
        try {
            setContentView(R.layout.activity_squrepic);
        } catch (Exception unused) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", 0).show();
            finish();
        }
        this.newGradientButton = (ImageView) findViewById(R.id.newgradient);
        this.gradientDirectionButton = (ImageView) findViewById(R.id.randomgradient);
        this.progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);
        this.slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        // "New gradient" draws two fresh random colors and redraws in the current direction.
        // applyGradient leaves the color filter as it is.
        this.newGradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SqurepicActivity squrepicActivity1 = SqurepicActivity.this;
                squrepicActivity1.gradientColors[0] = squrepicActivity1.randomColor();
                SqurepicActivity squrepicActivity2 = SqurepicActivity.this;
                squrepicActivity2.gradientColors[1] = squrepicActivity2.randomColor();
                SqurepicActivity.applyGradient(SqurepicActivity.this);
            }
        });
        // Steps the orientation 1 → 2 → … → 8 → 1, turning the gradient 45 degrees clockwise, and
        // redraws with the same two colors.
        this.gradientDirectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SqurepicActivity squrepicActivity = SqurepicActivity.this;
                int orientation = squrepicActivity.gradientOrientation;
                if (orientation == 1) {
                    squrepicActivity.gradientOrientation = 2;
                } else if (orientation == 2) {
                    squrepicActivity.gradientOrientation = 3;
                } else if (orientation == 3) {
                    squrepicActivity.gradientOrientation = 4;
                } else if (orientation == 4) {
                    squrepicActivity.gradientOrientation = 5;
                } else if (orientation == 5) {
                    squrepicActivity.gradientOrientation = 6;
                } else if (orientation == 6) {
                    squrepicActivity.gradientOrientation = 7;
                } else if (orientation == 7) {
                    squrepicActivity.gradientOrientation = 8;
                } else if (orientation == 8) {
                    squrepicActivity.gradientOrientation = 1;
                }
                SqurepicActivity.applyGradient(squrepicActivity);
            }
        });
        this.closeAdjustButton = (ImageView) findViewById(R.id.closesickeradjust);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.blurBgLayout = (LinearLayout) findViewById(R.id.blurbg_LL);
        this.colorLayout = (LinearLayout) findViewById(R.id.color_LL);
        this.gradientLayout = (LinearLayout) findViewById(R.id.gradient_LL);
        this.patternLayout = (LinearLayout) findViewById(R.id.pattern_LL);
        this.cuteBgLayout = (LinearLayout) findViewById(R.id.cutebg_LL);
        this.borderColorLayout = (LinearLayout) findViewById(R.id.border_color_LL);
        this.paddingSeekBar = (SeekBar) findViewById(R.id.padding_seekbar);
        this.blurSeekBar = (SeekBar) findViewById(R.id.blurseekbar);
        this.optionLayout = (RelativeLayout) findViewById(R.id.optionLL);
        this.mainOptionLayout = (LinearLayout) findViewById(R.id.main_optionLL);
        this.addBgButton = (ImageView) findViewById(R.id.addbg);
        int sdkInt = Build.VERSION.SDK_INT;
        // Outline clipping exists from API 21, so older devices show the icon unclipped.
        if (sdkInt >= 21) {
            this.addBgButton.setClipToOutline(true);
        }
        // Opens an image picker with request code 111. ACTION_PICK is preferred when some app
        // handles it; otherwise GET_CONTENT is used with the same code, so onActivityResult
        // handles both the same way.
        this.addBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SqurepicActivity squrepicActivity = SqurepicActivity.this;
                int i = SqurepicActivity.ZERO_CODE;
                Objects.requireNonNull(squrepicActivity);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.PICK");
                if (intent.resolveActivity(squrepicActivity.getPackageManager()) != null) {
                    squrepicActivity.startActivityForResult(intent, 111);
                } else {
                    Intent intent2 = new Intent("android.intent.action.GET_CONTENT");
                    intent2.setType("image/*");
                    squrepicActivity.startActivityForResult(intent2, 111);
                }
            }
        });
        this.originalImageIcon = (ImageView) findViewById(R.id.original_img_icon);
        if (sdkInt >= 21) {
            this.originalImageIcon.setClipToOutline(true);
        }
        // Makes the first photo the blur source again, clears any tint, resets the slider and
        // redraws the background at radius 25.
        this.originalImageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SqurepicActivity.this.backgroundImage.setColorFilter(0);
                SqurepicActivity.this.currentBitmap = SqurepicActivity.this.originalBitmap;
                SqurepicActivity.this.blurSeekBar.setProgress(5);
                SqurepicActivity squrepicActivity = SqurepicActivity.this;
                squrepicActivity.backgroundImage.setImageBitmap(squrepicActivity.blurBitmap(squrepicActivity.currentBitmap, 25));
            }
        });
        this.enhanceOption = (LinearLayout) findViewById(R.id.OP_enhance);
        this.blurOption = (LinearLayout) findViewById(R.id.OP_blur);
        this.colorOption = (LinearLayout) findViewById(R.id.OP_color);
        this.gradientOption = (LinearLayout) findViewById(R.id.OP_gradient);
        this.bgsOption = (LinearLayout) findViewById(R.id.OP_bgs);
        this.patternOption = (LinearLayout) findViewById(R.id.OP_patturn);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.doneText = (TextView) findViewById(R.id.done);
        this.saveText = (TextView) findViewById(R.id.save);
        this.colorRecycler = (RecyclerView) findViewById(R.id.colorHV);
        this.borderColorRecycler = (RecyclerView) findViewById(R.id.border_colorHV);
        this.patternRecycler = (RecyclerView) findViewById(R.id.patternHV);
        this.frameRecycler = (RecyclerView) findViewById(R.id.cutebgHV);
        this.squareFrame = (FrameLayout) findViewById(R.id.squrepicRL);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // The frame gets explicit pixel params with both sides equal to the screen width. This is
        // what makes it square, and captureView relies on these sizes.
        this.squareFrame.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, widthPixels, 17));
        this.backgroundImage = (ImageView) findViewById(R.id.bgsqureimgview);
        this.squareImage = (ImageView) findViewById(R.id.squreimgview);
        this.squareImage.setOnTouchListener(new PhotoTouchListener());
        Bitmap sharedBitmap;
        try {
            // Takes the photo handed over in SharedState.bitmap. With none there, the screen
            // cannot work and finishes.
            sharedBitmap = this.currentBitmap = SharedState.bitmap;
        } catch (OutOfMemoryError unused) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
            return;
        }
        if (sharedBitmap == null) {
            Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", 1).show();
            finish();
            return;
        }
        this.maxWidth = ImageUtils.getScreenWidth(this);
        this.maxHeight = ImageUtils.getScreenHeight(this);
        // Same aspect-preserving scale-down as in onActivityResult, applied to the opening photo.
        if (this.currentBitmap.getWidth() > this.maxWidth) {
            this.currentBitmap = ImageUtils.resizeBitmap(this.currentBitmap, this.maxWidth, (this.currentBitmap.getHeight() * this.maxWidth) / this.currentBitmap.getWidth());
        }
        // originalBitmap and currentBitmap are the same object here; only a cropped background
        // photo later makes them differ.
        this.originalBitmap = this.currentBitmap;
        this.squareImage.setImageBitmap(this.originalBitmap);
        // Clears the handoff once the photo is held here, so a later screen does not reuse it.
        SharedState.bitmap = null;
        System.gc();
        this.saveText.setOnClickListener(new SaveClickListener(this));
        this.closeAdjustButton.setOnClickListener(new CloseClickListener(this));
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.doneText.setOnClickListener(new DoneClickListener(this));
        this.enhanceOption.setOnClickListener(new EnhanceClickListener(this));
        this.blurOption.setOnClickListener(new BlurClickListener(this));
        this.colorOption.setOnClickListener(new ColorClickListener(this));
        this.gradientOption.setOnClickListener(new GradientClickListener(this));
        this.patternOption.setOnClickListener(new PatternClickListener(this));
        this.bgsOption.setOnClickListener(new BgsClickListener(this));
        try {
            // Each entry of the androidcolors array becomes one color; an entry that is not a
            // color becomes 0. If anything throws, colors stays unset.
            TypedArray obtainTypedArray = getApplication().getResources().obtainTypedArray(R.array.androidcolors);
            int[] colorValues = new int[obtainTypedArray.length()];
            for (int index = 0; index < obtainTypedArray.length(); index++) {
                colorValues[index] = obtainTypedArray.getColor(index, 0);
            }
            obtainTypedArray.recycle();
            this.colors = colorValues;
        } catch (Exception unused) {
        }
        this.colorLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.colorRecycler.setHasFixedSize(true);
        this.colorRecycler.setLayoutManager(this.colorLayoutManager);
        this.colorAdapter = new ColorAdapter(this, this.colors);
        this.colorRecycler.setAdapter(this.colorAdapter);
        this.paddingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The same padding in pixels goes on all four sides, which widens the border
                // showing the photo view's background color.
                SqurepicActivity.this.squareImage.setPadding(progress, progress, progress, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.borderColorLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.borderColorRecycler.setHasFixedSize(true);
        this.borderColorRecycler.setLayoutManager(this.borderColorLayoutManager);
        this.borderColorRecycler.setAdapter(new BorderColorAdapter(this, this.colors));
        this.patternLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.patternRecycler.setHasFixedSize(true);
        this.patternRecycler.setLayoutManager(this.patternLayoutManager);
        this.patternAdapter = new PatternAdapter(this, this.patterns);
        this.patternRecycler.setAdapter(this.patternAdapter);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SqurepicActivity.this.backgroundImage.setColorFilter(0);
                SqurepicActivity squrepicActivity = SqurepicActivity.this;
                // The radius grows in steps of 5: progress 0 gives 5, 2 gives 15 and 4 gives 25,
                // the intrinsic's limit. Each change blurs currentBitmap again on the UI thread
                // and clears any tint.
                squrepicActivity.backgroundImage.setImageBitmap(squrepicActivity.blurBitmap(squrepicActivity.currentBitmap, (progress + 1) * 5));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        ArrayList<String> arrayList = this.bgPaths;
        // The list is loaded only when it is still empty. It is null on a fresh activity, so each
        // new screen reads Bgs/info.json.
        if (arrayList == null || arrayList.size() <= 0) {
            this.bgPaths = new ArrayList<>();
            String infoJson = ImageUtils.loadJsonFromAsset(this, "Bgs/info.json");
            try {
                JSONArray jSONArray = new JSONArray(infoJson);
                for (int index = 0; index < jSONArray.length(); index++) {
                    // Each JSON entry becomes an asset path under "Bgs/". List order is the frame
                    // list's order and the index used by onBackgroundSelected.
                    this.bgPaths.add("Bgs/" + jSONArray.get(index).toString());
                    jSONArray.get(index).toString();
                }
            } catch (JSONException e3) {
                // A malformed info.json ends the screen with a toast, since the frame list has no
                // entries to show.
                e3.printStackTrace();
                e3.getMessage();
                finish();
                Toast.makeText(this, "Error On Loading Frames!", 0).show();
            }
        }
        this.frameLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        this.frameRecycler.setHasFixedSize(true);
        this.frameRecycler.setLayoutManager(this.frameLayoutManager);
        this.frameAdapter = new BackgroundAdapter(this, this.bgPaths);
        this.frameRecycler.setAdapter(this.frameAdapter);
        Bitmap blurredBitmap;
        try {
            // The opening background is the photo blurred at radius 25. The same blurred bitmap is
            // also shown in the original-image icon as a thumbnail.
            blurredBitmap = blurBitmap(this.currentBitmap, 25);
        } catch (Exception unused2) {
            Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", 0).show();
            finish();
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(this).load(blurredBitmap);
        request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(this.backgroundImage);
        Glide.with(this).load(blurredBitmap).into(this.originalImageIcon);
        System.gc();
        this.backgroundImage.setColorFilter(0);
        // Starts with every panel hidden and the main option bar showing.
        showOption(null);
        this.smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Scroll speed is 300 ms per inch: at 420 dpi that is about 0.714 ms per pixel, so
                // a 1000-pixel scroll takes about 714 ms.
                return 300.0f / ((float) displayMetrics.densityDpi);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared mode to 3 each time this screen comes to the front, replacing any value
        // another screen set.
        SharedState.selectedMode = 3;
    }
}
