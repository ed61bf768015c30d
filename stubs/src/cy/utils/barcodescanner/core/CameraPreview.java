/*
 * Stand-in for a barcode scanner's camera preview (a device, not rebuilt): only b_2, its callback
 * type as the app names it; nothing here calls it.
 */
package cy.utils.barcodescanner.core;

public class CameraPreview {

    public interface b_2 {
    }
}
