/*
 * Collects a postcard recipient's address in a form, soft-checks each address field with the
 * presenter when the field loses focus, and on submit validates the whole address before handing a
 * recipient to CreatePostcardActivity for preview. onCreateView builds the presenter with this
 * fragment, and setPresenter stores it and asks it for the country list, which setCountryList
 * plugs into the country autocomplete. Presenter answers come back through onSoftCheckingResult,
 * onValidRecipientAddress and onInvalidRecipientAddress. A picked address-book entry comes back
 * through onActivityResult. A tab bar opens the address book, writes the typed contact into device
 * contacts after a WRITE_CONTACTS grant, or saves a draft.
 */
package cards.pem.app.view.createPostcard.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cards.pem.app.CustomEventTracker;
import cards.pem.app.R;
import cards.pem.app.databinding.FragmentAddRecipientBinding;
import cards.pem.app.model.CountryModel;
import cards.pem.app.model.RecipientModel;
import cards.pem.app.presenter.createPostcard.AddRecipientContract;
import cards.pem.app.presenter.createPostcard.AddRecipientPresenterImpl;
import cards.pem.app.view.BasicFragment;
import cards.pem.app.view.common.Constants;
import cards.pem.app.view.common.CustomAlertDialog;
import cards.pem.app.view.common.Utilities;
import cards.pem.app.view.createPostcard.ContactsManager;
import cards.pem.app.view.createPostcard.CreatePostcardActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class AddRecipientFragment extends BasicFragment implements AddRecipientContract.View {

    /**
     * Threshold in dp: a change of more than 80 dp in the root-minus-fragment height between two
     * layout passes counts as the keyboard opening or closing.
     */
    private static final int TAB_BAR_HEIGHT = 80;
    private static final int ADDRESS_BOOK_TAB = 0;
    private static final int SAVE_CONTACT_TAB = 1;
    /**
     * These values are compared with TabLayout positions, so SAVE_AS_DRAFT_TAB (2) means the third
     * tab.
     */
    private static final int SAVE_AS_DRAFT_TAB = SAVE_CONTACT_TAB + 1;
    /**
     * Character limits applied as InputFilter.LengthFilter in setupFields; the secondary address
     * reuses ADDRESS_MAX_CHAR_NUMBER (120).
     */
    private final int COUNTRY_MAX_CHAR_NUMBER = 50;
    private final int REGION_MAX_CHAR_NUMBER = 40;
    private final int PROVINCE_MAX_CHAR_NUMBER = 40;
    private final int CITY_MAX_CHAR_NUMBER = 30;
    private final int POSTAL_CODE_MAX_CHAR_NUMBER = 15;
    private final int ADDRESS_MAX_CHAR_NUMBER = 120;
    private final int FULLNAME_MAX_CHAR_NUMBER = 100;
    private View view;
    private int tabPosition = ADDRESS_BOOK_TAB;
    /**
     * Set by onAddressFieldsFocusChanged just before a soft check, so onSoftCheckingResult knows
     * which field to color; the country field has no focus listener, so COUNTRY is only ever the
     * starting value.
     */
    private RecipientField lastEditedRecipientField = RecipientField.COUNTRY;
    /**
     * -1 marks that no height has been measured yet; the layout listener only records a value
     * until lastHeight is positive.
     */
    private int lastHeight = -1;

    private AddRecipientContract.Presenter addRecipientPresenter;
    private AutoCompleteEditTextCountriesAdapter autoCompleteEditTextCountriesAdapter;
    /**
     * tempRecipientModel gathers fields one at a time as they lose focus for soft checks;
     * recipientModel is rebuilt on each submit and read later in onValidRecipientAddress;
     * selectedRecipient is the last address-book pick.
     */
    private RecipientModel tempRecipientModel;
    private RecipientModel recipientModel;
    private RecipientModel selectedRecipient;
    private ArrayList<CountryModel> countries;
    /**
     * Set either by a dropdown click or by the name lookup in validateRecipientAddress; null means
     * no country code is known.
     */
    private CountryModel selectedCountry;
    /**
     * Starts false on every new instance, so the first save on this fragment goes through
     * requestWriteContactsPermission.
     */
    private boolean hasWriteContactsPermission;
    private FragmentAddRecipientBinding binding;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    /**
     * Names the field a pending soft check belongs to, so the asynchronous result can be matched
     * to one input layout.
     */
    public enum RecipientField {
        COUNTRY,
        REGION,
        PROVINCE,
        CITY,
        ZIP_CODE,
        ADDRESS,
        SECONDARY_ADDRESS
    }

    /**
     * Handles only REQUEST_GET_RECIPIENT with RESULT_OK: it overwrites every form field with the
     * picked recipient. It also keeps that recipient so validateRecipientAddress can skip
     * revalidation when the address is left unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (resultCode == Activity.RESULT_OK && requestCode == Constants.REQUEST_GET_RECIPIENT) {
                selectedRecipient = data.getParcelableExtra("SELECTED_RECIPIENT");
                binding.countryTextInputLayout.setText(selectedRecipient.getCountry());
                binding.regionTextInputLayout.setText(selectedRecipient.getRegion());
                binding.provinceTextInputLayout.setText(selectedRecipient.getProvince());
                binding.cityTextInputLayout.setText(selectedRecipient.getCity());
                binding.postalCodeTextInputLayout.setText(selectedRecipient.getPostalCode());
                binding.addressTextInputLayout.setText(selectedRecipient.getAddress());
                binding.secondaryAddressTextInputLayout.setText(selectedRecipient.getSecondaryAddress());
                binding.fullNameTextInputLayout.setText(selectedRecipient.getRecipientFullName());
            }
        }
    }

    /**
     * grantResults[0] is the WRITE_CONTACTS result because it is the only permission requested; a
     * denial leaves the flag false, so the next save tap asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same request code as requestWriteContactsPermission. Only a granted request saves.
        if (requestCode == Constants.RC_WRITE_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            hasWriteContactsPermission = true;
            saveContactIntoDeviceContacts();
        }
    }

    /**
     * The root view is kept in a field because setupListener attaches the layout listener to it
     * and onDestroyView removes it; tempRecipientModel starts empty on every view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddRecipientBinding.inflate(inflater, container, false);
        view = binding.getRoot();

        tempRecipientModel = new RecipientModel();
        // The constructed presenter is not stored here; the fragment uses only the reference
        // passed to setPresenter.
        new AddRecipientPresenterImpl(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener added in setupListener so it no longer runs against a destroyed
        // view.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public static AddRecipientFragment newInstance() {
        return new AddRecipientFragment();
    }

    /**
     * Called from onViewCreated: wires the country autocomplete, caps every field's length and
     * pre-fills the form from the activity's current recipient, all skipped if the fragment is
     * detached or its activity is finishing.
     */
    @Override
    public void setupFields() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            RecipientModel recipient = ((CreatePostcardActivity) getActivity()).getRecipient();
            // The country dropdown opens only after two characters have been typed.
            binding.countryTextInputLayout.getEditText().setThreshold(2);
            // A dropdown pick stores the CountryModel for its country code and jumps focus to the
            // city field, past region and province.
            binding.countryTextInputLayout.getEditText().setOnItemClickListener((parent, view, position, id) -> {
                selectedCountry = autoCompleteEditTextCountriesAdapter.getItem(position);
                binding.cityTextInputLayout.getEditText().requestFocus();
            });

            binding.countryTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNTRY_MAX_CHAR_NUMBER)});
            binding.regionTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(REGION_MAX_CHAR_NUMBER)});
            binding.provinceTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(PROVINCE_MAX_CHAR_NUMBER)});
            binding.cityTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(CITY_MAX_CHAR_NUMBER)});
            binding.postalCodeTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(POSTAL_CODE_MAX_CHAR_NUMBER)});
            binding.addressTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(ADDRESS_MAX_CHAR_NUMBER)});
            binding.secondaryAddressTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(ADDRESS_MAX_CHAR_NUMBER)});
            binding.fullNameTextInputLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(FULLNAME_MAX_CHAR_NUMBER)});

            // With no recipient in the activity, the fields keep whatever text they already have.
            if (recipient != null) {
                binding.countryTextInputLayout.setText(recipient.getCountry());
                binding.regionTextInputLayout.setText(recipient.getRegion());
                binding.provinceTextInputLayout.setText(recipient.getProvince());
                binding.cityTextInputLayout.setText(recipient.getCity());
                binding.postalCodeTextInputLayout.setText(recipient.getPostalCode());
                binding.addressTextInputLayout.setText(recipient.getAddress());
                binding.secondaryAddressTextInputLayout.setText(recipient.getSecondaryAddress());
                binding.fullNameTextInputLayout.setText(recipient.getRecipientFullName());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFields();
        setupListener();
    }

    /**
     * The country request is sent as soon as the presenter arrives; setCountryList receives the
     * answer and ignores it if the fragment is no longer added.
     */
    @Override
    public void setPresenter(AddRecipientContract.Presenter addRecipientPresenter) {
        this.addRecipientPresenter = addRecipientPresenter;
        addRecipientPresenter.requestCountries();
    }

    /**
     * @param model RecipientModel
     * @brief This method sets the validated recipient into the Activity and shows the recipient preview
     */
    @Override
    public void onValidRecipientAddress(RecipientModel model) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            // Only country code, region and province come from the presenter's model; the other
            // typed values in recipientModel are kept. recipientModel must already exist, which
            // validateRecipientAddress ensures before calling the presenter.
            recipientModel.setCountryCode(model.getCountryCode());
            recipientModel.setRegion(model.getRegion());
            recipientModel.setProvince(model.getProvince());
            // The recipient counts as validated only when the presenter returned a non-empty
            // address.
            recipientModel.setAddressValidated(!TextUtils.isEmpty(model.getAddress()));

            ((CreatePostcardActivity) getActivity()).setRecipient(recipientModel);
            ((CreatePostcardActivity) getActivity()).showRecipientPreview();
        }
    }

    /**
     * Shows a two-button dialog. Continue hands the presenter's model, not the typed one, to the
     * activity without setting it as validated; Modify only records the event and leaves the form
     * as it is.
     */
    @Override
    public void onInvalidRecipientAddress(RecipientModel model) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            final View.OnClickListener continueListener = v -> {
                CustomEventTracker.trackContinueOnAddressValidationError();
                ((CreatePostcardActivity) getActivity()).setRecipient(model);
                ((CreatePostcardActivity) getActivity()).showRecipientPreview();
            };
            final View.OnClickListener modifyListener = v -> CustomEventTracker.trackModifyOnAddressValidationError();
            CustomAlertDialog.showAlertDialog(getActivity(), getString(R.string.validation_alert_title), getString(R.string.validation_alert_continue_button), continueListener,
                getString(R.string.validation_alert_modify_button), modifyListener, getString(R.string.validation_alert_wrong_address_message));
        }
    }

    /**
     * @param isFormatValid
     * @brief This method colorize the text input according the format. The field changed by the event is defined by lastEditedRecipientField
     */
    @Override
    public void onSoftCheckingResult(boolean isFormatValid) {
        // Country, region and province show red when invalid, while city, postal code, address and
        // secondary address show the primary color instead; a valid format resets the underline to
        // very dark grey.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            int resourceColorError = R.color.red;
            int resourceColorBlack = R.color.colorVeryDarkGrey;
            int resourceColorAccent = R.color.colorPrimary;

            switch (lastEditedRecipientField) {
                case COUNTRY:
                    binding.countryTextInputLayout.setUnderlineColor(isFormatValid ? resourceColorBlack : resourceColorError);
                    break;
                case REGION:
                    binding.regionTextInputLayout.setUnderlineColor(isFormatValid ? resourceColorBlack : resourceColorError);
                    break;
                case PROVINCE:
                    binding.provinceTextInputLayout.setUnderlineColor(isFormatValid ? resourceColorBlack : resourceColorError);
                    break;
                case CITY:
                    binding.cityTextInputLayout.setUnderlineColor(isFormatValid ? resourceColorBlack : resourceColorAccent);
                    break;
                case ZIP_CODE:
                    binding.postalCodeTextInputLayout.setUnderlineColor(isFormatValid ? resourceColorBlack : resourceColorAccent);
                    break;
                case ADDRESS:
                    binding.addressTextInputLayout.setUnderlineColor(isFormatValid ? resourceColorBlack : resourceColorAccent);
                    break;
                case SECONDARY_ADDRESS:
                    binding.secondaryAddressTextInputLayout.setUnderlineColor(isFormatValid ? resourceColorBlack : resourceColorAccent);
                    break;
            }
        }
    }

    /**
     * @param message error message; an empty one shows the connection error message
     */
    @Override
    public void showGenericError(String message) {
        // message must not be null; an empty string shows the connection error instead of a blank
        // message.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (message.isEmpty()) {
                showConnectionErrorMessage();
            } else {
                showMessage(message);
            }
        }
    }

    @Override
    public void setCountryList(ArrayList<CountryModel> countries) {
        if (!isAdded())
            return;
        // The original list is kept for the name lookup in validateRecipientAddress, while the
        // adapter filters its own clone.
        this.countries = countries;
        autoCompleteEditTextCountriesAdapter = new AutoCompleteEditTextCountriesAdapter(getActivity(), countries);
        binding.countryTextInputLayout.getEditText().setAdapter(autoCompleteEditTextCountriesAdapter);
    }

    /**
     * Runs only on focus loss. The country text is always copied into tempRecipientModel, then the
     * field whose parent id matches, then a soft check is started with validate(..., true). The id
     * is read from the focused view's parent, so the view passed in must sit directly inside the
     * input layout; any other id copies only the country and keeps the previous
     * lastEditedRecipientField.
     */
    private void onAddressFieldsFocusChanged(View view, boolean isFocused) {
        if (isFocused) {
            return;
        }
        tempRecipientModel.setCountry(binding.countryTextInputLayout.getText());

        switch (((View) view.getParent()).getId()) {
            case R.id.region_text_input_layout:
                tempRecipientModel.setRegion(binding.regionTextInputLayout.getText());
                lastEditedRecipientField = RecipientField.REGION;
                break;
            case R.id.province_text_input_layout:
                tempRecipientModel.setProvince(binding.provinceTextInputLayout.getText());
                lastEditedRecipientField = RecipientField.PROVINCE;
                break;
            case R.id.city_text_input_layout:
                tempRecipientModel.setCity(binding.cityTextInputLayout.getText());
                lastEditedRecipientField = RecipientField.CITY;
                break;
            case R.id.postal_code_text_input_layout:
                tempRecipientModel.setPostalCode(binding.postalCodeTextInputLayout.getText());
                lastEditedRecipientField = RecipientField.ZIP_CODE;
                break;
            case R.id.address_text_input_layout:
                tempRecipientModel.setAddress(binding.addressTextInputLayout.getText());
                lastEditedRecipientField = RecipientField.ADDRESS;
                break;
            case R.id.secondary_address_text_input_layout:
                tempRecipientModel.setSecondaryAddress(binding.secondaryAddressTextInputLayout.getText());
                lastEditedRecipientField = RecipientField.SECONDARY_ADDRESS;
                break;
        }
        addRecipientPresenter.validate(tempRecipientModel, true);
    }

    /**
     * Once permission was granted in this fragment instance, later taps save directly without
     * asking again.
     */
    private void saveContact() {
        if (hasWriteContactsPermission) {
            saveContactIntoDeviceContacts();
        } else {
            requestWriteContactsPermission();
        }
    }

    private void requestWriteContactsPermission() {
        // Below Android 6 the permission is granted at install time, so the flag is set and the
        // contact saved immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {                          //Android 6 and newer
            requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS}, Constants.RC_WRITE_CONTACTS);
        } else {
            hasWriteContactsPermission = true;
            saveContactIntoDeviceContacts();
        }
    }

    /**
     * Joins the filled fields into one address string. For example, address "Via Roma 1", postal
     * code "00100", city "Rome" and country "Italy", with the rest empty, give "Via Roma 1 -
     * 00100, Rome  -  - Italy", because the separators after province and region are added whether
     * or not those fields are filled.
     */
    private void saveContactIntoDeviceContacts() {
        ContactsManager contactsManager = new ContactsManager(getActivity());

        String address =
            (!TextUtils.isEmpty(binding.addressTextInputLayout.getText()) ? binding.addressTextInputLayout.getText() + " - " : "") +
                (!TextUtils.isEmpty(binding.secondaryAddressTextInputLayout.getText()) ? binding.secondaryAddressTextInputLayout.getText() + " - " : "") +
                (!TextUtils.isEmpty(binding.postalCodeTextInputLayout.getText()) ? binding.postalCodeTextInputLayout.getText() + ", " : "") +
                (!TextUtils.isEmpty(binding.cityTextInputLayout.getText()) ? binding.cityTextInputLayout.getText() + " " : "") +
                (!TextUtils.isEmpty(binding.provinceTextInputLayout.getText()) ? binding.provinceTextInputLayout.getText() + ", " : "") + " - " +
                (!TextUtils.isEmpty(binding.regionTextInputLayout.getText()) ? binding.regionTextInputLayout.getText() : "") + " - " +
                (!TextUtils.isEmpty(binding.countryTextInputLayout.getText()) ? binding.countryTextInputLayout.getText() : "");

        contactsManager.saveContact(binding.fullNameTextInputLayout.getText(), address);
    }

    /**
     * @brief This method gets the values in the edit text of the fragment and lets the presenter validate them
     */
    public void validateRecipientAddress() {
        // Hides the keyboard, requires the mandatory fields, and reuses an earlier validation when
        // a picked recipient's address is unchanged. Otherwise it resolves a country code and
        // sends the address to the presenter for a full check with validate(..., false).
        if (getActivity() != null) {
            //get reference to the current focused view
            View currentFocusedView = getActivity().getCurrentFocus();
            if (currentFocusedView != null) {
                hideKeyboard(currentFocusedView);
            }
        }

        final String country = binding.countryTextInputLayout.getText();
        final String region = binding.regionTextInputLayout.getText();
        final String province = binding.provinceTextInputLayout.getText();
        final String city = binding.cityTextInputLayout.getText();
        final String postalCode = binding.postalCodeTextInputLayout.getText();
        final String address = binding.addressTextInputLayout.getText();
        final String secondaryAddress = binding.secondaryAddressTextInputLayout.getText();
        final String fullName = binding.fullNameTextInputLayout.getText();

        // Region, province and secondary address are optional; the check uses isEmpty, so text
        // made only of spaces passes.
        if (country.isEmpty() || city.isEmpty() || postalCode.isEmpty() || address.isEmpty() || fullName.isEmpty()) {
            showMessage(getString(R.string.fill_recipient_fields_warning));
            return;
        }

        //assign the result to the class variable to be used in the onValidRecipientAddress callback
        recipientModel = new RecipientModel(country, region, province, null, city, postalCode, address, secondaryAddress, fullName, false);

        // first check if address has not been changed
        if (selectedRecipient != null && selectedRecipient.isEqualAddressTo(recipientModel) && selectedRecipient.isAddressValidated()) {
            // The address matches an already validated picked recipient, so its validated data is
            // reused, the presenter is not called and the typed recipient (e.g. an edited name) is
            // handed to the activity.
            recipientModel.setCountryCode(selectedRecipient.getCountryCode());
            recipientModel.setRegion(selectedRecipient.getRegion());
            recipientModel.setProvince(selectedRecipient.getProvince());
            recipientModel.setAddressValidated(true);
            // Copies the typed secondary address back onto selectedRecipient, so the picked
            // recipient follows the form for that field.
            selectedRecipient.setSecondaryAddress(recipientModel.getSecondaryAddress());
            ((CreatePostcardActivity) getActivity()).setRecipient(recipientModel);
            ((CreatePostcardActivity) getActivity()).showRecipientPreview();
            return;
        }

        // then check the user has selected country from array adapter
        if (selectedCountry == null || !selectedCountry.getLocalizedName().equals(binding.countryTextInputLayout.getText())) {
            // A stale pick is dropped, e.g. "Italia" chosen from the dropdown then edited to
            // "Italy", so the loop below must find the country again.
            selectedCountry = null;

            // and let's try to find it matching country name in list
            if (countries != null) {
                for (CountryModel item : countries) {
                    // Exact, case-sensitive match on either the localized or the international
                    // name; typing "Italy" finds the entry whose international name is "Italy".
                    if (item.getLocalizedName().equals(country) || item.getInternationalName().equals(country)) {
                        selectedCountry = item;
                        break;
                    }
                }
            }
        }

        // With no match, or with the country list not yet loaded, no validation is started and
        // only the error message appears.
        if (selectedCountry != null) {
            recipientModel.setCountryCode(selectedCountry.getCountryCode());
            addRecipientPresenter.validate(recipientModel, false);
        } else {
            // here we haven't found the country code
            showGenericError(getString(R.string.bt_country_code_invalid));
        }
    }

    // Listener callback
    private void setupListener() {
        // The country field gets no focus listener; its text goes along with every other field's
        // soft check.
        binding.cityTextInputLayout.setOnFocusChangeListener(this::onAddressFieldsFocusChanged);
        binding.regionTextInputLayout.setOnFocusChangeListener(this::onAddressFieldsFocusChanged);
        binding.provinceTextInputLayout.setOnFocusChangeListener(this::onAddressFieldsFocusChanged);
        binding.postalCodeTextInputLayout.setOnFocusChangeListener(this::onAddressFieldsFocusChanged);
        binding.addressTextInputLayout.setOnFocusChangeListener(this::onAddressFieldsFocusChanged);
        binding.secondaryAddressTextInputLayout.setOnFocusChangeListener(this::onAddressFieldsFocusChanged);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // onTabReselected repeats the same switch, so tapping the already selected tab
                // runs its action again, which onTabSelected alone would not do.
                tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case ADDRESS_BOOK_TAB:
                        showAddressBook();
                        break;
                    case SAVE_CONTACT_TAB:
                        saveContact();
                        break;
                    case SAVE_AS_DRAFT_TAB:
                        CustomEventTracker.trackSaveDraft("Recipient page");
                        ((CreatePostcardActivity) getActivity()).saveDraft();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case ADDRESS_BOOK_TAB:
                        showAddressBook();
                        break;
                    case SAVE_CONTACT_TAB:
                        saveContact();
                        break;
                    case SAVE_AS_DRAFT_TAB:
                        CustomEventTracker.trackSaveDraft("Recipient page");
                        ((CreatePostcardActivity) getActivity()).saveDraft();
                        break;
                    default:
                        break;
                }
            }
        });

        // hides the tab bar while the soft keyboard is shown
        onGlobalLayoutListener = () -> {
            // heightDiff is the root height minus the fragment height, which grows when the
            // keyboard shrinks the fragment. The change since the previous pass is converted to
            // dp. A rise of more than 80 dp hides the tab bar and a fall of more than 80 dp shows
            // it again; smaller changes are only recorded.
            if (getActivity() != null && !getActivity().isFinishing()) {
                int heightDiff = view.getRootView().getHeight() - view.getHeight();
                int dp = Utilities.pxToDp(getContext(), heightDiff - lastHeight);
                if (lastHeight > 0 && Math.abs(dp) > TAB_BAR_HEIGHT) {
                    if (heightDiff > lastHeight) {
                        binding.tabLayout.setVisibility(View.GONE);
                    } else if (heightDiff < lastHeight) {
                        binding.tabLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Updated on every pass, so each comparison is only between two consecutive
                // layouts.
                lastHeight = heightDiff;
            }
        };

        view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void showAddressBook() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            ((CreatePostcardActivity) getActivity()).onRecipientButtonPressed();
        }
    }

    private void hideKeyboard(View v) {
        if (v != null && getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            // The keyboard is closed using the window token of the view that had focus, which
            // validateRecipientAddress passes in.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
