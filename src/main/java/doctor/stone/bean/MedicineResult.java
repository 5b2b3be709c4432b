package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of the product list.
 */
public class MedicineResult extends PageBean<Medicine> {
}
