// Stand-in for the support library's ViewCompat (com.android.support is not served here), which
// Slidr 2.0.6 calls: AndroidX's ViewCompat, the same class under its new name, answers.
package android.support.v4.view;

public class ViewCompat extends androidx.core.view.ViewCompat {
}
