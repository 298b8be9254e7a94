// Stand-in for Crashlytics (not served): a plain kit for Fabric.with; it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Has no members, unlike the real class, whose static calls such as logException are absent.
 */
public class Crashlytics extends Kit {
}
