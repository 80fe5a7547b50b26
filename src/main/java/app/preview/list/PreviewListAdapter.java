/*
 * Binds a list of preview photos to a horizontal-style strip of thumbnail buttons, loading each
 * file with Glide and marking the one whose id matches selectedItem with a visible frame. Each
 * holder keeps the item it was last bound to, so a tap forwards that exact item to
 * itemClickListener. The caller fills context, items and selectedItem directly before the list is
 * bound.
 */
package app.preview.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.resource.ViewIdRes;
import app.model.PreviewItem;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewListAdapter extends RecyclerView.Adapter<PreviewListAdapter.ItemViewHolder> {

    /**
     * Used as the Glide context in onBindViewHolder, so it must be set before any row is bound.
     */
    public Context context;

    /**
     * Matched by id, not by reference, so a different instance with the same id still gets the
     * frame.
     */
    public PreviewItem selectedItem;

    public ItemClickListener itemClickListener;

    public List<PreviewItem> items = new ArrayList<>();

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.preview_selection_view_item, parent, false);

        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Guards against a list replaced with null or shrunk under a pending bind.
        if(items == null || position < 0 || position >= items.size()) {
            return;
        }

        PreviewItem item = this.items.get(position);

        File file = new File(item.path);

        // Stored so the click listener created in the holder's constructor reports the currently
        // bound item, not the one it was first built for.
        holder.item = item;

        // A missing file skips the Glide load, so no thumbnail request is made for it.
        if(file.exists()) {
            Glide.with(context).asDrawable().load(file).thumbnail(0.3f).into(holder.actionButton);
        }

        // Holders are recycled, so the frame is hidden first and only re-shown for the matching
        // id; otherwise a reused row could keep another row's frame.
        holder.selectionFrame.setVisibility(View.GONE);


        if(selectedItem != null) {
            if(item.id == selectedItem.id) {
                holder.selectionFrame.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageButton actionButton;
        public ImageView selectionFrame;

        public PreviewItem item;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            this.actionButton = itemView.findViewById(ViewIdRes.imageButton);
            // Created once per holder; it reads the holder's item field at tap time and does
            // nothing until a listener and a bound item both exist.
            this.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null && item != null) {
                        itemClickListener.onItemClicked(item);
                    }
                }
            });

            this.selectionFrame = itemView.findViewById(ViewIdRes.selectionFrame);
        }
    }
}
