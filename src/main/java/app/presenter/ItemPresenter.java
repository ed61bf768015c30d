package app.presenter;

public final class ItemPresenter {

    /** What is told of an item's events. */
    public interface Listener {
    }

    private ItemPresenter() {
    }
}
