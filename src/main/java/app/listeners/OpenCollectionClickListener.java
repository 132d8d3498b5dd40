/*
 * Click handler on the main screen that opens MyCollection through
 * MainActivity.startActivityWithAd rather than a direct startActivity call.
 */
package app.listeners;

import android.view.View;

import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MainActivity;
import gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities.MyCollection;

import java.util.Objects;

public final class OpenCollectionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // Throws NullPointerException at click time if the listener was built with a null
        // activity.
        Objects.requireNonNull(mainActivity);
        mainActivity.startActivityWithAd(MyCollection.class);
    }

    public OpenCollectionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
