/*
 * Shows a list of video file paths in a RecyclerView, one inflated row per path.
 * onCreateViewHolder inflates the row and ViewHolder caches its views. onBindViewHolder then fills
 * the row and wires its taps. The adapter reads the caller's list directly rather than a copy, so
 * whoever changes that list must notify the adapter before rows are rebound.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.dowanloadediteams.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

/**
 * Lists files by path. Each row shows a thumbnail, the file name, and share and delete buttons.
 * Every callback gets the row's index into filePaths.
 */
public class Video_MycreationAdapter extends RecyclerView.Adapter<Video_MycreationAdapter.ViewHolder> {
    /**
     * Used to start Glide loads and to launch the external viewer, so it must be able to start
     * activities.
     */
    Context context;
    OnrvgalleyItemClick objOnrvItemClick;
    /**
     * Same list object the caller passed in; getItemCount and every bind read it live.
     */
    ArrayList<String> filePaths;
    ArrayList<String> imagegallary = new ArrayList<>();
    SparseBooleanArray mSparseBooleanArray;


    public Video_MycreationAdapter(Context context, OnrvgalleyItemClick objOnrvItemClick, ArrayList<String> paths) {
        this.context = context;
        this.objOnrvItemClick = objOnrvItemClick;
        this.filePaths = paths;
        mSparseBooleanArray = new SparseBooleanArray(imagegallary.size());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no bind or click code runs.
        return filePaths.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide shows the launcher icon while the frame loads from the path string.
        Glide.with(context)
                .load(filePaths.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher))
                .into(holder.iv_creationimage);

        // Each listener captures the position from this bind; if the list changes without a notify
        // call, a tap acts on whatever path now sits at that index.
        holder.iv_creationimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File imgFile = new File(filePaths.get(position));
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(Uri.fromFile(imgFile), "video/*");
                context.startActivity(viewIntent);
            }
        });

        holder.imgShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Share and delete are left to the callback, which must change filePaths and
                // notify the adapter itself.
                objOnrvItemClick.OnGalleyShareItemClick(position);
            }
        });



        holder.imgDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               objOnrvItemClick.OnGalleyDeleteItemClick(position);
            }
        });

        // Only the last path segment is shown; for example "/sdcard/a/clip.mp4" is shown as "Name
        // :  clip.mp4".
        holder.txtName.setText("Name  :  "+new File(filePaths.get(position)).getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compress_video_mycreation_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Of these four callbacks, the row buttons here call share and delete; a thumbnail tap opens
     * the viewer directly.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);

        void OnGalleyDeleteItemClick(int position);

        void OnGalleySetAsItemClick(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_creationimage;
        ImageView imgShare;
        ImageView imgDelete;
        TextView txtName;

        /**
         * Looks up the four row views once per holder, so rebinding never searches the view tree
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            iv_creationimage = (ImageView) itemView.findViewById(R.id.iv_creationimage);
            imgShare = (ImageView)itemView.findViewById(R.id.imgShare);
            imgDelete = (ImageView)itemView.findViewById(R.id.imgDelete);
            txtName = (TextView) itemView.findViewById(R.id.txtTitle);

        }
    }
}
