/*
 * Looks up a subtitle record for one episode in the local tag database, downloads its file into
 * app storage and emits a SubtitleInfo, or signals an error. It tries the requested language
 * first; failing that, it prefers a zh-CN record among the episode's records, then takes the first
 * record. The file is stored under subtitles/<episodeId> with a name built from the MD5 of its
 * URL, and an existing non-empty file is used without downloading.
 */
package vod.subtitle;

import app.util.StringUtils;

import android.content.Context;
import android.text.TextUtils;

import com.linklib.utils.HostUtil;
import com.linklib.utils.Utils;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodSub;
import com.vod.utils.VodUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

//字幕下载
public final class SubtitleDownloader implements ObservableOnSubscribe<SubtitleInfo> {
    public final String language;
    public final int vodId;
    public final int episodeId;
    public final Context context;
    public final Map headers;

    public SubtitleDownloader(String language, int vodId, int episodeId, Context context, Map headers) {
        this.language = language;
        this.vodId = vodId;
        this.episodeId = episodeId;
        this.context = context;
        this.headers = headers;
    }

    @Override
    public final void subscribe(ObservableEmitter<SubtitleInfo> emitter) {
        String lang;
        // An empty language falls back to VodUtils.getSysLanguage.
        if (TextUtils.isEmpty(language)) {
            lang = VodUtils.getSysLanguage(null);
        } else {
            lang = language;
        }
        VodSub vodSub = VodTagDBMgr.Ins().queryVodSub(vodId, episodeId, lang);
        if (vodSub == null) {
            List<VodSub> subs = VodTagDBMgr.Ins().queryVodTagSubs(vodId, episodeId);
            int size = subs == null ? 0 : subs.size();
            if (size > 0) {
                vodSub = subs.get(0);
                // The first record stays chosen unless it is not zh-CN and a later record is, with
                // case ignored.
                if (!vodSub.getLang().equalsIgnoreCase("zh-CN")) {
                    for (int i = 1; i < size; ++i) {
                        VodSub candidate = subs.get(i);
                        if (candidate.getLang().equalsIgnoreCase("zh-CN")) {
                            vodSub = candidate;
                            break;
                        }
                    }
                }
            }
            if (vodSub == null) {
                emitter.onError(new Throwable(""));
                return;
            }
        }

        String url = vodSub.getUrl();
        // A URL that does not start with http is treated as a path on the current data host; for
        // example, "subs/a.srt" becomes "/subs/a.srt" and then host + "/subs/a.srt".
        if (!url.startsWith("http")) {
            if (!url.startsWith("/")) {
                url = StringUtils.concat("/", url);
            }
            String curDataHost = HostUtil.Ins().getCurDataHost();
            url = curDataHost + url;
        }
        // The extension runs from the last dot in the whole URL, dot included, such as ".srt"; a
        // URL with no dot gives an empty extension.
        int dotIndex = url.lastIndexOf(".");
        int length = url.length();
        String extension = dotIndex >= 0 ? url.substring(dotIndex, length) : "";
        File filesRoot = context.getFilesDir();
        String dirName = StringUtils.newStringBuilder("subtitles/").append(episodeId).toString();
        File dir = new File(filesRoot, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        StringBuilder stringBuilder = new StringBuilder();
        String urlHash = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(url.getBytes(StandardCharsets.UTF_8));
                byte[] digest = messageDigest.digest();
                // Formatting the digest as a positive BigInteger with %032x keeps leading zeros,
                // giving 32 hex digits.
                urlHash = String.format("%032x", new BigInteger(1, digest));
            } catch (Exception exception) {
            }
        }
        String fileName = StringUtils.buildFileName(stringBuilder, urlHash, extension);
        File file = new File(dir, fileName);
        String absolutePath = file.getAbsolutePath();
        boolean saved = false;
        // A non-empty file at this path counts as already downloaded.
        if (file.length() > 0L) {
            saved = true;
        }
        // Makes up to three attempts, stopping early on success or when the subscriber disposes.
        for (int i = 0; i < 3 && !saved && !emitter.isDisposed(); i++) {
            saved = Utils.saveNetToDisk(url, absolutePath, headers);
        }
        if (!saved) {
            emitter.onError(new Throwable(""));
            return;
        }

        SubtitleInfo subtitleInfo = new SubtitleInfo();
        // subLang is the language of the record actually used, which can differ from the requested
        // language after the fallback above.
        subtitleInfo.subLang = vodSub.getLang();
        subtitleInfo.language = lang;
        subtitleInfo.filePath = absolutePath;
        emitter.onNext(subtitleInfo);
        emitter.onComplete();
    }
}
