package com.alvovia.imagepickers;

import androidx.fragment.app.Fragment;

/**
 * Fragment with no members of its own; its binding class looks up an ImagePickerView.
 */
public class ImagePickerFragment extends Fragment {
}
