/*
 * Wraps the inflated fragment_help layout so a fragment reaches its confirm button, settings text
 * view, toolbar and video view as typed fields. Both inflate overloads end in bind, which looks
 * each view up under the given root by ID and builds the binding from the four results. getRoot
 * returns that root for the fragment to show.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

/**
 * Bindings for fragment_help. Instances exist only through bind, so every field is non-null.
 */
public final class FragmentHelpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView settingsTextView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final VideoView videoView;

    private FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
            @NonNull TextView settingsTextView, @NonNull Toolbar toolbar,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.settingsTextView = settingsTextView;
        this.toolbar = toolbar;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attach, so the root's XML layout parameters are
        // dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's root, not the parent; the root
        // is added by hand just below when asked.
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent this throws NullPointerException, so
            // callers that attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHelpBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            id = R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.settingsTextView;
            TextView settingsTextView = rootView.findViewById(id);
            if (settingsTextView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.videoView;
            VideoView videoView = rootView.findViewById(id);
            if (videoView == null) {
                break missingId;
            }

            // The root must be the layout's ConstraintLayout, or this throws ClassCastException; a
            // view lacking any of the four IDs ends in the exception below instead.
            return new FragmentHelpBinding((ConstraintLayout) rootView, confirmButton,
                    settingsTextView, toolbar, videoView);
        }
        // Turns the failing id into its resource name, so the message names the view rather than a
        // raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
