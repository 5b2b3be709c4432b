package doctor.stone.api;

/**
 * 创建会话 api
 */

public class ConversationApi {
}
