/*
 * Chooses the badge mechanism by Build.MANUFACTURER. Both paths identify the icon by package name
 * and launcher activity class.
 */
package doctor.stone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Unread count on the launcher icon, for launchers that take one: Huawei / Honor through their
 * badge provider, others (Samsung, LG, ...) through the BADGE_COUNT_UPDATE broadcast.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count, int iconRes) {
        // The component of the launch intent names the icon the badge belongs to. This requires
        // the app to have a launcher activity.
        String launcherClass = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        // The manufacturer match ignores case, so "HUAWEI" and "Honor" both take the provider
        // path.
        if ("huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "honor".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClass);
            extra.putInt("badgenumber", count);
            try {
                // Errors from a missing or refusing provider are caught and printed, so a failed
                // badge update never breaks the caller.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // If no launcher listens for this action, the broadcast simply has no effect.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClass);
            context.sendBroadcast(intent);
        }
    }
}
