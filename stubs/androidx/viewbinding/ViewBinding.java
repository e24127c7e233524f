/*
 * Stand-in for androidx.viewbinding (not served on the registries reached here): only the members
 * that the binding classes call.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding of a layout, holding the layout's root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
