// Stand-in for the design library's NavigationView: a plain container for the drawer's rows.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {
    /**
     * Menu and header attributes are ignored here, unlike the design library's NavigationView,
     * which inflates them.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
