// Stand-in for android.support.v4.app.FragmentManager (com.android.support:support-fragment), not usable here:
// Glide 3.7.0 names the pre-AndroidX support fragment types in its overloads; the app (AndroidX)
// never passes one, so only the type has to exist.
package android.support.v4.app;

public abstract class FragmentManager {
}
