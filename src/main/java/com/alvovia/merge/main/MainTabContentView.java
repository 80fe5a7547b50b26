/*
 * Fragment holding the main screen. It hosts a ViewPager with a MainPagerAdapter and a TabLayout
 * tied to it, and places custom BottomTabItem views in the first two tabs. A listener recolors a
 * tab's item on selection changes and switches pages without animation. getImagePicker reaches
 * into the adapter's current page for its image picker.
 */
package com.alvovia.merge.main;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.merge.main.MainPagerAdapter;

import com.alvovia.imagepickers.ImagePickerView;
import com.alvovia.merge.R;
import com.google.android.material.tabs.TabLayout;

public class MainTabContentView extends Fragment {
    public ViewPager viewPager;
    public MainPagerAdapter pagerAdapter;

    /**
     * Returns null while the adapter has no current fragment. Call it only after onViewCreated,
     * since pagerAdapter is set there.
     */
    public ImagePickerView getImagePicker() {
        if (pagerAdapter.currentFragment != null) {
            return pagerAdapter.currentFragment.getView().findViewById(R.id.imagePicker);
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), getContext());
        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        // Builds the tabs from the adapter's pages, so getTabAt(0) and getTabAt(1) below need at
        // least two pages.
        tabLayout.setupWithViewPager(viewPager);

        // setup tab icons and titles
        BottomTabItem mergeTabItem = new BottomTabItem(getContext());
        mergeTabItem.imageView.setImageResource(R.drawable.tab_ic_merge);
        mergeTabItem.textView.setText("拼长图");
        // Tinted up front because the first tab starts selected and no selection event fires for
        // it at setup.
        mergeTabItem.applySelectedTint();

        BottomTabItem settingsTabItem = new BottomTabItem(getContext());
        settingsTabItem.imageView.setImageResource(R.drawable.tab_ic_settings);
        // Left untinted, so it keeps the layout's default colors until the listener sets
        // tabColorNormal.
        settingsTabItem.textView.setText("设置");

        TabLayout.Tab tabMerge = tabLayout.getTabAt(0);
        // setCustomView also redraws the tab, so it shows the new view.
        tabMerge.setCustomView(mergeTabItem);

        TabLayout.Tab tabSettings = tabLayout.getTabAt(1);
        tabSettings.setCustomView(settingsTabItem);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The check skips tabs whose custom view is not a BottomTabItem, including tabs
                // with none set.
                if (tab.getCustomView() instanceof BottomTabItem) {
                    BottomTabItem item = (BottomTabItem)tab.getCustomView();
                    item.imageView.setColorFilter(ContextCompat.getColor(item.getContext(), R.color.tabColorNormal), PorterDuff.Mode.SRC_IN);
                    item.textView.setTextColor(item.getResources().getColor(R.color.tabColorNormal));
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // false switches pages at once with no scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
                if (tab.getCustomView() instanceof BottomTabItem) {
                    BottomTabItem item = (BottomTabItem)tab.getCustomView();
                    item.applySelectedTint();
                }
            }
        });
    }
}
