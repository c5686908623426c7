/*
 * Binds each downloaded file to a grid cell, showing its name and a Glide thumbnail. It uses
 * HomeFragment's list by reference, so refills show after notifyDataSetChanged.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private List<ItemObject> itemList;
    private Context context;

    public RecyclerViewAdapter(Context context, List<ItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.imageName.setText(itemList.get(position).getName());
        // Decodes the path as a bitmap, caches both the original data and the resized result on
        // disk, and scales it to 200 by 200 pixels so grid cells don't hold full-size images.
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap();
        request.load(itemList.get(position).getPath());
        request.diskCacheStrategy(DiskCacheStrategy.ALL).override(200,200).into(holder.photo);
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, null);
        return new RecyclerViewHolders(layoutView);
    }

}
