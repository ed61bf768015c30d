package cy.utils.barcodescanner.core;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a barcode scanner's camera preview (a device, not rebuilt): a plain view. b_2 is its
 * callback type as the app names it; nothing here calls it.
 */
public class CameraPreview extends View {

    public CameraPreview(Context context) {
        super(context);
    }

    public interface b_2 {
    }
}
