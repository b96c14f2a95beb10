/*
 * Binds the region-settings layout, a toolbar over a list of regions, to typed fields. Both
 * inflate overloads end in bind, which finds the two children or throws a NullPointerException
 * naming the missing ID.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

public final class FragmentRegionSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds no items until an adapter is set on it; this binding only supplies the reference.
     */
    @NonNull
    public final RecyclerView regionsRecyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind creates instances, and only after both lookups succeed.
     */
    private FragmentRegionSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView regionsRecyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.regionsRecyclerView = regionsRecyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegionSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegionSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout root, not parent. A null
        // parent must not be combined with attachToParent set to true.
        View root = inflater.inflate(R.layout.fragment_region_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegionSettingsBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            // If both views are missing, only regionsRecyclerView is reported, because it is
            // looked up first.
            id = com.selrovik.keyboard.R.id.regionsRecyclerView;
            RecyclerView regionsRecyclerView = rootView.findViewById(id);
            if (regionsRecyclerView == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentRegionSettingsBinding((ConstraintLayout) rootView, regionsRecyclerView, toolbar);
        }
        // The failing ID is turned into its package:type/entry resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
