/*
 * Parcelable record of one photo, with a helper that finds a photo in a list by id. Paths are
 * carried along but never compared. Writing and reading the parcel use the same field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One photo of the device's media store: its row id and file path. Two items are the same photo
 * when their ids are equal.
 */
public class PreviewItem implements Parcelable {
    public long id;
    public String path;

    public PreviewItem(long id, String path) {
        this.id = id;
        this.path = path;
    }

    /**
     * Index of the photo with the item's id in the list, or -1 when it is absent or either is null.
     */
    public static int indexOf(List<PreviewItem> list, PreviewItem item) {
        // A null list or a null item returns -1 without looking at anything.
        if (list == null || item == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // Only ids are compared, so items with the same id but different paths match, and the
            // first match wins.
            if (list.get(i).id == item.id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first, then the path. createFromParcel reads in exactly this order, so
        // changing one without the other mixes up the fields.
        dest.writeLong(id);
        dest.writeString(path);
    }

    public static final Creator<PreviewItem> CREATOR = new Creator<PreviewItem>() {
        @Override
        public PreviewItem createFromParcel(Parcel source) {
            return new PreviewItem(source.readLong(), source.readString());
        }

        @Override
        public PreviewItem[] newArray(int size) {
            // Array slots start as null and are filled by the caller.
            return new PreviewItem[size];
        }
    };
}
