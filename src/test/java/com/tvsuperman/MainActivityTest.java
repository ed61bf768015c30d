/*
 * Starts MainActivity through AppDriver and checks that it opens at the login page and that each
 * Navigator call shows the expected page. It also checks that the first of several speech results
 * becomes the voice search keyword. Navigator calls that change page are followed by idle(), so
 * the fragment change completes before page() is read.
 */
package com.tvsuperman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import app.home.FavHistoryPage;
import app.home.LoginFragment;
import app.home.SearchPageFragment;
import app.home.VoiceResultPage;

import com.models.live.LivePage;
import com.models.playback.PlaybackPage;

import java.util.ArrayList;
import java.util.List;

import navigation.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainActivityTest {

    @Test
    public void startsAtLoginAndOpensWhatNavigatorAsks() throws Exception {
        AppDriver app = new AppDriver(false);
        assertTrue(app.page() instanceof LoginFragment);
        app.signedIn();
        Navigator.openLive(app.activity);
        app.idle();
        assertTrue(app.page() instanceof LivePage);
        Navigator.openPlayback(app.activity);
        app.idle();
        assertTrue(app.page() instanceof PlaybackPage);
        Navigator.openSearch(app.activity);
        app.idle();
        assertTrue(app.page() instanceof SearchPageFragment);
        Navigator.openAction(app.activity, "action.op.fav");
        app.idle();
        // Favourites show as FavHistoryPage type 2 and history as type 1.
        assertEquals(2, ((FavHistoryPage) app.page()).type);
        Navigator.openAction(app.activity, "action.op.history");
        app.idle();
        assertEquals(1, ((FavHistoryPage) app.page()).type);
        // goBack returns to the favourites page, so the history page was pushed over it rather
        // than replacing it.
        Navigator.goBack(app.activity);
        app.idle();
        assertEquals(2, ((FavHistoryPage) app.page()).type);
        Navigator.openAction(app.activity, "action.op.exit");
        // Exit finishes the activity at once, with no idle needed to observe it.
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void firstVoiceResultOpensItsResultsPage() throws Exception {
        AppDriver app = new AppDriver(false);
        app.signedIn();
        app.activity.startVoiceRecognition();
        Intent asked = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        // The activity asks for speech with the standard recognizer intent, and the test answers
        // it through the shadow.
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        shadowOf(app.activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("战狼", "长津湖"))));
        app.idle();
        VoiceResultPage page = (VoiceResultPage) app.page();
        // Only the first of the two results is kept as the keyword.
        assertEquals("战狼", page.keyword.get());
        assertEquals("战狼", page.titleText.getText().toString()); // it loaded at once (autoLoad)
    }
}
