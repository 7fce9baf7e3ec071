/*
 * Robolectric tests of the editor's recipient page (page 2) and of the pages it leads to: the
 * preview on page 5 and the address book activity. Before each test a fresh server and file
 * provider are set up, the home screen is opened with its country list, and an editor is moved to
 * the recipient page. Helpers type into fields by layout id and read the preview's lines. Two
 * nested fakes stand in for the device: a contacts provider, registered only in the address book
 * test, and a geocoder shadow, enabled only there through @Config.
 */
package cards.pem.app.view.createPostcard;

import static cards.pem.app.AppTestSupport.await;
import static cards.pem.app.AppTestSupport.creationPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import java.util.List;
import java.util.Locale;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cards.pem.app.AppTestSupport;
import cards.pem.app.R;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.view.common.CustomAutoTextInputLayout;
import cards.pem.app.view.common.CustomTextInputLayout;
import cards.pem.app.view.common.OpenSansTextInputLayout;

@RunWith(RobolectricTestRunner.class)
public class RecipientTest {

    private CreatePostcardActivity editor;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.resetFileProvider();
        AppTestSupport.openHomeWithCountries();
        editor = openRecipientPage();
    }

    /**
     * Static so the draft test can open a second, fresh editor after the first one finishes.
     */
    private static CreatePostcardActivity openRecipientPage() {
        CreatePostcardActivity editor = AppTestSupport.openEditor(AppTestSupport.photo(RuntimeEnvironment.getApplication()));
        AppTestSupport.goToRecipientPage(editor);
        return editor;
    }

    /**
     * Recipient fields come in two layout classes. Any other layout class here fails with a
     * ClassCastException.
     */
    private EditText field(int layoutId) {
        View layout = creationPage(editor, 2).findViewById(layoutId);
        return layout instanceof CustomTextInputLayout ? ((CustomTextInputLayout) layout).getEditText()
                : ((CustomAutoTextInputLayout) layout).getEditText();
    }

    private void type(int layoutId, String text) {
        AppTestSupport.type(creationPage(editor, 2), layoutId, text);
    }

    private void typeAddress(String name, String country, String city, String postalCode, String address) {
        type(R.id.full_name_text_input_layout, name);
        type(R.id.country_text_input_layout, country);
        type(R.id.city_text_input_layout, city);
        type(R.id.postal_code_text_input_layout, postalCode);
        type(R.id.address_text_input_layout, address);
    }

    /**
     * Reads a line of the preview, which is page 5 of the editor.
     */
    private String previewed(int lineId) {
        return ((OpenSansTextInputLayout) creationPage(editor, 5).findViewById(lineId)).getText();
    }

    @Test
    public void validAddressIsAcceptedAndPreviewed() {
        typeAddress("Ann Rossi", "Italy", "Rome", "00184", "Via Nazionale 12");
        editor.findViewById(R.id.save_button).performClick();

        // Validation finishes asynchronously, so the test waits for the move to the preview page
        // before reading it.
        await(() -> AppTestSupport.currentPage(editor) == 5);
        assertEquals("Ann Rossi", previewed(R.id.recipient_name_textView));
        // The preview joins postal code and city with a space: "00184" and "Rome" give "00184
        // Rome".
        assertEquals("00184 Rome", previewed(R.id.city_textView));
        // The country is typed by name, "Italy", and stored as the code "IT".
        assertEquals("IT", editor.getRecipient().getCountryCode());
        assertTrue(editor.getRecipient().isAddressValidated());
    }

    /**
     * Idling the main looper after the click lets the toasts and dialogs that saving posts appear
     * before the asserts.
     */
    private void save() {
        editor.findViewById(R.id.save_button).performClick();
        AppTestSupport.idle();
    }

    @Test
    public void missingFieldUnknownCountryAndUnknownAddressAreCaught() {
        // An empty postal code is the missing field, so saving only shows the fill-in warning
        // toast.
        typeAddress("Ann Rossi", "Italy", "Rome", "", "Via Nazionale 12");
        save();
        assertEquals(editor.getString(R.string.fill_recipient_fields_warning), ShadowToast.getTextOfLatestToast());

        type(R.id.postal_code_text_input_layout, "00184");
        // An unknown country name gives its own toast and keeps the user on page 2.
        type(R.id.country_text_input_layout, "Atlantis");
        save();
        assertEquals(editor.getString(R.string.bt_country_code_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppTestSupport.currentPage(editor));

        type(R.id.country_text_input_layout, "Italy");
        // An unknown street opens the wrong-address dialog. Cancel keeps page 2, while OK on a
        // second save accepts the address unvalidated and shows it in the preview.
        type(R.id.address_text_input_layout, "Via Inesistente 1");
        save();
        await(() -> AppTestSupport.lastDialogText().contains(editor.getString(R.string.validation_alert_wrong_address_message)));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        assertEquals(2, AppTestSupport.currentPage(editor));
        save();
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertEquals(5, AppTestSupport.currentPage(editor));
        assertEquals("Via Inesistente 1", previewed(R.id.address_textView));
        assertFalse(editor.getRecipient().isAddressValidated());
    }

    /** The colour of the line under the field, which the soft checks set. */
    private int underline(int layoutId) {
        ViewGroup layout = creationPage(editor, 2).findViewById(layoutId);
        // Depth-first walk with the deque used as a stack. It returns the colour of the first view
        // whose class is exactly View, so subclasses such as text views are skipped, and whose
        // background is a plain colour.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(layout));
        while (!views.isEmpty()) {
            View view = views.pop();
            if (view.getClass() == View.class && view.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) view.getBackground()).getColor();
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.push(((ViewGroup) view).getChildAt(i));
            }
        }
        throw new AssertionError("no underline");
    }

    /**
     * Focus moves back to the name field at the end so the typed field loses focus; the test
     * expects the soft checks to colour a field once it is left.
     */
    private void leave(int layoutId, String text) {
        field(layoutId).requestFocus();
        type(layoutId, text);
        field(R.id.full_name_text_input_layout).requestFocus();
    }

    @Test
    public void softChecksColourTheFieldsLeft() {
        // Colours pair with results in the asserts: colorPrimary marks a rejected city or postal
        // code ("Atlantis", "99999"), and colorVeryDarkGrey an accepted one ("Roma").
        type(R.id.country_text_input_layout, "Italy");
        leave(R.id.city_text_input_layout, "Atlantis");
        await(() -> underline(R.id.city_text_input_layout) == editor.getColor(R.color.colorPrimary));
        leave(R.id.city_text_input_layout, "Roma");
        await(() -> underline(R.id.city_text_input_layout) == editor.getColor(R.color.colorVeryDarkGrey));
        leave(R.id.postal_code_text_input_layout, "99999");
        await(() -> underline(R.id.postal_code_text_input_layout) == editor.getColor(R.color.colorPrimary));
    }

    @Test
    public void deniedContactsPermissionOpensNoNewContact() {
        typeAddress("Ann Rossi", "Italy", "Rome", "00184", "Via Nazionale 12");
        // Tab 1 of the recipient tab layout asks for WRITE_CONTACTS before anything else.
        AppTestSupport.tapTab(creationPage(editor, 2), R.id.tab_layout, 1);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(editor).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_CONTACTS, asked.requestedPermissions[0]);
        // Earlier started activities are cleared so the final null check sees only what follows
        // the denial.
        org.robolectric.Shadows.shadowOf(editor).clearNextStartedActivities();

        editor.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(null, org.robolectric.Shadows.shadowOf(editor).getNextStartedActivity());
    }

    /**
     * Tab 0 of the recipient page starts the address book; openStarted builds that activity from
     * the started intent.
     */
    private GetRecipientActivity openAddressBook() {
        AppTestSupport.tapTab(creationPage(editor, 2), R.id.tab_layout, 0);
        return AppTestSupport.openStarted(editor, GetRecipientActivity.class);
    }

    /**
     * Waits until the list holds exactly count rows, clicks a row, and requires the book to finish
     * before passing its result back to the editor.
     */
    private void pick(GetRecipientActivity book, int count, int row) {
        RecyclerView list = book.findViewById(R.id.recipients_recycler_view);
        await(() -> list.getAdapter().getItemCount() == count);
        AppTestSupport.clickRow(list, row, R.id.item_container);
        assertTrue(book.isFinishing());
        AppTestSupport.returnResult(editor, book);
    }

    @Test
    public void recipientOfADraftIsOfferedAmongRecentRecipientsAndAnEditedNameIsKept() {
        // Tab 2 of the recipient tab layout is used here to leave the editor from the preview; the
        // assertion then finds the recipient in the first saved draft.
        typeAddress("Ann Rossi", "Italy", "Rome", "00184", "Via Nazionale 12");
        save();
        await(() -> AppTestSupport.currentPage(editor) == 5);
        editor.onBackPressed();
        AppTestSupport.tapTab(creationPage(editor, 2), R.id.tab_layout, 2);
        await(editor::isFinishing);
        assertEquals("Ann Rossi", RealmManager.getDraftPostcards().get(0).getRecipientModel().getRecipientFullName());

        editor = openRecipientPage();
        // The fresh editor's address book offers one recent recipient, the one from the draft, and
        // picking it fills the address.
        pick(openAddressBook(), 1, 0);
        assertEquals("Via Nazionale 12", field(R.id.address_text_input_layout).getText().toString());
        // The name is changed after picking; preview and recipient must show the typed name, not
        // the stored one.
        type(R.id.full_name_text_input_layout, "Ann Bianchi");
        save();

        assertEquals(5, AppTestSupport.currentPage(editor));
        assertEquals("Ann Bianchi", previewed(R.id.recipient_name_textView));
        assertEquals("Ann Bianchi", editor.getRecipient().getRecipientFullName());
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void contactWithAPostalAddressIsPickedFromTheAddressBook() {
        // The fake contacts provider is registered under the real contacts authority, so queries
        // for contacts reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        GetRecipientActivity book = openAddressBook();
        AppTestSupport.tapTab(book.getWindow().getDecorView(), R.id.tab_layout, 0);
        // The grant is handed straight to the book's callback, with the request code 20007, in
        // place of a permission dialog.
        book.onRequestPermissionsResult(20007, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        // Two contacts are listed, Ann and Bob, and row 0 is Ann.
        pick(book, 2, 0);
        assertEquals("Ann Rossi", field(R.id.full_name_text_input_layout).getText().toString());
        // The expected "Via Nazionale, 12" matches the geocoder's street and number with a comma,
        // not the contact's raw "Via Nazionale 12".
        assertEquals("Via Nazionale, 12", field(R.id.address_text_input_layout).getText().toString());
        assertEquals("00184", field(R.id.postal_code_text_input_layout).getText().toString());
        assertEquals("Rome", field(R.id.city_text_input_layout).getText().toString());
        assertEquals("Italy", field(R.id.country_text_input_layout).getText().toString());
    }

    /** The device's address book: Ann with a postal address, Bob without. */
    public static class Contacts extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The contacts URI returns two people with raw contact ids "1" and "2". Every other URI
         * returns a one-column postal cursor. That cursor holds a row only for the postal URI when
         * the first selection argument is "1", Ann's id; for the postal URI, selectionArgs must
         * have at least one entry.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor contacts = new MatrixCursor(new String[]{"name_raw_contact_id", ContactsContract.Contacts.DISPLAY_NAME});
                contacts.addRow(new Object[]{"1", "Ann Rossi"});
                contacts.addRow(new Object[]{"2", "Bob Verdi"});
                return contacts;
            }
            MatrixCursor postal = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.StructuredPostal.DATA});
            if (uri.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI) && "1".equals(selectionArgs[0])) {
                postal.addRow(new Object[]{"Via Nazionale 12, 00184 Rome, Italy"});
            }
            return postal;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The device's geocoding service, which knows the one street in Ann's address. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {

        /**
         * Replaces Geocoder.getFromLocationName in tests that enable this shadow. Any name not
         * starting with "Via Nazionale 12" gets an empty list, and maxResults is not looked at, so
         * at most one address comes back. Ann's "Via Nazionale 12, 00184 Rome, Italy" matches and
         * yields street "Via Nazionale", number "12", postal code "00184", city "Rome" and country
         * "Italy".
         */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            if (!locationName.startsWith("Via Nazionale 12")) {
                return List.of();
            }
            Address address = new Address(Locale.ITALY);
            address.setThoroughfare("Via Nazionale");
            address.setSubThoroughfare("12");
            address.setPostalCode("00184");
            address.setLocality("Rome");
            address.setCountryName("Italy");
            return List.of(address);
        }
    }
}
