package app.home;

/**
 * Posted focus change of the simple home page. Kind 0 focuses the rows grid, any other value the
 * view that was clicked last.
 */
public final class HomeRunnable implements Runnable {
    public final HomeSimpleFragment owner;
    public final int kind;

    public HomeRunnable(HomeSimpleFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            owner.gridView.requestFocus();
        } else {
            owner.lastClickedView.requestFocus();
        }
    }
}
