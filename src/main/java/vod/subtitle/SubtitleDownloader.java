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
import java.util.Objects;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

//字幕下载
public final class SubtitleDownloader implements ObservableOnSubscribe<SubtitleInfo> {
    public final String language;
    public final int vodId;
    public final int episodeId;
    public final Context context;
    public final Map headers;

    public SubtitleDownloader(String language, int vodId, int episodeId, Context context, Map map) {
        this.language = language;
        this.vodId = vodId;
        this.episodeId = episodeId;
        this.context = context;
        this.headers = map;
    }

    @Override
    public final void subscribe(ObservableEmitter<SubtitleInfo> observableEmitter) {
        String str;
        // An empty language falls back to the system language.
        if (TextUtils.isEmpty(language)) {
            str = VodUtils.getSysLanguage(null);
        } else {
            str = language;
        }
        VodSub vodSub = VodTagDBMgr.Ins().queryVodSub(vodId, episodeId, str);
        Objects.toString(vodSub);
        if (vodSub == null) {
            // No record for that language: take the first stored subtitle, or a zh-CN one
            // (case-insensitive) if any exists.
            List<VodSub> queryVodTagSubs = VodTagDBMgr.Ins().queryVodTagSubs(vodId, episodeId);
            int size = queryVodTagSubs == null ? 0 : queryVodTagSubs.size();
            if (size > 0) {
                vodSub = queryVodTagSubs.get(0);
                if (!vodSub.getLang().equalsIgnoreCase("zh-CN")) {
                    for (int i = 1; i < size; ++i) {
                        VodSub vodsub2 = queryVodTagSubs.get(i);
                        if (vodsub2.getLang().equalsIgnoreCase("zh-CN")) {
                            vodSub = vodsub2;
                            break;
                        }
                    }
                }
            }
            Objects.toString(vodSub);
            // No subtitle at all ends the stream with an error.
            if (vodSub == null) {
                observableEmitter.onError(new Throwable(""));
                return;
            }
        }

        String vodSubStr = vodSub.getUrl();
        // Relative paths get the current data host, adding a slash if missing: "a/b.srt" becomes
        // host + "/a/b.srt". The "http" test also matches https.
        if (!vodSubStr.startsWith("http")) {
            if (!vodSubStr.startsWith("/")) {
                vodSubStr = StringUtils.concat("/", vodSubStr);
            }
            String curDataHost = HostUtil.Ins().getCurDataHost();
            vodSubStr = curDataHost + vodSubStr;
        }
        // The extension keeps its dot, e.g. ".srt"; with no dot it is empty.
        int lastIndexOf = vodSubStr.lastIndexOf(".");
        int length = vodSubStr.length();
        String str4 = lastIndexOf >= 0 ? vodSubStr.substring(lastIndexOf, length) : "";
        File filesRoot = context.getFilesDir();
        // Files go under filesDir/subtitles/<episodeId>.
        String stringbuilder0 = StringUtils.newStringBuilder("subtitles/").append(episodeId).toString();
        File file0 = new File(filesRoot, stringbuilder0);
        if (!file0.exists()) {
            file0.mkdirs();
        }
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder sb2 = stringBuilder;
        String str5 = "";
        if (!TextUtils.isEmpty(vodSubStr)) {
            try {
                // The name comes from the MD5 of the full URL as 32 hex digits plus the extension,
                // so one URL always maps to one file; %032x keeps leading zeros.
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(vodSubStr.getBytes(StandardCharsets.UTF_8));
                byte[] digest = messageDigest.digest();
                str5 = String.format("%032x", new BigInteger(1, digest));
            } catch (Exception exception) {
            }
        }
        String stringbuilder1 = StringUtils.buildFileName(sb2, str5, str4);
        File file1 = new File(file0, stringbuilder1);
        String absolutePath = file1.getAbsolutePath();
        boolean ret = false;
        // A non-empty existing file counts as cached and skips the download.
        if (file1.length() > 0L) {
            ret = true;
        }
        // Up to three attempts, stopping at the first success.
        for (int i = 0; i < 3 && !ret && !observableEmitter.isDisposed(); i++) {
            ret = Utils.saveNetToDisk(vodSubStr, absolutePath, headers);
        }
        if (!ret) {
            observableEmitter.onError(new Throwable(""));
            return;
        }

        SubtitleInfo subtitleInfo = new SubtitleInfo();
        subtitleInfo.subLang = vodSub.getLang();
        // subLang is the record's language and language the requested one; they differ when the
        // fallback was used.
        subtitleInfo.language = str;
        subtitleInfo.filePath = absolutePath;
        subtitleInfo.toString();
        observableEmitter.onNext(subtitleInfo);
        observableEmitter.onComplete();
    }
}
