/*
 * Binds a list of WhatsappGroup items to group_item rows that show the title. Each row has a join
 * button, which opens the group's invite URL through an ACTION_VIEW intent. It also has a share
 * button, which sends the share URL as plain text through ACTION_SEND.
 */
package com.velrenor.groupsfinderforwhatsapp.finder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<WhatsappGroup> {
    LayoutInflater inflater;

    public CustomAdapter(Context context, ArrayList<WhatsappGroup> groups, LayoutInflater inflater) {
        super(context, R.layout.group_item, groups);
        this.inflater = inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list passes one; inflating with attachToRoot false
        // leaves attaching the row to the ListView.
        View view = (convertView != null) ? convertView : inflater.inflate(R.layout.group_item, parent, false);
        final WhatsappGroup group = getItem(position);

        ((TextView)view.findViewById(R.id.tv_group_title)).setText(group.getTitle());
        // Listeners are set again on every bind, so a recycled row acts on the group now at this
        // position, not the one it showed before.
        view.findViewById(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(group.getInvite_url())));
            }
        });
        view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, group.getShare_url()));
            }
        });
        return view;
    }
}
