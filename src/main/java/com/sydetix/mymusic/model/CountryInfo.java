/*
 * A plain mutable bean with one String field per setting and one int, written field by field
 * through setters and read back through getters. Nothing here converts, checks or defaults a
 * value. Every String starts as null and size starts as 0 until its setter runs, so a reader must
 * expect null for any key that was never set. A later setter call replaces the earlier value, so
 * the object reflects whatever was stored last.
 */
package com.sydetix.mymusic.model;

/**
 * The country configuration SplashActivity reads from the country reply (evt 2). Values are kept
 * as the server's text; size is the number of top-level keys of the reply.
 */
public class CountryInfo {

    private String appVersion;
    private String artistURL;
    private String audioAdFirstTime;
    private String audioAdFrequency;
    private String audio_Ad_url;
    private String audio_Ad_version;
    private String cache;
    private String cli;
    /**
     * From here on several fields have yes/no-style names but are Strings, so deciding whether a
     * flag is on means comparing against the exact text that was stored.
     */
    private String crbtAvailable;
    private String dataCacheEnable;
    private String dialingCode;
    private String isAllLoginRequired;
    private String isCrbtLoginRequired;
    private String isDownloadAvailable;
    private String isPlayLoginRequired;
    private String isPromoCodeScreen;
    private String isShareLoginRequired;
    private String isSubscriptionAvailable;
    private String isVideoLoginRequired;
    private String languageCode;
    private String mlogourl;
    /**
     * Length and position values such as mobileLength, otpLength and otpPosition are Strings here,
     * so a caller that needs a number must convert it and handle null or non-numeric text.
     */
    private String mobileLength;
    private String msisdnHeaderFinalUrl;
    private String msisdnHeaderUrl;
    private String newAppVersion;
    private String ocid;
    private String otpLength;
    private String otpPosition;
    private String promotionalPageEnabled;
    private String share_Link;
    private String showLanguageChangePopup;
    private String showStickyIcon;
    private String songOptionsSequence;
    private String splashVersion;
    private String splashurl;
    private String subLinkOpenAction;
    private String subscriptionUrl;
    private String theameColor;
    private String updateMsg;
    private String updatePopupFrequency;
    private String updateRequired;
    private String updateRequiredMessage;
    private String uploadMusicVisibility;
    private String userdevid;
    private String values;
    private String logourl;
    private String errorMSG;
    /**
     * The only non-String field; its value is whatever setSize last received.
     */
    private int size;

    /**
     * Returns the stored reference, or null when setAppVersion was never called; the other getters
     * behave the same way.
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * Stores the argument as given, null included, with no trimming or validation; the same holds
     * for every setter below.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getArtistURL() {
        return artistURL;
    }

    public void setArtistURL(String artistURL) {
        this.artistURL = artistURL;
    }

    public String getAudioAdFirstTime() {
        return audioAdFirstTime;
    }

    public void setAudioAdFirstTime(String audioAdFirstTime) {
        this.audioAdFirstTime = audioAdFirstTime;
    }

    public String getAudioAdFrequency() {
        return audioAdFrequency;
    }

    public void setAudioAdFrequency(String audioAdFrequency) {
        this.audioAdFrequency = audioAdFrequency;
    }

    public String getAudio_Ad_url() {
        return audio_Ad_url;
    }

    public void setAudio_Ad_url(String audio_Ad_url) {
        this.audio_Ad_url = audio_Ad_url;
    }

    public String getAudio_Ad_version() {
        return audio_Ad_version;
    }

    public void setAudio_Ad_version(String audio_Ad_version) {
        this.audio_Ad_version = audio_Ad_version;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    public String getCli() {
        return cli;
    }

    public void setCli(String cli) {
        this.cli = cli;
    }

    public String getCrbtAvailable() {
        return crbtAvailable;
    }

    public void setCrbtAvailable(String crbtAvailable) {
        this.crbtAvailable = crbtAvailable;
    }

    public String getDataCacheEnable() {
        return dataCacheEnable;
    }

    public void setDataCacheEnable(String dataCacheEnable) {
        this.dataCacheEnable = dataCacheEnable;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public String getIsAllLoginRequired() {
        return isAllLoginRequired;
    }

    public void setIsAllLoginRequired(String isAllLoginRequired) {
        this.isAllLoginRequired = isAllLoginRequired;
    }

    public String getIsCrbtLoginRequired() {
        return isCrbtLoginRequired;
    }

    public void setIsCrbtLoginRequired(String isCrbtLoginRequired) {
        this.isCrbtLoginRequired = isCrbtLoginRequired;
    }

    public String getIsDownloadAvailable() {
        return isDownloadAvailable;
    }

    public void setIsDownloadAvailable(String isDownloadAvailable) {
        this.isDownloadAvailable = isDownloadAvailable;
    }

    public String getIsPlayLoginRequired() {
        return isPlayLoginRequired;
    }

    public void setIsPlayLoginRequired(String isPlayLoginRequired) {
        this.isPlayLoginRequired = isPlayLoginRequired;
    }

    public String getIsPromoCodeScreen() {
        return isPromoCodeScreen;
    }

    public void setIsPromoCodeScreen(String isPromoCodeScreen) {
        this.isPromoCodeScreen = isPromoCodeScreen;
    }

    public String getIsShareLoginRequired() {
        return isShareLoginRequired;
    }

    public void setIsShareLoginRequired(String isShareLoginRequired) {
        this.isShareLoginRequired = isShareLoginRequired;
    }

    public String getIsSubscriptionAvailable() {
        return isSubscriptionAvailable;
    }

    public void setIsSubscriptionAvailable(String isSubscriptionAvailable) {
        this.isSubscriptionAvailable = isSubscriptionAvailable;
    }

    public String getIsVideoLoginRequired() {
        return isVideoLoginRequired;
    }

    public void setIsVideoLoginRequired(String isVideoLoginRequired) {
        this.isVideoLoginRequired = isVideoLoginRequired;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMlogourl() {
        return mlogourl;
    }

    public void setMlogourl(String mlogourl) {
        this.mlogourl = mlogourl;
    }

    public String getMobileLength() {
        return mobileLength;
    }

    public void setMobileLength(String mobileLength) {
        this.mobileLength = mobileLength;
    }

    public String getMsisdnHeaderFinalUrl() {
        return msisdnHeaderFinalUrl;
    }

    public void setMsisdnHeaderFinalUrl(String msisdnHeaderFinalUrl) {
        this.msisdnHeaderFinalUrl = msisdnHeaderFinalUrl;
    }

    public String getMsisdnHeaderUrl() {
        return msisdnHeaderUrl;
    }

    public void setMsisdnHeaderUrl(String msisdnHeaderUrl) {
        this.msisdnHeaderUrl = msisdnHeaderUrl;
    }

    public String getNewAppVersion() {
        return newAppVersion;
    }

    public void setNewAppVersion(String newAppVersion) {
        this.newAppVersion = newAppVersion;
    }

    /**
     * The accessor pair is spelled getOCID/setOCID while the field is ocid, so callers must use
     * the upper-case method names.
     */
    public String getOCID() {
        return ocid;
    }

