/*
 * Tests the doctor's chat with a patient and the screens reached from its "+" menu. Each test
 * checks both the messages in the chat SDK's local conversation and the records the test backend
 * stores. chatWithLiuYang reaches the chat as a user would, through the patients tab. The view
 * helpers find views by type or shown text and tap them as a finger would, climbing to the parent
 * that handles the tap. Results a screen returns are handed to the chat with receiveResult, since
 * Robolectric does not pass them between activities by itself.
 */
package doctor.stone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.TestBackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.velritix.ui.FWebViewActivity;

import doctor.stone.activity.AdviceEditActivity;
import doctor.stone.activity.AdviceTemplateListActivity;
import doctor.stone.activity.ChatActivity;
import doctor.stone.activity.ChatGroupMemberActivity;
import doctor.stone.activity.MainActivity;
import doctor.stone.activity.PatientDetailActivity;
import doctor.stone.activity.QuestionListActivity;
import doctor.stone.activity.QuickReplySelectActivity;
import doctor.stone.activity.WebViewActivity;
import doctor.stone.activity.WorkActivity;
import doctor.stone.fragment.ChatFragment;
import doctor.stone.fragment.PatientFragment;
import doctor.stone.fragment.WorkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16–J20: a chat with a patient, a group's members, quick replies, forms and advice sent into the chat. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ChatTest {
    /**
     * The patient's IM user name: messages to him are addressed to it, and the SDK files his
     * conversation under it.
     */
    private static final String LIU_YANG = "shiyisheng-2002";

    /** Logs the doctor in and opens the chat with 刘洋 from his profile in the patients tab. */
    private static ChatActivity chatWithLiuYang() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        // Tab 2 holds the patients; its contact list must show the three seeded patients in this
        // order before row 1, the second, is tapped.
        ListView list = Screens.tab(main, 2, PatientFragment.class).getView().findViewById(R.id.lv_contact);
        PatientTabTest.waitForRows(list, "黄小梅", "刘洋", "陈静");
        list.performItemClick(list.getChildAt(1), 1, 1);
        PatientDetailActivity detail = Screens.next(main, PatientDetailActivity.class);
        Screens.click(detail, R.id.tv_message_send);
        return Screens.next(detail, ChatActivity.class);
    }

    /** The first view of the tree, depth first, that passes the test; null if none. */
    static View find(View view, Predicate<View> test) {
        // A view is tested before its children, so a matching parent wins over a matching child
        // and the search is depth first.
        if (test.test(view)) {
            return view;
        }
        // The instanceof check in the loop condition ends the search at views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View withText(View view, String text) {
        // The shown text must match exactly, so a padded or partial text is not found and null
        // comes back.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** Taps a view where a finger would: on the view itself or the nearest parent that takes taps. */
    private static void tap(View view) {
        // Walks up until a view has a click listener, so a label inside a clickable row or button
        // passes the tap to that parent.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Settling runs the work the click posted, such as starting a screen, before the caller
        // checks anything.
        Screens.settle();
    }

    /** Taps the view of the screen that shows this text. */
    private static void tap(Activity screen, String text) {
        tap(withText(screen.getWindow().getDecorView(), text));
    }

    /** Types into the chat's input bar and taps 发送. */
    static void send(ChatActivity chat, String text) {
        ((EditText) find(chat.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        // The send button is found by its label rather than by an id.
        tap(chat, "发送");
    }

    /** The row of the chat's message list that shows this text, once it is drawn. */
    private static View row(ChatActivity chat, String text) {
        // The message list is the first ListView in the window.
        ListView list = (ListView) find(chat.getWindow().getDecorView(), v -> v instanceof ListView);
        // A one-element array holds the found row, because the waiting lambda cannot assign to a
        // local variable.
        View[] row = new View[1];
        Screens.waitFor("the row " + text, () -> {
            // Only rows currently laid out are searched, and the loop stops at the first one that
            // shows the text.
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                if (withText(list.getChildAt(i), text) != null) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Long-presses the bubble that shows this text and taps 删除 in its menu. */
    static void delete(ChatActivity chat, String text) {
        View bubble = withText(row(chat, text), text);
        // The long-press handler can sit on a parent of the text, so the walk stops at the first
        // long-clickable view.
        while (!bubble.isLongClickable()) {
            bubble = (View) bubble.getParent();
        }
        bubble.performLongClick();
        // The long press shows its menu in a popup window, and the delete item of that popup is
        // clicked directly.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_delete).performClick();
        Screens.settle();
    }

    private static List<EMMessage> messagesWithLiuYang() {
        // Reads the SDK's local conversation, so tests see what the chat sent or received without
        // any server.
        return EMClient.getInstance().chatManager().getConversation(LIU_YANG).getAllMessages();
    }

    private static EMMessage lastMessage() {
        List<EMMessage> messages = messagesWithLiuYang();
        // The conversation must not be empty: on an empty list, index -1 throws.
        return messages.get(messages.size() - 1);
    }

    /** Taps an item of the chat's "+" menu and shows the screen it opens. */
    private static <T extends Activity> T extendMenu(ChatActivity chat, String item, Class<T> screen) {
        tap(chat, "+");
        tap(chat, item);
        return Screens.next(chat, screen);
    }

    /** A page of the backend stand-in, fetched with my token as the web views load it. */
    static String page(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Sends the token saved at login as the Authorization header, the way the web views do, so
        // pages that need a login are served.
        connection.setRequestProperty("Authorization", App.token);
        // The URL is the assertion message, so a failure names the page.
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The newest record of a collection of the backend stand-in. */
    static JsonObject last(String collection) {
        List<?> records = TestBackend.get().records(collection);
        // The newest record is the last one in the list; its toString is parsed as JSON.
        return new JsonParser().parse(records.get(records.size() - 1).toString()).getAsJsonObject();
    }

    /**
     * Covers a blank send, a text, a big expression, a reply received from the patient, and the
     * pages reached from his avatar and from the title bar.
     */
    @Test
    public void aTextAndAnExpressionAreSentAndThePatientsAvatarOpensHisProfile() throws IOException {
        ChatActivity chat = chatWithLiuYang();
        send(chat, "   ");
        // Spaces alone put nothing into the conversation.
        assertTrue(messagesWithLiuYang().isEmpty());

        send(chat, "请按时复查");
        // Waiting for the row to be drawn makes sure the send finished before the last message is
        // read.
        row(chat, "请按时复查");
        assertEquals("请按时复查", ((EMTextMessageBody) lastMessage().getBody()).getMessage());
        assertEquals(LIU_YANG, lastMessage().getTo());

        tap(chat, "表情");
        tap(chat, "点赞");
        row(chat, "[点赞]");
        // The expression is sent as a message that shows [点赞] in the list and carries the
        // expression's id as an attribute.
        assertEquals("em_big_1", lastMessage().getStringAttribute("em_expression_id", ""));

        // A text from the patient is delivered as if it had arrived, so a row with his avatar
        // appears.
        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        reply.setFrom(LIU_YANG);
        reply.addBody(new EMTextMessageBody("好的，谢谢医生"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(reply));
        View patientsRow = row(chat, "好的，谢谢医生");
        // The first ImageView found in the patient's row is his avatar.
        find(patientsRow, v -> v instanceof ImageView).performClick();
        PatientDetailActivity profile = Screens.next(chat, PatientDetailActivity.class);
        assertEquals("刘洋", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("男 38岁 未婚", ((TextView) profile.findViewById(R.id.sub_name)).getText().toString());
        assertEquals("liu@clinic.example", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());

        // The right text of the title bar opens the patient's medical record in a web view for
        // patient id 2002.
        Screens.click(chat, R.id.right_txt);
        FWebViewActivity record = Screens.next(chat, FWebViewActivity.class);
        String url = shadowOf((WebView) record.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        assertEquals(TestBackend.get().getBaseUrl() + "/medicalRecord/home?patientId=2002", url);
        assertTrue(page(url).contains("刘洋"));
    }

    @Test
    public void aGroupsMembersOpenAPatientsProfile() {
        MainActivity main = Screens.show(MainActivity.class, Logins.loginAsDoctor());
        // Tab 1 lists the work groups. Once both are drawn, the first is opened, and its
        // all-messages entry leads to the group chat.
        RecyclerView groups = Screens.tab(main, 1, WorkFragment.class).getView().findViewById(R.id.rv);
        Screens.waitFor("the groups", () -> groups.getChildCount() == 2);
        groups.getChildAt(0).performClick();
        WorkActivity group = Screens.next(main, WorkActivity.class);
        Screens.click(group, R.id.all_mess);
        ChatActivity chat = Screens.next(group, ChatActivity.class);
        // The right image of the title bar opens the member list, whose patient list must show its
        // two rows.
        Screens.click(chat, R.id.right_img);
        ChatGroupMemberActivity members = Screens.next(chat, ChatGroupMemberActivity.class);
        RecyclerView patients = members.findViewById(R.id.rv_patient);
        Screens.waitFor("the group's patients", () -> patients.getChildCount() == 2);
        patients.getChildAt(0).performClick();
        PatientDetailActivity profile = Screens.next(members, PatientDetailActivity.class);
        assertEquals("陈静", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        assertEquals("女 45岁 已婚", ((TextView) profile.findViewById(R.id.sub_name)).getText().toString());
        assertEquals("示例市东区1号", ((TextView) profile.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void aQuickReplyIsAddedEditedDeletedAndChosenIntoTheChat() throws Exception {
        ChatActivity chat = chatWithLiuYang();
        QuickReplySelectActivity replies = extendMenu(chat, "快捷回复", QuickReplySelectActivity.class);
        RecyclerView list = replies.findViewById(R.id.rv_patient);
        Screens.waitFor("the two replies", () -> list.getChildCount() == 2);

        Screens.click(replies, R.id.right_img);
        // The add dialog is the latest dialog shown, and its R.id.login button confirms it.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.content)).setText("术后一周来复查");
        add.findViewById(R.id.login).performClick();
        Screens.waitForToast("添加成功");
        Screens.waitFor("the new reply", () -> list.getChildCount() == 3 && withText(list, "术后一周来复查") != null);
        // A new reply is stored as an option setting of this type.
        assertEquals("QUICK_REPLY_TO_PATIENT", last("optionSettings").get("type").getAsString());

        // Child 2, the third row, is the reply just added.
        ConversationTabTest.tapMenu(list.getChildAt(2), "修改");
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("术后一周来复查", ((EditText) edit.findViewById(R.id.content)).getText().toString());
        ((EditText) edit.findViewById(R.id.content)).setText("术后两周来复查");
        edit.findViewById(R.id.login).performClick();
        Screens.waitFor("the edited reply", () -> withText(list, "术后两周来复查") != null);
        // The edit is stored, since the newest option setting now holds the new text.
        assertEquals("术后两周来复查", last("optionSettings").get("value").getAsString());

        int before = TestBackend.get().records("optionSettings").size();
        ConversationTabTest.tapMenu(list.getChildAt(0), "删除");
        Screens.waitForToast("删除成功");
        // Deleting row 0 removes exactly one stored setting and leaves two replies in the list.
        assertEquals(before - 1, TestBackend.get().records("optionSettings").size());
        assertEquals(2, list.getAdapter().getItemCount());
        // a delete that cannot reach the server is told
        TestBackend.stop();
        try {
            ConversationTabTest.tapMenu(list.getChildAt(1), "删除");
            Screens.waitForToast("删除失败");
        } finally {
            // The backend restarts even if the failure toast never shows, and the doctor logs in
            // again afterwards.
            TestBackend.restart();
        }
        Logins.loginAsDoctor();

        // Tapping a reply ends the screen with ChatFragment.OK, with the reply carried in the
        // result intent.
        list.getChildAt(0).performClick();
        assertEquals(ChatFragment.OK, shadowOf(replies).getResultCode());
        // The result is handed to the chat by hand; tapping 发送 after it sends the chosen reply.
        shadowOf(chat).receiveResult(replies.getIntent(), ChatFragment.OK, shadowOf(replies).getResultIntent());
        tap(chat, "发送");
        // The remaining first row is one of the seeded replies, and its text becomes the newest
        // message.
        row(chat, "请多喝水，适当运动，按时复查。");
        assertEquals("请多喝水，适当运动，按时复查。", ((EMTextMessageBody) lastMessage().getBody()).getMessage());
    }

    @Test
    public void aFormChosenAndFilledInIsSentAsAQuestionMessage() throws Exception {
        ChatActivity chat = chatWithLiuYang();
        QuestionListActivity forms = extendMenu(chat, "问诊表单", QuestionListActivity.class);
        RecyclerView list = forms.findViewById(R.id.rv);
        Screens.waitFor("the two forms", () -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        WebViewActivity form = Screens.next(forms, WebViewActivity.class);
        ShadowWebView web = shadowOf((WebView) form.findViewById(R.id.web));
        String url = web.getLastLoadedUrl();
        // The first form opens in a web view at the form's detail page, and fetching that page
        // shows its first question.
        assertEquals(TestBackend.get().getBaseUrl() + "/questionnaires/8601/toDetail", url);
        assertTrue(page(url).contains("腰痛的部位"));

        Screens.click(form, R.id.right_txt);
        // The send button only asks the page to run questionsSend(); Robolectric runs no script,
        // so the bridge call below stands in for what that script hands over.
        assertEquals("javascript:questionsSend()", web.getLastLoadedUrl());
        // what the page's questionsSend() hands over for the answers chosen (this host runs no script)
        Object bridge = web.getJavascriptInterface("webviewBridge");
        // The bridge's class is not known to the test, so its method is looked up and called by
        // reflection. setAccessible lets the call through even when the class is not public.
        Method questionChoose = bridge.getClass().getMethod("questionChoose", String.class);
        questionChoose.setAccessible(true);
        // Two answered questions; the second has two options chosen.
        questionChoose.invoke(bridge, "[{\"title\":\"腰痛的部位\",\"options\":[\"右侧\"]},{\"title\":\"伴随症状\",\"options\":[\"血尿\",\"发热\"]}]");
        Screens.waitForToast("发送成功");
        // The filled form is stored for patient 2002. The chat message carries type question and
        // that stored record's id.
        JsonObject answered = last("patientQuestionnaires");
        assertEquals(2002, answered.get("patientId").getAsInt());
        assertEquals("question", lastMessage().getStringAttribute("type", ""));
        assertEquals(answered.get("id").getAsString(), lastMessage().getStringAttribute("id", ""));

        // Once the form screen's OK result reaches the chat, the sent form is shown as a row found
        // by the form's title.
        shadowOf(chat).receiveResult(forms.getIntent(), Activity.RESULT_OK, null);
        tap(row(chat, "泌尿系结石初诊问卷").findViewById(R.id.advice_title));
        WebViewActivity detail = Screens.next(chat, WebViewActivity.class);
        String detailUrl = shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl();
        // The answered form's page joins the chosen options of a question with 、.
        assertTrue(page(detailUrl).contains("伴随症状：血尿、发热"));
    }

    @Test
    public void aTemplateIsSentAsAnAdviceMessageButNotWithoutATitle() {
        ChatActivity chat = chatWithLiuYang();
        AdviceTemplateListActivity templates = extendMenu(chat, "咨询建议", AdviceTemplateListActivity.class);
        RecyclerView list = templates.findViewById(R.id.rv);
        // Waits for at least two rows, one of them the wanted template, before that template is
        // tapped.
        Screens.waitFor("the templates", () -> list.getChildCount() >= 2 && withText(list, "输尿管结石保守治疗") != null);
        tap(withText(list, "输尿管结石保守治疗"));
        AdviceEditActivity advice = Screens.next(templates, AdviceEditActivity.class);
        EditText title = advice.findViewById(R.id.title_name);
        // The template's title is filled into the advice editor, where it can be changed before
        // sending.
        assertEquals("输尿管结石保守治疗", title.getText().toString());

        title.setText("");
        Screens.click(advice, R.id.send);
        // An empty title is refused with a toast before anything is sent.
        Screens.waitForToast("标题不能为空");
        title.setText("输尿管结石复查建议");
        Screens.click(advice, R.id.send);
        Screens.waitForToast("发送成功");
        // The advice is stored with the edited title for patient 2002, and the chat message
        // carries type advice.
        JsonObject sent = last("treatmentAdvices");
        assertEquals(2002, sent.get("patientId").getAsInt());
        assertEquals("输尿管结石复查建议", sent.get("title").getAsString());
        assertEquals("advice", lastMessage().getStringAttribute("type", ""));
        assertEquals(LIU_YANG, lastMessage().getTo());

        // After the OK result, the chat's list shows the advice under its new title.
        shadowOf(chat).receiveResult(templates.getIntent(), Activity.RESULT_OK, null);
        row(chat, "输尿管结石复查建议");
    }
}
