/*
 * Shows a centered dialog that the user cannot cancel, with the user's profile image pulsing over
 * a ripple background. The constructor inflates the ripples_search layout and loads the image from
 * the address stored under "profile_image_url". It then starts a two-second pulse that restarts
 * each time it ends, but only while the dialog is showing. Overriding show starts the ripple
 * animation, so the ripples run only after show is called.
 */
package com.bellaro.loveproposal.wavesutils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.Utils.RoundedCornerPRMimageView;
import com.bellaro.loveproposal.Utils.SharedPrefs;

public class WavesProgressDialog extends Dialog {

    private LayoutInflater inflater;

    private RoundedCornerPRMimageView profileImage;
    private WavesBackground rippleBackground;
    SharedPreferences sp;

    public WavesProgressDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();

        windowParams.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(windowParams);
        setTitle(null);
        // The back key and outside touches cannot dismiss the dialog, so it stays on screen until
        // code calls dismiss.
        setCancelable(false);
        setOnCancelListener(null);

        sp = context.getSharedPreferences("ChattApp", Context.MODE_PRIVATE);

        inflater = LayoutInflater.from(context);
        LinearLayout layout = new LinearLayout(context);

        LayoutInflater mInflater;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = mInflater.inflate(R.layout.ripples_search, null);
        profileImage = (RoundedCornerPRMimageView) myView.findViewById(R.id.centerImage);

        rippleBackground = (WavesBackground)myView.findViewById(R.id.content);
        profileImage.setRadius(200);
        // The address comes from SharedPrefs under "profile_image_url". If nothing is stored
        // there, whatever SharedPrefs.getString returns is passed on unchanged.
        profileImage.setImageUrl_profileImageRounded(context, SharedPrefs.getString("profile_image_url",context));
        LinearLayout LayoutcenterImage = (LinearLayout)myView.findViewById(R.id.LayoutcenterImage);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Nine keyframes over 2000 ms give eight steps of 250 ms each: shrink to 0.9, hold, grow
        // back, hold for 500 ms, shrink again, hold, and grow back. That makes two beats per
        // cycle.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(LayoutcenterImage, "scaleX", 1f, 0.9f, 0.9f,1f,1f,1f,0.9f,0.9f,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(LayoutcenterImage, "scaleY", 1f, 0.9f, 0.9f,1f,1f,1f,0.9f,0.9f,1f);
        // Using the same keyframes on both axes keeps the image's proportions while it scales.
        mAnimatorSet.playTogether(scaleX, scaleY);
        mAnimatorSet.setDuration(2000);
        mAnimatorSet.start();
        // Restart the pulse each time it ends so it loops while the dialog is shown
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Once a cycle ends while the dialog is hidden, the pulse stops and is not
                // restarted later by this listener.
                if (isShowing())
                    mAnimatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        layout.addView(myView);

        // The wrapper fills the dialog window, so the inflated ripple layout can take the full
        // transparent area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        addContentView(layout, params);
    }

    @Override
    public void show() {
        super.show();
        // The ripple starts after super.show, so it only begins once the dialog is actually
        // displayed.
        rippleBackground.startRippleAnimation();

    }



}
