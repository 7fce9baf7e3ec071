/*
 * Shows the user's saved postcard drafts in a list, reloading them from the presenter each time
 * the page resumes and keeping the HomeActivity draft tab badge in step with the count. Loading,
 * deleting one draft and deleting all drafts are sent to the presenter. The presenter answers
 * through the DraftContract.View callbacks, which refresh the adapter, the placeholder and the
 * badge. A deletion first asks for confirmation, then hides the item or items and gives a 2-second
 * window to undo before the presenter is called. Tapping resend on a draft opens
 * CreatePostcardActivity with that draft.
 */
package cards.pem.app.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cards.pem.app.R;
import cards.pem.app.databinding.FragmentDraftBinding;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.presenter.draft.DraftContract;
import cards.pem.app.presenter.draft.DraftPresenterImpl;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.VerticalSpaceItemDecoration;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;
import cards.pem.app.view.home.HomeActivity;

import java.util.List;

/**
 * This is the fragment that represents the Draft page.
 */
public class DraftFragment extends BasicFragment implements DraftContract.View {

    //region Global Variables
    private DraftContract.Presenter draftPresenter;
    /**
     * Created in setupRecyclerView; every callback that refreshes the list uses it, so it must
     * exist before the presenter can answer.
     */
    PostcardsRecyclerViewAdapter postcardsRecyclerViewAdapter;
    /**
     * The list last received from the presenter. The same object is handed to the adapter, and
     * deleteDraftsSuccess and clearPostcards change it in place.
     */
    private List<PostcardModel> drafts;
    //endregion

    private FragmentDraftBinding binding;

    //region BasicFragment METHODS

    @Override
    public void setupFields() {
        // not needed by this fragment
    }

    //endregion

    //region Constructor
    public static DraftFragment newInstance() {
        return new DraftFragment();
    }
    //endregion


    //region Lifecycle Methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDraftBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built before the presenter is created, so any callback that arrives
        // afterwards finds it ready.
        setupRecyclerView();

