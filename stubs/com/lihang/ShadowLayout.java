// Stand-in for com.lihang.ShadowLayout (lihangleo2's ShadowLayout library, served by JitPack only, not
// by Maven Central): the root of the theme guide sheet (layout theme_guide_dialog). The layout sets none
// of the library's shadow attributes, so this is a plain FrameLayout that draws its own background.
package com.lihang;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(@NonNull Context context) {
        super(context);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
