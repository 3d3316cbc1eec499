/*
 * Connects the fragment's annotated view fields to the views of an inflated layout, and later
 * releases them. bind looks up each id in the source through the ButterKnife Finder, casts the
 * view it finds to the field's declared type and stores it on the target. unbind sets the same
 * twenty-five fields back to null. The fields here must match the @Bind fields in
 * Fragment_OtherProfile one for one, so adding, renaming or retyping a bound field there needs the
 * matching find, cast and null lines here.
 */
package com.bellaro.loveproposal.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Binds the views of the profile layout to the fields of the fragment.
 */
public class Fragment_OtherProfile$$ViewBinder<T extends com.bellaro.loveproposal.fragments.Fragment_OtherProfile> implements ButterKnife.ViewBinder<T> {

    /**
     * Runs when ButterKnife.bind(this, RootView) is called in onCreateView, with source being the
     * inflated root view. Every lookup is required: a layout that lacks any of these ids makes
     * bind throw instead of leaving a null field behind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as scratch space for every lookup. Its value matters only between each find and
        // the cast that follows it.
        View view;
        // The quoted description names the field. It is used only in the error message when the id
        // is absent or the view has the wrong class.
        view = finder.findRequiredView(source, R.id.myprofile_imagelist, "field 'myprofile_imagelist'");
        // castView returns the found view typed as this field's declared type, a RecyclerView
        // here. A layout element of another class therefore fails at bind time rather than at
        // first use.
        target.myprofile_imagelist = finder.castView(view, R.id.myprofile_imagelist, "field 'myprofile_imagelist'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.myprofile_videolist, "field 'myprofile_videolist'");
        target.myprofile_videolist = finder.castView(view, R.id.myprofile_videolist, "field 'myprofile_videolist'");
        view = finder.findRequiredView(source, R.id.txtv_myprofile_add_video, "field 'txtv_myprofile_add_video'");
        target.txtv_myprofile_add_video = finder.castView(view, R.id.txtv_myprofile_add_video, "field 'txtv_myprofile_add_video'");
        view = finder.findRequiredView(source, R.id.txtv_occupation, "field 'txtv_occupation'");
        target.txtv_occupation = finder.castView(view, R.id.txtv_occupation, "field 'txtv_occupation'");
        view = finder.findRequiredView(source, R.id.txtv_myprofile_add_image, "field 'txtv_myprofile_add_image'");
        target.txtv_myprofile_add_image = finder.castView(view, R.id.txtv_myprofile_add_image, "field 'txtv_myprofile_add_image'");
        view = finder.findRequiredView(source, R.id.edit_myloveproposalvideo, "field 'edit_myloveproposalvideo'");
        target.edit_myloveproposalvideo = finder.castView(view, R.id.edit_myloveproposalvideo, "field 'edit_myloveproposalvideo'");
        view = finder.findRequiredView(source, R.id.view_more_images, "field 'view_more_images'");
        target.view_more_images = finder.castView(view, R.id.view_more_images, "field 'view_more_images'");
        view = finder.findRequiredView(source, R.id.view_more_videos, "field 'view_more_videos'");
        target.view_more_videos = finder.castView(view, R.id.view_more_videos, "field 'view_more_videos'");
        view = finder.findRequiredView(source, R.id.lay_otherProfileButtons, "field 'lay_otherProfileButtons'");
        target.lay_otherProfileButtons = finder.castView(view, R.id.lay_otherProfileButtons, "field 'lay_otherProfileButtons'");
        // imgv_profileImage, and imgv_proposalVideo below, are cast to the app's
        // RoundedCornerPRMimageView. The layout must declare that custom class for these ids, not
        // a plain ImageView.
        view = finder.findRequiredView(source, R.id.imgv_profileImage, "field 'imgv_profileImage'");
        target.imgv_profileImage = finder.castView(view, R.id.imgv_profileImage, "field 'imgv_profileImage'");
        view = finder.findRequiredView(source, R.id.imgv_editPImage, "field 'imgv_editPImage'");
        target.imgv_editPImage = finder.castView(view, R.id.imgv_editPImage, "field 'imgv_editPImage'");
        view = finder.findRequiredView(source, R.id.img_chat_with_user, "field 'img_chat_with_user'");
        target.img_chat_with_user = finder.castView(view, R.id.img_chat_with_user, "field 'img_chat_with_user'");
        view = finder.findRequiredView(source, R.id.imgv_poke, "field 'imgv_poke'");
        target.imgv_poke = finder.castView(view, R.id.imgv_poke, "field 'imgv_poke'");
        view = finder.findRequiredView(source, R.id.imgv_playSingleVideo, "field 'imgv_playSingleVideo'");
        target.imgv_playSingleVideo = finder.castView(view, R.id.imgv_playSingleVideo, "field 'imgv_playSingleVideo'");
        view = finder.findRequiredView(source, R.id.imgv_proposalVideo, "field 'imgv_proposalVideo'");
        target.imgv_proposalVideo = finder.castView(view, R.id.imgv_proposalVideo, "field 'imgv_proposalVideo'");
        view = finder.findRequiredView(source, R.id.txtv_userName, "field 'txtv_userName'");
        target.txtv_userName = finder.castView(view, R.id.txtv_userName, "field 'txtv_userName'");
        view = finder.findRequiredView(source, R.id.txtv_gender, "field 'txtv_gender'");
        target.txtv_gender = finder.castView(view, R.id.txtv_gender, "field 'txtv_gender'");
        view = finder.findRequiredView(source, R.id.txtv_userAge, "field 'txtv_userAge'");
        target.txtv_userAge = finder.castView(view, R.id.txtv_userAge, "field 'txtv_userAge'");
        view = finder.findRequiredView(source, R.id.txtv_country, "field 'txtv_country'");
        target.txtv_country = finder.castView(view, R.id.txtv_country, "field 'txtv_country'");
        view = finder.findRequiredView(source, R.id.txtv_hobbies, "field 'txtv_hobbies'");
        target.txtv_hobbies = finder.castView(view, R.id.txtv_hobbies, "field 'txtv_hobbies'");
        // The proposal status view is cast to EmojiconTextView to match the fragment field's type,
        // so the layout must use that class for this id.
        view = finder.findRequiredView(source, R.id.txtv_proposalStatus, "field 'txtv_proposalStatus'");
        target.txtv_proposalStatus = finder.castView(view, R.id.txtv_proposalStatus, "field 'txtv_proposalStatus'");
        view = finder.findRequiredView(source, R.id.txtv_noImages, "field 'txtv_noImages'");
        target.txtv_noImages = finder.castView(view, R.id.txtv_noImages, "field 'txtv_noImages'");
        view = finder.findRequiredView(source, R.id.txtv_noVideos, "field 'txtv_noVideos'");
        target.txtv_noVideos = finder.castView(view, R.id.txtv_noVideos, "field 'txtv_noVideos'");
        view = finder.findRequiredView(source, R.id.txtv_myLoveProposal, "field 'txtv_myLoveProposal'");
        target.txtv_myLoveProposal = finder.castView(view, R.id.txtv_myLoveProposal, "field 'txtv_myLoveProposal'");
    }

    /**
     * Drops every reference that bind set, so the fragment no longer holds the views of a
     * destroyed layout. After this, each of these fields reads null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind assigned them. The order has no effect on
        // behaviour, but it keeps the two lists easy to compare when a field is added.
        target.myprofile_imagelist = null;
        target.scrollView = null;
        target.myprofile_videolist = null;
        target.txtv_myprofile_add_video = null;
        target.txtv_occupation = null;
        target.txtv_myprofile_add_image = null;
        target.edit_myloveproposalvideo = null;
        target.view_more_images = null;
        target.view_more_videos = null;
        target.lay_otherProfileButtons = null;
        target.imgv_profileImage = null;
        target.imgv_editPImage = null;
        target.img_chat_with_user = null;
        target.imgv_poke = null;
        target.imgv_playSingleVideo = null;
        target.imgv_proposalVideo = null;
        target.txtv_userName = null;
        target.txtv_gender = null;
        target.txtv_userAge = null;
        target.txtv_country = null;
        target.txtv_hobbies = null;
        target.txtv_proposalStatus = null;
        target.txtv_noImages = null;
        target.txtv_noVideos = null;
        target.txtv_myLoveProposal = null;
    }
}
