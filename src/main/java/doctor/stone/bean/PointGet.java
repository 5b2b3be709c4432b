/*
 * Serializable record of one points gain (name, integral amount and creation time), all kept as
 * strings with getters only and no way to set them from code.
 */
package doctor.stone.bean;

import java.io.Serializable;

public class PointGet implements Serializable{

    private String integralName;
    private String integral;
    private String createAt;

    public String getIntegralName() {
        return integralName;
    }

    public String getIntegral() {
        return integral;
    }

    public String getCreateAt() {
        return createAt;
    }
}
