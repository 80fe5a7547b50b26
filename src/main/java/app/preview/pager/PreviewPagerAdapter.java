/*
 * Pager adapter that creates one PreviewFragment per photo in items, passing the photo through the
 * "photoInfo" argument and wiring each page's tap to this adapter's clickListener.
 */
package app.preview.pager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.model.PreviewItem;

import java.util.List;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    public List<PreviewItem> items;

    public View.OnClickListener clickListener;


    public PreviewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Throws if items is null or position is out of range; getCount reports 0 for null, so the
        // pager asks for no pages then.
        PreviewItem item = items.get(position);

        PreviewFragment fragment = new PreviewFragment();

        Bundle args = new Bundle();
        // The key must match the one PreviewFragment.onCreate reads.
        args.putParcelable("photoInfo", item);
        fragment.setArguments(args);

        // The wrapper reads the adapter's field at tap time, so changing clickListener later also
        // affects pages already created.
        fragment.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        };


        return fragment;

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }
}
