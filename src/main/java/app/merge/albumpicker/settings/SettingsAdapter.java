/*
 * Backs a settings list with three fixed rows built in the constructor: an empty placeholder, a
 * feedback action and the app version. getItemViewType maps each item class to a type,
 * onCreateViewHolder inflates the matching row layout, and onBindViewHolder copies the item's text
 * and click listener into the holder. A tap on the feedback row goes through SettingsClickListener
 * to whatever object is in listener at the moment of the tap.
 */
package app.merge.albumpicker.settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.merge.albumpicker.settings.holder.ActionViewHolder;
import app.merge.albumpicker.settings.holder.PlaceholderViewHolder;
import app.merge.albumpicker.settings.holder.SettingsViewHolder;
import app.merge.albumpicker.settings.holder.VersionViewHolder;
import app.merge.albumpicker.settings.model.ActionItem;
import app.merge.albumpicker.settings.model.BaseSettingsItem;
import app.merge.albumpicker.settings.model.PlaceholderItem;
import app.merge.albumpicker.settings.model.VersionItem;

import com.alvovia.merge.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Set by the first bind of an action row and never cleared, so only that single bind applies
     * the top background.
     */
    public boolean headerShown = false;

    // creates settings items
    public SettingsAdapter(Context context)
    {
        this.context = context;
        this.items = new ArrayList<>();

        PlaceholderItem placeholder = new PlaceholderItem();

        ActionItem openProductPageItem = new ActionItem();
        openProductPageItem.title = this.context.getString(R.string.settings_feedback);
        openProductPageItem.clickListener = new SettingsClickListener(this);

        VersionItem versionItem = new VersionItem();
        // The plain label is set first, so a failed package lookup leaves a version row without a
        // version name.
        versionItem.versionText = this.context.getString(R.string.settings_version);

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            String version = pInfo.versionName;

            versionItem.versionText = this.context.getString(R.string.settings_version)+": "+version;
        } catch (Exception e) {
        }



        // Insertion order is the row order: placeholder at 0, feedback at 1, version at 2.
        this.items.add(placeholder);
        this.items.add(openProductPageItem);
        this.items.add(versionItem);

    }

    /**
     * SettingsClickListener reads this on each tap and casts it to
     * SettingsListView.FeedbackListener, so any object set here must implement that interface.
     */
    public SettingsItem listener;

    public List<BaseSettingsItem> items;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsViewHolder settingsHolder = ((SettingsViewHolder)holder);

        BaseSettingsItem item = items.get(position);
        // Placeholder and version items have a null listener, which clears any listener left on a
        // recycled row view.
        settingsHolder.itemView.setOnClickListener(item.clickListener);
        boolean action = item instanceof ActionItem;

        if (action && !headerShown)
        {
            headerShown = true;
            settingsHolder.itemView.setBackgroundResource(R.drawable.setting_item_bg_top);
        }

        // Text is set only when the holder and item types agree, which getItemViewType ensures for
        // every position.
        if (settingsHolder instanceof ActionViewHolder && action)
        {
            ((ActionViewHolder)settingsHolder).titleView.setText(((ActionItem)item).title);
        }
        else if (settingsHolder instanceof VersionViewHolder && item instanceof VersionItem)
        {
            ((VersionViewHolder)settingsHolder).titleView.setText(((VersionItem)item).versionText);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SettingsViewHolder holder = null;
        Log.e("item type", viewType+"");

        // getItemViewType only returns 1, 2 or 3, so one of these branches always builds the
        // holder.
        if (viewType == 1)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.setting_item_normal, parent, false);
            holder = new ActionViewHolder(view);

        }
        else if (viewType == 2)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.setting_item_text, parent, false);
            holder = new VersionViewHolder(view);
        }
        else if (viewType == 3) // placeholder type
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.setting_item_placeholder, parent, false);
            holder = new PlaceholderViewHolder(view);
        }


        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    // 1 - action item
    // 2 - version
    // 3 - placeholder and anything else
    @Override
    public int getItemViewType(int position) {
        BaseSettingsItem item = this.items.get(position);
        if (item instanceof ActionItem)
            return 1;
        else if (item instanceof VersionItem)
            return 2;
        else if (item instanceof  PlaceholderItem)
            return 3;
        return 3;
    }
}
