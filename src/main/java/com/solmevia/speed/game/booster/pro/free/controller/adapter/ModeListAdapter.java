/*
 * Lists modes as rows with the title in MainActivity's title typeface and the mode's small icon,
 * leaving out the last mode in the list.
 */
package com.solmevia.speed.game.booster.pro.free.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevia.speed.game.booster.pro.free.R;
import com.solmevia.speed.game.booster.pro.free.controller.activity.MainActivity;
import com.solmevia.speed.game.booster.pro.free.model.ModeInfo;

import java.util.ArrayList;

public class ModeListAdapter extends BaseAdapter {
    public ArrayList<ModeInfo> modes = new ArrayList<>();
    private Context context;

    public ModeListAdapter(Context context, ArrayList<ModeInfo> modes) {
        this.context = context;
        this.modes = modes;
    }

    @Override
    public int getCount() {
        // The count is one less than the list size, so the final ModeInfo never gets a row: with 4
        // modes, positions 0 to 2 are shown.
        return this.modes.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(R.layout.mode_list_item, null);
        TextView title = (TextView) itemView.findViewById(R.id.title);
        ImageView appIcon = (ImageView) itemView.findViewById(R.id.image);
        title.setTypeface(MainActivity.titleTypeface);
        title.setText(this.modes.get(position).title);
        // Uses smallIconId, a resource id resolved through the context passed in, rather than the
        // iconId used by the settings list.
        appIcon.setImageDrawable(context.getResources().getDrawable(this.modes.get(position).smallIconId));
        return itemView;
    }
}
