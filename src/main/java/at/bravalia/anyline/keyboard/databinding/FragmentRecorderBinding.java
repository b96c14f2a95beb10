/*
 * Binds the recorder layout to typed fields for its root and seven child views, among them a
 * SwipeScanView, a ViewPager and a TabLayout. inflate builds the view tree and passes its root to
 * bind, which casts the root, looks up the seven children in order and hands them all to the
 * private constructor. constraintLayout is not looked up: it is the root itself, so that field and
 * getRoot() return the same object.
 */
package at.bravalia.anyline.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import at.bravalia.anyline.keyboard.R;
import at.bravalia.anyline.keyboard.ui.ocr.SwipeScanView;

import com.google.android.material.tabs.TabLayout;

public final class FragmentRecorderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind assigns the cast root to both.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final View fakeCutout;

    @NonNull
    public final ImageView infoIconImageView;

    @NonNull
    public final TextView scanCountTextView;

    @NonNull
    public final Button scanSideLabel;

    @NonNull
    public final ViewPager scanTypesViewPager;

    /**
     * SwipeScanView is one of this program's own view types. The layout element with this ID must
     * be that class or a subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final SwipeScanView swipeScanView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Takes the root twice, once as rootView and once as constraintLayout; bind passes the same
     * view for both.
     */
    private FragmentRecorderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull View fakeCutout,
            @NonNull ImageView infoIconImageView, @NonNull TextView scanCountTextView,
            @NonNull Button scanSideLabel, @NonNull ViewPager scanTypesViewPager,
            @NonNull SwipeScanView swipeScanView, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.fakeCutout = fakeCutout;
        this.infoIconImageView = infoIconImageView;
        this.scanCountTextView = scanCountTextView;
        this.scanSideLabel = scanSideLabel;
        this.scanTypesViewPager = scanTypesViewPager;
        this.swipeScanView = swipeScanView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to addView so that the returned view is the layout root. With
        // attach set, the inflater would return parent, and bind would cast and search the wrong
        // view.
        View root = inflater.inflate(R.layout.fragment_recorder, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecorderBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one breaks out and is reported by ID.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even when every child is present. No break can happen before
            // id is first assigned below.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            id = R.id.fakeCutout;
            // findViewById searches rootView itself and its whole subtree.
            View fakeCutout = rootView.findViewById(id);
            if (fakeCutout == null) {
                break missingId;
            }

            id = R.id.infoIconImageView;
            ImageView infoIconImageView = rootView.findViewById(id);
            if (infoIconImageView == null) {
                break missingId;
            }

            id = R.id.scanCountTextView;
            TextView scanCountTextView = rootView.findViewById(id);
            if (scanCountTextView == null) {
                break missingId;
            }

            id = R.id.scanSideLabel;
            Button scanSideLabel = rootView.findViewById(id);
            if (scanSideLabel == null) {
                break missingId;
            }

            id = R.id.scanTypesViewPager;
            ViewPager scanTypesViewPager = rootView.findViewById(id);
            if (scanTypesViewPager == null) {
                break missingId;
            }

            id = R.id.swipeScanView;
            SwipeScanView swipeScanView = rootView.findViewById(id);
            if (swipeScanView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // The root is cast a second time here; it is the same view as constraintLayout.
            return new FragmentRecorderBinding((ConstraintLayout) rootView, constraintLayout,
                    fakeCutout, infoIconImageView, scanCountTextView, scanSideLabel,
                    scanTypesViewPager, swipeScanView, tabLayout);
        }
        // Example: with fakeCutout and infoIconImageView present but scanCountTextView missing, id
        // holds the scanCountTextView ID, and the message ends with its
        // package:id/scanCountTextView name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
