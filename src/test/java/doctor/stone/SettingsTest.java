/*
 * Exercises the general settings screen reached from the mine tab. It covers notification switches
 * saved to the profile, and up to five quiet periods added, edited and deleted through a dialog
 * with two time pickers. It also covers failures while the backend is stopped, a password change
 * by SMS code followed by logout and a new login, and the about screen. A last test checks the
 * custom-text dialog of a follow-up's advice. Backend state is read through
 * AppointmentsTest.records and MineTabTest.user, and the offline test restarts the backend in
 * finally.
 */
package doctor.stone;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import backend.TestBackend;

import com.google.gson.JsonObject;

import doctor.stone.activity.AboutActivity;
import doctor.stone.activity.AddVisitActivity;
import doctor.stone.activity.ChangePassActivity;
import doctor.stone.activity.LoginActivity;
import doctor.stone.activity.NormalSettingActivity;
import doctor.stone.activity.VisitActivity;
import doctor.stone.fragment.MineFragment;
import doctor.stone.manager.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J77 the settings' switches and quiet periods chosen in their dialog (J85), J78 logout, J79 a new password,
 * J80 about us; J89 the custom-text dialog of a follow-up's advice.
 */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Logs in, opens settings from the mine tab and waits until both seeded periods are shown, so
     * later row indexes refer to them.
     */
    private static NormalSettingActivity settings() {
        MineFragment mine = MineTabTest.mineTab(Logins.loginAsDoctor());
        MineTabTest.tap(mine, R.id.setting);
        return MineTabTest.opensShowing(mine.getActivity(), NormalSettingActivity.class, "22:00 - 07:00", "12:00 - 13:30");
    }

    /** Picks a quiet period from hour to hour in the dialog shown last and confirms it. */
    private static void period(int from, int to) {
        // The latest dialog is the one opened by the preceding tap. Start is set on the hour and
        // end at half past, so period(23, 5) yields the row 23:00 - 05:30.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.start)).setCurrentHour(from);
        ((TimePicker) dialog.findViewById(R.id.start)).setCurrentMinute(0);
        ((TimePicker) dialog.findViewById(R.id.end)).setCurrentHour(to);
        ((TimePicker) dialog.findViewById(R.id.end)).setCurrentMinute(30);
        dialog.findViewById(R.id.ok).performClick();
        Screens.settle();
    }

    private static JsonObject profile() {
        // Linear search for the profile with userId 1001; null when none is stored.
        for (JsonObject p : AppointmentsTest.records("profiles")) if (p.get("userId").getAsInt() == 1001) return p;
        return null;
    }

    @Test
    public void switchesAndUpToFiveQuietPeriodsAreSavedAndAboutUsShowsTheContact() {
        NormalSettingActivity settings = settings();
        Switch date = settings.findViewById(R.id.date_swicth), message = settings.findViewById(R.id.message_swich), quick = settings.findViewById(R.id.quick_swich);
        assertEquals(List.of(false, true, true), List.of(date.isChecked(), message.isChecked(), quick.isChecked()));
        // With date toggled on and quick toggled off, the saved profile must have all three
        // no-disturb flags true and quickInquiryFlag false.
        date.performClick();
        quick.performClick();
        Screens.click(settings, R.id.right_txt);
        Screens.waitForToast("保存成功");
        JsonObject saved = profile();
        assertEquals(List.of(true, true, true, false), List.of(saved.get("noDailyScheduleDisturb").getAsBoolean(), saved.get("noFollowupDisturb").getAsBoolean(),
                saved.get("noMsgDisturb").getAsBoolean(), saved.get("quickInquiryFlag").getAsBoolean()));

        RecyclerView periods = settings.findViewById(R.id.rv);
        // Two periods are seeded and each pass adds one, so hour 6 gives 3 rows, 7 gives 4 and 8
        // gives 5, hence rows = hour - 3.
        for (int hour = 6; hour <= 8; hour++) {
            Screens.click(settings, R.id.add);
            period(hour, hour);
            int rows = hour - 3;
            Screens.waitFor(rows + " periods", () -> AppointmentsTest.column(periods, R.id.item).size() == rows);
        }
        assertEquals("08:00 - 08:30", AppointmentsTest.column(periods, R.id.item).get(4));
        // A sixth add must only toast and open no dialog, so the latest dialog stays the fifth one
        // and the backend keeps five periods.
        Dialog fifth = ShadowDialog.getLatestDialog();
        Screens.click(settings, R.id.add);
        Screens.waitForToast("最多设置5个时间段");
        assertEquals(fifth, ShadowDialog.getLatestDialog());
        assertEquals(5, AppointmentsTest.records("nodisturbPeriods").size());

        // Tapping a row reopens the dialog for that period; confirming edits it in place, so
        // record 7101 keeps first position with its new end time.
        AppointmentsTest.tap(periods, 0, View.NO_ID);
        period(23, 5);
        AppointmentsTest.waitForColumn(periods, R.id.item, "23:00 - 05:30", "12:00 - 13:30", "06:00 - 06:30", "07:00 - 07:30", "08:00 - 08:30");
        assertEquals("05:30", AppointmentsTest.record("nodisturbPeriods", 7101).get("noMsgDisturbEnd").getAsString());
        // Deleting the second row removes the seeded 12:00 period, record 7102, from the backend.
        ConversationTabTest.tapMenu(periods.getChildAt(1), "删除");
        Screens.waitForToast("删除成功");
        AppointmentsTest.waitForColumn(periods, R.id.item, "23:00 - 05:30", "06:00 - 06:30", "07:00 - 07:30", "08:00 - 08:30");
        assertNull(AppointmentsTest.record("nodisturbPeriods", 7102));

        Screens.click(settings, R.id.about_us);
        // The about screen must show the platform description, the phone number and the email
        // line.
        MineTabTest.opensShowing(settings, AboutActivity.class, "面向泌尿系结石诊疗的医生协作平台：管理患者、随访、预约与工作组。",
                "4000000000", "邮箱：service@clinic.example");
    }

    @Test
    public void offlineASaveADeleteAndASignOutSayTheyFailed() throws Exception {
        NormalSettingActivity settings = settings();
        TestBackend.stop();
        try {
            Screens.click(settings, R.id.right_txt);
            ConversationTabTest.tapMenu(((RecyclerView) settings.findViewById(R.id.rv)).getChildAt(1), "删除");
            Screens.click(settings, R.id.exit);
            // showedToast looks at every toast, not just the latest, since the three failure
            // toasts come in any order.
            for (String failed : List.of("保存失败", "删除失败", "退出失败")) Screens.waitFor(failed, () -> ShadowToast.showedToast(failed));
            // The failed delete must leave both seeded rows, and the failed logout must start no
            // screen.
            AppointmentsTest.waitForColumn(settings.findViewById(R.id.rv), R.id.item, "22:00 - 07:00", "12:00 - 13:30");
            assertNull(Screens.nextStarted(settings));
        } finally {
            TestBackend.restart();
        }
    }

    private static void type(ChangePassActivity change, String code, String password, String confirm) {
        ((EditText) change.findViewById(R.id.code)).setText(code);
        ((EditText) change.findViewById(R.id.password)).setText(password);
        ((EditText) change.findViewById(R.id.confirm_password)).setText(confirm);
        // Fills code, password and confirmation, then taps save.
        Screens.click(change, R.id.right_txt);
    }

    @Test
    public void aNewPasswordNeedsItsSmsCodeAndLetsMeLogInAgainAfterLogout() {
        NormalSettingActivity settings = settings();
        Screens.click(settings, R.id.updatePassword);
        ChangePassActivity change = Screens.next(settings, ChangePassActivity.class);
        // Checks in order: empty code, then a five-letter password, then a mismatch, then a wrong
        // code that the server rejects.
        type(change, "", "newpass1", "newpass1");
        Screens.waitForToast("验证码不能为空");
        Screens.click(change, R.id.get_password);
        Screens.waitForToast("验证码已发送");
        String code = TestBackend.get().lastSmsCode(Logins.DOCTOR_PHONE);
        type(change, code, "short", "short");
        Screens.waitForToast("密码长度不够");
        type(change, code, "newpass1", "newpass2");
        Screens.waitForToast("两次密码不一致");
        // A six-digit code that is sure to differ from the real one, so the server refuses it and
        // the stored password stays unchanged.
        type(change, "000000".equals(code) ? "111111" : "000000", "newpass1", "newpass1");
        Screens.waitForToast("验证码错误");
        assertEquals(Logins.DOCTOR_PASSWORD, MineTabTest.user(1001).get("password").getAsString());
        type(change, code, "newpass1", "newpass1");
        Screens.waitForToast("密码修改成功");
        assertTrue(change.isFinishing());
        assertEquals("newpass1", MineTabTest.user(1001).get("password").getAsString());

        // Logout must start the login screen, clear the stored tokens and log an online record for
        // user 1001; the new password then logs in.
        Screens.click(settings, R.id.exit);
        Screens.started(settings, LoginActivity.class);
        assertEquals(0, GreenDaoManager.getInstance().getNewSession().getTokenDao().count());
        assertEquals(1001, AppointmentsTest.records("onlineRecords").get(0).get("userId").getAsInt());
        Logins.login(Logins.DOCTOR_PHONE, "newpass1");
        assertEquals("张明远", App.user.getNickname());
    }

    /** Types into the field of the dialog as a user does, at the cursor. */
    private static void typeInto(EditText field, String text) {
        // Inserts one character at a time at the cursor, so the field's length limit and counter
        // see each edit as they would while typing, unlike a single setText.
        for (char c : text.toCharArray()) field.getText().insert(field.getSelectionStart(), String.valueOf(c));
    }

    @Test
    public void theCustomTextDialogCountsCutsAtAHundredAndTrims() {
        VisitActivity visits = FollowupTest.visits();
        AppointmentsTest.menu(visits, R.id.item_scan);
        AddVisitActivity add = Screens.show(AddVisitActivity.class, shadowOf(visits).getNextStartedActivityForResult().intent);
        Screens.click(add, R.id.add_medicine_advice);
        FollowupTest.pick(2);
        Dialog custom = ShadowDialog.getLatestDialog();
        EditText content = custom.findViewById(R.id.content);
        // The counter counts each of the three CJK characters as two and each space as one: 6 + 2
        // = 8. The saved advice is trimmed.
        typeInto(content, " 多饮水 ");
        assertEquals("8/100", ((TextView) custom.findViewById(R.id.num)).getText().toString());
        custom.findViewById(R.id.login).performClick();
        Screens.settle();
        assertEquals(List.of("多饮水"), AppointmentsTest.column(add.findViewById(R.id.rv), R.id.text));

        Screens.click(add, R.id.add_medicine_advice);
        FollowupTest.pick(2);
        Dialog longer = ShadowDialog.getLatestDialog();
        EditText text = longer.findViewById(R.id.content);
        // At two units per character, 51 characters would make 102; input stops at 50 characters,
        // which is 100/100.
        typeInto(text, "水".repeat(51));
        assertEquals("水".repeat(50), text.getText().toString());
        assertEquals("100/100", ((TextView) longer.findViewById(R.id.num)).getText().toString());
        // Closing with exit hides the dialog and adds nothing to the advice list.
        longer.findViewById(R.id.exit).performClick();
        assertFalse(longer.isShowing());
        assertEquals(List.of("多饮水"), AppointmentsTest.column(add.findViewById(R.id.rv), R.id.text));
    }
}
