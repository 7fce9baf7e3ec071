/*
 * Shows one of three profile panels, picked from the stored auth token and the email-verified
 * flag: an access panel (login, register, Facebook), a verify-email panel, or an editable details
 * panel. Two presenters drive it and report back through the ShowProfileView and View callbacks.
 * Each callback checks that the host activity is still alive before it touches the binding. In the
 * details panel, per-field "modified" flags are compared with baseline values taken from the last
 * loaded profile, and they feed saveProfile. saveProfile decides whether the confirm button sends
 * a DifferenceProfileModel or just leaves editing mode.
 */
package cards.pem.app.view.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentProfileBinding;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.model.DifferenceProfileModel;
import cards.pem.app.presenter.model.UserProfileModel;
import cards.pem.app.presenter.profile.ProfileContract;
import cards.pem.app.presenter.profile.ProfilePresenterImpl;
import cards.pem.app.presenter.profile.ShowProfilePresenterImpl;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.ChangePasswordActivity;
import cards.pem.app.view.ConfirmSentEmailActivity;
import cards.pem.app.view.LoginActivity;
import cards.pem.app.view.RegisterActivity;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.OpenSansFontEditText;
import cards.pem.app.view.common.OpenSansTypefaceProvider;
import cards.pem.app.view.common.PEMTextWatcher;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.home.HomeActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ProfileFragment extends BasicFragment implements ProfileContract.ShowProfileView, ProfileContract.View {


    /**
     * Threshold for the global layout listener: only a change in the root-versus-view height gap
     * larger than this counts as the keyboard opening or closing.
     */
    public static final int TAB_BAR_HEIGHT = 80; // dp

    private FragmentProfileBinding binding;

    /**
     * Last model received in setUserProfile; showUserProfile does nothing while it is null.
     */
    private UserProfileModel profile;
    private ProfileContract.ShowProfilePresenter showProfilePresenter;
    private ProfileContract.Presenter profilePresenter;
    private CallbackManager callbackManager;

    private boolean isInEditingMode;
    private boolean isImageModified;
    private boolean isDetailVisible;
    private boolean isNameModified;
    private boolean isSurnameModified;
    private boolean isBirthDateModified;
    private boolean isNewsletterSubscriptionModified;
    /**
     * Baseline for the newsletter checkbox, taken from the loaded profile;
     * newsletterSubscriptionChange compares the current state against it.
     */
    private boolean oldPromotionEnabled;
    /**
     * Always recomputed as the OR of the five modified flags; when false, confirm leaves editing
     * mode without sending anything.
     */
    private boolean saveProfile;

    /**
     * Image picked through setUserImageFromGallery; the avatar shows it only while in editing
     * mode, and it is uploaded on confirm.
     */
    private Uri photoURI;
    private View view;
    /**
     * -1 marks "no layout pass seen yet", so the first pass only records the height gap and never
     * toggles the bars.
     */
    private int lastHeight = -1;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    /**
     * Baselines start as "" so the text watchers can compare safely before any profile has loaded.
     */
    private String oldName = "";
    private String oldSurname = "";
    private String oldBirthDate = "";
    /**
     * Origin label. "Sending page" makes login and registration return a result under
     * REQUEST_LOGIN_TO_SEND_POSTCARD.
     */
    private String from;
    private boolean isFromSendingPage;
    private boolean isAcceptNewsletterClicked;

    /**
     * The origin travels in the arguments under "FROM" and is read back in onCreate.
     */
    public static ProfileFragment newInstance(String from) {
        ProfileFragment fragment = new ProfileFragment();

        Bundle args = new Bundle();
        args.putString("FROM", from);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "Profile tab" when there are no arguments or no "FROM" entry.
        from = getArguments() != null && getArguments().getString("FROM") != null ?
                getArguments().getString("FROM") :
                "Profile tab";
        isFromSendingPage = from.equals("Sending page");


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener added in onCreateView, so it stops reacting to layout passes of
        // the destroyed view.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void setPresenter(BasicPresenter presenter) {
        // Each presenter is sorted into a field by its interface; with else-if, an object that
        // implemented both would only fill showProfilePresenter.
        if (presenter instanceof ProfileContract.ShowProfilePresenter)
            showProfilePresenter = (ProfileContract.ShowProfilePresenter) presenter;
        else if (presenter instanceof ProfileContract.Presenter)
            profilePresenter = (ProfileContract.Presenter) presenter;
    }

    @Override
    public void setUserProfile(UserProfileModel model) {
        // Profile results can arrive after the host activity has started finishing; the guard
        // keeps such late results off the UI.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        this.profile = model;

        // Snapshots the server values as baselines for the text watchers and the newsletter check;
        // a null birth date becomes "".
        oldName = profile.getUserFirstName();
        oldSurname = profile.getUserLastName();
        oldBirthDate = profile.getBirthDate() != null ? profile.getBirthDate() : "";
        oldPromotionEnabled = profile.isPromotionEnabled();

        showUserProfile();
    }

    @Override
    public void errorSetUserProfile() {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // On a failed fetch, the panels are chosen again from the stored login state.
        changeLayout();
    }

    @Override
    public void userDetailModified() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The flags are cleared before the reload. When the reload refills the fields, the
            // watchers then compare equal text against equal baselines, and the flags stay false.
            isNameModified = false;
            isSurnameModified = false;
            isImageModified = false;
            isNewsletterSubscriptionModified = false;
            // Re-enables confirm after it was disabled during the save.
            binding.fragmentProfileDetails.editUserFieldsButton.setEnabled(true);
            binding.fragmentProfileDetails.editUserFieldsButton.setAlpha(1f);

            exitOfEditingMode();

            // Reloads the profile, so the fields and baselines reflect what the server now holds.
            showProfilePresenter.getUserProfile(PEMApplication.getUserTokenAuth(), PEMApplication.getPemUserId(), false);
        }
    }

    @Override
    public void errorModifyUserDetail() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            binding.fragmentProfileDetails.editUserFieldsButton.setEnabled(true);
            binding.fragmentProfileDetails.editUserFieldsButton.setAlpha(1f);
            showMessage(getString(R.string.error_editing_profile));
        }
    }

    @Override
    public void sessionExpired() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The OK action marks the user as logged out and then recomputes which panel to show.
            CustomAlertDialog.showAlertDialog(getActivity(),
                    getString(R.string.session_expired_title),
                    null,
                    null,
                    getString(android.R.string.ok),
                    view -> {
                        PEMApplication.setIsLogged(false);
                        changeLayout();
                    }, getString(R.string.session_expired_message));
        }
    }

    @Override
    public void logoutSuccess() {
        // Success and failure run the same local logout, so the device is signed out even when the
        // server call fails.
        if (getActivity() != null && !getActivity().isFinishing()) {
            logoutUser();
        }
    }

    @Override
    public void logoutFailure() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            logoutUser();
        }
    }

    @Override
    public void removeAccountSuccess() {
        // Shows the panels for the current state and then has the host activity run its logout.
        changeLayout();
        ((HomeActivity) getActivity()).logoutUser();
    }

    @Override
    public void removeAccountFailure(String errorMessage) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
        // generic removal error.
        showMessage(TextUtils.isEmpty(errorMessage) ?
                getString(R.string.error_removing_account) :
                errorMessage);
    }

    /**
     * A non-empty token with an unverified email shows the verify panel. A non-empty token with a
     * verified email shows details and starts a fetch. An empty token shows the access panel. For
     * example, token "abc" and verified true take the second branch.
     */
    public void changeLayout() {
        if (getActivity() != null && !getActivity().isFinishing()) {

            // Hidden up front; only the unverified branch shows it again.
            binding.activityVerifyEmail.logoutTextView.setVisibility(View.GONE);

            if (!PEMApplication.getUserTokenAuth().equals("") && !PEMApplication.isEmailVerified()) {
                binding.fragmentProfileAccess.getRoot().setVisibility(View.GONE);
                binding.fragmentProfileDetails.getRoot().setVisibility(View.GONE);
                binding.activityVerifyEmail.getRoot().setVisibility(View.VISIBLE);

                binding.activityVerifyEmail.logoutTextView.setVisibility(View.VISIBLE);

                // The lock icon fades to full opacity after a 1000 ms start delay.
                binding.activityVerifyEmail.lockIcon.animate().alpha(1).setStartDelay(1000);

                binding.activityVerifyEmail.emailTextView.setText(PEMApplication.getUserEmail());
                binding.activityVerifyEmail.nameTextView.setText(PEMApplication.getUserCompleteName());

                // The avatar view is made visible and loaded only when a stored avatar exists.
                if (PEMApplication.getUserAvatar() != null) {
                    binding.activityVerifyEmail.avatarImageView.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(PEMApplication.getUserAvatar())
                            .into(binding.activityVerifyEmail.avatarImageView);
                }
            } else if (!PEMApplication.getUserTokenAuth().equals("") && PEMApplication.isEmailVerified()) {
                // The fetch starts first. Meanwhile the counters below are filled from cached
                // application values, and showUserProfile refreshes them when the result arrives.
                showProfilePresenter.getUserProfile(PEMApplication.getUserTokenAuth(), PEMApplication.getPemUserId());
                isDetailVisible = true;
                binding.fragmentProfileAccess.getRoot().setVisibility(View.GONE);
                binding.activityVerifyEmail.getRoot().setVisibility(View.GONE);
                binding.fragmentProfileDetails.getRoot().setVisibility(View.VISIBLE);

                // The number inside the formatted string is bolded and enlarged; see
                // getSpannableWithBoldNumber.
                SpannableString spannableString = getSpannableWithBoldNumber(R.string.user_pem_coins, PEMApplication.getUserCreditsNumber());
                binding.fragmentProfileDetails.userCreditTextView.setText(spannableString);

                spannableString = getSpannableWithBoldNumber(R.string.postcards_sent, PEMApplication.getUserSentPostcardsNumber());
                binding.fragmentProfileDetails.postcardsSentNumberTextView.setText(spannableString);

            } else {
                isDetailVisible = false;
                binding.fragmentProfileAccess.getRoot().setVisibility(View.VISIBLE);
                binding.fragmentProfileDetails.getRoot().setVisibility(View.GONE);
                binding.activityVerifyEmail.getRoot().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loginSuccess(String userToken) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // After a Facebook login, the device is registered with the new token and the origin;
            // userRegistered follows on success.
            if (profilePresenter != null)
                profilePresenter.userRegister(PEMApplication.getUserDeviceId(), userToken, from);
        }
    }

    @Override
    public void userRegistered() {

        // The session flags are set before the activity guard, so they persist even if the
        // fragment's host is already finishing.
        PEMApplication.setIsLogged(true);
        PEMApplication.setRequestEmailVerify(false);
        PEMApplication.setEmailVerified(true);

        if (getActivity() != null && !getActivity().isFinishing()) {

            // Inside HomeActivity the panels switch in place. Any other host gets RESULT_OK with
            // its own intent and finishes, so whoever launched it learns that the login succeeded.
            if (getActivity() instanceof HomeActivity) {
                changeLayout();
            } else {
                Intent intent = getActivity().getIntent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        }
    }

    @Override
    public void loginFailure() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            showMessage(getString(R.string.login_error));
        }
    }

    @Override
    public void loginCancelled() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            showMessage(getString(R.string.login_cancelled));
        }
    }

    @Override
    public void showConnectionError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            showMessage(getString(R.string.generic_server_error));
        }
    }

    @Override
    public void showEmailGrantDeniedError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            showMessage(getString(R.string.grant_email_facebook_error_message));
        }
    }

    public void setUserImageFromGallery(Uri uri) {
        isImageModified = true;
        photoURI = uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A successful login under either login request code refreshes the credit count shown
            // by HomeActivity.
            if (resultCode == Activity.RESULT_OK && getActivity() instanceof HomeActivity && (requestCode == Constants.REQUEST_LOGIN_TO_SEND_POSTCARD || requestCode == Constants.REQUEST_LOGIN)) {
                ((HomeActivity) getActivity()).updateCredits();
            }
            // When the login was started to send a postcard, the OK result is passed up and the
            // host finishes, handing control back to the sending flow.
            if (requestCode == Constants.REQUEST_LOGIN_TO_SEND_POSTCARD) {
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent = getActivity().getIntent();
                    getActivity().setResult(resultCode, intent);
                    getActivity().finish();
                }
            } else if (requestCode == FacebookSdk.getCallbackRequestCodeOffset()) {
                super.onActivityResult(requestCode, resultCode, data);
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding and its root are kept in fields: the layout listener, onDestroyView and
        // every panel update use them.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        view = binding.getRoot();

        // Must exist before onViewCreated runs setupPresenter, which passes it to
        // ProfilePresenterImpl.
        callbackManager = CallbackManager.Factory.create();
        // Hides the tab bar and toolbar while the keyboard is open
        onGlobalLayoutListener = () -> {
            // The gap between the root view's height and this fragment's height; it grows when
            // something takes vertical space from the fragment.
            final int heightDiff = view.getRootView().getHeight() - view.getHeight();
            // Only the change since the last pass is converted. For example, lastHeight 100 and
            // heightDiff 900 pass 800 px to pxToDp.
            int convertedDiff = Utilities.pxToDp(getContext(), heightDiff - lastHeight);


            // lastHeight > 0 skips the first pass (-1) and a zero gap.
            if (lastHeight > 0 && Math.abs(convertedDiff) > TAB_BAR_HEIGHT) {
                if (view == null || view.getParent() == null || view.getParent().getParent() == null)
                    return;

                // The tab bar and toolbar are taken as children 2 and 3 of the grandparent, so the
                // host layout must keep that order, and the cast requires a ConstraintLayout.
                View tabBar = ((ConstraintLayout) view.getParent().getParent()).getChildAt(2);
                View toolbar = ((ConstraintLayout) view.getParent().getParent()).getChildAt(3);

                if (tabBar == null || toolbar == null)
                    return;
                // A larger gap hides both bars and a smaller gap shows them again; an equal gap
                // changes nothing.
                if (heightDiff > lastHeight) {
                    tabBar.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                } else if (heightDiff < lastHeight) {
                    tabBar.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                }

            }
            // The early returns above skip this store, so lastHeight keeps its older value after
            // those passes.
            lastHeight = heightDiff;
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // Email is never editable; only the name, surname, avatar and newsletter can change.
        binding.fragmentProfileDetails.emailEditText.setEnabled(false);
        binding.fragmentProfileDetails.changePasswordTextView.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class)));
        binding.fragmentProfileDetails.acceptNewsletterTextView.setOnClickListener(v ->
        {
            // Marks the toggle as user-driven, because the checkbox is not pressed when its label
            // is tapped. setChecked also fires the checked listener, which runs the same method;
            // running it twice gives the same result.
            isAcceptNewsletterClicked = true;
            binding.fragmentProfileDetails.newsletterCheckBox.setChecked(!binding.fragmentProfileDetails.newsletterCheckBox.isChecked());
            newsletterSubscriptionChange();
        });
        // Starts in view mode: the fields are disabled and the buttons read edit and logout.
        exitOfEditingMode();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The login button shows the question plus the access text, with only the part after the
        // question and its separating space in bold.
        SpannableString ss = new SpannableString(getString(R.string.user_register_question) + " " + getString(R.string.user_access));
        // The +1 skips the space between the two strings.
        int startIndex = getString(R.string.user_register_question).length() + 1;
        int endIndex = ss.length();
        Typeface tf = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Bold.name(), getActivity());
        ss.setSpan(new OpenSansTypefaceProvider.SourceSansTypefaceSpan("sans-bold", tf), startIndex, endIndex, 1);
        binding.fragmentProfileAccess.loginButton.setText(ss);
        // The presenters must exist before changeLayout, which can call
        // showProfilePresenter.getUserProfile.
        setupPresenter();
        setClickListener();
        setupTextWatchers();
        changeLayout();
        super.onViewCreated(view, savedInstanceState);
    }

    private void showEmailNotValid() {
        if (getActivity() != null && !getActivity().isFinishing())
            ((HomeActivity) getActivity()).goToHomePage();
    }

    private void setupTextWatchers() {
        // Only the name and surname get watchers; the other flags are set elsewhere.
        binding.fragmentProfileDetails.nameEditText.addTextChangedListener(new EditProfileTextWatcher(binding.fragmentProfileDetails.nameEditText));
        binding.fragmentProfileDetails.surnameEditText.addTextChangedListener(new EditProfileTextWatcher(binding.fragmentProfileDetails.surnameEditText));
    }

    private void showUserProfile() {
        if (profile != null) {
            // An unvalidated email shows the not-validated banner; a validated email with a
            // pending verify request shows the validated banner; otherwise both are hidden.
            if(!profile.isEmailValidated()){

                ((HomeActivity) getActivity()).showBannerEmailNonValidated();

            }else if(PEMApplication.requestVerifyEmail()){

                ((HomeActivity) getActivity()).showBannerEmailValidated();

            }else {

                ((HomeActivity) getActivity()).hideBanners();
            }

            ((HomeActivity) getActivity()).setupBadgeNumber(HomeActivity.HISTORY_TAB_POSITION, PEMApplication.getUserSentPostcardsNumber());

            // These setText calls fire the watchers. Because the baselines were just taken from
            // this same model, the name and surname flags come out false.
            binding.fragmentProfileDetails.nameEditText.setText(profile.getUserFirstName());
            binding.fragmentProfileDetails.surnameEditText.setText(profile.getUserLastName());
            binding.fragmentProfileDetails.emailEditText.setText(profile.getUserEmail());
            // This programmatic setChecked also reaches newsletterSubscriptionChange, which
            // ignores it unless the box is pressed or the label flag is set.
            binding.fragmentProfileDetails.newsletterCheckBox.setChecked(profile.isPromotionEnabled());


            binding.activityVerifyEmail.nameTextView.setText(profile.getUserFirstName());
            binding.activityVerifyEmail.emailTextView.setText(profile.getUserEmail());
            SpannableString spannableString = getSpannableWithBoldNumber(R.string.user_pem_coins, PEMApplication.getUserCreditsNumber());
            binding.fragmentProfileDetails.userCreditTextView.setText(spannableString);

            spannableString = getSpannableWithBoldNumber(R.string.postcards_sent, PEMApplication.getUserSentPostcardsNumber());
            binding.fragmentProfileDetails.postcardsSentNumberTextView.setText(spannableString);

            // A picked photo previews only in editing mode; otherwise the server image is shown.
            if (isInEditingMode && photoURI != null) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(photoURI)
                        .placeholder(R.color.colorLightOrange)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(binding.fragmentProfileDetails.userAvatarImageView);
            } else {
                Glide.with(getContext())
                        .asBitmap()
                        .load(profile.getUserProfileImage())
                        .placeholder(R.color.colorLightOrange)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(binding.fragmentProfileDetails.userAvatarImageView);
            }
        }
    }

    private void goToLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The host's class name goes along as "REQUIRED_BY". The request code depends on the
        // origin, so onActivityResult can tell a postcard-send login apart.
        intent.putExtra("REQUIRED_BY", getActivity().getLocalClassName());
        if (isFromSendingPage) startActivityForResult(intent, Constants.REQUEST_LOGIN_TO_SEND_POSTCARD);
        else startActivityForResult(intent, Constants.REQUEST_LOGIN);
    }

    private void callFacebookLogin() {
        profilePresenter.loginWithFacebook(from);
    }

    private void goToRegisterActivity() {

        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        intent.putExtra("REQUIRED_BY", getActivity().getLocalClassName());
        intent.putExtra("FROM", from);

        // Outside the sending flow, registration starts without a request code, so no result comes
        // back to this fragment.
        if (isFromSendingPage)
            startActivityForResult(intent, Constants.REQUEST_LOGIN_TO_SEND_POSTCARD);
        else
            startActivity(intent);
    }

    private void resendEmail() {
        // No branch of onActivityResult handles REQUEST_SENT_EMAIL specifically.
        startActivityForResult(new Intent(getActivity(), ConfirmSentEmailActivity.class), Constants.REQUEST_SENT_EMAIL);
    }

    private void newsletterSubscriptionChange() {
        // Only user-driven changes count: a touch press or a tap on the label. Programmatic
        // setChecked calls from showUserProfile pass through untouched.
        if (binding.fragmentProfileDetails.newsletterCheckBox.isPressed() || isAcceptNewsletterClicked) {
            // Toggling the newsletter is enough to enter editing mode.
            if (!isInEditingMode)
                enterInEditingMode();
            // Compared against the baseline, so toggling twice returns the flag to false.
            isNewsletterSubscriptionModified = oldPromotionEnabled != binding.fragmentProfileDetails.newsletterCheckBox.isChecked();
            saveProfile = isNameModified || isSurnameModified || isBirthDateModified || isImageModified || isNewsletterSubscriptionModified;
            // In editing mode with nothing changed, confirm is disabled at half opacity. For
            // example, unchecking and then rechecking an originally checked box disables it again.
            binding.fragmentProfileDetails.editUserFieldsButton.setEnabled(isInEditingMode && !saveProfile ? false : true);
            binding.fragmentProfileDetails.editUserFieldsButton.setAlpha(isInEditingMode && !saveProfile ? 0.5f : 1f);
        }
    }

    private SpannableString getSpannableWithBoldNumber(int stringResId, int number) {
        // The number is formatted into the resource string and then located as text.
        String s = getString(stringResId, number);
        SpannableString ss = new SpannableString(s);
        // indexOf finds the first occurrence. For number 12 in a string with "12" at index 9, the
        // spans cover 9 to 11.
        int startIndex = s.indexOf(String.valueOf(number));
        int endIndex = startIndex + String.valueOf(number).length();
        Typeface tf = OpenSansTypefaceProvider.getTypeface(OpenSansTypefaceProvider.TextStyle.Bold.name(), getActivity());
        ss.setSpan(new OpenSansTypefaceProvider.SourceSansTypefaceSpan("sans-bold", tf), startIndex, endIndex, 1);
        // RelativeSizeSpan 1.2f draws the number 20% larger than the surrounding text.
        ss.setSpan(new RelativeSizeSpan(1.2f), startIndex, endIndex, 1);
        return ss;
    }

    private void getUserProfile() {
        if (showProfilePresenter != null && !TextUtils.isEmpty(PEMApplication.getUserTokenAuth())) {
            showProfilePresenter.getUserProfile(PEMApplication.getUserTokenAuth(), PEMApplication.getPemUserId());
        }
    }

    private void setupPresenter() {
        // Creates a presenter only when its field is still empty, so repeated onViewCreated calls
        // don't build duplicates.
        if (showProfilePresenter == null)
            new ShowProfilePresenterImpl(this);
        if (profilePresenter == null)
            new ProfilePresenterImpl(this, this, callbackManager);
    }

    private void setClickListener() {

        binding.fragmentProfileAccess.loginButton.setOnClickListener(v -> goToLoginActivity());

        binding.fragmentProfileAccess.facebookAccessButton.setOnClickListener(v -> callFacebookLogin());

        binding.fragmentProfileAccess.registerButton.setOnClickListener(v -> goToRegisterActivity());

        binding.activityVerifyEmail.emailNotReceivedTextView.setOnClickListener(v -> resendEmail());

        // As the details panel's logout button: a warning first, then the logout.
        binding.activityVerifyEmail.logoutTextView.setOnClickListener(v -> confirmLogout());

        // Fires on user taps and on programmatic setChecked alike; newsletterSubscriptionChange
        // filters the latter.
        binding.fragmentProfileDetails.newsletterCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> newsletterSubscriptionChange());

        // One button with two roles: outside editing mode it enters editing; inside it confirms
        // and submits the changes.
        binding.fragmentProfileDetails.editUserFieldsButton.setOnClickListener(v -> {
            if (isInEditingMode) {
                // Disabled while the save is in flight to block a second submit.
                // userDetailModified and errorModifyUserDetail re-enable it.
                binding.fragmentProfileDetails.editUserFieldsButton.setEnabled(false);
                binding.fragmentProfileDetails.editUserFieldsButton.setAlpha(0.5f);
                // Only fields whose flags are set are copied, so the diff carries changed values
                // only.
                DifferenceProfileModel diffModel = new DifferenceProfileModel();

                if (isNameModified)
                    diffModel.setName(binding.fragmentProfileDetails.nameEditText.getText().toString());
                if (isSurnameModified)
                    diffModel.setSurname(binding.fragmentProfileDetails.surnameEditText.getText().toString());
                // The picked image is copied to "temp.jpg" in the cache dir, replacing any earlier
                // copy. If the stream can't be opened, the file is left unset while the URI and
                // request code are still sent.
                if (isImageModified) {
                    diffModel.setRequestCode(Constants.SELECT_PICTURE);
                    diffModel.setIntentUri(photoURI.toString());
                    try {
                        InputStream is = getContext().getContentResolver().openInputStream(photoURI);
                        File cacheFile = new File(getContext().getCacheDir(), "temp.jpg");
                        Utilities.getFileFromContentUri(is, cacheFile);
                        diffModel.setFileImage(cacheFile);
                    } catch (FileNotFoundException e) {
                        //DO NOTHING
                    }
                }
                // The flag is always sent, since the request carries it with every details edit.
                diffModel.setPromotionEnabled(binding.fragmentProfileDetails.newsletterCheckBox.isChecked());

                // Only a real change is sent; saveProfile is cleared right after, and the result
                // arrives in userDetailModified or errorModifyUserDetail.
                if (saveProfile) {
                    showProfilePresenter.saveProfile(PEMApplication.getUserTokenAuth(), diffModel, isNewsletterSubscriptionModified, getContext());
                    saveProfile = false;
                } else {
                    // Nothing changed, so the button is re-enabled and the UI leaves editing mode
                    // without a request.
                    binding.fragmentProfileDetails.editUserFieldsButton.setEnabled(true);
                    binding.fragmentProfileDetails.editUserFieldsButton.setAlpha(1f);
                    exitOfEditingMode();
                }
            } else {
                // Entering editing mode enables the name and surname fields and relabels both
                // buttons.
                isInEditingMode = true;
                enterInEditingMode();
            }
        });

        binding.fragmentProfileDetails.logoutButton.setOnClickListener(v -> {
            // In editing mode this button reads "cancel". Reloading the profile restores the
            // fields from the server; the picked image and the newsletter change are dropped.
            if (isInEditingMode) {
                isImageModified = false;
                isNewsletterSubscriptionModified = false;
                exitOfEditingMode();
                showProfilePresenter.getUserProfile(PEMApplication.getUserTokenAuth(), PEMApplication.getPemUserId(), false);
            } else {
                confirmLogout();
            }
        });

        binding.fragmentProfileDetails.removeAccountTextView.setOnClickListener(v -> {
            // Skips the dialog when the fragment is detached.
            if (getContext() == null)
                return;

            // OK asks the presenter to remove the account; the outcome comes back through
            // removeAccountSuccess or removeAccountFailure.
            CustomAlertDialog.showAlertDialog(getActivity(),
                    getString(R.string.warning),
                    getString(android.R.string.ok),
                    view -> showProfilePresenter.removeAccount(PEMApplication.getUserTokenAuth()),
                    getString(R.string.close),
                    null,
                    getString(R.string.alert_remove_account_message));
        });

        binding.fragmentProfileDetails.userAvatarImageView.setOnClickListener(v -> {
            // The gallery opens only in editing mode; outside it, taps on the avatar do nothing.
            if (isInEditingMode) {
                ((HomeActivity) getActivity()).getImageFromGallery();
            }
        });
    }

    private void enterInEditingMode() {
        // Also called from newsletterSubscriptionChange, so the mode can start without the edit
        // button.
        isInEditingMode = true;
        binding.fragmentProfileDetails.nameEditText.setEnabled(isInEditingMode);
        binding.fragmentProfileDetails.surnameEditText.setEnabled(isInEditingMode);
        binding.fragmentProfileDetails.editUserFieldsButton.setText(R.string.confirm);
        binding.fragmentProfileDetails.logoutButton.setText(android.R.string.cancel);
    }

    private void exitOfEditingMode() {
        // Clearing isAcceptNewsletterClicked here keeps later programmatic checkbox changes from
        // being taken as user input.
        isInEditingMode = false;
        binding.fragmentProfileDetails.nameEditText.setEnabled(isInEditingMode);
        binding.fragmentProfileDetails.surnameEditText.setEnabled(isInEditingMode);
        isAcceptNewsletterClicked = false;
        binding.fragmentProfileDetails.editUserFieldsButton.setText(R.string.edit_user_details);
        binding.fragmentProfileDetails.logoutButton.setText(R.string.logout);
    }

    /**
     * OK calls the presenter's logout; its outcome arrives in logoutSuccess or logoutFailure.
     */
    private void confirmLogout() {
        CustomAlertDialog.showAlertDialog(getActivity(),
                getString(R.string.warning),
                getString(android.R.string.ok),
                view -> showProfilePresenter.logout(PEMApplication.getUserTokenAuth()),
                getString(R.string.close),
                null,
                getString(R.string.alert_logout_message));
    }

    private void logoutUser() {
        // The logout is tracked, the logged flag is cleared, the host runs its logout, and then
        // the panels are re-evaluated.
        CustomEventTracker.trackLogout();
        PEMApplication.setIsLogged(false);
        ((HomeActivity) getActivity()).logoutUser();
        changeLayout();
    }

    /**
     * One instance per field. It recomputes that field's flag and saveProfile on every text
     * change, then sets the confirm button's state.
     */
    private class EditProfileTextWatcher extends PEMTextWatcher {
        private OpenSansFontEditText editText;

        EditProfileTextWatcher(OpenSansFontEditText editText) {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is identified by view id; any other id only recomputes saveProfile.
            int id = editText.getId();
            if (id == R.id.name_edit_text)
                isNameModified = oldName != null && !oldName.equals(s.toString());
            else if (id == R.id.surname_edit_text)
                isSurnameModified = oldSurname != null && !oldSurname.equals(s.toString());
            saveProfile = isNameModified || isSurnameModified || isBirthDateModified || isImageModified || isNewsletterSubscriptionModified;
            // Outside editing mode the button stays enabled because it acts as "edit"; inside, it
            // is enabled only when saveProfile is true.
            binding.fragmentProfileDetails.editUserFieldsButton.setEnabled(!isInEditingMode || saveProfile ? true : false);
            binding.fragmentProfileDetails.editUserFieldsButton.setAlpha(!isInEditingMode || saveProfile ? 1f : 0.5f);
        }
    }

}
