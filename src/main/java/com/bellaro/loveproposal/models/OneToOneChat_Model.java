/*
 * Carries one message of a one-to-one chat: the sender and receiver ids, their emails and profile
 * image addresses, the text, the time, an optional image address, and a flag for whether that
 * image has loaded. The text fields start as empty strings rather than null. The image address
 * starts as "NA" until setImage_url replaces it. Being Serializable, a whole instance, including
 * the loaded flag, can be written out with Java serialization.
 */
package com.bellaro.loveproposal.models;

import java.io.Serializable;

public class OneToOneChat_Model implements Serializable {
    private String chatid = "",datetime="",from="",fromuseremail ="",fromuserprofileimg ="",msg="",to ="",touseremail ="",touserprofileimg ="";
    /**
     * "NA" is the default for a message with no image set. A reader should compare against this
     * value, since the field is never null unless a caller sets null.
     */
    private String image_url = "NA";
    /**
     * Starts false on every new message and changes only through setImageLoaded.
     */
    private boolean isImageLoaded = false;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public boolean isImageLoaded() {
        return isImageLoaded;
    }

    public void setImageLoaded(boolean imageLoaded) {
        isImageLoaded = imageLoaded;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromuseremail() {
        return fromuseremail;
    }

    public void setFromuseremail(String fromuseremail) {
        this.fromuseremail = fromuseremail;
    }

    public String getFromuserprofileimg() {
        return fromuserprofileimg;
    }

    public void setFromuserprofileimg(String fromuserprofileimg) {
        this.fromuserprofileimg = fromuserprofileimg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTouseremail() {
        return touseremail;
    }

    public void setTouseremail(String touseremail) {
        this.touseremail = touseremail;
    }

    public String getTouserprofileimg() {
        return touserprofileimg;
    }

    public void setTouserprofileimg(String touserprofileimg) {
        this.touserprofileimg = touserprofileimg;
    }
}
