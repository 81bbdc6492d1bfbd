/*
 * Collects one event's app, device, session and page details and encodes them in toString as a
 * single Base64 line. Fields can only be set through setters; region and language have no setter
 * here, so they stay null and print as null.
 */
package app.stat.model;

import android.util.Base64;
import app.request.RequestSource;

public class StatLine implements RequestSource {
    private String appKey;

    private String appName;

    private String appVersion;

    private String channel;

    private String deviceId;

    private String osVersion;

    private String model;

    private String network;

    private String region;

    private String language;

    private String uid;

    private String sessionId;

    private String eventName;

    private String pageName;

    private boolean debugFlag;

    private String referrer;

    private String extraData;

    private String userAgent;

    /**
     * Appended after the joined fields only when it is positive.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setDebugFlag(boolean debugFlag) {
        this.debugFlag = debugFlag;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String toString(){

        StringBuilder sb = new StringBuilder();
        // Fields are joined in a fixed order with ';' between them, so a reader must go by
        // position; a null field is written as the text null, and the debug flag as 1 or 0. For
        // example, appKey k and appName n with nothing else set starts k;n;null;
        sb.append(appKey).append(";").append(appName).append(";").append(appVersion).append(";")
                .append(channel).append(";").append(deviceId).append(";").append(osVersion).append(";") .append(model).append(";")
                .append(network).append(";").append(region).append(";").append(language ).append(";")
                .append(uid).append(";").append(sessionId).append(";").append(eventName).append(";")
                .append(pageName).append(";") .append(debugFlag?"1":"0").append(";").append(referrer).append(";")
                .append(extraData).append(";").append(userAgent);

        // A count of zero or below is left out entirely.
        if (getCount() > 0) {

            sb.append("").append(getCount());

        }

        // getBytes uses the platform default charset; Base64.DEFAULT breaks the output into lines,
        // and the two replace calls remove those breaks to give one line.
        return Base64.encodeToString(sb.toString().getBytes(), Base64.DEFAULT).replace("\n","").replace("\r","");
    }
}
