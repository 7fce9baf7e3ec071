/*
 * Recipient picker with two tabs: the favorite tab lists recent recipients from the presenter, and
 * the address-book tab lists device contacts loaded by ContactsManager on a background thread once
 * READ_CONTACTS is held. Both lists share one recycler adapter, swapped with replaceAll whenever a
 * tab is chosen or data arrives, and contactsVisible records which list belongs on screen. The
 * search field filters the contacts list only. Picking a row ends the activity with RESULT_OK and
 * the chosen RecipientModel under "SELECTED_RECIPIENT".
 */
package cards.pem.app.view.createPostcard;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cards.pem.app.R;
import cards.pem.app.databinding.ActivityGetRecipientBinding;
import cards.pem.app.databinding.GenericTabItemBinding;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.presenter.createPostcard.GetRecipientContract;
import cards.pem.app.presenter.createPostcard.GetRecipientPresenterImpl;
import cards.pem.app.view.BasicActivity;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.PEMTextWatcher;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.fragment.RecyclerViewRecipientsAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class GetRecipientActivity extends BasicActivity implements GetRecipientContract.View {

    /**
     * Tab indexes as laid out in the TabLayout; they choose both each tab's icon and title and the
     * list each tab loads.
     */
    private static final int ADDRESS_BOOK_TAB = 0;
    private static final int FAVORITE_TAB = 1;

    // components
    private ActivityGetRecipientBinding binding;

    // adapter
    private RecyclerViewRecipientsAdapter recipientRecyclerViewAdapter;
    private GetRecipientContract.Presenter presenter;
    /**
     * Set from the permission result, or directly on devices older than API 23 where no runtime
     * request exists.
     */
    private boolean hasReadContactsPermission;
    /**
     * True while the contacts tab is active; showGenericError uses it to pick which list's
     * emptiness drives the placeholder.
     */
    private boolean contactsVisible;

    /**
     * These start empty so the adapter, the filter and the empty checks have a list before any
     * data arrives.
     */
    private ArrayList<RecipientModel> lastRecipients = new ArrayList<>();
    private ArrayList<RecipientModel> contacts = new ArrayList<>();
    /**
     * Last tab position reported by the tab listener.
     */
    private int tabPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGetRecipientBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        new GetRecipientPresenterImpl(this);

        setupSearchEditTextWatcher();
        setupRecyclerView();
        setupListener();
        initializeTabLayout();

        binding.progressBar.setVisibility(View.VISIBLE);
        // The placeholder starts hidden while the first load is pending.
        binding.noRecipientFoundPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(GetRecipientContract.Presenter presenter) {
        this.presenter = presenter;
        // Each presenter handed in immediately starts loading recent recipients.
        presenter.requestRecentRecipients();
    }

    @Override
    public void showGenericError(String message) {

        if (isFinishing()) return;

        if (message.isEmpty()) {
            showConnectionErrorMessage();
        } else {
            showMessage(message);
        }

        // The placeholder follows the list of the current tab, e.g. on the contacts tab with no
        // contacts loaded it shows even if recent recipients exist.
        if ((contactsVisible && contacts.isEmpty()) || (!contactsVisible && lastRecipients.isEmpty())) {
            binding.noRecipientFoundPlaceholder.setVisibility(View.VISIBLE);
        } else {
            binding.noRecipientFoundPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRecentRecipientList(ArrayList<RecipientModel> recipientsList) {

        if (isFinishing()) return;

        binding.progressBar.setVisibility(View.GONE);

        // The recent list replaces the adapter contents here regardless of contactsVisible.
        lastRecipients = recipientsList;
        recipientRecyclerViewAdapter.replaceAll(lastRecipients);

        binding.recipientsRecyclerView.setVisibility(lastRecipients.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        binding.noRecipientFoundPlaceholder.setVisibility(lastRecipients.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    public void requestContactList() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.noRecipientFoundPlaceholder.setVisibility(View.GONE);
        // Contacts are read off the main thread; the callback stores the result and posts the view
        // updates with runOnUiThread because views may only be touched on the UI thread.
        new Thread(() -> new ContactsManager(this).getContactList(contactList -> {
            this.contacts = contactList;
            runOnUiThread(() -> {
                // The screen may have closed while contacts were loading.
                if (isFinishing()) return;
                binding.progressBar.setVisibility(View.GONE);
                recipientRecyclerViewAdapter.replaceAll(this.contacts);
                binding.recipientsRecyclerView.setVisibility(this.contacts.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                binding.noRecipientFoundPlaceholder.setVisibility(this.contacts.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            });
        })).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Overwrites the flag with what Utilities.hasPermission reports for this request, so a
        // denial clears an earlier grant.
        hasReadContactsPermission = Utilities.hasPermission(grantResults);

        // RC_READ_CONTACTS is the code used in requestReadContactsPermission.
        if (requestCode == Constants.RC_READ_CONTACTS && hasReadContactsPermission) {
            requestContactList();
        }
    }

    private void setupSearchEditTextWatcher() {
        binding.searchEditText.addTextChangedListener(new PEMTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query shows the full contacts list.
                if (TextUtils.isEmpty(s)) {
                    recipientRecyclerViewAdapter.replaceAll(contacts);
                    return;
                }
                ArrayList<RecipientModel> filteredContacts = new ArrayList<>();

                // Case-insensitive substring match on the full name; null entries and entries
                // without a name are skipped, e.g. "ann" matches "Joanna Smith".
                for (RecipientModel model : contacts) {
                    if (model != null && !TextUtils.isEmpty(model.getRecipientFullName())) {
                        if (model.getRecipientFullName().toLowerCase().contains(s.toString().toLowerCase())) {
                            filteredContacts.add(model);
                        }
                    }
                }
                recipientRecyclerViewAdapter.replaceAll(filteredContacts);
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter starts with lastRecipients, which is still the initial empty list at this
        // point.
        recipientRecyclerViewAdapter = new RecyclerViewRecipientsAdapter(lastRecipients, model -> {
            // Prepare data intent
            Intent data = new Intent();
            data.putExtra("SELECTED_RECIPIENT", model);

            // Activity finished, return the data
            setResult(RESULT_OK, data);
            finish();
        });

        binding.recipientsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recipientsRecyclerView.setAdapter(recipientRecyclerViewAdapter);
    }

    private void setupListener() {
        binding.backButton.setOnClickListener(v -> onBackPressed());
    }

    private void onLastRecipientButtonPressed() {
        recipientRecyclerViewAdapter.replaceAll(lastRecipients);
        contactsVisible = false;
        // Recent recipients are requested again only when none are held.
        if (lastRecipients == null || lastRecipients.isEmpty()) {
            presenter.requestRecentRecipients();
        }
    }

    private void onContactButtonPressed() {
        // Contacts already held are shown at once, then reloaded if permission exists or requested
        // if not.
        recipientRecyclerViewAdapter.replaceAll(contacts);
        contactsVisible = true;

        if (hasReadContactsPermission) {
            requestContactList();
        } else {
            requestReadContactsPermission();
        }
    }

    private void requestReadContactsPermission() {
        // Runtime permission requests exist from API 23; earlier versions grant permissions at
        // install, so loading starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives in onRequestPermissionsResult with this request code.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, Constants.RC_READ_CONTACTS);
        } else {
            hasReadContactsPermission = true;
            requestContactList();
        }
    }

    private void initializeTabLayout() {
        // Creates Custom tabs
        GenericTabItemBinding tabItemBinding;
        // One custom view per tab defined in the layout; index 0 gets the address-book icon and
        // contacts title, every other index the heart and favorites title.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {

            View tab = getLayoutInflater().inflate(R.layout.generic_tab_item, null);
            tabItemBinding = GenericTabItemBinding.bind(tab);
            tabItemBinding.tabImage.setImageResource(i == ADDRESS_BOOK_TAB ? R.drawable.address_book : R.drawable.heart);
            tabItemBinding.tabTitle.setText(i == ADDRESS_BOOK_TAB ? R.string.contacts_text : R.string.favorite_text);

            TabLayout.Tab tabLayoutTab = binding.tabLayout.getTabAt(i);
            if (tabLayoutTab != null) {
                tabLayoutTab.setCustomView(tabItemBinding.getRoot());
            }
        }

        // Selected and reselected tabs run the same dispatch, so tapping the active tab reloads
        // its list; the listener is added before the favorite tab is selected at the end, so that
        // selection runs onLastRecipientButtonPressed.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Binds the custom view set in the loop above; this local binding shadows the
                // activity's binding field.
                final GenericTabItemBinding binding = GenericTabItemBinding.bind(tab.getCustomView());
                binding.tabIndicator.setVisibility(View.VISIBLE);

                tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case ADDRESS_BOOK_TAB:
                        onContactButtonPressed();
                        break;
                    case FAVORITE_TAB:
                        onLastRecipientButtonPressed();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final GenericTabItemBinding binding = GenericTabItemBinding.bind(tab.getCustomView());
                binding.tabIndicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final GenericTabItemBinding binding = GenericTabItemBinding.bind(tab.getCustomView());
                binding.tabIndicator.setVisibility(View.VISIBLE);

                tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case ADDRESS_BOOK_TAB:
                        onContactButtonPressed();
                        break;
                    case FAVORITE_TAB:
                        onLastRecipientButtonPressed();
                        break;
                }
            }
        });

        // Select the favorite tab
        binding.tabLayout.getTabAt(FAVORITE_TAB).select();
    }
}
