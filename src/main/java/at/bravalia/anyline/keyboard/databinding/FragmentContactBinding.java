/*
 * Wraps the inflated fragment_contact layout so a fragment reaches its confirm button, footer and
 * title text views and toolbar as typed fields. Both inflate overloads end in bind, which finds
 * each view under the given root by ID and builds the binding from them. getRoot returns that root
 * for the fragment to use as its view.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

/**
 * Bindings for fragment_contact. Instances exist only through bind, so every field is non-null.
 */
public final class FragmentContactBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView footerTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final Toolbar toolbar;

    private FragmentContactBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button confirmButton, @NonNull TextView footerTextView,
            @NonNull TextView titleTextView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.footerTextView = footerTextView;
        this.titleTextView = titleTextView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters written on the root in XML are not applied until
        // some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when asked to, because attaching would make inflate
        // return the parent instead of the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent here; with null, addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            id = R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.footerTextView;
            TextView footerTextView = rootView.findViewById(id);
            if (footerTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other root
            // throws ClassCastException.
            return new FragmentContactBinding((ConstraintLayout) rootView, confirmButton,
                    footerTextView, titleTextView, toolbar);
        }
        // id still holds the ID of the lookup that failed, since each step sets it first;
        // getResourceName gives its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
