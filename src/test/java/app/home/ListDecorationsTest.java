/*
 * Checks two small helpers: a decoration that adds a top gap only from the seventh item on, and a
 * source that emits a single true and then completes.
 */
package app.home;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListDecorationsTest {

    @Test
    public void gridGapStartsAfterSixthItem() {
        // A 500-pixel-tall linear list with eight 10-pixel items lays out all eight, so
        // getChildAt(i) is adapter position i.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 8;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 500);
        // With a gap of 7, positions 0 to 5 get a top offset of 0 and positions 6 and 7 get 7; the
        // state argument is passed as null.
        GridTopSpacingDecoration decoration = new GridTopSpacingDecoration(7);
        for (int i = 0; i < 8; i++) {
            Rect rect = new Rect();
            decoration.getItemOffsets(rect, list.getChildAt(i), list, null);
            assertEquals(i >= 6 ? 7 : 0, rect.top);
        }
    }

    @Test
    public void delayedSourceEmitsTrueAndCompletes() {
        // awaitDone blocks for up to 30 seconds so that an emission on another thread is still
        // seen; then exactly one true value and completion are required.
        Observable.create(new DelayedTrueSource()).test().awaitDone(30, java.util.concurrent.TimeUnit.SECONDS)
                .assertValues(Boolean.TRUE).assertComplete();
    }
}
