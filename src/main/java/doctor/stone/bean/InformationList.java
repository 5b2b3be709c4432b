package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of the news list.
 */
public class InformationList extends PageBean<Information> {
}
