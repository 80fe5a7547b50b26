/*
 * RecyclerView adapter for the album list. It inflates one row per AlbumItem, fills in the title,
 * tints the row at selectedPosition and forwards row taps to onItemClickListener. Changing albums
 * or selectedPosition does not refresh any rows by itself. The owner must notify the adapter
 * afterwards so that the titles and the highlight move.
 */
package app.modules.picker.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.modules.picker.model.AlbumItem;
import app.resource.ViewIdRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the album list: the title; the chosen row is highlighted. Taps go to
 * onItemClickListener with the row's position.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    public final Context context;
    /**
     * Filled or replaced by the owner; getItemCount treats null as an empty list.
     */
    public List<AlbumItem> albums = new ArrayList<>();
    /**
     * The row shown highlighted; it starts at the first row.
     */
    public int selectedPosition = 0;
    /**
     * May stay null; taps then do nothing.
     */
    public AdapterView.OnItemClickListener onItemClickListener;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new AlbumViewHolder(LayoutInflater.from(context).inflate(LayoutRes.album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        AlbumItem album = albums.get(position);
        holder.titleView.setText(album.title);
        // The selected row gets a fixed highlight color and every other row is set to white, which
        // also clears a highlight left on a recycled row.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FFE3F2FD") : Color.WHITE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return albums == null ? 0 : albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every bind.
            titleView = itemView.findViewById(ViewIdRes.textTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // There is no AdapterView, so the parent argument is null. The position is
                        // read at tap time, so it is current even after the list has shifted.
                        onItemClickListener.onItemClick(null, v, getAdapterPosition(), getItemId());
                    }
                }
            });
        }
    }
}
