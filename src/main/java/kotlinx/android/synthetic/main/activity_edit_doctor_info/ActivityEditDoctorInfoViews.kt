// Stands in for the views that the Kotlin Android Extensions plugin would generate from
// res/layout/activity_edit_doctor_info.xml: the ids EditDoctorInfoActivity uses.
package kotlinx.android.synthetic.main.activity_edit_doctor_info

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import doctor.stone.R

/**
 * Every read calls findViewById again, and nothing is cached. The !! turns a missing view into a
 * NullPointerException, for example before setContentView or in a layout without the id. Each
 * declared type must match the view in the layout.
 */
val Activity.doctor_avatar: CircleImageView get() = findViewById<CircleImageView>(R.id.doctor_avatar)!!
val Activity.doctor_name: EditText get() = findViewById<EditText>(R.id.doctor_name)!!
val Activity.doctor_phone: TextView get() = findViewById<TextView>(R.id.doctor_phone)!!
val Activity.doctor_area_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.doctor_area_layout)!!
val Activity.doctor_area: TextView get() = findViewById<TextView>(R.id.doctor_area)!!
val Activity.doctor_hospital: TextView get() = findViewById<TextView>(R.id.doctor_hospital)!!
val Activity.doctor_room: TextView get() = findViewById<TextView>(R.id.doctor_room)!!
val Activity.doctor_position: EditText get() = findViewById<EditText>(R.id.doctor_position)!!
val Activity.doctor_work: LinearLayout get() = findViewById<LinearLayout>(R.id.doctor_work)!!
