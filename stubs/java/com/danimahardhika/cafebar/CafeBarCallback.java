// Stand-in for CafeBar's button callback (CafeBar is not served).
package com.danimahardhika.cafebar;

import android.support.annotation.NonNull;

public interface CafeBarCallback {
    void OnClick(@NonNull CafeBar cafeBar);
}
