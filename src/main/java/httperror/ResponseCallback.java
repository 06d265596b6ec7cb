package httperror;

/**
 * 应答回调接口
 */
public interface ResponseCallback {
	/**
	 * 处理HTTP应答失败
	 */
	boolean shouldRetry(Exception error) throws Exception;
	
	/**
	 * 处理HTTP应答失败的错误
	 */
	void handle(Exception error) throws Exception;
}
