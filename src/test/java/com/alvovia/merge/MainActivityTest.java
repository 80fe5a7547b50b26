package com.alvovia.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.alvovia.imagepickers.ImagePickerView;
import com.alvovia.merge.main.MainTabContentView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void mainScreenShowsThePickerPageAndTheSettingsTab() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        MainActivity activity = controller.get();
        MainTabContentView content = activity.tabContentView;
        assertNotNull(content);
        ImagePickerView picker = content.getImagePicker();
        assertNotNull(picker);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, content.viewPager.getCurrentItem());
        RecyclerView settings = content.pagerAdapter.currentFragment.getView().findViewById(R.id.recycleView);
        assertEquals(3, settings.getAdapter().getItemCount());
    }
}
