// Stand-in for androidx.fragment's Fragment, a type utilcode's ActivityUtils names (the app's own fragments use the support library).
package androidx.fragment.app;

public class Fragment {
}
