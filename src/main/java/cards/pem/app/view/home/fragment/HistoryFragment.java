/*
 * Shows the user's sent postcards in a list and lets them share, resend or delete them, with a
 * presenter doing the loading and deleting. The recycler view and its adapter are set up first,
 * then a HistoryPresenterImpl is created with this view, and setPresenter starts the first load as
 * soon as a presenter arrives. Load and delete callbacks work on one list that the fragment and
 * the adapter share by reference, switch between the empty placeholder and the list, and on
 * success set the history tab badge in HomeActivity. A deletion is first only hidden in the
 * adapter and reaches the presenter two seconds later unless CANCEL is pressed.
 */
package cards.pem.app.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentHistoricalBinding;
import cards.pem.app.model.PostcardModel;
import cards.pem.app.presenter.history.HistoryContract;
import cards.pem.app.presenter.history.HistoryPresenterImpl;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.common.VerticalSpaceItemDecoration;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;
import cards.pem.app.view.home.HomeActivity;

import java.util.List;

/**
 * HistoryFragment fragment
 */

public class HistoryFragment extends BasicFragment implements HistoryContract.View {

    /**
     * Set in onCreateView; every callback below reaches its views through it.
     */
    private FragmentHistoricalBinding binding;

    /**
     * Null until setPresenter runs, and requestPostcardsSent does nothing while it is null.
     */
    private HistoryContract.Presenter historyPresenter;

    /**
     * Created in setupRecyclerView, before the presenter exists, so load callbacks always find it.
     */
    PostcardsRecyclerViewAdapter postcardsRecyclerViewAdapter;

    /**
     * After replaceAllPostcards this is the very list the adapter binds, so removing or clearing
     * here also changes the rows. It stays null until the first load result.
     */
    private List<PostcardModel> postcards;

