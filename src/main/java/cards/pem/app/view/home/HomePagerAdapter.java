/*
 * Feeds the home view pager eight fragments that are built once, when the adapter is created, and
 * kept in a map keyed by fragment class. getItem maps a page position to one of those instances,
 * so each call for a position returns the same object. HomeActivity relies on this when it casts
 * getItem results to call methods on a tab's fragment.
 */
package cards.pem.app.view.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cards.pem.app.view.home.fragment.AppInfoFragment;
import cards.pem.app.view.home.fragment.CoinPackagesFragment;
import cards.pem.app.view.home.fragment.DraftFragment;
import cards.pem.app.view.home.fragment.GetPemCoinFragment;
import cards.pem.app.view.home.fragment.HistoryFragment;
import cards.pem.app.view.home.fragment.HomeFragment;
import cards.pem.app.view.home.fragment.ProfileFragment;
import cards.pem.app.view.home.fragment.ScanQRFragment;

import java.util.HashMap;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Double-brace initialisation builds every fragment eagerly; the keys are eight distinct
     * classes, so the map holds exactly eight entries.
     */
    private final HashMap<Class, Fragment> fragments = new HashMap<Class, Fragment>() {{
        put(DraftFragment.class, DraftFragment.newInstance());
        put(HistoryFragment.class, HistoryFragment.newInstance());
        put(HomeFragment.class, HomeFragment.newInstance());
        put(ProfileFragment.class, ProfileFragment.newInstance("Profile tab"));
        put(AppInfoFragment.class, AppInfoFragment.newInstance());
        put(GetPemCoinFragment.class, GetPemCoinFragment.newInstance("Credits tab"));
        put(ScanQRFragment.class, ScanQRFragment.newInstance("Credits tab"));
        put(CoinPackagesFragment.class, CoinPackagesFragment.newInstance());
    }};

    HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return fragments.get(DraftFragment.class);
            case 1:
                return fragments.get(HistoryFragment.class);
            case 3:
                return fragments.get(ProfileFragment.class);
            case 4:
                return fragments.get(AppInfoFragment.class);
            case 5:
                return fragments.get(GetPemCoinFragment.class);
            case 6:
                return fragments.get(ScanQRFragment.class);
            case 7:
                return fragments.get(CoinPackagesFragment.class);
            case 8:
                return fragments.get(HomeFragment.class);
        }
        return fragments.get(HomeFragment.class);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
