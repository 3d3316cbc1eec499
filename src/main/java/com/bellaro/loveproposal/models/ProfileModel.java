/*
 * Holds one user's profile as plain text fields with getters and setters and no logic of its own.
 * Every field starts as an empty string, so a getter never returns null unless a setter stored
 * null. Being Serializable lets a whole profile go into an intent extra and come back as one
 * object on the other screen. Age and date of birth are kept apart and neither is worked out from
 * the other here.
 */
package com.bellaro.loveproposal.models;

import java.io.Serializable;

/**
 * One user's profile. Serializable: it travels in intents under "data". Text fields default to
 * empty strings, since screens opened with only the userid read the others.
 */
public class ProfileModel implements Serializable {
    /**
     * Identity and personal details, each kept as text even where it holds a number or a date,
     * such as age and dob.
     */
    private String userid = "", name = "", emailid = "", age = "", dob = "", gender = "", country = "", language = "";
    /**
     * intrests is the field name used by its getter and setter; profile_image_url holds the
     * picture's address as text.
     */
    private String intrests = "", occupation = "", profile_image_url = "";
    /**
     * The love proposal status and its video with the video's thumbnail, stored side by side like
     * a GalleryModel's content and thumb.
     */
    private String my_loveproposal_status = "", my_loveproposal_video = "", my_loveproposal_video_thumb = "";
    /**
     * JSON arrays of the user's gallery, as text.
     */
    private String gallery_images = "", gallery_videos = "";
    /**
     * verified has only a setter and subscription only a getter in this class.
     */
    private String verified = "", subscription = "";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailid() {
        return emailid;
    }

    public void setEmailid(String emailid) {
        this.emailid = emailid;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getIntrests() {
        return intrests;
    }

    public void setIntrests(String intrests) {
        this.intrests = intrests;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public String getMy_loveproposal_status() {
        return my_loveproposal_status;
    }

    public void setMy_loveproposal_status(String my_loveproposal_status) {
        this.my_loveproposal_status = my_loveproposal_status;
    }

    public String getMy_loveproposal_video() {
        return my_loveproposal_video;
    }

    public void setMy_loveproposal_video(String my_loveproposal_video) {
        this.my_loveproposal_video = my_loveproposal_video;
    }

    public String getMy_loveproposal_video_thumb() {
        return my_loveproposal_video_thumb;
    }

    public void setMy_loveproposal_video_thumb(String my_loveproposal_video_thumb) {
        this.my_loveproposal_video_thumb = my_loveproposal_video_thumb;
    }

    public String getGallery_images() {
        return gallery_images;
    }

    public void setGallery_images(String gallery_images) {
        this.gallery_images = gallery_images;
    }

    public String getGallery_videos() {
        return gallery_videos;
    }

    public void setGallery_videos(String gallery_videos) {
        this.gallery_videos = gallery_videos;
    }

    /**
     * Stores the value only; no getter reads it back in this class.
     */
    public void setVerified(String verified) {
        this.verified = verified;
    }

    /**
     * Returns "" unless the field was filled in by deserialization, since no setter exists here.
     */
    public String getSubscription() {
        return subscription;
    }
}
