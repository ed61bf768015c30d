/*
 * Intersects string arrays under a caller's comparator, so TlsSpec can match versions exactly and
 * cipher suites by name past their prefix.
 */
package support;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ArrayUtil {

    public static final Comparator<String> NATURAL_ORDER = Comparator.naturalOrder();

    private ArrayUtil() {
    }

    /** The entries of first that comparator finds in second, in first's order. */
    public static String[] intersect(Comparator<? super String> comparator, String[] first, String[] second) {
        List<String> result = new ArrayList<>();
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    result.add(a);
                    // Stops an entry of first from being added twice when second matches it more
                    // than once.
                    break;
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
