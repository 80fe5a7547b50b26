/*
 * Common base, so the adapter can cast every row holder to one type before binding.
 */
package app.merge.albumpicker.settings.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SettingsViewHolder  extends RecyclerView.ViewHolder{
    public SettingsViewHolder(View itemView) {
        super(itemView);
    }
}
