/*
 * Mutable, serializable holder for one chat session: doctor and patient identity, display name,
 * avatar and type, a chat id, a stick flag, and the chat SDK conversation objects it refers to.
 * Each field is set and read on its own through its accessor. Nothing keeps type and typeString,
 * or conversation and conversationList, in step with each other.
 */
package doctor.stone.bean;

import com.hyphenate.chat.EMConversation;

import java.io.Serializable;
import java.util.List;

public class Session implements Serializable {

    //医生id
    private int exclusiveDoctorId;
    /**
     * New sessions start unstuck; only setStick changes this.
     */
    private boolean isStick = false;

    private int patientUserId;
    private String patientNickname;
    private String patientAvatar;

    /**
     * Set separately from type; neither setter updates the other, so callers must keep the two in
     * agreement.
     */
    private String  typeString;

    private int groupID;
    private int userID;
    private String name;
    private int type;
    private String avatar;
    private String HXId;
    /**
     * Single conversation, independent of the list below; setting one does not touch the other.
     */
    private EMConversation conversation;
    /**
     * Starts null; addConversationList needs a list supplied through setConversationList first.
     */
    private List<EMConversation> conversationList;

    public int getExclusiveDoctorId() {
        return exclusiveDoctorId;
    }

    public void setExclusiveDoctorId(int exclusiveDoctorId) {
        this.exclusiveDoctorId = exclusiveDoctorId;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }

    public int getPatientUserId() {
        return patientUserId;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }

    public String getPatientNickname() {
        return patientNickname;
    }

    public void setPatientNickname(String patientNickname) {
        this.patientNickname = patientNickname;
    }

    public String getPatientAvatar() {
        return patientAvatar;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHXId() {
        return HXId;
    }

    public void setHXId(String HXId) {
        this.HXId = HXId;
    }

    public EMConversation getConversation() {
        return conversation;
    }

    public void setConversation(EMConversation conversation) {
        this.conversation = conversation;
    }

    public List<EMConversation> getConversationList() {
        return conversationList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later addConversationList calls also change
     * that list as the caller sees it.
     */
    public void setConversationList(List<EMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    /**
     * Appends one conversation to the stored list; with no list set this throws
     * NullPointerException, and an unmodifiable list passed in earlier rejects the add.
     */
    public void addConversationList(EMConversation conversationList) {
        this.conversationList.add(conversationList);
    }
}
