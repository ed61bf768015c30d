package effects;

import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/** Shakes a view that focus cannot leave, to show the user that the list ends there. */
public final class ShakeAnimator {
    /** How far the view swings to each side, in px. */
    private final int distance;

    /** @param distance how far the view swings to each side, in dp */
    public ShakeAnimator(int distance) {
        this.distance = display.ScreenUtils.dpToPx(distance);
    }

    public void shakeHorizontal(View view) {
        shake(view, View.TRANSLATION_X);
    }

    public void shakeVertical(View view) {
        shake(view, View.TRANSLATION_Y);
    }

    private void shake(View view, Property<View, Float> axis) {
        ObjectAnimator.ofFloat(view, axis, 0, distance, -distance, distance / 2f, -distance / 2f, 0)
                .setDuration(300).start();
    }
}
