/*
 * Builds a row per mode with its title, description and icon. When showCheckboxes is set, it hides
 * the last mode and offers checkboxes from the fourth row on, writing each change back to the
 * mode's checked flag. Rows built in the first second after construction slide in, each later row
 * taking a little longer.
 */
package com.solmevia.speed.game.booster.pro.free.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.model.ModeInfo;

import java.util.ArrayList;

public class ModeSettingsAdapter extends BaseAdapter {
    public ArrayList<ModeInfo> modes = new ArrayList<>();
    private Context context;
    private Long createdAt;
    /**
     * Fixed at construction; it controls both the row count and whether checkbox rows are wired
     * up.
     */
    private Boolean showCheckboxes;

    public ModeSettingsAdapter(Context context, ArrayList<ModeInfo> modes, Boolean showCheckboxes) {
        this.context = context;
        this.modes = modes;
        this.showCheckboxes = showCheckboxes;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        // With checkboxes on, 5 modes give a count of 4; with them off, all 5 are shown.
        if(this.showCheckboxes)
            return this.modes.size() - 1;
        else
            return this.modes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(R.layout.mode_settings_item, null);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        TextView description = (TextView) itemView.findViewById(R.id.description);
        ImageView appIcon = (ImageView) itemView.findViewById(R.id.image);
        title.setTypeface(MainActivity.titleTypeface);
        description.setTypeface(MainActivity.titleTypeface);
        title.setText(this.modes.get(position).title);
        description.setText(this.modes.get(position).description);
        appIcon.setImageDrawable(context.getResources().getDrawable(this.modes.get(position).iconId));

        CheckBox cb = (CheckBox)itemView.findViewById(R.id.checkBox);

        // Positions 0, 1 and 2 never get a wired checkbox here: their checkbox keeps the layout's
        // visibility and has no listener, so those modes cannot be toggled from this list.
        if(position > 2 && this.showCheckboxes) {
            cb.setVisibility(View.VISIBLE);
            // The saved state is applied before the listener is attached, so it is not written
            // back.
            cb.setChecked(this.modes.get(position).checked);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    modes.get(position).checked = isChecked;
                }
            });
        }

        // We don't want to animate views if a second passed after list is shown
        if(createdAt + 1000 >= System.currentTimeMillis()) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in);
            // A base of 500 ms plus 40 ms per row, with a decelerating ease: position 2 takes 580
            // ms.
            anim.setDuration(500 + (position * 40));
            anim.setInterpolator(new DecelerateInterpolator());
            itemView.startAnimation(anim);
        }
        return itemView;
    }
}
