// Stand-in for CafeBar's gravity (CafeBar is not served): a bar sits at the bottom unless CENTER.
package com.danimahardhika.cafebar;

public enum CafeBarGravity {
    CENTER
}
