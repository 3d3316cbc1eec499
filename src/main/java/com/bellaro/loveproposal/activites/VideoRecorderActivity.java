/*
 * Hosts a FragmentVideoRecorder in R.id.container and drives it from three buttons. Record
 * alternates between starting and stopping a recording, cancel finishes the activity, and flip
 * replaces the fragment with a new one for the other camera. onClick works directly on the current
 * fragment's mCamera, mMediaRecorder and isRecording, so those must be ready before record is
 * tapped.
 */
package com.bellaro.loveproposal.activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.fragments.FragmentVideoRecorder;

public class VideoRecorderActivity extends AppCompatActivity implements View.OnClickListener {
    FragmentVideoRecorder fragment;

    @Bind(R.id.imgb_record)
    public ImageButton imgb_record;

    @Bind(R.id.fab_cancel)
    ImageButton fab_cancel;

    @Bind(R.id.fab_flipCamera)
    ImageButton fab_flipCamera;

    @Bind(R.id.view)
    View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_recorder);
        ButterKnife.bind(this);
        fragment = new FragmentVideoRecorder(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        fab_flipCamera.setOnClickListener(this);
        imgb_record.setOnClickListener(this);
        fab_cancel.setOnClickListener(this);


        view.setVisibility(View.GONE);
    }

    /**
     * Starts false to match onCreate, which builds the fragment with false, as openUsingBackCamera
     * does.
     */
    public boolean isFrontFacing = false;

    public void openUsingFrontCamera() {
        fragment = new FragmentVideoRecorder(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public void openUsingBackCamera() {
        fragment = new FragmentVideoRecorder(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.imgb_record:
                // Starting unlocks the camera before mMediaRecorder.start, hides flip for the
                // length of the recording, and shows the stop icon. Stopping locks the camera
                // again and leaves the rest to stopRecording.
                if (!fragment.isRecording) {
                    fragment.mCamera.unlock();
                    fab_flipCamera.setVisibility(View.INVISIBLE);
                    imgb_record.setImageResource(R.drawable.ic_stop_recording);
                    fragment.mMediaRecorder.start();
                    fragment.startTimer();
                    fragment.isRecording = true;


                } else {

                    fragment.mCamera.lock();
                    fragment.stopRecording();
                }
                break;

            case R.id.fab_cancel:
                finish();
                break;

            case R.id.fab_flipCamera:

                if (!isFrontFacing)
                    openUsingFrontCamera();
                else
                    openUsingBackCamera();

                // Flipped after the replacement, so it always names the camera of the fragment
                // just installed.
                isFrontFacing = !isFrontFacing;
                break;
        }
    }
}
