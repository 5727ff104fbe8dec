/*
 * Static helpers to read and change the system screen brightness, the brightness of one window and
 * the music stream volume. They work through Settings.System, window attributes and AudioManager.
 */
package com.ralviza.resource.util

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.Window
import androidx.annotation.RequiresApi

class SystemUtil {

    companion object{
        @JvmStatic
        @Throws(Settings.SettingNotFoundException::class)
        fun getScreenBrightnessMode(context:Context):Int{
            // Throws SettingNotFoundException if the mode has never been stored.
            return Settings.System.getInt(context.contentResolver,Settings.System.SCREEN_BRIGHTNESS_MODE)
        }

        @JvmStatic
        fun getScreenBrightness(context:Context):Int{
            // getInt without a default throws SettingNotFoundException here too, even though only
            // the mode getter declares it.
            return Settings.System.getInt(
                context.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            )
        }

        @JvmStatic
        fun getMediaVolume(context: Context):Int{
            val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val musicVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            return musicVolume
        }

        @JvmStatic
        fun getMaxScreenBrightness(context: Context):Int{
            //获取最大亮度
            val id: Int = context.resources.getIdentifier(
                "config_screenBrightnessSettingMaximum",
                "integer",
                "android"
            )
            return context.resources.getInteger(id)
        }

        @JvmStatic
        fun getMaxVolume(context: Context):Int{
            val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            return maxVolume
        }

        @JvmStatic
        fun setWindowBrightness(context: Activity,birghtessValue:Int){
            val window: Window = context.window
            val lp = window.attributes
            // Maps a 0–255 value to the window's 0.0–1.0 scale; for example, 128 gives about
            // 0.502. The value is not clamped.
            lp.screenBrightness = birghtessValue.toFloat() / 255
            window.attributes = lp
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.M)
        fun setScreenBrightness(context: Context,brightness: Int){
            Log.d("TEST", "TEST----setScreenBrightness canwrite:${Settings.System.canWrite(context)}")
            // Without the WRITE_SETTINGS grant the method does nothing. The mode is set to manual
            // before the level is written, so automatic brightness does not override the new
            // level.
            if(Settings.System.canWrite(context)){
                val localContentResolver = context.contentResolver
                Settings.System.putInt(
                    localContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                )
                val id = context.resources.getIdentifier(
                    "config_screenBrightnessSettingMaximum",
                    "integer",
                    "android"
                )
                context.resources.getInteger(id)
                Settings.System.putInt(
                    localContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS,
                    brightness
                )
            }
        }

        @JvmStatic
        fun setVolume(context: Context,volume:Int){
            val mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume =
                mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // volume is passed through unclamped, and flag 0 shows no system volume UI.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
    }
}
