/*
 * Robolectric tests of the video picker that a web page opens through its bridge. The video helper
 * writes a small file and registers its length and first frame with the shadow media retriever,
 * and media makes such files the device's videos. The picker's grid shows a record tile first,
 * followed by the videos. The tests pick a clip that is uploaded with its cover and handed back to
 * the page's JavaScript, refuse a clip longer than the page's limit, and record a clip through the
 * recorder and the camera, then preview it in the player.
 */
package com.seltatro.tongnan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.seltatro.tongnan.AppTest;
import com.seltatro.tongnan.R;
import com.seltatro.tongnan.config.Configs;
import com.seltatro.tongnan.webview.controller.X5Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer;

import static com.seltatro.tongnan.conversation.activity.MultiImageSelectorActivityTest.media;
import static com.seltatro.tongnan.util.UpPictureUtilsTest.bridge;
import static com.seltatro.tongnan.util.UpPictureUtilsTest.page;
import static com.seltatro.tongnan.util.UpPictureUtilsTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadLocalVideoActivityTest extends AppTest {

    /** A video file on the device, with the length and first frame the media framework reads from it. */
    private static String video(String name, long millis) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These bytes are what the upload must store; the first test checks them as video
            // clip.
            out.write(("video " + name).getBytes(StandardCharsets.ISO_8859_1));
        }
        // The duration is given in milliseconds, and the frame at time 1 is a blank 32 by 18
        // bitmap.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        return file.getAbsolutePath();
    }

    /** The page asks for a video; the one picked is uploaded with its cover and both addresses reach the page. */
    @Test
    public void aPickedVideoIsUploadedWithItsCoverForThePage() throws Exception {
        String clip = video("clip", 30000);
        media(new String[0], new String[]{clip});
        X5Activity page = page();
        // The page asks for one video with a 60000 millisecond limit, and the picker is started
        // for a result.
        bridge(page).uploadVideo(60000);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ReadLocalVideoActivity.class.getName(), pick.intent.getComponent().getClassName());
        ReadLocalVideoActivity videos = Robolectric.buildActivity(ReadLocalVideoActivity.class, pick.intent).setup().get();
        GridView grid = (GridView) videos.findViewById(R.id.gvShowVideoList);
        // Two children: the record tile at index 0 and the clip at index 1.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.ivselectorpicture).performClick();
        videos.findViewById(R.id.tv_finish).performClick();
        waitFor(videos::isFinishing);

        Intent result = shadowOf(videos).getResultIntent();
        String videoUrl = result.getStringExtra("videoUrl");
        // The video address minus the server's base is the upload's name, and that upload's stored
        // data must be the file's bytes.
        Map<String, Object> stored = server().find("uploads", "name", videoUrl.substring(StandInServer.url().length()));
        assertEquals("video clip", stored.get("data"));
        // The cover comes back as upload/1.jpg on the same server.
        assertEquals(StandInServer.url() + "upload/1.jpg", result.getStringExtra("videoPic"));
        // Robolectric does not pass results between activities itself, so the picker's result is
        // handed to the page, which then calls its upload callback with both addresses.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, result);
        waitFor(() -> ("javascript:fileUploadCallackFun('" + videoUrl + "','" + StandInServer.url() + "upload/1.jpg')")
                .equals(shadowOf(webView(page)).getLastLoadedUrl()));
    }

    @Test
    public void aVideoLongerThanThePageAllowsIsNotUploaded() throws Exception {
        media(new String[0], new String[]{video("long", 90000)});
        // The extras ask as the page does, with a 60000 millisecond limit that the 90000
        // millisecond clip exceeds.
        Intent start = new Intent().putExtra("jumpfromwhere", "jumpfromjs").putExtra("videoTime", 60000);
        ReadLocalVideoActivity videos = Robolectric.buildActivity(ReadLocalVideoActivity.class, start).setup().get();
        GridView grid = (GridView) videos.findViewById(R.id.gvShowVideoList);
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.ivselectorpicture).performClick();
        videos.findViewById(R.id.tv_finish).performClick();

        // The notice is a toast with its own layout, so its text is read from the tvToast view.
        TextView notice = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("视频时长超出限制，不能上传，请返回修改", notice.getText().toString());
        assertTrue(!videos.isFinishing());
        // The picker stays open and nothing reaches the upload table.
        assertTrue(server().table("uploads").isEmpty());
    }

    /** The record tile goes through the recorder to the camera; the clip comes back selected and plays in the preview. */
    @Test
    public void aRecordedVideoComesBackSelectedAndPlaysInThePreview() throws Exception {
        media(new String[0], new String[0]);
        // Camera and microphone permissions are granted beforehand so the recorder can go straight
        // to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent start = new Intent().putExtra("jumpfromwhere", "jumpfromjs").putExtra("videoTime", 60000);
        ReadLocalVideoActivity videos = Robolectric.buildActivity(ReadLocalVideoActivity.class, start).setup().get();
        GridView grid = (GridView) videos.findViewById(R.id.gvShowVideoList);
        // With no videos, only the record tile is shown.
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.ivselectorpicture).performClick();
        ShadowActivity.IntentForResult record = shadowOf(videos).getNextStartedActivityForResult();
        assertEquals(VideoActivity.class.getName(), record.intent.getComponent().getClassName());
        assertEquals(60000, record.intent.getIntExtra(Configs.VIDEOTIME, 0));

        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class, record.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // The 60000 millisecond limit reaches the camera in seconds: 60000 / 1000 = 60.
        assertEquals(60, camera.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        String clip = video("recorded", 12000);
        // The clip is created and listed only now, after the camera was asked, as a fresh
        // recording would appear.
        media(new String[0], new String[]{clip});
        shadowOf(recorder).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(clip))));
        // The recorder returns the file path taken from the camera's file URI.
        assertEquals(clip, shadowOf(recorder).getResultIntent().getStringExtra("filePath"));
        // The recorder's result code and intent are passed to the picker by hand, and the picker
        // selects the new clip.
        shadowOf(videos).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

        videos.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(videos).getNextStartedActivity();
        assertEquals(clip, preview.getStringExtra("fileurl"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, preview).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.video_player));
        assertEquals(clip, video.getVideoPath());
        // The player has been given the clip's path and has started playback.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
