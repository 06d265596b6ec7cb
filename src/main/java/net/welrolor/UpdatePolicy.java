/*
 * Snapshot of the update state from UpgradeManager.getUpdateInfo: the stored hotfix version as
 * status, plus the policy and last check times.
 */
package net.welrolor;

public class UpdatePolicy {

    /**
     * Set from the stored hotfix version code, and compared with the server's hotfix version in
     * UpdateCheckCallback.
     */
    private int status;
    private long policyLastUpdateTime;
    private long latestCheckTime;

    public UpdatePolicy() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
public void setPolicyLastUpdateTime(long policyLastUpdateTime){
    this.policyLastUpdateTime = policyLastUpdateTime;
}
    public long getPolicyLastUpdateTime(){
        return policyLastUpdateTime;
    }

    public void setLatestCheckTime(long latestCheckTime) {
        this.latestCheckTime = latestCheckTime;
    }

    public long getLatestCheckTime(){
        return latestCheckTime;
    }


}
