/*
 * Builds and shows an AlertDialog from the custom_dialog_layout view: a title, a RecyclerView of
 * ContentDialogModel rows fed by a DialogContentViewAdapter, and optional ok and cancel buttons.
 * The text overload wraps one string in a one-row list and delegates to the adapter overload,
 * which does all the work. Each click handler it installs runs the caller's listener first, if
 * there is one, and then dismisses the dialog. The context must be a BasicActivity, because the
 * layout inflater is taken from it by a cast.
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import cards.pem.app.R;
import cards.pem.app.databinding.CustomDialogLayoutBinding;
import cards.pem.app.view.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for generating alerts
 */

public class CustomAlertDialog {

    /**
     * Displays an alert with one text message and optional ok and cancel buttons
     *
     * @param context       view's context, expected to be a BasicActivity
     * @param title         dialog's title - hidden when empty
     * @param okButtonText  ok button's text - the button is hidden when null
     * @param okButtonClick ok button's action - will be executed only if != null
     * @return the shown dialog
     */

    public static AlertDialog showAlertDialog(Context context, String title, String okButtonText, View.OnClickListener okButtonClick, String cancelButtonText, View.OnClickListener cancelButtonClick, String text) {
        // The single row gets image 0 and stays enabled, as set by the one-argument
        // ContentDialogModel constructor.
        List<ContentDialogModel> items = new ArrayList<>();
        items.add(new ContentDialogModel(text));
        return showAlertDialog(context,
                title,
                okButtonText,
                okButtonClick,
                cancelButtonText,
                cancelButtonClick,
                new DialogContentViewAdapter(context, items));
    }

    public static AlertDialog showAlertDialog(Context context, String title, String okButtonText, View.OnClickListener okButtonClick, String cancelButtonText, View.OnClickListener cancelButtonClick, DialogContentViewAdapter adapter) {
        AlertDialog.Builder config = new AlertDialog.Builder(context);

        // A context that is not a BasicActivity throws ClassCastException here, before anything is
        // shown.
        LayoutInflater factory = ((BasicActivity) context).getLayoutInflater();
        final View customAlertView = factory.inflate(R.layout.custom_dialog_layout, null);
        CustomDialogLayoutBinding customDialogLayoutBinding = CustomDialogLayoutBinding.bind(customAlertView);
        config.setView(customAlertView);
        final AlertDialog alertDialog = config.create();
        // The dialog is shown before its views are filled in; the binding still refers to the view
        // now on screen, so every change below appears in the open dialog.
        alertDialog.show();

        if (!TextUtils.isEmpty(title)) {
            customDialogLayoutBinding.titleView.setText(title);
        } else {
            customDialogLayoutBinding.titleView.setVisibility(View.GONE);
            customDialogLayoutBinding.titleSeparator.setVisibility(View.GONE);
        }

        // The adapter's current listener is read and wrapped so the caller's row action runs and
        // then the dialog closes; with no listener set, nothing is wrapped and row taps leave the
        // dialog open.
        DialogContentViewAdapter.OnItemClickListener onItemClickListener = adapter.getOnItemClickListener();
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(position -> {
                onItemClickListener.onItemClicked(position);
                alertDialog.dismiss();
            });
        }
        customDialogLayoutBinding.contentBody.setAdapter(adapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(customDialogLayoutBinding.contentBody.getContext(), DividerItemDecoration.VERTICAL);
        // If the drawable resolves to null, the decoration keeps its default divider.
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.grey_line_separator);
        if (divider != null) {
            itemDecoration.setDrawable(divider);
        }
        customDialogLayoutBinding.contentBody.addItemDecoration(itemDecoration);

        // Only null hides the button; an empty string still shows it.
        if (okButtonText == null) {
            customDialogLayoutBinding.okButton.setVisibility(View.GONE);
        } else {
            customDialogLayoutBinding.okButton.setVisibility(View.VISIBLE);
            if (okButtonClick != null) {
                customDialogLayoutBinding.okButton.setText(okButtonText);
                customDialogLayoutBinding.okButton.setOnClickListener(view -> {
                    okButtonClick.onClick(view);
                    alertDialog.dismiss();
                });
            } else {
                customDialogLayoutBinding.okButton.setOnClickListener(view -> alertDialog.dismiss());
            }
        }

        if (cancelButtonText == null) {
            customDialogLayoutBinding.cancelButton.setVisibility(View.GONE);
        } else {
            customDialogLayoutBinding.cancelButton.setVisibility(View.VISIBLE);
            if (cancelButtonClick != null) {
                customDialogLayoutBinding.cancelButton.setText(cancelButtonText);
                customDialogLayoutBinding.cancelButton.setOnClickListener(view -> {
                    cancelButtonClick.onClick(view);
                    alertDialog.dismiss();
                });
            } else {
                customDialogLayoutBinding.cancelButton.setOnClickListener(view -> alertDialog.dismiss());
            }
        }
        return alertDialog;
    }

}
