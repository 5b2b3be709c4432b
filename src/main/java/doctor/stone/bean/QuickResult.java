package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of a quick inquiry list.
 */
public class QuickResult extends PageBean<Quick> {
}
