/*
 * ButterKnife binding for the picker page: its constructor finds the required ImagePickerView by
 * id in the inflated page and stores it in the fragment's field, and unbinding releases nothing.
 */
package com.alvovia.imagepickers;

import android.view.View;

import androidx.annotation.UiThread;

import app.resource.ViewIdRes;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class ImagePickerFragment_ViewBinding implements Unbinder {

    @UiThread
    public ImagePickerFragment_ViewBinding(ImagePickerFragment target, View source) {
        ImagePickerView imagePickerView = Utils.findRequiredViewAsType(source, ViewIdRes.imagePicker,
                "field 'imagePickerView'", ImagePickerView.class);
        target.imagePickerView = imagePickerView;
    }

    @Override
    public void unbind() {
    }
}
