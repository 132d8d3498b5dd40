/*
 * A three-column grid holds the app list, and the screen itself is the ListLoadListener that the
 * adapter calls with a tapped app's link.
 */
package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.HomeProductsAsAds.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.FirstAppsAdapter;
import app.remote.AppState;
import callbacks.ListLoadListener;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.R;

/**
 * The exit screen that Back on home opens: the "more apps" list of type 0
 * (AppState.secondaryPopupApps, none for a paid user), where a tap opens the app's link. Exit closes
 * the app; Back returns to the home screen.
 */
public class ExitAdAppsActivity extends AppCompatActivity implements ListLoadListener {
    public RecyclerView appsRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_apps);
        appsRecycler = findViewById(R.id.exitapps_recyclerview);
        // When AppState.interstitialShown is set, the grid gets neither a layout manager nor an
        // adapter, so it shows nothing.
        if (!AppState.interstitialShown) {
            appsRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            appsRecycler.setAdapter(new FirstAppsAdapter(this, AppState.secondaryPopupApps));
        }
        findViewById(R.id.exitbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity closes every activity in this task, not just this one.
                finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts the home screen anew and then closes this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void openUrl(String url) {
        try {
            // A link that no installed app can open throws ActivityNotFoundException, which is
            // shown here as a toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Something Went Wrong Sorry !!", Toast.LENGTH_LONG).show();
        }
    }
}
