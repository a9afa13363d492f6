/*
 * Converts dp values to pixels using the app's screen density.
 */
package tv.zenlemex.core.util;

public class SizeUtils {

    public static int dp2px(int dp) {
        float density = UiUtils.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dp * density + 0.5f);
    }
}
