/*
 * Hands out the application context held by BaseApp and uses it to show short toasts from string
 * resources.
 */
package tv.zenlemex.core.util;

import android.content.Context;
import android.widget.Toast;

import com.gj.basemodule.BaseApp;

public class UiUtils {

    public static Context getContext() {
        return BaseApp.context;
    }

    public static void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
