/*
 * Clears cache folders in the background and shows the result on the page. The page's view is
 * built once and kept in rootView, and focus returns to the clear button each time the view is
 * handed out. A click starts the clear on the io scheduler and delivers its result on the main
 * thread. clearSubscription keeps that work so release can dispose it. clearCache calls release
 * first, so a second click drops the earlier clear's result.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;

import com.coolcat.tv.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Clears the app's cache folders off the main thread (ActionDispatcher.subscribe) and shows how much
 * was freed (ActionDispatcher.accept).
 */
public class CacheClearFragment extends BaseFragment {
    public View clearButton;
    public Disposable clearSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.cache_clear_page_layout, container, false);
            clearButton = rootView.findViewById(R.id.cache_clear_page_button_v);
            clearButton.setOnClickListener(v -> clearCache());
        }
        // Outside the if, so the button takes focus again each time the page is shown anew.
        clearButton.requestFocus();
        return rootView;
    }

    public final void clearCache() {
        // Disposes a clear still in progress, so only the newest clear's result reaches the page.
        release();
        clearSubscription = Observable.create(new ActionDispatcher(getContext(), 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionDispatcher(new ActionDispatcher(this, 1), 1),
                        Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    @Override
    public void release() {
        if (clearSubscription != null) {
            clearSubscription.dispose();
            // Nulled so a later release, or the next clearCache, finds nothing to dispose.
            clearSubscription = null;
        }
    }
}
