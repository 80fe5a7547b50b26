/*
 * Full-screen page for one preview photo, shown in a zoomable PhotoView. onCreate reads the photo
 * from the "photoInfo" argument, onCreateView loads its file with Glide, and taps on the image are
 * forwarded to clickListener, which the pager adapter assigns.
 */
package app.preview.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.LayoutRes;
import app.resource.ViewIdRes;
import app.model.PreviewItem;
import com.bumptech.glide.Glide;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class PreviewFragment extends Fragment {


    /**
     * Set in onCreate from arguments; onCreateView dereferences it, so it must be present by then.
     */
    public PreviewItem photoInfo;

    /**
     * Checked at tap time, so it can be assigned after the view exists.
     */
    public View.OnClickListener clickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(LayoutRes.image_preview_list_fragment,
                container, false);


        PhotoView imageView = view.findViewById(ViewIdRes.imageView);

        File file = new File(photoInfo.path);


        // When the file is missing the PhotoView stays empty.
        if(file.exists()) {
            Glide.with(this.getContext()).asDrawable().load(file).into(imageView);
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instanceof test is false for a missing or null entry as well as for another type,
        // leaving photoInfo unchanged.
        if(getArguments() != null && getArguments()
                .getParcelable("photoInfo") instanceof  PreviewItem) {

            photoInfo = getArguments()
                    .getParcelable("photoInfo");
        }
    }
}
