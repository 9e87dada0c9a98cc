/*
 * Shows one fragment at a time in the container view. It starts with the groups list and swaps to
 * the groups list or the add form when the matching button is tapped.
 */
package com.velrenor.groupsfinderforwhatsapp.finder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velrenor.groupsfinderforwhatsapp.finder.fragments.AddGroupFragment;
import com.velrenor.groupsfinderforwhatsapp.finder.fragments.GroupsFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View.OnClickListener switcher = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh fragment; any id other than btn_groups gives the add
                // form.
                ShowFragment(v.getId() == R.id.btn_groups ? new GroupsFragment() : new AddGroupFragment());
            }
        };
        findViewById(R.id.btn_groups).setOnClickListener(switcher);
        findViewById(R.id.btn_add_group).setOnClickListener(switcher);
        // On recreation the fragment manager restores the shown fragment itself, so one is added
        // here only on a first start.
        if (savedInstanceState == null) ShowFragment(new GroupsFragment());
    }

    private void ShowFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
