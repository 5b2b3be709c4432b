/*
 * Checks the doctor's friends screen: rows sorted by letter with a header letter on the first row
 * of each group, and a friend with no name filed under "#". It also checks scans from the "+" menu
 * that send a friend request or are turned down. Finally it opens a friend's profile and the chat
 * it starts. The friends() helper waits for the two seeded friends and lays the list out so its
 * row views exist. column() then reads each row.
 */
package doctor.stone;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestRecords;

import com.google.gson.JsonObject;

import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.DoctorDetailActivity;
import doctor.stone.activity.FriendActivity;
import doctor.stone.api.UrlContact;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J68 my doctor friends by letter and the scan of their "+" menu; J69 a friend's profile and a chat with him. */
@RunWith(AppTestRunner.class)
public class FriendsTest {

    private static FriendActivity friends() {
        FriendActivity friends = AppointmentsTest.tool(Logins.loginAsDoctor(), "医生好友", FriendActivity.class);
        ListView list = friends.findViewById(R.id.lv_contact);
        // Waits for exactly the two seeded friends.
        Screens.waitFor("my friends", () -> list.getAdapter().getCount() == 2);
        // Measured at 1080 wide and at most 1920 high, then laid out, so the ListView creates its
        // row views; without this getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return friends;
    }

    /** The texts of a view of each row of the friends, "" where it is hidden. */
    private static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Hidden texts read as "", so a header letter shows only on the first row of its
            // group.
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : "");
        }
        return texts;
    }

    @Test
    public void myFriendsAreSortedByLetterAndAScannedDoctorIsAskedToBeOne() throws Exception {
        FriendActivity friends = friends();
        ListView list = friends.findViewById(R.id.lv_contact);
        assertEquals(List.of("李晓助", "王立新"), column(list, R.id.user_name));
        // Each friend starts a new letter here, so both rows show a header.
        assertEquals(List.of("L", "W"), column(list, R.id.tv_catagory));
        assertEquals(List.of("示例市第一人民医院", "示例市第一人民医院"), column(list, R.id.user_hospital));

        AppointmentsTest.menu(friends, R.id.item_scan);
        ScanTest.scanned(friends, "http://clinic.example/doctor?id=1005");
        Screens.waitForToast("好友请求已发送");
        List<JsonObject> applies = AppointmentsTest.records("friendApplies");
        // The newest request is the last record.
        JsonObject apply = applies.get(applies.size() - 1);
        assertEquals(List.of(1001, 1005, "PENDING"), List.of(apply.get("fromId").getAsInt(), apply.get("toId").getAsInt(), apply.get("status").getAsString()));

        AppointmentsTest.menu(friends, R.id.item_scan);
        // A scanned link with an empty id is turned down with a toast.
        ScanTest.scanned(friends, "http://clinic.example/doctor?id=");
        Screens.waitForToast("请扫描正确的二维码");
        // A scan while the backend is down is also exercised.
        AppointmentsTest.toldWhileDown(() -> {
            AppointmentsTest.menu(friends, R.id.item_scan);
            ScanTest.scanned(friends, "http://clinic.example/doctor?id=1004");
        });
    }

    @Test
    public void aFriendWhoHasGivenNoNameIsFiledUnderHash() {
        // The nickname is blanked for this test and set back in finally, so other tests see the
        // seeded name.
        TestRecords.change("users", 1002, "{\"nickname\":\"\"}");
        try {
            ListView list = friends().findViewById(R.id.lv_contact);
            // The unnamed friend sorts after the named one and is filed under "#".
            assertEquals(List.of("王立新", ""), column(list, R.id.user_name));
            assertEquals(List.of("W", "#"), column(list, R.id.tv_catagory));
        } finally {
            TestRecords.change("users", 1002, "{\"nickname\":\"李晓助\"}");
        }
    }

    @Test
    public void aFriendsProfileOpensAChatWithHim() {
        FriendActivity friends = friends();
        ListView list = friends.findViewById(R.id.lv_contact);
        // The row's own view is passed, so listeners reading the clicked view get a real one.
        list.performItemClick(list.getChildAt(1), 1, 1);
        DoctorDetailActivity profile = Screens.next(friends, DoctorDetailActivity.class);
        assertEquals(List.of("王立新", "示例市第一人民医院", "泌尿外科", "副主任医师", "擅长输尿管镜碎石。"),
                List.of(FollowupTest.text(profile, R.id.name), FollowupTest.text(profile, R.id.hospital), FollowupTest.text(profile, R.id.department),
                        FollowupTest.text(profile, R.id.position), FollowupTest.text(profile, R.id.introduction)));
        // When a doctor views a friend, both the send button and the edit button are GONE.
        assertEquals(View.GONE, profile.findViewById(R.id.send).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.right_img2).getVisibility());

        Screens.click(profile, R.id.right_img);
        Intent chat = Screens.started(profile, ChatActivity.class);
        assertEquals("王立新", chat.getBundleExtra("bundle").getString("chatName"));
        // The chat's user id comes from UrlContact.getEMUserId for the friend's user id.
        assertEquals(UrlContact.getEMUserId(1003), chat.getBundleExtra("bundle").getString("userId"));
    }
}
