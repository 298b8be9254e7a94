// Stand-in for CafeBar's theme (CafeBar is not served): the colour behind a bar.
package com.danimahardhika.cafebar;

public class CafeBarTheme {
    final int color;

    CafeBarTheme(int color) {
        this.color = color;
    }

    public static class Custom extends CafeBarTheme {
        public Custom(int color) {
            super(color);
        }
    }
}
