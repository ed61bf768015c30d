package app.loader;

public final class PageLoader {

    /** The stages of a page's loading. */
    public interface PageCallback {
    }

    private PageLoader() {
    }
}
