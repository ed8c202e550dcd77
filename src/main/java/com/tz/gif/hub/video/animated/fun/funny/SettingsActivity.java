/*
 * Wires two rows of activity_settings to one click handler that switches on the clicked view's id.
 * One opens MyApplication.privacyPolicy in whatever app handles ACTION_VIEW. The other sends
 * MyApplication.appurl as plain text through a chooser. The action bar's up arrow finishes the
 * activity, so the user returns to the screen below it.
 */
package com.tz.gif.hub.video.animated.fun.funny;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the drawer: the privacy policy and sharing the app's store link.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.share_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_policy:
                // The string is parsed into a Uri so the system can pick a viewer by its scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.privacyPolicy)));
                break;
            case R.id.share_app:
                // EXTRA_SUBJECT carries the app name for apps that use a subject line, and
                // EXTRA_TEXT carries the store link.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, MyApplication.appurl);
                // The chooser asks for the target app each time instead of using a saved default;
                // ChromeTest unwraps it to check the link.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.sharevia)));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow reports; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
