/*
 * Drives OneKeyFindFilterDialog through its three condition rows (video, age, city) and checks the
 * row texts. It also checks what the find button saves into the FilterSettings singleton and
 * reports to completeListener, and that closing the dialog discards the choices. The video and age
 * rows open a single OneKeyFindBottomFilterDialog in the activity's fragment manager, while the
 * city row opens a DivisionPickerDialog tagged view in the dialog's own child manager. Every click
 * idles the main looper so these transactions finish first.
 */
package com.zenlemex.chatapp.dialog

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yueliao.vchatapp.R
import com.zenlemex.chatapp.filter.FilterSettings
import com.zenlemex.chatapp.fragments.DivisionPickerDialog
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OneKeyFindFilterDialogTest {
    private lateinit var act: FragmentActivity
    private val lines = intArrayOf(R.id.condition_line1, R.id.condition_line2, R.id.condition_line3)
    private val fs get() = FilterSettings.getInstance()

    @Before fun setUp() { act = Robolectric.buildActivity(FragmentActivity::class.java).setup().get() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(v: View) { assertTrue(v.performClick()); idle() }
    private fun open() = OneKeyFindFilterDialog().also { assertTrue(it.showIfActivityReady()); idle() }
    private fun OneKeyFindFilterDialog.v(id: Int) = requireView().findViewById<View>(id)
    private fun OneKeyFindFilterDialog.values() =
        lines.map { v(it).findViewById<TextView>(R.id.tv_condition_value).text.toString() }
    private fun bottom() = act.supportFragmentManager.fragments.filterIsInstance<OneKeyFindBottomFilterDialog>().single().requireView()
    private fun OneKeyFindFilterDialog.picker() =
        (childFragmentManager.fragments.single().also { assertEquals("view", it.tag) } as DivisionPickerDialog).requireView()
    private fun View.lv(id: Int) = findViewById<ListView>(id)
    /**
     * Calls the private setValueInternal with notify set to true, because the public setValue
     * changes the value without telling the picker's listener.
     */
    private fun NumberPicker.pick(n: Int) = NumberPicker::class.java
        .getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
        .also { it.isAccessible = true }.invoke(this, n, true)
    /**
     * Opens the age row, checks that the video part is hidden and that both pickers span 18 to 80,
     * then returns the values shown before picking (a null argument skips that picker) and
     * confirming.
     */
    private fun OneKeyFindFilterDialog.age(min: Int?, max: Int?): List<Int> {
        click(v(lines[1]))
        val b = bottom()
        assertEquals(View.GONE, b.findViewById<View>(R.id.ll_video).visibility)
        val p = listOf(b.findViewById<NumberPicker>(R.id.np_age_min), b.findViewById(R.id.np_age_max))
        p.forEach { assertEquals(18 to 80, it.minValue to it.maxValue) }
        val shown = p.map { it.value }
        min?.let { p[0].pick(it) }; max?.let { p[1].pick(it) }
        click(b.findViewById(R.id.tv_confirm))
        return shown
    }

    @Test fun findSavesChoicesAndReports() {
        val d = open()
        var seen: List<Any>? = null
        d.completeListener = { seen = listOf(fs.ageMin, fs.hasVideo, fs.cityId) }
        click(d.v(lines[0]))
        assertEquals(View.GONE, bottom().findViewById<View>(R.id.ll_age).visibility)
        click(bottom().findViewById(R.id.tv_video_has))
        // The age pickers start at the full range of 18 to 80.
        assertEquals(listOf(18, 80), d.age(20, 30))
        click(d.v(lines[2]))
        // Province 2 of the 4, then city 1, gives 深圳, which is saved as city 440300 in province
        // 440000 广东.
        d.picker().lv(R.id.lv_province).apply { assertEquals(4, count); performItemClick(null, 2, 0) }
        d.picker().lv(R.id.lv_city).performItemClick(null, 1, 0)
        click(d.picker().findViewById(R.id.tv_confirm))
        // Row texts change on confirm, but nothing is saved into FilterSettings until find is
        // pressed.
        assertEquals(listOf("有视频", "20-30岁", "深圳"), d.values())
        assertFalse(fs.hasVideo)
        click(d.v(R.id.one_key_find_tv))
        assertFalse(d.isAdded)
        assertEquals(listOf(20, true, 440300), seen)
        assertEquals(listOf(20, 30, true, 440000, "广东", 440300, "深圳"),
            with(fs) { listOf(ageMin, ageMax, hasVideo, provinceId, provinceName, cityId, cityName) })
        val d2 = open()
        assertEquals(listOf("有视频", "20-30岁", "深圳"), d2.values())
        click(d2.v(lines[2]))
        // Reopening restores the checked province and city positions from the saved choice.
        assertEquals(2 to 1, d2.picker().run { lv(R.id.lv_province).checkedItemPosition to lv(R.id.lv_city).checkedItemPosition })
    }

    @Test fun ageLineTextsAndMinNeverAboveMax() {
        val d = open()
        assertEquals(listOf("不限", "不限", "不限"), d.values())
        // After 18-30, a minimum of 50 lifts the maximum to 50, so the row shows a single age.
        d.age(null, 30); d.age(50, null)
        assertEquals("50岁", d.values()[1])
        // The next open shows 50 and 50, and a maximum of 40, below the minimum, drags the minimum
        // down to 40 as well.
        assertEquals(listOf(50, 50), d.age(null, 40))
        assertEquals("40岁", d.values()[1])
        // The full range of 18 to 80 reads as "不限".
        d.age(18, 80)
        assertEquals("不限", d.values()[1])
    }

    @Test fun closeOrEmptyAreaDiscards() {
        // The close icon and each empty area dismiss the dialog without calling completeListener
        // or saving the video or age choices.
        for (id in intArrayOf(com.lormedex.calridex.R.id.close_iv, R.id.empty_view1, R.id.empty_view2, R.id.empty_view3)) {
            val d = open()
            var done = false
            d.completeListener = { done = true }
            click(d.v(lines[0])); click(bottom().findViewById(R.id.tv_video_has))
            d.age(20, 30)
            click(d.v(id))
            assertFalse(d.isAdded || done || fs.hasVideo)
            assertEquals(18 to 80, fs.ageMin to fs.ageMax)
        }
    }

    @Test fun pickerConfirmWithoutCityChangesNothing() {
        val d = open()
        click(d.v(lines[2]))
        // The picker opens with no province checked; confirming then, or with a province but no
        // city, leaves the row at "不限".
        assertEquals(-1, d.picker().lv(R.id.lv_province).checkedItemPosition)
        click(d.picker().findViewById(R.id.tv_confirm))
        click(d.v(lines[2]))
        d.picker().lv(R.id.lv_province).performItemClick(null, 1, 0)
        click(d.picker().findViewById(R.id.tv_confirm))
        assertEquals("不限", d.values()[2])
        click(d.v(R.id.one_key_find_tv))
        // Find then saves province 0, city 0 and an empty city name, so a province chosen alone is
        // not kept.
        assertEquals(listOf(0, 0, ""), listOf(fs.provinceId, fs.cityId, fs.cityName))
    }
}
