/*
 * Resolves resource ids at run time by name through Resources.getIdentifier, searching the app's
 * own package, so SDK layouts need no compile-time R references.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * Looks resources up by type and name in the app's package, 0 when there is none.
 */
public class ResourceUtils {
    public static int getId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, "layout", name);
    }
}
