// Stands in for the views that the Kotlin Android Extensions plugin would generate from
// res/layout/activity_update_phone.xml: the ids UpdatePhoneActivity uses.
package kotlinx.android.synthetic.main.activity_update_phone

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import doctor.stone.R

/**
 * As with the doctor info properties, each read looks the view up again and fails at !! when the
 * id is not in the current layout.
 */
val Activity.update_phone_number: EditText get() = findViewById<EditText>(R.id.update_phone_number)!!
val Activity.update_password: EditText get() = findViewById<EditText>(R.id.update_password)!!
val Activity.update_code: EditText get() = findViewById<EditText>(R.id.update_code)!!
/**
 * update_get_password is read as a TextView, unlike the three EditText inputs above it.
 */
val Activity.update_get_password: TextView get() = findViewById<TextView>(R.id.update_get_password)!!
