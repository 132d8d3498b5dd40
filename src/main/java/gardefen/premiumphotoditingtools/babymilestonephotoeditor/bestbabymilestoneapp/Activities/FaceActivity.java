/*
 * Lets the user decorate one photo with frames and stickers, then save it as a PNG or pass it on
 * to PhotoEditingActivity2. onCreate takes the photo from SharedState.bitmap and clears that slot.
 * It builds a square canvas as wide as the screen, loads the frame lists and sticker packs from
 * JSON assets, sets a blurred copy as the background and fills the color pickers. showPanel
 * switches which bottom panel is open, and the adapters report picks through the
 * ItemSelectListener callbacks. The last sticker added or touched is held in selectedView, which
 * the seek bars, pickers and clear button act on. Static fields such as frameMode and the
 * adapters' selectedIndex values are shared with other classes and instances.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.ImageStickerView.CollageView;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import callbacks.ItemSelectListener;
import gestures.PhotoTouchListener;
import models.StickerCategory;
import utils.ImageUtils;
import app.state.SharedState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.listeners.FaceColorListener;
import app.listeners.FaceDialogDismissListener;
import app.listeners.FaceExitDialogListener;
import app.listeners.FaceFilterListener;
import app.listeners.HideViewRunnable;
import adapters.CuteFramesAdapter;
import adapters.FramesAdapter;
import adapters.StickerAdapter;
import adapters.StickerListAdapter;
import app.stickers.StickerComponentInfo;
import app.stickers.StickerView;
import app.remote.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uz.shift.colorpicker.LineColorPicker;

public class FaceActivity extends AppCompatActivity implements View.OnClickListener, ItemSelectListener {
    /**
     * Built once by loadWhiteFrames while it is null or empty, then reused by later instances.
     * Entry 0 is a placeholder that is never loaded, because position 0 in onFrameSelected hides
     * the frame view.
     */
    public static ArrayList<String> whiteFrames;
    /**
     * Cute-frame counterpart of whiteFrames, filled by loadBabyFrames with the same placeholder at
     * index 0.
     */
    public static ArrayList<String> babyFrames;
    /**
     * frameMode is true while the white frames list is the active one and false for the cute
     * frames list; onClick sets it and onFrameSelected branches on it. fromEditor is set to true
     * only when the canvas is handed to PhotoEditingActivity2.
     */
    public static boolean frameMode = true, fromEditor = false;
    /**
     * colors1 comes from the rainbow array and feeds colorPicker; colors2 comes from rainbow2 and
     * feeds both colorPicker2 and frameColorPicker.
     */
    public int[] colors1, colors2;
    public CollageView photoView;
    public TextView editMoreText, saveText, stickersCountText;
    public RelativeLayout editStickersLayout, frameEditingLayout, stickerLayout;
    public LinearLayout mainFooter, hueLayout, progressLayout;
    /**
     * Null until the first sticker is added. After that it is the sticker created last or touched
     * last, and every sticker control acts on it.
     */
    public View selectedView;
    public RecyclerView stickerListRecyclerView, stickerRecyclerView, framesRecyclerView;
    public LineColorPicker colorPicker, colorPicker2, frameColorPicker;
    public SeekBar hueSeekBar, alphaSeekBar;
    public ProgressBar progressBar;
    public FrameLayout stickerContainer;
    public StickerAdapter stickerAdapter;
    public StickerListAdapter stickerListAdapter;

    public FramesAdapter framesAdapter;
    public RecyclerView cuteFramesRecyclerView;
    public CuteFramesAdapter cuteFramesAdapter;
    public LinearLayoutManager framesLayoutManager, cuteFramesLayoutManager, stickerListLayoutManager;
    public LinearSmoothScroller smoothScroller;
    public FrameLayout mainFrameLayout;
    public Animation slideUpAnimation;
    public ImageView backButton, blurBackground, frameImage, faceStickerButton, framesButton, cuteFramesButton,
            closeStickerAdjustButton, closeFrameEditingButton, clearColorFilterButton, closeStickerButton, addMoreStickersButton;
    /**
     * selectedCategory is replayed through onStickerCategorySelected in onResume. stickerCount
     * goes up by one per added sticker and is set back to 0 whenever the sticker picker panel
     * opens.
     */
    public int selectedCategory = 0, stickerCount = 0;



    /**
     * Registers the file path and MIME type in the external images table of MediaStore. Newer
     * platforms refuse a row by file path; the file is written all the same, so that is no failure.
     */
    public static void insertIntoGallery(FaceActivity FaceActivity, File f) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            // Inside this method the parameter named FaceActivity hides the class name, so this
            // call goes through the instance that was passed in.
            FaceActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException | SecurityException ignored) {
        }
    }

    /**
     * Setup order matters here: views are looked up first, then the frame lists and adapters, then
     * loadStickers, which wires the seek bars, then the blur, and finally loadRainbowColors. Any
     * exception thrown along the way ends the activity through the outer catch.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fullscreen is requested before the content view is set, so the layout is measured
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            setContentView(gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R.layout.activity_face);
        } catch (Exception e) {
            Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            progressLayout = findViewById(R.id.progreebarLL);
            progressBar = findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar is shown at once, and a HideViewRunnable built with this activity
            // is posted to run 1000 ms later on the main thread.
            new Handler().postDelayed(new HideViewRunnable(this), 1000);

            Bitmap bitmap;
            try {
                bitmap = SharedState.bitmap;
            } catch (OutOfMemoryError error) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // With no photo handed over, the screen shows a message and closes before any view is
            // wired.
            if (bitmap == null) {
                Toast.makeText(this, "Can not Handle This Image Please Choose Another One !!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            // The shared slot is cleared once the bitmap is held in the local variable. The local
            // reference keeps the image alive for photoView and for the blur below.
            SharedState.bitmap = null;
            System.gc();
            stickerContainer = findViewById(R.id.RL_stickerview);
            mainFrameLayout = findViewById(R.id.mainFramLayout);
            // Despite its name, height holds the screen width, so the canvas is a centred square.
            // A 1080 px wide screen gives a 1080 x 1080 mainFrameLayout.
            int height = getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mainFrameLayout.setLayoutParams(params);
            stickerRecyclerView = findViewById(R.id.stickerRecyclerview);
            stickerListRecyclerView = findViewById(R.id.stickerListRecyclerview);
            backButton = findViewById(R.id.backedit);
            backButton.setOnClickListener(this);
            editMoreText = findViewById(R.id.ediMore);
            editMoreText.setOnClickListener(this);
            saveText = findViewById(R.id.saveimage);
            saveText.setOnClickListener(this);
            frameImage = findViewById(R.id.frameIV);
            frameImage.setVisibility(View.GONE);
            blurBackground = findViewById(R.id.blurbgIV);
            photoView = findViewById(R.id.photo_view);
            photoView.setImageBitmap(bitmap);
            photoView.setOnTouchListener(new PhotoTouchListener());
            cuteFramesButton = findViewById(R.id.Op_sticker_cuteframes);
            cuteFramesButton.setOnClickListener(this);
            framesButton = findViewById(R.id.Op_sticker_frames);
            framesButton.setOnClickListener(this);
            faceStickerButton = findViewById(R.id.Op_sticker_face);
            faceStickerButton.setOnClickListener(this);
            addMoreStickersButton = findViewById(R.id.addmorestickers);
            addMoreStickersButton.setOnClickListener(this);
            clearColorFilterButton = findViewById(R.id.clearColorFilter);
            clearColorFilterButton.setOnClickListener(this);
            closeStickerAdjustButton = findViewById(R.id.closesickeradjust);
            closeStickerAdjustButton.setOnClickListener(this);
            closeStickerButton = findViewById(R.id.closesticker);
            closeStickerButton.setOnClickListener(this);
            editStickersLayout = findViewById(R.id.edistickers);
            hueLayout = findViewById(R.id.hueLL);
            hueLayout.setVisibility(View.VISIBLE);
            stickerLayout = findViewById(R.id.stickerLL);
            mainFooter = findViewById(R.id.mainfooter);
            hueSeekBar = findViewById(R.id.stickerHueBar);
            alphaSeekBar = findViewById(R.id.stickerAlphaBar);
            colorPicker = findViewById(R.id.horizontalPicker);
            colorPicker2 = findViewById(R.id.horizontalPicker2);
            frameColorPicker = findViewById(R.id.horizontalPicker3);
            frameEditingLayout = findViewById(R.id.frameeditingRL);
            closeFrameEditingButton = findViewById(R.id.closeframeediting);
            closeFrameEditingButton.setOnClickListener(this);
            framesRecyclerView = findViewById(R.id.framesRecyclerview);
            cuteFramesRecyclerView = findViewById(R.id.cuteframesRecyclerview);

            // Frames are loaded only when the static list is missing or empty. If loading fails,
            // finish is called and the toast is queued, but the rest of onCreate still runs.
            if (whiteFrames == null || whiteFrames.size() <= 0) {
                boolean ok = loadWhiteFrames();
                if (!ok) {
                    finish();
                    Toast.makeText(this, "Error On Loading Frames!", Toast.LENGTH_SHORT).show();
                }
            }
            if (babyFrames == null || babyFrames.size() <= 0) {
                boolean ok = loadBabyFrames();
                if (!ok) {
                    finish();
                    Toast.makeText(this, "Error On Loading Frames!", Toast.LENGTH_SHORT).show();
                }
            }

            framesRecyclerView.setHasFixedSize(true);
            framesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
            framesRecyclerView.setLayoutManager(framesLayoutManager);
            // Both frame adapters receive the static lists themselves, so onFrameSelected indexes
            // the same lists the adapters show.
            framesAdapter = new FramesAdapter(this, whiteFrames);
            framesRecyclerView.setAdapter(framesAdapter);
            cuteFramesRecyclerView.setHasFixedSize(true);
            cuteFramesLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false);
            cuteFramesRecyclerView.setLayoutManager(cuteFramesLayoutManager);
            cuteFramesAdapter = new CuteFramesAdapter(this, babyFrames);
            cuteFramesRecyclerView.setAdapter(cuteFramesAdapter);

            // Scroll speed used when bringing the selected item into view
            smoothScroller = new LinearSmoothScroller(this) {
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // The return value is milliseconds per pixel, so denser screens scroll each
                    // pixel faster. At 480 dpi this gives 0.625 ms per pixel. The single scroller
                    // is shared by all three horizontal lists, and each target position is set
                    // just before startSmoothScroll.
                    return 300.0F / displayMetrics.densityDpi;
                }
            };

            slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
            stickersCountText = findViewById(R.id.stickerscount);
            // AppState.interstitialShown also lifts the locks in onFrameSelected and
            // onStickerSelected. Tapping the counter opens BuyActivity with request code 333, and
            // onActivityResult handles that code.
            if (AppState.interstitialShown) {
                stickersCountText.setVisibility(View.INVISIBLE);
            }
            stickersCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(FaceActivity.this, BuyActivity.class), 333);
                }
            });

            loadStickers();
            Bitmap newbbitmap;
            try {
                // Radius 25 is applied to a 40% copy in blurBitmap. A failure ends the screen the
                // same way a missing photo does.
                newbbitmap = blurBitmap(bitmap, 25);
            } catch (Exception e2) {
                Toast.makeText(this, "Low Memory Detected !! Please DELETE Catch Data", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Glide takes the blurred bitmap and fades it into the background view behind the
            // canvas.
            RequestBuilder<Drawable> request = Glide.with(this).load(newbbitmap);
            request.transition(DrawableTransitionOptions.withCrossFade());
            request.into(blurBackground);
            loadRainbowColors();
            // With all panels hidden and the footer shown, the screen opens on the main footer.
            showPanel(null);
        } catch (Exception e) {
            finish();
            Toast.makeText(this, "Something Went Wrong !! Sorry!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds whiteFrames from a JSON array of file names, with the folder path added in front of
     * each name. The first pass also inserts the "a.webp" placeholder, so JSON entry n lands at
     * index n+1. For example, ["1.webp","2.webp"] gives
     * ["a.webp","Frames/whiteframes/1.webp","Frames/whiteframes/2.webp"]. An empty array leaves
     * the list empty and still returns true. A JSONException returns false and leaves any entries
     * already added.
     */
    public final boolean loadWhiteFrames() {
        whiteFrames = new ArrayList<>();
        String textFromAsset = ImageUtils.loadJsonFromAsset(this, "Frames/whiteframes/info.json");
        try {
            JSONArray jsonArray = new JSONArray(textFromAsset);
            int i = 0;
            while (true) {
                int length = jsonArray.length();
                if (i < length) {
                    if (i == 0) {
                        whiteFrames.add("a.webp");
                        whiteFrames.add("Frames/whiteframes/" + jsonArray.get(i).toString());
                    } else {
                        whiteFrames.add("Frames/whiteframes/" + jsonArray.get(i).toString());
                    }
                    jsonArray.get(i).toString();
                    i++;
                } else {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
            return false;
        }
    }

    /**
     * Same parsing as loadWhiteFrames, but reading Frames/babyframes/info.json into babyFrames,
     * with the same placeholder at index 0 and the same true and false results.
     */
    public final boolean loadBabyFrames() {
        babyFrames = new ArrayList<>();
        String textFromAsset = ImageUtils.loadJsonFromAsset(this, "Frames/babyframes/info.json");
        try {
            JSONArray jsonArray = new JSONArray(textFromAsset);
            int i = 0;
            while (true) {
                int length = jsonArray.length();
                if (i < length) {
                    if (i == 0) {
                        babyFrames.add("a.webp");
                        babyFrames.add("Frames/babyframes/" + jsonArray.get(i).toString());
                    } else {
                        babyFrames.add("Frames/babyframes/" + jsonArray.get(i).toString());
                    }
                    jsonArray.get(i).toString();
                    i++;
                } else {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
            return false;
        }
    }

    public final void loadStickers() {
        StickerCategory stickerCategory;
        if (PhotoEditingActivity2.stickerPacks == null || PhotoEditingActivity2.stickerPacks.size() <= 0) {
            PhotoEditingActivity2.stickerPacks = new ArrayList<>();
            // true once all sticker packs were parsed
            boolean flag = false;
            String ss = ImageUtils.loadJsonFromAsset(this, "stickers.json");
            try {
                JSONObject jsonObject = new JSONObject(ss).getJSONObject("data").getJSONObject("main");
                JSONArray jsonArray = jsonObject.names();
                // If data.main has no keys, flag stays false and the error path below closes the
                // screen.
                if (jsonArray != null) {
                    flag = true;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String name = jsonObject.getJSONObject(jsonArray.getString(i)).getString("name");
                        String foldername = jsonObject.getJSONObject(jsonArray.getString(i)).getString("foldername");
                        String jsonlink = jsonObject.getJSONObject(jsonArray.getString(i)).getString("jsonlink");
                        String icon = jsonObject.getJSONObject(jsonArray.getString(i)).getString("icon");
                        ArrayList<String> al = new ArrayList<>();

                        try {
                            ss = ImageUtils.loadJsonFromAsset(this, "stickers/" + jsonlink);
                            JSONArray jsonArray2 = new JSONArray(ss);
                            for (int j = 0; j < jsonArray2.length(); j++) {
                                al.add("stickers/" + foldername + "/" + jsonArray2.get(j).toString());
                                jsonArray2.get(j).toString();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            e.getMessage();
                            // A broken pack file stops the loop. Packs added before it stay in the
                            // shared list, and the screen shows an error and finishes.
                            flag = false;
                            break;
                        }
                        stickerCategory = new StickerCategory(name, "stickers/" + foldername + "/" + icon, foldername, jsonlink, al);
                        PhotoEditingActivity2.stickerPacks.add(stickerCategory);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                e.getMessage();
                flag = false;
            }

            // finish only marks the activity to close, so the recycler views and seek bars below
            // are still wired.
            if (!flag) {
                Toast.makeText(this, "Error in stickers ", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        stickerListRecyclerView.setHasFixedSize(true);
        stickerListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        stickerListRecyclerView.setLayoutManager(stickerListLayoutManager);
        stickerListAdapter = new StickerListAdapter(this, PhotoEditingActivity2.stickerPacks);
        stickerListRecyclerView.setAdapter(stickerListAdapter);
        stickerRecyclerView.setHasFixedSize(true);
        // The grid always has three columns. It starts on category 0, and
        // onStickerCategorySelected later replaces the adapter.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        stickerAdapter = new StickerAdapter(this, 0, PhotoEditingActivity2.stickerPacks);
        stickerRecyclerView.setAdapter(stickerAdapter);
        // A non-zero hue clears the selection of the picker shown for the sticker's type.
        // Progress 0, including the reset from setStickerColorFilter, touches only the view.
        // colors1 and colors2 must be non-empty by the time this runs.
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (selectedView != null && (selectedView instanceof StickerView)) {
                        ((StickerView) selectedView).setHueProg(progress);
                        if (progress != 0) {
                            if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")) {
                                colorPicker2.setSelectedColor(0);
                            } else {
                                colorPicker.setSelectedColor(0);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Alpha changes apply only to the selected sticker. Exceptions are swallowed, so a missing
        // selection leaves the view unchanged.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (selectedView != null && selectedView instanceof StickerView) {
                        ((StickerView) selectedView).setAlphaProg(progress);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // Scrolls the frames list so the selected frame is in view
    public final void scrollFramesToSelected() {
        try {
            // Chooses a target so that the selected item ends up with a neighbour in view. If it
            // sits at or just after the first visible item, the target is one or two places before
            // it, clamped to 0. If it sits at or just after the last visible item, the target is
            // one or two places after it. For example, first visible 5 and selected 6 gives target
            // 4. An item deeper inside the visible range sets no new target.
            if (framesLayoutManager.findFirstVisibleItemPosition() == FramesAdapter.selectedIndex) {
                if (FramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (FramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(FramesAdapter.selectedIndex - 1);
                }
            } else if (framesLayoutManager.findFirstVisibleItemPosition() + 1 == FramesAdapter.selectedIndex) {
                if (FramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (FramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (FramesAdapter.selectedIndex == 2) {
                    smoothScroller.setTargetPosition(FramesAdapter.selectedIndex - 1);
                } else {
                    smoothScroller.setTargetPosition(FramesAdapter.selectedIndex - 2);
                }
            } else if (framesLayoutManager.findFirstCompletelyVisibleItemPosition() == FramesAdapter.selectedIndex) {
                if (FramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (FramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(FramesAdapter.selectedIndex - 1);
                }
            } else if (framesLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == FramesAdapter.selectedIndex) {
                if (FramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (FramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (FramesAdapter.selectedIndex == 2) {
                    smoothScroller.setTargetPosition(FramesAdapter.selectedIndex - 1);
                } else {
                    smoothScroller.setTargetPosition(FramesAdapter.selectedIndex - 2);
                }
            } else if (framesLayoutManager.findLastVisibleItemPosition() + 1 == FramesAdapter.selectedIndex) {
                // Example: last visible item 8 with selection 9 gives target 10, so the item after
                // the selection is brought into view too.
                smoothScroller.setTargetPosition(FramesAdapter.selectedIndex + 1);
            } else if (framesLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == FramesAdapter.selectedIndex) {
                smoothScroller.setTargetPosition(FramesAdapter.selectedIndex + 2);
            } else if (framesLayoutManager.findLastVisibleItemPosition() == FramesAdapter.selectedIndex) {
                smoothScroller.setTargetPosition(FramesAdapter.selectedIndex + 1);
            } else if (framesLayoutManager.findLastCompletelyVisibleItemPosition() == FramesAdapter.selectedIndex) {
                smoothScroller.setTargetPosition(FramesAdapter.selectedIndex + 1);
            }

        } catch (NumberFormatException e) {
            Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // A failed scroll start is ignored, and the selection itself is not affected.
            framesLayoutManager.startSmoothScroll(smoothScroller);
        } catch (Exception ignored) {
        }
    }

    // Scrolls so the selected cute frame is in view
    public final void scrollCuteFramesToSelected() {
        try {
            // Uses the same target rules as scrollFramesToSelected, applied to the cute frames
            // list and CuteFramesAdapter.selectedIndex.
            if (cuteFramesLayoutManager.findFirstVisibleItemPosition() == CuteFramesAdapter.selectedIndex) {
                if (CuteFramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (CuteFramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex - 1);
                }
            } else if (cuteFramesLayoutManager.findFirstVisibleItemPosition() + 1 == CuteFramesAdapter.selectedIndex) {
                if (CuteFramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (CuteFramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (CuteFramesAdapter.selectedIndex == 2) {
                    smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex - 1);
                } else {
                    smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex - 2);
                }
            } else if (cuteFramesLayoutManager.findFirstCompletelyVisibleItemPosition() == CuteFramesAdapter.selectedIndex) {
                if (CuteFramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (CuteFramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex - 1);
                }
            } else if (cuteFramesLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == CuteFramesAdapter.selectedIndex) {
                if (CuteFramesAdapter.selectedIndex == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (CuteFramesAdapter.selectedIndex == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (CuteFramesAdapter.selectedIndex == 2) {
                    smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex - 1);
                } else {
                    smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex - 2);
                }
            } else if (cuteFramesLayoutManager.findLastVisibleItemPosition() + 1 == CuteFramesAdapter.selectedIndex) {
                smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex + 1);
            } else if (cuteFramesLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == CuteFramesAdapter.selectedIndex) {
                smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex + 2);
            } else if (cuteFramesLayoutManager.findLastVisibleItemPosition() == CuteFramesAdapter.selectedIndex) {
                smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex + 1);
            } else if (cuteFramesLayoutManager.findLastCompletelyVisibleItemPosition() == CuteFramesAdapter.selectedIndex) {
                smoothScroller.setTargetPosition(CuteFramesAdapter.selectedIndex + 1);
            }

        } catch (NumberFormatException e) {
            Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // As in scrollFramesToSelected, a failure to start the scroll is swallowed.
            cuteFramesLayoutManager.startSmoothScroll(smoothScroller);
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides all three editing panels. With null, the footer comes back and slides up only if it
     * was not already visible, so repeat calls do not replay the animation. With a panel, that
     * panel is shown and animated on every call. The footer is then made INVISIBLE rather than
     * GONE, so it keeps its space. Callers check whether editStickersLayout is GONE before opening
     * it, to avoid animating it again.
     */
    public final void showPanel(View view) {
        editStickersLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        frameEditingLayout.setVisibility(View.GONE);
        if (view == null) {
            if (mainFooter.getVisibility() != View.VISIBLE) {
                mainFooter.setVisibility(View.VISIBLE);
                mainFooter.startAnimation(slideUpAnimation);
            }
        } else {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(slideUpAnimation);
            mainFooter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fullscreen translucent dialog that the back key cannot dismiss. The close and notlike views
     * only close it. The likeit view first opens BuyActivity with request code 333, then closes
     * it. If cancel throws, dismiss is tried while the dialog is still showing.
     */
    public final void showUnlockDialog() {
        final Dialog dialog = new Dialog(FaceActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it is requested before setContentView, as the
        // framework requires.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.m_unlock_dialog);
        dialog.setCancelable(false);
        TextView textView = dialog.findViewById(R.id.likeit);
        ImageView imageView = dialog.findViewById(R.id.closeratedialog);
        imageView.setOnClickListener(new View.OnClickListener() {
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
        ((TextView) dialog.findViewById(R.id.notlike)).setOnClickListener(new View.OnClickListener() {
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
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(FaceActivity.this, BuyActivity.class), 333);
                try {
                    dialog.cancel();
                } catch (Exception e) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            Toast.makeText(FaceActivity.this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the rainbow and rainbow2 resource arrays into colors1 and colors2, using 0 for any
     * entry that is not a color. Both arrays must have at least one entry, or the [0] lookups
     * throw. The two sticker pickers each get their own FaceColorListener, and the frame picker
     * gets a FaceFilterListener.
     */
    public final void loadRainbowColors() {
        TypedArray typedArray = getApplication().getResources()
                .obtainTypedArray(gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R.array.rainbow);
        int[] colorValues = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            colorValues[i] = typedArray.getColor(i, 0);
        }
        colors1 = colorValues;
        // Each TypedArray is recycled after its values are copied out, and the int arrays outlive
        // it.
        typedArray.recycle();
        TypedArray typedArray2 = getApplication().getResources().obtainTypedArray(gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R.array.rainbow2);
        int[] colorValues2 = new int[typedArray2.length()];
        for (int i2 = 0; i2 < typedArray2.length(); i2++) {
            colorValues2[i2] = typedArray2.getColor(i2, 0);
        }
        colors2 = colorValues2;
        typedArray2.recycle();
        colorPicker.setColors(colors1);
        colorPicker.setSelectedColor(colors1[0]);
        FaceColorListener stickerOnColorChangeListener = new FaceColorListener(this);
        colorPicker.setOnColorChangedListener(stickerOnColorChangeListener);
        colorPicker2.setColors(colors2);
        colorPicker2.setSelectedColor(colors2[0]);
        colorPicker2.setOnColorChangedListener(new FaceColorListener(this));
        frameColorPicker.setColors(colors2);
        frameColorPicker.setSelectedColor(colors2[0]);
        frameColorPicker.setOnColorChangedListener(new FaceFilterListener(this));
    }

    /**
     * Blurs a reduced copy to save memory and time. A 1000 x 800 input is scaled to 400 x 320
     * without filtering, then blurred with ScriptIntrinsicBlur at radius i. That script accepts
     * radii above 0 up to 25. The result is written into createdBitmap, and all RenderScript
     * objects are destroyed before returning.
     */
    public Bitmap blurBitmap(Bitmap bitmap, int i) {
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.4f), Math.round(bitmap.getHeight() * 0.4f), false);
        Bitmap createdBitmap = Bitmap.createBitmap(scaledBitmap);
        RenderScript renderScript = RenderScript.create(this);
        // The U8_4 element means 8 bits for each of four channels, which matches ARGB_8888 pixels.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, createdBitmap);
        blur.setRadius((i));
        blur.setInput(input);
        blur.forEach(output);
        output.copyTo(createdBitmap);
        input.destroy();
        output.destroy();
        blur.destroy();
        renderScript.destroy();
        return createdBitmap;
    }

    /**
     * Density comes from Resources.getSystem(), and context is only touched. The product is
     * truncated, so 70 dp at density 3.0 gives 210 px and 70 dp at 2.625 gives 183 px.
     */
    public int dpToPixels(Context context, int i) {
        context.getResources();
        return (int) (i * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Called before another sticker is selected and before the canvas is captured, so the
     * selection border does not appear in the output.
     */
    public void clearStickerBorder() {
        if (selectedView != null && selectedView instanceof StickerView) {
            ((StickerView) selectedView).setBorderVisibility(false);
        }
    }

    /**
     * The hue is reset to 0 on the sticker and on the seek bar before the color filter is applied,
     * so a color replaces any hue shift. The seek bar's listener sees progress 0, so it does not
     * clear any picker selection.
     */
    public final void setStickerColorFilter(int i) {
        try {
            if (selectedView != null && (selectedView instanceof StickerView)) {
                ((StickerView) selectedView).setHueProg(0);
                hueSeekBar.setProgress(0);
                ((StickerView) selectedView).setStickerColorFiter(i);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs when a pack is picked and again from onResume with selectedCategory. It scrolls the
     * pack list using the same target rules as scrollFramesToSelected. Then it swaps in a fresh
     * StickerAdapter for that category and syncs both adapters' static selectedIndex. Finally it
     * redraws the pack list so the highlight moves.
     */
    @Override
    public void onStickerCategorySelected(int category) {
        try {
            if (stickerListLayoutManager.findFirstVisibleItemPosition() == category) {
                if (category == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (category == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(category - 1);
                }
            } else if (stickerListLayoutManager.findFirstVisibleItemPosition() + 1 == category) {
                if (category == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (category == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (category == 2) {
                    smoothScroller.setTargetPosition(category - 1);
                } else {
                    smoothScroller.setTargetPosition(category - 2);
                }
            } else if (stickerListLayoutManager.findFirstCompletelyVisibleItemPosition() == category) {
                if (category == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (category == 1) {
                    smoothScroller.setTargetPosition(0);
                } else {
                    smoothScroller.setTargetPosition(category - 1);
                }
            } else if (stickerListLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == category) {
                if (category == 0) {
                    smoothScroller.setTargetPosition(0);
                } else if (category == 1) {
                    smoothScroller.setTargetPosition(0);
                } else if (category == 2) {
                    smoothScroller.setTargetPosition(category - 1);
                } else {
                    smoothScroller.setTargetPosition(category - 2);
                }
            } else if (stickerListLayoutManager.findLastVisibleItemPosition() + 1 == category) {
                smoothScroller.setTargetPosition(category + 1);
            } else if (stickerListLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == category) {
                smoothScroller.setTargetPosition(category + 2);
            } else if (stickerListLayoutManager.findLastVisibleItemPosition() == category) {
                smoothScroller.setTargetPosition(category + 1);
            } else if (stickerListLayoutManager.findLastCompletelyVisibleItemPosition() == category) {
                smoothScroller.setTargetPosition(category + 1);
            }

            try {
                stickerListLayoutManager.startSmoothScroll(smoothScroller);
            } catch (Exception ignored) {
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();
        }
        // These updates run even if the scroll part threw a NumberFormatException, so the grid
        // always follows the chosen category.
        StickerAdapter.selectedIndex = category;
        stickerAdapter = new StickerAdapter(this, category, PhotoEditingActivity2.stickerPacks);
        stickerRecyclerView.setAdapter(stickerAdapter);
        StickerListAdapter.selectedIndex = category;
        selectedCategory = category;
        stickerListAdapter.notifyDataSetChanged();
    }

    /**
     * Unless AppState.interstitialShown is set, white frames from position 21 and cute frames from
     * position 11 open the unlock dialog and change nothing. Picking in one list resets the other
     * list's selection to 0, so only one frame is active. Position 0 hides the frame view. Any
     * other position loads that list's asset path into the view with a crossfade.
     */
    @Override
    public void onFrameSelected(int position) {
        if (frameMode) {
            if (!(AppState.interstitialShown) && position >= 21) {
                showUnlockDialog();
                return;
            }
            CuteFramesAdapter.selectedIndex = 0;
            cuteFramesAdapter.notifyDataSetChanged();
            scrollFramesToSelected();
        } else {
            if (!(AppState.interstitialShown) && position >= 11) {
                showUnlockDialog();
                return;
            }
            FramesAdapter.selectedIndex = 0;
            framesAdapter.notifyDataSetChanged();
            // Picking a cute frame also clears the frame tint: the picker goes back to position 0
            // and the frame view's color filter is set to 0.
            frameColorPicker.setSelectedColorPosition(0);
            frameColorPicker.setSelectedColor(0);
            frameImage.setColorFilter(0);
            scrollCuteFramesToSelected();
        }
        if (position == 0) {
            if (frameImage.getVisibility() == View.VISIBLE) {
                frameImage.setVisibility(View.GONE);
            }
        } else {
            if (frameImage.getVisibility() == View.GONE) {
                frameImage.setVisibility(View.VISIBLE);
            }
            if (frameMode) {
                RequestBuilder<Drawable> request = Glide.with(this).load("file:///android_asset/" + whiteFrames.get(position));
                request.transition(DrawableTransitionOptions.withCrossFade());
                request.into(frameImage);
            } else {
                RequestBuilder<Drawable> request = Glide.with(this).load("file:///android_asset/" + babyFrames.get(position));
                request.transition(DrawableTransitionOptions.withCrossFade());
                request.into(frameImage);
            }
        }
        if (frameMode) {
            framesAdapter.notifyDataSetChanged();
        } else {
            cuteFramesAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onEffectPreview(int position) {

    }

    @Override
    public void onFilterSelected(int position) {

    }

    @Override
    public void onLightLeakSelected(int position) {

    }

    /**
     * The lock depends on the pack index, not on the sticker position. Packs from index 5 need
     * AppState.interstitialShown. A new sticker 140 dp square is centred in the container. With a
     * 1080 x 1080 container at density 3.0, posX and posY are 540 - 210 = 330 and the size is 420
     * px.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onStickerSelected(int position) {
        if (!(AppState.interstitialShown) && StickerAdapter.selectedIndex >= 5) {
            showUnlockDialog();
            return;
        }
        clearStickerBorder();
        showPanel(null);
        StickerComponentInfo stickerComponentInfo = new StickerComponentInfo();
        StickerView.sourceType = 0;
        stickerComponentInfo.posX = (stickerContainer.getWidth() / 2) - dpToPixels(this, 70);
        stickerComponentInfo.posY = (stickerContainer.getHeight() / 2) - dpToPixels(this, 70);
        stickerComponentInfo.height = dpToPixels(this, 140);
        stickerComponentInfo.width = dpToPixels(this, 140);
        stickerComponentInfo.rotation = 0.0f;
        stickerComponentInfo.resourcePath = "file:///android_asset/" + PhotoEditingActivity2.stickerPacks.get(StickerAdapter.selectedIndex).stickers.get(position);
        // Packs 0 to 23 give type STICKER and packs from 24 give STICKER2. The type decides which
        // color controls are shown and which picker the clear button resets.
        if (StickerAdapter.selectedIndex <= 23) {
            stickerComponentInfo.type = "STICKER";
        } else {
            stickerComponentInfo.type = "STICKER2";
        }
        StickerView stickerView = new StickerView(this);
        stickerView.setComponentInfo(stickerComponentInfo);
        stickerContainer.addView(stickerView);
        stickerView.stickerListener = new StickerView.StickerListener() {
            @Override
            public void onTextEdit(View view, final String str) {
            }

            @Override
            public void onTouchDown(View view) {
                // Touching a sticker moves the selection to it and syncs the alpha bar. The hue
                // bar is synced only when the sticker's hue is nonzero. For a sticker at hue 0,
                // the bar keeps its last position.
                clearStickerBorder();
                selectedView = view;
                if (view instanceof StickerView) {
                    alphaSeekBar.setProgress(((StickerView) selectedView).getAlphaProg());
                    if (((StickerView) selectedView).getHueProg() != 0) {
                        hueSeekBar.setProgress(((StickerView) selectedView).getHueProg());
                    }
                }
                if (editStickersLayout.getVisibility() == View.GONE) {
                    showPanel(editStickersLayout);
                }
                // This cast assumes every view that reports a touch here is a StickerView.
                if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")) {
                    // STICKER types hide the hue row and show colorPicker2, while STICKER2 types
                    // show the hue row and colorPicker.
                    hueLayout.setVisibility(View.GONE);
                    colorPicker.setVisibility(View.GONE);
                    colorPicker2.setVisibility(View.VISIBLE);
                } else {
                    hueLayout.setVisibility(View.VISIBLE);
                    colorPicker.setVisibility(View.VISIBLE);
                    colorPicker2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDelete() {
                // Deleting a sticker only brings back the footer. selectedView is not cleared
                // here.
                showPanel(null);
            }

            @Override
            public void onTouchMove(View view) {
            }

            @Override
            public void onTouchUp(View view) {
            }
        };
        // The new sticker becomes the selection with its border shown, so the edit panel acts on
        // it right away.
        selectedView = stickerView;
        alphaSeekBar.setProgress(stickerView.getAlphaProg());
        stickerView.setBorderVisibility(true);
        stickerCount++;
        if (editStickersLayout.getVisibility() == View.GONE) {
            showPanel(editStickersLayout);
        }
        if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER")) {
            hueLayout.setVisibility(View.GONE);
            colorPicker.setVisibility(View.GONE);
            colorPicker2.setVisibility(View.VISIBLE);
        } else {
            hueLayout.setVisibility(View.VISIBLE);
            colorPicker.setVisibility(View.VISIBLE);
            colorPicker2.setVisibility(View.GONE);
        }
    }

    /**
     * Only a successful return from BuyActivity with request code 333 is handled. It hides the
     * counter if AppState.interstitialShown has become true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 333) {
                if (AppState.interstitialShown) {
                    stickersCountText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no panel open, back asks for confirmation before leaving, using
        // FaceExitDialogListener with argument 0 and FaceDialogDismissListener. With a panel open,
        // back only closes it and returns to the footer.
        if (editStickersLayout.getVisibility() != View.VISIBLE && stickerLayout.getVisibility() != View.VISIBLE && frameEditingLayout.getVisibility() != View.VISIBLE) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("Are You Sure ?");
            dialogBuilder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
            FaceExitDialogListener listener = new FaceExitDialogListener(this, 0);
            dialogBuilder.setPositiveButton("Yes", listener);
            FaceDialogDismissListener faceDialogDismissListener = new FaceDialogDismissListener(this);
            dialogBuilder.setNegativeButton("No", faceDialogDismissListener);
            try {
                dialogBuilder.show();
                return;
            } catch (WindowManager.BadTokenException ignored) {
                return;
            }
        }
        showPanel(null);
    }

    @SuppressLint("StaticFieldLeak")
    public class SaveImageTask extends AsyncTask {
        /**
         * Holds the captured canvas from onPreExecute until onPostExecute clears it.
         */
        public Bitmap resultBitmap;
        /**
         * Starts as true, so any path that skips the success assignment reports a failure.
         */
        public boolean failed = true;

        @Override
        public void onPreExecute() {
            clearStickerBorder();
            showPanel(null);
            progressLayout.setVisibility(View.VISIBLE);
            // Flag 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, which blocks touches on
            // the window while the file is written. onPostExecute clears it again.
            getWindow().setFlags(16, 16);
            // The views are drawn here, on the main thread; the background only writes the file.
            resultBitmap = PhotoEditingActivity2.captureView(mainFrameLayout);
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            try {

                try {
                    // Images go into a folder named after the app_name string at the root of
                    // external storage. It is created if missing, and if it can neither be found
                    // nor created, the task fails.
                    File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R.string.app_name));
                    if (file.exists() || file.mkdirs()) {
                        // The current time in milliseconds makes each name unique between saves,
                        // for example Baby_<millis>.png.
                        String format = "Baby_" + System.currentTimeMillis() + ".png";
                        // savedImagePath is assigned before the write, so it is set even when a later
                        // step fails.
                        SharedState.savedImagePath = file.getPath() + File.separator + format;
                        File file_new = new File(SharedState.savedImagePath);
                        if (!file_new.exists()) {
                            file_new.createNewFile();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file_new);
                        try {
                            // PNG is lossless, so the quality value 100 has no effect. The stream
                            // is closed in the finally block even if compress or flush throws.
                            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        // After the file is closed, a media scanner broadcast and a MediaStore row
                        // are both requested, so the image can show up in gallery apps.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file_new)));
                        insertIntoGallery(FaceActivity.this, new File(SharedState.savedImagePath));
                        failed = false;
                    } else {
                        failed = true;
                    }
                } catch (Exception | OutOfMemoryError e2) {
                    failed = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                failed = true;
            }
            return failed;
        }

        @Override
        public void onProgressUpdate(Object[] objArr) {
        }

        @Override
        public void onPostExecute(Object obj) {
            // The captured bitmap is dropped before SaveActivity starts. SaveActivity is reached
            // only through SharedState.savedImagePath.
            resultBitmap = null;
            System.gc();
            progressLayout.setVisibility(View.GONE);
            getWindow().clearFlags(16);
            if (!failed) {
                startActivity(new Intent(FaceActivity.this, SaveActivity.class));
            } else {
                Toast.makeText(FaceActivity.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches by view id. The two frame buttons set frameMode and show only that mode's list.
     * The frame color picker is hidden in cute mode but keeps its space.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backedit) {
            onBackPressed();
            return;
        } else if (id == R.id.Op_sticker_frames) {
            frameMode = true;
            cuteFramesRecyclerView.setVisibility(View.GONE);
            framesRecyclerView.setVisibility(View.VISIBLE);
            frameColorPicker.setVisibility(View.VISIBLE);
            showPanel(frameEditingLayout);
            return;
        } else if (id == R.id.Op_sticker_cuteframes) {
            frameMode = false;
            framesRecyclerView.setVisibility(View.GONE);
            cuteFramesRecyclerView.setVisibility(View.VISIBLE);
            frameColorPicker.setVisibility(View.INVISIBLE);
            showPanel(frameEditingLayout);
            return;
        } else if (id == R.id.Op_sticker_face || id == R.id.addmorestickers) {
            // Opening the sticker picker hides the edit panel and resets stickerCount to 0.
            editStickersLayout.setVisibility(View.GONE);
            stickerCount = 0;
            showPanel(stickerLayout);
            return;
        } else if (id == R.id.closesticker) {
            clearStickerBorder();
            showPanel(null);
            return;
        } else if (id == R.id.clearColorFilter) {
            // This branch assumes a StickerView is selected. For STICKER2 it resets colorPicker,
            // otherwise colorPicker2, and then setStickerColorFilter(0) clears the tint and the
            // hue.
            if (((StickerView) selectedView).getComponentInfo().type.equals("STICKER2")) {
                colorPicker.setSelectedColor(0);
                colorPicker.setSelectedColorPosition(0);
                setStickerColorFilter(0);
                return;
            }
            colorPicker2.setSelectedColor(0);
            colorPicker2.setSelectedColorPosition(0);
            setStickerColorFilter(0);
            return;
        } else if (id == R.id.closesickeradjust) {
            clearStickerBorder();
            showPanel(null);
            return;
        } else if (id == R.id.ediMore) {
            clearStickerBorder();
            showPanel(null);
            progressLayout.setVisibility(View.VISIBLE);
            // The border is cleared, then the canvas is captured into SharedState.bitmap, the same
            // slot onCreate reads. fromEditor is set before PhotoEditingActivity2 starts.
            SharedState.bitmap = PhotoEditingActivity2.captureView(mainFrameLayout);
            fromEditor = true;
            startActivity(new Intent(FaceActivity.this, PhotoEditingActivity2.class));
            progressLayout.setVisibility(View.GONE);
            return;
        } else if (id == R.id.closeframeediting) {
            clearStickerBorder();
            showPanel(null);
            return;
        } else if (id == R.id.saveimage) {
            // A new task is created for each tap, since an AsyncTask instance can be executed only
            // once.
            new SaveImageTask().execute(new String[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Marks mode 1 in SharedState and hides the progress overlay left from a hand-off. It then
     * replays the saved category, because onPause set both adapters' static indexes back to 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedState.selectedMode = 1;
        progressLayout.setVisibility(View.GONE);
        onStickerCategorySelected(selectedCategory);
        StickerListAdapter.selectedIndex = selectedCategory;
    }

    /**
     * The static indexes are reset to 0 here so that other screens sharing these adapters start at
     * the first pack. onResume restores this screen's choice.
     */
    @Override
    public void onPause() {
        super.onPause();
        StickerListAdapter.selectedIndex = 0;
        StickerAdapter.selectedIndex = 0;
    }
}
