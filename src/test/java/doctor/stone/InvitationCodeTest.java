/*
 * Searches from the "+" menu of the mine tab by invitation code, part of a name, or phone number,
 * and waits for the result rows. A doctor row opens his profile, where a friend request is sent. A
 * patient row binds the patient to the searching doctor directly, which is checked in the
 * patient's record.
 */
package doctor.stone;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;


import doctor.stone.activity.AddFriendWithInvitationCodeActivity;
import doctor.stone.activity.DoctorDetailActivity;
import doctor.stone.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J13 finding a user by invitation code or phone from the "+" menu: a doctor to befriend, a patient to bind. */
@RunWith(AppTestRunner.class)
public class InvitationCodeTest {

    /** Searches for a code and waits until the rows show these names. */
    private static void search(AddFriendWithInvitationCodeActivity screen, String code, String... names) {
        ((EditText) screen.findViewById(R.id.code)).setText(code);
        Screens.click(screen, R.id.right_txt);
        // Compares names exactly and in order; with no names it waits for no rows.
        Screens.waitFor("rows " + List.of(names), () -> names(screen).equals(List.of(names)));
    }

    private static List<String> names(AddFriendWithInvitationCodeActivity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        // Measured with unspecified specs and laid out to 1080 by 1920 so the rows exist before
        // they are read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        return names;
    }

    private static void tapRow(AddFriendWithInvitationCodeActivity screen, int row) {
        ((RecyclerView) screen.findViewById(R.id.rv)).getChildAt(row).performClick();
        // Settle lets the row click open its screen or finish its request.
        Screens.settle();
    }

    @Test
    public void aCodeFindsADoctorToBefriendOrAPatientToBind() throws Exception {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.openMenuItem(mine, R.id.item_invite);
        AddFriendWithInvitationCodeActivity find = Screens.next(mine.getActivity(), AddFriendWithInvitationCodeActivity.class);

        search(find, "");
        // An empty search shows no rows and a toast.
        Screens.waitForToast("没有符合数据");

        // A partial name finds both matching users.
        search(find, "晓", "李晓助", "赵晓东");
        search(find, "D1004D", "赵晓东");
        tapRow(find, 0);
        DoctorDetailActivity doctor = Screens.next(find, DoctorDetailActivity.class);
        assertEquals("赵晓东", ((TextView) doctor.findViewById(R.id.name)).getText().toString());
        assertEquals("示例市中医院", ((TextView) doctor.findViewById(R.id.hospital)).getText().toString());
        Screens.click(doctor, R.id.send);
        Screens.waitForToast("已发送请求");

        search(find, "10000002005", "周宁");
        // A patient row binds on tap, without opening a profile.
        tapRow(find, 0);
        Screens.waitForToast("绑定患者成功");
        assertEquals(1001, MineTabTest.user(2005).get("exclusiveDoctorId").getAsInt());
        // Tapping the row again while the backend is down is also exercised.
        AppointmentsTest.toldWhileDown(() -> tapRow(find, 0));
    }
}
