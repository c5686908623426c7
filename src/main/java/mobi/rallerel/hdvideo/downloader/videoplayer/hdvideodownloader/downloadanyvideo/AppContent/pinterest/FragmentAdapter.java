package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> Fragment = new ArrayList();

    private List<String> NamePage = new ArrayList();

    /**
     * Both lists are parallel: a page's fragment and its title share one index.
     */
    public void add(Fragment fragment, String namePage) {
        this.Fragment.add(fragment);
        this.NamePage.add(namePage);
    }

    /**
     * Page count is fixed at two, so add must be called exactly twice before the adapter is
     * attached, or getItem and getPageTitle go out of range.
     */
    public int getCount() {
        return 2;
    }

    public Fragment getItem(int i) {
        return this.Fragment.get(i);
    }

    public CharSequence getPageTitle(int i) {
        return this.NamePage.get(i);
    }

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
