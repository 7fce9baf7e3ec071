/*
 * Holds the enum that pairs each postcard creation tab with a title string resource id and an
 * image drawable resource id, both read through getters.
 */
package cards.pem.app.view.createPostcard;

import cards.pem.app.R;

public class CreatePostcardConstants {

    /**
     * CROP stores 0 for both ids, so it carries no title or image resource.
     */
    enum POSTCARD_CREATION_TAB_ITEM {
        CROP(0, 0),
        WRITE_MESSAGE(R.string.draw_text, R.drawable.pencil),
        ADD_RECIPIENT(R.string.write_text, R.drawable.text),
        PREVIEW_POSTCARD(R.string.receiver_text, R.drawable.address_book);

        private int resIdTitle;
        private final int resIdImage;

        POSTCARD_CREATION_TAB_ITEM(int resIdTitle, int resIdImage) {
            this.resIdTitle = resIdTitle;
            this.resIdImage = resIdImage;
        }

        public int getResIdImageSelected() {
            return resIdImage;
        }

        public int getResIdTitle() {
            return resIdTitle;
        }
    }
}
