/*
 * Binds the result layout to typed fields for its root, a toolbar, an editable headline, a confirm
 * button and two text views. inflate builds the tree, and bind resolves the five children in
 * declaration order. A layout without one of them therefore fails at creation with a
 * NullPointerException naming the first missing ID.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

public final class FragmentResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView clipboard;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView done;

    /**
     * Typed as EditText, so the user can change the text it shows. The layout element with this ID
     * must be an EditText or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final EditText headline;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Called only from bind, with every view already checked to be non-null.
     */
    private FragmentResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clipboard,
            @NonNull Button confirmButton, @NonNull TextView done, @NonNull EditText headline,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.clipboard = clipboard;
        this.confirmButton = confirmButton;
        this.done = done;
        this.headline = headline;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes from the XML are not turned into
        // layout parameters until a container supplies its own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; attaching, if requested, is
        // done separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResultBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            // Order matters only for the error: when several views are absent, the earliest in
            // this sequence is the one named.
            id = com.selrovik.keyboard.R.id.clipboard;
            TextView clipboard = rootView.findViewById(id);
            if (clipboard == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.done;
            TextView done = rootView.findViewById(id);
            if (done == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.headline;
            EditText headline = rootView.findViewById(id);
            if (headline == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // even though all five lookups passed.
            return new FragmentResultBinding((ConstraintLayout) rootView, clipboard, confirmButton,
                    done, headline, toolbar);
        }
        // Example: if clipboard, confirmButton and done resolve but headline does not, id still
        // holds the headline ID, which getResourceName expands to its package:id/headline name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
