/*
 * Each instance pairs a target object with a mode number, and each callback method casts the
 * target to the type that its mode expects. accept() puts loaded rows into a home grid, opens a
 * movie's details page, or shows the cache-clear message as a toast. subscribe() measures the
 * app's internal and external caches, deletes both, and emits a localized message with the amount
 * freed. run() either executes a Rhino Script in the context's global scope or initializes a shell
 * Global.
 */
package app.home;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import app.presenter.ItemPresenter;
import app.util.FileUtils;
import display.ScreenUtils;

import com.coolcat.tv.R;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;
import com.vod.db.datas.VodMovie;

import cy.utils.barcodescanner.core.CameraPreview;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.tools.shell.Global;

public final class ActionDispatcher implements Consumer, FileUtils.ClearCacheListener, ItemPresenter.Listener, ObservableOnSubscribe, CameraPreview.b_2, ContextAction {
    // Selects which of the merged callbacks this instance serves.
    public final int mode;
    /**
     * The target's type depends on mode and on which method is called, so a target that does not
     * fit the mode fails with a ClassCastException.
     */
    public final Object target;

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            case 0: {
                HomeSimpleFragment fragment = (HomeSimpleFragment) this.target;
                // The emitted ArrayObjectAdapter is wrapped by the fragment's rowsAdapter, which
                // is then attached to the grid view.
                fragment.rowsAdapter.setAdapter((ArrayObjectAdapter) value);
                fragment.gridView.setAdapter(fragment.rowsAdapter);
                return;
            }
            // A compact result click opens the movie's page.
            case 2: {
                VoiceResultPage page = (VoiceResultPage) this.target;
                ((BaseActivity) page.getActivity()).changeFragmentAnim(new DetailsFragment((VodMovie) value));
                return;
            }
            // Every mode other than 0 and 2 ends here. A non-null target must be an ActionDispatcher
            // whose own target is a CacheClearFragment, or the casts throw.
            default: {
                FileUtils.ClearCacheListener listener = (FileUtils.ClearCacheListener) this.target;
                String result = (String) value;
                if (listener != null) {
                    Fragment fragment = (CacheClearFragment) ((ActionDispatcher) listener).target;
                    // The message comes from subscribe() and is shown with a custom layout at the
                    // bottom of the screen, raised by 30dp converted to pixels.
                    AppMain.showToast(fragment.getContext(), result, R.layout.clear_memory_tips_layout, R.id.clear_memory_tips_text_v, Gravity.BOTTOM, 0, ScreenUtils.dpToPx(30.0f), Toast.LENGTH_SHORT);
                }
                return;
            }
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // subscribe() ignores mode and always treats target as a Context.
        Context context = (Context) this.target;
        long cacheSize = FileUtils.getDirSize(context.getCacheDir());
        long sizeBefore = FileUtils.getDirSize(context.getExternalCacheDir()) + cacheSize;
        // Both caches are deleted, each as far as it can be.
        FileUtils.deleteDir(context.getCacheDir());
        FileUtils.deleteDir(context.getExternalCacheDir());
        // Sizes are measured again after deletion, so files that could not be removed are not
        // counted as freed.
        long remainingCacheSize = FileUtils.getDirSize(context.getCacheDir());
        long sizeAfter = FileUtils.getDirSize(context.getExternalCacheDir()) + remainingCacheSize;
        Object[] formatArgs = new Object[1];
        long clearedSize = sizeBefore - sizeAfter;
        // 1048576 is 1024 × 1024, so 3145728 freed bytes become "3.0MB" and 512000 bytes become
        // "500.0KB". Zero bytes give "0.0KB", and if a cache grew between the measurements the
        // negative difference also falls to the KB branch.
        if (clearedSize >= 1048576) {
            float megabytes = ((float) clearedSize) / 1048576.0f;
            formatArgs[0] = String.format("%.1fMB", megabytes);
        } else {
            formatArgs[0] = String.format("%.1fKB", ((float) clearedSize) / 1024.0f);
        }
        String message = context.getString(R.string.clear_cache_tips_fmt, formatArgs);
        // The caches are already deleted at this point, so a disposed subscriber misses only the
        // message.
        if (!emitter.isDisposed()) {
            emitter.onNext(message);
            emitter.onComplete();
        }
    }

    public ActionDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object run(org.mozilla.javascript.Context context) {
        // Mode 6 returns the script's result, and every other mode initializes the Global and
        // returns null.
        switch (this.mode) {
            case 6:
                return ((Script) this.target).exec(context, ScriptRuntime.getGlobal(context));
            default:
                ((Global) this.target).init(context);
                return null;
        }
    }
}
