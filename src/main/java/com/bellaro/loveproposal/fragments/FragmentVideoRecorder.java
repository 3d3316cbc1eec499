/*
 * Records video from one camera with live preview and a running mm:ss timer. The camera id is
 * chosen in onCreateView by facing; onResume opens that camera and prepares a MediaRecorder on it,
 * and onPause stops the timer and frees the recorder and then the camera. The surface callback
 * starts the preview once the SurfaceView exists. startTimer ticks a counter once a second through
 * a Handler, and stopRecording stops recorder and timer, then hands the file path to the player
 * screen.
 */
package com.bellaro.loveproposal.fragments;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellaro.loveproposal.R;
import com.bellaro.loveproposal.activites.VideoPlayerActivity;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview and recorder driven by VideoRecorderActivity: the camera is open and the recorder
 * prepared while the fragment is resumed; the activity unlocks the camera and starts the recorder,
 * and stopRecording opens the recorded file in VideoPlayerActivity.
 */
public class FragmentVideoRecorder extends Fragment implements SurfaceHolder.Callback {
    /**
     * Cleared whenever the recorder is released.
     */
    public boolean isRecording = false;
    public Camera mCamera;
    /**
     * Both are public; each resume makes new instances and pause sets them back to null.
     */
    public MediaRecorder mMediaRecorder;

    private boolean frontCamera;
    private int cameraId;
    private File videoFile;

    SurfaceView surface_camera;
    TextView txtv_timer;
    private int seconds;
    /**
     * A Handler built here posts to the looper of the thread that creates the fragment, which is
     * where the timer text is updated.
     */
    private Handler timerHandler = new Handler();
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds one second, redraws and posts itself again, so the timer only stops
            // through removeCallbacks.
            seconds++;
            showTime();
            timerHandler.postDelayed(this, 1000);
        }
    };

    /**
     * frontCamera picks which facing the camera search in onCreateView looks for and which
     * orientation hint the recorder gets.
     */
    public FragmentVideoRecorder(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View RootView = inflater.inflate(R.layout.fragment_video_recorder, container, false);
        surface_camera = (SurfaceView) RootView.findViewById(R.id.surface_camera);
        txtv_timer = (TextView) RootView.findViewById(R.id.txtv_timer);
        surface_camera.getHolder().addCallback(this);

        // The first camera facing the wanted way; camera 0 when none says so.
        cameraId = 0;
        // Facing constants come from Camera.CameraInfo, read for each camera in turn below.
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        return RootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera.open takes the id chosen in onCreateView; a 90 degree display rotation shows the
        // preview upright in portrait.
        mCamera = Camera.open(cameraId);
        mCamera.setDisplayOrientation(90);
        // Runs after the camera is open, since prepareRecorder hands mCamera to the recorder.
        prepareRecorder();
    }

    @Override
    public void onPause() {
        // Timer first, then the recorder, then the camera the recorder was using; the camera is
        // released so other apps can open it.
        timerHandler.removeCallbacks(timerRunnable);
        releaseMediaRecorder();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        super.onPause();
    }

    // Sets the recorder up on the camera, writing to a new file in the cache folder.
    private void prepareRecorder() {
        // A new file on each prepare, so every resume records into a fresh file in the app's cache
        // folder.
        videoFile = new File(getActivity().getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        // MediaRecorder needs its sources set before setOutputFormat and its encoders after it;
        // changing this order makes those calls throw.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 270 for the front camera and 90 for the back tags the file so players show it upright in
        // portrait.
        mMediaRecorder.setOrientationHint(frontCamera ? 270 : 90);
        mMediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        mMediaRecorder.setPreviewDisplay(surface_camera.getHolder().getSurface());
        try {
            // A prepare failure is only logged; the recorder then stays unprepared.
            mMediaRecorder.prepare();
        } catch (IOException e) {
            Log.e("VIDEO RECORDER", e.toString());
        }
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // reset returns the recorder to its idle state before release frees it.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isRecording = false;
    }

    /**
     * Shows 00:00 at once; the first tick comes after one second.
     */
    public void startTimer() {
        seconds = 0;
        showTime();
        txtv_timer.setVisibility(View.VISIBLE);
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    private void showTime() {
        // Minutes are not wrapped: 75 seconds shows "01:15" and 3600 shows "60:00".
        txtv_timer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Ends the recording and plays the file; the recorder screen closes.
     */
    public void stopRecording() {
        timerHandler.removeCallbacks(timerRunnable);
        // stop must come before release; MediaRecorder.stop throws a RuntimeException when no data
        // was recorded.
        mMediaRecorder.stop();
        releaseMediaRecorder();
        // The player gets a local path under "path" with "isLocalVideo" set, unlike
        // GlobalUtils.playVideo, which sends "url".
        startActivity(new Intent(getActivity(), VideoPlayerActivity.class)
                .putExtra("path", videoFile.getAbsolutePath())
                .putExtra("isLocalVideo", true));
        getActivity().finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Needs mCamera open; it is opened in onResume.
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("VIDEO RECORDER", e.toString());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
