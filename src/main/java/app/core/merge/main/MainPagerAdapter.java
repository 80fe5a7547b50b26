/*
 * Supplies the main screen's two pages to a ViewPager and records which page the pager treats as
 * primary. The pager asks getCount for the page total and calls getItem only when it has no
 * fragment for a position yet. It calls setPrimaryItem whenever the shown page settles, which
 * updates currentFragment for other code to read. SettingsFragment is a plain fragment that only
 * inflates the settings layout.
 */
package app.core.merge.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvovia.imagepickers.ImagePickerFragment;
import com.alvovia.merge.R;

/**
 * The main screen's two pages: the photo picker and the settings. currentFragment is the page
 * shown.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public Fragment currentFragment;

    public MainPagerAdapter(FragmentManager fm, Context context) {
        // Only the primary page is moved to RESUMED; the other page stays at most STARTED, so
        // lifecycle-driven work in the unseen page pauses.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position 0 is the picker and every other position gets settings; each call returns a
        // fresh fragment, so no instance should be kept from here.
        return position == 0 ? new ImagePickerFragment() : new SettingsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only returns Fragment objects; currentFragment stays null
        // until the pager first calls this.
        currentFragment = (Fragment) object;
    }

    /** The settings page: a SettingsListView. */
    public static class SettingsFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false because the pager's fragment handling adds the returned view
            // to the container itself.
            return inflater.inflate(R.layout.settings_page, container, false);
        }
    }
}
