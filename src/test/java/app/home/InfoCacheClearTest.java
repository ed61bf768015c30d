/*
 * Walks a signed-in app from home into the info page and then cache clearing, where OK reports the
 * freed size in a toast. Files of known sizes are made in both cache directories before each
 * press. A second round checks that only files made since the last clearing are counted.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.coolcat.tv.R;
import com.linklib.data.UsrInfo;
import com.tvsuperman.AppDriver;
import com.utils.AppMain;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class InfoCacheClearTest {

    /**
     * Sets the length instead of writing bytes, so the file has exactly the requested size; parent
     * folders are made first so names like images/a.jpg work.
     */
    private static File fill(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    private static String clearAndToast(AppDriver app) throws Exception {
        // The count is taken before the press so the wait ends only on a toast from this press.
        int shown = ShadowToast.shownToastCount();
        app.press("DPAD_CENTER");
        app.idleUntil(() -> ShadowToast.shownToastCount() > shown);
        // The toast must use the clearing tips layout, whose first child carries this id.
        assertEquals(R.id.clear_memory_tips_text_v, ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0).getId());
        return AppDriver.toast();
    }

    @Test
    public void infoOpensCacheClearingWhichTellsTheFreedSize() throws Exception {
        AppDriver app = new AppDriver(false);
        app.signedIn();
        app.home("home");
        app.press("DPAD_UP");
        app.press("DPAD_CENTER");
        InfoFragment info = (InfoFragment) app.page();
        assertEquals(info.getString(R.string.usr_info_fmt, UsrInfo.Ins().getUsrID(), "0"), info.usrInfoView.getText().toString());
        assertEquals("版本：1.0.0", info.versionView.getText().toString());
        app.press("DPAD_CENTER");
        assertEquals(CacheClearFragment.class, app.page().getClass());

        File images = fill(AppMain.ctx().getCacheDir(), "images/a.jpg", 2 * 1024 * 1024);
        fill(AppMain.ctx().getExternalCacheDir(), "b.ts", 512 * 1024);
        // 2 MiB plus 512 KiB is 2,621,440 bytes, shown as 2.5MB, so both the internal and external
        // cache were counted.
        assertEquals("已清理缓存 2.5MB", clearAndToast(app));
        assertFalse(images.exists());

        fill(AppMain.ctx().getCacheDir(), "c.jpg", 300 * 1024);
        assertEquals("已清理缓存 300.0KB", clearAndToast(app));
    }
}
