// Stand-in for the support library's AppCompatActivity (compiled name d): a platform Activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class d extends Activity {
    public FragmentManager e() {
        return new FragmentManager(getFragmentManager());
    }
}
