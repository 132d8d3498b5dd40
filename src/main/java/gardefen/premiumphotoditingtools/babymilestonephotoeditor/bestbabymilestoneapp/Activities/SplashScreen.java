/*
 * Startup screen that sets up app-wide state, checks connectivity and sends a configuration
 * request before the user may continue. onCreate reads the purchase flag and a first-launch flag.
 * It then either shows a no-network or VPN dialog, or POSTs the app id and download flag, whose
 * reply goes to SplashConfigListener or SplashErrorListener. When storage and camera permissions
 * are already held, or the OS predates runtime permissions, the start button fades in after 10
 * seconds. onRequestPermissionsResult re-checks permissions and either re-prompts through
 * showPermissionDialog or opens MainActivity and finishes; onDestroy clears the pending reveal.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities;


import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.NativeLoader;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.android.volley.toolbox.JsonObjectRequest;
import utils.ImageUtils;

import purchase.PurchasePrefs;

import org.json.JSONObject;

import app.listeners.SplashPermissionClickListener;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.DialogDismissClickListener;
import app.listeners.SplashConfigListener;
import app.listeners.SplashErrorListener;
import app.listeners.StoreLinkClickListener;
import app.listeners.SplashRestartClickListener;

import app.remote.AesDecryptor;
import app.remote.AppState;

public class SplashScreen extends AppCompatActivity {
    public ProgressBar progressBar;
    /**
     * Request code passed with the storage and camera request in showPermissionDialog;
     * onRequestPermissionsResult does not compare against it.
     */
    public int permissionRequestCode = 258;
    public Handler handler;
    public LinearLayout policyLayout;
    public TextView startNowButton, policyText, retryButton;
    /**
     * Set in onCreate from the stored "isfirsttime" flag, which defaults to true when nothing is
     * stored.
     */
    public boolean firstTime = true;

    public SharedPreferences downloadPrefs;
    public SharedPreferences.Editor downloadPrefsEditor;
    public PurchasePrefs purchaseStore;
    public String downloadKey = "is_download";
    /**
     * Sent as the is_download parameter: "1" on a first launch, "0" otherwise, as chosen in
     * onCreate.
     */
    public String downloadValue = "1";

    /**
     * Static so it can be opened with just an activity in hand; the dialog is not cancelable, so
     * the update button's StoreLinkClickListener is its only action.
     */
    public static void showUpdateDialog(SplashScreen activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.updateapp_dialog);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.updatenoewbtn).setOnClickListener(new StoreLinkClickListener(activity, dialog));
        // show throws BadTokenException when the activity's window is already gone, and the dialog
        // is then silently dropped.
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
    }


    public final void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this);
        builder.setTitle("Needy Permission !!");
        builder.setMessage("Please Allow Storage And Camera Permission In Order To Capture And Save Photos In Your SmartPhone :)");
        DialogInterface.OnClickListener okBtnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Asks for all three permissions at once; the user's answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(SplashScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, permissionRequestCode);
            }
        };
        builder.setPositiveButton("Sure", okBtnClickListener);
        DialogInterface.OnClickListener cancelBtnClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Toast.makeText(SplashScreen.this, "Without Storage Permission We Can Not Serve Our Service In Your SmartPhone :( !!", Toast.LENGTH_LONG).show();
                builder.setCancelable(true);
            }
        };
        builder.setNegativeButton("Nope", cancelBtnClickListener);
        builder.show();
    }

    /**
     * Shared by the offline and VPN cases: only a false argument swaps the title to the vpntitle
     * string, while true keeps the layout's own title.
     */
    public final void showNoNetworkDialog(Boolean isVPNActive) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.nonetdialog);
        dialog.setCancelable(true);
        TextView okBtn = (TextView) dialog.findViewById(R.id.gotit);
        if (isVPNActive == false) {
            ((TextView) dialog.findViewById(R.id.titleofdialog)).setText(R.string.vpntitle);
        }
        okBtn.setOnClickListener(new DialogDismissClickListener(this, dialog));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // Unlike showUpdateDialog, a failed show is reported to the user here.
            Toast.makeText(this, "Something Went Wrong Please Restart The App.", Toast.LENGTH_SHORT).show();
        }
    }


    public final void animateStartButton() {
        startNowButton.setVisibility(View.VISIBLE);
        policyLayout.setVisibility(View.VISIBLE);
        // Fades from 0 to 1 in 700 ms and then reverses forever, so after a 20 ms offset the
        // button pulses on a 1.4 s cycle; the policy row appears without animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(700);
        alphaAnimation.setStartOffset(20);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        startNowButton.startAnimation(alphaAnimation);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        // To get Encryption Key
        AppState.encryptionKey = NativeLoader.p1() + NativeLoader.p2();

        // Enable Firebase Messaging auto-init
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // Passed in the offline case so the dialog keeps its default title.
        Boolean valueOf = Boolean.TRUE;

        // TO check the purchase status of the current app
        purchaseStore = new PurchasePrefs(this);
        // Reads the purchase flag kept by PurchasePrefs, which is false when nothing has been
        // stored.
        AppState.interstitialShown = purchaseStore.preferences.getBoolean("isPurchased", false);

        downloadPrefs = getApplicationContext().getSharedPreferences("Download_Counter_Api", MODE_PRIVATE);
        // Assigns as well as tests: firstTime takes the stored flag, and downloadValue follows
        // from it.
        if (firstTime = downloadPrefs.getBoolean("isfirsttime", true)) {
            downloadValue = "1";
        } else {
            downloadValue = "0";
        }

        policyLayout = findViewById(R.id.policyll);
        policyText = findViewById(R.id.policy);
        startNowButton = findViewById(R.id.startnow);
        retryButton = findViewById(R.id.retry);
        progressBar = findViewById(R.id.progressbar);

        // Exactly one branch runs. Offline shows the dialog and hides the progress bar and retry
        // button; an active VPN shows the dialog with the VPN title; only the online, no-VPN path
        // sends the request and may schedule the start button.
        if (!AppState.isNetworkAvailable(this)) {
            showNoNetworkDialog(valueOf);
            progressBar.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.GONE);
        } else if (AppState.isVpnActive() == true) {
            showNoNetworkDialog(Boolean.FALSE);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(AppState.appIdParamName, AppState.appId);
            params.put(downloadKey, downloadValue);
            // On a first launch the body maps AppState.appIdParamName to AppState.appId and
            // "is_download" to "1".
            JSONObject jsonObject = new JSONObject(params);
            // Request the app configuration from the server
            String apiUrl = null;
            try {
                apiUrl = AesDecryptor.decrypt(NativeLoader.getAppData());
            } catch (Exception e) {
                // A failed decryption does not stop the request; it is still queued with this
                // literal as its URL.
                apiUrl = "00";
                e.printStackTrace();
            }

            SplashConfigListener splashConfigListener = new SplashConfigListener(this);
            SplashErrorListener splashErrorListener = new SplashErrorListener(this);
            // Method 1 is Volley's POST. The JSON reply goes to SplashConfigListener and any
            // failure goes to SplashErrorListener, both holding this activity.
            JsonObjectRequest apiReq = new JsonObjectRequest(
                    1,
                    apiUrl,
                    jsonObject,
                    splashConfigListener,
                    splashErrorListener
            );
            // The app's one queue, so a recreated splash starts no new worker threads.
            ImageUtils.getRequestQueue(this).add(apiReq);

            // Do permission Stuff here
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later, the 10 second reveal is scheduled only if all three
                // permissions are already granted; otherwise nothing is scheduled and handler
                // stays null.
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    handler = new Handler();
                    handler.postDelayed(this::animateStartButton, 10000);
                }
            } else {
                // Before Android 6.0 permissions are granted at install, so the reveal is always
                // scheduled here.
                handler = new Handler();
                handler.postDelayed(this::animateStartButton, 10000);
            }
        }


        // These listeners are attached on every path, including the offline and VPN ones.
        policyText.setOnClickListener(new PrivacyPolicyClickListener(this));
        startNowButton.setOnClickListener(new SplashPermissionClickListener(this));
        retryButton.setOnClickListener(new SplashRestartClickListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is null when no reveal was scheduled; clearing it stops animateStartButton from
        // touching the views of a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {// FOR PERMISSION

        // requestCode and grantResults are not read; each permission is queried again, so the
        // decision reflects the current grant state.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> permissionsNeeded = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        if (!checkPermission(permissionsList, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Read Storage");
        }
        if (!checkPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Write Storage");
        }
        if (!checkPermission(permissionsList, android.Manifest.permission.CAMERA)) {
            permissionsNeeded.add("CAMERA");
        }

        // checkPermission adds every missing permission to permissionsList, so any entry means
        // prompting again, and an empty list opens MainActivity.
        if (permissionsList.size() > 0) {
            showPermissionDialog();
        } else {
            // Disabled before leaving so the start button takes no further taps.
            startNowButton.setClickable(false);
            startActivity(new Intent(SplashScreen.this, MainActivity.class));
            finish();
        }
    }

    public final boolean checkPermission(List<String> list, String permission) {
        // Below API 23 nothing is added and true is returned. Otherwise a missing permission is
        // added to the list and the result is whether the system would show a rationale for it; a
        // granted one returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }
}
