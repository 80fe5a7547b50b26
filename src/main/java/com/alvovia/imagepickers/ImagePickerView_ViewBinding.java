/*
 * ButterKnife binding that ImagePickerView.init reaches through ButterKnife.bind: the constructor
 * looks up six child views by id under the given source view, checks each one's type, and writes
 * it into the matching public field of the target.
 */
package com.alvovia.imagepickers;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import app.resource.ViewIdRes;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.alvovia.imagepickers.albumlist.AlbumListView;
import com.alvovia.imagepickers.albumlist.AlbumTitleButton;
import com.alvovia.imagepickers.photolist.PhotoListView;

public class ImagePickerView_ViewBinding implements Unbinder {

    @UiThread
    public ImagePickerView_ViewBinding(ImagePickerView target, View source) {
        // Each lookup throws when the id is missing or the view has another type, so the layout
        // must hold all six; permissionLayout is not bound here and is found in init instead.
        AlbumListView albumListView = Utils.findRequiredViewAsType(source, ViewIdRes.albumListView,
                "field 'albumListView'", AlbumListView.class
        );
        target.albumListView = albumListView;

        PhotoListView photoListView = Utils.findRequiredViewAsType(source, ViewIdRes.photoListView,
                "field 'photoListView'", PhotoListView.class);
        target.photoListView = photoListView;

        AlbumTitleButton titleButton = Utils.findRequiredViewAsType(source, ViewIdRes.titleButton,
                "field 'titleButton'", AlbumTitleButton.class);
        target.titleButton = titleButton;

        Button btnPermission = Utils.findRequiredViewAsType(source, ViewIdRes.btnRequestPermission,
                "field 'btnRequestPermission'", Button.class);
        target.btnRequestPermission = btnPermission;

        RelativeLayout titleView = Utils.findRequiredViewAsType(source, ViewIdRes.titleView,
                "field 'titleView'", RelativeLayout.class);
        target.titleView = titleView;

        RelativeLayout refreshView = Utils.findRequiredViewAsType(source, ViewIdRes.refreshView,
                "field 'refreshView'", RelativeLayout.class);
        target.refreshView = refreshView;
    }

    /**
     * Nothing is cleared, so the target's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
