/*
 * Lists the home tabs as an ordered enum whose ordinals serve as the tab and page positions in
 * HomeActivity. Each entry carries an icon and a title resource, with -1 marking entries that have
 * neither.
 */
package cards.pem.app.view.home;

import cards.pem.app.R;

class HomeConstants {

    /**
     * Reordering entries shifts every position constant in HomeActivity but not the fixed cases in
     * HomePagerAdapter.getItem, so the two must change together.
     */
    enum HOME_TAB_ITEM {
        DRAFT(R.drawable.edit, R.string.draft_tab_title), HISTORY(R.drawable.envelope_open, R.string.history),
        CREATE(R.drawable.home, R.string.home), PROFILE(R.drawable.profile, R.string.profile),
        INFO(R.drawable.info, R.string.info_app), CREDIT(-1, -1), SCAN_QR(-1, -1), ACQUIRE(-1, -1),
        DONATION(-1, -1);

        private int iconResId;
        private int titleResId;

        private HOME_TAB_ITEM(int iconResId, int titleResId) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public int getTitleResId() {
            return titleResId;
        }
    }
}
