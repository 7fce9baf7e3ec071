/*
 * Supplies the seven fragments of the postcard creation pager. All are created once, when the
 * adapter is built, and kept in a map keyed by fragment class. getItem maps a position constant to
 * its class and returns that same instance each time, and the typed getters go through getItem, so
 * callers get the instance getItem hands to the pager.
 */
package cards.pem.app.view.createPostcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cards.pem.app.view.createPostcard.fragment.AddRecipientFragment;
import cards.pem.app.view.createPostcard.fragment.DrawDesignFragment;
import cards.pem.app.view.createPostcard.fragment.EditPostcardFragment;
import cards.pem.app.view.createPostcard.fragment.PostcardSentConfirmFragment;
import cards.pem.app.view.createPostcard.fragment.RecipientPreviewFragment;
import cards.pem.app.view.createPostcard.fragment.SendPostcardFragment;
import cards.pem.app.view.createPostcard.fragment.WriteMessageFragment;

import java.util.HashMap;

/**
 * Basic adapter for postcard creation fragment view pager
 */
public class PostcardCreationPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page positions used by getItem and the typed getters; they run from 0 to 6, one per map
     * entry.
     */
    public static final int EDIT_POSTCARD = 0;
    public static final int WRITE_MESSAGE = 1;
    public static final int ADD_RECIPIENT = 2;
    public static final int SEND_POSTCARD = 3;
    public static final int DRAW_DESIGN = 4;
    public static final int RECIPIENT_PREVIEW = 5;
    public static final int POSTCARD_SENT_CONFIRM = 6;

    /**
     * Anonymous HashMap subclass filled in its instance initializer; each key is a distinct class,
     * so the map holds exactly seven entries and getCount returns 7.
     */
    private final HashMap<Class, Fragment> fragments = new HashMap<Class, Fragment>() {{
            put(EditPostcardFragment.class, EditPostcardFragment.newInstance());
            put(WriteMessageFragment.class, WriteMessageFragment.newInstance());
            put(AddRecipientFragment.class, AddRecipientFragment.newInstance());
            put(SendPostcardFragment.class, SendPostcardFragment.newInstance());
            put(DrawDesignFragment.class, DrawDesignFragment.newInstance());
            put(RecipientPreviewFragment.class, RecipientPreviewFragment.newInstance());
            put(PostcardSentConfirmFragment.class, PostcardSentConfirmFragment.newInstance());
    }};

    PostcardCreationPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        switch (position) {
            case EDIT_POSTCARD:
                fragment = fragments.get(EditPostcardFragment.class);
                break;
            case WRITE_MESSAGE:
                fragment = fragments.get(WriteMessageFragment.class);
                break;
            case ADD_RECIPIENT:
                fragment = fragments.get(AddRecipientFragment.class);
                break;
            case SEND_POSTCARD:
                fragment = fragments.get(SendPostcardFragment.class);
                break;
            case DRAW_DESIGN:
                fragment = fragments.get(DrawDesignFragment.class);
                break;
            case RECIPIENT_PREVIEW:
                fragment = fragments.get(RecipientPreviewFragment.class);
                break;

            case POSTCARD_SENT_CONFIRM:
                fragment = fragments.get(PostcardSentConfirmFragment.class);
                break;

            // Any position outside 0–6 falls back to the send page instead of returning null.
            default:
                fragment = fragments.get(SendPostcardFragment.class);
                break;
        }

        return fragment;
    }

    /**
     * Each typed getter casts the result of getItem; the switch guarantees that the entry under
     * each constant is of that class.
     */
    public EditPostcardFragment getEditPostcardFragment(){
        return (EditPostcardFragment) getItem(EDIT_POSTCARD);
    }

    public WriteMessageFragment getWriteMessageFragment() {
        return (WriteMessageFragment) getItem(WRITE_MESSAGE);
    }

    public AddRecipientFragment getAddRecipientFragment() {
        return (AddRecipientFragment) getItem(ADD_RECIPIENT);
    }

    public DrawDesignFragment getDrawDesignFragment() {
        return (DrawDesignFragment) getItem(DRAW_DESIGN);
    }

    public RecipientPreviewFragment getRecipientPreviewFragment(){
        return (RecipientPreviewFragment) getItem(RECIPIENT_PREVIEW);
    }

    public PostcardSentConfirmFragment getPostcardSentConfirmFragment(){
        return (PostcardSentConfirmFragment) getItem(POSTCARD_SENT_CONFIRM);
    }

    public SendPostcardFragment getSendPostcardFragment() {
        return (SendPostcardFragment) getItem(SEND_POSTCARD);
    }

    @Override
    public int getCount() {
        // The page count equals the number of map entries, so adding a page needs a new map entry,
        // a position constant and a switch case together.
        return fragments.size();
    }
}
