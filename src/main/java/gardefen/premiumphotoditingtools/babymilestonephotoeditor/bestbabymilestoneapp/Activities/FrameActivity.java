/*
 * Shows the photo from SharedState.bitmap under a frame overlay taken from the app's "frames"
 * asset folder, with a horizontal strip for choosing other frames. onCreate loads the photo into
 * two image views and attaches a touch listener to the main one. It then lists the assets, shows
 * the first frame and hands the same list to FramesAdapter, and finally clears SharedState.bitmap.
 * A tap in the strip arrives through the ItemSelectListener callback onFrameSelected, which
 * indexes that list. Back and save both pass through showConfirmDialog; confirming a save runs
 * BitmapSaveRunnable on a new thread behind a non-cancelable progress dialog whose dismissal is
 * handled by FrameDismissStartEditorListener.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.listeners.BitmapSaveRunnable;
import app.listeners.FrameDismissStartEditorListener;

import adapters.FramesAdapter;

import callbacks.ItemSelectListener;
import gestures.PhotoTouchListener;
import app.state.SharedState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class FrameActivity extends AppCompatActivity implements ItemSelectListener {

    /**
     * Option code meaning "leave without saving"; the save button passes 1, and any value other
     * than this one means save.
     */
    public static final int EXIT_OPTION = 0;


    public FrameLayout frameLayout;
    public ImageView mainImage, backButton,saveButton,blurMainImage,frameImage;
    public ArrayList<String> frameNames;
    public RecyclerView frameRecyclerView;

    public float density;
    public FramesAdapter frameAdapter;
    public LinearLayoutManager layoutManager;
    public boolean saveFailed;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         frameLayout=(FrameLayout) findViewById(R.id.framelayout);
        mainImage = (ImageView) findViewById(R.id.mainimg);
        blurMainImage = (ImageView) findViewById(R.id.blur_mainimg);
        frameImage=(ImageView) findViewById(R.id.frameimg);
        backButton=(ImageView) findViewById(R.id.backedit);
        saveButton=(ImageView) findViewById(R.id.saveImage);
        frameRecyclerView=(RecyclerView)findViewById(R.id.frameRecyclerview);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showConfirmDialog(EXIT_OPTION);

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showConfirmDialog(1);


            }
        });



        // Without a shared bitmap there is nothing to frame, so the screen shows a message and
        // closes.
        if (SharedState.bitmap==null) {
            Toast.makeText(this, "Can't Handle This Image !!", Toast.LENGTH_SHORT).show();
            finish();
        }
        Glide.with(this)
                .load(SharedState.bitmap)
                .into(mainImage);

        Glide.with(this)
                .load(SharedState.bitmap)
                .into(blurMainImage);
        // The touch listener gets the activity itself, and ClickableViewAccessibility is
        // suppressed because of this listener.
        mainImage.setOnTouchListener(new PhotoTouchListener(this));

        frameNames=new ArrayList<String>();
        try {
            // listFrameAssets catches its own IOException and returns an empty list, so the size
            // check below is what catches a failed or empty listing.
            frameNames=listFrameAssets("frames");

        }catch (Exception ex){

            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();

        }
        if (frameNames.size()>0){

        }else {

            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();

        }
        // load first frame to frameimg
        try {
            RequestBuilder<Drawable> builder = Glide.with(this)
                    .load("file:///android_asset/"+frameNames.get(0));
            builder.transition(DrawableTransitionOptions.withCrossFade());
            builder.into(frameImage);

        }catch (Exception e){

            Toast.makeText(this, "Something Went Wrong !!", Toast.LENGTH_SHORT).show();
            finish();}

        frameRecyclerView.setHasFixedSize(true);
        // A horizontal strip that is not reversed, so frames appear in list order from left to
        // right.
        layoutManager=new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        frameRecyclerView.setLayoutManager(layoutManager);
        frameAdapter=new FramesAdapter(this,frameNames);
        frameRecyclerView.setAdapter(frameAdapter);
        LinearInterpolator linearInterpolator=new LinearInterpolator();
        DecelerateInterpolator decelerateInterpolator=new DecelerateInterpolator();

        getResources().getDisplayMetrics();
        density = getResources().getDisplayMetrics().density;

        // Both Glide loads already hold the bitmap reference, so the shared slot is emptied here.
        SharedState.bitmap=null;
        System.gc();
    }

    /**
     * AssetManager.list returns bare names, so each is prefixed with the folder, e.g. "frames" and
     * "a.png" give "frames/a.png". On IOException the list comes back empty after a toast.
     */
    public ArrayList<String> listFrameAssets(String path){
        ArrayList<String> fullList=new ArrayList<String>();
        try{
            String[] frmtempList=getAssets().list(path);

            if (frmtempList!=null) {
                for (String name : frmtempList) {
                    String fullName = path + File.separator + name;
                    fullList.add(fullName);
                }
            }

        }catch (IOException e){

            e.printStackTrace();
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_SHORT).show();

        }
        return fullList;
    }

    /**
     * The option is read inside the Yes listener, so the same dialog serves both exit and save.
     */
    public final void showConfirmDialog(int option){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are You Sure ?");
        if (option==EXIT_OPTION){
            builder.setMessage("Do You Wanna EXIT Without Saving Your Editing ?");
        }else {
            builder.setMessage("Do You Wanna Go To NEXT Editing Option ?");
        }




        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (option==EXIT_OPTION){
                    dialog.dismiss();
                    finish();
                }else {
                    dialog.dismiss();
                    // Saving starts only after the user confirms; No just closes the dialog.
                    saveImage(FrameActivity.this);
                }

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }


        });
        builder.show();


    }

    /**
     * Loads the tapped frame from assets/frames/ over the photo.
     */
    @Override
    public void onFrameSelected(int position) {
        // The position indexes the same frameNames list the adapter was built with, so the tapped
        // row and the loaded asset match. The adapter is then told to redraw every row.
        Glide.with(this).load("file:///android_asset/" + frameNames.get(position))
                .transition(DrawableTransitionOptions.withCrossFade()).into(frameImage);
        frameAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {

        // Back never closes directly; it asks the same exit question as the back button.
        showConfirmDialog(EXIT_OPTION);

    }

    private void saveImage(final FrameActivity frameActivity) {

        // The dialog can't be cancelled, so it stays up until the save code dismisses it, and its
        // dismissal is what moves the flow on.
        ProgressDialog progressDialog=new ProgressDialog(frameActivity);
        progressDialog.setMessage("Saving Image ....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        Thread saveThread= new Thread(new BitmapSaveRunnable(frameActivity,progressDialog));
        saveThread.start();

        progressDialog.setOnDismissListener(new FrameDismissStartEditorListener(frameActivity));

    }
}
