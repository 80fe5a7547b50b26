/*
 * Checks the application start-up and the main screen: analytics providers and SDK contexts, the
 * two bottom tabs with their tint, the storage-permission prompts, and the settings page's rows.
 * It also checks the feedback screen's submit and the analytics event and pause/resume reporting.
 * start builds MainActivity, optionally granting storage first, and keeps its controller so a test
 * can pause and resume it later.
 */
package com.alvovia.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsHub;
import app.analytics.provider.FlurryProvider;
import app.analytics.provider.UmengProvider;
import app.common.AppContextHolder;

import com.alvovia.imagepickers.ImagePickerView;
import com.alvovia.merge.feedback.FeedbackActivity;
import com.alvovia.merge.main.BottomTabItem;
import com.alvovia.merge.main.MainTabContentView;
import com.bun.miitmdid.core.JLibrary;
import com.google.android.material.tabs.TabLayout;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    ActivityController<MainActivity> controller;

    /**
     * Permissions must be granted before setup, because the permission test shows the activity
     * already asks for them while it is starting.
     */
    MainActivity start(boolean granted) {
        if (granted) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs whatever the activity posted during setup, so pages and tabs exist before the test
        // reads them.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    int tint(TabLayout.Tab tab) {
        // A tab's tint is read as the current text colour of its BottomTabItem's text view.
        return ((BottomTabItem) tab.getCustomView()).textView.getCurrentTextColor();
    }

    @Test
    public void theApplicationStartsAnalyticsTheSdksAndTheContextHolder() {
        // statics outlive one test's application: start it again on a fresh hub
        AnalyticsHub.instance = null;
        // With instance cleared, the getInstance calls below read the hub built by this onCreate
        // rather than one left by an earlier test.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(2, AnalyticsHub.getInstance().providers.size());
        assertTrue(AnalyticsHub.getInstance().providers.get(0) instanceof UmengProvider);
        assertTrue(AnalyticsHub.getInstance().providers.get(1) instanceof FlurryProvider);
        assertEquals("tencent", UMConfigure.channel);
        assertNotNull(MimoSdk.context);
        assertNotNull(JLibrary.context);
        assertNotNull(AppContextHolder.context);
    }

    @Test
    public void mainScreenShowsThePickerPageAndTheTabsTintTheSelectedOne() {
        MainActivity activity = start(true);
        MainTabContentView content = activity.tabContentView;
        assertNotNull(content.getImagePicker());
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        int selected = ContextCompat.getColor(activity, R.color.tabColorSelected);
        int normal = ContextCompat.getColor(activity, R.color.tabColorNormal);
        assertEquals(selected, tint(tabs.getTabAt(0)));
        tabs.getTabAt(1).select();
        // Runs anything the selection posted before the pager position and tints are compared.
        ShadowLooper.idleMainLooper();
        assertEquals(1, content.viewPager.getCurrentItem());
        assertEquals(selected, tint(tabs.getTabAt(1)));
        assertEquals(normal, tint(tabs.getTabAt(0)));
        // The first tab's label is checked as a literal string, so a change to the string resource
        // breaks this assert.
        assertEquals("拼长图", ((BottomTabItem) tabs.getTabAt(0).getCustomView()).textView.getText().toString());
    }

    @Test
    public void storagePermissionIsAskedOnResumeAndAgainWhenDeniedUntilTheSystemStopsAsking() {
        MainActivity activity = start(false);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // the picker page asks with its own code after the activity's request
        assertEquals(ImagePickerView.permissionRequestCode.intValue(), shadow.getLastRequestedPermission().requestCode);
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        // While the rationale flag is true, a denial makes the activity ask again. That new
        // request carries code 0, which the next assert reads.
        activity.onRequestPermissionsResult(0, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, shadow.getLastRequestedPermission().requestCode);
        // after "don't ask again" neither the denial nor the next resume asks
        Shadows.shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], false);
        // Kept so the check below can prove, by identity, that no later request replaced it.
        ShadowActivity.PermissionsRequest last = shadow.getLastRequestedPermission();
        activity.onRequestPermissionsResult(0, read, new int[]{PackageManager.PERMISSION_DENIED});
        // Pausing and resuming re-runs the resume path, which asked for storage when the activity
        // first started.
        controller.pause().resume();
        assertSame(last, shadow.getLastRequestedPermission());
    }

    @Test
    public void settingsHasThreeRowsAndTheFeedbackRowOpensFeedback() {
        MainActivity activity = start(true);
        MainTabContentView content = activity.tabContentView;
        // Switches to the settings page without scrolling; the idle lets its fragment create its
        // view.
        content.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // currentFragment is the page the adapter last showed, so this lookup depends on the
        // switch above.
        RecyclerView settings = content.pagerAdapter.currentFragment.getView().findViewById(R.id.recycleView);
        assertEquals(3, settings.getAdapter().getItemCount());
        // Row 2 is the version row and row 1 the feedback row. A holder exists only for a laid-out
        // row, so this would be null if the list had not been laid out.
        RecyclerView.ViewHolder version = settings.findViewHolderForAdapterPosition(2);
        assertEquals("版本: 1.0", ((android.widget.TextView) version.itemView.findViewById(R.id.textTitle)).getText().toString());
        settings.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(FeedbackActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackSubmitThanksAndCloses() {
        // Built with no intent. Submit must show a short toast and finish the activity.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("反馈成功, 谢谢您的参与.", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void eventsReachEveryProviderAndTrackedActivitiesReportPauseAndResume() {
        // events is a static list, so it is cleared first. trackEvent("editor_ui", label, null) is
        // stored as the string "editor_ui:" followed by the label.
        MobclickAgent.events.clear();
        AnalyticsHub.getInstance().trackEvent("editor_ui", "进入", null);
        assertTrue(MobclickAgent.events.contains("editor_ui:进入"));
        // Driving FeedbackActivity through resume sets the static resumed flag, and pausing it
        // clears the flag again.
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        assertTrue(MobclickAgent.resumed);
        controller.pause();
        assertEquals(false, MobclickAgent.resumed);
    }
}
