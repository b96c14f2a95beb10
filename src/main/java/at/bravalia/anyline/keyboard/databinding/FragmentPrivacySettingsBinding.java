/*
 * Binds the privacy-settings layout, a toolbar, a description text and a list of privacy levels,
 * to typed fields. inflate creates the tree, and bind looks up the three children, throwing a
 * NullPointerException that names the first ID it cannot find.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

public final class FragmentPrivacySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * A RecyclerView shows no items until an adapter is set on it; this binding only hands over
     * the reference.
     */
    @NonNull
    public final RecyclerView privacyLevelsRecyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Reached only from bind, after all three lookups have succeeded.
     */
    private FragmentPrivacySettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView description, @NonNull RecyclerView privacyLevelsRecyclerView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.description = description;
        this.privacyLevelsRecyclerView = privacyLevelsRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the layout parameters written on the
        // root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below, so the inflater returns the layout root,
        // which is the view bind must search.
        View root = inflater.inflate(R.layout.fragment_privacy_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacySettingsBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            // Lookups run in the order description, list, toolbar; when several are missing, only
            // the first in this order is reported.
            id = com.selrovik.keyboard.R.id.description;
            TextView description = rootView.findViewById(id);
            if (description == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.privacyLevelsRecyclerView;
            RecyclerView privacyLevelsRecyclerView = rootView.findViewById(id);
            if (privacyLevelsRecyclerView == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
            // instead of the missing-view error.
            return new FragmentPrivacySettingsBinding((ConstraintLayout) rootView, description, privacyLevelsRecyclerView, toolbar);
        }
        // getResourceName gives the full package:type/entry name of the failing ID, which makes
        // the message readable without looking up the number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
