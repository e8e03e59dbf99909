// Stand-in for the maker's native-ad template view (ads are not rebuilt): an empty frame.
package com.monfy.security;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
