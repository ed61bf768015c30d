package app.presenter;

import presenters.TextPresenter;

/** The home page's rows adapter names the item presenter selector so; kind 0 gives rows theirs. */
public class KindRowPresenter extends TextPresenter {

    public KindRowPresenter(int kind) {
        super(kind);
    }
}
