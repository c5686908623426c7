/*
 * Shows the files in the PinDownloads folder of external storage as a two-column grid, newest
 * first, or shows an empty-state layout when there are none. The folder is scanned in onCreate,
 * and onCreateView wraps that list in a RecyclerViewAdapter. Other screens raise
 * Utils.doRefreshGallery after deleting or failing to find a file; onStart then clears the flag
 * and rescans, refilling the same list the adapter holds.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.Utils;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

public class HomeFragment extends Fragment {

    private RecyclerView rvGallery;
    private RecyclerViewAdapter rcAdapter;
    /**
     * Shared by reference with the adapter, so refreshGallery refills it in place instead of
     * replacing it.
     */
    private List<ItemObject> rowListItem = new ArrayList<>();
    private LinearLayout llEmptyView;

    static List<ItemObject> scanAllFiles() {
        File dir = new File(Environment.getExternalStorageDirectory()+File.separator+"PinDownloads/");
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list; subfolders are returned too and are listed like files.
        File files[] = dir.listFiles();
        List<ItemObject> ret = new ArrayList<>();
        if (files != null) {
            // Sorts oldest first by modification time, and the loop then walks backwards: times 2,
            // 9 and 5 sort to 2, 5, 9 and come out as 9, 5, 2.
            Arrays.sort( files, new Comparator<File>() {
                public int compare(final File o1, final File o2) {
                    return Long.compare(o1.lastModified(), o2.lastModified());
                }
            } );

            //Most recent files first
            for (int i = files.length - 1; i >= 0; i--) {
                ItemObject obj = new ItemObject();
                obj.setName(files[i].getName());
                obj.setPath(files[i].getAbsolutePath());
                ret.add(obj);
            }
        }
        return ret;
    }

    @SuppressLint("WrongConstant")
    public void refreshGallery() {
        List<ItemObject> temp = scanAllFiles();
        // Clearing and refilling keeps the instance the adapter already points at, so
        // notifyDataSetChanged is enough to show the new contents.
        rowListItem.clear();
        rowListItem.addAll(temp);
        if (rcAdapter != null)
            rcAdapter.notifyDataSetChanged();
        else {
            // Reached only when no adapter exists yet; rvGallery must already have been set by
            // onCreateView.
            rcAdapter = new RecyclerViewAdapter(getActivity(), rowListItem);
            rvGallery.setAdapter(rcAdapter);
        }
        if (rowListItem.size() == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            rvGallery.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            rvGallery.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rowListItem = scanAllFiles();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homep, container, false);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        llEmptyView = rootView.findViewById(R.id.llEmptyView);
        rvGallery = (RecyclerView) rootView.findViewById(R.id.rvgallery);
        rvGallery.setHasFixedSize(true);
        rvGallery.setLayoutManager(layoutManager);
        rcAdapter = new RecyclerViewAdapter(getActivity(), rowListItem);
        rvGallery.setAdapter(rcAdapter);

        if (rowListItem.size() == 0) {
            llEmptyView.setVisibility(View.VISIBLE);
            rvGallery.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            rvGallery.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The flag is cleared before rescanning, so one raise causes one refresh; onStart follows
        // onCreateView, so the views that refreshGallery touches already exist.
        if(Utils.doRefreshGallery) {
            Utils.doRefreshGallery = false;
            refreshGallery();
        }
    }
}
