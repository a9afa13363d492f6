/*
 * Holds the UI state of a video call screen. Voice, headset, small-view and gift-panel state are
 * exposed as LiveData, while camera and preview flags are plain fields. Camera changes are also
 * pushed to the ChatCallManger singleton. Construction starts an Rx timer on the main thread that
 * animates waiting dots each second and, every sixth tick, shows a random tip from the wait_tips
 * array. It removes each tip it shows, and once none are left, the timer disposes itself;
 * onCleared disposes it if still running.
 */
package com.calridex.audiochat.onevone.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lormedex.calridex.common.RxSchedulers
import com.calridex.audiochat.R
import com.calridex.audiochat.onevone.common.ChatCallManger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class VideoCallViewModel(application: Application) : AndroidViewModel(application) {

    private val voiceUpMutable = MutableLiveData<Boolean>()
    val voiceUp: LiveData<Boolean>
        get() = voiceUpMutable

    private val headsetPluginMutable = MutableLiveData<Boolean>()
    val headsetPlugin: LiveData<Boolean> get() = headsetPluginMutable

    private val smallCallViewStateMutable = MutableLiveData<Boolean>()
    val smallCallViewState: LiveData<Boolean> get() = smallCallViewStateMutable

    /**
     * In this class only closeGiftPanel writes it, always with 0.
     */
    private val giftPanelOpenMutable = MutableLiveData<Byte>()
    val giftPanelOpen: LiveData<Byte> get() = giftPanelOpenMutable

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private var callOutOnBackground = false

    /**
     * 摄像头是否开启
     */
    private var cameraEnabled = true

    /**
     * 对方摄像头是否开启
     */
    private var otherCameraEnabled = true

    /**
     * 是否使用前置摄像头
     */
    private var frontCamera = false

    /**
     *当前预览界面是否为小屏
     */
    private var previewInSmall = true

    var tips: String? = null

    /**
     * The array is copied into a new mutable list on first access, which is the timer's first
     * tick, so removeAt consumes only this copy.
     */
    private val waitingTips: MutableList<String>? by lazy {
        mutableListOf<String>().apply {
            val res = getApplication<Application>().resources
            addAll(res.getStringArray(R.array.wait_tips))
        }
    }

    private val currentWaitTipsMutable: MutableLiveData<String> = MutableLiveData()
    val currentWaitTips: LiveData<String> = currentWaitTipsMutable

    /**
     * Indexed by tick % 3, so ticks 0, 1, 2, 3 show ".", "..", "...", ".".
     */
    private val dots = listOf(".", "..", "...")
    private val waitTipsMutable: MutableLiveData<String> = MutableLiveData()
    val waitTips: LiveData<String> = waitTipsMutable

    private var timerDisposable: Disposable? = null

    init {
        previewInSmall = true
        // Seeded from the manager, whereas cameraEnabled starts true regardless of it.
        frontCamera = ChatCallManger.getInstance().isFrontCamera()

        // 每秒刷新等待省略号，每6秒换一条随机等待提示，提示用完后停止计时
        timerDisposable = Observable.interval(2, 1, TimeUnit.SECONDS)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe { aLong ->
                waitTipsMutable.value = dots[(aLong % dots.size).toInt()]
                // Ticks 0, 6 and 12 land at 2 s, 8 s and 14 s after construction.
                if (aLong % 6 == 0L) {
                    if (!waitingTips.isNullOrEmpty()) {
                        val list = waitingTips
                        if (list != null) {
                            // Removing the shown tip means no tip repeats. With three tips, ticks
                            // 0, 6 and 12 show them all, and tick 18 finds the list empty.
                            currentWaitTipsMutable.value = list.removeAt(Random.nextInt(list.size))
                        }
                    } else {
                        // Stops the dots too, so the last dots value stays posted.
                        timerDisposable?.dispose()
                        timerDisposable = null
                    }
                }
            }
    }


    fun setPreviewInSmall(previewInSmall: Boolean) {
        this.previewInSmall = previewInSmall
    }

    fun showSmallCallView() {
        smallCallViewStateMutable.value = true
    }

    fun setHeadsetPlugin(headsetPlugin: Boolean) {
        headsetPluginMutable.value = headsetPlugin
    }

    fun setVoiceUp(voiceUp: Boolean) {
        voiceUpMutable.value = voiceUp
    }

    fun closeGiftPanel() {
        giftPanelOpenMutable.value = 0
    }

    fun setCallOutOnBackground(callOutOnBackground: Boolean) {
        this.callOutOnBackground = callOutOnBackground
    }

    fun isCallOutOnBackground(): Boolean {
        return callOutOnBackground
    }

    fun setCameraEnable(enable: Boolean) {
        this.cameraEnabled = enable
        // The local flag mirrors what was sent. isManagerCameraEnabled reads the manager itself
        // instead.
        ChatCallManger.getInstance().setCameraEnable(this.cameraEnabled)
    }

    fun isCameraEnable(): Boolean = cameraEnabled

    fun setOtherCameraEnable(enable: Boolean) {
        this.otherCameraEnabled = enable
    }

    fun isOtherCameraEnable(): Boolean = otherCameraEnabled

    fun setFrontCamera(frontCamera: Boolean) {
        this.frontCamera = frontCamera
        ChatCallManger.getInstance().setFrontCamera(frontCamera)
    }

    fun isManagerCameraEnabled(): Boolean {
        return ChatCallManger.getInstance().isCameraEnable()
    }

    fun isPreviewInSmall(): Boolean {
        return previewInSmall
    }

    override fun onCleared() {
        super.onCleared()
        // This is null here if the tips already ran out, and the safe call then skips disposal.
        timerDisposable?.dispose()
        timerDisposable = null
    }
}
