/*
 * Exercises work groups from end to end against the test backend. The UI is driven through
 * Screens, and outcomes are checked in the backend's workGroups records, read by id, and in the
 * chat client's local conversations. group() logs in the doctor with id 1001, opens a named group
 * from the work tab and waits until its member counts are loaded; most tests start from it. Child
 * screens that return a result are started as intents and shown, and their result code is then
 * handed back to the parent with receiveResult, because the parent only refreshes when it gets
 * that code. Group 3001 is the creator's group with two doctors and two patients, and the
 * department group refuses settings and invitations.
 */
package doctor.stone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;
import backend.TestRecords;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import doctor.stone.activity.AddGroupActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.DoctorDetailActivity;
import doctor.stone.activity.InviteDoctorActivity;
import doctor.stone.activity.InvitePatientActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.SettingGroupActivity;
import doctor.stone.activity.WorkActivity;
import doctor.stone.activity.WorkGroupActivity;
import doctor.stone.activity.WorkGroupDetailActivity;
import doctor.stone.activity.WorkGroupDoctorActivity;
import doctor.stone.activity.WorkGroupPatientActivity;
import doctor.stone.activity.WorkGroupPatientSelectActivity;
import doctor.stone.bean.Doctor;
import doctor.stone.bean.Patient;
import doctor.stone.fragment.ConvercationFragment;
import doctor.stone.fragment.WorkFragment;
import doctor.stone.service.EmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41–J50 work groups: creating one, its home, settings, members, invitations and chats. */
@RunWith(AppTestRunner.class)
public class WorkGroupTest {

    private static WorkFragment workTab(MainActivity main) {
        // Index 1 of the main screen's tabs holds the work fragment.
        return Screens.tab(main, 1, WorkFragment.class);
    }

    /** Logs the doctor in and opens a group of the 工作组 tab, waiting for its details. */
    private static WorkActivity group(String name) {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        RecyclerView rv = workTab(main).getView().findViewById(R.id.rv);
        // Rows load asynchronously; column returns the texts of that view id in row order, so the
        // index of a name is also the child index to click.
        Screens.waitFor("the group " + name, () -> AppointmentsTest.column(rv, R.id.name).contains(name));
        rv.getChildAt(AppointmentsTest.column(rv, R.id.name).indexOf(name)).performClick();
        WorkActivity group = Screens.next(main, WorkActivity.class);
        // The home shows 0人 until the group's details arrive; waiting past it makes sure the
        // counts, buttons and settings icon reflect the loaded group.
        Screens.waitFor("its doctors", () -> !"0人".equals(text(group, R.id.doctor_num)));
        return group;
    }

    static String text(Activity screen, int id) {
        // Assumes the view with that id is a TextView; any other view type fails the cast.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject workGroup(int id) {
        // The record as the backend holds it right now; null once the group is deleted, which the
        // delete test relies on.
        return MineTabTest.record("workGroups", id);
    }

    private static List<Integer> ids(JsonObject group, String field) {
        List<Integer> ids = new ArrayList<>();
        // Keeps the stored order, so the assertions on these lists check order as well as members.
        group.getAsJsonArray(field).forEach(e -> ids.add(e.getAsInt()));
        return ids;
    }

