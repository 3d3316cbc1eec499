/*
 * Holds one notification's details as plain strings, each with a getter and setter. Nothing is
 * checked or converted, and every field stays null until its setter is called.
 */
package com.bellaro.loveproposal.models;

public class NotificationModel {
    /**
     * Every value is kept as text, including the send time and the type, so callers must parse or
     * compare them as strings.
     */
    private String chatid,messegefrom,messege,userimage,name,sentdatetime,type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getMessege() {
        return messege;
    }

    public void setMessege(String messege) {
        this.messege = messege;
    }

    public String getChatid() {
        return chatid;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public String getMessegefrom() {
        return messegefrom;
    }

    public void setMessegefrom(String messegefrom) {
        this.messegefrom = messegefrom;
    }

    public String getSentdatetime() {
        return sentdatetime;
    }

    public void setSentdatetime(String sentdatetime) {
        this.sentdatetime = sentdatetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
