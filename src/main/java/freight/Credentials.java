/*
 * Holds one login attempt's user name, password, numeric login type and remember-me choice as
 * plain mutable fields. Nothing here validates, encodes or stores them, so callers decide when the
 * values are complete.
 */
package freight;

public class Credentials {
    private String userName;
    private String password;
    private int loginType;
    private boolean rememberMe;
    
    /**
     * Leaves both strings null, loginType at 0 and rememberMe false until the setters run.
     */
    public Credentials() {
        
    }
    
    public Credentials(String userName, String password, int loginType, boolean rememberMe){
        this.userName    = userName;
        this.password  = password;
        this.loginType = loginType;
        this.rememberMe = rememberMe;
    }
    
    public String getUserName(){
        return userName;
    }
    
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    
    public void setUserName(String userName){
        this.userName = userName;
    }
    
    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }
    
    public String getPassword(){
        return password;
    }
    
    public void setPassword(String password){
        this.password = password;
    }
    
    public int getLoginType(){
        return loginType;
    }
    
    public boolean isRememberMe(){
        return rememberMe;
    }
}
