/*
 * Looks up an id resource by name in the context's own package; 0 means no such id.
 */
package com.cyretro.tools;

import android.content.Context;

public class ResourceUtil {
    // 按名字取 app 包里的 id
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
