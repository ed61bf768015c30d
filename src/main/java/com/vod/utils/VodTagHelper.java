package com.vod.utils;

import android.content.Context;

import app.user.UserSession;
import com.vod.db.datas.VodMovie;

import java.util.List;

import params.PagingState;
import scanner.MovieScanner;

/** The search page's way to the movie scan, which MovieScanner does. */
public class VodTagHelper {

    public List<VodMovie> scanMovies(UserSession session, Context ctx, PagingState state) {
        return MovieScanner.getInstance().scanMovies(session, ctx, state);
    }
}
