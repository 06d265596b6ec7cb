package update;

/**
 * 注册回调
 */
public interface CallbackRegistrar {
    /**
     * 注册回调
     *
     * @param view
     */
    void register(ResultView view);
}
