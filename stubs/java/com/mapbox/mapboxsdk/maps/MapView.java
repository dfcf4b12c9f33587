// Stand-in for the Mapbox Maps SDK (com.mapbox.mapboxsdk) MapView: not served by any registry.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view standing where the map is shown; it draws no tiles. */
public class MapView extends FrameLayout {
    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