    /** Types a search into the screen's box and taps 搜索. */
    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.content)).setText(text);
        // The confirm button runs the search with the typed text; an empty text brings back the
        // full list, as the patient-select test shows.
        Screens.click(screen, R.id.confirm);
    }

    static String lastText(String conversation) {
        EMConversation c = EMClient.getInstance().chatManager().getConversation(conversation);
        // Null when the chat client has no conversation with that id; otherwise the last message
        // must have a text body or the cast fails.
        return c == null ? null : ((EMTextMessageBody) c.getLastMessage().getBody()).getMessage();
    }

    @Test
    public void aGroupIsCreatedByNameButNotWithABlankOne() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        WorkFragment work = workTab(main);
        // The right image of the work tab starts group creation for a result.
        work.getView().findViewById(R.id.right_img).performClick();
        Intent started = Screens.started(main, AddGroupActivity.class);
        AddGroupActivity add = Screens.show(AddGroupActivity.class, started);
        ((EditText) add.findViewById(R.id.name)).setText("  ");
        // The name holds only spaces, which must be refused like an empty one.
        Screens.click(add, R.id.right_txt);
        Screens.waitForToast("创建失败");
        // The refusal stores nothing: the two seeded groups are still the only records.
        assertEquals(2, AppointmentsTest.records("workGroups").size());

        ((EditText) add.findViewById(R.id.name)).setText("肾结石MDT组");
        Screens.click(add, R.id.right_txt);
        // A successful save finishes the screen, so the test polls isFinishing instead of waiting
        // for a toast.
        Screens.waitFor("the screen to close", add::isFinishing);
        assertEquals(WorkFragment.REFRESH, shadowOf(add).getResultCode());
        // The new group is appended as the third record, with its creator as the only doctor.
        JsonObject created = AppointmentsTest.records("workGroups").get(2);
        assertEquals("肾结石MDT组", created.get("name").getAsString());
        assertEquals(Arrays.asList(1001), ids(created, "doctorIds"));
        // Handing REFRESH back to the main screen makes the work tab reload its list from the
        // backend.
        shadowOf(main).receiveResult(started, WorkFragment.REFRESH, null);
        RecyclerView rv = work.getView().findViewById(R.id.rv);
        Screens.waitFor("the new group in the list", () -> AppointmentsTest.column(rv, R.id.name).contains("肾结石MDT组"));
    }

    @Test
    public void theGroupHomeOpensTheDoctorChatAndTheNoticeChat() {
        WorkActivity group = group("结石随访组");
        // The patient count loads apart from the doctor count that group() waits for.
        Screens.waitFor("its two patients", () -> "2人".equals(text(group, R.id.patient_num)));
        Screens.click(group, R.id.start_doctor_chat);
        ChatActivity chat = Screens.next(group, ChatActivity.class);
        Bundle extras = chat.getIntent().getBundleExtra("bundle");
        // The doctor chat opens on the group's doctor channel id, with its own second title.
        assertEquals("118000003001", extras.getString("userId"));
        assertEquals("医生群聊", extras.getString("second_title"));
        ChatTest.send(chat, "明天上午查房后讨论陈静的病例");
        // The sent text is stored in the local conversation named by that channel id.
        assertEquals("明天上午查房后讨论陈静的病例", lastText("118000003001"));

        Screens.click(group, R.id.all_mess);
        // The notice chat is only checked through its intent and is never shown.
        extras = Screens.started(group, ChatActivity.class).getBundleExtra("bundle");
        assertEquals("118000003002", extras.getString("userId"));
        assertEquals("群通知", extras.getString("second_title"));
    }

    @Test
    public void theCreatorRenamesHisGroupAndDeletesIt() throws IOException {
        WorkActivity group = group("结石随访组");
        // The settings icon only appears once the group is loaded and the user is allowed to edit
        // it.
        Screens.waitFor("the settings icon", () -> group.findViewById(R.id.right_img).getVisibility() == View.VISIBLE);
        Screens.click(group, R.id.right_img);
        Intent opened = Screens.started(group, SettingGroupActivity.class);
        SettingGroupActivity settings = Screens.show(SettingGroupActivity.class, opened);
        assertEquals("解散工作组", text(settings, R.id.remove));
        ((EditText) settings.findViewById(R.id.work_name)).setText("结石随访一组");
        // a new avatar whose save failed is sent by the next save
        Screens.click(settings, R.id.head);
        // The cropped image becomes the pending avatar; the first save then runs with the backend
        // stopped, so it fails while the avatar stays pending.
        PersonalTest.cropFromAlbum(settings, new byte[]{4, 5, 6, 7});
        TestBackend.stop();
        try {
            Screens.click(settings, R.id.right_txt);
        } finally {
            TestBackend.restart();
        }
        // The restart forgets issued tokens, so the doctor logs in again before the second save.
        Logins.loginAsDoctor();
        Screens.click(settings, R.id.right_txt);
        Screens.waitForToast("成功");
        assertEquals(WorkActivity.UPDATE, shadowOf(settings).getResultCode());
        assertEquals("结石随访一组", workGroup(3001).get("name").getAsString());
        // A stored avatar path containing /files/ shows the image was uploaded by the second save.
        assertTrue(workGroup(3001).get("avatar").getAsString().contains("/files/"));
        // UPDATE handed back to the home makes it reload and show the new title.
        shadowOf(group).receiveResult(opened, WorkActivity.UPDATE, null);
        Screens.waitFor("the new name", () -> "结石随访一组".equals(text(group, R.id.title)));

        Screens.click(group, R.id.right_img);
        opened = Screens.started(group, SettingGroupActivity.class);
        settings = Screens.show(SettingGroupActivity.class, opened);
        // For the creator the remove button dissolves the group.
        Screens.click(settings, R.id.remove);
        Screens.waitFor("the settings to close", settings::isFinishing);
        assertEquals(WorkActivity.DELETE, shadowOf(settings).getResultCode());
        // The record is gone from the backend, and the home finishes itself on receiving DELETE.
        assertNull(workGroup(3001));
        shadowOf(group).receiveResult(opened, WorkActivity.DELETE, null);
        assertTrue(group.isFinishing());
    }

    @Test
    public void aMemberRemovesNoOneAndMayLeave() {
        // Group 3003 is created by doctor 1003 and lists 1001 as a plain member with no patients,
        // so the logged-in doctor is not its creator.
        TestRecords.add("workGroups", "{\"id\":3003,\"name\":\"碎石术后交流组\",\"avatar\":\"\",\"createBy\":1003,\"departmentId\":0,"
                + "\"type\":\"CUSTOM\",\"doctorChannelId\":\"118000003031\",\"noticeChannelId\":\"118000003032\",\"doctorIds\":[1003,1001],\"patientIds\":[]}");
        WorkActivity group = group("碎石术后交流组");
        Screens.waitFor("the settings icon", () -> group.findViewById(R.id.right_img).getVisibility() == View.VISIBLE);
        // The notice button stays hidden in this custom group, while the department group shows
        // it.
        assertEquals(View.GONE, group.findViewById(R.id.all_mess).getVisibility());

        Screens.click(group, R.id.layout_doctor);
        WorkGroupDoctorActivity doctors = Screens.next(group, WorkGroupDoctorActivity.class);
        RecyclerView rv = doctors.findViewById(R.id.rv);
        // The doctors are listed in the stored order, creator first.
        Screens.waitFor("the doctors", () -> AppointmentsTest.column(rv, R.id.name).equals(Arrays.asList("王立新", "张明远")));
        // A member's delete is refused with a toast and the record on the server keeps both
        // doctors.
        ConversationTabTest.tapMenu(rv.getChildAt(0), "删除");
        Screens.waitForToast("您不是管理员，不能踢人");
        assertEquals(Arrays.asList(1003, 1001), ids(workGroup(3003), "doctorIds"));

        Screens.click(group, R.id.right_img);
        Intent opened = Screens.started(group, SettingGroupActivity.class);
        SettingGroupActivity settings = Screens.show(SettingGroupActivity.class, opened);
        // For a member the save button is hidden, the avatar is not clickable and the remove
        // button leaves instead of dissolving.
        assertEquals(View.GONE, settings.findViewById(R.id.right_txt).getVisibility());
        assertFalse(settings.findViewById(R.id.head).isClickable());
        assertEquals("退出工作组", text(settings, R.id.remove));
        Screens.click(settings, R.id.remove);
        Screens.waitForToast("退出成功");
        assertEquals(WorkActivity.DELETE, shadowOf(settings).getResultCode());
        // Leaving removes only 1001 from doctorIds and finishes the settings with DELETE, the same
        // code the creator's dissolve returns.
        assertEquals(Arrays.asList(1003), ids(workGroup(3003), "doctorIds"));
    }

    @Test
    public void aDepartmentGroupHasNoSettingsAndTakesNoInvitations() {
        WorkActivity group = group("泌尿外科科室组");
        Screens.waitFor("the group notice", () -> group.findViewById(R.id.all_mess).getVisibility() == View.VISIBLE);
        // A department group has no settings icon, and both invite buttons refuse with toasts.
        assertEquals(View.GONE, group.findViewById(R.id.right_img).getVisibility());
        Screens.click(group, R.id.inv_doctor);
        Screens.waitForToast("科室工作组不能邀请医生");
        Screens.click(group, R.id.inv_patient);
        Screens.waitForToast("科室工作组不能邀请患者");
        // Null shows neither refusal started a screen.
        assertNull(Screens.nextStarted(group));
    }

    /**
     * As the creator: opens a member list of the group from its home, searches it for one of the
     * two members, opens him, removes him and hands the list's result back. Gives the intent that
     * opened the member.
     */
    private static Intent searchOpenAndRemove(WorkActivity group, int list, Class<? extends Activity> screen, int name,
                                              String search, String found, Class<? extends Activity> profile) {
        Screens.click(group, list);
        Intent opened = Screens.started(group, screen);
        Activity members = Screens.show(screen, opened);
        RecyclerView rv = members.findViewById(R.id.rv);
        // Each list starts with both members, so this wait keeps the search from running on an
        // empty list.
        Screens.waitFor("the members", () -> rv.getChildCount() == 2);
        search(members, search);
        // name is the view id of the row's name text, which differs between the doctor and patient
        // lists.
        Screens.waitFor(found + " alone", () -> AppointmentsTest.column(rv, name).equals(Arrays.asList(found)));
        rv.getChildAt(0).performClick();
        // Tapping the filtered row opens the member's profile; its intent is kept before the row
        // is removed.
        Intent member = Screens.started(members, profile);
        // tapped twice before the server answers
        ConversationTabTest.tapMenu(rv.getChildAt(0), "删除");
        ConversationTabTest.tapMenu(rv.getChildAt(0), "删除");
        // Both menu taps go out before any answer; the callers then check that the record lost
        // exactly one member.
        Screens.waitFor(found + " removed", () -> rv.getAdapter().getItemCount() == 0);
        // Whatever result code the member list set is handed to the home, which then updates its
        // counts.
        shadowOf(group).receiveResult(opened, shadowOf(members).getResultCode(), null);
        return member;
    }

    @Test
    public void theCreatorSearchesOpensAndRemovesGroupDoctors() {
        WorkActivity group = group("结石随访组");
        Intent profile = searchOpenAndRemove(group, R.id.layout_doctor, WorkGroupDoctorActivity.class, R.id.name, "王", "王立新", DoctorDetailActivity.class);
        // The profile received the serialized doctor 1003, and only the creator 1001 is left in
        // the group.
        assertEquals(1003, ((Doctor) profile.getBundleExtra("bundle").getSerializable("doctor")).getId());
        assertEquals(Arrays.asList(1001), ids(workGroup(3001), "doctorIds"));
        Screens.waitFor("one doctor", () -> "1人".equals(text(group, R.id.doctor_num)));
    }

    @Test
    public void theCreatorSearchesOpensAndRemovesGroupPatients() {
        WorkActivity group = group("结石随访组");
        // The patient row shows a prefixed text with a # separator, and the search result must
        // match that whole text.
        Intent record = searchOpenAndRemove(group, R.id.layout_patient, WorkGroupPatientActivity.class, R.id.patient_name, "刘", "张明远医生#刘洋", PatientDetailActivity.class);
        assertEquals(2002, ((Patient) record.getBundleExtra("bundle").getSerializable("patient")).getId());
        assertEquals(Arrays.asList(2001), ids(workGroup(3001), "patientIds"));
        // The home's patient count drops to 1人 after the result is handed back.
        Screens.waitFor("one patient", () -> "1人".equals(text(group, R.id.patient_num)));
    }

    @Test
    public void aPatientOpensTheGroupChatWithHimAndTwoTickedPatientsGetOneMessageEach() {
        WorkActivity group = group("结石随访组");
        Screens.click(group, R.id.start_patient_chat);
        WorkGroupPatientSelectActivity select = Screens.next(group, WorkGroupPatientSelectActivity.class);
        RecyclerView rv = select.findViewById(R.id.rv);
        Screens.waitFor("the patients", () -> rv.getChildCount() == 2);
        // Tapping the second row itself, not its tick box, opens that patient's group chat at
        // once.
        rv.getChildAt(1).performClick();
        Bundle extras = Screens.started(select, ChatActivity.class).getBundleExtra("bundle");
        assertEquals("118000003022", extras.getString("userId"));
        assertEquals("医患群聊", extras.getString("second_title"));

        // a search reloads the patients: no row keeps a tick its patient does not have
        rv.getChildAt(0).findViewById(R.id.radio).performClick();
        // The button's label counts the ticked patients.
        assertEquals("群发(1)", text(select, R.id.right_txt));
        search(select, "刘");
        Screens.waitFor("刘洋 alone", () -> rv.getChildCount() == 1);
        // The search rebuilt the rows: the remaining row is unticked and the count is back to 0.
        assertFalse(((CheckBox) rv.getChildAt(0).findViewById(R.id.radio)).isChecked());
        assertEquals("群发(0)", text(select, R.id.right_txt));
        search(select, "");
        Screens.waitFor("the patients again", () -> rv.getChildCount() == 2);
        rv.getChildAt(0).findViewById(R.id.radio).performClick();
        rv.getChildAt(1).findViewById(R.id.radio).performClick();
        assertEquals("群发(2)", text(select, R.id.right_txt));
        // With two patients ticked the button opens one chat whose message goes to each patient's
        // own conversation.
        Screens.click(select, R.id.right_txt);
        ChatActivity chat = Screens.next(select, ChatActivity.class);
        ChatTest.send(chat, "本周六上午有结石防治讲座");
        assertEquals("本周六上午有结石防治讲座", lastText("shiyisheng-2001"));
        assertEquals("本周六上午有结石防治讲座", lastText("shiyisheng-2002"));
        // Exactly one message in that conversation shows the send was not repeated.
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("shiyisheng-2001").getAllMsgCount());
    }

    @Test
    public void tickedDoctorsAreInvited() {
        WorkActivity group = group("结石随访组");
        Screens.click(group, R.id.inv_doctor);
        Intent opened = Screens.started(group, InviteDoctorActivity.class);
        InviteDoctorActivity invite = Screens.show(InviteDoctorActivity.class, opened);
        ListView list = invite.findViewById(R.id.lv_contact);
        // Only doctors outside the group are candidates, here a single one.
        Screens.waitFor("the candidates", () -> PatientTabTest.rows(list).equals(Arrays.asList("李晓助")));
        list.getAdapter().getView(0, null, list).performClick();
        Screens.click(invite, R.id.right_txt);
        Screens.waitForToast("邀请成功");
        // After inviting, the candidates reload empty and the invited doctor 1002 is appended
        // after 1001 and 1003.
        Screens.waitFor("no candidates left", () -> list.getAdapter().getCount() == 0);
        assertEquals(Arrays.asList(1001, 1003, 1002), ids(workGroup(3001), "doctorIds"));
        // UPDATADOCTOR handed back makes the home reload its doctor count.
        shadowOf(group).receiveResult(opened, WorkActivity.UPDATADOCTOR, null);
        Screens.waitFor("three doctors", () -> "3人".equals(text(group, R.id.doctor_num)));
    }

    @Test
    public void patientsAreInvitedByTheirStone() {
        // a patient who has given no name yet, filed under # at the end
        TestRecords.add("users", "{\"type\":\"PATIENT\",\"level\":\"PATIENT\",\"nickname\":\"\",\"exclusiveDoctorId\":1001,"
                + "\"gender\":\"FEMALE\",\"tags\":{\"结石成分\":\"草酸钙结石\"}}");
        WorkActivity group = group("结石随访组");
        Screens.click(group, R.id.inv_patient);
        InvitePatientActivity invite = Screens.next(group, InvitePatientActivity.class);
        ListView list = invite.findViewById(R.id.lv_contact);
        // Candidates are the doctor's patients outside the group, ordered by name initial with the
        // nameless one last.
        Screens.waitFor("the candidates", () -> PatientTabTest.rows(list).equals(Arrays.asList("黄小梅", "杨帆", "")));
        // the bar holds H Y: Y scrolls to 杨帆
        PatientTabTest.touch(invite.findViewById(R.id.sidrbar), 1, 2);
        // Touching a letter moves the list's selection to the first row under that letter.
        Screens.waitFor("the Y row", () -> list.getSelectedItemPosition() == 1);
        ((TabLayout) invite.findViewById(R.id.lable)).getTabAt(2).select();
        Screens.waitFor("those with 草酸钙结石", () -> PatientTabTest.rows(list).equals(Arrays.asList("黄小梅", "")));
        list.getAdapter().getView(0, null, list).performClick();
        Screens.click(invite, R.id.right_txt);
        Screens.waitForToast("邀请成功");
        // the candidates with that stone are loaded again
        Screens.waitFor("the one not invited", () -> PatientTabTest.rows(list).equals(Arrays.asList("")));
        // The invited candidate is appended as 2003 after the two existing patients.
        assertEquals(Arrays.asList(2001, 2002, 2003), ids(workGroup(3001), "patientIds"));
    }

    @Test
    public void thePickerStartedForAPatientLeadsFromAGroupToHisRecord() {
        Logins.loginAsDoctor();
        Bundle bundle = new Bundle();
        // With this type the group list opens the patient picker in FROM_PATIENT mode, whose rows
        // have no tick box and open the patient's record when tapped.
        bundle.putInt("type", WorkGroupActivity.CHECK_PATIENT_GROUP);
        WorkGroupActivity picker = Screens.show(WorkGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkGroupActivity.class).putExtra("bundle", bundle));
        RecyclerView rv = picker.findViewById(R.id.rv);
        // Both of the doctor's groups are listed, the custom one first.
        Screens.waitFor("my groups", () -> AppointmentsTest.column(rv, R.id.name).equals(Arrays.asList("结石随访组", "泌尿外科科室组")));
        rv.getChildAt(0).performClick();
        WorkGroupPatientSelectActivity select = Screens.next(picker, WorkGroupPatientSelectActivity.class);
        assertEquals(WorkGroupPatientSelectActivity.FROM_PATIENT, select.getFrom());
        RecyclerView patients = select.findViewById(R.id.rv);
        Screens.waitFor("its patients", () -> patients.getChildCount() == 2);
        assertEquals(View.GONE, patients.getChildAt(0).findViewById(R.id.radio).getVisibility());
        patients.getChildAt(0).performClick();
        assertEquals("陈静", text(Screens.next(select, PatientDetailActivity.class), R.id.name));
    }

    /** A chat room's conversation beside them, and a message while they load, leave each chat listed once. */
    @Test
    public void aGroupSessionListsItsPatientChats() {
        Intent login = Logins.loginAsDoctor();
        EMMessage room = ConversationTabTest.message("shiyisheng-1003", "118000009001", "聊天室里的消息");
        room.setChatType(EMMessage.ChatType.ChatRoom);
        // importMessages stores messages locally without the service: a chat-room message and one
        // message in each of two patient conversations.
        EMClient.getInstance().chatManager().importMessages(Arrays.asList(room,
                ConversationTabTest.message("shiyisheng-2001", "118000003021", "术后第三天，腰不疼了"),
                ConversationTabTest.message("shiyisheng-2002", "118000003022", "需要继续吃药吗？")));
        MainActivity main = Screens.show(MainActivity.class, login);
        RecyclerView sessions = Screens.tab(main, 0, ConvercationFragment.class).getView().findViewById(R.id.rv);
        Screens.waitFor("the group session", () -> AppointmentsTest.column(sessions, R.id.name).contains("结石随访组"));
        sessions.getChildAt(AppointmentsTest.column(sessions, R.id.name).indexOf("结石随访组")).performClick();
        Intent opened = Screens.started(main, WorkGroupDetailActivity.class);
        // EmService runs only for the block below, so the new message is handled as a live one.
        ServiceController<EmService> service = Robolectric.buildService(EmService.class).create();
        List<WorkGroupDetailActivity> detail = new ArrayList<>();
        try {
            // 陈静 writes again while the screen still waits for its chats' groups
            TestBackend.busy(() -> {
                // The list holds the screen the lambda creates, since a lambda cannot assign a
                // local.
                detail.add(Robolectric.buildActivity(WorkGroupDetailActivity.class, opened).setup().get());
                EMClient.getInstance().chatManager().receiveMessages(Arrays.asList(
                        ConversationTabTest.message("shiyisheng-2001", "118000003021", "今天又有点疼")));
            });
        } finally {
            service.destroy();
        }
        RecyclerView rv = detail.get(0).findViewById(R.id.rv);
        // Two rows: the chat-room conversation stays out and the second message does not add a
        // row.
        Screens.waitForShown("the patient chats", 2, rv::getChildCount);
        // Row order is not fixed, so rows are found by name.
        rv.getChildAt(AppointmentsTest.column(rv, R.id.name).indexOf("刘洋")).performClick();
        ChatActivity chat = Screens.next(detail.get(0), ChatActivity.class);
        assertEquals("118000003022", chat.getIntent().getBundleExtra("bundle").getString("userId"));
        ChatTest.send(chat, "继续服药两周");
        assertEquals("继续服药两周", lastText("118000003022"));

        // with his chat's messages deleted, the other chat still opens and his leaves the list
        ChatTest.delete(chat, "需要继续吃药吗？");
        // Deleting both of its messages leaves that conversation empty.
        ChatTest.delete(chat, "继续服药两周");
        chat.finish();
        rv.getChildAt(AppointmentsTest.column(rv, R.id.name).indexOf("陈静")).performClick();
        assertEquals("118000003021", Screens.started(detail.get(0), ChatActivity.class).getBundleExtra("bundle").getString("userId"));
        // Once its conversation is empty the chat leaves the list, and only the other patient's
        // chat remains.
        Screens.waitFor("his empty chat gone", () -> AppointmentsTest.column(rv, R.id.name).equals(Arrays.asList("陈静")));
    }
}
