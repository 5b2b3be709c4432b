/*
 * Wraps Context.startActivity for the two ways screens are opened. A screen opens either with no
 * extras or with one Bundle under the "bundle" key, which the screen reads back with
 * getBundleExtra("bundle").
 */
package doctor.stone.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens; the bundle travels as the "bundle" extra that BaseActivity reads.
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(new Intent(context, cls).putExtra("bundle", bundle));
    }
}
