package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of a follow-up list.
 */
public class FollowupResult extends PageBean<Followup> {
}
