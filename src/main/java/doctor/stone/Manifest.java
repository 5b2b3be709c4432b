/*
 * Holds permission name strings as constants.
 */
package doctor.stone;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="doctor.stone.permission.MIPUSH_RECEIVE";
    /**
     * Allows write-only access to the PushInfoProvider
     */
    public static final String stone="baidu.push.permission.WRITE_PUSHINFOPROVIDER.doctor.stone";
  }
}
