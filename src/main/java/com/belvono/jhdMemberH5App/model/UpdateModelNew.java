/*
 * Plain bean for an update-check result, with ten fields and a getter and setter for each. It has
 * no serialization annotations, so a reflection-based JSON mapper matches keys to these exact
 * field names. The int fields stay 0 when a key is absent, and the string fields stay null.
 * Nothing here checks ranges or links one field to another.
 */
package com.belvono.jhdMemberH5App.model;

public class UpdateModelNew {
    private int channelReviewStatus;
    /**
     * The upgrade time is kept as an unparsed string.
     */
    private String upgradeTime;
    /**
     * The minimum version code is paired with its own download URL, separate from the main
     * downloadUrl that goes with versionCode.
     */
    private int minVersionCode;
    private String downloadUrl;
    private String minVersionDownloadUrl;
    /**
     * flagMust, channelReviewStatus and updateMethod are stored as raw ints, and their meaning is
     * decided by the callers.
     */
    private int flagMust;
    private String message;
    private String version;
    private int versionCode;
    private int updateMethod;

    public void setChannelReviewStatus(int channelReviewStatus) {
        this.channelReviewStatus = channelReviewStatus;
    }

    public void setUpgradeTime(String upgradeTime) {
        this.upgradeTime = upgradeTime;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMinVersionDownloadUrl(String minVersionDownloadUrl) {
        this.minVersionDownloadUrl = minVersionDownloadUrl;
    }

    public void setFlagMust(int flagMust) {
        this.flagMust = flagMust;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setUpdateMethod(int updateMethod) {
        this.updateMethod = updateMethod;
    }

    public int getChannelReviewStatus() {
        return channelReviewStatus;
    }

    public String getUpgradeTime() {
        return upgradeTime;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMinVersionDownloadUrl() {
        return minVersionDownloadUrl;
    }

    public int getFlagMust() {
        return flagMust;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getUpdateMethod() {
        return updateMethod;
    }
}
