/*
 * Start screen for making a postcard: a dialog lets the user take a photo or pick one from the
 * gallery, and presenter results come back through the view contract. Once the view exists a
 * HomePresenterImpl is created with this view; setPresenter then asks it to check whether
 * countries are loaded and to check the app version. requestToLoadCountries parses a bundled
 * country JSON asset on a background task and hands the array back to the presenter to store. An
 * outdated version opens a dialog offering the app's store page.
 */
package cards.pem.app.view.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentCreateBinding;
import cards.pem.app.model.CountryModel;
import cards.pem.app.model.GalleryPhotoObjectModel;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.home.HomeContract;
import cards.pem.app.presenter.home.HomePresenterImpl;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.ContentDialogModel;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.DialogContentViewAdapter;
import cards.pem.app.view.home.HomeActivity;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * HomeFragment fragment
 */

public class HomeFragment extends BasicFragment implements HomeContract.View {

    /**
     * Built once in setupChoiceDialog and reused every time the choice dialog opens.
     */
    private DialogContentViewAdapter dialogAdapter;

    private FragmentCreateBinding binding;

    /**
     * Used by the country loader task, so it has to be set before that task finishes.
     */
    private HomeContract.Presenter homePresenter;

    public static HomeFragment newInstance() {

        return new HomeFragment();
    }

    @Override
    public void setPresenter(BasicPresenter presenter) {

        // The cast fails if a presenter of another kind is passed.
        this.homePresenter = (HomeContract.Presenter) presenter;
        homePresenter.verifyCountriesBeenLoaded();

        homePresenter.checkAppVersion(117);
    }

    @Override
    public void showError(String errorMessage) {

        if (getActivity() == null) {

            return;
        }

        binding.progressBar.setVisibility(View.GONE);

        // A null or empty message falls back to the generic server error text.
        if (!TextUtils.isEmpty(errorMessage)) {

            showGenericErrorDialog(errorMessage);

        } else {

            showGenericErrorDialog(getString(R.string.generic_server_error));
        }
    }

    @Override
    public void setGalleryUrls(List<GalleryPhotoObjectModel> gallery) {

        if (getActivity() == null) {

            return;
        }

        // Only the progress bar is updated here; the gallery list is not used.
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void requestToLoadCountries() {

        // A new task is needed on every call; AsyncTask parses off the main thread and delivers
        // the result on it.
        new CountryCodeLoaderTask().execute();
    }

    @Override
    public void onUpdatedVersion() {

        Log.d("CheckAppVersion", "Version updated");
    }

    @Override
    public void onOutdatedVersion() {

        // isAdded is also needed, since getString and startActivity need an attached fragment.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {

            return;
        }

        // The button labelled update opens the store page for this app's own package name.
        View.OnClickListener negativeListener = v -> {

            final String appPackageName = getContext().getPackageName();

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        };

        // Continue has an empty action.
        View.OnClickListener positiveListener = v -> {
        };

        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.update_app_version_title),
                getString(R.string.update_button),
                negativeListener,
                getString(R.string.continue_text),
                positiveListener,
                getString(R.string.update_app_version_message));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Checking the length first avoids an index error when the results array is empty; only
        // the first result counts.
        if (requestCode == Constants.RC_READ_EXTERNAL_STORAGE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            ((HomeActivity) getActivity()).setHasGalleryPermission(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentCreateBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Clips the header's content to its outline shape.
        binding.headerView.setClipToOutline(true);

        // The presenter is created before the dialog and click listeners are set up.
        new HomePresenterImpl(this);

        setupChoiceDialog();

        // The background and the upload button both open the same choice dialog.
        binding.bgView.setOnClickListener((v) -> showChoiceDialog());
        binding.uploadButtonView.setOnClickListener((v) -> showChoiceDialog());

        PEMApplication.firstLaunch();
    }

    private void showChoiceDialog() {

        // The dialog has no negative button, a close button, and the gallery and camera entries as
        // its content.
        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.load_photo_text),
                null,
                null,
                getString(R.string.close),
                null,
                dialogAdapter);
    }

    private void setupChoiceDialog() {

        List<ContentDialogModel> contentList = new ArrayList<>();

        // The order of these entries fixes the positions that onDialogItemChosen checks.
        contentList.add(new ContentDialogModel(R.drawable.gallery, getString(R.string.gallery_text)));
        contentList.add(new ContentDialogModel(R.drawable.camera, getString(R.string.camera_text)));

        dialogAdapter = new DialogContentViewAdapter(getActivity(), contentList);

        dialogAdapter.setOnItemClickListener(this::onDialogItemChosen);
    }

    // position 0 is the gallery entry, position 1 the camera entry
    private void onDialogItemChosen(int position) {

        // Any position other than 0 or 1 is ignored, as is a choice made after the activity is
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {

            if (position == 1) {

                ((BasicActivity) getActivity()).takeAPicture();

            } else if (position == 0) {

                ((BasicActivity) getActivity()).getImageFromGallery();
            }
        }
    }

    /**
     * An inner class, so it can reach homePresenter and getActivity of the enclosing fragment.
     */
    public class CountryCodeLoaderTask extends AsyncTask<String, Void, CountryModel[]> {

        private CountryModel[] countries;

        @Override
        protected CountryModel[] doInBackground(String... strings) {

            Gson gson = new Gson();
            // The application context, since the fragment may have been detached by now.
            countries = gson.fromJson(getJSONString(PEMApplication.getPEMApplicationContext()), CountryModel[].class);

            return countries;
        }

        @Override
        protected void onPostExecute(CountryModel[] countries) {

            // Parsed countries are dropped if the fragment is no longer attached.
            if (getActivity() == null) {
                return;
            }

            homePresenter.loadCountriesIntoRealmDB(countries);
        }

        /**
         * Reads the whole countryCode.json asset as UTF-8; a read failure is logged and gives an
         * empty string instead of an exception.
         */
        private String getJSONString(Context applicationContext) {

            String json;

            try {

                InputStream is = applicationContext.getAssets().open("countryCode.json");

                // The buffer is sized from available() and filled with a single read call.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                json = new String(buffer, StandardCharsets.UTF_8);

            } catch (IOException ex) {

                Log.d("Utils", "Error while reading file: " + ex.getMessage());

                json = "";
            }

            return json;
        }
    }
}
