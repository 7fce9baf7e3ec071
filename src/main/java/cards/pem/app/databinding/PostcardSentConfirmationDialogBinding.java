/*
 * Binds the views of the postcard_sent_confirmation_dialog layout. inflate builds the view tree
 * and passes its root to bind. bind looks up the message text and the send-to-different-email
 * button by id and stores them, with the root, in final fields. Callers keep the returned binding,
 * reach the two views through its public fields, and use getRoot as the dialog's content view.
 */
package cards.pem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cards.pem.app.R;
import cards.pem.app.view.common.OpenSansFontTextView;

public final class PostcardSentConfirmationDialogBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final OpenSansFontTextView postcardSentMessage;

    @NonNull
    public final OpenSansFontTextView sendToDifferentEmailButton;

    private PostcardSentConfirmationDialogBinding(
            @NonNull final LinearLayout rootView,
            @NonNull final OpenSansFontTextView postcardSentMessage,
            @NonNull final OpenSansFontTextView sendToDifferentEmailButton) {
        this.rootView = rootView;
        this.postcardSentMessage = postcardSentMessage;
        this.sendToDifferentEmailButton = sendToDifferentEmailButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PostcardSentConfirmationDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // Builds a detached tree: with no parent, the inflater has no parent layout params to
        // apply to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostcardSentConfirmationDialogBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The inflater is always told not to attach, so the parent only supplies layout params
        // here. Attaching is done by hand below, which needs a non-null parent whenever
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.postcard_sent_confirmation_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PostcardSentConfirmationDialogBinding bind(@NonNull final View rootView) {
        // Breaks out with the id of the first required child view that is missing.
        int id;
        missingId: {
            id = R.id.postcard_sent_message;
            // findChildViewById searches the views under rootView for the id, so the message view
            // may sit at any depth in the layout.
            final OpenSansFontTextView postcardSentMessage = ViewBindings.findChildViewById(rootView, id);
            if (postcardSentMessage == null) {
                break missingId;
            }

            id = R.id.send_to_different_email_button;
            final OpenSansFontTextView sendToDifferentEmailButton = ViewBindings.findChildViewById(rootView, id);
            if (sendToDifferentEmailButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind is handed a root that is not a
            // LinearLayout, even when both child ids are found.
            return new PostcardSentConfirmationDialogBinding((LinearLayout) rootView, postcardSentMessage, sendToDifferentEmailButton);
        }
        // getResourceName returns the qualified name, so a missing message view gives an error
        // ending in cards.pem.app:id/postcard_sent_message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
