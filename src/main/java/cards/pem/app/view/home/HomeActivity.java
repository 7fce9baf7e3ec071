/*
 * Runs the main screen: a view pager of tab fragments driven by a TabLayout whose first five tabs
 * get custom icon, title, indicator and badge views, while the remaining tabs are hidden and
 * reached only from code. Activity results, permission callbacks and tab selections are routed to
 * a fragment by fetching it from the HomePagerAdapter at a HomeConstants position and casting it.
 * A CheckStatusContract presenter reports email verification through emailStatus, which drives the
 * banner area and the verification flags in PEMApplication. The tabPosition field is kept current
 * by the tab listener and decides where camera and gallery results go.
 */
package cards.pem.app.view.home;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.PEMApplication;
import cards.pem.app.R;
import cards.pem.app.databinding.ActivityHomeBinding;
import cards.pem.app.databinding.GenericTabItemBinding;
import cards.pem.app.presenter.BasicPresenter;
import cards.pem.app.presenter.home.CheckEmailPresenterImpl;
import cards.pem.app.presenter.home.CheckStatusContract;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.VerificationEmailActivity;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.OpenSansFontTextView;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;
import cards.pem.app.view.home.fragment.DraftFragment;
import cards.pem.app.view.home.fragment.GetPemCoinFragment;
import cards.pem.app.view.home.fragment.HistoryFragment;
import cards.pem.app.view.home.fragment.ProfileFragment;
import cards.pem.app.view.home.fragment.ScanQRFragment;

import com.google.android.material.tabs.TabLayout;

public class HomeActivity extends BasicActivity implements CheckStatusContract.View {

    /**
     * Each position is the ordinal of a HOME_TAB_ITEM entry, so the enum order fixes the tab and
     * page indices; for example, CREATE is 2, CREDIT is 5 and DONATION is 8.
     */
    public static final int CREATE_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.CREATE.ordinal();
    public static final int DRAFT_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.DRAFT.ordinal();
    public static final int PROFILE_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.PROFILE.ordinal();
    public static final int HISTORY_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.HISTORY.ordinal();
    public static final
    int APP_INFO_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.INFO.ordinal();
    public static final int CREDIT_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.CREDIT.ordinal();

    public static final int SCAN_QR_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.SCAN_QR.ordinal();
    public static final int ACQUIRE_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.ACQUIRE.ordinal();

    public static final int DONATION_TAB_POSITION = HomeConstants.HOME_TAB_ITEM.DONATION.ordinal();

    /**
     * Request code for launching CreatePostcardActivity; its result refreshes the credits and the
     * sent history.
     */
    public static final int REQUEST_SENT_POSTCARD = 20000;

    private ActivityHomeBinding binding;

    private CheckStatusContract.Presenter presenter;

    /**
     * Only tabs below this position get custom views, badges and selection indicators; tabs at
     * positions 5 and above are hidden in the strip.
     */
    private static final int VISIBLE_HOME_TAB = 5;

    /**
     * The last selected tab, written in onTabSelected; it holds the int default 0 until the first
     * selection.
     */
    private int tabPosition;

    // Holds the pending "verify your email" banner, which hideBanners() cancels.
    private final Handler nonValidatedBannerHandler = new Handler();

