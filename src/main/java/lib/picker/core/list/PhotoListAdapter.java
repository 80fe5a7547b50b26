/*
 * RecyclerView adapter for the picker's photo grid. Each bind loads the thumbnail with Glide. It
 * shows the photo's place in SelectionManager's shared list as a 1-based number, or resets the
 * cell when the photo is not selected. A tap on the check button goes through toggle, which
 * enforces maxCount, updates the shared selection, redraws every cell and informs listener. A tap
 * on the image reports bucketId and the cell position, so the preview can open at that photo.
 */
package lib.picker.core.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.device.util.DeviceUtils;
import app.model.PreviewItem;
import app.resource.StringRes;

import com.alvovia.imagepickers.photolist.PhotoListViewItem;
import com.bumptech.glide.Glide;

import lib.picker.core.data.SelectionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo cells of one bucket ("" for all photos). A cell's check button adds the photo to the shared
 * selection or removes it, and shows its number in the selection; a tap on the image opens the
 * preview at that position.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {
    public final Context context;
    public List<PreviewItem> items = new ArrayList<>();
    /**
     * Passed back unchanged in onBucketClicked, so the receiver knows which list the position
     * refers to.
     */
    public String bucketId = "";
    /**
     * Optional; when it is null, selection changes and image taps are not reported.
     */
    public PhotoListCallback listener;

    public PhotoListAdapter(Context context) {
        this.context = context;
    }

    /** Empties the shared selection; a new list, so a list already handed on keeps its photos. */
    public void clearSelection() {
        SelectionManager.getInstance().selectedItems = new ArrayList<>();
        // Redraws every cell, so no number is left over from the old selection.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoListViewItem cell = new PhotoListViewItem(context);
        // Full width and 160 dp tall, converted to pixels for the current display density.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(160, context)));
        return new PhotoViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        PreviewItem item = items.get(position);
        // The holder keeps the bound item, so the check button toggles the photo the cell shows
        // now, not the photo it first showed.
        holder.item = item;
        // Glide is skipped for paths that no longer exist on disk.
        if (new File(item.path).exists()) {
            Glide.with(context).asDrawable().load(new File(item.path)).thumbnail(0.3f).into(holder.cell.imageView);
        }
        int index = SelectionManager.getInstance().indexOf(item);
        if (index >= 0) {
            // The number shows the pick order; for example, the photo picked third shows "3".
            holder.cell.setChecked(String.valueOf(index + 1));
        } else {
            // reset clears any check state a recycled cell may still carry from an earlier photo.
            holder.cell.reset();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return items == null ? 0 : items.size();
    }

    public void toggle(PreviewItem item) {
        SelectionManager manager = SelectionManager.getInstance();
        // Removing a photo is always allowed; only adding a new one is refused once maxCount
        // photos are selected.
        if (!manager.isSelected(item) && manager.isFull()) {
            // The message's format placeholder is filled with maxCount, for example 9.
            Toast.makeText(context, String.format(context.getString(StringRes.selection_exceed), manager.maxCount),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        manager.toggle(item);
        // Every cell is redrawn because removing one photo renumbers all the photos picked after
        // it: with A, B and C selected, removing A makes B show 1 and C show 2.
        notifyDataSetChanged();
        if (listener != null) {
            // Not called when the limit blocked the change.
            listener.onSelectionChanged();
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final PhotoListViewItem cell;
        public PreviewItem item;

        public PhotoViewHolder(@NonNull PhotoListViewItem cell) {
            super(cell);
            this.cell = cell;
            cell.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
            cell.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition is read at tap time, so the position matches the
                        // current list even after items have moved.
                        listener.onBucketClicked(bucketId, getAdapterPosition());
                    }
                }
            });
        }
    }
}
