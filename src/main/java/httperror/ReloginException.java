/*
 * Checked exception with no message that carries a mutable flag telling handlers whether to log in
 * again.
 */
package httperror;

public class ReloginException extends Exception{

	private static final long serialVersionUID = 3983958693728559651L;
	private boolean relogin = false;
	public ReloginException(boolean re){
		this.relogin = re;
	}
	public void setRelogin(boolean relogin){
		this.relogin = relogin;
	}
	public boolean isRelogin(){
		return relogin;
	}
}
