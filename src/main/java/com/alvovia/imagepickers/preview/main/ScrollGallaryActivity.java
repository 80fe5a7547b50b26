/*
 * Full-screen pager over one bucket's photos, opened for a result from PhotoListView. onCreate
 * binds the views, reads the bucket id and start position, builds the pager adapter and asks the
 * Mosby SelectionPresenter to load items. From then on the presenter drives the activity through
 * the SelectionView methods: the page indicator, the check state, the pager items and the
 * selection strip. Tapping a page toggles the bars, the bottom bar toggles selection of the
 * current page, and every exit returns the shared selection as the result.
 */
package com.alvovia.imagepickers.preview.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.picker.core.ColorRes;
import app.LayoutRes;

import app.preview.list.ItemClickListener;
import app.preview.list.item.ItemSelectPresenter;
import app.preview.list.item.ListUpdateCallback;
import app.preview.pager.PreviewPagerAdapter;
import app.preview.selection.SelectionPresenter;
import app.preview.selection.SelectionView;

import lib.picker.core.data.SelectionManager;
import app.model.PreviewItem;

import butterknife.ButterKnife;

import com.alvovia.imagepickers.preview.bottombar.BottomSelectionBar;
import com.alvovia.imagepickers.preview.selectionview.PreviewSelectionView;
import com.alvovia.imagepickers.preview.viewpager.ImageViewPager;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;

import java.util.List;

public class ScrollGallaryActivity extends MvpActivity<SelectionView, SelectionPresenter> implements SelectionView {

    public ImageViewPager viewPager;
    public BottomSelectionBar bottomSelectionBar;
    public PreviewSelectionView selectionView;
    public RelativeLayout navBar;
    public Button btnDone;

    public TextView textNav;

    @Override
    public void updateIndicator(int position, int count) {
        // Prints both numbers as given, so 3 and 10 become "3/10"; whether position counts from 0
        // or 1 is up to the presenter.
        textNav.setText(position + "/" + count);
    }

    @Override
    public void removeItem(PreviewItem item) {
        // Adding and removing both just refresh that one item through the selection strip's
        // presenter.
        selectionView.getPresenter().refreshItem(item);
    }

    @Override
    public void scrollToPage(int index) {
        // No smooth scroll, so a tap in the strip jumps straight to the page.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void addItem(@Nullable PreviewItem item) {
        selectionView.getPresenter().refreshItem(item);
    }

    @Override
    public void setItems(List<PreviewItem> items) {
        // Items set before onCreate creates pagerAdapter are dropped; loadItems is only called
        // after that point.
        if (pagerAdapter != null) {
            pagerAdapter.items = items;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void backClicked() {
        finishWithResult();
    }
    /**
     * Back, Done and the back button all end here, so the result always carries the current
     * SelectionManager list under "photo".
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        SelectionManager selectionManager = SelectionManager.getInstance();
        intent.putExtra("photo", selectionManager.selectedItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showSelected() {
        bottomSelectionBar.showSelected();
    }

    @Override
    public void showUnselected() {
        bottomSelectionBar.showUnselected();
    }

    @Override
    public void refreshItems() {
        // Both the strip and its presenter must exist, and ifViewAttached runs the
        // ListUpdateCallback only while the strip is attached to that presenter.
        if (selectionView!=null && selectionView.getPresenter()!=null) {
            ItemSelectPresenter itemSelectPresenter = selectionView.getPresenter();
            itemSelectPresenter.ifViewAttached(new ListUpdateCallback(itemSelectPresenter));
        }
    }

    /**
     * Only hideBars and showBars change this flag; the page click listener reads it to choose
     * which one to call.
     */
    public boolean barsHidden = false;
    public void hideBars() {
        // Fades the strip, bottom bar and nav bar over 100 ms and sets the status bar to black;
        // the views stay laid out and only become transparent.
        getWindow().setStatusBarColor(Color.BLACK);
        selectionView.animate().alpha(0f).setDuration(100).start();
        bottomSelectionBar.animate().alpha(0f).setDuration(100).start();
        navBar.animate().alpha(0f).setDuration(100).start();
        barsHidden = true;
    }
    public void showBars() {
        // Showing uses the animator's default duration, not the 100 ms used for hiding.
        getWindow().setStatusBarColor(getResources().getColor(ColorRes.colorPrimaryDark));
        selectionView.animate().alpha(1f).start();
        bottomSelectionBar.animate().alpha(1f).start();
        navBar.animate().alpha(1f).start();
        barsHidden = false;
    }

    public PreviewPagerAdapter pagerAdapter;

    public String bucketId;
    public int position;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e("attached","attached");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_scrollable_image_pireview);
        // Must run before any bound field is used below; through ScrollGallaryActivity_ViewBinding
        // it assigns viewPager, the bars, the buttons and the page-change listener.
        ButterKnife.bind(this);
        Log.e("bind view","gallary view");

        Bundle bundle = getIntent().getExtras();
        // Without extras, bucketId stays null and position stays 0; the keys match the ones
        // PhotoListView puts in its intent.
        if (bundle!=null) {
            bucketId = bundle.getString("bucketID");
            position = bundle.getInt("position");
        }

        selectionView.setCallback(new ItemClickListener() {
            @Override
            public void onItemClicked(PreviewItem item) {

                // update position
                SelectionPresenter selectionPresenter = getPresenter();
                // A tap in the selection strip scrolls the pager to the index the item has in the
                // presenter's selectedItems, the pager's own list; a photo of another album is not
                // there, and the page stays.
                int index = PreviewItem.indexOf(selectionPresenter.selectedItems,item);
                // This local selectionView is the presenter's view, meaning this activity, not the
                // strip field of the same name.
                SelectionView selectionView = selectionPresenter.getView();
                if (selectionView != null && index >= 0) {
                    selectionView.scrollToPage(index);
                }
            }
            @Override
            public void onSelectionCleared() {
                // Same list refresh as refreshItems, run after the strip reports its selection
                // cleared.
                if (selectionView.getPresenter()!=null) {
                    ItemSelectPresenter itemSelectPresenter = selectionView.getPresenter();
                    itemSelectPresenter.ifViewAttached(new ListUpdateCallback(itemSelectPresenter));
                }
            }
        });
        bottomSelectionBar.setOnSelectionClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle acts on whichever page is showing, read from the pager at tap time.
                int position = viewPager.getCurrentItem();
                getPresenter().onItemSelected(position);
            }
        });
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barsHidden) {
                    showBars();
                } else {
                    hideBars();
                }
            }
        };
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager());
        // Handed to the pager adapter as its click listener; the handler shows or hides the bars
        // according to barsHidden.
        pagerAdapter.clickListener = click;
        Log.e("scroll to position ",""+position);
        viewPager.setAdapter(pagerAdapter);


        // Items must load before the jump so that the pager has pages. pageChanged is called
        // directly because setCurrentItem does not report a page that is already current, such as
        // 0.
        getPresenter().loadItems(bucketId);

        viewPager.setCurrentItem(position);
        pageChanged(position);

        refreshItems();

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Returning false leaves every touch to the pager's own handling.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    @Override
    public void onBackPressed() {

        // Replaces the default back handling so the result is set before the activity finishes.
        finishWithResult();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @NonNull
    @Override
    public SelectionPresenter createPresenter() {
        // Mosby calls this once to make the presenter that getPresenter returns.
        return new SelectionPresenter(this);
    }

    public void pageChanged(int position) {
        SelectionPresenter presenter = getPresenter();
        // The check state of the page is updated before the presenter's page handling runs.
        presenter.onItemChecked(position);
        presenter.onPageSelected(position);
    }
}
