/*
 * Holds the name and thumbnail views of one grid cell, and on a tap opens FullScreenViewActivity
 * with the cell's index in the "position" extra.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

public class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView imageName;
    public ImageView photo;

    public RecyclerViewHolders(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);

        imageName = (TextView)itemView.findViewById(R.id.tvimgname);
        photo = (ImageView)itemView.findViewById(R.id.ivphoto);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), FullScreenViewActivity.class);
        // The index follows HomeFragment's newest-first order; getAdapterPosition gives
        // RecyclerView.NO_POSITION (-1) when the cell is no longer bound.
        intent.putExtra("position", getAdapterPosition());
        view.getContext().startActivity(intent);
    }
}
