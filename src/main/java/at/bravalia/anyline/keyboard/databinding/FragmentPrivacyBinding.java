/*
 * Binds the privacy-screen layout to typed references. inflate creates the view tree, bind looks
 * up the eight required child views inside it, and the private constructor stores them with the
 * root in final fields. Both inflate overloads end in bind, so a layout lacking any listed ID
 * fails when the binding is created, with a NullPointerException naming that ID, not later at
 * first use. Callers read the public fields and use getRoot() as the view to display.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

public final class FragmentPrivacyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final TextView footerTextView;

    /**
     * A ConstraintLayout Guideline is an anchor for constraints and draws nothing, but bind still
     * requires it to be present.
     */
    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final TextView headline;

    @NonNull
    public final View spaceView;

    @NonNull
    public final View spaceView2;

    @NonNull
    public final TextView titleTextView;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is null once an
     * instance exists.
     */
    private FragmentPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
            @NonNull TextView contentTextView, @NonNull TextView footerTextView,
            @NonNull Guideline guideline3, @NonNull TextView headline, @NonNull View spaceView,
            @NonNull View spaceView2, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.contentTextView = contentTextView;
        this.footerTextView = footerTextView;
        this.guideline3 = guideline3;
        this.headline = headline;
        this.spaceView = spaceView;
        this.spaceView2 = spaceView2;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, so the
        // layout_ attributes on the root element are not applied here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout's own root and not the
        // parent; binding the parent would search the wrong tree. A non-null parent is still used
        // to give the root layout parameters of the parent's type.
        View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacyBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        // id is declared outside the block so that, after a break, it still holds the ID of the
        // lookup that failed.
        missingId: {
            id = com.selrovik.keyboard.R.id.confirmButton;
            // findViewById searches rootView and all its descendants, so these views may sit at
            // any depth.
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.contentTextView;
            TextView contentTextView = rootView.findViewById(id);
            if (contentTextView == null) {
                break missingId;
            }

            id = R.id.footerTextView;
            TextView footerTextView = rootView.findViewById(id);
            if (footerTextView == null) {
                break missingId;
            }

            id = R.id.guideline3;
            Guideline guideline3 = rootView.findViewById(id);
            if (guideline3 == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.headline;
            TextView headline = rootView.findViewById(id);
            if (headline == null) {
                break missingId;
            }

            id = R.id.spaceView;
            View spaceView = rootView.findViewById(id);
            if (spaceView == null) {
                break missingId;
            }

            id = R.id.spaceView2;
            View spaceView2 = rootView.findViewById(id);
            if (spaceView2 == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = rootView.findViewById(id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast runs only after all eight lookups pass; a root that is not a
            // ConstraintLayout throws ClassCastException here instead of the missing-view error.
            return new FragmentPrivacyBinding((ConstraintLayout) rootView, confirmButton,
                    contentTextView, footerTextView, guideline3, headline, spaceView, spaceView2,
                    titleTextView);
        }
        // Example: if confirmButton and contentTextView are found but footerTextView is not, id
        // still holds the footerTextView ID, and getResourceName expands it to its
        // package:id/footerTextView name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
