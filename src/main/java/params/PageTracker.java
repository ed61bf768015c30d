package params;

import java.util.ArrayList;
import java.util.List;

/** The result pages that are open, so a new voice result knows them. */
public final class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();
    public final List<Object> pages = new ArrayList<>();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void add(Object page) {
        pages.add(page);
    }

    public void remove(Object page) {
        pages.remove(page);
    }
}
