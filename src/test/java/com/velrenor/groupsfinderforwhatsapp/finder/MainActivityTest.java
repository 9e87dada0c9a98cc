/*
 * Runs MainActivity under Robolectric against a local directory server bound to a free port, whose
 * URL goes into the remote.host property before the activity is built. Helpers idle the main
 * looper, poll for row counts and submit the add form. Tests cover the form checks, duplicate and
 * server errors, paging, and the join and share intents.
 */
package com.velrenor.groupsfinderforwhatsapp.finder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import directory.DirectoryServer;

import java.net.URL;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    DirectoryServer server;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new DirectoryServer(0);
        System.setProperty("remote.host", server.url);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() { server.stop(); }

    TextView view(int id) { return activity.findViewById(id); }

    void idle() throws Exception {
        // The sleep gives a background request time to finish before idle() runs the main-looper
        // tasks it posted, such as onPostExecute.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        idle();
    }

    ListView rows(int count) throws Exception {
        ListView list = activity.findViewById(R.id.lv_groups);
        // Polls up to 100 times, about five seconds of sleeps, and then asserts, so a list that
        // never reaches count fails here.
        for (int i = 0; i < 100 && list.getCount() < count; i++) idle();
        assertEquals(count, list.getCount());
        return list;
    }

    String add(String title, String link) throws Exception {
        click(R.id.btn_add_group);
        view(R.id.group_title_field).setText(title);
        view(R.id.group_link_field).setText(link);
        view(R.id.btn_add).performClick();
        // Alert text already present right after the click was set without waiting and is returned
        // prefixed with "now: "; otherwise the helper idles up to 100 times for a reply to fill an
        // alert.
        String now = alerts();
        for (int i = 0; i < 100 && alerts().isEmpty(); i++) idle();
        return now.isEmpty() ? alerts() : "now: " + now;
    }

    String alerts() { return view(R.id.tv_alert_box).getText() + "" + view(R.id.tv_alert_success).getText(); }

    @Test
    public void addFormChecksAndAddsAGroup() throws Exception {
        String link = "https://chat.whatsapp.com/a";
        assertEquals("now: Group Title and Group invite link cannot be empty", add("", link));
        assertEquals("now: Whatsapp Group invite link is incorrect", add("A", "https://example.org/a"));
        assertEquals("Group Added: Expect new members", add("Hikers & co", link));
        assertEquals("Group already listed", add("Other", link));
        click(R.id.btn_groups);
        rows(1);
        assertEquals("Hikers & co", view(R.id.tv_group_title).getText());
        // With the server stopped, the add request fails, so the form is expected to report the
        // remote error.
        server.stop();
        assertEquals("Error Occured in Remote Server", add("B", link));
    }

    @Test
    public void listsPagesAndJoinsAndSharesAGroup() throws Exception {
        rows(0);
        // Adds twelve groups straight through the server API, so G12 is newest and the first page
        // holds only ten rows.
        for (int i = 1; i <= 12; i++) new URL(server.url + "?call=add&title=G" + i + "&link=L" + i).openStream().close();
        click(R.id.btn_groups);
        ListView list = rows(10);
        // The test expects that selecting the tenth row, waiting and laying out the list fetches
        // the other two groups, with the oldest, G1, ending at index 11.
        list.setSelection(9);
        idle();
        Thread.sleep(500);
        list.layout(0, 0, 1, 1);
        rows(12);
        assertEquals("G1", ((WhatsappGroup) list.getItemAtPosition(11)).getTitle());
        list.setSelection(0);
        idle();
        assertEquals("G12", view(R.id.tv_group_title).getText());
        click(R.id.btn_join);
        Intent join = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " L12", join.getAction() + " " + join.getData());
        click(R.id.btn_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND + " text/plain " + server.url + "?share=12",
                share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
