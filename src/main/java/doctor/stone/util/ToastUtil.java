/*
 * Singleton whose init stores the one context that showToast uses for every toast.
 */
package doctor.stone.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with the application context; init(Context) must run first (App.onCreate).
 */
public class ToastUtil {

    private static ToastUtil instance;
    private Context context;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept. No activity is held after it closes, and a toast
        // can be shown from any screen.
        this.context = context.getApplicationContext();
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
