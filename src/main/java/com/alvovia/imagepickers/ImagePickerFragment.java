package com.alvovia.imagepickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.LayoutRes;
import app.modules.picker.manager.ImagePickerManager;

import butterknife.ButterKnife;

/**
 * The picker page: holds an ImagePickerView, hands it the app's picker callback, and checks the
 * storage permission whenever the page shows, so the photos load once it is held.
 */
public class ImagePickerFragment extends Fragment {
    public ImagePickerView imagePickerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.image_picker_page, container, false);
        ButterKnife.bind(this, view);
        imagePickerView.setCallback(ImagePickerManager.getInstance().delegate);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        imagePickerView.checkPermission();
    }
}
