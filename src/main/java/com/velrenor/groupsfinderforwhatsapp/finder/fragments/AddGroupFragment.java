/*
 * Shows a form for submitting a group title and invite link to the remote directory, plus a banner
 * ad. A click clears old messages, validates both fields locally, builds an add request with
 * encoded parameters and sends it through AsyncQuery. The response callback then shows either a
 * success notice or the server's message as an error, through the two alert views that ShowError
 * and ShowSuccess write to.
 */
package com.velrenor.groupsfinderforwhatsapp.finder.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velrenor.groupsfinderforwhatsapp.finder.AsyncQuery;
import com.velrenor.groupsfinderforwhatsapp.finder.R;
import com.velrenor.groupsfinderforwhatsapp.finder.Tools;

import java.net.URL;

import org.json.JSONObject;

public class AddGroupFragment extends Fragment {
    EditText txt_title, txt_link;
    TextView tv_alert_box, tv_alert_success;
    Button btn_add;
    AdView mAdView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group, container, false);

        txt_title   = view.findViewById(R.id.group_title_field);
        txt_link    = view.findViewById(R.id.group_link_field);

        tv_alert_box      = view.findViewById(R.id.tv_alert_box);
        tv_alert_success  = view.findViewById(R.id.tv_alert_success);

        btn_add     = view.findViewById(R.id.btn_add);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Reset Fields Messages
                ShowError("");
                tv_alert_success.setText("");
                if(txt_title.getText().toString().equals("") || txt_link.getText().toString().equals("")){
                    ShowError("Group Title and Group invite link cannot be empty"); return;
                }
                // Only checks that the chat.whatsapp.com host segment appears somewhere in the
                // text; the rest of the link is not checked here.
                if(!txt_link.getText().toString().contains("//chat.whatsapp.com/")) {
                    ShowError("Whatsapp Group invite link is incorrect"); return;
                }
                String call_action = "?call=add";
                // add params to call
                call_action +="&title="+Tools.encodeUrl(txt_title.getText().toString());
                call_action +="&link="+Tools.encodeUrl(txt_link.getText().toString());
                Log.e("PARAMS: ",call_action);
                AsyncQuery HTTPRequest = new AsyncQuery() {
                    @Override
                    protected void onPostExecute(JSONObject result) {
                        try {
                            if(result != null){
                                Log.e("RESPONSE: ",result.toString());
                                if(result.getInt("code") == 200) {
                                    ShowSuccess("Group Added: Expect new members");
                                } else {
                                    ShowError(result.getString("message"));
                                }
                            } else {
                                ShowError("Error Occured in Remote Server");
                            }
                        } catch (Exception ex){
                            ShowError(ex.getMessage());
                        }
                    }
                };
                try {
                    // A malformed base from the remote.host property makes URL construction throw;
                    // the message is shown instead of crashing the click handler.
                    HTTPRequest.execute(new URL(Tools.getRemoteHost()+call_action));
                } catch (Exception ex){
                    ShowError(ex.getMessage());
                }
            }
        });

        mAdView = view.findViewById(R.id.adView_groups);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return view;
    }

    private void ShowError(String s) {
        tv_alert_box.setText(s);
        tv_alert_box.setVisibility(View.VISIBLE);
    }

    /**
     * The form is cleared and the add button hidden, so the fragment accepts one submission until
     * it is recreated.
     */
    private void ShowSuccess(String s) {
        tv_alert_success.setText(s);
        txt_title.setText("");
        txt_link.setText("");
        tv_alert_success.setVisibility(View.VISIBLE);
        btn_add.setVisibility(View.GONE);
    }
}