    @Override
    public void onBackPressed() {
        // The exit label's listener runs the default back behaviour, and the close label is given
        // no listener.
        View.OnClickListener onClickListener = v -> super.onBackPressed();
        CustomAlertDialog.showAlertDialog(this, getString(R.string.warning),
                getString(R.string.exit), onClickListener,
                getString(R.string.close), null, getString(R.string.confirm_exit_message));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //initialize presenter
        new CheckEmailPresenterImpl(this);

        // The presenter created above must be set before initializeTabLayout runs, because
        // selecting the create tab there calls presenter.checkEmailStatus() without a null check;
        // the field is filled only through setPresenter.
        setupToolbar();

        //create adapter and set it to view pager
        initializeViewPager();
        // getLayoutTransition() returns null unless the layout gives bannerContainer one, so the
        // container must be declared with layout-change animation; these calls animate banners
        // appearing and disappearing.
        binding.bannerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
        binding.bannerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);
        binding.bannerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
        binding.bannerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);

        binding.bannerEmailNotValidatedContainer.setOnClickListener(v -> startActivity(
                new Intent(HomeActivity.this, VerificationEmailActivity.class))
        );
        // All banners start hidden; emailStatus later decides which one, if any, to show.
        binding.bannerContainer.setVisibility(View.GONE);
        binding.bannerEmailValidatedContainer.setVisibility(View.GONE);
        binding.bannerEmailNotValidatedContainer.setVisibility(View.GONE);
        // setupWithViewPager builds one tab per adapter page, so the adapter has to be set first,
        // and the custom tab views can only be applied after this call.
        binding.homeTabLayout.setupWithViewPager(binding.homeViewPager);
        initializeTabLayout();

        setupLocationManager();
        requestLocationPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Camera permission results for QR scanning go to the fragment at
            // APP_INFO_TAB_POSITION (4), which the adapter maps to AppInfoFragment; other request
            // codes reach only the superclass.
            case Constants.RC_CAMERA_FOR_QRCODE:
                ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(APP_INFO_TAB_POSITION).onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Once the activity is finishing, the result is dropped entirely, including the superclass
        // call at the end.
        if (isFinishing())
            return;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera results are not read from data, so the inherited photoURI must already
                // point to the captured image. The capture is tracked on any tab, but the editor
                // opens only on the create tab.
                case Constants.REQUEST_IMAGE_CAPTURE:
                    CustomEventTracker.trackTakePictureFromCamera();
                    if (tabPosition == CREATE_TAB_POSITION) {
                        startCreatePostcard(photoURI, requestCode);
                    }
                    break;
                // Gallery picks are routed by the current tab: the create tab starts a postcard
                // from the image, the profile tab sets it as the user picture, and other tabs
                // ignore it.
                case Constants.SELECT_PICTURE:
                    if (tabPosition == CREATE_TAB_POSITION) {
                        CustomEventTracker.trackTakePictureFromGallery();
                        photoURI = data.getData();
                        startCreatePostcard(photoURI, requestCode);
                    }
                    if (tabPosition == PROFILE_TAB_POSITION) {
                        photoURI = data.getData();
                        ProfileFragment profileFragment = ((ProfileFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(PROFILE_TAB_POSITION));
                        profileFragment.setUserImageFromGallery(photoURI);
                    }
                    break;
                // Comes back from startCreatePostcard; after a send, the credit count and the sent
                // history are reloaded.
                case REQUEST_SENT_POSTCARD:
                    updateCredits();
                    HistoryFragment historyFragment = ((HistoryFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(HISTORY_TAB_POSITION));
                    historyFragment.requestPostcardsSent();
                    break;
                case Constants.REQUEST_POSTCARD_CREATION:
                    binding.homeViewPager.setCurrentItem(CREATE_TAB_POSITION);
                    break;
            }
        } else if (requestCode == Constants.REQUEST_SCANN_QR_TO_SEND_POSTCARD && resultCode == Constants.LOGIN_REQUIRED_CODE) {
            goToProfilePage();
        }

        // Payment results are forwarded whatever the result code, so the fragments also see
        // cancellations. ACQUIRE_TAB_POSITION (7) reaches CoinPackagesFragment, and
        // DONATION_TAB_POSITION (8) falls to the adapter's default HomeFragment.
        switch (requestCode) {
            case Constants.BRAIN_TREE_REQUEST_CODE:
                ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(ACQUIRE_TAB_POSITION)
                        .onActivityResult(requestCode, resultCode, data);
                break;
            case Constants.BRAIN_TREE_DONATION_REQUEST_CODE:
                ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(DONATION_TAB_POSITION)
                        .onActivityResult(requestCode, resultCode, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credits are refreshed on every resume, but the email check runs only once a presenter
        // has been set.
        updateCredits();
        if (presenter != null)
            presenter.checkEmailStatus();
    }

    @Override
    public void emailStatus(boolean isVerified) {

        if (isFinishing())
            return;

        // The flag is stored before a banner is chosen. If unverified, the warning banner is
        // scheduled and the request flag is cleared. If verified with the request flag still set,
        // the success banner shows; otherwise all banners are hidden.
        PEMApplication.setEmailVerified(isVerified);
        if (!isVerified) {
            showBannerEmailNonValidated();
            PEMApplication.setRequestEmailVerify(false);
        } else if (PEMApplication.requestVerifyEmail()) {
            showBannerEmailValidated();
        } else {
            hideBanners();
        }

        // On the profile tab, the layout is rebuilt to match the new verification state.
        if ((tabPosition == PROFILE_TAB_POSITION)) {
            ((ProfileFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(PROFILE_TAB_POSITION)).changeLayout();
        }
    }

    @Override
    public void showError(final String errorMessage) {
        if (isFinishing())
            return;

        // TextUtils.isEmpty is true for both null and an empty string, so either one falls back to
        // the generic server error text.
        if (!TextUtils.isEmpty(errorMessage)) {
            showGenericErrorDialog(errorMessage);
        } else {
            showGenericErrorDialog(getString(R.string.generic_server_error));
        }
    }

    @Override
    public void setPresenter(BasicPresenter presenter) {
        // A presenter that is not a CheckStatusContract.Presenter makes this cast throw
        // ClassCastException.
        this.presenter = (CheckStatusContract.Presenter) presenter;
    }

    public void goToProfilePage() {
        binding.homeViewPager.setCurrentItem(PROFILE_TAB_POSITION);
    }

    public void goToHomePage() {
        binding.homeViewPager.setCurrentItem(CREATE_TAB_POSITION);
        binding.homeTabLayout.getTabAt(CREATE_TAB_POSITION).select();
    }

    /**
     * Scanning starts on the fragment before its tab is selected; SCAN_QR (6) has no visible tab,
     * so the selection only switches the page.
     */
    public void goToScanTab() {
        ((ScanQRFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(SCAN_QR_TAB_POSITION)).startScan();
        binding.homeTabLayout.getTabAt(SCAN_QR_TAB_POSITION).select();
    }

    /**
     * With refreshBalance true, this does the same work as updateCredits before switching. CREDIT
     * (5) is a hidden tab, reached only from code and the toolbar icon.
     */
    public void goToCreditsTab(boolean refreshBalance) {
        if (refreshBalance) {
            setupBadgeNumber(CREDIT_TAB_POSITION, PEMApplication.getUserCreditsNumber());
            ((GetPemCoinFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(CREDIT_TAB_POSITION)).refreshCredits();
        }
        binding.homeTabLayout.getTabAt(CREDIT_TAB_POSITION).select();
    }

    public void goToAcquireTab() {
        binding.homeTabLayout.getTabAt(ACQUIRE_TAB_POSITION).select();
    }

    public void showBannerEmailValidated() {
        // The request flag is cleared at once, so the next emailStatus with verified true goes to
        // hideBanners. The hide is posted on a fresh Handler that hideBanners cannot cancel, so it
        // still fires 2000 ms later.
        PEMApplication.setRequestEmailVerify(false);
        binding.bannerContainer.setVisibility(View.VISIBLE);
        binding.bannerEmailNotValidatedContainer.setVisibility(View.GONE);
        binding.bannerEmailValidatedContainer.setVisibility(View.VISIBLE);

        new Handler().postDelayed(() -> runOnUiThread(() -> {
            binding.bannerContainer.setVisibility(View.GONE);
            binding.bannerEmailValidatedContainer.setVisibility(View.GONE);
        }), 2000);
    }

    public void showBannerEmailNonValidated() {
        // The warning banner appears only after a 2000 ms delay; a hideBanners() call within that
        // window stops it.
        nonValidatedBannerHandler.postDelayed(() -> runOnUiThread(() -> {
            binding.bannerContainer.setVisibility(View.VISIBLE);
            binding.bannerEmailValidatedContainer.setVisibility(View.GONE);
            binding.bannerEmailNotValidatedContainer.setVisibility(View.VISIBLE);
        }), 2000);
    }

    public void logoutUser() {
        // Setting each badge count to 0 hides that badge. For CREDIT, it also resets the toolbar
        // to the buy label and cart icon; the history and draft lists are then emptied.
        hideBanners();
        setupBadgeNumber(HISTORY_TAB_POSITION, 0);
        setupBadgeNumber(DRAFT_TAB_POSITION, 0);
        setupBadgeNumber(CREDIT_TAB_POSITION, 0);
        ((HistoryFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(HISTORY_TAB_POSITION)).clearPostcards();
        ((DraftFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(DRAFT_TAB_POSITION)).clearPostcards();
    }

    public void hideBanners() {
        // A null token removes every pending callback on this handler, so a scheduled warning
        // banner does not appear.
        nonValidatedBannerHandler.removeCallbacksAndMessages(null);
        binding.bannerContainer.setVisibility(View.GONE);
        binding.bannerEmailValidatedContainer.setVisibility(View.GONE);
        binding.bannerEmailNotValidatedContainer.setVisibility(View.GONE);
    }

    public void updateCredits() {
        // Reads the stored credit count from PEMApplication for the badges, then has the credits
        // fragment refresh itself.
        setupBadgeNumber(CREDIT_TAB_POSITION, PEMApplication.getUserCreditsNumber());
        ((GetPemCoinFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(CREDIT_TAB_POSITION)).refreshCredits();
    }

    public void hideBottomBar() {
        binding.homeTabLayout.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        binding.homeTabLayout.setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        binding.homeToolbar.toolbarMenuIcon.setOnClickListener(v -> binding.homeTabLayout.getTabAt(CREDIT_TAB_POSITION).select());
    }

    public void setupBadgeNumber(int position, int count) {
        // Tabs below VISIBLE_HOME_TAB need the custom view set by initializeTabLayout, since
        // getCustomView would otherwise return null before findViewById. A count of 0 or less
        // hides the badge.
        if (position < VISIBLE_HOME_TAB) {
            TabLayout.Tab tab = binding.homeTabLayout.getTabAt(position);
            if (tab != null) {
                View customTabView = tab.getCustomView();
                OpenSansFontTextView badgeTxt = customTabView.findViewById(R.id.tab_badge);
                if (count > 0) {
                    badgeTxt.setVisibility(View.VISIBLE);
                    badgeTxt.setText(String.valueOf(count));
                } else {
                    badgeTxt.setVisibility(View.GONE);
                }
            }
        }

        // The toolbar mirrors the credit count. Count 3 shows badge "3", the credits label and the
        // stamp icon. Count 1 shows badge "1" but the buy label and cart icon, because the test is
        // count > 1. Count 0 hides the badge.
        if (position == CREDIT_TAB_POSITION) {
            if (count > 0) {
                binding.homeToolbar.tabBadge.setVisibility(View.VISIBLE);
                binding.homeToolbar.tabBadge.setText(String.valueOf(count));
            } else {
                binding.homeToolbar.tabBadge.setVisibility(View.GONE);
            }
            binding.homeToolbar.toolbarMenuText.setText((count > 1) ? R.string.creditsCapitalized : R.string.buyCapitalized);
            binding.homeToolbar.toolbarMenuText.setVisibility(View.VISIBLE);
            binding.homeToolbar.toolbarMenuIcon.setImageResource((count > 1) ? R.drawable.stamp : R.drawable.shopping_cart);
        }
    }

    private void initializeTabLayout() {
        // The first five enum entries all carry icon and title resources, so the -1 checks below
        // matter only if VISIBLE_HOME_TAB is raised.
        for (int i = 0; i < VISIBLE_HOME_TAB; i++) {
            GenericTabItemBinding genericTabItemBinding = GenericTabItemBinding.bind(getLayoutInflater().inflate(R.layout.generic_tab_item, null));

            if (HomeConstants.HOME_TAB_ITEM.values()[i].getIconResId() > -1)
                genericTabItemBinding.tabImage.setImageResource(HomeConstants.HOME_TAB_ITEM.values()[i].getIconResId());

            int titleId = HomeConstants.HOME_TAB_ITEM.values()[i].getTitleResId();
            genericTabItemBinding.tabTitle.setText(titleId != -1 ? getString(titleId) : "");

            TabLayout.Tab tab = binding.homeTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(genericTabItemBinding.getRoot());
            }
        }
        // The TabLayout's first child is the strip holding the tab views. With eight pages, hiding
        // indices 5 to 7 removes CREDIT, SCAN_QR and ACQUIRE from view, while they stay selectable
        // from code.
        for (int i = VISIBLE_HOME_TAB; i < binding.homeTabLayout.getTabCount(); i++) {
            ((ViewGroup) binding.homeTabLayout.getChildAt(0)).getChildAt(i).setVisibility(View.GONE);
        }

        binding.homeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updated first, because the onActivityResult and emailStatus routing read this
                // field.
                tabPosition = tab.getPosition();
                if (tabPosition < VISIBLE_HOME_TAB) {
                    View view = tab.getCustomView();
                    view = GenericTabItemBinding.bind(view).tabIndicator;
                    view.setVisibility(View.VISIBLE);
                }
                if (tabPosition == CREATE_TAB_POSITION) {
                    CustomEventTracker.trackSelectHomeTab();
                    // Every selection of the create tab rechecks the email status, so the
                    // presenter must be non-null here.
                    presenter.checkEmailStatus();
                } else if (tabPosition == DRAFT_TAB_POSITION) {
                    CustomEventTracker.trackSelectDraftsTab();
                    DraftFragment draftFragment = ((DraftFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(DRAFT_TAB_POSITION));
                    draftFragment.requestDrafts();
                } else if (tabPosition == HISTORY_TAB_POSITION) {
                    CustomEventTracker.trackSelectHistoryTab();
                    HistoryFragment historyFragment = ((HistoryFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(HISTORY_TAB_POSITION));
                    historyFragment.requestPostcardsSent();
                } else if (tabPosition == PROFILE_TAB_POSITION) {
                    CustomEventTracker.trackSelectProfileTab();
                    ProfileFragment profileFragment = ((ProfileFragment) ((HomePagerAdapter) binding.homeViewPager.getAdapter()).getItem(PROFILE_TAB_POSITION));
                    profileFragment.changeLayout();
                } else if (tabPosition == APP_INFO_TAB_POSITION) {
                    CustomEventTracker.trackOpenInfoPage();
                } else if (tabPosition == CREDIT_TAB_POSITION) {
                    CustomEventTracker.trackSelectCreditsTab();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reads the field rather than tab.getPosition(); TabLayout dispatches the unselect
                // before the select, so the field still holds the outgoing tab's position.
                if (tabPosition < VISIBLE_HOME_TAB) {
                    View view = tab.getCustomView();
                    view = GenericTabItemBinding.bind(view).tabIndicator;
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == CREATE_TAB_POSITION) {
                    presenter.checkEmailStatus();
                }
            }
        });

        // The pager starts on page 0, so selecting create switches to the home page and fires
        // onTabSelected, which starts the first email check.
        binding.homeTabLayout.getTabAt(CREATE_TAB_POSITION).select();
    }

    private void initializeViewPager() {
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        binding.homeViewPager.setAdapter(adapter);
        binding.homeViewPager.setPagingEnabled(false);
        // A limit of nine, the number of enum entries, covers all eight pages, so no page is torn
        // down when switching tabs.
        binding.homeViewPager.setOffscreenPageLimit(HomeConstants.HOME_TAB_ITEM.values().length);
    }

    /**
     * uri.toString() needs a non-null URI. FROM_CAMERA is true only for REQUEST_IMAGE_CAPTURE, and
     * the result comes back under REQUEST_SENT_POSTCARD.
     */
    private void startCreatePostcard(Uri uri, int requestCode) {
        Intent intent = new Intent(this, CreatePostcardActivity.class);
        intent.putExtra("PHOTO_PATH", uri.toString());
        intent.putExtra("INTENT_IS_LOCAL_PHOTO", true);
        intent.putExtra("FROM_CAMERA", requestCode == Constants.REQUEST_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_SENT_POSTCARD);
    }
}
