/*
 * Binds the start-scan layout to typed fields for its root and thirteen child views: several text
 * views, a confirm button, a settings image button, a logo image and three fields typed as plain
 * View. inflate builds the tree and hands its root to bind, which resolves every child in field
 * order and only then constructs the binding, so every public field is non-null on any instance. A
 * layout lacking one of the IDs fails at creation with a NullPointerException naming the first ID
 * not found.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import at.bravalia.anyline.keyboard.R;

public final class FragmentStartScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under the layout ID camera_enabled, not under the field name. keyboardActive and
     * keyboardEnabled likewise use underscore IDs.
     */
    @NonNull
    public final TextView cameraEnabled;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView contactTextView;

    @NonNull
    public final TextView helpTextView;

    @NonNull
    public final TextView keyboardActive;

    @NonNull
    public final TextView keyboardEnabled;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView policyTextView;

    /**
     * separtor1 and separtor2 are typed as plain View, so any view class in the layout satisfies
     * these lookups.
     */
    @NonNull
    public final View separtor1;

    @NonNull
    public final View separtor2;

    /**
     * The layout element with this ID must be an ImageButton or a subclass, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final ImageButton settingsImageButton;

    @NonNull
    public final View spaceView;

    @NonNull
    public final TextView text;

    /**
     * Takes the root plus thirteen views in the order bind passes them. Many parameters are
     * TextView, so swapping two of them would compile and silently misassign fields.
     */
    private FragmentStartScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView cameraEnabled, @NonNull Button confirmButton,
            @NonNull TextView contactTextView, @NonNull TextView helpTextView,
            @NonNull TextView keyboardActive, @NonNull TextView keyboardEnabled,
            @NonNull ImageView logo, @NonNull TextView policyTextView, @NonNull View separtor1,
            @NonNull View separtor2, @NonNull ImageButton settingsImageButton,
            @NonNull View spaceView, @NonNull TextView text) {
        this.rootView = rootView;
        this.cameraEnabled = cameraEnabled;
        this.confirmButton = confirmButton;
        this.contactTextView = contactTextView;
        this.helpTextView = helpTextView;
        this.keyboardActive = keyboardActive;
        this.keyboardEnabled = keyboardEnabled;
        this.logo = logo;
        this.policyTextView = policyTextView;
        this.separtor1 = separtor1;
        this.separtor2 = separtor2;
        this.settingsImageButton = settingsImageButton;
        this.spaceView = spaceView;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStartScanBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root element's layout attributes are not applied at this
        // point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStartScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the layout root; returning parent would make
        // bind search and cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_start_scan, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentStartScanBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            // The IDs camera_enabled, keyboard_active and keyboard_enabled use underscores while
            // their fields are camelCase, so an error message names the underscore form.
            id = com.selrovik.keyboard.R.id.camera_enabled;
            // findViewById searches rootView and its whole subtree, so these views may be nested
            // at any depth.
            TextView cameraEnabled = rootView.findViewById(id);
            if (cameraEnabled == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.confirmButton;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.contactTextView;
            TextView contactTextView = rootView.findViewById(id);
            if (contactTextView == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.helpTextView;
            TextView helpTextView = rootView.findViewById(id);
            if (helpTextView == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.keyboard_active;
            TextView keyboardActive = rootView.findViewById(id);
            if (keyboardActive == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.keyboard_enabled;
            TextView keyboardEnabled = rootView.findViewById(id);
            if (keyboardEnabled == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.policyTextView;
            TextView policyTextView = rootView.findViewById(id);
            if (policyTextView == null) {
                break missingId;
            }

            id = R.id.separtor1;
            View separtor1 = rootView.findViewById(id);
            if (separtor1 == null) {
                break missingId;
            }

            id = R.id.separtor2;
            View separtor2 = rootView.findViewById(id);
            if (separtor2 == null) {
                break missingId;
            }

            id = com.selrovik.keyboard.R.id.settingsImageButton;
            ImageButton settingsImageButton = rootView.findViewById(id);
            if (settingsImageButton == null) {
                break missingId;
            }

            id = R.id.spaceView;
            View spaceView = rootView.findViewById(id);
            if (spaceView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // after all thirteen lookups have passed.
            return new FragmentStartScanBinding((ConstraintLayout) rootView, cameraEnabled,
                    confirmButton, contactTextView, helpTextView, keyboardActive, keyboardEnabled,
                    logo, policyTextView, separtor1, separtor2, settingsImageButton, spaceView,
                    text);
        }
        // Example: if the first seven lookups succeed and policyTextView is missing, id holds the
        // policyTextView ID and the message ends with package:id/policyTextView. The views after
        // it, from separtor1 to text, are not checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
