package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of the friend requests.
 */
public class FriendApplyResult extends PageBean<FriendApply> {
}
