package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of an appointment list.
 */
public class OrderResult extends PageBean<Order> {
}
