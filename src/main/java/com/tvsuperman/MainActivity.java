/*
 * Routes string actions to pages. It starts with the login page, maps each Navigator or
 * "action.op." action to a new page shown through changeFragmentAnim, and hands any other action
 * to BaseActivity. It also launches the system speech recognizer and turns its first result into a
 * voice results page.
 */
package com.tvsuperman;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;

import com.models.live.LivePage;
import com.models.playback.PlaybackPage;
import com.models.vod.base.BaseActivity;

import java.util.ArrayList;

import app.home.FavHistoryPage;
import app.home.LoginFragment;
import app.home.SearchPageFragment;
import app.home.VoiceResultPage;
import navigation.Navigator;
import params.PageTracker;

/** The launcher: starts at the login page and opens the pages that Navigator asks for. */
public class MainActivity extends BaseActivity {
    public static final int REQUEST_VOICE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreate the fragment manager restores the shown pages, so the login page is added
        // only on a first start.
        if (savedInstanceState == null) {
            changeFragmentAnim(new LoginFragment());
        }
    }

    @Override
    public void onAction(String action) {
        switch (action) {
            case Navigator.ACTION_LIVE:
                changeFragmentAnim(new LivePage());
                break;
            case Navigator.ACTION_PLAYBACK:
                changeFragmentAnim(new PlaybackPage());
                break;
            case Navigator.ACTION_SEARCH:
                changeFragmentAnim(new SearchPageFragment());
                break;
            // The favourites and history actions open the same page class, told apart by the
            // number passed.
            case "action.op.fav":
                changeFragmentAnim(new FavHistoryPage(2));
                break;
            case "action.op.history":
                changeFragmentAnim(new FavHistoryPage(1));
                break;
            // Exit closes the activity at once, whatever pages are stacked.
            case "action.op.exit":
                finish();
                break;
            default:
                // BaseActivity acts only on Navigator.ACTION_BACK, so other unknown actions do
                // nothing.
                super.onAction(action);
                break;
        }
    }

    /** Asks the system's speech recognizer; its first result opens the voice results page. */
    public void startVoiceRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Asks for free-form speech in the zh-CN language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        try {
            startActivityForResult(intent, REQUEST_VOICE);
        } catch (ActivityNotFoundException e) {
            // No recognizer on this device: nothing to open.
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, cancelled recognition and missing data are ignored.
        if (requestCode != REQUEST_VOICE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // EXTRA_RESULTS lists candidates best first, so the first entry is the most likely phrase.
        if (results != null && !results.isEmpty()) {
            VoiceResultPage page = new VoiceResultPage(results.get(0), true);
            // The page is registered with PageTracker before it is shown.
            PageTracker.getInstance().add(page);
            changeFragmentAnim(page);
        }
    }
}
