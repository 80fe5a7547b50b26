/*
 * A picker screen that loads photos only once the storage-read permission is held, and links its
 * album list, title button and photo grid. init inflates the layout, binds the child views through
 * ButterKnife and wires their listeners. The title button opens or closes the album list, picking
 * an album reloads the grid and retitles the button, and confirmed photos open the editor screen
 * through the host's callback. checkPermission either loads content or asks for the permission,
 * and permission and activity results come in through the two public result methods.
 */
package com.alvovia.imagepickers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.modules.main.panel.AlbumPanel;
import app.LayoutRes;
import app.modules.picker.PickerCallback;
import app.resource.ViewIdRes;
import app.modules.picker.album.AlbumSelectionListener;
import app.modules.picker.holder.ContextHolder;
import app.modules.picker.model.AlbumItem;
import app.model.PreviewItem;
import app.modules.picker.photo.PhotoSelectionListener;
import lib.picker.core.data.SelectionManager;

import butterknife.ButterKnife;

import com.alvovia.imagepickers.albumlist.AlbumListView;
import com.alvovia.imagepickers.albumlist.AlbumTitleButton;
import com.alvovia.imagepickers.photolist.PhotoListView;
import com.alvovia.merge.albumpicker.editor.EditorActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerView extends RelativeLayout {
    public AlbumListView albumListView;

    public RelativeLayout permissionLayout;

    public RelativeLayout titleView;

    public RelativeLayout refreshView;

    public PhotoListView photoListView;

    public AlbumTitleButton titleButton;

    public Button btnRequestPermission;

    /**
     * Request code that onRequestPermissionsResult matches against; it is a static, shared by
     * every instance.
     */
    public static Integer permissionRequestCode = 3345;

    /**
     * Lets the system dialog appear only on the first denied check; later checks show the in-view
     * permission layout instead.
     */
    public boolean firstLaunch = true;
    public PickerCallback callback;

    public void setSelectionLimit(int limit) {
        // Writes to a process-wide singleton, so the limit holds for every picker, not just this
        // view.
        SelectionManager.getInstance().maxCount = limit;
    }

    public ImagePickerView(Context context) {
        super (context);
        init();
    }
    public ImagePickerView(Context context, AttributeSet attributeSet) {
        super (context, attributeSet);
        init();
    }

    public final void init() {
        // The shared holder is created once and then pointed at the newest view's context; the
        // weak reference does not keep that context alive.
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        ContextHolder.instance.context = new WeakReference<>(getContext());
        RelativeLayout layout = (RelativeLayout) View.inflate(getContext(), LayoutRes.image_picker, null);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binding must come before the listener setup below, since every child field used there is
        // filled by it.
        ButterKnife.bind(this, this);

        albumListView.setCallback(new AlbumSelectionListener() {
            @Override
            public void onAlbumSelected(AlbumItem albumItem) {
                ImagePickerView.this.updateSelection(albumItem);
            }
        });

        titleButton.setExpandClicked(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album panel is optional; when it is absent only the list animates.
                AlbumPanel panel = SelectionManager.getInstance().albumPanel;
                if (panel != null) panel.open();
                albumListView.expand();
            }
        });

        titleButton.setShrinkClicked(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumPanel panel = SelectionManager.getInstance().albumPanel;
                if (panel != null) panel.close();
                albumListView.collapse();
            }
        });

        photoListView.setCallback(new PhotoSelectionListener() {
            @Override
            public void onSelectionCountChanged(Integer count) {
                // Count is unboxed, so it must not be null; any positive count shows the photo
                // list and zero hides it.
                if (count > 0) {
                    if (photoListView != null) photoListView.setVisibility(VISIBLE);
                } else {
                    if (photoListView != null) photoListView.setVisibility(GONE);
                }
            }

            @Override
            public void onPhotosConfirmed(List<PreviewItem> selectedPhotos) {
                if (callback != null) {
                    // With no callback or no activity context, the confirmation is dropped without
                    // notice.
                    Context context = callback.getActivityContext();
                    if (context != null) {
                        Intent editorIntent = new Intent(context, EditorActivity.class);
                        Bundle bundle = new Bundle();
                        editorIntent.putExtra("photo", bundle);
                        // The cast holds only when the confirmed list is an ArrayList; any other
                        // list type throws ClassCastException.
                        bundle.putParcelableArrayList("photoList", (ArrayList<? extends Parcelable>) selectedPhotos);
                        context.startActivity(editorIntent);
                    }
                }
            }
        });

        // This layout is not part of the ButterKnife binding, so it is looked up by id here.
        permissionLayout = findViewById(ViewIdRes.layoutPermission);
        btnRequestPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePickerView.this.requestStoragePermission();
            }
        });

        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePickerView.this.refreshContent();
            }
        });
    }

    public void checkPermission() {
        boolean permissionOK = true;

        // Below Android 6.0 the permission is granted at install, so permissionOK stays true and
        // content loads.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                permissionOK = false;
            }
        }

        // Trace: the first check without the permission sets firstLaunch to false and asks; if the
        // permission is still missing on the next check, the permission layout is shown instead of
        // asking again.
        if (!permissionOK) {
            if (firstLaunch) {
                firstLaunch = false;
                requestStoragePermission();
            } else {
                if (permissionLayout != null) permissionLayout.setVisibility(VISIBLE);
            }
        } else {
            refreshContent();
        }
    }

    public final void refreshContent() {
        if (permissionLayout != null) permissionLayout.setVisibility(GONE);
        if (photoListView != null) photoListView.loadAllPhotos();
        if (albumListView != null) albumListView.loadAlbums();
    }

    /**
     * Walks the wrapper chain from the view's context down to the first Activity; it returns null
     * if the chain ends without one, and then no permission is requested.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The permission and result arrays are read in parallel, and only the first read-storage
        // entry decides whether content loads or the permission layout shows.
        if (requestCode == permissionRequestCode) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (permission.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        if (permissionLayout != null) permissionLayout.setVisibility(GONE);
                        refreshContent();
                    } else {
                        if (permissionLayout != null) permissionLayout.setVisibility(VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    public final void requestStoragePermission() {
        Activity activity = getActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                permissionRequestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result with request code 2 counts; data must then be non-null and hold
        // a list under "photo", and an empty list changes nothing.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List<PreviewItem> photoList = data.getParcelableArrayListExtra("photo");
            if (photoList.size() > 0) {
                photoListView.selectionConfirmView.setVisibility(VISIBLE);
                photoListView.selectionConfirmView.updateSelectionTitle();
                photoListView.adapter.notifyDataSetChanged();
            }
        }
    }

    public RelativeLayout getTitleView() {
        return titleView;
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    /**
     * The all-photos album reloads every photo, and any other album loads its bucket by name.
     * Collapsing the title button afterwards runs its shrink listener, which closes the panel and
     * the album list.
     */
    public final void updateSelection(AlbumItem albumItem) {
        if (albumItem.allPhotos) {
            photoListView.loadAllPhotos();
        } else {
            photoListView.loadBucketPhotos(albumItem.bucketName);
        }

        titleButton.setTitle(albumItem.title);
        titleButton.collapse();
    }
}
