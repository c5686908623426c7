/*
 * Builds one full-screen page per path in a shared list for a ViewPager. Each page shows the file
 * through Glide, a play button for paths ending in ".mp4", and a delete button. Tapping delete
 * stores that page's path and opens a popup menu; its delete choice removes the file, raises
 * Utils.doRefreshGallery and finishes the hosting activity, so HomeFragment rescans when it starts
 * again. Tapping play opens VideoPlayerActivity with the path in the "localVideoPath" extra.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.Utils;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class FullScreenImageAdapter extends PagerAdapter implements PopupMenu.OnMenuItemClickListener{

    private Activity _activity;
    /**
     * Held by reference, not copied: getCount and instantiateItem read it directly, so the pager
     * sees changes only after it is told the data changed.
     */
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;
    /**
     * Path of the page whose delete button was tapped last. showMenu writes it and onMenuItemClick
     * reads it, so a delete acts on the page that opened the menu.
     */
    private String pathToDelete = "";

    // constructor
    public FullScreenImageAdapter(Activity activity,
                                  ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @SuppressLint("WrongConstant")
    private void openWithExternal(String path) {
        Uri imageUri = FileProvider.getUriForFile(_activity, _activity.getString(R.string.file_provider_authority), new File(path));
        if (imageUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setDataAndType(imageUri, (path.endsWith("mp4") ? "video/*" : "image/*"));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            _activity.startActivity(intent);
        } else {
            Toast.makeText(_activity, "Cannot share this image", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareImage(String path) {
        Uri imageUri = FileProvider.getUriForFile(_activity, _activity.getString(R.string.file_provider_authority), new File(path));
        if (imageUri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("file/*");

            _activity.startActivity(Intent.createChooser(intent, "Share Image"));
        } else {
            Toast.makeText(_activity, "Cannot share this image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of R.layout.fullimage_item to be a RelativeLayout; object is
        // the view returned by instantiateItem.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @SuppressLint("WrongConstant")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) _activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false so it takes the container's layout params but is
            // added only once, by the addView further down.
            View viewLayout = inflater.inflate(R.layout.fullimage_item, container,
                    false);

            ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.imgDisplay);
            final LinearLayout llDelete = (LinearLayout) viewLayout.findViewById(R.id.llDelete);
        ImageView imgplay = (ImageView) viewLayout.findViewById(R.id.imgplay);

            Glide.with(imgDisplay.getContext()).load(_imagePaths.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgDisplay);
                // The tag carries the page's path to showMenu, which copies it into pathToDelete.
                llDelete.setTag(_imagePaths.get(position));
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showMenu(v);

                }
            });

            // Only the ".mp4" suffix shows the play button; every other path hides it with GONE.
            if (_imagePaths.get(position).endsWith(".mp4"))
                imgplay.setVisibility(View.VISIBLE);
            else
                imgplay.setVisibility(View.GONE);

            imgplay.setTag(_imagePaths.get(position));
            imgplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding "" turns the Object tag into a String; here the tag is the page's
                    // path.
                    String path = v.getTag()+"";
                    Intent i = new Intent(_activity, VideoPlayerActivity.class);
                    i.putExtra("localVideoPath", path);
                    _activity.startActivity(i);
                }
            });

            // The pager expects instantiateItem to add its own view; the returned view is also the
            // key that isViewFromObject compares by identity.
            container.addView(viewLayout);

            return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // Sets Utils.lastContentType to the image type, deletes the stored path, and raises
            // the flag that HomeFragment.onStart reads. It then closes this screen; returning true
            // marks the click as handled.
            case R.id.delete_item:
                try {
                    Utils.lastContentType = Utils.typeImage;
                    new File(pathToDelete).delete();
                    Utils.doRefreshGallery = true;
                    _activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            default:
                return false;
        }
    }

        public void showMenu(View v) {
        // This must happen before the popup shows, because onMenuItemClick reads pathToDelete; the
        // popup reports back to this adapter, which is its listener.
        pathToDelete = v.getTag()+"";
        PopupMenu popup = new PopupMenu(_activity, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.pop_delete);
        popup.show();
    }
}
