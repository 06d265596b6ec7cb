package freight;

/**
 * What the order detail's cargo panel is given (OrderDetailResponse2.DriverInfo, a CargoInfo).
 */
public interface BaseDriverInfo {
}
