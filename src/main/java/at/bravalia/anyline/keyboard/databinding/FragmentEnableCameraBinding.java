/*
 * Wraps the inflated fragment_enable_camera layout so a fragment reaches its confirm button and
 * video view as typed fields. Both inflate overloads end in bind, which finds each view under the
 * given root by ID, and getRoot returns that root as the fragment's view.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

/**
 * Bindings for fragment_enable_camera. Instances exist only through bind, so every field is non-null.
 */
public final class FragmentEnableCameraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final VideoView videoView;

    private FragmentEnableCameraBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button confirmButton, @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEnableCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters written on the root in XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEnableCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflate, since that would return the parent; the view is added
        // afterwards so bind still gets the layout's root.
        View root = inflater.inflate(R.layout.fragment_enable_camera, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEnableCameraBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            id = R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentEnableCameraBinding((ConstraintLayout) rootView, confirmButton,
                    videoView);
        }
        // Reached only by a break, with id left at the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
