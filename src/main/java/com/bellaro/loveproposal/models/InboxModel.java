package com.bellaro.loveproposal.models;

/**
 * One inbox row: a chat and its last message. Text fields default to empty strings.
 */
public class InboxModel {
    private String chatid = "", datetime = "", msg = "", from = "", fromuseremail = "", fromuserprofileimg = "";
    private String to = "", touseremail = "", touserprofileimg = "";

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public void setTo(String to) {
        this.to = to;
    }

    public void setTouseremail(String touseremail) {
        this.touseremail = touseremail;
    }

    public void setTouserprofileimg(String touserprofileimg) {
        this.touserprofileimg = touserprofileimg;
    }
}
