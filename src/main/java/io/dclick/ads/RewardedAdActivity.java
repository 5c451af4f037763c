/*
 * Runs a rewarded ad in three steps. onCreate fills the text and button views from the held
 * response. surfaceCreated attaches a player to the video surface and starts it. When the video
 * completes, the reward is reported and the video is swapped for the thumbnail and text views.
 * onPause saves the playback position so a recreated surface resumes from it. clear releases this
 * activity's player and the holder's player.
 */
package io.dclick.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.dclick.ads.listeners.RewardedAdListener;
import io.dclick.ads.utils.Logger;
import io.dclick.ads.utils.Utils;

import java.net.URL;

/**
 * Plays the rewarded video from the response and player kept in RewardedAdHolder. It reports the
 * reward on first completion and reports closing once, from the close button or else from
 * onDestroy.
 */
public class RewardedAdActivity extends Activity implements SurfaceHolder.Callback {

    public static final String AD = "AD";


    private SurfaceView video;
    /**
     * Playback position in milliseconds, saved in onPause and used by seekTo when the surface is
     * created again.
     */
    private Integer currentPosition = 0;
    private MediaPlayer mediaPlayer;

    private ImageView thumbnail;
    private TextView host;
    private TextView title;
    private TextView body;
    private Button action;
    private ImageButton close;

    private AdResponse adResponse;
    private RewardedAdListener listener;

    /**
     * Keeps the reward from being reported more than once. It also makes onPause save the full
     * duration, so a resumed video seeks to its end rather than replaying.
     */
    private boolean isVideoCompleted = false;


    /**
     * The field may hold the same object as the holder's player, because of surfaceCreated. The
     * holder's reference is therefore cleared too, so the next surfaceCreated builds a new player
     * from the response's video.
     */
    private void clear() {

        if(mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        RewardedAdHolder rewardedAdHolder = RewardedAdHolder.getInstance(this);
        if(rewardedAdHolder.getMediaPlayer() != null) {
            rewardedAdHolder.getMediaPlayer().release();
            rewardedAdHolder.setMediaPlayer(null);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewarded_ad);

        try{

            // Hide actionbar and notifications
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (getActionBar() != null) {
                getActionBar().hide();
            }

            Utils.lockScreenOrientation(this);


            // get data
            RewardedAdHolder rewardedAdHolder = RewardedAdHolder.getInstance(this);
            adResponse = rewardedAdHolder.getAdResponse();
            listener = rewardedAdHolder.getListener();

            // ugly way to check if data exists
            if(adResponse == null){
                // Without a response the views stay unbound and no surface callback is added, so
                // nothing plays. onDestroy still reports closing if a listener was set.
                return;
            }

            // set elements
            video = findViewById(R.id.dclick_rewarded_ad_video);
            thumbnail = findViewById(R.id.dclick_rewarded_ad_thumbnail);
            host = findViewById(R.id.dclick_rewarded_ad_url);
            title = findViewById(R.id.dclick_rewarded_ad_title);
            body = findViewById(R.id.dclick_rewarded_ad_body);
            action = findViewById(R.id.dclick_rewarded_ad_button);
            close = findViewById(R.id.dclick_rewarded_ad_close);


            // Playback is driven entirely by this callback, so the player starts only once the
            // surface exists.
            video.getHolder().addCallback(this);

            // Manage Thumbnail
            Utils.showImage(thumbnail, adResponse.getThumbnail().getUri());

            // A malformed ad URL throws here and is caught below. The action and close buttons
            // then get no click listeners.
            URL domainUrl = new URL(adResponse.getUrl());
            if (host != null) {
                host.setText(domainUrl.getHost());
            }

            if (title != null) {
                title.setText(adResponse.getTitle());
            }

            if (body != null) {
                body.setText(adResponse.getBody());
            }

            action.setText(adResponse.getAction());
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the ad's URL in whatever app handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adResponse.getUrl()));
                    startActivity(intent);
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is cleared after reporting, so onDestroy does not report
                    // closing a second time.
                    if(listener != null){
                        listener.onAdClosed();
                        listener = null;
                    }
                    clear();
                    finish();
                }
            });


        } catch (Exception e){
            // Any failure while setting up is only logged. The activity stays open with whatever
            // views were already filled.
            Logger.err(e);
        }




    }



    @Override
    public void onPause() {
        // With no player yet, nothing is saved and currentPosition keeps its last value.
        if(mediaPlayer != null){
            if(!isVideoCompleted) {
                mediaPlayer.pause();
                currentPosition = mediaPlayer.getCurrentPosition();
            } else {
                currentPosition = mediaPlayer.getDuration();
            }
        }
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Reaches the listener only if the close button did not already report and clear it.
        if(this.listener != null){
            this.listener.onAdClosed();
        }
        clear();
        super.onDestroy();
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try{
            // The holder's player is used as it is; no data source is set and no preparation is
            // done for it here. A new player is built only when the holder has none.
            mediaPlayer = RewardedAdHolder.getInstance(this).getMediaPlayer();
            if(mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(adResponse.getVideo());
                // This player is still preparing when seekTo and start below run, so it starts
                // once prepared.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.seekTo(currentPosition);
                        mp.start();
                    }
                });
                mediaPlayer.prepareAsync();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setDisplay(surfaceHolder);

            // This listener is set on every surfaceCreated, including on a reused player. The flag
            // keeps a repeated completion from paying the reward again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(isVideoCompleted){
                        return;
                    }

                    if(listener != null){
                        listener.onRewardEarned();
                    }
                    isVideoCompleted = true;

                    if(video!=null){
                        video.setVisibility(View.GONE);
                    }

                    if(thumbnail != null){
                        thumbnail.setVisibility(View.VISIBLE);
                    }
                    if(host != null){
                        host.setVisibility(View.VISIBLE);
                    }
                    if(title != null){
                        title.setVisibility(View.VISIBLE);
                    }
                    if(body != null){
                        body.setVisibility(View.VISIBLE);
                    }

                }
            });

            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {

                    // The video is sized to fill the screen width for landscape video and the
                    // screen height otherwise, keeping its aspect ratio. For example, a 1280x720
                    // video on a 1080x1920 screen gets 1080x607, since 1080/1280*720 = 607.5 is
                    // truncated. A 720x1280 video on the same screen gets 1080x1920.
                    if (videoWidth > 0 && videoHeight > 0) {

                        Point screenSize = new Point();
                        getWindowManager().getDefaultDisplay().getSize(screenSize);


                        ViewGroup.LayoutParams videoLayoutParams = video.getLayoutParams();


                        float screenWidth = screenSize.x;
                        float screenHeight = screenSize.y;

                        if(videoWidth > videoHeight){

                            videoLayoutParams.width = (int) screenWidth;
                            videoLayoutParams.height = (int) (screenWidth / videoWidth * videoHeight);

                        } else{

                            videoLayoutParams.width = (int) ((screenHeight/ videoHeight) * videoWidth);
                            videoLayoutParams.height = (int) screenHeight;

                        }


                        video.setLayoutParams(videoLayoutParams);
                    }
                }
            });

            mediaPlayer.seekTo(currentPosition);
            mediaPlayer.start();



        } catch (Exception e){
            Logger.err(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {}


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
