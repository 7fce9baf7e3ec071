/*
 * Shared base for the postcard creation screen: it builds the send/draft presenter, receives that
 * presenter's success and error callbacks, and runs the save-draft flow. confirmDraftSaving shows
 * a two-item dialog, and the choice reaches onDialogItemChosen, which either runs saveDraft or
 * calls goToHome. saveDraft renames the edited photo in the app's pictures folder, updates the
 * URIs in postcardModel and hands the model and file to the presenter; onSavingDraftSuccess then
 * calls goToHome. Every callback first returns if the activity is finishing, so a late result
 * touches no UI.
 */
package cards.pem.app.view.createPostcard;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.R;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.createPostcard.SendPostcardContract;
import cards.pem.app.presenter.createPostcard.SendPostcardPresenterImpl;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.common.ContentDialogModel;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.DialogContentViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * CreatePostcardBaseActivity is the base class for CreatePostcardActivity.
 */

public class CreatePostcardBaseActivity extends BasicActivity implements SendPostcardContract.View {

    /**
     * Assigned only in setPresenter, so saveDraft needs that call to have happened before it runs.
     */
    protected SendPostcardContract.Presenter presenter;
    /**
     * The draft being built; saveDraft does nothing while it is null.
     */
    protected PostcardModel postcardModel;
    private boolean isSavingAsDraftEnabled;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The created instance is not stored here; the presenter field is filled only when
        // setPresenter receives it.
        new SendPostcardPresenterImpl(this);
    }

    // Save/Discard request
    protected void confirmDraftSaving(String fileName) {

        // The order of these items fixes the positions onDialogItemChosen tests: 0 saves and
        // exits, 1 exits without saving.
        List<ContentDialogModel> items = new ArrayList<>();
        items.add(new ContentDialogModel(getString(R.string.save_and_exit)));
        items.add(new ContentDialogModel(getString(R.string.exit_without_save)));

        DialogContentViewAdapter adapter = new DialogContentViewAdapter(this, items);
        adapter.setOnItemClickListener(this::onDialogItemChosen);
        CustomAlertDialog.showAlertDialog(this, getString(R.string.warning), null, null, getString(R.string.close), null, adapter);
    }

    protected void enableSaveDraftButton() {
        this.isSavingAsDraftEnabled = true;
    }

    @Override
    public void setPresenter(BasicPresenter presenter) {
        // The cast throws ClassCastException if a presenter of any other contract type is passed.
        this.presenter = (SendPostcardContract.Presenter) presenter;
    }

    /**
     * Empty here; onSavingDraftSuccess and the exit choice of the draft dialog both call it with
     * false.
     */
    protected void goToHome(boolean switchToCategoryTab) {
    }

    @Override
    public void onSendingSuccess() {
        if (isFinishing()) return;

        showMessage(getString(R.string.sent_confirm_message));
        showPostcardSentConfirm();
    }

    @Override
    public void showSendingError(String message) {
        if (isFinishing()) return;

        // A null or empty message falls back to the generic sending-error dialog.
        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        } else {
            showGenericErrorDialog(getString(R.string.error_sending_postcard));
        }
    }

    @Override
    public void onSavingDraftSuccess() {

        if (isFinishing()) return;

        showMessage(getString(R.string.draft_saved));
        goToHome(false);
    }

    @Override
    public void showSavingDraftError(String message) {
        if (isFinishing()) return;

        if (!TextUtils.isEmpty(message)) {
            showMessage(message);
        } else {
            showGenericErrorDialog(getString(R.string.error_sending_postcard));
        }
    }

    public void saveDraft() {
        if (postcardModel == null) return;

        // A zero creation date is replaced by the current time before it names the file below, so
        // saving the same draft again reuses the same timestamp.
        if (postcardModel.getCreationDate() == 0) {
            postcardModel.setCreationDate(System.currentTimeMillis());
        }

        if (TextUtils.isEmpty(postcardModel.getLocalPhotoUri())) {
            showGenericErrorDialog(getString(R.string.error_loading_photo));
            return;
        }

        //Retrieve the filename from the uri
        String fileName = postcardModel.getLocalPhotoUri().substring(postcardModel.getLocalPhotoUri().lastIndexOf(File.separator) + 1);
        // Only the last path segment of the URI is kept and looked up in the first external
        // pictures directory, e.g. a URI ending in /modified_abc.jpg gives
        // <pictures>/modified_abc.jpg whatever folder the URI named.
        File modifiedImageOriginal = new File(getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0], fileName);

        // With creation date 12345 this is <pictures>/postcard_12345.jpeg.
        String destPath = getExternalFilesDirs(Environment.DIRECTORY_PICTURES)[0] + File.separator + "postcard_" + postcardModel.getCreationDate() + ".jpeg";
        // If the rename fails, the model keeps its previous URIs and the File object keeps naming
        // the old path. After a successful rename it names the new one.
        if (modifiedImageOriginal.renameTo(new File(destPath))) {
            String newFilePath = "file://".concat(destPath);
            modifiedImageOriginal = new File(destPath);

            // Set the info for the original image on the postcard's savedInfo; a URI that already
            // has a scheme keeps it.
            String originalPath = (postcardModel.getLocalPhotoUri().contains("://") ? "" : "file://")
                    .concat(postcardModel.getLocalPhotoUri()
                            .replace("modified_",""));
            postcardModel.getSavedInfo().setmUriFileOriginal(originalPath);

            postcardModel.setLocalPhotoUri(newFilePath);
            postcardModel.setRemotePhotoUri(newFilePath); // save the local path as the remote path
        }
        // Runs whether or not the rename worked, so the presenter gets either the renamed file or
        // the file under its old name.
        presenter.saveAsDraft(postcardModel, modifiedImageOriginal);
    }

    private void showPostcardSentConfirm() {
        if (this instanceof CreatePostcardActivity) {
            ((CreatePostcardActivity) this).showPostcardSentConfirm();
        }
    }

    private void onDialogItemChosen(int position) {
        // Positions other than 0 and 1 are ignored.
        if (isFinishing()) return;

        if (position == 0) {
            CustomEventTracker.trackSaveDraft(from);
            saveDraft();
        } else if (position == 1) {
            CustomEventTracker.trackExitCreation(from);
            goToHome(false);
        }
    }
}
