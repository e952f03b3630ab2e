/*
 * Holds sharing and QR-code display values as plain Serializable fields with getter/setter pairs
 * and no logic. Every value is a String returned exactly as set. Several fields begin with a
 * capital letter, and a few accessor names differ in case from their fields. Objects are built
 * empty through the explicit no-argument constructor and then filled through the setters.
 */
package com.a56999.aiyun.Beans;

import java.io.Serializable;

public class AiYunBeanShareInfo implements Serializable {

    /**
     * Exposed as getQRCodeTxt/setQRCodeTxt, so the property name that accessor-based code sees
     * differs in case from the field name.
     */
    private String qrcodeTxt;
    /**
     * Also exposed under QRCodeWordDes, differing in case from the field like the one above.
     */
    private String qrcodeWordDes;
    /**
     * Capitalised field names let the setters below assign without "this." because the parameter
     * starts lower-case; renaming a parameter to match a field exactly would make the assignment
     * write the parameter instead.
     */
    private String ShareRecommendUrl;
    /**
     * A String, not a boolean; callers must compare its text to decide whether to show anything.
     */
    private String qrcodeShow;
    private String useMethodUrl;
    private String qrcodeUrl;
    private String AppShareTitle;
    private String AppShareDes;
    private String AppSharePic;
    private String AppShareUrl;
    private String AppShareWxTimeLine;
    private String AppShareVipCard;
    private String phone;
    private String recom;
    private String AppShareVipCardTitle;
    private String AppShareVipCardDes;

    /**
     * Empty public constructor, so the object can be created with no arguments and every field
     * starts null until set.
     */
    public AiYunBeanShareInfo() {

    }

    public String getQRCodeTxt() {
        return qrcodeTxt;
    }

    public void setQRCodeTxt(String qrcodeTxt) {
        this.qrcodeTxt = qrcodeTxt;
    }

    public String getQRCodeWordDes() {
        return qrcodeWordDes;
    }

    public void setQRCodeWordDes(String qrcodeWordDes) {
        this.qrcodeWordDes = qrcodeWordDes;
    }

    public String getShareRecommendUrl() {
        return ShareRecommendUrl;
    }

    /**
     * No "this." is needed here because the parameter differs from the field in the case of its
     * first letter.
     */
    public void setShareRecommendUrl(String shareRecommendUrl) {
        ShareRecommendUrl = shareRecommendUrl;
    }

    public String getQrcodeShow() {
        return qrcodeShow;
    }

    public void setQrcodeShow(String qrcodeShow) {
        this.qrcodeShow = qrcodeShow;
    }

    public String getUseMethodUrl() {
        return useMethodUrl;
    }

    public void setUseMethodUrl(String useMethodUrl) {
        this.useMethodUrl = useMethodUrl;
    }

    public String getAppShareTitle() {
        return AppShareTitle;
    }

    public void setAppShareTitle(String appShareTitle) {
        AppShareTitle = appShareTitle;
    }

    public String getAppShareDes() {
        return AppShareDes;
    }

    public void setAppShareDes(String appShareDes) {
        AppShareDes = appShareDes;
    }

    public String getAppSharePic() {
        return AppSharePic;
    }

    public void setAppSharePic(String appSharePic) {
        AppSharePic = appSharePic;
    }

    public String getAppShareUrl() {
        return AppShareUrl;
    }

    public void setAppShareUrl(String appShareUrl) {
        AppShareUrl = appShareUrl;
    }

    public String getAppShareWxTimeLine() {
        return AppShareWxTimeLine;
    }

    public void setAppShareWxTimeLine(String appShareWxTimeLine) {
        AppShareWxTimeLine = appShareWxTimeLine;
    }

    public String getAppShareVipCard() {
        return AppShareVipCard;
    }

    public void setAppShareVipCard(String appShareVipCard) {
        AppShareVipCard = appShareVipCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRecom() {
        return recom;
    }

    public void setRecom(String recom) {
        this.recom = recom;
    }

    public String getAppShareVipCardTitle() {
        return AppShareVipCardTitle;
    }

    public void setAppShareVipCardTitle(String appShareVipCardTitle) {
        AppShareVipCardTitle = appShareVipCardTitle;
    }

    public String getAppShareVipCardDes() {
        return AppShareVipCardDes;
    }

    public void setAppShareVipCardDes(String appShareVipCardDes) {
        AppShareVipCardDes = appShareVipCardDes;
    }

    /**
     * Declared last although the field sits with the other QR fields; its accessor names match the
     * field's case.
     */
    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }
}
