package doctor.stone.bean;

import com.velritix.bean.PageBean;

/**
 * Rows of my hospital colleagues.
 */
public class DoctorBean extends PageBean<Doctor> {
}
