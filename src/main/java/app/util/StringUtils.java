package app.util;

public final class StringUtils {

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) {
            sb.append(s);
        }
        return sb.toString();
    }

    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends name and extension to sb, e.g. "0cc1...e2" and ".srt", and returns the text. */
    public static String buildFileName(StringBuilder sb, String name, String ext) {
        return sb.append(name).append(ext).toString();
    }
}
