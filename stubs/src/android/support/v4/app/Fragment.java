// Stand-in for the support library's Fragment: a platform Fragment. k() keeps its compiled name
// (getChildFragmentManager), which the platform Fragment already holds with another type.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
    /**
     * A new wrapper each call, unlike the library's single child manager.
     */
    public FragmentManager k() {
        return new FragmentManager(getChildFragmentManager());
    }
}
