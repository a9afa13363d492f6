/*
 * Checks the image-folder and gallery loaders of both album modules against a fake media provider.
 * Media keeps rows in an in-memory SQLite table, answers every query through a strict
 * SQLiteQueryBuilder and can be made to throw SecurityException. await hands a main-looper Handler
 * to a loader, then polls the looper until a message with what 7 arrives, and returns that
 * message's object as the result list.
 */
package com.gj.basemodule.select_photo

import android.content.*
import android.database.sqlite.*
import android.net.Uri
import android.os.*
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.select_photo.model.ImageFolderBean
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.gj.rong.album.utils.ImageUtils as RongUtils

// Strict, as the media provider is from Android 10: a GROUP BY put into the selection fails.
class Media : ContentProvider() {
    /**
     * When set, every query throws, as the provider does without storage permission.
     */
    var deny = false
    /**
     * Passing a null path creates an in-memory database. The table's columns carry no types.
     */
    val db = SQLiteDatabase.create(null).apply {
        execSQL("create table i(_id, _data, bucket_id, bucket_display_name, date_modified)")
    }
    override fun onCreate() = true
    /**
     * The URI is ignored, so every query reads table i.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        if (deny) throw SecurityException("no storage permission")
        else SQLiteQueryBuilder().apply { tables = "i"; isStrict = true }.query(db, p, s, a, null, null, o)
    override fun getType(u: Uri) = null
    override fun insert(u: Uri, v: ContentValues?) = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    val act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    fun await(start: (Handler) -> Unit): List<ImageFolderBean> {
        var got: Any? = null
        start(Handler(Looper.getMainLooper()) { assertEquals(7, it.what); got = it.obj; true })
        // Loaders reply from another thread, so the loop sleeps and idles the looper up to 500
        // times, about 4.5 seconds, before it gives up.
        repeat(500) { if (got == null) { Thread.sleep(9); shadowOf(Looper.getMainLooper()).idle() } }
        return got as List<ImageFolderBean>
    }

    @Test
    fun foldersAndPicturesOfBothModules() {
        // Each pair is a relative path and its date_modified. The last path lies in a folder named
        // after the external storage directory.
        val rows = listOf("Camera/a" to 5, "Camera/Burst/b" to 30, "Camera2/c" to 20, "Camera/d" to 10, Environment.getExternalStorageDirectory().name + "/e" to 40)
        val db = Robolectric.setupContentProvider(Media::class.java, "media").db
        // bucket_id gets the parent path and bucket_display_name the folder name, so Camera and
        // Camera/Burst are separate buckets.
        rows.forEachIndexed { i, (p, t) -> db.execSQL("insert into i values($i,'/s/$p',?,?,$t)", arrayOf(File(p).parent, File(p).parentFile!!.name)) }
        // A row with no bucket must not show up in any folder.
        db.execSQL("insert into i values(9,'/s/f',null,null,1)")
        for (f in listOf(ImageUtils::loadImageFolders, RongUtils::loadImageFolders)) {
            val l = await { f(act, it, 7) }
            // Folders come newest first by their latest date_modified (30, 20, 10). The
            // external-storage folder (40) and the row with no bucket are left out.
            assertEquals(listOf("Burst:1", "Camera2:1", "Camera:2"), l.map { "${it.fileName}:${it.pisNum}" })
            // A folder's _id and thumbnail are those of its newest picture; for Camera that is
            // Camera/d, row 3.
            l.forEach { assertEquals("/s/" + rows[it._id].first, it.thumbnailsPath) }
        }
        for (f in listOf(ImageUtils::loadGalleryPictures, RongUtils::loadGalleryPictures)) {
            // Rows 0, 1 and 3 lie under the directory /s/Camera, including the Burst subfolder.
            // /s/Camera2/c is excluded even though it shares the string prefix.
            val l = await { f(act, "/s/Camera", it, 7) }.sortedBy { it._id }
            assertEquals(listOf(0, 1, 3), l.map { it._id })
            // Each uri is the external images content URI followed by the row's _id.
            l.forEach { assertEquals("/s/" + rows[it._id].first, it.path); assertEquals("content://media/external/images/media/${it._id}", "${it.uri}") }
        }
    }

    @Test
    fun emptyListWithoutProviderOrRowsOrWhenTheQueryFails() {
        var media: Media? = null
        // Pass 0 has no provider, pass 1 an empty one and pass 2 one that throws. Every loader
        // must still report an empty list.
        for (i in 0..2) {
            if (i == 1) media = Robolectric.setupContentProvider(Media::class.java, "media")
            media?.deny = i == 2
            assertTrue(await { ImageUtils.loadImageFolders(act, it, 7) }.isEmpty())
            assertTrue(await { ImageUtils.loadGalleryPictures(act, "/s", it, 7) }.isEmpty())
            assertTrue(await { RongUtils.loadImageFolders(act, it, 7) }.isEmpty())
            assertTrue(await { RongUtils.loadGalleryPictures(act, "/s", it, 7) }.isEmpty())
        }
    }
}
