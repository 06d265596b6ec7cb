/*
 * Checked exception for an invalid session, and both constructors use the same fixed message. A
 * mutable relogin flag, false unless set, tells handlers whether to log in again.
 */
package httperror;

public class SessionInvalidException extends Exception{

	private static final long serialVersionUID = 4409476823546157375L;
	
	public SessionInvalidException(){
		super("Session无效！");
	}
	
	private boolean relogin = false;
	public SessionInvalidException(boolean r){
		super("Session无效！");
		this.relogin = r;
	}
	public void setRelogin(boolean relogin){
		this.relogin = relogin;
	}
	public boolean isRelogin(){
		return relogin;
	}
}