        // The object is not kept here; draftPresenter is assigned only through setPresenter.
        new DraftPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the page, not only the first, so drafts saved elsewhere show up.
        // The binding already exists because onViewCreated runs before onResume.
        requestDrafts();
    }

    //endregion

    //region DraftContract.View Methods

    @Override
    public void setPresenter(DraftContract.Presenter presenter) {
        this.draftPresenter = presenter;
    }

    @Override
    public void requestDraftListSuccess(List<PostcardModel> draftList) {
        // Each callback checks this guard because the answer can arrive after the host activity is
        // finishing or the fragment is detached.
        if(getActivity() != null && !getActivity().isFinishing() && !isDetached()) {

            this.drafts = draftList;
            ((HomeActivity) getActivity()).setupBadgeNumber(HomeActivity.DRAFT_TAB_POSITION, draftList != null ? draftList.size() : 0);

            // A null list is passed to the adapter as it stands; the branch below then shows the
            // placeholder for both null and empty.
            postcardsRecyclerViewAdapter.replaceAllPostcards(drafts);
            binding.progressBar.setVisibility(View.GONE);

            if(draftList == null || draftList.size() == 0) {
                binding.draftsPlaceholder.setVisibility(View.VISIBLE);
                binding.draftRecyclerView.setVisibility(View.GONE);
            } else {
                binding.draftsPlaceholder.setVisibility(View.GONE);
                binding.draftRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void requestDraftListFailure(String error) {
        if(getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            ((HomeActivity) getActivity()).setupBadgeNumber(HomeActivity.DRAFT_TAB_POSITION,((drafts != null)?drafts.size():0));
            // A server message is shown as it is; an empty or null one falls back to the generic
            // error dialog.
            if (!TextUtils.isEmpty(error)) {
                showMessage(error);
            } else {
                showGenericErrorDialog(getString(R.string.error_getting_postcards));
            }

            binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteDraftsSuccess(PostcardModel postcard) {
        if(getActivity() != null && !getActivity().isFinishing() && !isDetached()) {

            // A null postcard skips the removal and the toast but still refreshes the adapter and
            // the placeholder below.
            if (postcard != null ) {
                // The removal relies on PostcardModel equality, so the reported postcard must
                // compare equal to the one held in the list.
                drafts.remove(postcard);
                ((HomeActivity) getActivity()).setupBadgeNumber(HomeActivity.DRAFT_TAB_POSITION,drafts.size());
                showMessage(getString(R.string.deleted_draft));
            }
            postcardsRecyclerViewAdapter.replaceAllPostcards(drafts);
            if(drafts.size() == 0) {
                binding.draftsPlaceholder.setVisibility(View.VISIBLE);
                binding.draftRecyclerView.setVisibility(View.GONE);
            } else {
                binding.draftsPlaceholder.setVisibility(View.GONE);
                binding.draftRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteDraftsFailure(String error) {
        if(getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            showMessage(error);
        }
    }

    //endregion

    //region Custom Methods
    public void requestDrafts() {
        // If no presenter is set yet, nothing is requested and the progress bar stays hidden.
        if (draftPresenter != null) {
            binding.progressBar.setVisibility(View.VISIBLE);
            draftPresenter.requestDraftList();
        }

    }

    public void deleteAllDrafts() {
        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }

        if (drafts != null && drafts.size() != 0) {
            // Passing null to the confirm dialog means "all drafts" throughout the deletion flow.
            showConfirmDialog(null);
        } else {
            ((HomeActivity) getActivity()).setupBadgeNumber(HomeActivity.DRAFT_TAB_POSITION,0);
            showMessage(getString(R.string.no_postcard_to_delete));
        }
    }

    public void clearPostcards() {

        // The list is cleared in place and is the same object the adapter holds. The placeholder
        // and the badge are left unchanged.
        if (drafts != null) {
            drafts.clear();
            postcardsRecyclerViewAdapter.replaceAllPostcards(drafts);
        }
    }

    /**
     * Setup the recycler view which hosts the draft list.
     */
    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.draftRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.small_margin)));
        postcardsRecyclerViewAdapter = new PostcardsRecyclerViewAdapter(getActivity());
        // The remove button on a row opens the same confirmation as "delete all", but with that
        // row's draft.
        postcardsRecyclerViewAdapter.setOnRemoveClickListener(this::showConfirmDialog);
        postcardsRecyclerViewAdapter.setOnResendClickListener(draft -> {
            if(draft == null) { return; }
            Intent intent = new Intent(getActivity(), CreatePostcardActivity.class);
            intent.putExtra("INTENT_IS_LOCAL_PHOTO", true);
            intent.putExtra("POSTCARD_MODEL", draft);
            // The draft's local photo URI is sent both as the original URI and as the path.
            intent.putExtra("PHOTO_ORIGINAL_URI", draft.getLocalPhotoUri());
            intent.putExtra("PHOTO_PATH", draft.getLocalPhotoUri());
            intent.putExtra("REQUIRED_BY", "DRAFT_PAGE");

            // The activity is started from the host, so the result with REQUEST_POSTCARD_CREATION
            // reaches the activity's onActivityResult and not this fragment's.
            getActivity().startActivityForResult(intent, Constants.REQUEST_POSTCARD_CREATION);
        });
        postcardsRecyclerViewAdapter.setIsDraft(true);
        binding.draftRecyclerView.setLayoutManager(linearLayoutManager);
        binding.draftRecyclerView.setAdapter(postcardsRecyclerViewAdapter);
    }

    private void showConfirmDialog(PostcardModel postcard) {
        // Only the confirm button runs the deletion; the close button has no listener and just
        // dismisses the dialog.
        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.warning),
                getString(R.string.confirm),
                view -> manageDelayedPostcardDeletion(postcard),
                getString(R.string.close),
                null,
                getString(R.string.confirm_remove_postcard_message));
    }

    /**
     * Example: a draft is confirmed at 0 s and is hidden right away. An undo at 1.5 s shows it
     * again and sets the mark, so at 2 s nothing is sent. With no undo, at 2 s deleteDraft runs
     * and deleteDraftsSuccess later removes the draft from the list.
     */
    private void manageDelayedPostcardDeletion(PostcardModel postcard) {

        binding.afterthoughtDialog.afterthoughtMessageDialog.setText((postcard == null)? R.string.deleted_all_drafts : R.string.deleted_draft);
        binding.afterthoughtDialog.getRoot().setVisibility(View.VISIBLE);

        if (postcard == null) {
            postcardsRecyclerViewAdapter.hideAllItems();
        } else {
            postcardsRecyclerViewAdapter.hideItemAt(postcard);
        }

        // Cancelling hides the dialog and marks this deletion cancelled. The delayed task checks
        // that mark, not the dialog a later deletion shows again, so cancelling within 2 seconds
        // prevents this deletion.
        boolean[] cancelled = {false};
        binding.afterthoughtDialog.askToCancelButton.setOnClickListener(v -> {
            if (postcard == null) {
                postcardsRecyclerViewAdapter.showBackAllItems();
            } else {
                postcardsRecyclerViewAdapter.showBackItemAt(postcard);
            }
            cancelled[0] = true;
            binding.afterthoughtDialog.getRoot().setVisibility(View.GONE);
        });

        // Created on the click's thread, the main thread, so the delayed task runs there and may
        // touch the views.
        Handler handler = new Handler();
        // After 2000 ms, the deletion goes ahead only if it was not cancelled.
        handler.postDelayed(() -> {
            if (!cancelled[0]) {
                binding.afterthoughtDialog.getRoot().setVisibility(View.GONE);

                // For "delete all", the badge is set to 0 before the presenter reports back; the
                // page may have been left by then.
                if (postcard == null) {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).setupBadgeNumber(HomeActivity.DRAFT_TAB_POSITION, 0);
                    }
                    draftPresenter.deleteAllDrafts();
                } else {
                    // The item stays hidden in the adapter until the presenter reports back and
                    // the list is replaced.
                    draftPresenter.deleteDraft(postcard);
                }

            }
        }, 2000);
    }

    //endregion
}
