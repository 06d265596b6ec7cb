/*
 * Checked exception with a fixed message asking the user to check network settings.
 */
package httperror;

public class ServerConnectException extends Exception {
	
	public ServerConnectException(){
		super("连接服务器错误! 请检查网络配置!");
	}

}
