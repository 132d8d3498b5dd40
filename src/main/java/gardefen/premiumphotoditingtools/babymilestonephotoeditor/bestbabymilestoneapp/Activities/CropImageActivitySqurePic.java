/*
 * Crops the image held in SharedState.bitmap inside a CropImageView and hands the result to the
 * next screen. The user picks free or fixed ratios, rotates by 90 degrees or flips, and Done
 * starts SaveCroppedImageTask. Its onPreExecute shows a progress row and blocks touches,
 * doInBackground writes the crop back into SharedState.bitmap, and onPostExecute either restores
 * the UI on failure or routes by SharedState.selectedMode and SharedState.returnForResult before
 * finishing. When mode 3 asks for a result, onCreate locks the crop to 1:1 and hides the ratio
 * choices.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.ScrapBookCollageMaker.ScrapbookActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.SquareShapeImageEditing.SqurepicActivity;

import com.theartofdev.edmodo.cropper.CropImageView;

import app.state.SharedState;

/**
 * Crop screen for the image held in SharedState.bitmap. The user can pick a free or fixed aspect
 * ratio, rotate, or flip the image. On done, the cropped result replaces SharedState.bitmap and
 * the next screen is chosen from SharedState.selectedMode and SharedState.returnForResult.
 */
public class CropImageActivitySqurePic extends AppCompatActivity implements View.OnClickListener  {

    /**
     * Holds the image and its crop overlay; the save task reads the crop from it with
     * getCroppedImage.
     */
    public CropImageView cropImageView;
    /**
     * Ten selectable ratio rows, of which setSelectedOption highlights one, plus
     * aspectRatioLayout, the container hidden when the crop is locked to a square.
     */
    public LinearLayout freeLayout,ratio1x1Layout,ratio2x3Layout,ratio3x2Layout,ratio3x4Layout,ratio4x3Layout,ratio4x6Layout,ratio6x4Layout,ratio9x16Layout,ratio16x9Layout,aspectRatioLayout;
    /**
     * Shown by the save task while it runs, and hidden again on failure or after finishing.
     */
    public LinearLayout progressLayout;