    public static HistoryFragment newInstance() {

        return new HistoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root is not attached here; the fragment framework attaches the returned view.
        binding = FragmentHistoricalBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Must come before the presenter, because setPresenter starts a load at once and its
        // callbacks call into the adapter.
        setupRecyclerView();

        // The instance is not kept here; the field is filled only through setPresenter.
        new HistoryPresenterImpl(this);
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {

       this.historyPresenter = presenter;

       // Loading starts immediately, which also shows the progress bar.
       requestPostcardsSent();
    }

    @Override
    public void requestPostcardsListSuccess(List<PostcardModel> postcardsList) {

        // Results can arrive after the activity has gone, and the cast to HomeActivity below needs
        // a live activity.
        if(getActivity() == null || getActivity().isFinishing()) {

            return;
        }

        // The badge counts the whole list, with a null list counting as 0.
        postcards = postcardsList;
        ((HomeActivity)getActivity()).setupBadgeNumber(HomeActivity.HISTORY_TAB_POSITION, postcardsList != null ? postcardsList.size() : 0);

        // The adapter keeps this same reference, so later removals in deleteSentPostcardsSuccess
        // show up in it.
        postcardsRecyclerViewAdapter.replaceAllPostcards(postcardsList);

        binding.progressBar.setVisibility(View.GONE);

        // A null and an empty list both show the placeholder instead of the list.
        if(postcardsList == null || postcardsList.size() == 0) {

            binding.historyPlaceholder.setVisibility(View.VISIBLE);
            binding.historyRecyclerView.setVisibility(View.GONE);

        } else {

            binding.historyPlaceholder.setVisibility(View.GONE);
            binding.historyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestPostcardsListFailure(String errorMessage, List<PostcardModel> cachedList) {

        if(getActivity() == null || getActivity().isFinishing()) {

            return;
        }

        // The presenter's message is shown when there is one; otherwise a generic error dialog
        // appears.
        if(!TextUtils.isEmpty(errorMessage)) {

            showMessage(errorMessage);

        } else {

            showGenericErrorDialog(getString(R.string.error_getting_postcards));
        }

        // The cached list is shown in place of fresh data; unlike the success path, the badge is
        // left unchanged.
        postcards = cachedList;
        postcardsRecyclerViewAdapter.replaceAllPostcards(postcards);
        binding.progressBar.setVisibility(View.GONE);

        if(postcards.size() == 0) {

            binding.historyPlaceholder.setVisibility(View.VISIBLE);
            binding.historyRecyclerView.setVisibility(View.GONE);

        } else {

            binding.historyPlaceholder.setVisibility(View.GONE);
            binding.historyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSentPostcardsSuccess(PostcardModel sentPostcard) {

        if(getActivity() == null || getActivity().isFinishing()) {

            return;
        }

        // A postcard means one was deleted; null stands for the delete-all case, matching what
        // manageDelayedPostcardDeletion passes.
        if(sentPostcard != null) {

            showMessage("Deleted 1 sent postcard");
            // List.remove(Object) finds the entry through PostcardModel equals, and the list is
            // the one the adapter shares.
            postcards.remove(sentPostcard);

        } else {

            postcards.clear();
            showMessage("Deleted all sent postcards");
        }

        // Rebinds every row, so the placeholder check below matches what the list shows.
        postcardsRecyclerViewAdapter.replaceAllPostcards(postcards);

        if(postcards.size() == 0) {

            binding.historyPlaceholder.setVisibility(View.VISIBLE);
            binding.historyRecyclerView.setVisibility(View.GONE);

        } else {

            binding.historyPlaceholder.setVisibility(View.GONE);
            binding.historyRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void deleteSentPostcardsFailure(String errorMessage) {

        if(getActivity() == null || getActivity().isFinishing()) {

            return;
        }

        showMessage(errorMessage);
    }

    //delete the postcards from the views
    public void clearPostcards() {

        // Before the first load there is no list and nothing to clear; clearing also empties the
        // adapter's copy, since it is the same object.
        if(postcards != null) {

            postcards.clear();
            postcardsRecyclerViewAdapter.replaceAllPostcards(postcards);
        }
    }

    public void requestPostcardsSent() {

        // Calls made before the presenter arrives are ignored.
        if(historyPresenter != null) {

            binding.progressBar.setVisibility(View.VISIBLE);
            historyPresenter.requestPostcardsSent();
        }
    }

    public void deleteAllPostcards() {

        // An empty or not yet loaded list only shows a message. Otherwise the null argument selects
        // deleting all postcards.
        if(postcards == null || postcards.size() == 0) {

            showMessage(getString(R.string.no_postcard_to_delete));

        } else {

           manageDelayedPostcardDeletion(null);
        }
    }

    private void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Adds a small_margin pixel gap between consecutive rows.
        binding.historyRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.small_margin)));

        postcardsRecyclerViewAdapter = new PostcardsRecyclerViewAdapter(getActivity());
        // Removing a row starts the undoable deletion of that single postcard.
        postcardsRecyclerViewAdapter.setOnRemoveClickListener(this::manageDelayedPostcardDeletion);

        // Sharing passes the postcard's front image to Utilities.share and logs the event with a
        // history-tab label.
        postcardsRecyclerViewAdapter.setOnShareClickListener((PostcardModel model) -> {

            CustomEventTracker.trackSharePostcard("History tab");
            String frontImage = model.getFrontImage();

            Utilities.share(getActivity(), frontImage);
        });

        postcardsRecyclerViewAdapter.setOnResendClickListener((PostcardModel model)->{

            // Resend opens CreatePostcardActivity with the postcard, its remote photo URI, a
            // not-local flag and the history page as the caller.
            Intent intent = new Intent(getActivity(), CreatePostcardActivity.class);
            intent.putExtra("INTENT_IS_LOCAL_PHOTO", false);
            intent.putExtra("POSTCARD_MODEL", model);
            intent.putExtra("REQUIRED_BY", "HISTORY_PAGE");
            intent.putExtra("PHOTO_ORIGINAL_URI", model.getRemotePhotoUri());

            startActivity(intent);
        });

        // History mode: rows show tracking status and hide their delete button.
        postcardsRecyclerViewAdapter.setIsDraft(false);

        binding.historyRecyclerView.setLayoutManager(layoutManager);
        binding.historyRecyclerView.setAdapter(postcardsRecyclerViewAdapter);
    }

    /**
     * method to manage the deletion event of the postcard.
     * The deletion is delayed to let the user undo it by pressing a button within
     * a few seconds
     */
    private void manageDelayedPostcardDeletion(PostcardModel postcardModel) {

        // Null selects the delete-all message, otherwise the single-postcard message.
        binding.afterthoughtDialog.afterthoughtMessageDialog.setText(postcardModel == null ? R.string.deleted_all_sent_postcards : R.string.deleted_sent_postcard);
        //show the part of the layout that interacts with the user in case he wants to undo the deletion
        binding.afterthoughtDialog.getRoot().setVisibility(View.VISIBLE);

        // Hiding only flags models as deleteRequested so their rows collapse; nothing is deleted
        // until the timer below fires.
        if(postcardModel == null) {

            postcardsRecyclerViewAdapter.hideAllItems();
        } else {

            postcardsRecyclerViewAdapter.hideItemAt(postcardModel);
        }

        // CANCEL marks this deletion cancelled, which tells its pending timer to skip the delete.
        // The panel alone cannot tell, since a later deletion shows it again.
        boolean[] cancelled = {false};
        // Each call replaces the button's listener, so CANCEL restores only the latest deletion,
        // while earlier pending timers keep their own flags.
        binding.afterthoughtDialog.askToCancelButton.setOnClickListener((View v)-> {

            if(postcardModel == null) {

                postcardsRecyclerViewAdapter.showBackAllItems();

            } else {

                postcardsRecyclerViewAdapter.showBackItemAt(postcardModel);
            }

            cancelled[0] = true;
            // The flag is set before the panel hides, so this deletion's timer will return early.
            binding.afterthoughtDialog.getRoot().setVisibility(View.GONE);
        });

        //here we set up the timer so that if the user doesn't press CANCEL, the postcard will be really marked as deleted
        new Handler().postDelayed(() -> {

            // CANCEL was pressed for this deletion, so the delete is dropped.
            if (getActivity() == null || getActivity().isFinishing() || cancelled[0]) {

                // Also returns early if the activity is gone, since the panel and presenter would
                // otherwise be used after it has finished.
                return;
            }

            //nothing must be shown since the timer is elapsed
            binding.afterthoughtDialog.getRoot().setVisibility(View.GONE);

            // After 2 × 1000 ms = 2 seconds without CANCEL, the same null-or-postcard choice
            // decides which presenter delete runs.
            if(postcardModel == null) {

                historyPresenter.deleteAllSentPostcard();

            } else {

                historyPresenter.deleteSentPostcard(postcardModel);
            }
        }, 2*1000);
    }
}
