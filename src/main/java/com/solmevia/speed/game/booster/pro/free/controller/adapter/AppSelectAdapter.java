/*
 * Builds a checkbox row for each app, showing its name, its icon and a detail line chosen by
 * listType, and records each checkbox change on the app's checked flag. Rows built within a second
 * of the adapter's creation slide in, with a duration that grows with position.
 */
package com.solmevia.speed.game.booster.pro.free.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.model.AppInfo;

import java.util.ArrayList;

public class AppSelectAdapter extends BaseAdapter {
    public ArrayList<AppInfo> apps = new ArrayList<>();
    private Context context;

    private Long createdAt;
    /**
     * Public and read on every getView call, so changing it affects only rows built afterwards.
     */
    public int listType;

    public AppSelectAdapter(Context context, ArrayList<AppInfo> apps, int viewType) {
        this.context = context;
        this.apps = apps;
        this.listType = viewType;
        this.createdAt = System.currentTimeMillis();
    }

    @Override
    public int getCount() {
        return this.apps.size();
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
        itemView = inflater.inflate(R.layout.app_select_item, null);

        TextView description = (TextView) itemView.findViewById(R.id.description);
        ImageView appIcon = (ImageView) itemView.findViewById(R.id.image);

        TextView title = (TextView) itemView.findViewById(R.id.title);

        // Types 0 and 2 both show the install date and type 1 shows the file size; any other value
        // leaves the layout's own text.
        switch(listType){
            case 0:
                description.setText(apps.get(position).installedDate);
                break;
            case 1:
                description.setText(apps.get(position).fileSize);
                break;
            case 2:
                description.setText(apps.get(position).installedDate);
                break;
        }

        title.setText(this.apps.get(position).appName);
        appIcon.setImageDrawable(this.apps.get(position).icon);

        CheckBox cb = (CheckBox) itemView.findViewById(R.id.checkBox);
        // Set before the listener is attached, so restoring the saved state does not write it
        // back.
        cb.setChecked(apps.get(position).checked);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the model flag changes; unlike the animated adapter, no shared count is
                // kept.
                apps.get(position).checked = isChecked;
            }
        });

        // We don't want to animate views if a second passed after list is shown
        if(createdAt + 1000 >= System.currentTimeMillis()) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_in);
            // The duration grows by 40 ms per row: position 0 takes 400 ms, and position 3 takes
            // 520 ms.
            anim.setDuration(400 + (position * 40));
            anim.setInterpolator(new AccelerateInterpolator());
            itemView.startAnimation(anim);
        }
        return itemView;
    }
}
