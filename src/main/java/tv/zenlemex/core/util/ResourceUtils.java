/*
 * Looks up string resources through the application context that UiUtils supplies, optionally
 * formatting them with arguments.
 */
package tv.zenlemex.core.util;

public class ResourceUtils {

    /**
     * Formats the string resource with the given arguments; without arguments it is the plain
     * string.
     */
    public static String getString(int resId, Object... formatArgs) {
        return UiUtils.getContext().getString(resId, formatArgs);
    }
}
