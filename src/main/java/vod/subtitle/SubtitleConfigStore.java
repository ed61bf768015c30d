package vod.subtitle;

import com.linklib.utils.AppAdapter;
import com.widget.subtitle.widget.utils.SubConfig;

/** The subtitle language chosen for each movie, and the subtitle config, kept in AppAdapter. */
public final class SubtitleConfigStore {
    private static final SubtitleConfigStore INSTANCE = new SubtitleConfigStore();

    public static SubtitleConfigStore getInstance() {
        return INSTANCE;
    }

    /** The language chosen for the movie, or null. */
    public String getLanguage(int vodId) {
        return (String) AppAdapter.getInstance().getObj("SUB-LANG-" + vodId);
    }

    public void setLanguage(int vodId, String language) {
        AppAdapter.getInstance().saveObj("SUB-LANG-" + vodId, language);
    }

    /** The saved config, or null. */
    public SubConfig loadConfig() {
        return (SubConfig) AppAdapter.getInstance().getObj("SUB-CONFIG");
    }

    public void saveConfig(SubConfig config) {
        AppAdapter.getInstance().saveObj("SUB-CONFIG", config);
    }
}
