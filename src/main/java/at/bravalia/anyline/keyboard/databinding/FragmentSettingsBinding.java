/*
 * Binds the settings layout to typed fields: a toolbar and two groups of views, one for privacy
 * level and one for region, each group with a RelativeLayout, two text views and an arrow image.
 * inflate builds the view tree and passes its root to bind, which resolves nine children in a
 * fixed order and creates the binding only when all are present. A layout missing any of them
 * fails at creation with a NullPointerException naming the first missing ID, so callers can use
 * every public field without null checks.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView privacyArrow;

    @NonNull
    public final TextView privacyLevel;

    @NonNull
    public final TextView privacyLevelLabel;

    /**
     * The layout elements with the privacySettings and regionSettings IDs must be RelativeLayout
     * or a subclass, or bind fails with ClassCastException at the assignment.
     */
    @NonNull
    public final RelativeLayout privacySettings;

    @NonNull
    public final TextView region;

    @NonNull
    public final ImageView regionArrow;

    @NonNull
    public final TextView regionLabel;

    @NonNull
    public final RelativeLayout regionSettings;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes the nine views in the same order as the call in bind. Swapping two arguments of the
     * same type, such as privacyLevel and privacyLevelLabel, would compile but silently exchange
     * the fields.
     */
    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView privacyArrow, @NonNull TextView privacyLevel,
            @NonNull TextView privacyLevelLabel, @NonNull RelativeLayout privacySettings,
            @NonNull TextView region, @NonNull ImageView regionArrow,
            @NonNull TextView regionLabel, @NonNull RelativeLayout regionSettings,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.privacyArrow = privacyArrow;
        this.privacyLevel = privacyLevel;
        this.privacyLevelLabel = privacyLevelLabel;
        this.privacySettings = privacySettings;
        this.region = region;
        this.regionArrow = regionArrow;
        this.regionLabel = regionLabel;
        this.regionSettings = regionSettings;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout parameters written on the root element in the XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is not asked to attach, so it returns the layout root and bind searches the
        // right tree.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            // Lookups start with privacyArrow and end with toolbar; if several views are absent,
            // only the earliest in this order appears in the error message.
            id = R.id.privacyArrow;
            // findViewById searches rootView and all of its descendants, so the arrow may be
            // nested inside its row.
            ImageView privacyArrow = rootView.findViewById(id);
            if (privacyArrow == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.privacyLevel;
            TextView privacyLevel = rootView.findViewById(id);
            if (privacyLevel == null) {
                break missingId;
            }

            id = R.id.privacyLevelLabel;
            TextView privacyLevelLabel = rootView.findViewById(id);
            if (privacyLevelLabel == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.privacySettings;
            RelativeLayout privacySettings = rootView.findViewById(id);
            if (privacySettings == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.region;
            TextView region = rootView.findViewById(id);
            if (region == null) {
                break missingId;
            }

            id = R.id.regionArrow;
            ImageView regionArrow = rootView.findViewById(id);
            if (regionArrow == null) {
                break missingId;
            }

            id = R.id.regionLabel;
            TextView regionLabel = rootView.findViewById(id);
            if (regionLabel == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.regionSettings;
            RelativeLayout regionSettings = rootView.findViewById(id);
            if (regionSettings == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast happens only after all nine lookups pass; a non-ConstraintLayout root
            // throws ClassCastException here.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, privacyArrow,
                    privacyLevel, privacyLevelLabel, privacySettings, region, regionArrow,
                    regionLabel, regionSettings, toolbar);
        }
        // Example: if privacyArrow through region resolve but regionArrow does not, id holds the
        // regionArrow ID, and the message ends with its package:id/regionArrow name; regionLabel,
        // regionSettings and toolbar are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
