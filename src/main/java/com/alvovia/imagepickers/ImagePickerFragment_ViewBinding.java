package com.alvovia.imagepickers;

import android.view.View;

import androidx.annotation.UiThread;

import app.resource.ViewIdRes;

import bindings.support.ViewFinder;

import butterknife.Unbinder;

public class ImagePickerFragment_ViewBinding implements Unbinder {

    /**
     * Binds the fragment's views from the given root view.
     */
    @UiThread
    public ImagePickerFragment_ViewBinding(ImagePickerFragment target, View source) {
        // The quoted field name travels with the id and expected class of the looked-up view.
        ImagePickerView imagePickerView = ViewFinder.findRequiredViewAsType(source, ViewIdRes.imagePicker,
                "field 'imagePickerView'", ImagePickerView.class);
        throw null;
    }
}
