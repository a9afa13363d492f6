/*
 * Checks model beans by reflection for equality, cloning, parceling and JSON field names. fields
 * lists the instance fields and makes them accessible. value derives a test value for each field
 * from its type and name, fill writes those values into an object, and same compares two objects
 * field by field.
 */
package com.lormedex.calridex.live.model

import android.os.Parcel
import com.google.gson.*
import com.lormedex.calridex.live.model.http.LiveChatMsgBean
import com.lormedex.calridex.social.model.http.PersonVideo
import com.zenlemex.chatapp.match.model.MatchProfile
import lib.common.core.network.annotation.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.*

@RunWith(RobolectricTestRunner::class)
class BeansTest {
    // File values are written as null.
    val gson = GsonBuilder().registerTypeAdapter(File::class.java, JsonSerializer<File> { _, _, _ -> null }).create()
    fun fields(c: Class<*>) = c.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }
    fun value(f: Field, o: Any): Any? = when (f.type) {
        // Strings get the field's name and numbers the name's hash, so fields get different
        // values. Booleans are set to the opposite of their current value, so they differ from the
        // default. Other types get a new default instance.
        String::class.java -> f.name
        Int::class.javaPrimitiveType, Double::class.javaPrimitiveType -> f.name.hashCode()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> f.get(o) != true
        File::class.java -> null
        else -> f.type.newInstance()
    }
    fun <T : Any> fill(o: T) = o.apply { fields(javaClass).forEach { it.set(o, value(it, o)) } }
    // The field name is the assertion message, so a failure names the field that differs.
    fun same(a: Any, b: Any) = fields(a.javaClass).forEach { assertEquals(it.name, it.get(a), it.get(b)) }

    @Test
    fun equalityCloneAndParcel() {
        fun msg(t: Int, uid: String, num: Int) = LiveChatMsgBean().apply {
            msgType = t; msgContent = OnSendGifBean().also { it.fromUid = uid; it.pId = "g"; it.num = num }
        }
        // Type 123 messages compare by sender and gift count, but type 1 messages are unequal even
        // with identical content.
        assertEquals(msg(123, "u", 2), msg(123, "u", 2))
        assertNotEquals(msg(123, "u", 2), msg(123, "u", 3))
        assertNotEquals(msg(123, "v", 2), msg(123, "u", 2))
        assertNotEquals(msg(1, "u", 2), msg(1, "u", 2))

        val e = SocialAnchorInfo.generateEmptyBean(3)
        // The empty bean keeps the given position, sets its strings to empty text and leaves its
        // flags false.
        assertEquals(listOf(3, "", "", "", false, false), listOf(e.position, e.mid, e.headPic, e.earnCoin, e.isPlaying, e.isLock))
        val a = fill(SocialAnchorInfo())
        val b = SocialAnchorInfo().apply { mid = a.mid; position = 9 }
        // b shares only mid with a, and even its position is 9, yet they are equal with equal
        // hashCodes. Equality therefore rests on mid here.
        assertEquals(listOf(a, a.hashCode()), listOf(b, b.hashCode()))
        assertNotEquals(a, e)
        // clone copies every field.
        same(a, a.clone())

        val v = fill(PersonVideo())
        // Writing to a Parcel, rewinding it and reading back through CREATOR must restore every
        // field.
        same(v, PersonVideo.CREATOR.createFromParcel(Parcel.obtain().apply { v.writeToParcel(this, 0); setDataPosition(0) }))
    }

    @Test
    fun jsonKeys() {
        for (c in listOf(MatchProfile::class.java, SocialLiveRoomInfoBean::class.java)) {
            // Parsing an empty object gives default flags, which value then flips, so the expected
            // values differ from the defaults.
            val o = gson.fromJson("{}", c)
            val fs = fields(c).filter { it.type.isPrimitive || it.type == String::class.java }
            // The nested audioInfo and msgIps values are written by hand, because only primitive
            // and string fields are generated.
            val j = JsonParser.parseString("""{"audioInfo":{"url":"u","duration":3},"msgIps":["a"]}""").asJsonObject
            // Every field is written under its own name, except isPK, which the bean reads from
            // isPk.
            fs.forEach { j.add(if (it.name == "isPK") "isPk" else it.name, gson.toJsonTree(value(it, o))) }
            val m = gson.fromJson(j, c)
            fs.forEach { assertEquals(it.name, value(it, o), it.get(m)) }
            if (m is MatchProfile) assertEquals(listOf("u", 3), m.audioInfo!!.run { listOf(url, duration) })
            if (m is SocialLiveRoomInfoBean) assertEquals(listOf("a"), m.msgIps)
        }
        // Each spec names a request class and its JSON keys. A key=field entry marks a key that
        // differs from the field name, and the key set must match exactly, so no other field may
        // be written.
        val pkg = "com.lormedex.calridex.social.model.http.request."
        for (spec in listOf("DeleteAllTagsRequest tagType", "DeleteVideoRequest videoId", "GetNearByUsersRequest lat=latitude lng=longitude",
                "GetUserTagsRequest type", "GetUserVideoListRequest page entryType recorderUid", "IMMessageUserInfoRequest fromUids=uids",
                "SendPrivateMessage toUid message type", "SocialAuthorRequest auth", "SocialEditInfoRequest sex birthday", "SocialOperatorRequest toUid",
                "SocialSaveUserInfoRequest signature=bio partner=idealType interest=interestTags character=personalityTags")) {
            val t = spec.split(" ")
            val o = fill(Class.forName(pkg + t[0]).newInstance())
            val j = gson.toJsonTree(o).asJsonObject
            val keys = t.drop(1).map { it.split("=") }
            assertEquals(keys.map { it[0] }.toSet(), j.keySet())
            // Each key must hold the JSON form of its public field's value.
            keys.forEach { assertEquals(gson.toJsonTree(o.javaClass.getField(it.last()).get(o)), j[it[0]]) }
        }
        for ((c, f, part) in listOf("SendPrivateMessage pic pic", "SocialEditInfoRequest headPic head_pic").map { it.split(" ") }) {
            val fld = Class.forName(pkg + c).getField(f)
            assertEquals(listOf(part, "image/*"), listOf(fld.getAnnotation(PartName::class.java).value, fld.getAnnotation(ContentType::class.java).value))
        }
    }
}
