/*
 * Keeps one process-wide subtitle configuration behind a lazily created singleton, with a Runnable
 * that fills that configuration once, from the config store or from fresh defaults.
 */
package vod.subtitle;

import android.content.Context;

import com.widget.subtitle.widget.utils.SubConfig;

import java.util.concurrent.Future;


public final class SubtitleManager {
    public SubConfig config;
    public static SubtitleManager instance = null;
    public Future<?> loadTask;

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * check inside it stops two threads from both creating one.
     */
    public static SubtitleManager getInstance() {
        if (instance == null) {
            synchronized (SubtitleManager.class) {
                if (instance == null) {
                    instance = new SubtitleManager();
                }
            }
        }
        return instance;
    }

    public static final class SubConfigLoader implements Runnable {
        public SubtitleManager manager;
        public Context context;

        public SubConfigLoader(SubtitleManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        public final void reset() {
            this.manager = null;
            this.context = null;
        }

        @Override
        public final void run() {
            try {
                // Loading runs only while no config exists. A stored config is preferred and a new
                // SubConfig is used otherwise; either one is then initialised with the context and
                // saved back.
                if (manager.config == null) {
                    manager.config = SubtitleConfigStore.getInstance().loadConfig();

                    if (manager.config == null) {
                        manager.config = new SubConfig();
                    }

                    manager.config.init(context);
                    SubtitleConfigStore.getInstance().saveConfig(manager.config);
                }
                Thread.sleep(0L);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Dropping the manager and context in finally, even after a failure, stops the
                // task from holding them once it has run.
                this.reset();
            }
        }
    }
}
