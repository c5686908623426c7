/*
 * Supplies a ViewPager with fragments and page titles kept in two parallel lists, where index i of
 * each list describes page i and add appends to both. The page count is fixed at two, so callers
 * must add at least two pages before the pager asks for them.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    private List<String> pageNames = new ArrayList<>();

    public void add(Fragment fragment, String namePage) {
        this.fragments.add(fragment);
        this.pageNames.add(namePage);
    }

    public int getCount() {
        return 2;
    }

    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return this.pageNames.get(position);
    }

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
