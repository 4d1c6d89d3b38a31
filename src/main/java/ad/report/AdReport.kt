package ad.report

import android.os.Bundle

/** The parameters an ad event is logged with: the position (oid) and the ad unit. */
fun createAdBundle(oid: String, unitId: String?): Bundle = Bundle().apply {
    putString("oid", oid)
    putString("ad_unit", unitId)
}
