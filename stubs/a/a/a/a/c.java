// Stand-in for the Fabric entry point under the name the app's code calls: it starts no kit.
package a.a.a.a;

import android.content.Context;

public final class c {
    public static void a(Context context, Object... kits) {
    }
}
