/*
 * Runs the photo editing screen: it takes the bitmap handed over in SharedState, previews it on a
 * GPU-filtered view, and builds one filter group in applyEffects from a beauty lookup table, a
 * chosen filter with adjustable strength, seven slider adjustments and a rotatable light-leak
 * blend, rebuilding it on every change. Each tool panel edits live fields while a saved twin keeps
 * the last committed value: Done copies live to saved, and Close or Back copies saved to live and
 * renders again. Stickers, added photos and text boxes are views in an overlay frame, and the one
 * last touched is styled through seek bars and color pickers. onCreate must call its setup methods
 * in order, since each reads fields an earlier one set. Saving captures the frame to a PNG in a
 * background task.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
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

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.BestStickerArt.TextStickerview.TextActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.MyImageView.CustomImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import app.listeners.AdThenStartRunnable;
import app.listeners.AlphaSeekBarListener;
import app.listeners.ExitNoListener;
import app.listeners.ExitYesListener;
import app.listeners.FilterColorListener;
import app.listeners.HueSeekBarListener;
import app.listeners.InterstitialListener;
import app.listeners.TextColorListener;
import app.remote.AppState;

import callbacks.ItemSelectListener;


import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import jp.co.cyberagent.android.gpuimage.util.Rotation;

import models.FilterItem;
import models.LightLeakItem;
import models.StickerCategory;

import utils.ImageUtils;
import app.state.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import adapters.FilterAdapter;
import adapters.LeakAdapter;
import adapters.StickerAdapter;
import adapters.StickerListAdapter;

import uz.shift.colorpicker.LineColorPicker;

import app.stickers.StickerComponentInfo;
import app.stickers.StickerView;

import textsticker.TextInfo;
import textsticker.TextStickerView;

import com.bumptech.glide.Glide;

public class PhotoEditingActivity2 extends AppCompatActivity implements View.OnClickListener,
		ItemSelectListener {
	/**
	 * Set true only in the light-fx click handler, when the leak list has exactly 45 items, the
	 * network is up and no VPN is active; once true, that check is skipped on later opens.
	 */
	public boolean lightFxLocked;
	/**
	 * Values 0 to 3 select the screen, lighten, overlay and add blend in applyEffects.
	 * savedBlendType is the committed value that Close and Back restore.
	 */
	public int blendType = 0, savedBlendType = 0;
	/**
	 * Both flip flags go to setRotation on the light-leak blend filter, and only there; the flip
	 * buttons toggle them.
	 */
	public boolean flipHorizontal = false;
	public boolean flipVertical = false;
	/**
	 * Set by handlers that change something other than the selected list item (filter strength
	 * bar, rotate, flip, blend type) so that applyEffects skips auto-scrolling the filter and leak
	 * lists; applyEffects clears it at the end.
	 */
	public boolean needsRefresh = false;
	/**
	 * True while TextActivity is editing an existing text box; the result for request 222 then
	 * updates the top child of the overlay instead of adding a new view.
	 */
	public boolean textEditPending = false;
	public FrameLayout mainFrame;
	/**
	 * Filled by loadColorPickers from three color array resources; index 0 of each is the color a
	 * picker starts on and resets to.
	 */
	public int[] rainbowColors, rainbowColors2, rainbowColorsText;
	/**
	 * Exposure and temperature are neutral at 6, the rest at 0, and applyEffects adds no filter
	 * for a neutral value. Each saved twin holds the value from the last Done on the adjust panel.
	 */
	public int exposureValue = 6, contrastValue = 0, sharpnessValue = 0,
			highlightValue = 0, shadowValue = 0, temperatureValue = 6,
			currentEditMode = 0, vignetteValue = 0, savedContrastValue = 0,
			savedExposureValue = 6, savedHighlightValue = 0,
			savedShadowValue = 0, savedSharpnessValue = 0,
			savedTemperatureValue = 6, savedVignetteValue = 0;
	/**
	 * Index 0 means "none" for beauty, filter and light leak alike; the saved twins hold the
	 * committed index.
	 */
	public int filterIndex = 0, savedFilterIndex = 0, beautyIndex = 0, savedBeautyIndex = 0,
			leakIndex = 0, savedLeakIndex = 0;
	/**
	 * Lookup filter strength, equal to the filter seek bar progress divided by 10, so progress 10
	 * gives full strength 1.0.
	 */
	public float filterIntensity = 1f;
	public StickerAdapter stickerAdapter;
	public StickerListAdapter stickerListAdapter;
	public RecyclerView stickerRecycler;
	public LinearLayoutManager stickerListLayoutManager;
	public FilterAdapter filterAdapter;
	public LeakAdapter leakAdapter;
	public LinearLayoutManager filterLayoutManager, leakLayoutManager;
	/**
	 * One scroller instance is shared by the filter, light-leak and sticker-pack lists; it gets a
	 * new target before every startSmoothScroll.
	 */
	public RecyclerView.SmoothScroller smoothScroller;
	/**
	 * 1 to 4, mapped in applyEffects to no rotation, 90, 180 and 270 degrees; the rotate button
	 * cycles through them.
	 */
	public int leakRotation = 1, savedLeakRotation = 1;
	/**
	 * Filter strength committed by Done on the filter panel; Close and Back restore
	 * filterIntensity and the seek bar from it.
	 */
	public float fromScale = 1f;
	/**
	 * Guard against overlapping filter and light-leak loads: selections and filter-bar moves are
	 * ignored while it is true, and applyEffects clears it when it finishes.
	 */
	public boolean isBusy = false;
	public Animation slideUpAnimation1;
	/**
	 * Screen size comes from setupRecyclers; thumb size, center and tick spacing from
	 * setupSliders. updateSliderValue uses all three slider values to place the value label.
	 */
	public int screenWidth, screenHeight, sliderCenterX, sliderThumbSize,
			sliderSpacing;
	/**
	 * The sticker view and text view last touched or added; clearSelection hides their borders but
	 * keeps these references.
	 */
	public View selectedSticker, selectedText;
	public boolean textColorMode = true;
	/**
	 * Static, so a list parsed once is reused by later instances of this screen; setupRecyclers
	 * parses the asset JSON only when a list is null or empty.
	 */
	public static ArrayList<FilterItem> filterItems = new ArrayList<>();
	public static ArrayList<LightLeakItem> leakItems = new ArrayList<>();
	public static ArrayList<StickerCategory> stickerPacks = new ArrayList<>();
	/**
	 * GPU-backed preview view; it receives the filter group and renders the bitmap set in
	 * loadMainImage.
	 */
	public CustomImageView mainImage;
	public TextView beautyResetButton, filterResetButton, lightFxResetButton, exposureResetButton, contrastResetButton,
			sharpnessResetButton, temperatureResetButton, highlightResetButton, shadowResetButton, vignetteResetButton;
	public ImageView doneBeautifyButton, backButton, closeBeautifyButton, flipHorizontalButton, doneLightLeaksButton,
			flipVerticalButton, closeEffectInfoButton, blendTypeButton, rotateLeaksButton, closeLightLeaksButton,
			closeFilterButton, doneFilterButton, doneAdjustButton, closeAdjustButton, addMoreStickersButton, closeStickerButton,
			contrastIcon, exposureIcon, highlightIcon, shadowIcon, sharpenIcon, vignetteIcon, cropButton,
			closeStickerAdjustButton, temperatureIcon, clearColorButton, clearTextColorButton, closeTextEditButton;
	public TextView filterValueLabel, lightFxValueLabel, beautyValueLabel, exposureValueLabel, contrastValueLabel, vignetteValueLabel,
			sharpnessValueLabel, temperatureValueLabel, highlightValueLabel, shadowValueLabel, sliderValueLabel, titleText;
	public TextView effectInfoButton, exposureLabel, contrastLabel, highlightLabel, shadowLabel, sharpenLabel,
			temperatureLabel, vignetteLabel, adjustTitle, saveButton, stickerCountLabel, textEditorTab, textBgTab, flipRealButton;
	public LinearLayout effectInfoPanel, footerPanel, headerPanel, lightFxPanel, textPanel, stickerPanel, filterPanel, beautifyOption, changeImageOption, addImageOption,
			filterOption, adjustOption, lightFxOption, stickerOption, textOption, beautyInfoPanel, beautifyPanel, autoBeautyOption, landscapeBeautyOption,
			foodBeautyOption, portraitBeautyOption, noneBeautyOption, progressPanel, unlockPanel, adjustPanel, contrastOption,
			exposureOption, highlightOption, hueOption, shadowOption, sharpenOption,
			temperatureOption, vignetteOption;
	public SeekBar sliderBar, filterSeekBar, stickerHueBar, stickerAlphaBar, textAlphaBar;
	public ProgressBar loadingSpinner;
	public ImageView backImage;
	public RecyclerView filterRecycler, leakRecycler, stickerListRecycler;
	public RelativeLayout sliderLayout, textEditLayout, stickerEditLayout, stickerLayout;
	public LineColorPicker stickerColorPicker, stickerColorPicker2, textColorPicker;

	public FrameLayout stickerOverlay;
	public TextView loadingText;
	/**
	 * mainBitmap is the working photo; the other three are lookup or blend inputs, null when their
	 * index is 0, and savingBitmap lives only while a save runs.
	 */
	public Bitmap mainBitmap, beautyBitmap, filterBitmap = null, lightLeakBitmap, savingBitmap;

	/**
	 * Registers the saved file in MediaStore by its absolute path. Newer platforms refuse a row by
	 * file path; the file is written all the same, so that is no failure.
	 */
	public static void insertIntoGallery(PhotoEditingActivity2 photoEditingActivity2, File savedImage) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, savedImage.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
		try {
			photoEditingActivity2.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (IllegalArgumentException | SecurityException ignored) {
		}
	}

	/**
	 * Goes to the next screen, or finishes when cls is null. If an AdMob interstitial exists or a
	 * Facebook one has loaded, and AppState.interstitialShown is false, it shows the progress
	 * panel and posts AdThenStartRunnable 500 ms later. onResume hides the panel again on return.
	 */
	public static void showAdThenOpen(final PhotoEditingActivity2 aDs_Controller, final Class<?> cls) {
		if ((aDs_Controller.adMobInterstitial != null && !AppState.interstitialShown)
				|| (aDs_Controller.facebookInterstitial != null && aDs_Controller.facebookInterstitial.isAdLoaded() && !AppState.interstitialShown)) {
			aDs_Controller.progressPanel.setVisibility(View.VISIBLE);
			aDs_Controller.loadingText.setText(aDs_Controller.getResources().getString(R.string.showinngads));
			new Handler().postDelayed(new AdThenStartRunnable(aDs_Controller, cls), 500L);
		} else if (cls == null) {
			aDs_Controller.finish();
		} else {
			aDs_Controller.startActivity(new Intent(aDs_Controller, cls));
		}
	}

	/**
	 * Draws the view into a new ARGB bitmap sized from its layout params, not its measured size.
	 * Until setupOverlay's layout listener has set explicit sizes on mainFrame they are -1, and
	 * createBitmap throws IllegalArgumentException, which the save task counts as failure.
	 */
	public static Bitmap captureView(View captureView) {
		Bitmap screenshot = Bitmap.createBitmap(captureView.getLayoutParams().width, captureView.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screenshot);
		// Re-applies the current bounds so that draw() works with the view's present position.
		captureView.layout(captureView.getLeft(), captureView.getTop(), captureView.getRight(), captureView.getBottom());
		captureView.draw(canvas);

		return screenshot;
	}

	/**
	 * Loads the photo, then builds the filter, light-leak and sticker lists from asset JSON and
	 * attaches their adapters. It sets screenWidth and screenHeight, which loadMainImage needs for
	 * its scaling and setupSliders for its geometry, so it must run before both.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void setupRecyclers() {
		this.screenWidth = ImageUtils.getScreenWidth(this);
		this.screenHeight = ImageUtils.getScreenHeight(this);
		loadMainImage();
		// holding this button shows the unedited photo
		flipRealButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					mainImage.setAlpha(1.0f);
					stickerOverlay.setVisibility(View.VISIBLE);
					clearSelection();
				}
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					mainImage.setAlpha(0.0f);
					stickerOverlay.setVisibility(View.INVISIBLE);
				}
				return true;
			}
		});
		// Filter JSON has "data" mapping category names to objects whose entries each carry name,
		// filterlink, thumblink and id.
		if (filterItems == null || filterItems.size() <= 0) {
			JSONObject jsonObject;
			filterItems = new ArrayList<>();
			String loadJSONFromAsset = ImageUtils.loadJsonFromAsset(this, "filterjson.json");
			try {
				jsonObject = new JSONObject(loadJSONFromAsset).getJSONObject("data");
				JSONArray jsonArray = jsonObject.names();

				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						String key = jsonArray.getString(i);
						JSONObject categoryObject = jsonObject.getJSONObject(key);
						JSONArray subJsonArray = categoryObject.names();
						// A category without keys ends the whole category loop, not just that
						// category.
						if (subJsonArray == null) {
							break;
						}
						for (int i2 = 0; i2 < subJsonArray.length() - 1; i2++) {
							String str2 = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("name");
							String filterLink = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("filterlink");
							String thumbnailLink = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("thumblink");
							String id = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("id");
							filterItems.add(new FilterItem(str2, filterLink, thumbnailLink, id));
						}
					}
				}
			} catch (JSONException e) {
			}
		}
		this.filterRecycler.setHasFixedSize(true);
		this.filterLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		this.filterRecycler.setLayoutManager(this.filterLayoutManager);
		this.filterAdapter = new FilterAdapter(this, filterItems);
		this.filterRecycler.setAdapter(this.filterAdapter);
		// Speed is 300 divided by screen dpi, in milliseconds per pixel; at 420 dpi that is about
		// 0.71 ms for each pixel scrolled.
		this.smoothScroller = new LinearSmoothScroller(this) {
			@Override
			public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				return 300.0f / ((float) displayMetrics.densityDpi);
			}
		};


		// Same layout as the filter JSON, with effectlink for the blend image and an integer
		// blendertype that becomes the item's blend type.
		if (leakItems == null || leakItems.size() <= 0) {
			leakItems = new ArrayList<>();
			JSONObject jsonObject;
			String loadJSONFromAsset = ImageUtils.loadJsonFromAsset(this, "lightleak.json");
			try {
				jsonObject = new JSONObject(loadJSONFromAsset).getJSONObject("data");
				JSONArray jsonArray = jsonObject.names();
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonArray.getString(i);
						JSONObject categoryObject = jsonObject.getJSONObject(jsonArray.getString(i));
						JSONArray subJsonArray = categoryObject.names();
						String subKeyList = "subkey list== " + subJsonArray;
						if (subJsonArray == null) {
							break;
						}
						for (int i2 = 0; i2 < subJsonArray.length() - 1; i2++) {

							String name = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("name");
							String filterLink = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("effectlink");
							String thumbLink = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("thumblink");
							int blendType = categoryObject.getJSONObject(subJsonArray.getString(i2)).getInt("blendertype");
							String id = categoryObject.getJSONObject(subJsonArray.getString(i2)).getString("id");
							leakItems.add(new LightLeakItem(name, filterLink, thumbLink, blendType, id));
						}
					}
				}
			} catch (JSONException e) {
			}
		}
		this.leakRecycler.setHasFixedSize(true);
		this.leakLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		this.leakRecycler.setLayoutManager(this.leakLayoutManager);
		this.leakAdapter = new LeakAdapter(this, leakItems);
		this.leakRecycler.setAdapter(this.leakAdapter);
		// Replaces the scroller made above with an identical one; the field ends up holding this
		// instance.
		this.smoothScroller = new LinearSmoothScroller(this) {
			@Override
			public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				return 300.0f / ((float) displayMetrics.densityDpi);
			}
		};


		if (stickerPacks == null || stickerPacks.size() <= 0) {
			int loadSuccess;
			stickerPacks = new ArrayList<>();
			JSONObject jSONObject;
			String loadJSONFromAsset2 = ImageUtils.loadJsonFromAsset(this, "stickers.json");
			try {
				jSONObject = new JSONObject(loadJSONFromAsset2).getJSONObject("data").getJSONObject("main");
				JSONArray jsonArray = jSONObject.names();
				// A main object with no keys is treated as a load failure, like a parse error.
				if (jsonArray == null) {
					loadSuccess = 0;
				} else {
					for(int i = 0; i < jsonArray.length(); ++i) {
						String name = jSONObject.getJSONObject(jsonArray.getString(i)).getString("name");
						String folderName = jSONObject.getJSONObject(jsonArray.getString(i)).getString("foldername");
						String jsonLink = jSONObject.getJSONObject(jsonArray.getString(i)).getString("jsonlink");
						String iconName = jSONObject.getJSONObject(jsonArray.getString(i)).getString("icon");
						ArrayList<String> subStickerPaths = new ArrayList<>();
						String loadJSONFromAsset3 = ImageUtils.loadJsonFromAsset(this, "stickers/"+jsonLink);
						JSONArray jSONArray1 = new JSONArray(loadJSONFromAsset3);
						for(int j = 0; j < jSONArray1.length(); ++j) {
							subStickerPaths.add("stickers/"+folderName+"/" + jSONArray1.get(j).toString());
							jSONArray1.get(j).toString();
						}
						stickerPacks.add(new StickerCategory(name, "stickers/"+folderName+"/" + iconName,folderName, jsonLink, subStickerPaths));
					}
					loadSuccess = 1;
				}
			} catch (JSONException jsonException2) {
				jsonException2.printStackTrace();
				jsonException2.getMessage();
				loadSuccess = 0;
			}

			// Without any sticker packs the screen cannot run, so a failure shows a toast and
			// finishes the activity.
			if (loadSuccess == 0) {
				Toast.makeText(this, "Error in stickers ", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		// The sticker list runs across the screen as one row of packs; the grid below shows the
		// stickers of the selected pack, starting with pack 0.
		this.stickerListRecycler.setHasFixedSize(true);

		this.stickerListLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		this.stickerListRecycler.setLayoutManager(this.stickerListLayoutManager);
		this.stickerListAdapter = new StickerListAdapter(this,stickerPacks);
		this.stickerListRecycler.setAdapter(this.stickerListAdapter);

		this.stickerRecycler.setHasFixedSize(true);
		// Three columns of sticker thumbnails.
		this.stickerRecycler.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
		this.stickerAdapter = new StickerAdapter(this, 0,stickerPacks);
		this.stickerRecycler.setAdapter(this.stickerAdapter);
		// Both listeners hold this activity and act on selectedSticker.
		this.stickerHueBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));
		this.stickerAlphaBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
	}


	/**
	 * Rebuilds the whole filter chain from the current fields, in the order beauty lookup, filter
	 * lookup, gamma, contrast, sharpen, highlight/shadow, white balance, vignette, light-leak
	 * blend; the group applies them in that order. It also clears isBusy, needsRefresh and the
	 * spinner, so every selection path ends here.
	 */
	public final void applyEffects() {
		// True once any filter has been added. With nothing added the image gets a plain GPUImageFilter
		// instead of an empty group.
		boolean filterGroupEmptyOrNull;
		GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
		GPUImageLookupFilter intensityInputFilter;
		// The beauty lookup table needs both a non-zero index and a loaded bitmap; a failed decode
		// leaves beautyBitmap null and this step is skipped.
		if (!(this.beautyIndex == 0 || this.beautyBitmap == null)) {
			intensityInputFilter = new GPUImageLookupFilter();
			intensityInputFilter.setBitmap(this.beautyBitmap);

			filterGroup.addFilter(intensityInputFilter);
			filterGroupEmptyOrNull = true;
		} else {
			filterGroupEmptyOrNull = false;
		}
		// Same rule for the filter lookup table, which alone takes the user's strength.
		if (!(this.filterIndex == 0 || this.filterBitmap == null)) {
			intensityInputFilter = new GPUImageLookupFilter();
			intensityInputFilter.setBitmap(this.filterBitmap);
			intensityInputFilter.setIntensity(this.filterIntensity);

			filterGroup.addFilter(intensityInputFilter);
			// Auto-scrolls the filter list only for a new list selection while the panel is open.
			// The target keeps the chosen item one or two places from the edge: if the first
			// visible item is 4 and filterIndex is 5, the second branch targets 3; if the last
			// visible item is 9 and filterIndex is 10, the target is 11.
			if (!this.needsRefresh && this.filterPanel.getVisibility() == View.VISIBLE) {
				try {
					if (this.filterLayoutManager.findFirstVisibleItemPosition() == this.filterIndex) {
						if (this.filterIndex == 0) {
							// Targets never drop below position 0, so the first two items scroll
							// to the start.
							this.smoothScroller.setTargetPosition(0);
						} else if (this.filterIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else {
							this.smoothScroller.setTargetPosition(this.filterIndex - 1);
						}
					} else if (this.filterLayoutManager.findFirstVisibleItemPosition() + 1 == this.filterIndex) {
						if (this.filterIndex == 0) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.filterIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.filterIndex == 2) {
							this.smoothScroller.setTargetPosition(this.filterIndex - 1);
						} else {
							this.smoothScroller.setTargetPosition(this.filterIndex - 2);
						}
					} else if (this.filterLayoutManager.findFirstCompletelyVisibleItemPosition() == this.filterIndex) {
						if (this.filterIndex == 0) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.filterIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else {
							this.smoothScroller.setTargetPosition(this.filterIndex - 1);
						}
					} else if (this.filterLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == this.filterIndex) {
						if (this.filterIndex == 0) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.filterIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.filterIndex == 2) {
							this.smoothScroller.setTargetPosition(this.filterIndex - 1);
						} else {
							this.smoothScroller.setTargetPosition(this.filterIndex - 2);
						}
					} else if (this.filterLayoutManager.findLastVisibleItemPosition() + 1 == this.filterIndex) {
						this.smoothScroller.setTargetPosition(this.filterIndex + 1);
					} else if (this.filterLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == this.filterIndex) {
						this.smoothScroller.setTargetPosition(this.filterIndex + 2);
					} else if (this.filterLayoutManager.findLastVisibleItemPosition() == this.filterIndex) {
						this.smoothScroller.setTargetPosition(this.filterIndex + 1);
					} else if (this.filterLayoutManager.findLastCompletelyVisibleItemPosition() == this.filterIndex) {
						this.smoothScroller.setTargetPosition(this.filterIndex + 1);
					}
					// A scroll failure is swallowed and the filter is still applied.
					try {
						this.filterLayoutManager.startSmoothScroll(this.smoothScroller);
					} catch (Exception exception2) {
					}
				} catch (NumberFormatException e) {
				}
			}
			filterGroupEmptyOrNull = true;
		}
		// Maps the 0-based slider to gamma 1 - (v - 6) * 0.1: v = 8 gives 2 - (0.2 + 1) = 0.8 and
		// v = 4 gives 1.2, while 6 adds no filter.
		if (this.exposureValue != 6) {
			float exposure = 2.0f - ((((float) (this.exposureValue - 6)) * 0.1f) + 1.0f);
			GPUImageGammaFilter exposureFilter = new GPUImageGammaFilter();
			exposureFilter.setGamma(exposure);

			filterGroup.addFilter(exposureFilter);
			filterGroupEmptyOrNull = true;
		}
		if (this.contrastValue != 0) {
			// v * 0.1 + 1, so slider 3 gives contrast 1.3 and 0 adds no filter.
			float contrast = (((float) this.contrastValue) * 0.1f) + 1.0f;
			GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
			contrastFilter.setContrast(contrast);

			filterGroup.addFilter(contrastFilter);
			filterGroupEmptyOrNull = true;
		}
		if (this.sharpnessValue != 0) {
			// 0.1 per step, so slider 5 gives sharpness 0.5.
			float sharpeness = 0.1f * ((float) this.sharpnessValue);
			GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
			sharpenFilter.setSharpness(sharpeness);

			filterGroup.addFilter(sharpenFilter);
			filterGroupEmptyOrNull = true;
		}
		// One filter covers both, added when either is non-zero: highlights fall from 1 by 0.08 a
		// step and shadows rise from 0 by 0.08, so 5 and 5 give 0.6 and 0.4.
		if (this.highlightValue != 0 || this.shadowValue != 0) {
			float hightlight = 1.0f - (((float) this.highlightValue) * 0.08f);
			float shadow = 0.08f * ((float) this.shadowValue);
			GPUImageHighlightShadowFilter highlightShadowFilter = new GPUImageHighlightShadowFilter();
			highlightShadowFilter.setHighlights(hightlight);
			highlightShadowFilter.setShadows(shadow);

			filterGroup.addFilter(highlightShadowFilter);
			filterGroupEmptyOrNull = true;
		}
		if (this.temperatureValue != 6) {
			float temprature;
			// Around a 5000 K base, steps below 6 count 200 K and steps above count 400 K: slider
			// 3 gives 4400 and slider 9 gives 6200.
			if (this.temperatureValue < 6) {
				temprature = 5000.0f + (((float) (this.temperatureValue - 6)) * 200.0f);
			} else {
				temprature = 5000.0f + (((float) (this.temperatureValue - 6)) * 400.0f);
			}
			GPUImageWhiteBalanceFilter whiteBalanceFilter = new GPUImageWhiteBalanceFilter();
			whiteBalanceFilter.setTemperature(temprature);

			filterGroup.addFilter(whiteBalanceFilter);
			filterGroupEmptyOrNull = true;
		}
		if (this.vignetteValue != 0) {
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;

			// Black vignette centered on the image, starting at 0.3 and ending at 1 - v * 0.01, so
			// slider 10 ends it at 0.9.
			filterGroup.addFilter(new GPUImageVignetteFilter(centerPoint, new float[]
					{0.0f, 0.0f, 0.0f}, 0.3f, 1.0f - (((float) this.vignetteValue) * 0.01f)));
			filterGroupEmptyOrNull = true;
		}
		GPUImageTwoInputFilter transformFilter;
		// The light-leak image is the blend's second input and is always added last, so it lies on
		// top of every other adjustment. blendType picks the blend and leakRotation picks its
		// orientation.
		if (this.leakIndex != 0 && this.lightLeakBitmap != null) {
			Rotation rotation1 = Rotation.ROTATION_270;
			Rotation rotation2 = Rotation.ROTATION_180;
			Rotation rotation3 = Rotation.ROTATION_90;
			Rotation rotation4 = Rotation.NORMAL;
			if (this.blendType == 0) {
				transformFilter = new GPUImageScreenBlendFilter();
				transformFilter.setBitmap(this.lightLeakBitmap);

				// 1 is no rotation, 2 is 90, 3 is 180 and 4 is 270 degrees; both flip flags go
				// with each.
				if (this.leakRotation == 1) {
					transformFilter.setRotation(rotation4, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 2) {
					transformFilter.setRotation(rotation3, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 3) {
					transformFilter.setRotation(rotation2, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 4) {
					transformFilter.setRotation(rotation1, this.flipHorizontal, this.flipVertical);
				}
			} else if (this.blendType == 1) {
				transformFilter = new GPUImageLightenBlendFilter();
				transformFilter.setBitmap(this.lightLeakBitmap);

				if (this.leakRotation == 1) {
					transformFilter.setRotation(rotation4, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 2) {
					transformFilter.setRotation(rotation3, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 3) {
					transformFilter.setRotation(rotation2, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 4) {
					transformFilter.setRotation(rotation1, this.flipHorizontal, this.flipVertical);
				}
			} else if (this.blendType == 2) {
				transformFilter = new GPUImageOverlayBlendFilter();
				transformFilter.setBitmap(this.lightLeakBitmap);

				if (this.leakRotation == 1) {
					transformFilter.setRotation(rotation4, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 2) {
					transformFilter.setRotation(rotation3, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 3) {
					transformFilter.setRotation(rotation2, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 4) {
					transformFilter.setRotation(rotation1, this.flipHorizontal, this.flipVertical);
				}
			} else if (this.blendType == 3) {
				transformFilter = new GPUImageAddBlendFilter();
				transformFilter.setBitmap(this.lightLeakBitmap);

				if (this.leakRotation == 1) {
					transformFilter.setRotation(rotation4, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 2) {
					transformFilter.setRotation(rotation3, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 3) {
					transformFilter.setRotation(rotation2, this.flipHorizontal, this.flipVertical);
				} else if (this.leakRotation == 4) {
					transformFilter.setRotation(rotation1, this.flipHorizontal, this.flipVertical);
				}
			} else {
				transformFilter = null;
			}
			filterGroup.addFilter(transformFilter);
			filterGroupEmptyOrNull = true;
			// Same edge-keeping scroll as for filters, applied to the light-leak list.
			if (!this.needsRefresh && this.lightFxPanel.getVisibility() == View.VISIBLE) {
				try {
					if (this.leakLayoutManager.findFirstVisibleItemPosition() == this.leakIndex) {
						if (this.leakIndex == 0) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.leakIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else {
							this.smoothScroller.setTargetPosition(this.leakIndex - 1);
						}
					} else if (this.leakLayoutManager.findFirstVisibleItemPosition() + 1 == this.leakIndex) {
						if (this.leakIndex == 0) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.leakIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.leakIndex == 2) {
							this.smoothScroller.setTargetPosition(this.leakIndex - 1);
						} else {
							this.smoothScroller.setTargetPosition(this.leakIndex - 2);
						}
					} else if (this.leakLayoutManager.findFirstCompletelyVisibleItemPosition() == this.leakIndex) {
						if (this.leakIndex == 0) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.leakIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else {
							this.smoothScroller.setTargetPosition(this.leakIndex - 1);
						}
					} else if (this.leakLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == this.leakIndex) {
						if (this.leakIndex == 0) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.leakIndex == 1) {
							this.smoothScroller.setTargetPosition(0);
						} else if (this.leakIndex == 2) {
							this.smoothScroller.setTargetPosition(this.leakIndex - 1);
						} else {
							this.smoothScroller.setTargetPosition(this.leakIndex - 2);
						}
					} else if (this.leakLayoutManager.findLastVisibleItemPosition() + 1 == this.leakIndex) {
						this.smoothScroller.setTargetPosition(this.leakIndex + 1);
					} else if (this.leakLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == this.leakIndex) {
						this.smoothScroller.setTargetPosition(this.leakIndex + 2);
					} else if (this.leakLayoutManager.findLastVisibleItemPosition() == this.leakIndex) {
						this.smoothScroller.setTargetPosition(this.leakIndex + 1);
					} else if (this.leakLayoutManager.findLastCompletelyVisibleItemPosition() == this.leakIndex) {
						this.smoothScroller.setTargetPosition(this.leakIndex + 1);
					}
					try {
						this.leakLayoutManager.startSmoothScroll(this.smoothScroller);
					} catch (Exception exception4) {
					}
				} catch (NumberFormatException e2) {
				}
			}
		}
		// With nothing added, a plain pass-through filter is set, which shows the photo unchanged.
		if (filterGroupEmptyOrNull) {
			this.mainImage.setFilter(filterGroup);
		} else {
			this.mainImage.setFilter(new GPUImageFilter());
		}
		// The end of every render path: it re-enables list selections and hides the spinner shown
		// by the selection handlers.
		this.isBusy = false;
		this.needsRefresh = false;
		this.loadingSpinner.setVisibility(View.INVISIBLE);
	}

	/**
	 * Position 0 drops the filter lookup bitmap; any other position decodes that item's filterlink
	 * asset. A failed decode gives null, and applyEffects then skips the filter step. The index
	 * must be within filterItems.
	 */
	public final void applyFilterAt(int i) {
		if (i == 0) {
			this.filterBitmap = null;
			System.gc();
		} else {
			this.filterBitmap =
					loadAssetBitmap(filterItems.get(i).filterLink);
		}
		applyEffects();
	}

	/**
	 * Same pattern as applyFilterAt for the light-leak blend image, read from the item's
	 * effectlink.
	 */
	public final void applyLightLeakAt(int i) {
		if (i == 0) {
			this.lightLeakBitmap = null;
			System.gc();
		} else {
			this.lightLeakBitmap =
					loadAssetBitmap(leakItems.get(i).effectLink);
		}
		applyEffects();
	}

	/**
	 * mainFrame first fills its parent; after the next layout pass the one-shot listener sizes
	 * mainFrame and the sticker overlay to the image view's measured width and height. That size
	 * is what captureView later reads from the layout params.
	 */
	public final void setupOverlay() {
		this.mainFrame.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		ViewTreeObserver viewTreeObserver = this.mainImage.getViewTreeObserver();
		if (viewTreeObserver.isAlive()) {
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removed at once, so the resize runs for just one layout pass each time
					// setupOverlay is called, such as after a crop.
					mainImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					int height = mainImage.getHeight();
					int width = mainImage.getWidth();
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, sliderCenterX);
					RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, height);
					mainFrame.setLayoutParams(layoutParams2);
					stickerOverlay.setLayoutParams(layoutParams);

				}
			});
		}
	}

	/**
	 * Routes every button and panel row to onClick. The two seek bars get their own listeners, and
	 * so do the few views that bindViews wires itself.
	 */
	public final void bindClickListeners() {
		this.cropButton.setOnClickListener(this);
		this.beautifyOption.setOnClickListener(this);
		this.changeImageOption.setOnClickListener(this);
		this.addImageOption.setOnClickListener(this);
		this.filterOption.setOnClickListener(this);
		this.adjustOption.setOnClickListener(this);
		this.lightFxOption.setOnClickListener(this);
		this.stickerOption.setOnClickListener(this);
		this.textOption.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
		this.effectInfoButton.setOnClickListener(this);
		this.rotateLeaksButton.setOnClickListener(this);
		this.flipHorizontalButton.setOnClickListener(this);
		this.flipVerticalButton.setOnClickListener(this);
		this.blendTypeButton.setOnClickListener(this);
		this.contrastOption.setOnClickListener(this);
		this.exposureOption.setOnClickListener(this);
		this.highlightOption.setOnClickListener(this);
		this.shadowOption.setOnClickListener(this);
		this.sharpenOption.setOnClickListener(this);
		this.temperatureOption.setOnClickListener(this);
		this.vignetteOption.setOnClickListener(this);
		this.filterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
				if (!isBusy) {
					filterIntensity = ((float) i) / 10.0f;
					needsRefresh = true;
					applyEffects();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		this.closeStickerButton.setOnClickListener(this);
		this.stickerCountLabel.setOnClickListener(this);

		this.beautyResetButton.setOnClickListener(this);
		this.filterResetButton.setOnClickListener(this);
		this.lightFxResetButton.setOnClickListener(this);
		this.exposureResetButton.setOnClickListener(this);
		this.contrastResetButton.setOnClickListener(this);
		this.sharpnessResetButton.setOnClickListener(this);
		this.temperatureResetButton.setOnClickListener(this);
		this.highlightResetButton.setOnClickListener(this);
		this.shadowResetButton.setOnClickListener(this);
		this.vignetteResetButton.setOnClickListener(this);

		this.effectInfoPanel.setOnClickListener(this);

		this.closeEffectInfoButton.setOnClickListener(this);
		this.closeFilterButton.setOnClickListener(this);
		this.doneFilterButton.setOnClickListener(this);
		this.closeAdjustButton.setOnClickListener(this);
		this.doneAdjustButton.setOnClickListener(this);
		this.closeLightLeaksButton.setOnClickListener(this);
		this.doneLightLeaksButton.setOnClickListener(this);
		this.clearColorButton.setOnClickListener(this);
		this.unlockPanel.setOnClickListener(this);
		this.textEditorTab.setOnClickListener(this);
		this.textBgTab.setOnClickListener(this);
		this.clearTextColorButton.setOnClickListener(this);
		this.closeTextEditButton.setOnClickListener(this);
		this.textAlphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
				if (!(selectedText == null || !(selectedText instanceof TextStickerView))) {
					if (textColorMode) {
						((TextStickerView) selectedText).setTextAlpha(progress);
					} else {
						((TextStickerView) selectedText).setBgAlpha(progress);
					}
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		this.noneBeautyOption.setOnClickListener(this);
		this.foodBeautyOption.setOnClickListener(this);
		this.landscapeBeautyOption.setOnClickListener(this);
		this.portraitBeautyOption.setOnClickListener(this);
		this.autoBeautyOption.setOnClickListener(this);

		this.closeBeautifyButton.setOnClickListener(this);
		this.doneBeautifyButton.setOnClickListener(this);
	}

	/**
	 * Looks up every view used later, and starts the screen busy: the spinner shows and isBusy
	 * stays true for 1000 ms, so list selections made then are dropped.
	 */
	public final void bindViews() {
		loadingText = findViewById(R.id.dialogText);
		footerPanel = findViewById(R.id.mainfooter);
		headerPanel = findViewById(R.id.mainheader);
		unlockPanel = findViewById(R.id.unlocktouseLL);

		progressPanel = findViewById(R.id.progreebarLL);


		loadingSpinner = findViewById(R.id.progressBar);
		loadingSpinner.setVisibility(View.VISIBLE);
		try {
			isBusy = true;
			Handler progressHandler = new Handler();
			progressHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadingSpinner.setVisibility(View.GONE);
					isBusy = false;
				}
			}, 1000);
		} catch (Exception e38) {
		}
		closeFilterButton = findViewById(R.id.closefilter);
		doneFilterButton = findViewById(R.id.donefilter);

		doneAdjustButton = findViewById(R.id.doneadjust);
		closeAdjustButton = findViewById(R.id.closeadjust);
		adjustTitle = findViewById(R.id.adjustTextviewTitle);
		doneLightLeaksButton = findViewById(R.id.donelightleaks);
		closeLightLeaksButton = findViewById(R.id.closelightleaks);
		clearColorButton = findViewById(R.id.clearColorFilter);
		stickerRecycler = findViewById(R.id.stickerRecyclerview);
		stickerRecycler.setVisibility(View.VISIBLE);
		adjustPanel = findViewById(R.id.adjustlayout);
		filterPanel = findViewById(R.id.filterlayout);
		stickerPanel = findViewById(R.id.stickerlayout);
		textPanel = findViewById(R.id.textlayout);
		lightFxPanel = findViewById(R.id.lightfxlayout);
		titleText = findViewById(R.id.title_Textview);
		cropButton = findViewById(R.id.Op_crop);
		beautifyOption = findViewById(R.id.Op_beautify);
		changeImageOption = findViewById(R.id.Op_changeimage);
		addImageOption = findViewById(R.id.Op_addimage);
		filterOption = findViewById(R.id.Op_filter);
		adjustOption = findViewById(R.id.Op_adjust);
		lightFxOption = findViewById(R.id.Op_lightfx);
		stickerOption = findViewById(R.id.Op_sticker);
		textOption = findViewById(R.id.Op_text);
		backButton = findViewById(R.id.backedit);
		saveButton = findViewById(R.id.saveImage);
		effectInfoButton = findViewById(R.id.effectinfo);

		filterRecycler = findViewById(R.id.filterRecyclerview);
		rotateLeaksButton = findViewById(R.id.rotateLeaks);
		flipHorizontalButton = findViewById(R.id.fliphorizontal);
		flipVerticalButton = findViewById(R.id.flipvertical);
		blendTypeButton = findViewById(R.id.blendertype);
		leakRecycler = findViewById(R.id.leaksRecyclerview);
		filterSeekBar = findViewById(R.id.filterSeekbar);
		backImage = findViewById(R.id.backImageview);
		mainImage = findViewById(R.id.mainImageview);
		sliderBar = findViewById(R.id.sbslider);
		sliderValueLabel = findViewById(R.id.tvslider);
		sliderLayout = findViewById(R.id.rlslider);
		contrastIcon = findViewById(R.id.ivchangecontrast);
		exposureIcon = findViewById(R.id.ivchangeexposure);
		highlightIcon = findViewById(R.id.ivchangehighlight);
		shadowIcon = findViewById(R.id.ivchangeshadow);
		sharpenIcon = findViewById(R.id.ivchangesharpen);
		temperatureIcon = findViewById(R.id.ivchangetemperature);
		vignetteIcon = findViewById(R.id.ivchangevignette);
		contrastOption = findViewById(R.id.ivchangecontrastLL);
		exposureOption = findViewById(R.id.ivchangeexposureLL);
		highlightOption = findViewById(R.id.ivchangehighlightLL);
		shadowOption = findViewById(R.id.iveditshadowLL);
		sharpenOption = findViewById(R.id.ivchangesharpenLL);
		temperatureOption = findViewById(R.id.ivchangetemperatureLL);
		vignetteOption = findViewById(R.id.ivchangevignetteLL);
		contrastLabel = findViewById(R.id.ivchangecontrastTV);
		exposureLabel = findViewById(R.id.ivchangeexposureTV);
		highlightLabel = findViewById(R.id.ivchangehighlightTV);
		shadowLabel = findViewById(R.id.iveditshadowTV);
		sharpenLabel = findViewById(R.id.ivchangesharpenTV);
		temperatureLabel = findViewById(R.id.ivchangetemperatureTV);
		vignetteLabel = findViewById(R.id.ivchangevignetteTV);
		stickerCountLabel = findViewById(R.id.stickerscount);
		// The sticker count label is hidden when AppState.interstitialShown is set; it opens
		// BuyActivity when clicked.
		if (AppState.interstitialShown) {
			stickerCountLabel.setVisibility(View.INVISIBLE);
		}

		stickerListRecycler = findViewById(R.id.stickerListRecyclerview);
		closeStickerButton = findViewById(R.id.closesticker);

		stickerOverlay = findViewById(R.id.RL_stickerview);
		stickerLayout = findViewById(R.id.stickerLL);
		hueOption = findViewById(R.id.hueLL);
		mainFrame = findViewById(R.id.mainFramLayout);
		stickerHueBar = findViewById(R.id.stickerHueBar);
		stickerAlphaBar = findViewById(R.id.stickerAlphaBar);
		stickerEditLayout = findViewById(R.id.edistickers);
		closeStickerAdjustButton = findViewById(R.id.closesickeradjust);
		closeStickerAdjustButton.setOnClickListener(this);
		addMoreStickersButton = findViewById(R.id.addmorestickers);
		addMoreStickersButton.setOnClickListener(this);
		beautyInfoPanel = findViewById(R.id.beautyinfoLL);
		beautyValueLabel = findViewById(R.id.infobeautyNO);
		filterValueLabel = findViewById(R.id.infofilterNO);
		lightFxValueLabel = findViewById(R.id.infolightfxNO);
		exposureValueLabel = findViewById(R.id.infoexposerNO);
		contrastValueLabel = findViewById(R.id.infocontrastNO);
		sharpnessValueLabel = findViewById(R.id.infosharpnessNO);
		temperatureValueLabel = findViewById(R.id.infotempNO);
		highlightValueLabel = findViewById(R.id.infohighNO);
		shadowValueLabel = findViewById(R.id.infoshadowNO);
		vignetteValueLabel = findViewById(R.id.infovignetteNO);
		beautyResetButton = findViewById(R.id.infobeautyReset);
		filterResetButton = findViewById(R.id.infofilterReset);
		lightFxResetButton = findViewById(R.id.infoflightfxReset);
		exposureResetButton = findViewById(R.id.infoexposerReset);
		contrastResetButton = findViewById(R.id.infocontrastReset);
		sharpnessResetButton = findViewById(R.id.infosharpnessReset);
		temperatureResetButton = findViewById(R.id.infotempReset);
		highlightResetButton = findViewById(R.id.infohighReset);
		shadowResetButton = findViewById(R.id.infoshadowReset);
		vignetteResetButton = findViewById(R.id.infovignetteReset);
		effectInfoPanel = findViewById(R.id.editinfoLinearlayout);
		closeEffectInfoButton = findViewById(R.id.closeeffectinfo);
		flipRealButton = findViewById(R.id.flipRealpic);
		textEditLayout = findViewById(R.id.texteditingRL);
		textEditorTab = findViewById(R.id.texteditorTV);
		textBgTab = findViewById(R.id.textBGeditorTV);
		textAlphaBar = findViewById(R.id.textartAlphaBar);
		clearTextColorButton = findViewById(R.id.cleartextColorFilter);
		closeTextEditButton = findViewById(R.id.closetextediting);
		beautifyPanel = findViewById(R.id.beaytifyLL);
		noneBeautyOption = findViewById(R.id.OP_none);
		foodBeautyOption = findViewById(R.id.OP_food);
		landscapeBeautyOption = findViewById(R.id.OP_landscape);
		portraitBeautyOption = findViewById(R.id.OP_portrait);
		autoBeautyOption = findViewById(R.id.OP_auto);
		closeBeautifyButton = findViewById(R.id.closebeautify);
		doneBeautifyButton = findViewById(R.id.donebeautify);
	}

	/**
	 * Takes the photo from SharedState.bitmap and scales it to screen width when wider, keeping
	 * the aspect: 2000 x 1500 on a 1080 px screen becomes 1080 x 810. It then clears
	 * SharedState.bitmap and hands the result to both the GPU view and backImage. Any failure
	 * toasts and finishes the activity.
	 */
	public final void loadMainImage() {
		try {
			if (SharedState.bitmap != null) {
				this.mainBitmap = SharedState.bitmap;
			} else {
				Toast.makeText(this, "Can Not Handle This Image. There is Something Wrong !", Toast.LENGTH_LONG).show();
				finish();
			}
		} catch (OutOfMemoryError e3) {
			Toast.makeText(this, "Your Device Has Low Memory Please Clear The Catch Data !!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		// finish() does not return, so a null bitmap from the first block falls into this check
		// and returns here.
		try {
			if (this.mainBitmap == null) {
				Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			if (this.mainBitmap.getWidth() > this.screenWidth) {
				int scaledHeight = (this.mainBitmap.getHeight() * this.screenWidth) / this.mainBitmap.getWidth();
				Bitmap scaledBitmap = ImageUtils.resizeBitmap(this.mainBitmap, this.screenWidth, scaledHeight);

				SharedState.bitmap = scaledBitmap;
				this.mainBitmap = scaledBitmap;
			}
		} catch (Exception e2) {
			Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_LONG).show();
			finish();
		}
		// Clears the hand-over slot after use, so the next hand-over starts from null.
		SharedState.bitmap = null;
		System.gc();

		if (this.mainBitmap == null || this.mainImage == null) {
			Toast.makeText(this, "Can't Handle This Image !!", Toast.LENGTH_SHORT).show();
			finish();
		}
		try {
			// The view's ratio is width over height, 1080 / 810 for the example, and the old GPU
			// image is deleted before the new one is set.
			this.mainImage.setRatio(((float) this.mainBitmap.getWidth()) / ((float) this.mainBitmap.getHeight()));
			this.mainImage.getGPUImage().deleteImage();
			this.mainImage.setImage(this.mainBitmap);
		} catch (NullPointerException e) {
			Toast.makeText(this, "Can Not Handle This Image !!", Toast.LENGTH_SHORT).show();
			finish();
		}
		Glide.with(this).load(this.mainBitmap).into(this.backImage);
	}

	/**
	 * Clears the background of all five beauty rows, then marks the one passed in; it only changes
	 * the look.
	 */
	public final void selectBeautyOption(View beautyOption) {
		this.noneBeautyOption.setBackgroundResource(0);
		this.autoBeautyOption.setBackgroundResource(0);
		this.foodBeautyOption.setBackgroundResource(0);
		this.landscapeBeautyOption.setBackgroundResource(0);
		this.portraitBeautyOption.setBackgroundResource(0);
		beautyOption.setBackgroundResource(R.drawable.gradientbg1);
	}

	/**
	 * Hides the footer, header and every tool panel, then shows the given one with the slide-up
	 * animation; null brings back the main footer and header. slideUpAnimation1 must already be
	 * loaded.
	 */
	public final void showPanel(View show) {
		this.footerPanel.setVisibility(View.GONE);
		this.beautifyPanel.setVisibility(View.GONE);
		this.textEditLayout.setVisibility(View.GONE);
		this.stickerEditLayout.setVisibility(View.GONE);
		this.headerPanel.setVisibility(View.GONE);
		this.stickerLayout.setVisibility(View.GONE);
		this.effectInfoPanel.setVisibility(View.GONE);
		this.adjustPanel.setVisibility(View.GONE);
		this.filterPanel.setVisibility(View.GONE);
		this.stickerPanel.setVisibility(View.GONE);
		this.textPanel.setVisibility(View.GONE);
		this.lightFxPanel.setVisibility(View.GONE);
		if (show == null) {
			this.footerPanel.setVisibility(View.VISIBLE);
			this.headerPanel.setVisibility(View.VISIBLE);
			this.footerPanel.startAnimation(this.slideUpAnimation1);
			return;
		}
		show.startAnimation(this.slideUpAnimation1);
		show.setVisibility(View.VISIBLE);
	}

	/**
	 * Keeps the header, hides the main tool panels, and hides the text edit layout for mode 0 or
	 * the sticker edit layout for any other mode; callers then show the layout they need.
	 */
	public final void showOverlayMode(int mode) {
		this.effectInfoPanel.setVisibility(View.GONE);
		this.footerPanel.setVisibility(View.INVISIBLE);
		this.headerPanel.setVisibility(View.VISIBLE);
		this.adjustPanel.setVisibility(View.GONE);
		this.filterPanel.setVisibility(View.GONE);
		this.lightFxPanel.setVisibility(View.GONE);
		if (mode == 0) {
			this.textEditLayout.setVisibility(View.GONE);
		} else {
			this.stickerEditLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Switches the text tabs between text and background. textColorMode routes the color picker
	 * and alpha bar, and the bar and color are loaded from the selected text box so they show its
	 * current values.
	 */
	public final void selectTextTab(boolean isTextSelected) {
		if (isTextSelected) {
			this.textColorMode = true;
			if (!(this.selectedText == null || !(this.selectedText instanceof TextStickerView))) {
				try {
					applyTextColor(((TextStickerView) this.selectedText).getTextColor());
					this.textAlphaBar.setProgress(((TextStickerView) this.selectedText).getTextAlpha());
				} catch (Exception textTabEx) {
				}
			}
			this.textEditorTab.setBackgroundResource(R.drawable.ripple_effect_text);
			this.textBgTab.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
			try {
				this.textEditorTab.setTextColor(getResources().getColor(R.color.black));
				this.textBgTab.setTextColor(getResources().getColor(R.color.colorAccent));
				return;
			} catch (Exception e2) {
				return;
			}
		}
		this.textColorMode = false;
		if (!(this.selectedText == null || !(this.selectedText instanceof TextStickerView))) {
			try {
				applyTextColor(((TextStickerView) this.selectedText).getBgColor());
				this.textAlphaBar.setProgress(((TextStickerView) this.selectedText).getBgAlpha());
			} catch (Exception scrollEx) {
			}
		}
		this.textBgTab.setBackgroundResource(R.drawable.ripple_effect_text);
		this.textEditorTab.setBackgroundResource(R.drawable.ripple_effect_text_bg_accent);
		try {
			this.textBgTab.setTextColor(getResources().getColor(R.color.black));
			this.textEditorTab.setTextColor(getResources().getColor(R.color.colorAccent));
		} catch (Exception e3) {
		}
	}

	/**
	 * Shows a full-screen dialog that cannot be cancelled with Back, so it closes only through its
	 * three buttons; the third also opens BuyActivity for request 323.
	 */
	public final void showUnlockDialog() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(1);
		dialog.setContentView(R.layout.m_unlock_dialog);
		dialog.setCancelable(false);
		((ImageView) dialog.findViewById(R.id.closeratedialog)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If cancel throws, the dialog is dismissed directly while still showing.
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
			public void onClick(View v) {
				try {
					dialog.cancel();
				} catch (Exception e) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		});
		((TextView) dialog.findViewById(R.id.likeit)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivityForResult(new Intent(PhotoEditingActivity2.this, BuyActivity.class), 323);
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
		} catch (WindowManager.BadTokenException e4) {
			Toast.makeText(this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Positions 0 to 30 are open; higher ones need AppState.interstitialShown, or the unlock
	 * dialog appears. Tapping the current item or tapping while busy does nothing.
	 */
	@Override
	public void onLightLeakSelected(int position) {
		if (position < 31 || AppState.interstitialShown) {
			if (!this.isBusy && this.leakIndex != position) {
				this.isBusy = true;
				this.loadingSpinner.setVisibility(View.VISIBLE);
				// The item's own blend type replaces any blend chosen earlier with the blend
				// button.
				this.blendType = ((LightLeakItem) leakItems.get(position)).blendType;
				this.leakIndex = position;
				this.leakAdapter.notifyDataSetChanged();
				applyLightLeakAt(this.leakIndex);
				return;
			}
			return;
		}
		showUnlockDialog();
	}


	/**
	 * Reads the three color arrays into int arrays, recycling each TypedArray, then gives the two
	 * sticker pickers and the text picker their colors, starting color and listener. Each array
	 * needs at least one entry, since index 0 is read.
	 */
	public final void loadColorPickers() {
		TypedArray ta = getApplication().getResources().obtainTypedArray(R.array.rainbow);
		int[] colors = new int[ta.length()];
		for (int i = 0; i < ta.length(); i++) {
			colors[i] = ta.getColor(i, 0);
		}
		this.rainbowColors = colors;
		ta.recycle();
		TypedArray ta2 = getApplication().getResources().obtainTypedArray(R.array.rainbow2);
		int[] colors2 = new int[ta2.length()];
		for (int i = 0; i < ta2.length(); i++) {
			colors2[i] = ta2.getColor(i, 0);
		}
		this.rainbowColors2 = colors2;
		ta2.recycle();
		TypedArray ta3 = getApplication().getResources().obtainTypedArray(R.array.rainbow3);
		int[] colors3 = new int[ta3.length()];
		for (int i = 0; i < ta3.length(); i++) {
			colors3[i] = ta3.getColor(i, 0);
		}
		this.rainbowColorsText = colors3;
		ta3.recycle();
		this.stickerColorPicker = findViewById(R.id.horizontalPicker);
		this.stickerColorPicker2 = findViewById(R.id.horizontalPicker2);
		this.textColorPicker = findViewById(R.id.horizontalPicker_text);
		this.stickerColorPicker.setColors(this.rainbowColors);
		// Both sticker pickers share FilterColorListener; onStickerSelected shows just one of
		// them, chosen by sticker type.
		this.stickerColorPicker.setSelectedColor(this.rainbowColors[0]);
		this.stickerColorPicker.setOnColorChangedListener(new FilterColorListener(this));


		this.stickerColorPicker2.setColors(this.rainbowColors2);
		this.stickerColorPicker2.setSelectedColor(this.rainbowColors2[0]);
		this.stickerColorPicker2.setOnColorChangedListener(new FilterColorListener(this));

		this.textColorPicker.setColors(this.rainbowColorsText);
		this.textColorPicker.setSelectedColor(this.rainbowColorsText[0]);
		this.textColorPicker.setOnColorChangedListener(new TextColorListener(this));
	}

	/**
	 * Uses the system display density: 100 dp at density 2.625 becomes 262 px after the cast drops
	 * the fraction.
	 */
	public int dpToPixels(Context context, int dp) {
		return (int) (((float) dp) * context.getResources().getSystem().getDisplayMetrics().density);
	}

	/**
	 * Modes 1 to 4 decode the auto, food, scene or portrait lookup drawable and mark its row. Mode
	 * 0 or any other value returns false and leaves beautyBitmap as it was. A failed decode also
	 * returns false, and the field keeps its old bitmap.
	 */
	public final boolean loadBeautyBitmap(int beautyMode) {
		if (beautyMode == 1) {
			try {
				this.beautyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_auto);
				selectBeautyOption(this.autoBeautyOption);
				return true;
			} catch (Exception e2) {
				return false;
			} catch (OutOfMemoryError e3) {
				return false;
			}
		} else if (beautyMode == 2) {
			try {
				this.beautyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_food);
				selectBeautyOption(this.foodBeautyOption);
				return true;
			} catch (Exception e4) {
				return false;
			} catch (OutOfMemoryError e5) {
				return false;
			}
		} else if (beautyMode == 3) {
			try {
				this.beautyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_scene);
				selectBeautyOption(this.landscapeBeautyOption);
				return true;
			} catch (Exception e6) {
				return false;
			} catch (OutOfMemoryError e7) {
				return false;
			}
		} else if (beautyMode != 4) {
			return false;
		} else {
			try {
				this.beautyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_portrait);
				selectBeautyOption(this.portraitBeautyOption);
				return true;
			} catch (Exception e8) {
				return false;
			} catch (OutOfMemoryError e9) {
				return false;
			}
		}
	}

	/**
	 * Same lock rule as light leaks. A new pick resets strength to 1.0 and the bar to 10; isBusy
	 * is already true then, so the bar's listener skips its own render.
	 */
	@Override
	public void onFilterSelected(int position) {
		if (position < 31 || AppState.interstitialShown) {
			if (!this.isBusy && this.filterIndex != position) {
				this.isBusy = true;
				if (position == 0) {
					// "None" has no strength to set, so the bar is hidden for position 0.
					this.filterSeekBar.setVisibility(View.INVISIBLE);
				} else {
					this.filterSeekBar.setVisibility(View.VISIBLE);
				}
				this.loadingSpinner.setVisibility(View.VISIBLE);
				this.filterIntensity = 1.0f;
				this.filterSeekBar.setProgress(10);
				this.filterIndex = position;
				this.filterAdapter.notifyDataSetChanged();
				applyFilterAt(this.filterIndex);
				return;
			}
			return;
		}
		showUnlockDialog();
	}

	@Override
	public void onEffectPreview(int position) {
	}

	@Override
	public void onFrameSelected(int id) {
	}

	/**
	 * Decodes an asset image into a bitmap, or returns null when the file cannot be opened or
	 * memory runs out; the stream is closed after a decode attempt.
	 */
	public Bitmap loadAssetBitmap(String imagePath) {
		AssetManager assetManager = getAssets();
		Bitmap bitmap = null;
		try {
			InputStream ims = assetManager.open(imagePath);
			try {
				System.gc();
				try {
					bitmap = BitmapFactory.decodeStream(ims);
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			} catch (OutOfMemoryError e2) {
				System.gc();
			}
			ims.close();
		} catch (IOException ex) {
		}
		return bitmap;
	}

	/**
	 * Acts on the first visible layer in a fixed order: effect info, sticker panels, adjust, text
	 * edit, filter, light fx, beautify. The tool panels revert to their saved values, as their
	 * Close buttons do, and with none open an exit confirmation appears.
	 */
	@Override
	public void onBackPressed() {
		if (this.effectInfoPanel.getVisibility() == View.VISIBLE) {
			showPanel(null);
		} else if (this.stickerLayout.getVisibility() == View.VISIBLE ||
				this.stickerEditLayout.getVisibility() == View.VISIBLE) {
			clearSelection();
			showPanel(null);
		} else if (this.adjustPanel.getVisibility() == View.VISIBLE) {
			// Restores all seven adjust values from their saved twins and renders again, so Back
			// drops unsaved slider moves.
			showPanel(null);
			this.contrastValue = this.savedContrastValue;
			this.exposureValue = this.savedExposureValue;
			this.highlightValue = this.savedHighlightValue;
			this.shadowValue = this.savedShadowValue;
			this.sharpnessValue = this.savedSharpnessValue;
			this.temperatureValue = this.savedTemperatureValue;
			this.vignetteValue = this.savedVignetteValue;
			applyEffects();
			this.stickerOverlay.setVisibility(View.VISIBLE);
		} else if (this.textEditLayout.getVisibility() == View.VISIBLE) {
			showPanel(null);
			clearSelection();
		} else if (this.filterPanel.getVisibility() == View.VISIBLE) {
			showPanel(null);
			this.filterSeekBar.setVisibility(View.INVISIBLE);
			// Restores the committed filter and strength; the adapter's static selectedIndex is
			// reset so the list shows that item marked.
			this.filterIndex = this.savedFilterIndex;
			this.filterIntensity = this.fromScale;
			this.filterSeekBar.setProgress((int) (10.0f * this.fromScale));
			FilterAdapter.selectedIndex = this.filterIndex;
			this.filterAdapter.notifyDataSetChanged();
			applyFilterAt(this.filterIndex);
			this.unlockPanel.setVisibility(View.GONE);
			this.stickerOverlay.setVisibility(View.VISIBLE);
		} else if (this.lightFxPanel.getVisibility() == View.VISIBLE) {
			showPanel(null);
			this.leakIndex = this.savedLeakIndex;
			this.leakRotation = this.savedLeakRotation;
			this.blendType = this.savedBlendType;
			LeakAdapter.selectedIndex = this.leakIndex;
			this.leakAdapter.notifyDataSetChanged();
			// The leak bitmap is dropped before applyLightLeakAt reloads it for the restored
			// index.
			this.lightLeakBitmap = null;
			System.gc();
			applyLightLeakAt(this.leakIndex);
			this.unlockPanel.setVisibility(View.GONE);
			this.stickerOverlay.setVisibility(View.VISIBLE);
		} else if (this.beautifyPanel.getVisibility() == View.VISIBLE) {
			// Reloads the committed beauty table. For index 0, loadBeautyBitmap loads nothing, so
			// beautyBitmap stays null.
			this.beautyIndex = this.savedBeautyIndex;
			this.beautyBitmap = null;
			System.gc();
			loadBeautyBitmap(this.beautyIndex);
			showPanel(null);
			this.stickerOverlay.setVisibility(View.VISIBLE);
			applyEffects();
			this.stickerOverlay.setVisibility(View.VISIBLE);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Are You Sure ?");
			builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
			// The yes and no listeners live elsewhere; the yes listener gets this activity and 0.
			ExitYesListener yesListener = new ExitYesListener(this, 0);
			builder.setPositiveButton("Yes", yesListener);
			ExitNoListener noListener = new ExitNoListener(this);
			builder.setNegativeButton("No", noListener);
			try {
				builder.show();
			} catch (WindowManager.BadTokenException e) {
			}
		}
	}


	/**
	 * Handles every button wired in bindClickListeners and bindViews. Photo requests use codes 11
	 * (crop), 111 (replace photo), 333 (add a photo as a sticker) and 222 (text); onActivityResult
	 * continues each flow.
	 */
	@Override
	public void onClick(View v) {
		Intent pickImageFromPhoneIntent22;
		switch (v.getId()) {

			case R.id.Op_crop:
				clearSelection();
				// The crop screen gets the working bitmap through SharedState; a good result (code
				// 11) makes loadMainImage reload the cropped image.
				SharedState.returnForResult = true;
				SharedState.bitmap = this.mainBitmap;
				pickImageFromPhoneIntent22 = new Intent(this, CropImageActivitySqurePic.class);
				this.startActivityForResult(pickImageFromPhoneIntent22, 11);
				return;

			case R.id.Op_changeimage:
				clearSelection();
				pickImageFromPhoneIntent22 = new Intent();
				pickImageFromPhoneIntent22.setType("image/*");
				pickImageFromPhoneIntent22.setAction(Intent.ACTION_PICK);
				pickImageFromPhoneIntent22.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				pickImageFromPhoneIntent22.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Uses a gallery picker when one exists, else the general content chooser; both
				// return to request 111.
				if (pickImageFromPhoneIntent22.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(pickImageFromPhoneIntent22, 111);
					return;
				}
				Intent pickImageFromDrive = new Intent(Intent.ACTION_GET_CONTENT);
				pickImageFromDrive.setType("image/*");
				startActivityForResult(pickImageFromDrive, 111);
				return;
			// Same picking flow, but on request 333 the chosen image becomes a sticker after
			// cropping.
			case R.id.Op_addimage:
				clearSelection();
				Intent selectImageIntent = new Intent();
				selectImageIntent.setType("image/*");
				selectImageIntent.setAction(Intent.ACTION_PICK);
				selectImageIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
				selectImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				if (selectImageIntent.resolveActivity(getPackageManager()) != null) {
					startActivityForResult(selectImageIntent, 333);
					return;
				} else {
					Intent add_img_intent = new Intent(Intent.ACTION_GET_CONTENT);
					add_img_intent.setType("image/*");
					startActivityForResult(add_img_intent, 333);
					return;
				}
			case R.id.Op_filter:
				this.stickerOverlay.setVisibility(View.INVISIBLE);
				clearSelection();
				if (this.filterIndex == 0) {
					this.filterSeekBar.setVisibility(View.INVISIBLE);
				} else {
					this.filterSeekBar.setVisibility(View.VISIBLE);
				}
				updateSliderAnchors();
				showPanel(this.filterPanel);
				return;
			// Opens on exposure: currentEditMode is set before updateSliderValue, because setting
			// progress fires the slider listener, which stores the value into the field of the
			// current mode.
			case R.id.Op_adjust:
				clearSelection();
				this.stickerOverlay.setVisibility(View.INVISIBLE);
				this.adjustTitle.setText(getString(R.string.exposer));
				updateSliderAnchors();
				showPanel(this.adjustPanel);
				this.currentEditMode = 1;
				highlightAdjustTab(this.exposureIcon, this.exposureLabel);
				updateSliderValue(this.exposureValue);
				this.exposureOption.setFocusable(true);
				return;
			case R.id.Op_lightfx:
				clearSelection();
				this.stickerOverlay.setVisibility(View.INVISIBLE);
				if (!this.lightFxLocked) {
					if (leakItems != null && leakItems.size() == 45 && AppState.isNetworkAvailable(this)) {
						if (!AppState.isVpnActive()) {
							this.lightFxLocked = true;
						} else {
							Toast.makeText(this, "Turn Off The VPN!!", Toast.LENGTH_SHORT).show();
						}
					}
				}
				updateSliderAnchors();
				showPanel(this.lightFxPanel);
				return;
			// A new text box starts as a 200 dp square centered on the overlay: on a 1080 px wide
			// overlay at density 2.625, X is 540 - 262 = 278. The extras use the keys that
			// onActivityResult reads back for request 222.
			case R.id.Op_text:
				clearSelection();
				Intent intent = new Intent(this, TextActivity.class);
				Bundle accum = new Bundle();
				accum.putInt("X", this.stickerOverlay.getWidth() / 2 - dpToPixels(this, 100));
				accum.putInt("Y", this.stickerOverlay.getHeight() / 2 - dpToPixels(this, 100));
				accum.putInt("wi", dpToPixels(this, 200));
				accum.putInt("he", dpToPixels(this, 200));
				accum.putString("text", "");
				accum.putString("fontName", "");
				accum.putInt("tColor", Color.WHITE);
				accum.putInt("tAlpha", 100);
				accum.putInt("shadowColor", Color.BLACK);
				accum.putInt("shadowProg", 5);
				accum.putInt("bgDrawable", 0);
				accum.putInt("bgColor", Color.BLACK);
				accum.putInt("bgAlpha", 0);
				accum.putFloat("rotation", 0.0f);
				accum.putString("view", "mosaic");
				intent.putExtras(accum);
				startActivityForResult(intent, 222);
				return;
			// Opens the sticker browser directly instead of through showPanel, so the header keeps
			// its state and the footer goes invisible, not gone.
			case R.id.Op_sticker:
			case R.id.addmorestickers:
				this.titleText.setText(getString(R.string.pro_stickers));
				clearSelection();
				this.stickerEditLayout.setVisibility(View.GONE);
				this.textEditLayout.setVisibility(View.GONE);
				this.stickerLayout.setVisibility(View.VISIBLE);
				this.effectInfoPanel.setVisibility(View.GONE);
				this.stickerLayout.startAnimation(this.slideUpAnimation1);
				this.footerPanel.setVisibility(View.INVISIBLE);
				return;
			case R.id.Op_beautify:
				this.stickerOverlay.setVisibility(View.INVISIBLE);
				clearSelection();
				showPanel(this.beautifyPanel);
				return;
			case R.id.backedit:
				onBackPressed();
				return;
			case R.id.saveImage:
				// Rendering and capture happen in SaveImageTask; see its steps.
				new SaveImageTask().execute(new String[0]);
				return;
			// Drops the beauty table and marks "None"; applyEffects then skips the beauty step.
			case R.id.OP_none:
				if (this.beautyIndex != 0) {
					this.beautyBitmap = null;
				}
				System.gc();
				this.beautyIndex = 0;
				applyEffects();
				selectBeautyOption(this.noneBeautyOption);
				return;
			case R.id.OP_auto:
				// The table is decoded only when the mode changes; if decoding fails, a toast
				// shows and beautyIndex keeps its old value.
				if (this.beautyIndex != 1 && !loadBeautyBitmap(1)) {
					Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
					return;
				}
				System.gc();
				this.beautyIndex = 1;
				applyEffects();
				return;
			case R.id.OP_food:
				if (this.beautyIndex != 2 && !loadBeautyBitmap(2)) {
					Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
					return;
				}
				System.gc();
				this.beautyIndex = 2;
				applyEffects();
				return;
			case R.id.OP_landscape:
				if (this.beautyIndex != 3 && !loadBeautyBitmap(3)) {
					Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
					return;
				}
				System.gc();
				this.beautyIndex = 3;
				applyEffects();
				return;
			case R.id.OP_portrait:
				if (this.beautyIndex != 4 && !loadBeautyBitmap(4)) {
					Toast.makeText(this, "Something Went Wrong Sorry!!", Toast.LENGTH_SHORT).show();
					return;
				}
				System.gc();
				this.beautyIndex = 4;
				applyEffects();
				return;
			// Each adjust tab sets currentEditMode before moving the slider, for the same reason
			// as when the panel opens: 1 exposure, 2 contrast, 3 sharpness, 4 highlight, 5 shadow,
			// 6 temperature, 7 vignette.
			case R.id.ivchangecontrastLL:
				this.currentEditMode = 2;
				highlightAdjustTab(this.contrastIcon, this.contrastLabel);
				updateSliderValue(this.contrastValue);
				this.adjustTitle.setText(getString(R.string.contrast));
				return;
			case R.id.ivchangeexposureLL:
				this.currentEditMode = 1;
				highlightAdjustTab(this.exposureIcon, this.exposureLabel);
				updateSliderValue(this.exposureValue);
				this.adjustTitle.setText(getString(R.string.exposer));
				return;
			case R.id.ivchangehighlightLL:
				this.currentEditMode = 4;
				highlightAdjustTab(this.highlightIcon, this.highlightLabel);
				updateSliderValue(this.highlightValue);
				this.adjustTitle.setText(getString(R.string.highlight));
				return;
			case R.id.iveditshadowLL:
				this.currentEditMode = 5;
				highlightAdjustTab(this.shadowIcon, this.shadowLabel);
				updateSliderValue(this.shadowValue);
				this.adjustTitle.setText(getString(R.string.shadow));
				return;
			case R.id.ivchangesharpenLL:
				this.currentEditMode = 3;
				highlightAdjustTab(this.sharpenIcon, this.sharpenLabel);
				updateSliderValue(this.sharpnessValue);
				this.adjustTitle.setText(getString(R.string.sharpness));
				return;
			case R.id.ivchangetemperatureLL:
				this.currentEditMode = 6;
				highlightAdjustTab(this.temperatureIcon, this.temperatureLabel);
				updateSliderValue(this.temperatureValue);
				this.adjustTitle.setText(getString(R.string.temperature));
				return;
			case R.id.ivchangevignetteLL:
				highlightAdjustTab(this.vignetteIcon, this.vignetteLabel);
				this.currentEditMode = 7;
				updateSliderValue(this.vignetteValue);
				this.adjustTitle.setText(getString(R.string.vignette));
				return;
			case R.id.rotateLeaks:
				// Cycles 1, 2, 3, 4, then back to 1, turning the leak a quarter turn per tap.
				this.needsRefresh = true;
				if (this.leakRotation == 1) {
					this.leakRotation = 2;
				} else if (this.leakRotation == 2) {
					this.leakRotation = 3;
				} else if (this.leakRotation == 3) {
					this.leakRotation = 4;
				} else if (this.leakRotation == 4) {
					this.leakRotation = 1;
				}
				applyEffects();
				return;
			case R.id.fliphorizontal:
				this.needsRefresh = true;
				if (this.flipHorizontal) {
					this.flipHorizontal = false;
				} else {
					this.flipHorizontal = true;
				}
				applyEffects();
				return;
			case R.id.flipvertical:
				this.needsRefresh = true;
				if (this.flipVertical) {
					this.flipVertical = false;
				} else {
					this.flipVertical = true;
				}
				applyEffects();
				return;
			case R.id.blendertype:
				// Cycles the four blends 0 to 3 and wraps around.
				this.needsRefresh = true;
				if (this.blendType == 0) {
					this.blendType = 1;
				} else if (this.blendType == 1) {
					this.blendType = 2;
				} else if (this.blendType == 2) {
					this.blendType = 3;
				} else if (this.blendType == 3) {
					this.blendType = 0;
				}
				applyEffects();
				return;
			// Commits blend, leak and rotation to the saved twins. The flip flags have no saved
			// twin, so Close leaves them as they are.
			case R.id.donelightleaks:
				showPanel(null);
				this.savedBlendType = this.blendType;
				this.savedLeakIndex = this.leakIndex;
				this.savedLeakRotation = this.leakRotation;
				this.unlockPanel.setVisibility(View.GONE);
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			case R.id.closelightleaks:
				// Restores the committed leak state, then reloads its image and renders again.
				this.leakIndex = this.savedLeakIndex;
				this.leakRotation = this.savedLeakRotation;
				this.blendType = this.savedBlendType;
				LeakAdapter.selectedIndex = this.leakIndex;
				this.leakAdapter.notifyDataSetChanged();
				this.lightLeakBitmap = null;
				System.gc();
				applyLightLeakAt(this.leakIndex);
				showPanel(null);
				this.unlockPanel.setVisibility(View.GONE);
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			case R.id.donefilter:
				this.filterSeekBar.setVisibility(View.INVISIBLE);
				showPanel(null);
				this.savedFilterIndex = this.filterIndex;
				// fromScale keeps the committed strength for a later Close or Back.
				this.fromScale = this.filterIntensity;
				this.unlockPanel.setVisibility(View.GONE);
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			case R.id.closefilter:
				showPanel(null);
				this.filterSeekBar.setVisibility(View.INVISIBLE);
				this.filterIndex = this.savedFilterIndex;
				this.filterIntensity = this.fromScale;
				// Seek bar progress is ten times the strength: 0.7 restores progress 7.
				this.filterSeekBar.setProgress((int) (10.0f * this.fromScale));
				FilterAdapter.selectedIndex = this.filterIndex;
				this.filterAdapter.notifyDataSetChanged();
				applyFilterAt(this.filterIndex);
				this.unlockPanel.setVisibility(View.GONE);
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			case R.id.doneadjust:
				showPanel(null);
				// Commits all seven adjust values.
				this.savedContrastValue = this.contrastValue;
				this.savedExposureValue = this.exposureValue;
				this.savedHighlightValue = this.highlightValue;
				this.savedShadowValue = this.shadowValue;
				this.savedSharpnessValue = this.sharpnessValue;
				this.savedTemperatureValue = this.temperatureValue;
				this.savedVignetteValue = this.vignetteValue;
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			case R.id.donebeautify:
				showPanel(null);
				this.savedBeautyIndex = this.beautyIndex;
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			// Restores all seven adjust values and renders again.
			case R.id.closeadjust:
				showPanel(null);
				this.contrastValue = this.savedContrastValue;
				this.exposureValue = this.savedExposureValue;
				this.highlightValue = this.savedHighlightValue;
				this.shadowValue = this.savedShadowValue;
				this.sharpnessValue = this.savedSharpnessValue;
				this.temperatureValue = this.savedTemperatureValue;
				this.vignetteValue = this.savedVignetteValue;
				applyEffects();
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			// Restores the committed beauty mode; its table is decoded again from the drawable.
			case R.id.closebeautify:
				this.beautyIndex = this.savedBeautyIndex;
				this.beautyBitmap = null;
				System.gc();
				loadBeautyBitmap(this.beautyIndex);
				showPanel(null);
				this.stickerOverlay.setVisibility(View.VISIBLE);
				applyEffects();
				return;
			// All three close buttons reset the title, show the main footer, drop sticker and text
			// borders and show the overlay again.
			case R.id.closesticker:
			case R.id.closeeffectinfo:
			case R.id.closesickeradjust:
				this.titleText.setText(getString(R.string.photo_editor));
				showPanel(null);
				clearSelection();
				this.stickerOverlay.setVisibility(View.VISIBLE);
				return;
			// Fills the summary panel. Exposure and temperature show their offset from 6, so a
			// stored 8 reads "2"; the other values show as stored.
			case R.id.effectinfo:
				clearSelection();
				this.titleText.setText(getString(R.string.effects_info));
				if (this.beautyIndex == 0) {
					this.beautyValueLabel.setText(getResources().getString(R.string.none));
				} else if (this.beautyIndex == 1) {
					this.beautyValueLabel.setText(getResources().getString(R.string.auto));
				} else if (this.beautyIndex == 2) {
					this.beautyValueLabel.setText(getResources().getString(R.string.food));
				} else if (this.beautyIndex == 3) {
					this.beautyValueLabel.setText(getResources().getString(R.string.landscape));
				} else if (this.beautyIndex == 4) {
					this.beautyValueLabel.setText(getResources().getString(R.string.portrait));
				}
				if (this.filterIndex == 0) {
					this.filterValueLabel.setText("None");
				} else {
					this.filterValueLabel.setText(filterItems.get(this.filterIndex).name);
				}
				if (this.leakIndex == 0) {
					this.lightFxValueLabel.setText("None");
				} else {
					this.lightFxValueLabel.setText(leakItems.get(this.leakIndex).name);
				}
				if (this.exposureValue == 6) {
					this.exposureValueLabel.setText("0");
				} else {
					this.exposureValueLabel.setText(String.valueOf(this.exposureValue - 6));
				}
				this.contrastValueLabel.setText(String.valueOf(this.contrastValue));
				this.sharpnessValueLabel.setText(String.valueOf(this.sharpnessValue));
				if (this.temperatureValue == 6) {
					this.temperatureValueLabel.setText("0");
				} else {
					this.temperatureValueLabel.setText(String.valueOf(this.temperatureValue - 6));
				}
				this.highlightValueLabel.setText(String.valueOf(this.highlightValue));
				this.shadowValueLabel.setText(String.valueOf(this.shadowValue));
				this.vignetteValueLabel.setText(String.valueOf(this.vignetteValue));
				this.effectInfoPanel.setVisibility(View.VISIBLE);
				this.stickerLayout.setVisibility(View.GONE);
				this.effectInfoPanel.startAnimation(this.slideUpAnimation1);
				this.stickerEditLayout.setVisibility(View.GONE);
				return;
			// Each reset clears both the live and the saved value, so a later Close or Back does
			// not bring the effect back. With nothing to reset, a toast shows instead.
			case R.id.infobeautyReset:
				if (this.beautyIndex == 0) {
					Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.beautyIndex = 0;
				this.savedBeautyIndex = 0;
				this.beautyValueLabel.setText(getResources().getString(R.string.none));
				selectBeautyOption(this.noneBeautyOption);
				applyEffects();
				return;
			// Resetting the leak also returns rotation to 1 and blend to 0, in both live and saved
			// fields.
			case R.id.infoflightfxReset:
				if (this.leakIndex == 0) {
					Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.leakIndex = 0;
				this.savedLeakIndex = 0;
				this.leakRotation = 1;
				this.savedLeakRotation = 1;
				this.savedBlendType = 0;
				this.blendType = 0;
				this.lightLeakBitmap = null;
				System.gc();
				applyEffects();
				this.lightFxValueLabel.setText("None");
				LeakAdapter.selectedIndex = 0;
				this.leakAdapter.notifyDataSetChanged();
				return;
			case R.id.infofilterReset:
				if (this.filterIndex == 0) {
					Toast.makeText(this, "Nothing To Reset !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.filterIndex = 0;
				this.savedFilterIndex = 0;
				this.filterIntensity = 10.0f;
				this.fromScale = 10.0f;
				applyEffects();
				this.filterValueLabel.setText("None");
				FilterAdapter.selectedIndex = 0;
				this.filterAdapter.notifyDataSetChanged();
				return;
			case R.id.infoexposerReset:
				if (this.exposureValue == 6) {
					Toast.makeText(this, "0 Is The Default Value For Exposer !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.exposureValue = 6;
				this.savedExposureValue = 6;
				applyEffects();
				this.exposureValueLabel.setText("0");
				return;
			case R.id.infocontrastReset:
				if (this.contrastValue == 0) {
					Toast.makeText(this, "0 Is The Default Value For Contrast !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.contrastValue = 0;
				this.savedContrastValue = 0;
				applyEffects();
				this.contrastValueLabel.setText("0");
				return;
			case R.id.infosharpnessReset:
				if (this.sharpnessValue == 0) {
					Toast.makeText(this, "0 Is The Default Value For Sharpness !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.sharpnessValue = 0;
				this.savedSharpnessValue = 0;
				applyEffects();
				this.sharpnessValueLabel.setText("0");
				return;
			case R.id.infotempReset:
				if (this.temperatureValue == 6) {
					Toast.makeText(this, "0 Is The Default Value For Temperature !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.temperatureValue = 6;
				this.savedTemperatureValue = 6;
				applyEffects();
				this.temperatureValueLabel.setText("0");
				return;
			case R.id.infohighReset:
				if (this.highlightValue == 0) {
					Toast.makeText(this, "0 Is The Default Value For Highlight !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.highlightValue = 0;
				this.savedHighlightValue = 0;
				applyEffects();
				this.highlightValueLabel.setText("0");
				return;
			case R.id.infoshadowReset:
				if (this.shadowValue == 0) {
					Toast.makeText(this, "0 Is The Default Value For Shadow !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.shadowValueLabel.setText("0");
				this.shadowValue = 0;
				this.savedShadowValue = 0;
				applyEffects();
				return;
			case R.id.infovignetteReset:
				if (this.vignetteValue == 0) {
					Toast.makeText(this, "0 Is The Default Value For Vignette !!", Toast.LENGTH_SHORT).show();
					return;
				}
				this.vignetteValue = 0;
				this.savedVignetteValue = 0;
				applyEffects();
				this.vignetteValueLabel.setText("0");
				return;
			// The result for request 323 hides this label when AppState.interstitialShown is set.
			case R.id.stickerscount:
				startActivityForResult(new Intent(this, BuyActivity.class), 323);
				return;
			case R.id.texteditorTV:
				selectTextTab(true);
				return;
			case R.id.textBGeditorTV:
				selectTextTab(false);
				return;
			case R.id.cleartextColorFilter:
				// Selects the first text color again.
				this.textColorPicker.setSelectedColor(this.rainbowColorsText[0]);
				this.textColorPicker.setSelectedColorPosition(0);
				return;
			case R.id.closetextediting:
				clearSelection();
				showPanel(null);
				return;
			// Plain "STICKER" items use the second picker; STICKER2 and STICKER3 items use the
			// first. Color 0 is passed to both the picker and the sticker.
			case R.id.clearColorFilter:
				if (((StickerView) this.selectedSticker).getComponentInfo().type.equals("STICKER2") ||
						((StickerView) this.selectedSticker).getComponentInfo().type.equals("STICKER3")) {
					this.stickerColorPicker.setSelectedColor(0);
					this.stickerColorPicker.setSelectedColorPosition(0);
					setStickerColorFilter(0);

				} else {
					this.stickerColorPicker2.setSelectedColor(0);
					this.stickerColorPicker2.setSelectedColorPosition(0);
					setStickerColorFilter(0);

				}
				return;
			default:
				break;
		}
	}

	/**
	 * Resets all seven adjust icons and labels to white on the dark primary color, then marks the
	 * chosen pair with the accent color.
	 */
	public final void highlightAdjustTab(ImageView icon, TextView label) {
		this.contrastIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
		this.exposureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
		this.highlightIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
		this.shadowIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
		this.sharpenIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
		this.temperatureIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
		this.vignetteIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
		this.contrastLabel.setTextColor(getResources().getColor(R.color.white));
		this.contrastLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		this.exposureLabel.setTextColor(getResources().getColor(R.color.white));
		this.exposureLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		this.highlightLabel.setTextColor(getResources().getColor(R.color.white));
		this.highlightLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		this.shadowLabel.setTextColor(getResources().getColor(R.color.white));
		this.shadowLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		this.sharpenLabel.setTextColor(getResources().getColor(R.color.white));
		this.sharpenLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		this.temperatureLabel.setTextColor(getResources().getColor(R.color.white));
		this.temperatureLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		this.vignetteLabel.setTextColor(getResources().getColor(R.color.white));
		this.vignetteLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
		icon.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
		label.setTextColor(getResources().getColor(R.color.colorAccent));
	}

	/**
	 * Hides the selection borders on the current text and sticker; the references stay, so later
	 * color and alpha changes still reach those views.
	 */
	public void clearSelection() {
		if (this.selectedText != null && (this.selectedText instanceof TextStickerView)) {
			((TextStickerView) this.selectedText).setBorderVisibility(false);
		}
		if (this.selectedSticker != null && (this.selectedSticker instanceof StickerView)) {
			((StickerView) this.selectedSticker).setBorderVisibility(false);
		}
	}

	/**
	 * Sets the layout, starts an interstitial load, then runs setup in a fixed order. bindViews
	 * comes first; setupRecyclers sets screenWidth for setupSliders; setupSliders sets
	 * sliderCenterX for setupOverlay; the slide animation is loaded just before showPanel uses it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		getWindow().setFlags(1024, 1024);
		try {
			setContentView(R.layout.activity_photo_editing2);
		} catch (Exception e) {
			Toast.makeText(this, "Sorry! Something Went Wrong!!", Toast.LENGTH_SHORT).show();
			finish();
		}
		// Ads load only when enabled and not yet shown; AppState.adsLoaded picks AdMob, otherwise
		// Facebook, whose error callback may fall back to AdMob.
		if (!AppState.interstitialShown && AppState.adsEnabled) {
			if (AppState.adsLoaded) {
				loadAdMobInterstitial();
			} else {
				loadFacebookInterstitial();
			}
		}
		try {
			bindViews();
			bindClickListeners();
			setupRecyclers();
			setupSliders();
			this.slideUpAnimation1 = AnimationUtils.loadAnimation(this, R.anim.slide_up);
			setupOverlay();
			showPanel(null);
			loadColorPickers();
			selectBeautyOption(this.noneBeautyOption);
			// A one-shot flag set by FaceActivity: it is cleared here and hides the beautify,
			// change-image and beauty info views for this session.
			if (FaceActivity.fromEditor) {
				FaceActivity.fromEditor = false;
				this.beautifyOption.setVisibility(View.GONE);
				this.changeImageOption.setVisibility(View.GONE);
				this.beautyInfoPanel.setVisibility(View.GONE);
			}
		} catch (Exception e2) {
			Toast.makeText(this, "Something Went Wrong!! Sorry!!", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Gives the adjust slider a 30 dp thumb and lays 13 tick dots, a third of the thumb size,
	 * evenly across the screen. At 1080 px and density 2.625 the thumb is about 78 px, so the
	 * spacing is (1080 - 156) / 12 = 77 px and the first dot sits at x = 78 - 13 = 65.
	 */
	public final void setupSliders() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.slidersmall);
		this.sliderThumbSize = ImageUtils.dpToPx(this, 30.0f);
		this.sliderBar.setThumb(new BitmapDrawable(getResources(), ImageUtils.resizeBitmap(bitmap, this.sliderThumbSize, this.sliderThumbSize)));
		int startLeft = this.sliderThumbSize;
		int yMargin = (this.sliderThumbSize / 3) + startLeft;
		this.sliderCenterX = this.screenWidth / 2;
		this.sliderSpacing = (this.screenWidth - (this.sliderThumbSize * 2)) / 12;
		int xPos = startLeft - ((this.sliderThumbSize / 3) / 2);
		// thirteen tick marks along the adjust slider
		for (int i = 0; i < 13; i++) {
			RelativeLayout.LayoutParams paramsDot = new RelativeLayout.LayoutParams(this.sliderThumbSize / 3, this.sliderThumbSize / 3);
			paramsDot.setMargins(xPos, yMargin, 0, 0);
			xPos += this.sliderSpacing;
			ImageView dot = new ImageView(this);
			dot.setLayoutParams(paramsDot);
			dot.setImageBitmap(bitmap);
			this.sliderLayout.addView(dot);
		}
		this.sliderBar.bringToFront();
		// Stores the progress into the field that currentEditMode selects, moves the value label
		// and renders. updateSliderValue sets the same progress again, and SeekBar does not call
		// back for an unchanged value, so this does not loop.
		this.sliderBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (currentEditMode == 1) {
					exposureValue = seekBar.getProgress();
				} else if (currentEditMode == 2) {
					contrastValue = seekBar.getProgress();
				} else if (currentEditMode == 3) {
					sharpnessValue = seekBar.getProgress();
				} else if (currentEditMode == 4) {
					highlightValue = seekBar.getProgress();
				} else if (currentEditMode == 5) {
					shadowValue = seekBar.getProgress();
				} else if (currentEditMode == 6) {
					temperatureValue = seekBar.getProgress();
				} else if (currentEditMode == 7) {
					vignetteValue = seekBar.getProgress();
				}
				updateSliderValue(seekBar.getProgress());
				// A render failure here only triggers a garbage collection; the slider stays
				// usable.
				try {
					applyEffects();
				} catch (Exception e) {
					System.gc();
				}
				if (fromUser) {
					updateSliderValue(progress);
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

	public final void updateSliderAnchors() {
	}

	/**
	 * Moves the seek bar and shows the value, offset by 6 for exposure and temperature, then
	 * places the label at x = (value - 6) * spacing + center - thumb. With spacing 77, center 540
	 * and thumb 78, value 8 puts it at 154 + 462 = 616 px.
	 */
	public final void updateSliderValue(int value) {
		try {
			this.sliderBar.setProgress(value);
			if (this.currentEditMode == 1) {
				this.sliderValueLabel.setText(String.valueOf(value - 6));
			} else if (this.currentEditMode == 2) {
				this.sliderValueLabel.setText(String.valueOf(value));
			} else if (this.currentEditMode == 3) {
				this.sliderValueLabel.setText(String.valueOf(value));
			} else if (this.currentEditMode == 4) {
				this.sliderValueLabel.setText(String.valueOf(value));
			} else if (this.currentEditMode == 5) {
				this.sliderValueLabel.setText(String.valueOf(value));
			} else if (this.currentEditMode == 6) {
				this.sliderValueLabel.setText(String.valueOf(value - 6));
			} else if (this.currentEditMode == 7) {
				this.sliderValueLabel.setText(String.valueOf(value));
			}
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.sliderValueLabel.getLayoutParams();
			layoutParams.setMargins(((value - 6) * this.sliderSpacing) + (this.sliderCenterX - this.sliderThumbSize), ImageUtils.dpToPx(this, 5.0f), 0, 0);
			this.sliderValueLabel.setLayoutParams(layoutParams);
		} catch (Exception e) {
			System.gc();
			Toast.makeText(this, "Low Memory Detected Please Clear Catch Data !!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Clears the working bitmap and the four adapters' static selections, so the next instance
	 * starts with first items marked. The parsed item lists stay cached.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();


		this.mainBitmap = null;
		System.gc();
		FilterAdapter.selectedIndex = 0;
		LeakAdapter.selectedIndex = 0;
		StickerListAdapter.selectedIndex = 0;
		StickerAdapter.selectedIndex = 0;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Marks editing mode 2 in SharedState and hides the progress panel that showAdThenOpen or a
	 * save may have left showing.
	 */
	@Override
	public void onResume() {
		super.onResume();
		SharedState.selectedMode = 2;
		this.progressPanel.setVisibility(View.GONE);
	}

	/**
	 * Finishes the flows started in onClick and the text and sticker listeners; a result code of
	 * -1 counts as success for every request but 222's cancel branch and 323.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A finished crop (11) replaced SharedState.bitmap, so the photo is reloaded and the
		// overlay resized to it.
		if (resultCode == -1 && requestCode == 11) {
			loadMainImage();
			setupOverlay();
		} else if (requestCode == 369 && resultCode == -1) {
			if (SharedState.bitmap != null) {
				onStickerSelected(-2);
			} else {
				Toast.makeText(this, "Failed To Add Image!", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 333 && resultCode == -1 && data != null && data.getData() != null) {
			SharedState.selectedUriString = data.getData().toString();
			try {
				SharedState.bitmap = ImageUtils.decodeBitmap(this, Uri.parse(SharedState.selectedUriString), screenWidth, screenHeight);

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (SharedState.bitmap != null) {
				SharedState.returnForResult = true;
				startActivityForResult(new Intent(this, CropImageActivitySqurePic.class), 369);
				return;
			}
			Toast.makeText(this, "Fail to add image Sorry!!", Toast.LENGTH_SHORT).show();
		} else if (requestCode == 111 && resultCode == -1 && data != null && data.getData() != null) {
			Uri imageUri = data.getData();
			SharedState.selectedUri = imageUri;
			if (imageUri != null) {
				try {
					SharedState.bitmap = ImageUtils.decodeBitmap(this, imageUri, screenWidth, screenHeight);

					if (SharedState.bitmap == null) {
						Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					Toast.makeText(this, "Image Not Found Please Select Another One !!", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedState.returnForResult = true;
				startActivityForResult(new Intent(this, CropImageActivitySqurePic.class), 11);
			}
		} else if (resultCode == -1 && requestCode == 222) {
			if (data == null) {
				return;
			}
			// Defaults apply to keys that are missing, so a result without "X" places the box at
			// 0.
			Bundle extra = data.getExtras();
			TextInfo info = new TextInfo();
			info.xPos = extra.getInt("X", 0);
			info.yPos = extra.getInt("Y", 0);
			info.width = extra.getInt("wi", dpToPixels(this, 200));
			info.height = extra.getInt("he", dpToPixels(this, 200));
			info.text = extra.getString("text", "");
			info.fontName = extra.getString("fontName", "");
			info.textColor = extra.getInt("tColor", Color.parseColor("#4149b6"));
			info.textAlpha = extra.getInt("tAlpha", 100);
			info.shadowColor = extra.getInt("shadowColor", Color.parseColor("#7641b6"));
			info.shadowProg = extra.getInt("shadowProg", 5);
			info.bgColor = extra.getInt("bgColor", 0);
			info.bgDrawable = extra.getString("bgDrawable", "0");
			info.bgAlpha = extra.getInt("bgAlpha", 255);
			info.rotation = extra.getFloat("rotation", 0.0f);
			info.fontPosition = extra.getInt("fontPosition", 0);
			TextStickerView textStickerView = new TextStickerView(this);
			// An edit result updates the top child of the overlay, because onTextEdit brought the
			// edited box to the front before launching TextActivity.
			if (this.textEditPending) {
				this.textEditPending = false;
				((TextStickerView) this.stickerOverlay.getChildAt(this.stickerOverlay.getChildCount() - 1)).setTextInfo(info);
			} else {
				clearSelection();
				this.stickerOverlay.addView(textStickerView);
				textStickerView.setTextInfo(info);
				// Each new text box gets its own listener, which makes it the selected one and
				// opens the edit panel for it.
				textStickerView.textListener = new TextStickerView.TextListener() {
					@Override
					public void onTouchDown(View view) {
						// a touched text becomes the selected one, and the text panel edits it
						clearSelection();
						selectedText = view;
						((TextStickerView) view).setBorderVisibility(true);
						showOverlayMode(1);
						textEditLayout.setVisibility(View.VISIBLE);
						selectTextTab(true);
					}

					@Override
					public void onTextEdit(View view) {
						// on top, where the result of request 222 puts the edited info
						view.bringToFront();
						TextInfo current = ((TextStickerView) view).getTextInfo();
						Intent edit = new Intent(PhotoEditingActivity2.this, TextActivity.class);
						edit.putExtra("X", current.xPos);
						edit.putExtra("Y", current.yPos);
						edit.putExtra("wi", current.width);
						edit.putExtra("he", current.height);
						edit.putExtra("text", current.text);
						edit.putExtra("fontName", current.fontName);
						edit.putExtra("tColor", current.textColor);
						edit.putExtra("tAlpha", current.textAlpha);
						edit.putExtra("shadowColor", current.shadowColor);
						edit.putExtra("shadowProg", current.shadowProg);
						edit.putExtra("bgDrawable", current.bgDrawable);
						edit.putExtra("bgColor", current.bgColor);
						edit.putExtra("bgAlpha", current.bgAlpha);
						edit.putExtra("rotation", current.rotation);
						textEditPending = true;
						startActivityForResult(edit, 222);
					}
				};
				this.selectedText = textStickerView;
				textStickerView.setBorderVisibility(true);
			}
			showOverlayMode(1);
			this.textEditLayout.setVisibility(View.VISIBLE);
			selectTextTab(true);
		} else if (requestCode == 222) {
			this.textEditPending = false;
			clearSelection();
		} else if (requestCode == 323 && AppState.interstitialShown) {
			this.stickerCountLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Resets the selected sticker's hue, and the hue bar, to 0 before applying the color, so hue
	 * and color do not stack. Errors are swallowed.
	 */
	public final void setStickerColorFilter(int color) {
		try {
			if (!(this.selectedSticker == null || !(this.selectedSticker instanceof StickerView))) {
				((StickerView) this.selectedSticker).setHueProg(0);
				this.stickerHueBar.setProgress(0);
				((StickerView) this.selectedSticker).setStickerColorFiter(color);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Sends the color to the text or the background of the selected text box, as textColorMode
	 * says.
	 */
	public final void applyTextColor(int col) {
		try {
			if (!(this.selectedText == null || !(this.selectedText instanceof TextStickerView))) {
				if (this.textColorMode) {
					((TextStickerView) this.selectedText).setTextColor(col);
				} else {
					((TextStickerView) this.selectedText).setBgColor(col);
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Adds a sticker from the selected pack, or with -2 the photo in SharedState, then selects it
	 * and opens its edit panel. The lock test uses the pack index, not the sticker position: packs
	 * 0 to 4 are open, others need AppState.interstitialShown or the unlock dialog shows.
	 */
	@Override
	public void onStickerSelected(int position) {
		if (AppState.interstitialShown || StickerAdapter.selectedIndex < 5) {
			clearSelection();
			showPanel(null);
			StickerComponentInfo stickerInfo = new StickerComponentInfo();

			// -2 adds the picked photo itself as a sticker
			if (position == -2) {
				// sourceType is static on StickerView and is set before the view is built. The
				// photo sticker starts as a 200 dp square centered on the overlay, and the
				// SharedState slot is cleared after it is taken.
				StickerView.sourceType = 1;
				stickerInfo.posX = (this.stickerOverlay.getWidth() / 2) - dpToPixels(this, 100);
				stickerInfo.posY = (this.stickerOverlay.getHeight() / 2) - dpToPixels(this, 100);
				stickerInfo.width = dpToPixels(this, 200);
				stickerInfo.height = dpToPixels(this, 200);
				stickerInfo.rotation = 0.0f;
				stickerInfo.bitmap = SharedState.bitmap;
				stickerInfo.type = "STICKER3";
				SharedState.bitmap = null;
				System.gc();
			} else {
				// Pack stickers start as 140 dp squares centered on the overlay and load from an
				// asset URL.
				StickerView.sourceType = 0;
				stickerInfo.posX = (this.stickerOverlay.getWidth() / 2) - dpToPixels(this, 70);
				stickerInfo.posY = (this.stickerOverlay.getHeight() / 2) - dpToPixels(this, 70);
				stickerInfo.width = dpToPixels(this, 140);
				stickerInfo.height = dpToPixels(this, 140);
				stickerInfo.rotation = 0.0f;
				stickerInfo.resourcePath = "file:///android_asset/" + ((StickerCategory) stickerPacks.get(StickerAdapter.selectedIndex)).stickers.get(position);
				// Packs 0 to 23 make "STICKER" items, which use the second color picker with no
				// hue row; later packs make "STICKER2", which get hue and the first picker.
				if (StickerAdapter.selectedIndex <= 23) {
					stickerInfo.type = "STICKER";
				} else {
					stickerInfo.type = "STICKER2";
				}
			}
			final StickerView sticker = new StickerView(this);
			sticker.setComponentInfo(stickerInfo);
			this.stickerOverlay.addView(sticker);
			// The listener keeps the edit panel in step with touches: down selects the sticker,
			// move hides the panel while dragging, up shows it again, and delete returns to the
			// main footer.
			sticker.stickerListener = new StickerView.StickerListener() {
				@Override
				public void onDelete() {
					showPanel(null);
				}

				@Override
				public void onTouchDown(View view) {
					// Switching only on a new sticker keeps the seek bars and picker choice steady
					// during repeated touches on the same one.
					if (selectedSticker != view) {
						clearSelection();
						selectedSticker = view;
						sticker.setBorderVisibility(true);
						syncStickerSeekBars();

						if (((StickerView) selectedSticker).getComponentInfo().type.equals("STICKER")) {
							hueOption.setVisibility(View.GONE);
							stickerColorPicker.setVisibility(View.GONE);
							stickerColorPicker2.setVisibility(View.VISIBLE);
						} else {
							hueOption.setVisibility(View.VISIBLE);
							stickerColorPicker.setVisibility(View.VISIBLE);
							stickerColorPicker2.setVisibility(View.GONE);
						}
					}
					// onTouchMove only makes the edit layout INVISIBLE, so showOverlayMode(0) runs
					// only when the layout was GONE.
					if (stickerEditLayout.getVisibility() == View.GONE) {
						showOverlayMode(0);
						if (!(selectedText == null || !(selectedText instanceof TextStickerView))) {
							((TextStickerView) selectedText).setBorderVisibility(false);
						}
					}
				}

				@Override
				public void onTouchUp(View view) {
					if (stickerEditLayout.getVisibility() != View.VISIBLE) {
						stickerEditLayout.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onTouchMove(View view) {
					if (stickerEditLayout.getVisibility() == View.VISIBLE) {
						stickerEditLayout.setVisibility(View.INVISIBLE);
					}
				}

				@Override
				public void onTextEdit(View view, String event) {
				}
			};
			// The new sticker becomes the selection at once, with its border on and bars synced.
			this.selectedSticker = sticker;
			sticker.setBorderVisibility(true);
			syncStickerSeekBars();
			if (this.stickerEditLayout.getVisibility() == View.GONE) {
				showOverlayMode(0);
				this.stickerEditLayout.setVisibility(View.VISIBLE);
			}
			if (((StickerView) this.selectedSticker).getComponentInfo().type.equals("STICKER")) {
				this.hueOption.setVisibility(View.GONE);
				this.stickerColorPicker.setVisibility(View.GONE);
				this.stickerColorPicker2.setVisibility(View.VISIBLE);
				return;
			}
			this.hueOption.setVisibility(View.VISIBLE);
			this.stickerColorPicker.setVisibility(View.VISIBLE);
			this.stickerColorPicker2.setVisibility(View.GONE);
			return;
		}


		showUnlockDialog();
	}

	/**
	 * Copies the selected sticker's alpha into the alpha bar; the hue bar is only set for a
	 * non-zero hue, so a zero hue leaves the bar where it was.
	 */
	public final void syncStickerSeekBars() {
		if (this.selectedSticker instanceof StickerView) {
			this.stickerAlphaBar.setProgress(((StickerView) this.selectedSticker).getAlphaProg());
			if (((StickerView) this.selectedSticker).getHueProg() != 0) {
				this.stickerHueBar.setProgress(((StickerView) this.selectedSticker).getHueProg());
			}
		}
	}

	/**
	 * Null until a load succeeds; showAdThenOpen treats a non-null value as an ad ready to show.
	 */
	public com.google.android.gms.ads.interstitial.InterstitialAd adMobInterstitial;

	public InterstitialAd facebookInterstitial;

	/**
	 * Requests an AdMob interstitial only when none is held, using AppState.sessionCountA as the
	 * ad unit; InterstitialListener receives the outcome.
	 */
	public final void loadAdMobInterstitial() {
		if (adMobInterstitial == null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			com.google.android.gms.ads.interstitial.InterstitialAd.load(this, AppState.sessionCountA, adRequest, new InterstitialListener(this));
		}
	}

	/**
	 * Reloads an existing Facebook interstitial that has not loaded, or creates one for
	 * AppState.bannerPlacementId; once loaded, later calls do nothing.
	 */
	public final void loadFacebookInterstitial() {
		if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded()) {
			facebookInterstitial.loadAd();
		} else if (facebookInterstitial == null) {
			facebookInterstitial = new InterstitialAd(this, AppState.bannerPlacementId);
			facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
					.withAdListener(new InterstitialAdListener() {
						@Override
						public void onInterstitialDisplayed(Ad placementId) {
						}

						@Override
						public void onInterstitialDismissed(Ad placementId) {
						}

						// On a Facebook error, AdMob is tried when AppState.adsLoaded is false.
						@Override
						public void onError(Ad placementId, AdError adError) {
							if (!AppState.adsLoaded) {
								loadAdMobInterstitial();
							}
						}

						@Override
						public void onAdLoaded(Ad placementId) {
						}

						@Override
						public void onAdClicked(Ad placementId) {
						}

						@Override
						public void onLoggingImpression(Ad placementId) {
						}
					})
					.build());
		}
	}

	/**
	 * Scrolls the pack row with the same edge-keeping rule as the filter list, then shows the
	 * chosen pack's stickers in a new grid adapter and marks the pack in both adapters' static
	 * indexes.
	 */
	@Override
	public void onStickerCategorySelected(int selectedPackIndex) {
		try {
			if (this.stickerListLayoutManager.findFirstVisibleItemPosition() == selectedPackIndex) {
				if (selectedPackIndex == 0) {
					this.smoothScroller.setTargetPosition(0);
				} else if (selectedPackIndex == 1) {
					this.smoothScroller.setTargetPosition(0);
				} else {
					this.smoothScroller.setTargetPosition(selectedPackIndex - 1);
				}
			} else if (this.stickerListLayoutManager.findFirstVisibleItemPosition() + 1 == selectedPackIndex) {
				if (selectedPackIndex == 0) {
					this.smoothScroller.setTargetPosition(0);
				} else if (selectedPackIndex == 1) {
					this.smoothScroller.setTargetPosition(0);
				} else if (selectedPackIndex == 2) {
					this.smoothScroller.setTargetPosition(selectedPackIndex - 1);
				} else {
					this.smoothScroller.setTargetPosition(selectedPackIndex - 2);
				}
			} else if (this.stickerListLayoutManager.findFirstCompletelyVisibleItemPosition() == selectedPackIndex) {
				if (selectedPackIndex == 0) {
					this.smoothScroller.setTargetPosition(0);
				} else if (selectedPackIndex == 1) {
					this.smoothScroller.setTargetPosition(0);
				} else {
					this.smoothScroller.setTargetPosition(selectedPackIndex - 1);
				}
			} else if (this.stickerListLayoutManager.findFirstCompletelyVisibleItemPosition() + 1 == selectedPackIndex) {
				if (selectedPackIndex == 0) {
					this.smoothScroller.setTargetPosition(0);
				} else if (selectedPackIndex == 1) {
					this.smoothScroller.setTargetPosition(0);
				} else if (selectedPackIndex == 2) {
					this.smoothScroller.setTargetPosition(selectedPackIndex - 1);
				} else {
					this.smoothScroller.setTargetPosition(selectedPackIndex - 2);
				}
			}  else if (this.stickerListLayoutManager
					.findLastVisibleItemPosition() + 1 == selectedPackIndex) {
				this.smoothScroller.setTargetPosition(selectedPackIndex + 1);
			} else if (this.stickerListLayoutManager.findLastCompletelyVisibleItemPosition() + 1 == selectedPackIndex) {
				this.smoothScroller.setTargetPosition(selectedPackIndex + 2);
			} else if (this.stickerListLayoutManager.findLastVisibleItemPosition() == selectedPackIndex) {
				this.smoothScroller.setTargetPosition(selectedPackIndex + 1);
			} else if (this.stickerListLayoutManager.findLastCompletelyVisibleItemPosition() == selectedPackIndex) {
				this.smoothScroller.setTargetPosition(selectedPackIndex + 1);
			}
			try {
				this.stickerListLayoutManager.startSmoothScroll(this.smoothScroller);
			} catch (Exception exception2) {
			}
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Null Pointer!", Toast.LENGTH_SHORT).show();
		}


		// onStickerSelected reads this static index to find the pack and to apply its lock.
		StickerAdapter.selectedIndex = selectedPackIndex;
		this.stickerRecycler.setVisibility(View.VISIBLE);
		this.stickerAdapter = new StickerAdapter(this, selectedPackIndex,stickerPacks);
		this.stickerRecycler.setAdapter(this.stickerAdapter);
		StickerListAdapter.selectedIndex = selectedPackIndex;
		this.stickerListAdapter.notifyDataSetChanged();
	}


	/**
	 * Saves the edited photo as a PNG. The main thread swaps in a rendered still before the
	 * capture and restores the live view after it, while doInBackground draws the frame and writes
	 * the file.
	 */
	@SuppressLint("StaticFieldLeak")
	public class SaveImageTask extends AsyncTask<String, String, Boolean> {
		/**
		 * Despite its name, this flag ends false only when the file was written; every failure
		 * path sets or leaves it true.
		 */
		public boolean saveSucceeded = true;

		@Override
		public void onPreExecute() {
			clearSelection();
			flipRealButton.setVisibility(View.GONE);
			filterSeekBar.setVisibility(View.INVISIBLE);

			// render the filtered photo offscreen at full size
			Bitmap resultBitmap2 = mainImage.getGPUImage().getBitmapWithFilterApplied();

			// mainImage is hidden while saving and backImage shows the rendered result;
			// onPostExecute reverses both.
			mainImage.setVisibility(View.GONE);

			loadingText.setText(getResources().getString(R.string.saving_image));
			progressPanel.setVisibility(View.VISIBLE);
			// This window flag is set for the whole save and cleared in onPostExecute.
			getWindow().setFlags(16, 16);
			try {
				backImage.setImageBitmap(resultBitmap2);
			} catch (Exception e2) {
			}
		}

		@Override
		public Boolean doInBackground(String... strings) {
			try {
				// Captures the whole frame, so stickers and text on the overlay land in the saved
				// image.
				savingBitmap = captureView(mainFrame);
				try {
					// The folder is named after the app and sits at the root of external storage;
					// if it is missing and cannot be made, nothing is written and the save fails.
					File saveFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
					if (!saveFolder.exists() && !saveFolder.mkdirs()) {
						saveSucceeded = true;
					} else {
						// Names use the millisecond clock, so each save gets a new file; the full
						// path is also kept in SharedState.savedImagePath.
						String fileName = "Saved_" + System.currentTimeMillis() + ".png";
						SharedState.savedImagePath = saveFolder.getPath() + File.separator + fileName;

						File outputFile = new File(SharedState.savedImagePath);
						if (!outputFile.exists()) {
							outputFile.createNewFile();
						}
						FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
						try {
							// PNG is lossless, so the quality value 100 has no effect; the stream
							// is closed in finally even when compress throws.
							savingBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
							fileOutputStream.flush();
						} finally {
							fileOutputStream.close();
						}
						// Asks the media scanner to index the file, then adds a MediaStore row as
						// well.
						sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(outputFile)));
						insertIntoGallery(PhotoEditingActivity2.this, outputFile);
						saveSucceeded = false;
					}
				} catch (Exception | OutOfMemoryError e) {
					saveSucceeded = true;
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
				saveSucceeded = true;
			}
			return saveSucceeded;
		}

		@Override
		public void onProgressUpdate(String... strings) {
		}

		@Override
		public void onPostExecute(Boolean isSaved) {
			mainImage.setVisibility(View.VISIBLE);
			flipRealButton.setVisibility(View.VISIBLE);
			Glide.with(PhotoEditingActivity2.this).load(mainBitmap).into(backImage);
			savingBitmap = null;
			System.gc();
			getWindow().clearFlags(16);
			// the flag is false once the file was written
			if (!this.saveSucceeded) {

				PhotoEditingActivity2.showAdThenOpen(PhotoEditingActivity2.this, SaveActivity.class);
			} else {
				Toast.makeText(PhotoEditingActivity2.this, "Fail To Save Image!!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