    public ImageView rotateLeftButton,rotateRightButton,rotateTopButton;
    @Override
    public void onBackPressed() {

       // Hands back presses to the OnBackPressedDispatcher; the close button also comes through
       // here.
       getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image_squrepic);
        // Without a shared bitmap there is nothing to crop, so the screen shows a message and
        // closes.
        if (SharedState.bitmap==null) {
            Toast.makeText(this, "Can't Load This Image Sorry!!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Every ratio row and button uses this activity as its listener; onClick tells them apart
        // by view id.
        freeLayout=(LinearLayout)findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);
        ratio1x1Layout=(LinearLayout)findViewById(R.id.lll_1_1);
        ratio1x1Layout.setOnClickListener(this);
        ratio3x4Layout=(LinearLayout)findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);
        ratio2x3Layout=(LinearLayout)findViewById(R.id.lll_2_3);
        ratio2x3Layout.setOnClickListener(this);
        ratio3x2Layout=(LinearLayout)findViewById(R.id.lll_3_2);
        ratio3x2Layout.setOnClickListener(this);
        ratio4x3Layout=(LinearLayout)findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);
        ratio4x6Layout=(LinearLayout)findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);
        ratio6x4Layout=(LinearLayout)findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);
        ratio9x16Layout=(LinearLayout)findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);
        ratio16x9Layout=(LinearLayout)findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);
        ImageView iv1_free=(ImageView)findViewById(R.id.ll_free);
        ImageView iv2_1_1=(ImageView)findViewById(R.id.ll_1_1);
        ImageView iv3_3_4=(ImageView)findViewById(R.id.ll_3_4);
        ImageView iv4_2_3=(ImageView)findViewById(R.id.ll_2_3);
        ImageView iv5_3_2=(ImageView)findViewById(R.id.ll_3_2);
        ImageView iv6_4_3=(ImageView)findViewById(R.id.ll_4_3);
        ImageView iv7_4_6=(ImageView)findViewById(R.id.ll_4_6);
        ImageView iv8_6_4=(ImageView)findViewById(R.id.ll_6_4);
        ImageView iv9_9_16=(ImageView)findViewById(R.id.ll_9_16);
        ImageView iv10_16_9=(ImageView)findViewById(R.id.ll_16_9);
        TextView tv1_freeT=(TextView)findViewById(R.id.tv_free);
        TextView tv2_1_1=(TextView)findViewById(R.id.tv_1_1);
        TextView tv3_3_4=(TextView)findViewById(R.id.tv_3_4);
        TextView tv4_2_3=(TextView)findViewById(R.id.tv_2_3);
        TextView tv5_3_2=(TextView)findViewById(R.id.tv_3_2);
        TextView tv6_4_3=(TextView)findViewById(R.id.tv_4_3);
        TextView tv7_4_6=(TextView)findViewById(R.id.tv_4_6);
        TextView tv8_6_4=(TextView)findViewById(R.id.tv_6_4);
        TextView tv9_9_16=(TextView)findViewById(R.id.tv_9_16);
        TextView tv10_16_9=(TextView)findViewById(R.id.tv_16_9);
        aspectRatioLayout=(LinearLayout)findViewById(R.id.aspect_ratio_LL);
        rotateLeftButton=(ImageView)findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton=(ImageView)findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
        rotateTopButton=(ImageView)findViewById(R.id.buttonRotateTop);
        rotateTopButton.setOnClickListener(this);
        // initializing the progress bar
        progressLayout = (LinearLayout) findViewById(R.id.progreebarLL);;
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(SharedState.bitmap);
        // CENTER_INSIDE fits the whole image in the view, so the overlay can reach every edge.
        cropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        // A square editor asking for a result gets a fixed 1:1 box and no ratio bar, so no other
        // shape can be picked; every other entry starts free with the free row highlighted.
        if (SharedState.selectedMode == 3 && SharedState.returnForResult) {
            cropImageView.setAspectRatio(1, 1);
            cropImageView.setFixedAspectRatio(true);
            aspectRatioLayout.setVisibility(View.GONE);

        }else {
            cropImageView.setFixedAspectRatio(false);

            setSelectedOption(freeLayout);
        }

        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);

    }
    /**
     * Clears the highlight on all ten ratio rows, then highlights the given one, so exactly one
     * row looks selected after each tap.
     */
    public final void setSelectedOption(View view) {
        try {
            // Resource id 0 removes the row's background.
            freeLayout.setBackgroundResource(0);
            ratio1x1Layout.setBackgroundResource(0);
            ratio2x3Layout.setBackgroundResource(0);
            ratio3x2Layout.setBackgroundResource(0);
            ratio3x4Layout.setBackgroundResource(0);
            ratio4x3Layout.setBackgroundResource(0);
            ratio4x6Layout.setBackgroundResource(0);
            ratio6x4Layout.setBackgroundResource(0);
            ratio9x16Layout.setBackgroundResource(0);
            ratio16x9Layout.setBackgroundResource(0);
        }catch (Exception e){}
        view.setBackgroundResource(R.drawable.gradientbg1);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.buttonRotateLeft:
                // Each tap turns the image a further 90 degrees, so four taps bring it back to
                // where it started.
                cropImageView.rotateImage(90);
                break;
            case R.id.buttonRotateRight:
                // Each press mirrors the image left-right, so a second press restores it.
                cropImageView.flipImageHorizontally();
                break;
            case R.id.buttonRotateTop:
                // Mirrors the image top-to-bottom; a second press restores it.
                cropImageView.flipImageVertically();
                break;
            case R.id.buttonclose:
                // Closing goes through onBackPressed, the same path as the system back key.
                onBackPressed();
                break;
            case R.id.buttonDone:

                try{
                // Starts a fresh task on each tap; once its onPreExecute runs, the window ignores
                // touches until the task is done.
                new SaveCroppedImageTask().execute();
            }catch (Exception e){}
                break;
            case R.id.lll_free:
                setSelectedOption(freeLayout);
                // Drops the fixed ratio so the overlay can be dragged to any shape.
                cropImageView.setFixedAspectRatio(false);
                break;
            case R.id.lll_1_1:
                setSelectedOption(ratio1x1Layout);
                // Each ratio row sets width:height before fixing it, so the box keeps that shape
                // while resized, e.g. 16:9 gives boxes such as 1600 by 900.
                cropImageView.setAspectRatio(1,1);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_3_4:
                setSelectedOption(ratio3x4Layout);
                cropImageView.setAspectRatio(3,4);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_2_3:
                setSelectedOption(ratio2x3Layout);
                cropImageView.setAspectRatio(2,3);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_3_2:
                setSelectedOption(ratio3x2Layout);
                cropImageView.setAspectRatio(3,2);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_4_3:
                setSelectedOption(ratio4x3Layout);
                cropImageView.setAspectRatio(4,3);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_4_6:
                setSelectedOption(ratio4x6Layout);
                // 4:6 reduces to 2:3, so this box has the same shape as the 2:3 option.
                cropImageView.setAspectRatio(4,6);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_6_4:
                setSelectedOption(ratio6x4Layout);
                cropImageView.setAspectRatio(6,4);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_9_16:
                setSelectedOption(ratio9x16Layout);
                cropImageView.setAspectRatio(9,16);
                cropImageView.setFixedAspectRatio(true);
                break;
            case R.id.lll_16_9:
                setSelectedOption(ratio16x9Layout);
                cropImageView.setAspectRatio(16,9);
                cropImageView.setFixedAspectRatio(true);
                break;

        }
    }

    /**
     * The async task to save cropped image.
     */
    public class SaveCroppedImageTask extends AsyncTask<String, String, Boolean> {

        /**
         * Starts true and turns false only after a crop succeeds; doInBackground returns it, and
         * onPostExecute receives it as its parameter.
         */
        public boolean failed=true;
        @Override
        public void onPreExecute() {
            // Runs on the main thread before the background work, showing progress and making the
            // window ignore touches so the crop can't be changed mid-save.
            progressLayout.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }



        @Override
        public Boolean doInBackground(String... p) {

            try {

                // Crops at the overlay's current position and replaces the shared bitmap, which is
                // how the next screen or the caller receives the result.
                Bitmap b = cropImageView.getCroppedImage();
                SharedState.bitmap =b;
                failed = false;
            } catch (OutOfMemoryError e) {
                // insufficient memory
                e.getMessage();
                // Large images can run out of memory while cropping; that is reported as a failure
                // rather than crashing.
                failed=true;
            } catch (Exception e) {
                // other exception
               e.getMessage();
                failed=true;
            }

            // true means failure, false means the shared bitmap now holds the crop.
            return failed;
        }


        @Override
        public void onProgressUpdate(String... d) {
        }


        @Override
        public void onPostExecute(Boolean failed) {
            // On failure the progress row goes away and touches come back, so the user can adjust
            // and press Done again.
            if (failed){
                Toast
                        .makeText(CropImageActivitySqurePic.this, "Something Went Wrong Please Try Again !!",
                                Toast.LENGTH_SHORT)
                        .show();
                progressLayout.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }else {

                // Mode 1 always opens FaceActivity without checking returnForResult. Modes 2 to 4
                // either return RESULT_OK to the caller or open their own editor. Any other mode
                // returns RESULT_OK.
                if (SharedState.selectedMode ==1) {
                    Intent faceIntent = new Intent(CropImageActivitySqurePic.this, FaceActivity.class);
                    startActivity(faceIntent);
                }else if (SharedState.selectedMode ==2){
                    if (SharedState.returnForResult){
                        setResult(RESULT_OK);
                        // Resets the flag so a later crop for this mode opens the editor instead
                        // of returning.
                        SharedState.returnForResult=false;
                    }else {

                        Intent phoeditIntent = new Intent(CropImageActivitySqurePic.this, PhotoEditingActivity2.class);
                        startActivity(phoeditIntent);

                    }

                }else if (SharedState.selectedMode ==3){
                    if (SharedState.returnForResult){
                        setResult(RESULT_OK);
                        SharedState.returnForResult=false;
                    }else {

                        Intent phoeditIntent = new Intent(CropImageActivitySqurePic.this, SqurepicActivity.class);
                        startActivity(phoeditIntent);
                    }

                }else if (SharedState.selectedMode ==4){
                    if (SharedState.returnForResult){
                        setResult(RESULT_OK);
                        SharedState.returnForResult=false;
                    }else {

                        Intent phoeditIntent = new Intent(CropImageActivitySqurePic.this, ScrapbookActivity.class);
                        startActivity(phoeditIntent);
                    }

                }else {
                    setResult(RESULT_OK);
                }
                // Touches are re-enabled before the screen closes on every success path.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                finish();
                progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
