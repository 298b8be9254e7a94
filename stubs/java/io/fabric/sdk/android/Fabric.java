// Stand-in for the Fabric crash-reporting service (not served): with() starts nothing and nothing
// is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
