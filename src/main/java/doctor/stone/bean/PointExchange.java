/*
 * Serializable record of one points exchange (project name, integral and creation time), all held
 * as strings and exposed only through getters, so only reflection or deserialization can fill
 * them.
 */
package doctor.stone.bean;

import java.io.Serializable;

public class PointExchange implements Serializable{

    private String integralProjectName;
    private String theIntegral;
    private String createAt;

    public String getIntegralProjectName() {
        return integralProjectName;
    }

    public String getTheIntegral() {
        return theIntegral;
    }

    public String getCreateAt() {
        return createAt;
    }
}
