/*
 * Checked exception with a fixed message for a failed login because user information is empty.
 */
package httperror;

public class LoginFailedException extends Exception{
	
	public LoginFailedException(){
		super("登录失败！用户信息为空！");
	}

}
