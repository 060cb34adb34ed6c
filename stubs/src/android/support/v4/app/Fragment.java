// Stand-in for the support library's Fragment: a platform Fragment whose d() runs once the activity is created.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
    }

    public FragmentManager k() {
        return new FragmentManager(getChildFragmentManager());
    }
}
