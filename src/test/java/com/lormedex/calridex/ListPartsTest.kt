/*
 * Renders several list parts in a Robolectric activity and checks what each row shows and how it
 * reacts: watch-history rows, the user fragment pager, voice-room guest seats and the emoji grid.
 * show sets a view as the activity content and idles the main looper so layout and posted work
 * run. rv does the same for a RecyclerView with item animations turned off, so changes apply at
 * once. res reads the resource id a drawable was created from, which lets assertions name the
 * exact icon.
 */
package com.lormedex.calridex

import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.drakeet.multitype.MultiTypeAdapter
import com.gj.basemodule.emoji.Emoji
import com.gj.basemodule.emoji.FaceAdapter
import com.gj.basemodule.model.UserInfoConfig
import com.gj.basemodule.utils.Utils
import com.gj.rong.itembinder.RoomVoiceGuestItemBinder
import com.gj.rong.model.WheatInfoBean
import com.lormedex.calridex.social.itemviewbinder.UserFragmentPagerAdapter
import com.lormedex.calridex.social.itemviewbinder.WatchHistoryAdapter
import com.lormedex.calridex.social.model.WatchHistoryRoomBean
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ListPartsTest {
    private val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <V : View> show(v: V): V { act.setContentView(v); idle(); return v }
    private fun rv(a: RecyclerView.Adapter<*>, lm: RecyclerView.LayoutManager = LinearLayoutManager(act)) =
        show(RecyclerView(act).apply { layoutManager = lm; itemAnimator = null; adapter = a })
    /**
     * Only laid-out positions have holders, so the !! fails the test for a row that was not bound.
     */
    private fun row(r: RecyclerView, i: Int) = r.findViewHolderForAdapterPosition(i)!!.itemView
    private fun img(v: View, id: Int) = v.findViewById<ImageView>(id)
    private fun res(v: ImageView) = v.drawable?.let { shadowOf(it).createdFromResId }
    private fun vis(v: View, id: Int) = v.findViewById<View>(id).visibility
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Images load asynchronously and land on the main looper. The loop sleeps and idles until a
     * drawable appears or about three seconds have passed.
     */
    private fun glide(v: ImageView) = v.apply { repeat(300) { if (drawable == null) { Thread.sleep(10); idle() } } }
    /**
     * Looks drawables up by name to build the numbered seat-level icons.
     */
    private fun drawable(name: String) = act.resources.getIdentifier(name, "drawable", act.packageName)

    /**
     * watchTime is in seconds, and every nickname is n followed by the mid.
     */
    private fun room(mid: String, sec: Long, followed: Boolean = false) =
        WatchHistoryRoomBean().apply { this.mid = mid; watchTime = sec; isAttention = followed; mNickname = "n$mid" }

    private fun history(): Triple<WatchHistoryAdapter, List<WatchHistoryRoomBean>, RecyclerView> {
        // Setting the current user id to me makes the room with mid me count as the user's own.
        UserInfoConfig.getInstance().id = "me"
        val now = System.currentTimeMillis() / 1000
        // Two rooms were watched now and two three days earlier. Mid a appears in both groups; its
        // first entry is verified, playing, level 3 and has an announcement.
        val list = listOf(room("a", now).apply { isVerified = true; setIsPlaying(true); mLevel = "3"; announcement = "hi" },
            room("b", now, true), room("me", now - 3 * 86400), room("a", now - 3 * 86400))
        val a = WatchHistoryAdapter(act)
        a.setHistoryList(list)
        return Triple(a, list, rv(a))
    }

    @Test fun watchHistoryRows() {
        val (_, list, r) = history()
        // Four rooms give exactly four rows, so the adapter adds no separate header rows.
        assertEquals(4, r.childCount)
        val day = SimpleDateFormat("yyyy.MM.dd").format(Date(list[2].watchTime * 1000))
        // The time label shows only on the first row of each day: today for the first group and a
        // yyyy.MM.dd date for the older one.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), (0..3).map { vis(row(r, it), R.id.tv_time) })
        assertEquals(listOf(act.getString(R.string.today), day), listOf(0, 2).map { text(row(r, it), R.id.tv_time) })
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(0, 1).map { vis(row(r, it), R.id.ivPlusV) })
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(0, 1).map { vis(row(r, it), R.id.iv_is_playing) })
        // Follow is shown unless the room is already followed or is the user's own.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), (0..3).map { vis(row(r, it), R.id.tv_follow) })
        assertEquals("na", text(row(r, 0), R.id.tv_nickname))
        assertEquals("hi", text(row(r, 0), R.id.tvBio))
        // With no avatar set, the avatar shows this fixed resource.
        assertEquals(R.drawable.tuhao_baview_tuhao_bgview, res(img(row(r, 0), R.id.iv_avatar)))
        val lv = (glide(img(row(r, 0), R.id.iv_level)).drawable as BitmapDrawable).bitmap
        val shipped = BitmapFactory.decodeResource(act.resources, R.drawable.user_anchor_3)
        // Level 3 loads the user_anchor_3 image. A pixel of the shipped image is compared with the
        // centre of the loaded bitmap, so the check does not depend on the bitmap's size.
        assertEquals(shipped.getPixel(16, 16), lv.getPixel(lv.width / 2, lv.height / 2))
    }

    @Test fun watchHistoryClicksAndMarkAttention() {
        val (a, list, r) = history()
        val got = mutableListOf<String>()
        a.setOnItemActionListener(object : WatchHistoryAdapter.OnItemActionListener {
            override fun onFollowClick(position: Int, room: WatchHistoryRoomBean) { got += "f$position${room.mid}" }
            override fun onItemClick(room: WatchHistoryRoomBean) { got += "i${room.mid}" }
        })
        // Jumping a day ahead puts the clock well past any earlier click before the clicks below.
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        row(r, 3).findViewById<View>(R.id.tv_follow).performClick()
        row(r, 2).performClick()
        // The row click repeated one second later is dropped, while the follow click and the first
        // row click at the same instant both count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        row(r, 2).performClick()
        assertEquals(listOf("f3a", "ime"), got)
        // markAttention flags every room with that mid, so both rows for a change. The rebind then
        // hides every follow button, because the other two were already hidden.
        a.markAttention("a"); idle()
        assertTrue(list[0].isAttention && list[3].isAttention)
        assertEquals(List(4) { View.GONE }, (0..3).map { vis(row(r, it), R.id.tv_follow) })
    }

    @Test fun userPagerPages() {
        // The adapter keeps this very list, which the later clear and refill rely on.
        val frags = MutableList(3) { Fragment(R.layout.item_face) }
        val ad = UserFragmentPagerAdapter(act.supportFragmentManager, frags)
        // FragmentPagerAdapter needs the pager to have an id before it can add pages to it.
        val p = show(ViewPager(act).apply { id = View.generateViewId(); adapter = ad })
        assertEquals(3, ad.count)
        // Page titles are achievement, then photo for both of the later pages.
        val t = listOf(R.string.user_achievement, R.string.user_photo, R.string.user_photo).map { act.getString(it) }
        assertEquals(t, (0..2).map { ad.getPageTitle(it) })
        // Only the current page and its neighbour are created, two children under the default
        // offscreen limit of one.
        assertEquals(2, p.childCount)
        assertSame(p, frags[0].requireView().parent)
        val old = frags.toList()
        frags.clear(); frags += Fragment(R.layout.item_face); frags += Fragment(R.layout.item_face)
        ad.notifyDataSetChanged(); idle()
        assertEquals(2, ad.count)
        // After the refill the old fragments are removed and both new ones sit in the pager.
        assertFalse(old[0].isAdded || old[1].isAdded)
        assertTrue(frags.all { it.view?.parent == p })
    }

    /**
     * An empty userId marks an empty seat. Avatar and familyFrame reuse the URI that Utils returns
     * for level 1 of user_anchor_, so both images have something to load.
     */
    private fun seat(uid: String = "", type: Int = 0, mute: Int = 0, speaking: Boolean = false) = WheatInfoBean().apply {
        userId = uid; this.type = type; muteState = mute; isSpeaking = speaking; nickname = "n$uid"; charm = 7
        avatar = Utils.getLevelImageResourceUri("user_anchor_", "1").toString(); familyFrame = avatar
    }

    /**
     * A four-column grid binds each seat with RoomVoiceGuestItemBinder, and block receives the
     * clicked seat.
     */
    private fun seats(vararg s: WheatInfoBean, block: (WheatInfoBean) -> Unit = {}) =
        rv(MultiTypeAdapter().apply { register(WheatInfoBean::class.java, RoomVoiceGuestItemBinder(block)); items = s.toList() }, GridLayoutManager(act, 4))

    private fun sonic(v: View) = img(v, R.id.iv_sonic).drawable as Animatable?

    @Test fun voiceSeats() {
        // Eight seats: empty, plain, type 6, muted and speaking, speaking, empty with type 6, then
        // two plain.
        val r = seats(seat(), seat("1"), seat("2", 6), seat("3", mute = 1, speaking = true), seat("4", speaking = true), seat(type = 6), seat("6"), seat("7"))
        // Each position shows its numbered lv icon. The occupied type 6 seat at index 2 gets the
        // special icon instead, while the empty type 6 seat at index 5 keeps its number.
        val lv = (1..8).map { drawable("ic_voice_guest_lv_$it") }.toMutableList().apply { set(2, R.drawable.ic_voice_guest_lv_special) }
        assertEquals(lv, (0..7).map { res(img(row(r, it), R.id.iv_lv)) })
        val empty = row(r, 0)
        assertEquals(act.getString(R.string.voice_guest_empty_seat), text(empty, R.id.tv_name))
        assertEquals(R.drawable.ic_voice_guest_empty, res(img(empty, R.id.iv_avatar)))
        // An empty seat hides charm and mute and shows neither a family frame nor a speaking
        // animation.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tv_charm, R.id.iv_mute).map { vis(empty, it) })
        assertNull(img(empty, R.id.iv_family_frame).drawable)
        assertNull(sonic(empty))
        val one = row(r, 1)
        assertEquals(listOf("n1", "7"), listOf(R.id.tv_name, R.id.tv_charm).map { text(one, it) })
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.tv_charm, R.id.iv_mute).map { vis(one, it) })
        assertNotNull(glide(img(one, R.id.iv_avatar)).drawable)
        assertNotNull(glide(img(one, R.id.iv_family_frame)).drawable)
        // The mute icon shows even while the seat is speaking.
        assertEquals(View.VISIBLE, vis(row(r, 3), R.id.iv_mute))
        // A speaking, unmuted seat runs the iv_sonic animation.
        assertTrue(sonic(row(r, 4))!!.isRunning)
    }

    @Test fun voiceSeatRebinds() {
        val clicked = mutableListOf<WheatInfoBean>()
        val b = seat("1", speaking = true)
        val r = seats(b) { clicked += it }
        val ad = r.adapter!!
        val v = row(r, 0)
        val anim = sonic(v)!!
        assertTrue(anim.isRunning)
        // On rebind, muting stops the very same animation object, and unmuting starts one again.
        b.muteState = 1; ad.notifyItemChanged(0); idle()
        assertFalse(anim.isRunning)
        assertEquals(View.VISIBLE, vis(v, R.id.iv_mute))
        b.muteState = 0; ad.notifyItemChanged(0); idle()
        assertTrue(sonic(v)!!.isRunning)
        assertNotNull(glide(img(v, R.id.iv_family_frame)).drawable)
        b.userId = ""; ad.notifyItemChanged(0); idle()
        // Emptying the seat rebinds the same view. Because views are reused, the binder must clear
        // the frame, stop the animation and hide charm and mute itself.
        assertSame(v, row(r, 0))
        assertFalse(sonic(v)!!.isRunning)
        assertNull(img(v, R.id.iv_family_frame).drawable)
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tv_charm, R.id.iv_mute).map { vis(v, it) })
        // A click on the emptied seat still delivers the bound seat object.
        v.performClick()
        assertEquals(listOf(b), clicked)
    }

    @Test fun faceGrid() {
        val del = R.drawable.ic_face_delete
        val smile = R.drawable.user_anchor_1
        // The entries are a face with a code, the delete icon with no code, and a face with an
        // empty code.
        val emojis = listOf(Emoji(smile, "[s]"), Emoji(del, null), Emoji(smile, ""))
        val ad = FaceAdapter(act, emojis)
        val g = show(GridView(act).apply { numColumns = 7; adapter = ad })
        // Three entries give exactly three cells.
        assertEquals(3, g.childCount)
        val icons = (0..2).map { img(g.getChildAt(it), R.id.iv_face) }
        // The face with an empty code shows no image, and the first icon's tag holds its Emoji.
        assertEquals(listOf(smile, del, null), icons.map { res(it) })
        assertSame(emojis[0], icons[0].tag)
        val v = g.getChildAt(0)
        // getView returns the convertView it was given. Rebinding it to the empty-code entry
        // clears the image, and rebinding it to the delete entry sets it again.
        assertSame(v, ad.getView(2, v, g))
        assertNull(icons[0].drawable)
        ad.getView(1, v, g)
        assertEquals(del, res(icons[0]))
    }
}
