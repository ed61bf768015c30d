package app.home;

import android.view.View;

import com.tvsuperman.MainActivity;

public final class VoiceSearchClickListener extends MoviesPage.NavClickListener {
    public final MoviesPage fragment;

    @Override
    public final void onClick(View view) {
        // Starts voice recognition only when fragment.getActivity() is a MainActivity. A null or
        // any other result makes the click do nothing.
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).startVoiceRecognition();
        }
    }

    public VoiceSearchClickListener(MoviesPage moviesPage, MoviesPage page) {
        super(page);
        fragment = moviesPage;
    }
}
