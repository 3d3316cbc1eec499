package com.afollestad.materialcamera;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

// Stand-in for the Material Camera library (device camera): start() asks the system's video
// capture for a clip in saveDir, limited to countdownSeconds, with the result going to the fragment.
public class MaterialCamera {

    private final Fragment fragment;
    private float countdownSeconds;
    private int qualityProfile;
    private File saveDir;

    public MaterialCamera(Fragment fragment) {
        this.fragment = fragment;
    }

    public MaterialCamera countdownSeconds(float seconds) {
        this.countdownSeconds = seconds;
        return this;
    }

    public MaterialCamera qualityProfile(int profile) {
        this.qualityProfile = profile;
        return this;
    }

    public MaterialCamera saveDir(File dir) {
        this.saveDir = dir;
        return this;
    }

    // The system's capture screen shows its own hints.
    public MaterialCamera showPortraitWarning(boolean show) {
        return this;
    }

    public void start(int requestCode) {
        File output = new File(saveDir, "VID_" + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) countdownSeconds);
        // Profile 0 is the lowest quality, as is the capture's 0; anything else asks for high.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, qualityProfile == 0 ? 0 : 1);
        fragment.startActivityForResult(intent, requestCode);
    }
}
