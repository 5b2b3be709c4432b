package doctor.stone;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;

import doctor.kotlin.activity.UpdatePhoneActivity;
import doctor.stone.activity.ChangePassActivity;
import doctor.stone.activity.LoginActivity;
import doctor.stone.activity.PersonalActivity;
import doctor.stone.fragment.MineFragment;
import doctor.stone.manager.GreenDaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J81 my personal info and J82 the change of my phone number it opens. */
@RunWith(AppTestRunner.class)
public class PersonalTest {

    @After
    public void reseed() throws Exception {
        TestBackend.restart();
    }

    private static PersonalActivity personal() {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.tap(mine, R.id.user_info);
        return Screens.next(mine.getActivity(), PersonalActivity.class);
    }

    private static String text(PersonalActivity me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void myInfoIsShownEditedAndSaved() {
        PersonalActivity me = personal();
        assertEquals("张明远", text(me, R.id.nickname));
        assertEquals("男", text(me, R.id.gender));
        assertEquals("主任医师", text(me, R.id.job_title));
        assertEquals("示例市第一人民医院", text(me, R.id.hospital));
        assertEquals(Logins.DOCTOR_PHONE, text(me, R.id.mobile));
        assertEquals("从事泌尿系结石诊疗二十年。", text(me, R.id.introduction));
        Screens.click(me, R.id.change_pass);
        Screens.next(me, ChangePassActivity.class);

        ((EditText) me.findViewById(R.id.nickname)).setText(" ");
        Screens.click(me, R.id.right_txt);
        Screens.waitForToast("姓名不能为空");
        assertEquals("张明远", MineTabTest.user(1001).get("nickname").getAsString());

        ((EditText) me.findViewById(R.id.nickname)).setText("张明达");
        ((EditText) me.findViewById(R.id.job_title)).setText("教授");
        Screens.click(me, R.id.gender);
        Dialog genders = ShadowDialog.getLatestDialog();
        ListView list = genders.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("女", text(me, R.id.gender));
        Screens.click(me, R.id.right_txt);
        Screens.waitForToast("修改成功");
        Screens.waitFor("the screen to close", me::isFinishing);
        assertEquals("张明达", App.user.getNickname());
        assertEquals("FEMALE", App.user.getGender());
        assertEquals("教授", MineTabTest.user(1001).get("jobTitle").getAsString());
        assertEquals("从事泌尿系结石诊疗二十年。", MineTabTest.user(1001).get("introduction").getAsString());

    }

    @Test
    public void aNewPhoneNeedsMyPasswordAndItsCodeThenLogsOut() {
        PersonalActivity me = personal();
        Screens.click(me, R.id.mobile_layout);
        UpdatePhoneActivity update = Screens.next(me, UpdatePhoneActivity.class);
        String newPhone = "10000000009";
        ((EditText) update.findViewById(R.id.update_phone_number)).setText(newPhone);
        ((EditText) update.findViewById(R.id.update_password)).setText("doctor124");
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("密码输入错误");
        assertNull(TestBackend.get().lastSmsCode(newPhone));

        ((EditText) update.findViewById(R.id.update_password)).setText(Logins.DOCTOR_PASSWORD);
        Screens.click(update, R.id.update_get_password);
        Screens.waitForToast("验证码已发送");
        ((EditText) update.findViewById(R.id.update_code)).setText(TestBackend.get().lastSmsCode(newPhone));
        Screens.click(update, R.id.right_txt);
        Screens.waitForToast("修改手机号成功");
        Screens.started(update, LoginActivity.class);
        assertEquals(0, GreenDaoManager.getInstance().getNewSession().getTokenDao().count());
        assertEquals(newPhone, MineTabTest.user(1001).get("mobile").getAsString());

        Logins.login(newPhone, Logins.DOCTOR_PASSWORD);
        assertEquals(newPhone, App.user.getMobile());
    }
}
