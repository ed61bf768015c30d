package vod.subtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;

import com.linklib.utils.HostUtil;
import com.utils.AppMain;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodSub;
import com.widget.subtitle.widget.utils.SubConfig;

import datahost.DataHost;


import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;


@RunWith(RobolectricTestRunner.class)
public class SubtitlesTest {

    @Test
    public void downloadsTheAskedLanguageOrFallsBackToZhCn() throws Exception {
        AppMain.settings().edit().putString(HostUtil.KEY_DATA_HOST, DataHost.start()).commit();
        VodTagDBMgr.Ins().saveVodSubs(Arrays.asList(new VodSub(1, 0, "zh-CN", "/subs/1_zh-CN.srt"),
                new VodSub(1, 0, "en", "subs/1_en.srt"), new VodSub(6, 0, "en", "/subs/6_en.srt"),
                new VodSub(6, 0, "zh-CN", "/subs/6_zh-CN.srt"), new VodSub(9, 0, "en", "/subs/none.srt")));

        SubtitleInfo en = download("en", 1);
        assertEquals("en", en.subLang);
        assertEquals("Let's go home.", Files.readAllLines(new File(en.filePath).toPath()).get(2));
        // no French record: the zh-CN one, though another language comes first
        SubtitleInfo fr = download("fr", 6);
        assertEquals("zh-CN", fr.subLang);
        assertEquals("fr", fr.language);
        assertEquals("人生永远没有绝境。", Files.readAllLines(new File(fr.filePath).toPath()).get(2));

        subtitles("en", 2).test().assertError(Throwable.class);
        // a failed download leaves no file
        subtitles("en", 9).test().assertError(Throwable.class);
        assertEquals(2, new File(AppMain.ctx().getFilesDir(), "subtitles/0").list().length);

        // a cached file is used as it is, without a download
        Files.write(new File(fr.filePath).toPath(), "cached".getBytes());
        assertEquals(fr.filePath, download("fr", 6).filePath);
        assertEquals("cached", Files.readAllLines(new File(fr.filePath).toPath()).get(0));
    }

    @Test
    public void subConfigLoaderLoadsOnceAndSaves() {
        SubtitleManager manager = new SubtitleManager();
        new SubtitleManager.SubConfigLoader(manager, AppMain.ctx()).run();
        SubConfig config = manager.config;
        assertNotNull(config);
        assertEquals(Color.WHITE, config.textColor);
        assertSame(config, SubtitleConfigStore.getInstance().loadConfig());

        SubtitleConfigStore.getInstance().saveConfig(new SubConfig());
        new SubtitleManager.SubConfigLoader(manager, AppMain.ctx()).run();
        assertSame(config, manager.config);

        // a saved config is loaded, keeping its values
        config.textSize = 40f;
        SubtitleConfigStore.getInstance().saveConfig(config);
        SubtitleManager fresh = new SubtitleManager();
        new SubtitleManager.SubConfigLoader(fresh, AppMain.ctx()).run();
        assertEquals(40f, fresh.config.textSize, 0f);
    }

    private static Observable<SubtitleInfo> subtitles(String lang, int vodId) {
        return Observable.create(new SubtitleDownloader(lang, vodId, 0, AppMain.ctx(), null));
    }

    private static SubtitleInfo download(String lang, int vodId) {
        return subtitles(lang, vodId).blockingFirst();
    }
}
