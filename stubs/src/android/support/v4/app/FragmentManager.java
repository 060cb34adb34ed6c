// Stand-in for the support library's FragmentManager: hands on to the platform's.
package android.support.v4.app;

public class FragmentManager {
    public final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this.manager.beginTransaction());
    }
}