    public void setOCID(String ocid) {
        this.ocid = ocid;
    }

    public String getOtpLength() {
        return otpLength;
    }

    public void setOtpLength(String otpLength) {
        this.otpLength = otpLength;
    }

    public String getOtpPosition() {
        return otpPosition;
    }

    public void setOtpPosition(String otpPosition) {
        this.otpPosition = otpPosition;
    }

    public String getPromotionalPageEnabled() {
        return promotionalPageEnabled;
    }

    public void setPromotionalPageEnabled(String promotionalPageEnabled) {
        this.promotionalPageEnabled = promotionalPageEnabled;
    }

    public String getShare_Link() {
        return share_Link;
    }

    public void setShare_Link(String share_Link) {
        this.share_Link = share_Link;
    }

    public String getShowLanguageChangePopup() {
        return showLanguageChangePopup;
    }

    public void setShowLanguageChangePopup(String showLanguageChangePopup) {
        this.showLanguageChangePopup = showLanguageChangePopup;
    }

    public String getShowStickyIcon() {
        return showStickyIcon;
    }

    public void setShowStickyIcon(String showStickyIcon) {
        this.showStickyIcon = showStickyIcon;
    }

    public String getSongOptionsSequence() {
        return songOptionsSequence;
    }

    public void setSongOptionsSequence(String songOptionsSequence) {
        this.songOptionsSequence = songOptionsSequence;
    }

    public String getSplashVersion() {
        return splashVersion;
    }

    public void setSplashVersion(String splashVersion) {
        this.splashVersion = splashVersion;
    }

    public String getSplashurl() {
        return splashurl;
    }

    public void setSplashurl(String splashurl) {
        this.splashurl = splashurl;
    }

    public String getSubLinkOpenAction() {
        return subLinkOpenAction;
    }

    public void setSubLinkOpenAction(String subLinkOpenAction) {
        this.subLinkOpenAction = subLinkOpenAction;
    }

    public String getSubscriptionUrl() {
        return subscriptionUrl;
    }

    public void setSubscriptionUrl(String subscriptionUrl) {
        this.subscriptionUrl = subscriptionUrl;
    }

    /**
     * theameColor is returned exactly as stored; any parsing into a colour happens outside this
     * class.
     */
    public String getTheameColor() {
        return theameColor;
    }

    public void setTheameColor(String theameColor) {
        this.theameColor = theameColor;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    public String getUpdatePopupFrequency() {
        return updatePopupFrequency;
    }

    public void setUpdatePopupFrequency(String updatePopupFrequency) {
        this.updatePopupFrequency = updatePopupFrequency;
    }

    public String getUpdateRequired() {
        return updateRequired;
    }

    public void setUpdateRequired(String updateRequired) {
        this.updateRequired = updateRequired;
    }

    public String getUpdateRequiredMessage() {
        return updateRequiredMessage;
    }

    public void setUpdateRequiredMessage(String updateRequiredMessage) {
        this.updateRequiredMessage = updateRequiredMessage;
    }

    public String getUploadMusicVisibility() {
        return uploadMusicVisibility;
    }

    public void setUploadMusicVisibility(String uploadMusicVisibility) {
        this.uploadMusicVisibility = uploadMusicVisibility;
    }

    public String getUserdevid() {
        return userdevid;
    }

    public void setUserdevid(String userdevid) {
        this.userdevid = userdevid;
    }

    /**
     * values is an ordinary String like the others; nothing here splits or parses it.
     */
    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public String getErrorMSG() {
        return errorMSG;
    }

    /**
     * 0 is returned both when setSize was never called and when it was called with 0, so the two
     * cases cannot be told apart.
     */
    public int getSize() {
        return size;
    }

    /**
     * Any int is accepted, including negative values.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
