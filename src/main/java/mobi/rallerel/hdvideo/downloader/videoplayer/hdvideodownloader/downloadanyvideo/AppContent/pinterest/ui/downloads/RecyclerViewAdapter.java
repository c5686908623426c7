package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;

import java.util.List;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

import u1.j_2;

/**
 * Grid adapter over itemList, held by reference. HomeFragment changes that list in place and then
 * notifies this adapter.
 */
public class RecyclerViewAdapter extends RecyclerView.g_2<RecyclerViewHolders> {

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
        holder.countryName.setText(itemList.get(position).getName());
        i_2 request = b.t(context).j();
        // Each cell loads from the item's local file path.
        request.E0(itemList.get(position).getPath());
        ((i_2) ((i_2) request.g(j_2.a_4)).W(200,200)).A0(holder.countryPhoto);
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

}
