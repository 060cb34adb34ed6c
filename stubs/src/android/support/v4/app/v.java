// Stand-in for the support library's FragmentTransaction (compiled name v): the platform's.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class v {
    private final FragmentTransaction transaction;

    v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public v a(int containerViewId, Fragment fragment) {
        this.transaction.replace(containerViewId, fragment);
        return this;
    }

    public int b() {
        return this.transaction.commit();
    }
}
