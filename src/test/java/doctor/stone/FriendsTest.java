package doctor.stone;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.DoctorDetailActivity;
import doctor.stone.activity.FriendActivity;
import doctor.stone.api.UrlContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J68 my doctor friends by letter and the scan of their "+" menu; J69 a friend's profile and a chat with him. */
@RunWith(AppTestRunner.class)
public class FriendsTest {

    private static FriendActivity friends() {
        FriendActivity friends = MineTabTest.tool(Logins.loginAsDoctor(), "医生好友", FriendActivity.class);
        ListView list = friends.findViewById(R.id.lv_contact);
        Screens.waitFor("my friends", () -> list.getAdapter().getCount() == 2);
        MineTabTest.laidOut(friends);
        return friends;
    }

    @Test
    public void myFriendsAreSortedByLetterAndAScannedDoctorIsAskedToBeOne() {
        FriendActivity friends = friends();
        ListView list = friends.findViewById(R.id.lv_contact);
        assertEquals(List.of("李晓助", "王立新"), MineTabTest.column(list, R.id.user_name));
        assertEquals(List.of("L", "W"), MineTabTest.column(list, R.id.tv_catagory));
        assertEquals(List.of("示例市第一人民医院", "示例市第一人民医院"), MineTabTest.column(list, R.id.user_hospital));

        Screens.click(friends, R.id.right_img);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_scan).performClick();
        MineTabTest.scanned(friends, "http://clinic.example/doctor?id=1005");
        Screens.waitForToast("好友请求已发送");
        List<JsonObject> applies = MineTabTest.records("friendApplies");
        JsonObject apply = applies.get(applies.size() - 1);
        assertEquals(List.of(1001, 1005, "PENDING"), List.of(apply.get("fromId").getAsInt(), apply.get("toId").getAsInt(), apply.get("status").getAsString()));
    }

    @Test
    public void aFriendsProfileOpensAChatWithHim() {
        FriendActivity friends = friends();
        ListView list = friends.findViewById(R.id.lv_contact);
        list.performItemClick(list.getChildAt(1), 1, 1);
        DoctorDetailActivity profile = Screens.next(friends, DoctorDetailActivity.class);
        View page = profile.getWindow().getDecorView();
        assertEquals(List.of("王立新", "示例市第一人民医院", "泌尿外科", "副主任医师", "擅长输尿管镜碎石。"),
                List.of(MineTabTest.text(page, R.id.name), MineTabTest.text(page, R.id.hospital), MineTabTest.text(page, R.id.department),
                        MineTabTest.text(page, R.id.position), MineTabTest.text(page, R.id.introduction)));
        assertEquals(View.GONE, profile.findViewById(R.id.send).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.right_img2).getVisibility());

        Screens.click(profile, R.id.right_img);
        Intent chat = Screens.started(profile, ChatActivity.class);
        assertEquals("王立新", chat.getBundleExtra("bundle").getString("chatName"));
        assertEquals(UrlContact.getEMUserId(1003), chat.getBundleExtra("bundle").getString("userId"));
    }
}
