/*
 * Binds the four indicator dots of the viewpager_indicator_layout layout. inflate creates the tree
 * and passes its root to bind. bind finds each dot ImageView by id and stores it, with the
 * LinearLayout root, in final fields. Callers keep one binding per inflated indicator and change
 * the dots' images through the public fields to mark the current page. Lookup stops at the first
 * missing dot, and the exception names it.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;

public final class ViewpagerIndicatorLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView firstDot;

    @NonNull
    public final ImageView fourthDot;

    @NonNull
    public final ImageView secondDot;

    @NonNull
    public final ImageView thirdDot;

    private ViewpagerIndicatorLayoutBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final ImageView firstDot,
            @NonNull final ImageView fourthDot,
            @NonNull final ImageView secondDot,
            @NonNull final ImageView thirdDot) {
        this.rootView = rootView;
        this.firstDot = firstDot;
        this.fourthDot = fourthDot;
        this.secondDot = secondDot;
        this.thirdDot = thirdDot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewpagerIndicatorLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Produces an indicator that is not yet in any hierarchy; the caller adds getRoot wherever
        // it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewpagerIndicatorLayoutBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Attachment is left to the code below so that the root gets the parent's layout params
        // without being added twice. Passing attachToParent true with a null parent fails at
        // addView.
        final View root = inflater.inflate(R.layout.viewpager_indicator_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewpagerIndicatorLayoutBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            // Each failed lookup leaves id holding the id that was being searched for, and the
            // break then takes it to the error path after the block.
            id = R.id.first_dot;
            final ImageView firstDot = ViewBindings.findChildViewById(rootView, id);
            if (firstDot == null) {
                break missingId;
            }

            // Lookups run first, fourth, second, third, not in screen order. If both fourth_dot
            // and second_dot are missing, the error names fourth_dot.
            id = R.id.fourth_dot;
            final ImageView fourthDot = ViewBindings.findChildViewById(rootView, id);
            if (fourthDot == null) {
                break missingId;
            }

            id = R.id.second_dot;
            final ImageView secondDot = ViewBindings.findChildViewById(rootView, id);
            if (secondDot == null) {
                break missingId;
            }

            id = R.id.third_dot;
            final ImageView thirdDot = ViewBindings.findChildViewById(rootView, id);
            if (thirdDot == null) {
                break missingId;
            }

            // Constructor arguments follow that same lookup order. Swapping two of them would
            // silently attach the wrong dot to a field, because all four have the same type.
            return new ViewpagerIndicatorLayoutBinding((LinearLayout) rootView, firstDot,
                    fourthDot, secondDot, thirdDot);
        }
        // The qualified resource name, such as cards.pem.app:id/third_dot, is put into the
        // exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
