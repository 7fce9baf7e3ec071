/*
 * Turns the device's contacts into recipient models, and can open the system contact editor to add
 * a new one. getContactList walks all contacts by display name and fetches each one's first postal
 * address. It geocodes that address into country, city, postal code and street, then hands the
 * whole list to the callback once. Every query and geocoder lookup runs on the calling thread, and
 * the activity given at construction supplies both the content resolver and the geocoder context.
 */
package cards.pem.app.view.createPostcard;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import cards.pem.app.model.RecipientModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactsManager {

    /**
     * Used with the contact's id as the only argument and no wildcards, so it selects the postal
     * rows for that one raw contact.
     */
    private static final String   CONTACTS_SELECTION   = "name_raw_contact_id LIKE ?";
    private static final String[] CONTACTS_PROJECTION =
            {"name_raw_contact_id",
                    ContactsContract.Contacts.DISPLAY_NAME};

    private Activity context;

    public ContactsManager(Activity context)
    {
        this.context = context;
    }

    /**
     * Opens the platform's insert-contact screen with name and postal address prefilled rather
     * than writing to the contacts provider directly.
     */
    public void saveContact(String name, String address)
    {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        context.startActivity(intent);
    }

    void getContactList(ContactsManagerResponse contactsManagerResponse)
    {
        ArrayList<RecipientModel> recipients = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // Contacts come back sorted by display name, ignoring case, in ascending order.
        Cursor contactsCursor = cr.query(ContactsContract.Contacts.CONTENT_URI, CONTACTS_PROJECTION, null, null, "display_name COLLATE NOCASE ASC");
        Geocoder geocoder = new Geocoder(context);

        // A null cursor counts as zero rows, and a non-null empty cursor is closed in the else
        // branch.
        if ((contactsCursor != null ? contactsCursor.getCount() : 0) > 0) {
            int firstTime = 1;
            while (null != contactsCursor && contactsCursor.moveToNext()) {
                // The first moveToNext already lands on row 0, so moveToFirst keeps the same
                // position and each contact is still read once.
                if (firstTime == 1) {
                    firstTime += 1;
                    contactsCursor.moveToFirst();
                }
                String id = contactsCursor.getString(contactsCursor.getColumnIndex("name_raw_contact_id"));
                String name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                Cursor addressCursor = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, CONTACTS_SELECTION, new String[]{ id }, null);
                String address = null;
                if (null != addressCursor) {
                    // Only the contact's first postal row is used, and any others are ignored.
                    if (addressCursor.moveToNext()) {
                        address = addressCursor.getString(addressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA));
                        Log.d("", "Name: " + name + "address: " + address);
                    }
                    addressCursor.close();
                }

                // Contacts without an address still become recipients that carry only the name.
                if (TextUtils.isEmpty(address)) {
                    final RecipientModel recipient = new RecipientModel();
                    recipient.setRecipientFullName(name);
                    recipients.add(recipient);
                }
                else {
                    try {
                        // At most one match is requested. If the geocoder finds none or throws an
                        // IOException, the contact is left out of the list entirely.
                        List<Address> addressList = geocoder.getFromLocationName(address, 1);
                        for (Address addressObj : addressList) {
                            final RecipientModel recipient = new RecipientModel();
                            recipient.setRecipientFullName(name);
                            recipient.setCountry(addressObj.getCountryName());
                            recipient.setCity(addressObj.getLocality());
                            recipient.setPostalCode(addressObj.getPostalCode());
                            // The street is the thoroughfare followed by ", " and the
                            // sub-thoroughfare when present, so Main St and 12 give Main St, 12.
                            // An empty thoroughfare gives an empty string even when a number
                            // exists.
                            recipient.setAddress(
                                    TextUtils.isEmpty(addressObj.getThoroughfare()) ? "" : addressObj.getThoroughfare()
                                            .concat(TextUtils.isEmpty(addressObj.getSubThoroughfare()) ? "" : ", "
                                                    .concat(addressObj.getSubThoroughfare())));
                            recipients.add(recipient);
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            contactsCursor.close();
        }
        else if (contactsCursor != null) {
            contactsCursor.close();
        }
        // The callback runs even when no contacts were found, and then it receives an empty list.
        if (null != contactsManagerResponse) {
            contactsManagerResponse.getContactListSucceeded(recipients);
        }
    }

    interface ContactsManagerResponse {
        void getContactListSucceeded(ArrayList<RecipientModel> recipients);
    }
}
