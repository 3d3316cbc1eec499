package com.bellaro.loveproposal;

import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellaro.loveproposal.activites.Activity_All_Videos;
import com.bellaro.loveproposal.activites.VideoPlayerActivity;
import com.bellaro.loveproposal.activites.VideoRecorderActivity;
import com.bellaro.loveproposal.fragments.FragmentVideoRecorder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestBase {

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Waits for the recorder's camera fragment (a new one after a flip) and returns it. */
    private static FragmentVideoRecorder cameraOn(final VideoRecorderActivity recorder, final Fragment old) throws Exception {
        waitUntil(new Condition() {
            public boolean holds() {
                Fragment shown = recorder.getSupportFragmentManager().findFragmentById(R.id.container);
                return shown != null && shown != old && shown.isResumed();
            }
        });
        return (FragmentVideoRecorder) recorder.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void recorderFlipsRecordsStopsIntoPlayerAndCancels() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        VideoRecorderActivity recorder = Robolectric.buildActivity(VideoRecorderActivity.class).setup().get();
        FragmentVideoRecorder camera = cameraOn(recorder, null);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        recorder.findViewById(R.id.fab_flipCamera).performClick();
        camera = cameraOn(recorder, camera);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        recorder.findViewById(R.id.fab_flipCamera).performClick();
        camera = cameraOn(recorder, camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        recorder.findViewById(R.id.imgb_record).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(camera.mMediaRecorder).getState());
        assertEquals(View.INVISIBLE, recorder.findViewById(R.id.fab_flipCamera).getVisibility());
        final TextView timer = (TextView) recorder.findViewById(R.id.txtv_timer);
        assertEquals("00:00", timer.getText().toString());
        waitUntil(new Condition() {
            public boolean holds() {
                return timer.getText().toString().equals("00:02");
            }
        });
        String file = shadowOf(camera.mMediaRecorder).getOutputPath();
        recorder.findViewById(R.id.imgb_record).performClick();
        assertTrue(recorder.isFinishing());
        Intent played = shadowOf(recorder).getNextStartedActivity();

        // the player shows the new recording with only its close mark
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, played).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(file, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.imgv_cross).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.line_showCart).getVisibility());
        player.findViewById(R.id.imgv_cross).performClick();
        assertTrue(player.isFinishing());

        VideoRecorderActivity again = Robolectric.buildActivity(VideoRecorderActivity.class).setup().get();
        again.findViewById(R.id.fab_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void playerStreamsUrlOnceReady() throws Exception {
        String url = System.getProperty("loveproposal.server") + "uploads/clip.mp4";
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("url", url)).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoURIString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.line_showCart).getVisibility());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void allVideosScreenShowsFourRows() throws Exception {
        final Activity_All_Videos screen = Robolectric.buildActivity(Activity_All_Videos.class,
                new Intent(app, Activity_All_Videos.class).putExtra("edit_mode", true)).setup().get();
        assertEquals("All Videos", ((TextView) screen.findViewById(R.id.layout_home_main_heading)).getText().toString());
        waitUntil(new Condition() {
            public boolean holds() {
                return ((RecyclerView) screen.findViewById(R.id.recycle_list_view)).getChildCount() == 4;
            }
        });
        screen.findViewById(R.id.app_logo).performClick();
        assertTrue(screen.isFinishing());
    }
}
